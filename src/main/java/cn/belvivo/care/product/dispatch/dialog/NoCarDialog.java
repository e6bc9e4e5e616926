package cn.belvivo.care.product.dispatch.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import belvivo.cccx.ui.ui.views.DialogUtil;

import cn.belvivo.common.popup.queue.DialogDismissListener;
import cn.belvivo.common.popup.queue.QueuedDialog;

/**
 * The dispatch page's "no car answered, keep calling?" question: the left button cancels the
 * demand, the right one keeps calling. It must be answered (not cancelable) and replaces a cancel
 * question that is showing.
 */
public class NoCarDialog implements QueuedDialog {

    private final Dialog dialog;

    public NoCarDialog(Context context, String content, DialogUtil.ClickListener listener) {
        dialog = DialogUtil.createDialog(context, content, null, "取消用车", "继续叫车", false, false, listener, true);
    }

    @Override
    public int getPriority() {
        return 20;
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
                listener.onDismiss(NoCarDialog.this);
            }
        });
    }
}
