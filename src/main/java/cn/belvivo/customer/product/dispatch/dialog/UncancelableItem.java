/*
 * Shows a PrepayCancelDialog with the given text and confirm listener as a type 1 queue entry with
 * priority 14, and logs a tracking event each time it is shown.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.customer.product.dispatch.cancel.PrepayCancelDialog;
import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

public class UncancelableItem implements QueuedDialog {

    private PrepayCancelDialog dialog;

    public UncancelableItem(Activity activity, String text, PrepayCancelDialog.ConfirmListener confirmListener) {
        dialog = new PrepayCancelDialog(activity, text, confirmListener);
        // Back presses and outside touches cannot dismiss it, so the queue learns it ended only
        // when close or other code calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissCallback.onDialogDismissed(UncancelableItem.this);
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
        // At 14 it replaces ContinueCallItem (13) and lower; only DynamicPageSimpleItem (17) and
        // the two priority-20 items replace it.
        return 14;
    }

    @Override
    public boolean isShowing() {
        return (dialog != null) && dialog.isShowing();
    }

    @Override
    public void show() {
        if (dialog != null) {
            dialog.show();
            // Sent only after show, so a dropped item produces no event.
            TrackUtil2.trackEvent("F054508", null);
        }
    }

    @Override
    public int getType() {
        return 1;
    }
}
