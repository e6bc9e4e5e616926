/*
 * Reads screen dimensions and opens pages under the /frbusiness route prefix through the router
 * SDK. Routes carry a user id and role, a refresh flag in a Bundle, or fire a tracking event just
 * before navigating.
 */
package cn.belvivo.rideshare.utils;

import android.content.Context;
import android.os.Bundle;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.track.TrackUtil;

public class RideshareNavigator {

    /**
     * Pixel size from the display metrics of the given context's resources.
     */
    public static int getScreenHeight(Context mContext) {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    // 跳转到他人主页（角色 2）
    public static void openOtherUserInfoWithRole2(String userId) {
        // needLogin=1 travels inside the route path as a query parameter. This method and
        // openOtherUserInfoWithRole1 differ only in the role extra.
        Router.buildPostcard("/frbusiness/other_user_info?needLogin=1").withString("userId", userId).withInt("role", 2).navigation();
    }

    // 跳转到他人主页（角色 1）
    public static void openOtherUserInfoWithRole1(String userId) {
        Router.buildPostcard("/frbusiness/other_user_info?needLogin=1").withString("userId", userId).withInt("role", 1).navigation();
    }

    /**
     * Unlike the other routes, this uses RouterServices with an explicit context and passes
     * refreshStatus=true in a Bundle.
     */
    public static void navigateToHome(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("refreshStatus", true);
        RouterServices.getInstance().build("/frbusiness/home").with(bundle).navigation(context);
    }

    public static void navigateToDriverNearbyPassenger() {
        // The event is recorded with an empty extra before the route is opened.
        TrackUtil.trackEvent("S005016", "");
        Router.buildPostcard("/frbusiness/driver_nearby_passenger").navigation();
    }
}
