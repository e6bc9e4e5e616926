/*
 * Sends tracking events with up to four optional string parameters to TrackUtil2.trackEvent. Each
 * shorter overload passes null for the missing parameters down to trackEventWithParams4, which
 * leaves out empty values. trackEvent alone sends a null map instead.
 */
package com.belvivo.im.imui.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;

public class TrackHelper {

    public static void trackEvent(String eventCode) {
        sendTrackEvent(eventCode, null);
    }

    public static void trackEventWithParam1(String eventCode, String param1) {
        trackEventWithParams2(eventCode, param1, null);
    }

    public static void trackEventWithParams2(String eventCode, String param1, @Nullable String param2) {
        trackEventWithParams3(eventCode, param1, param2, null);
    }

    public static void trackEventWithParams3(String eventCode, String param1, @Nullable String param2, @Nullable String param3) {
        trackEventWithParams4(eventCode, param1, param2, param3, null);
    }

    public static void trackEventWithParams4(String eventCode, String param1, @Nullable String param2, @Nullable String param3, @Nullable String param4) {
        HashMap<String, String> markParams = new HashMap<>();
        // Keys keep their positions: ("e", "a", null, "c") sends {param1=a, param3=c}.
        if (!TextUtils.isEmpty(param1)) {
            markParams.put("param1", param1);
        }

        if (!TextUtils.isEmpty(param2)) {
            markParams.put("param2", param2);
        }

        if (!TextUtils.isEmpty(param3)) {
            markParams.put("param3", param3);
        }

        if (!TextUtils.isEmpty(param4)) {
            markParams.put("param4", param4);
        }

        sendTrackEvent(eventCode, markParams);
    }

    private static void sendTrackEvent(String eventCode, HashMap<String, String> markParams) {
        TrackUtil2.trackEvent(eventCode, null, markParams);
    }
}
