/*
 * Middle dialog that asks before placing a call, either to a known phone number or as a protected
 * call tied to an order. Callers set the number, or the order id, order status and route status,
 * then show it. A tap on the call button goes to onCallNumber when a number is set and to
 * onProtectCall otherwise. Dismissing clears the number, order status and order id, but not the
 * route status.
 */
package cn.belvivo.rideshare.order.detail.face;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

public class PhoneProtectDialog extends UXMiddleDialog implements View.OnClickListener {

    private TextView cancelButton;
    private TextView callButton;
    private String phoneNumber;
    private PhoneProtectListener listener;
    private int orderStatus;
    private String orderId;
    private int routeStatus;

    public PhoneProtectDialog(@NonNull Context context) {
        super(context);
    }

    public PhoneProtectDialog(@NonNull Context context, String phoneNumber, PhoneProtectListener listener) {
        this(context);
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    public void setRouteStatus(int routeStatus) {
        this.routeStatus = routeStatus;
    }

    /**
     * Skips show while already visible, so a repeat call does not show the dialog twice.
     */
    public void showIfHidden() {
        if (isShowing()) {
            return;
        }
        show();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_dialog_phone_protect, null);
    }

    @Override
    public void dismiss() {
        phoneNumber = "";
        orderStatus = 0;
        orderId = "";
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rs_phone_protect_cancel) {
            if (listener != null) {
                listener.onCancelClick();
            }
            dismiss();
        } else if (v.getId() == R.id.rs_phone_protect_call) {

            // With no number the protected-call path is used; with no listener nothing happens and
            // the dialog stays open.
            if (TextUtils.isEmpty(phoneNumber)) {
                if (listener != null) {
                    listener.onProtectCall(orderStatus, orderId, routeStatus);
                    dismiss();
                }
            } else {
                // The number is copied first because dismiss empties the field before the listener
                // runs.
                String tempPhoneNumber = phoneNumber;
                dismiss();
                if (listener != null) {
                    listener.onCallNumber(tempPhoneNumber);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views exist only after onCreate, which runs on first show; only the call button is
        // throttled against repeated taps.
        cancelButton = getWindow().findViewById(R.id.rs_phone_protect_cancel);
        callButton = getWindow().findViewById(R.id.rs_phone_protect_call);


        cancelButton.setOnClickListener(this);
        callButton.setOnClickListener(new ThrottledClickListener(this));
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // Width is set after super.show, once the window is set up; 270 dp is converted to pixels
        // for the device.
        wlp.width = SizeUtil.dpToPx(270.0f);
        getWindow().setAttributes(wlp);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public interface PhoneProtectListener {
        void onCancelClick();

        void onProtectCall(int orderStatus, String orderId, int routeStatus);

        void onCallNumber(String number);
    }

}
