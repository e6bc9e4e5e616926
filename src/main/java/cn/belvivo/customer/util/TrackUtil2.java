/*
 * Thin static wrappers over the SDK TrackUtil that pass null for its extra argument. The page-view
 * and page-exit calls catch and print exceptions, so a tracking failure does not reach the caller.
 * The event calls let exceptions through.
 */
package cn.belvivo.customer.util;

import java.util.HashMap;
import java.util.Map;

public class TrackUtil2 {
    /**
     * Returns a raw, untyped HashMap for callers to fill with event parameters.
     */
    public static HashMap newTrackParams() {
        return new HashMap();
    }

    public static void trackEvent(String id) {
        belvivo.sdk.track.TrackUtil.trackEvent(id);
    }

    public static void trackEventWithParams(String id, Map<String, String> map) {
        belvivo.sdk.track.TrackUtil.trackEventWithParams(id, null, map);
    }

    /**
     * Any exception from the SDK is printed and swallowed here.
     */
    public static void trackPageView(Object page,String id) {
        try {
            belvivo.sdk.track.TrackUtil.trackPageView(page, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPageViewWithParams(Object page,String id,Map<String, String> map) {
        try {
            belvivo.sdk.track.TrackUtil.trackPageViewWithParams(page, id,null, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackPageExit(Object page, String id) {
        try {
            belvivo.sdk.track.TrackUtil.trackPageExit(page, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendEventWithMap(String id,Map<String,String> map) {
        belvivo.sdk.track.TrackUtil.sendEvent(id,null, map);
    }

    /**
     * 实时统计接口
     */
    public static void sendRealTimeEvent(String eventId, Map<String, String> params) {
        // Adds "real_time" = "true" into the caller's own map, so that map is modified. A null map
        // is sent without the marker.
        if (params != null) {
            params.put("real_time", "true");
        }
        sendEventWithMap(eventId, params);
    }


}
