// Stand-in for the closed Getui GS SDK's settings: the values are kept, nothing collects or uploads here.
package com.getui.gs.ias.core;

import android.content.Context;

public class GsConfig {

    private static boolean debugEnable;
    private static int macInterval;
    private static int advertisingIdInterval;
    private static int serialNumberInterval;
    private static int iccIdInterval;
    private static int locationGpsInterval;
    private static long eventUploadInterval;
    private static long profileUploadInterval;
    private static long sessionTimeoutMillis;
    private static long minAppActiveDuration;
    private static long maxAppActiveDuration;
    private static String installChannel;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void setMacInterval(Context context, int hours) {
        macInterval = hours;
    }

    public static void setAdvertisingIdInterval(Context context, int hours) {
        advertisingIdInterval = hours;
    }

    public static void setSerialNumberInterval(Context context, int hours) {
        serialNumberInterval = hours;
    }

    public static void setIccIdInterval(Context context, int hours) {
        iccIdInterval = hours;
    }

    public static void setLocationGPSInterval(Context context, int minutes) {
        locationGpsInterval = minutes;
    }

    public static void setEventUploadInterval(long millis) {
        eventUploadInterval = millis;
    }

    public static void setProfileUploadInterval(long millis) {
        profileUploadInterval = millis;
    }

    public static void setSessionTimeoutMillis(long millis) {
        sessionTimeoutMillis = millis;
    }

    public static void setMinAppActiveDuration(long millis) {
        minAppActiveDuration = millis;
    }

    public static void setMaxAppActiveDuration(long millis) {
        maxAppActiveDuration = millis;
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }
}
