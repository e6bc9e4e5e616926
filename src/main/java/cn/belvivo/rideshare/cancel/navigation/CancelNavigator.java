/*
 * Opens the order-cancel and trip-cancel screens; role 2 picks the driver path and any other role
 * the passenger one. Order cancel resolves that path to a class and starts it from the fragment
 * for a result, doing nothing if no class is found. Trip cancel records a tracking event, then
 * navigates through the router from the activity.
 */
package cn.belvivo.rideshare.cancel.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.rideshare.utils.RideshareUtils;

public class CancelNavigator {
    /**
     * 取消订单
     */
    public static void openOrderCancel(Fragment fragment, String orderCode, String routeId, int role, int cancelType, int requestCode, int sourceType) {
        // With no fragment, or no activity attached to it, there is no context for the Intent, so
        // the call quietly returns.
        if (null == fragment || null == fragment.getActivity())
            return;
        String path = role == 2 ? "/frbusiness/driver_order_cancel" : "/frbusiness/passenger_order_cancel";
        Class clazz = RideshareUtils.getRouteClass(path);
        if (clazz == null)
            return;
        Intent intent = new Intent(fragment.getActivity(), clazz);
        Bundle extras = new Bundle();
        extras.putInt("role", role);
        extras.putInt("sourceType", sourceType);
        extras.putString("routeId", routeId);
        // The order code is sent under the key orderId.
        extras.putString("orderId", orderCode);
        extras.putInt("cancelType", cancelType);
        intent.putExtras(extras);
        // Because it is started from the fragment, the result comes back to the fragment's
        // onActivityResult with this request code.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 取消行程
     */
    public static void openTripCancel(Activity activity, String routeId, int role, int requestCode) {
        String path;
        if (role == 2) {
            path = "/frbusiness/driver_trip_cancel";
            TrackUtil2.trackEvent("S002017", "");
        } else {
            path = "/frbusiness/passenger_trip_cancel";
            TrackUtil2.trackEvent("S002008", "");
        }
        Router.buildPostcard(path)
                .withInt("role", role)
                .withString("routeId", routeId)
                .navigation(activity, requestCode);
    }
}
