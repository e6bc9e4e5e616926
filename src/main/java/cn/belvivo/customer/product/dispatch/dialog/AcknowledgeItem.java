/*
 * Wraps a plain message dialog, built by DialogUtil with a button label read from resources, as a
 * type 1 queue entry of priority 8. The queue shows it first and then calls setDismissCallback, so
 * the listener that reports this item back is attached only once the item is on screen.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.basis.tool.utils.CommonUtil;

import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;
import cn.belvivo.vip.R;

public class AcknowledgeItem implements QueuedDialog {

    private Dialog dialog;

    public AcknowledgeItem(Activity activity, String msg) {
        // Only the message and the button text are passed; the other two arguments are null.
        dialog = DialogUtil.createDialog(activity, msg, null, CommonUtil.getContext().getString(R.string.customer_i_know), null);
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissCallback.onDialogDismissed(AcknowledgeItem.this);
            }
        });
    }

    @Override
    public void close() {
        dialog.dismiss();
    }

    @Override
    public int getPriority() {
        // At 8 it replaces a showing DriverInfoItem (7), but it is dropped if enqueued while a
        // CancelDemandItem (10) shows.
        return 8;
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
    public int getType() {
        return 1;
    }
}
