/*
 * Sends tracking events for the location-permission toast. It fires only when the toast text
 * matches the first-time location string and the top fragment of the current BaseActivity2 has a
 * class name ending in "HomeFragment". Both public methods share that check and differ only in the
 * event they fire.
 */
package cn.belvivo.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.fragmentation.ISupportFragment;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.R;
import cn.belvivo.common.config2.BaseActivity2;

public class LocationPermissionTracker {

    public static void trackLocationPermissionShow(String toastContent) {
        if (isLocationPermissionOnHome(toastContent)) {
            TrackUtil2.click("E053808");
        }
    }

    public static void trackLocationPermissionHide(String toastContent) {
        if (isLocationPermissionOnHome(toastContent)) {
            TrackUtil2.show("E053807", null);
        }
    }

    // 仅当提示为首次定位权限文案且当前页面为首页时才埋点
    private static boolean isLocationPermissionOnHome(String toastContent){
        boolean trackEnable = TextUtils.equals(toastContent, CommonUtil.getContext().getString(R.string.common_permission_location_first_content));
        if(trackEnable){
            Activity activity = ActivityStateMonitor.getCurrentActivity();
            if(activity instanceof BaseActivity2){
                ISupportFragment fragment = ((BaseActivity2)activity).getTopFragment();
                // The match is on the class-name suffix, so any such class passes; other activity
                // types or a null top fragment yield false.
                if(fragment != null && fragment.getClass().getName().endsWith("HomeFragment"))
                    return true;
            }
        }
        return false;
    }
}
