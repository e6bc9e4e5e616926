package belvivo.sdk.ui.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

/**
 * Facts about the device's screen read from the system's own resources.
 */
public class DeviceUtils {

    /**
     * The system defines a separate, taller status-bar height.
     */
    public static boolean hasLargeStatusBar() {
        Resources res = Resources.getSystem();
        return res.getIdentifier("status_bar_height_large", "dimen", "android") != 0;
    }

    /**
     * The built-in display declares a cutout (API 28+).
     */
    public static boolean isNotchDevice(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        Resources res = context.getResources();
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        return id != 0 && !TextUtils.isEmpty(res.getString(id));
    }
}
