/*
 * Dialog with cancel and call buttons. If a phone number is set, call places a call to it; if not,
 * call asks the listener to turn on protection with the stored mode and duration. Callers set the
 * phone, mode and duration before showing, and dismiss resets all three, so they have to be set
 * again before each show.
 */
package cn.belvivo.rideshare.verify.widget;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.rideshare.R;

public class PhoneProtectDialog extends UXMiddleDialog implements View.OnClickListener {

    private TextView cancelTv, callTv;
    private Listener listener;
    private String phone;
    private int protectMode;
    private long protectDuration;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProtectMode(int protectMode) {
        this.protectMode = protectMode;
    }

    public void setProtectDuration(long protectDuration) {
        this.protectDuration = protectDuration;
    }

    /**
     * The number and listener are set after this(context), which leaves the mode and duration at 0
     * until their setters run.
     */
    public PhoneProtectDialog(@NonNull Context context, String phone, Listener listener) {
        this(context);
        this.phone = phone;
        this.listener = listener;
    }

    public PhoneProtectDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Calling show twice does not re-show a dialog that is already visible.
     */
    public void showIfNotShowing() {
        if (!this.isShowing()) {
            show();
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_dialog_phone_protect, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buttons are found through the window after super.onCreate, so the content view has
        // to be in place by then.
        cancelTv = getWindow().findViewById(R.id.rs_phone_protect_cancel);
        callTv = getWindow().findViewById(R.id.rs_phone_protect_call);
        cancelTv.setOnClickListener(this);
        callTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rs_phone_protect_cancel) {
            if (listener != null) listener.onCancel();
            dismiss();
        } else if (view.getId() == R.id.rs_phone_protect_call) {
            // With no phone and no listener, nothing happens and the dialog stays open, unlike the
            // other two branches.
            if (TextUtils.isEmpty(phone)) {
                if (listener != null) {
                    listener.onProtect(protectMode, protectDuration);
                    dismiss();
                }
            } else {
                // The number is copied first because dismiss blanks the field; the listener gets
                // the number that was shown.
                String phoneTemp = phone;
                dismiss();
                if (listener != null) listener.onCallPhone(phoneTemp);
            }
        }
    }

    @Override
    public void dismiss() {
        // The empty phone makes a reused dialog fall into the protect branch unless a new number
        // is set.
        this.phone = "";
        this.protectMode = 0;
        this.protectDuration = 0;
        super.dismiss();
    }

    public interface Listener {
        void onProtect(int protectMode, long protectDuration);

        void onCallPhone(String phone);

        void onCancel();
    }
}
