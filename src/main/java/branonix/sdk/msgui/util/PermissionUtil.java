package branonix.sdk.msgui.util;

import android.os.Build;
import android.provider.Settings;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * Window permissions of the floating message.
 */
public class PermissionUtil {

    /**
     * A phone-type overlay window needs the "draw over other apps" permission from Android 6.0;
     * below that it is granted at install time.
     */
    public static boolean canUsePhoneWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(CommonUtil.getContext());
        }
        return true;
    }

    /**
     * Whether the window permission this class checks (drawing over other apps) is granted.
     */
    public static boolean isGranted() {
        return canUsePhoneWindow();
    }
}
