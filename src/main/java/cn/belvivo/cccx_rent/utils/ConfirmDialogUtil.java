package cn.belvivo.cccx_rent.utils;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.DialogUtil;

/** The rental's confirm dialogs: the message with a cancel and a confirm button. */
public final class ConfirmDialogUtil {
    private ConfirmDialogUtil() {
    }

    /** The buttons' clicks; the dialog is closed before the call. */
    public abstract static class DialogClickListener {
        public abstract void onConfirm();

        public void onCancel() {
        }
    }

    public static void showConfirm(Activity activity, String message, String confirm, DialogClickListener listener) {
        showConfirm(activity, message, null, confirm, listener);
    }

    public static void showConfirm(Activity activity, String message, String cancel, String confirm,
                                   final DialogClickListener listener) {
        DialogClickListenerAdapter clicks = new DialogClickListenerAdapter(listener);
        if (cancel == null) {
            DialogUtil.show(activity, message, confirm, clicks);
        } else {
            DialogUtil.show(activity, message, cancel, confirm, clicks);
        }
    }

    /** The message under its title (none: the message alone), with the cancel and confirm buttons. */
    public static void show(Activity activity, String message, String title, String cancel, String confirm,
                            DialogClickListener listener) {
        showConfirm(activity, title == null || title.isEmpty() ? message : title + "\n" + message, cancel, confirm, listener);
    }

    private static final class DialogClickListenerAdapter extends DialogUtil.ClickListener {
        private final DialogClickListener listener;

        DialogClickListenerAdapter(DialogClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onLeftClicked() {
            listener.onCancel();
        }

        @Override
        public void onRightClicked() {
            listener.onConfirm();
        }
    }
}
