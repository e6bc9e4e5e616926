/*
 * Shows a server-driven DynamicDialog for a container given by serial and number, with a UI
 * protocol model and no order data, as a type 1 queue entry with priority 9. The queue calls show
 * and then setDismissCallback, and it checks isShowing to decide whether a new item may take the
 * screen at once.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import belvivo.sdk.dynamic.page.DynamicDialog;

import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

import com.alibaba.fastjson.JSONObject;

public class DynamicPageItem implements QueuedDialog {

    private DynamicDialog dialog;

    public DynamicPageItem(Activity activity, String containerSn, String containerNo,
                           JSONObject dynamicProtocolUIModel) {
        dialog = new DynamicDialog(activity, containerSn, containerNo, dynamicProtocolUIModel);
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissCallback.onDialogDismissed(DynamicPageItem.this);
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
        // At 9 it replaces AcknowledgeItem (8) but gives way to CancelDemandItem (10).
        return 9;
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
