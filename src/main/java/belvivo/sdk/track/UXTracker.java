/*
 * Static entry points for page code to record click and show (exposure) events. Each method passes
 * its arguments unchanged to the matching TrackUtil2 overload, so TrackUtil2 decides what happens
 * with null ids, pages or params.
 */
package belvivo.sdk.track;

import java.util.Map;

/**
 * 业务页面用的埋点入口：点击与曝光，转给 TrackUtil2
 */
public final class UXTracker {

    private UXTracker() {
    }

    public static void clickEvent(String eventId) {
        TrackUtil2.trackClick(eventId);
    }

    public static void clickEventWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, page, params);
    }

    public static void showEvent(String eventId, String page) {
        TrackUtil2.trackShow(eventId, page);
    }

    public static void showEventWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackShow(eventId, page, params);
    }
}
