/*
 * Wraps a DynamicDialog that receives a caller-supplied order data model along with the container
 * serial, number and UI protocol model, as a type 1 queue entry. Its priority of 20 ties with
 * DemandAlertItem, which builds its order data itself rather than taking it from the caller.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import belvivo.sdk.dynamic.page.DynamicDialog;

import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

import com.alibaba.fastjson.JSONObject;

public class DynamicPageWithDataItem implements QueuedDialog {

    private DynamicDialog dialog;

    public DynamicPageWithDataItem(Activity activity, String containerSn, String containerNo,
                           JSONObject dynamicProtocolUIModel, JSONObject orderDataModel) {
        dialog = new DynamicDialog(activity, containerSn, containerNo, dynamicProtocolUIModel, orderDataModel);
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissCallback.onDialogDismissed(DynamicPageWithDataItem.this);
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
        // No shown item can replace it, and while it shows, any type 1 item enqueued with priority
        // 20 or less is dropped.
        return 20;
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
