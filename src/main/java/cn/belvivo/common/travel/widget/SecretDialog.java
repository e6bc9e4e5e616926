package cn.belvivo.common.travel.widget;

import android.content.Context;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.R;

/**
 * Asks the user to sign the password-free payment agreement (error 90047 when calling a car): the
 * server's message is the title, cancel on the left, sign on the right.
 */
public class SecretDialog {

    private final Context context;
    private final String message;
    private SecretDialogListener listener;

    public SecretDialog(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    public void setListener(SecretDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        DialogUtil.show(context, message,
                context.getString(R.string.common_travel_secret_cancel),
                context.getString(R.string.common_travel_secret_confirm),
                new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }

                    @Override
                    public void onRightClicked() {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
    }

    public interface SecretDialogListener {
        void onCancel();

        void onConfirm();
    }
}
