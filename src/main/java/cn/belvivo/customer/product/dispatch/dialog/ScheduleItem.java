/*
 * Puts a ScheduleFirstDialog, built from a schedule model and a tag, into the queue as a type 1
 * entry with priority 6, and takes its own dismiss callback at construction. On dismissal the
 * installed listener tells the queue first and then calls that callback, so work done there sees
 * the queue already advanced.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import cn.belvivo.customer.model.ScheduleModel;
import cn.belvivo.customer.product.dispatch.cancel.ScheduleFirstDialog;
import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

public class ScheduleItem implements QueuedDialog {

    private ScheduleFirstDialog dialog;

    /**
     * May be null; it is checked at dismiss time.
     */
    private DismissCallback dismissCallback;

    public ScheduleItem(Activity activity, ScheduleModel scheduleModel, String tag, DismissCallback dismissCallback) {
        dialog = new ScheduleFirstDialog(activity, scheduleModel, tag);
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissCallback.onDialogDismissed(ScheduleItem.this);
                    if (ScheduleItem.this.dismissCallback != null) {
                        ScheduleItem.this.dismissCallback.onDismiss();
                    }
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
        // At 6 it replaces only the two priority-5 estimate items, and every other shown item
        // replaces it.
        return 6;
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

    /**
     * Runs once per dismissal, after the queue callback.
     */
    public interface DismissCallback {
        void onDismiss();
    }
}
