/*
 * Sends click analytics events through StatTracker, turning up to four optional string parameters
 * into a map keyed param1 to param4. Each shorter click overload passes null for the next
 * parameter and forwards to the next longer one. Every path ends in sendClick.
 */
package com.belvivo.im.imui.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.track.StatTracker;

import java.util.HashMap;

/**
 * 埋点专用工具类
 */
public class EmbedmentUtil {

    /**
     * 将异常信息转换成字符串，方便用于埋点
     */
    public static String Exception2String(Exception e) {
        // Returns a fixed placeholder text for null, so the tracked value is never null.
        return e != null ? e.toString() : "exception is null";
    }

    /**
     * 埋点专用，专用于点击事件
     */
    public static void click(String eventId) {
        // The event-only form sends a null map rather than an empty one.
        sendClick(eventId, null);
    }

    /**
     * 埋点专用，专用于點擊事件
     */
    public static void click(String eventId, String param1) {
        click(eventId, param1, null);
    }

    /**
     * 埋点专用，專用於點擊事件
     */
    public static void click(String eventId, String param1, @Nullable String param2) {
        click(eventId, param1, param2, null);
    }

    /**
     * 埋点专用，專用於點擊事件
     */
    public static void click(String eventId, String param1, @Nullable String param2, @Nullable String param3) {
        click(eventId, param1, param2, param3, null);
    }

    /**
     * 埋点专用，專用於點擊事件
     */
    public static void click(String eventId, String param1, @Nullable String param2, @Nullable String param3, @Nullable String param4) {
        HashMap<String, String> values = new HashMap<>();
        // Null or empty parameters are left out of the map, so the keys can have gaps, for example
        // only param1 and param3.
        if (!TextUtils.isEmpty(param1))
            values.put("param1", param1);
        if (!TextUtils.isEmpty(param2))
            values.put("param2", param2);
        if (!TextUtils.isEmpty(param3))
            values.put("param3", param3);
        if (!TextUtils.isEmpty(param4))
            values.put("param4", param4);
        sendClick(eventId, values);
    }

    private static void sendClick(String eventId, HashMap<String, String> values) {
        StatTracker.onClick(eventId, null, values);
    }
}
