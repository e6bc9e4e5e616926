/*
 * Asks the user to confirm a phone call and reports the choice through PhoneProtectCallback.
 * Callers either pass a number and callback to the constructor, or fill orderType, tip, sourceType
 * and phoneNumber through the setters before showing. On the call button, a non-empty number goes
 * to onCallPhone, while an empty one leads to onProtectCall with the stored order data. dismiss
 * clears the number, order type and tip, so they must be set again before the dialog is reused.
 */
package cn.belvivo.rideshare.order.detail.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.belvivo.rideshare.R;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.rideshare.utils.ThrottledClickListener;

/**
 * @description 拨打电话提示
 */
public class PhoneProtectDialog extends UXMiddleDialog implements View.OnClickListener {
    private int orderType;
    private String phoneNumber;
    private String tip;
    private int sourceType;
    private TextView cancelButton;
    private TextView callButton;

    /**
     * Only the three-argument constructor sets this, and every callback path checks it for null.
     */
    private PhoneProtectCallback listener;

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public PhoneProtectDialog(@NonNull Context context) {
        super(context);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public PhoneProtectDialog(@NonNull Context context, String phoneNumber, PhoneProtectCallback listener) {
        this(context);
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_dialog_phone_protect, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelButton = getWindow().findViewById(R.id.rs_phone_protect_cancel);
        callButton = getWindow().findViewById(R.id.rs_phone_protect_call);
        cancelButton.setOnClickListener(this);
        // Only the call button is throttled; the cancel button handles every tap.
        callButton.setOnClickListener(new ThrottledClickListener(this));
    }

    /**
     * Skips show on a dialog that is already visible, which would otherwise also reapply the
     * width.
     */
    public void showIfHidden() {
        if (isShowing()) {
            return;
        }
        show();
    }

    @Override
    public void show() {
        super.show();

        // After the window is shown, its width is fixed at 270 dp, converted to pixels.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = SizeUtil.dpToPx(270.0F);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rs_phone_protect_cancel) {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        } else if (v.getId() == R.id.rs_phone_protect_call) {
            // With no number, the dialog closes here only when a listener is set; without a
            // listener, the tap changes nothing.
            if (TextUtils.isEmpty(phoneNumber)){
                if (listener != null) {
                    listener.onProtectCall(orderType, tip, sourceType);
                    dismiss();
                }
                return;
            }
            // The number is copied before dismiss because dismiss resets phoneNumber to an empty
            // string. Without the copy, onCallPhone would receive "" instead of the stored number.
            String lastNumber = phoneNumber;
            dismiss();
            if (listener != null) {
                listener.onCallPhone(lastNumber);
            }
        }
    }

    @Override
    public void dismiss() {
        // sourceType is not reset, so it carries over to the next show unless setSourceType is
        // called again.
        this.phoneNumber = "";
        this.orderType = 0;
        this.tip = "";
        super.dismiss();
    }

    public interface PhoneProtectCallback {
        void onProtectCall(int orderType, String tip, int sourceType);

        void onCallPhone(String phoneNumber);

        void onCancel();
    }
}
