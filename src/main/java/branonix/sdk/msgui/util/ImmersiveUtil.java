package branonix.sdk.msgui.util;

import android.os.Build;

/**
 * Whether the floating message may draw under the status bar (translucent status bar, Android 5.0
 * and later). The message cards then pad their content by the status bar height.
 */
public class ImmersiveUtil {

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isImmersive() {
        return isSupported();
    }
}
