package cn.belvivo.cccx_rent.baidu;

import android.content.Context;

import cn.belvivo.common.location.AppLocationManager;

/**
 * The rental home's locating: it asks the app's locating to run while the home needs it, and
 * stops it again only if the home started it.
 */
public final class LocationManager {
    private static boolean started;

    private LocationManager() {
    }

    public static void start(Context context) {
        if (!started) {
            AppLocationManager.startLocation();
            started = true;
        }
    }

    public static void stop() {
        if (started) {
            AppLocationManager.stopLocation();
            started = false;
        }
    }
}
