/*
 * Wraps a two-button dialog so that a dialog queue can show it, close it, check whether it is
 * showing and learn when it goes away. Unlike SingleDialogItem, the dialog already exists from
 * construction, so a dismiss callback set before show() still takes effect.
 */
package cn.belvivo.customer.product.lost.dispatch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

/**
 * Priority 10 two-button question of the lost-item dispatch page: the left button confirms, the
 * right one keeps waiting.
 */
public class ConfirmDialogItem implements QueuedDialog {

    private Dialog dialog;

    public ConfirmDialogItem(Activity activity, String title, String content, DialogUtil.ClickListener listener) {
        // The dialog is built here rather than in show(), so that setDismissCallback finds a
        // dialog to attach its listener to before the dialog first appears.
        dialog = DialogUtil.createDialog(activity, title, content, "确认取消", "再等等", true, true, listener, true);
    }

    @Override
    public void setDismissCallback(final DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            // The listener reports this item, not the Dialog, so the queue can match the dismissal
            // to its own entry. Any dismissal, whether by a button or by close(), goes through it.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dismissCallback.onDialogDismissed(ConfirmDialogItem.this);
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
        return 10;
    }

    @Override
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public int getType() {
        return 1;
    }
}
