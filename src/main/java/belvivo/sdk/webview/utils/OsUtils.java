/*
 * Compares the running API level with fixed thresholds, so callers can guard platform-specific
 * calls.
 */
package belvivo.sdk.webview.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class OsUtils {

    /**
     * Android 5.0 及以上
     */
    public static boolean isLollipopLater() {
        // LOLLIPOP is API level 21 and M is API level 23.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Android 6.0 及以上
     */
    public static boolean isMarshmallowLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
