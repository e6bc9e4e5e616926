package cn.belvivo.cccx_go.pages.myplace.ihaveben;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyPlaceDTO;

/** A footprint row's part both lists share: the place's name and address; a tap on the row goes to the listener. */
public class MyPlaceLayoutController<T extends MyPlaceDTO.ListBean> {
    protected final View itemView;
    private final TextView nameText;
    private final TextView addressText;

    public MyPlaceLayoutController(View itemView, View.OnClickListener onClickListener) {
        this.itemView = itemView;
        nameText = itemView.findViewById(R.id.my_place_item_name);
        addressText = itemView.findViewById(R.id.my_place_item_address);
        if (onClickListener != null) {
            itemView.setOnClickListener(onClickListener);
        }
    }

    public void bind(T data, int position) {
        nameText.setText(data.getName());
        addressText.setText(data.getAddress());
        addressText.setVisibility(data.getAddress() == null || data.getAddress().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
