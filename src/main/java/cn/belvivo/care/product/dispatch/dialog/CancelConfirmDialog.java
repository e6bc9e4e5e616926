package cn.belvivo.care.product.dispatch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.common.popup.queue.DialogDismissListener;
import cn.belvivo.common.popup.queue.QueuedDialog;

/**
 * The dispatch page's "cancel the call?" question: the left button cancels the demand, the right
 * one keeps waiting. It goes through the page's dialog queue, below the no-car question.
 */
public class CancelConfirmDialog implements QueuedDialog {

    private final Dialog dialog;

    public CancelConfirmDialog(Context context, String content, DialogUtil.ClickListener listener) {
        dialog = DialogUtil.createDialog(context, content, "取消用车", "继续等待", listener);
    }

    @Override
    public int getPriority() {
        return 10;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isShowing() {
        return dialog.isShowing();
    }

    @Override
    public void show() {
        dialog.show();
    }

    @Override
    public void close() {
        dialog.dismiss();
    }

    @Override
    public void setDismissListener(final DialogDismissListener listener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onDismiss(CancelConfirmDialog.this);
            }
        });
    }
}
