package cn.belvivo.cccx_go.pages.myplace.iwanttogo;

import android.text.TextUtils;
import android.view.View;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyPlaceDTO;

/**
 * A "want to go" row's own part: the phone button (shown when the place has a number) and the take-car button
 * (shown while someone listens for it).
 */
public class IWantToGoLayoutController<T extends MyPlaceDTO.ListBean> {

    /** A place's phone button was tapped. */
    public interface OnTelClickListener {
        void onTelClick(String tel);
    }

    /** A place's take-car button was tapped. */
    public interface OnTakeCarListener {
        void onTakeCar(MyPlaceDTO.ListBean place);
    }

    private final View telButton;
    private final View takeCarButton;
    private OnTelClickListener onTelClickListener;
    private OnTakeCarListener onTakeCarListener;
    private T data;

    public IWantToGoLayoutController(View itemView, View.OnClickListener onClickListener) {
        telButton = itemView.findViewById(R.id.my_place_item_tel);
        takeCarButton = itemView.findViewById(R.id.my_place_item_take_car);
        telButton.setOnClickListener(v -> {
            if (onTelClickListener != null) {
                onTelClickListener.onTelClick(data.getTel());
            }
        });
        takeCarButton.setOnClickListener(v -> {
            if (onTakeCarListener != null) {
                onTakeCarListener.onTakeCar(data);
            }
        });
    }

    public void bind(T data, int position) {
        this.data = data;
        telButton.setVisibility(TextUtils.isEmpty(data.getTel()) ? View.GONE : View.VISIBLE);
    }

    public void setOnTelClickListener(OnTelClickListener onTelClickListener) {
        this.onTelClickListener = onTelClickListener;
    }

    public void setOnTakeCarListener(OnTakeCarListener onTakeCarListener) {
        this.onTakeCarListener = onTakeCarListener;
        takeCarButton.setVisibility(onTakeCarListener == null ? View.GONE : View.VISIBLE);
    }
}
