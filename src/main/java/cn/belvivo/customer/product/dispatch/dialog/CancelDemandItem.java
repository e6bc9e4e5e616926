/*
 * Builds a cancel dialog for a demand and offers it to the dialog queue as a type 1 entry of
 * priority 10, choosing among three dialog kinds. Both constructors go through initDialog, the
 * first one with no dynamic data. A server-driven DynamicDialog is used when the dynamic data
 * names an open condition for the dispatching_cancel container. Otherwise the DemandCancelInfo
 * decides between the super VIP equity dialog and the default cancel dialog. An optional close
 * callback runs after the queue has been told of the dismissal.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.sdk.dynamic.page.DynamicDialog;

import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.product.dispatch.cancel.CancelDispatchDialog;
import cn.belvivo.customer.product.dispatch.cancel.SuperVipCancelDialog;
import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CancelDemandItem implements QueuedDialog {
    /**
     * Assigned only in initDialog; every queue method delegates to it.
     */
    private Dialog dialog;

    /**
     * Optional and read at dismiss time, so it can be set before or after enqueueing, as long as
     * the dialog has not been dismissed yet.
     */
    private CloseCallback mCloseCallback;

    public CancelDemandItem(Activity activity, DemandCancelInfo info, String superVipKey, DialogUtil.ClickListener listener, SuperVipCancelDialog.EquityListener equityListener) {
        initDialog(activity, null, info, superVipKey, listener, equityListener);
    }

    public CancelDemandItem(Activity activity, String dynamicData, DemandCancelInfo info, String superVipKey, DialogUtil.ClickListener listener, SuperVipCancelDialog.EquityListener equityListener) {
        initDialog(activity, dynamicData, info, superVipKey, listener, equityListener);
    }

    private void initDialog(Activity activity, String dynamicData, DemandCancelInfo info, String superVipKey, DialogUtil.ClickListener listener, SuperVipCancelDialog.EquityListener equityListener) {
        // Stays empty when dynamicData is null or unparsable, has no data object, or its protocol
        // has no open condition for dispatching_cancel. Any exception is printed and swallowed, so
        // the code falls back to the native dialogs.
        String dynamicKey = "";
        try {
            JSONObject jsonObject = JSON.parseObject(dynamicData);
            if (jsonObject != null) {
                // The data field is read as text and parsed a second time to reach
                // dynamicProtocol.
                JSONObject dynamicObject = JSON.parseObject(jsonObject.getString("data"));
                if (dynamicObject != null) {
                    String protocal = dynamicObject.getString("dynamicProtocol");
                    dynamicKey = DynamicConditionUtils.findOpenConditionKey(protocal, "dispatching_cancel");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(dynamicKey)) {
            // This re-parse sits outside the try, but a non-empty key means the same string
            // already parsed without error above. Neither click listener reaches this dialog.
            dialog = new DynamicDialog(activity, "dispatching_cancel", dynamicKey, JSON.parseObject(dynamicData));
        } else if (info.getType() == 1 && !CollectionUtils.isEmpty(info.getEquityInfoList())) {
            int index = info.getEquityInfoList().get(0).getMileageLevelSort();
            SuperVipCancelDialog cancelDialog = new SuperVipCancelDialog(activity, info, index, superVipKey);
            cancelDialog.setClickListener(listener);
            cancelDialog.setEquityListener(equityListener);
            dialog = cancelDialog;
        } else {
            // Default branch; it gets the click listener but not the equity listener.
            CancelDispatchDialog cancelDispatchDialog = new CancelDispatchDialog(activity, info);
            cancelDispatchDialog.setClickListener(listener);
            dialog = cancelDispatchDialog;
        }
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The queue hears first, so a pending dialog may already be on screen when the
                // close callback runs.
                dismissCallback.onDialogDismissed(CancelDemandItem.this);
                if (mCloseCallback!=null) {
                    mCloseCallback.onClose();
                }
            }
        });
    }

    @Override
    public void close() {
        dialog.dismiss();
    }

    public void setCloseCallback(CloseCallback callback) {
        this.mCloseCallback = callback;
    }

    @Override
    public int getPriority() {
        // At 10 it replaces AcknowledgeItem (8) or DynamicPageItem (9), while ContinueCallItem
        // (13) or UncancelableItem (14) replace it.
        return 10;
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
     * Called on every dismissal of the dialog, after the queue callback.
     */
    public interface CloseCallback {
        void onClose();
    }
}
