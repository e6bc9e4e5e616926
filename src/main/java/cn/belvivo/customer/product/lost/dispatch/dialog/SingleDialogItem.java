package cn.belvivo.customer.product.lost.dispatch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

/**
 * Priority 20 notice with one button that cannot be dismissed by back or an outside touch; it
 * replaces a lower dialog on screen (e.g. the cancel question once the order is cancelled).
 */
public class SingleDialogItem implements QueuedDialog {

    private final Activity activity;
    private final String title;
    private final String content;
    private final DialogUtil.SingleClickListener listener;
    private Dialog dialog;

    public SingleDialogItem(Activity activity, String title, String content, DialogUtil.SingleClickListener listener) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void setDismissCallback(final DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dismissCallback.onDialogDismissed(SingleDialogItem.this);
                }
            });
        }
    }

    @Override
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public int getPriority() {
        return 20;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The dialog is built and shown at once; the queue attaches its dismiss callback after. */
    @Override
    public void show() {
        dialog = DialogUtil.showSingle(activity, title, content, "我知道了", false, listener);
    }

    @Override
    public int getType() {
        return 1;
    }
}
