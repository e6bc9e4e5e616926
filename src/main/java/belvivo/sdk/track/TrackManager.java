/*
 * Non-instantiable facade over TrackUtil2; show, showWithParams and clickWithParams route through
 * this class's own trackShow and trackClick overloads, and the single-argument trackClick passes
 * an explicit null page and params. The page-stay pair marks a page with action=start and
 * action=end, naming it by the page object's simple class name.
 */
package belvivo.sdk.track;

import java.util.Map;

/**
 * 埋点的另一个入口，转给 {@link TrackUtil2}。
 */
public final class TrackManager {

    private TrackManager() {
    }

    public static void track(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }

    public static void trackEvent(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void trackClick(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, page, params);
    }

    public static void trackShow(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackShow(eventId, page, params);
    }

    public static void trackClick(String eventId) {
        TrackUtil2.trackClick(eventId, null, null);
    }

    public static void trackShow(String eventId, String page) {
        TrackUtil2.trackShow(eventId, page, null);
    }

    public static void show(String eventId, String page) {
        trackShow(eventId, page);
    }

    public static void showWithParams(String eventId, String page, Map<String, String> params) {
        trackShow(eventId, page, params);
    }

    public static void clickWithParams(String eventId, String page, Map<String, String> params) {
        trackClick(eventId, page, params);
    }

    // A page's stay time, as the luxury home records it
    public static void onPageStart(Object page, String eventId) {
        // No parameters beyond action=start; a null page object gives a null page name.
        TrackUtil2.pageStart(page, eventId);
    }

    public static void onPageEnd(Object page, String eventId, String pageName, Map<String, String> params) {
        // TrackUtil2.pageEnd copies params and then writes action=end, so a caller's own action
        // value is replaced.
        TrackUtil2.pageEnd(page, eventId, params);
    }
}
