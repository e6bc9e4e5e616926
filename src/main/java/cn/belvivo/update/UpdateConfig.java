package cn.belvivo.update;

/**
 * Settings of the app update check.
 */
public class UpdateConfig {

    /**
     * When set, the update check asks for the 32-bit package regardless of the device (see
     * UXAppUpdateNew); the app starts with it off.
     */
    private static boolean autoCheckEnabled;
    /**
     * Small icon of the download notification.
     */
    private static int notificationIcon;

    public static boolean isAutoCheckEnabled() {
        return autoCheckEnabled;
    }

    public static void setAutoCheckEnabled(boolean enabled) {
        autoCheckEnabled = enabled;
    }

    public static void setMode(int notificationIconRes) {
        notificationIcon = notificationIconRes;
    }
}
