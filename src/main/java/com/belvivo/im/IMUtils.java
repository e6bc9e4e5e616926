/*
 * Static helpers for an Android app: showing toasts only for non-empty text, checking the active
 * network and battery saver state through system services, and turning two millisecond timestamps
 * into the whole seconds between them.
 */
package com.belvivo.im;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * @program: Im
 * @description: 工具类
 */

public final class IMUtils {

    /**
     * Throwing here also blocks creation through reflection, so the class stays static-only.
     */
    private IMUtils() {
        throw new AssertionError("no instance");
    }

    /**
     * Toast一个短消息
     *
     * @param content 内容
     */
    public static void showToastShort(Context context, String content) {
        // Null or empty content shows nothing rather than an empty toast.
        if (!TextUtils.isEmpty(content)) {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Toast一个长消息
     *
     * @param content 内容
     */
    public static void showToastLong(Context context, String content) {
        if (!TextUtils.isEmpty(content)) {
            Toast.makeText(context, content, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * <br> Function: 判断网络是否已连接.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network info is null when there is no default network, so the null check must
        // come before isConnected.
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        return ((networkinfo != null) && networkinfo.isConnected());
    }


    public static boolean isPowerSave(Context context) {
        PowerManager ipm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // isPowerSaveMode exists from API 21; older devices always get false.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            return ipm.isPowerSaveMode();
        }
        return false;
    }

    /**
     * 计算两个时间点之间的相对秒数
     * @param baseTime 基础时间
     * @param currentTime 当前时间
     * @return 相对秒数，任一时间为0时返回0
     */
    public static long getRelativeTime(long baseTime, long currentTime) {
        if (baseTime != 0 && currentTime != 0) {
            // Integer division truncates toward zero: base 1000 and current 3500 give 2, and
            // swapping them gives -2.
            return (currentTime - baseTime) / 1000;
        }
        return 0;
    }
}
