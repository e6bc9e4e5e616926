package cn.belvivo.rideshare.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import cn.belvivo.common.utils.GetuiUtil;

/**
 * The location permission checks of the nearby list: whether fine location is granted, and the system's location
 * settings page for a user whose location is off.
 */
public class PermissionUtils {

    public static boolean hasLocationPermission(Context context) {
        return GetuiUtil.hasLocationPermission(context);
    }

    public static void openLocationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
