package cn.belvivo.cccx_go.pages.myplace.ihaveben;

import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyPlaceDTO;

/** A "have been" row's own part: its mark that the user has been there. */
public class IHaveBeenLayoutController<T extends MyPlaceDTO.ListBean> {
    private final TextView beenText;

    public IHaveBeenLayoutController(View itemView, View.OnClickListener onClickListener) {
        beenText = itemView.findViewById(R.id.my_place_item_been);
        if (onClickListener != null) {
            beenText.setOnClickListener(onClickListener);
        }
    }

    public void bind(T data, int position) {
        beenText.setText(R.string.my_place_i_have_been);
    }
}
