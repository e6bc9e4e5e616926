/*
 * Puts a HotWheelGuideDialog, built from dispatch parameters, call parameters and a continue-call
 * config, into the dialog queue as a type 1 entry of priority 13. There are two setDismissCallback
 * overloads. The interface one, called by the queue, installs the dismiss listener. The other only
 * stores a local callback, which that listener runs after the queue has been notified.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import cn.belvivo.thanksfee.HotWheelGuideDialog;
import cn.belvivo.common.travel.model.DispatchParams;
import cn.belvivo.customer.model.ContinueCallDemandConfig;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

public class ContinueCallItem implements QueuedDialog {

    private HotWheelGuideDialog dialog;

    /**
     * Read when the dialog is dismissed, and only through the listener the queue installs, so it
     * never fires for an item the queue never showed.
     */
    private DismissCallback dismissCallback;

    public ContinueCallItem(Activity activity, DispatchParams dispatchParams, DemandDetail.CallParam callParam,
                            ContinueCallDemandConfig config) {
        dialog = new HotWheelGuideDialog(activity, dispatchParams, callParam, config);
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                dismissCallback.onDialogDismissed(ContinueCallItem.this);
                if (ContinueCallItem.this.dismissCallback != null) {
                    ContinueCallItem.this.dismissCallback.dismiss();
                }
            }
        });
    }

    @Override
    public void close() {
        dialog.dismiss();
    }

    @Override
    public int getPriority() {
        // At 13 it replaces CancelDemandItem (10) and lower, but UncancelableItem (14) replaces
        // it.
        return 13;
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

    /**
     * Chosen over the interface method by argument type; passing null leaves the dismiss listener
     * notifying only the queue.
     */
    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }
    public interface DismissCallback {
        void dismiss();
    }
}
