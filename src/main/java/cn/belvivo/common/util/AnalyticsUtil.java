/*
 * Creates empty parameter maps and passes an event id, page and parameters unchanged to
 * TrackUtil2.
 */
package cn.belvivo.common.util;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsUtil {
    public static HashMap<String, String> newParams() {
        return new HashMap<>();
    }

    public static void trackEvent(String eventId, String page, Map<String, String> map) {
        TrackUtil2.sendEvent(eventId, page, map);
    }
}
