/*
 * Wraps a DispatchDriverDialog for an order's driver information and choice listener as a type 1
 * queue entry with priority 7. The queue shows it, then installs the listener that reports this
 * item back so a pending dialog can follow.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import cn.belvivo.customer.model.DispatchDriverInfo;
import cn.belvivo.customer.product.dispatch.cancel.DispatchDriverDialog;
import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

public class DriverInfoItem implements QueuedDialog {

    private DispatchDriverDialog dialog;

    public DriverInfoItem(Activity activity, String orderNo, DispatchDriverInfo driverInfo, DispatchDriverDialog.DriverChoiceListener driverChoiceListener) {
        dialog = new DispatchDriverDialog(activity, orderNo, driverInfo, driverChoiceListener);
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissCallback.onDialogDismissed(DriverInfoItem.this);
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
        // 7 is low among the shown items. It replaces a showing EstimatePriceItem (5), but it is
        // discarded when enqueued while an AcknowledgeItem (8) is on screen.
        return 7;
    }

    @Override
    public boolean isShowing() {
        return (dialog != null) && dialog.isShowing();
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
