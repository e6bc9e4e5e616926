package cn.belvivo.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.belvivo.business.R;

/**
 * The pay page's input of an extra fee for the driver, in whole yuan, over the page's bottom panel
 * (as high as it). The fee shown first is the one already added (given in cents); confirming an
 * empty input adds none.
 */
public class FeeInputPopup extends PopupWindow {

    public interface OnFeeChangeListener {
        /** The extra fee in whole yuan, 0 for none. */
        void onFeeChanged(int maskFee);
    }

    private final Activity activity;
    private final int popupHeight;
    private final EditText feeInput;
    private OnFeeChangeListener onFeeChangeListener;

    public FeeInputPopup(Activity activity, int fee, int popupHeight) {
        super(LayoutInflater.from(activity).inflate(R.layout.business_popup_fee_input, null),
                ViewGroup.LayoutParams.MATCH_PARENT, popupHeight, true);
        this.activity = activity;
        this.popupHeight = popupHeight;
        View content = getContentView();
        feeInput = content.findViewById(R.id.et_fee);
        if (fee > 0) {
            feeInput.setText(String.valueOf(fee / 100));
        }
        content.findViewById(R.id.tv_fee_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = feeInput.getText().toString().trim();
                int maskFee = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
                dismiss();
                if (onFeeChangeListener != null) {
                    onFeeChangeListener.onFeeChanged(maskFee);
                }
            }
        });
    }

    public int getPopupHeight() {
        return popupHeight;
    }

    public void setOnFeeChangeListener(OnFeeChangeListener onFeeChangeListener) {
        this.onFeeChangeListener = onFeeChangeListener;
    }

    public void show() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
