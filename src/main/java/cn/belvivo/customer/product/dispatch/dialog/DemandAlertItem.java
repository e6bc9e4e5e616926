/*
 * Shows a server-driven alert for the dispatching_alert container, built from a UI protocol model,
 * a condition key and order data that the constructor assembles. That order data comes from the
 * current location and the demand detail, with every optional piece guarded against null. After
 * construction the queue drives the DynamicDialog through show, close and the dismiss listener. At
 * priority 20 it shares the top shown value with DynamicPageWithDataItem.
 */
package cn.belvivo.customer.product.dispatch.dialog;

import android.app.Activity;
import android.content.DialogInterface;

import belvivo.sdk.dynamic.page.DynamicDialog;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.product.dispatch.queue.DialogDismissCallback;
import cn.belvivo.customer.product.dispatch.queue.QueuedDialog;

import com.alibaba.fastjson.JSONObject;

public class DemandAlertItem implements QueuedDialog {

    private DynamicDialog dialog;

    public DemandAlertItem(Activity activity, DemandDetail demandDetail,
                           JSONObject dynamicProtocolUIModel, String conditionKey) {
        // Only demandOrigin and extInfo are always present; location and demand fields are added
        // only when their sources are non-null.
        JSONObject orderData = new JSONObject();
        LocationInfo info = AppSettings.getCurrentLocation();
        if (info != null) {
            // Coordinates are stored as strings by concatenating them with an empty string.
            orderData.put("customerLg", "" + info.getLng());
            orderData.put("customerLt", "" + info.getLat());
        }
        orderData.put("demandOrigin", "unityCallPage");
        if (demandDetail != null) {
            orderData.put("demandNo", demandDetail.getDemandNo());
        }
        JSONObject extInfoMap = new JSONObject();
        // Fixed to false on every alert; the rest of extInfo depends on the call parameters and
        // the demand detail.
        extInfoMap.put("checkOriginLocalDistance", false);
        DemandDetail.CallParam callParam = demandDetail != null ? demandDetail.getCallParam() : null;
        if (callParam != null) {
            DemandDetail.CallParam.ExtInfoMap map = callParam.getExtInfoMap();
            if (map != null) {
                extInfoMap.put("companyPayRuleId", map.getCompanyPayRuleId());
                extInfoMap.put("companyNo", map.getCompanyNo());
                extInfoMap.put("isCompanyPay", map.getIsCompanyPay());
                extInfoMap.put("isAgreePersonPay", map.getIsAgreePersonPay());
                extInfoMap.put("thanksFee", map.getThanksFee());
            }
        }

        if (demandDetail != null) {
            extInfoMap.put("canCallZhongyue", demandDetail.getCanCallZhongyue());
            // The key is added only when auto call is possible; otherwise it is absent rather than
            // set to another value.
            if (demandDetail.isCanAutoCallZhongyue()) {
                extInfoMap.put("isFromAutoCallZhongyue", "1");

            }
        }

        // extInfo is serialized to a JSON string, so readers get text inside orderData, not a
        // nested object.
        orderData.put("extInfo", extInfoMap.toJSONString());
        dialog = new DynamicDialog(activity, "dispatching_alert", conditionKey, dynamicProtocolUIModel, orderData);
    }

    @Override
    public void setDismissCallback(DialogDismissCallback dismissCallback) {
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissCallback.onDialogDismissed(DemandAlertItem.this);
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
        // A showing type 1 item is replaced only if its priority is below 20. A showing
        // DynamicPageWithDataItem, also 20, is not replaced, because the queue requires a strictly
        // higher value.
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
