/*
 * Sends one custom tracking event with an empty event name, carrying the given track type as its
 * only parameter, under param1.
 */
package com.belvivo.im.imui.util;

import androidx.annotation.NonNull;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;

public class ImTrackUtil {

    /**
     * 埋点
     */
    public static void trackMessageText(@NonNull String trackType) {
        HashMap<String, String> markParams = new HashMap<>();
        markParams.put("param1", trackType);
        TrackUtil2.trackCustomEvent("", null, markParams);
    }
}
