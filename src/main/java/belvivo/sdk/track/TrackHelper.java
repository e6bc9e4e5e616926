/*
 * Non-instantiable facade forwarding each call to TrackUtil2, where the type is fixed: click
 * methods become TYPE_CLICK, show methods TYPE_SHOW, and track, trackEvent, trackWithParams and
 * sendEvent TYPE_EVENT. track and trackEvent are identical, as are trackWithParams and sendEvent.
 */
package belvivo.sdk.track;

import java.util.Map;

/**
 * 埋点的又一个入口：点击、曝光、事件，转给 {@link TrackUtil2}。
 */
public final class TrackHelper {

    private TrackHelper() {
    }

    public static void click(String eventId) {
        // No page and no parameters; report turns the missing map into an empty one.
        TrackUtil2.trackClick(eventId);
    }

    public static void click(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, page, params);
    }

    public static void show(String eventId, String page) {
        TrackUtil2.trackShow(eventId, page);
    }

    public static void showWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackShow(eventId, page, params);
    }

    public static void track(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void trackEvent(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void trackWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }

    public static void sendEvent(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }
}
