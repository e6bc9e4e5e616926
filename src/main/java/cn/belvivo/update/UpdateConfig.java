package cn.belvivo.update;

import android.content.Context;

import cn.belvivo.update.core.UXAppUpdateNew;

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
    /**
     * Shortest time between two download progress reports, in ms.
     */
    private static long progressInterval = 500L;

    /**
     * Creates the updater against baseUrl; a later call keeps the first updater.
     */
    public static void init(Context context, String baseUrl) {
        UXAppUpdateNew.init(context, baseUrl);
    }

    /**
     * The updater init created, or null before init (and after UXAppUpdateNew.release).
     */
    public static UXAppUpdateNew getUpdater() {
        return UXAppUpdateNew.getInstance();
    }

    public static void setProgressInterval(long intervalMillis) {
        progressInterval = intervalMillis;
    }

    public static long getProgressInterval() {
        return progressInterval;
    }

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
