/*
 * Wraps a DynamicDialog built from a container id, a condition key and a UI protocol model as a
 * type 1 queue entry with priority 17. The queue shows it, then attaches the dismiss listener that
 * reports this item back.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import belvivo.sdk.dynamic.page.DynamicDialog;

import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

import com.alibaba.fastjson.JSONObject;

public class DynamicPageSimpleItem implements QueuedDialog {

    private DynamicDialog dialog;

    public DynamicPageSimpleItem(Activity activity, String containerId, String conditionKey, JSONObject dynamicProtocolUIModel) {
        dialog = new DynamicDialog(activity, containerId, conditionKey, dynamicProtocolUIModel);
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dismissCallback.onDialogDismissed(DynamicPageSimpleItem.this);
            }
        });
    }

    @Override
    public void close() {
        dialog.dismiss();
    }

    @Override
    public int getPriority() {
        // Among the shown items, only DemandAlertItem and DynamicPageWithDataItem, both at 20, can
        // replace it, and it replaces UncancelableItem (14) and lower.
        return 17;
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
