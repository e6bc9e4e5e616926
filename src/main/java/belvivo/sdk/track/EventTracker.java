/*
 * Non-instantiable facade whose four methods each forward to a TrackUtil2 method: track sends a
 * TYPE_EVENT event with no page or params, and the other three pass page and params on as click,
 * event and show events.
 */
package belvivo.sdk.track;

import java.util.Map;

/**
 * 简单事件埋点入口，转给 TrackUtil2
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void track(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void trackClick(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, page, params);
    }

    public static void trackEvent(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }

    public static void trackShow(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackShow(eventId, page, params);
    }
}
