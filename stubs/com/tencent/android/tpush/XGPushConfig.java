// Stand-in for the closed Tencent TPNS (XG) push SDK: keeps the settings it is given; the push service itself does not run here.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    static boolean debug;
    static boolean autoStart = true;
    static boolean otherPush;
    static boolean autoInit = true;
    static String miPushAppId;
    static String miPushAppKey;
    static String oppoPushAppId;
    static String oppoPushAppKey;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void enableAutoStart(Context context, boolean enable) {
        autoStart = enable;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void setAutoInit(boolean enable) {
        autoInit = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }

    public static void setOppoPushAppId(Context context, String appId) {
        oppoPushAppId = appId;
    }

    public static void setOppoPushAppKey(Context context, String appKey) {
        oppoPushAppKey = appKey;
    }
}
