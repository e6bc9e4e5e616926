/*
 * Opens the complaint screen or the feedback page for an order and asks a routed service for the
 * order's complaint status. The two opening methods log the same click event with the order's
 * business, type and status, after launching. The status request hands the routed service two
 * runnables that report fixed result codes back through ComplaintStatusCallback.
 */
package cn.belvivo.common.complaint;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.R;
import cn.belvivo.common.travel.util.UrlContactUtil;
import cn.belvivo.complaint.complaint.ComplaintActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 投诉反馈
 */
public class ComplaintNavigator {

    /**
     * Receives the complaint status code from requestComplaintStatus: "2" when the service runs
     * its success runnable and "1" when it runs its failure runnable.
     */
    public interface ComplaintStatusCallback {
        void onResult(String result);
    }

    /**
     * Starts ComplaintActivity directly. A null activity returns before anything is launched or
     * tracked. When forResult is true, the result comes back to the caller's onActivityResult
     * under request code 2.
     */
    public static void startComplaint(Activity activity, boolean forResult, String orderNo, int bizNo, String toAddress, int orderStatus, int orderType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ComplaintActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("bizNo", bizNo);
        intent.putExtra("baseUrl", EnvHelper.getBaseCap());
        intent.putExtra("uType", "1");
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderStatus", orderStatus);
        // The extraContent extra is added only for a non-empty address, so the receiving screen
        // sees it absent rather than empty.
        if (!TextUtils.isEmpty(toAddress)) {
            intent.putExtra("extraContent", toAddress);
        }
        if (forResult) {
            activity.startActivityForResult(intent, 2);
        } else {
            activity.startActivity(intent);
        }
        // The transition override runs after either start call, so both launch modes share the
        // same slide animation.
        activity.overridePendingTransition(R.anim.common_travel_push_right_in, R.anim.common_travel_activity_push_left_out);

        HashMap<String, String> params = new HashMap<>();
        params.put("BizId", bizNo + "");
        params.put("order_type", orderType + "");
        params.put("order", orderNo);
        params.put("orderstatus", orderStatus + "");
        TrackUtil2.onClick("F048501", null, params);
    }

    /**
     * The status service is looked up by router path. If no service is registered, nothing is sent
     * and the callback is never called. Any exception while building or sending the request is
     * printed and swallowed, also leaving the callback uncalled.
     */
    public static void requestComplaintStatus(final int event, String orderNo, int bizNo, final ComplaintStatusCallback callback) {
        try {
            UXService service = (UXService) Router.navigate("/Common/ComplaintStatus");
            if (service != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("orderNo", orderNo);
                params.put("bizNo", bizNo);
                params.put("event", event);
                params.put("baseUrl", EnvHelper.getBaseCap());
                params.put("uType", "1");
                params.put("successRunable", new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult("2");
                    }
                });
                params.put("failRunable", new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult("1");
                    }
                });
                service.request(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens feedback through a router URL, not an Intent, so it needs no activity and ignores
     * activity, forResult and toAddress. The query carries the order, status, business line, cost
     * city and a fixed pageStyle of "3".
     */
    public static void openFeedback(Activity activity, boolean forResult, String orderNo, int bizNo, String toAddress, int orderStatus, int orderType, String costCity) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("orderStatus", orderStatus + "");
        params.put("bizLine", bizNo + "");
        params.put("costCity", costCity);
        params.put("pageStyle", "3");
        Router.dispatch(UrlContactUtil.appendParams("passenger-main/feedback/index", params));

        // Logs the same event id and keys as startComplaint, so both entry points report alike.
        HashMap<String, String> bd = new HashMap<>();
        bd.put("BizId", bizNo + "");
        bd.put("order_type", orderType + "");
        bd.put("order", orderNo);
        bd.put("orderstatus", orderStatus + "");
        TrackUtil2.onClick("F048501", null, bd);
    }

}
