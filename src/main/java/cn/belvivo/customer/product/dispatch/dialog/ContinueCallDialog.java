/*
 * Wraps a dialog built by DialogUtil so that a dialog queue can show it, close it and rank it
 * through the QueuedDialog interface. When the dialog is dismissed, the queue's callback receives
 * this wrapper.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

public class ContinueCallDialog implements QueuedDialog {
    private Dialog dialog;

    public ContinueCallDialog(Activity activity, String content, DialogUtil.ClickListener clickListener) {
        dialog = DialogUtil.createDialog(activity, content, "取消用车","继续叫车",clickListener);
        // Not cancelable, so the back key does not cancel it. It closes through its buttons'
        // listener or through close().
        dialog.setCancelable(false);
    }

    @Override
    public void setDismissCallback(final DialogDismissCallback dismissCallback) {
        // A Dialog holds a single dismiss listener, so this replaces any earlier one. Every
        // dismissal, including one started by close(), reports this wrapper rather than the raw
        // Dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissCallback.onDialogDismissed(ContinueCallDialog.this);
            }
        });
    }

    @Override
    public int getType() {
        // Type and priority are fixed constants. They do not depend on the content or listener
        // passed to the constructor.
        return 1;
    }

    @Override
    public int getPriority() {
        return 30;
    }

    @Override
    public void close() {
        dialog.dismiss();
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void show() {
        dialog.show();
    }
}
