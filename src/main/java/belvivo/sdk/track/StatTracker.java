/*
 * Non-instantiable facade over TrackUtil2 with overloads for clicks, events, shows and page marks;
 * overloads without params pass null, which report replaces with an empty map, and onEvent takes
 * the same route as the three-argument track.
 */
package belvivo.sdk.track;

/**
 * 点击统计，转给 {@link TrackUtil2}
 */
public final class StatTracker {

    private StatTracker() {
    }

    public static void onClick(String eventId) {
        // The single-argument click reports a TYPE_CLICK event with neither page nor parameters.
        TrackUtil2.click(eventId);
    }

    // The car rental's calls (page and parameters).
    public static void onClick(String eventId, String page) {
        TrackUtil2.click(eventId, page, null);
    }

    public static void onClick(String eventId, String page, java.util.Map<String, String> params) {
        TrackUtil2.click(eventId, page, params);
    }

    public static void track(String eventId, String page, java.util.Map<String, String> params) {
        TrackUtil2.track(eventId, page, params);
    }

    public static void track(String eventId, String page) {
        TrackUtil2.track(eventId, page, null);
    }

    public static void onEvent(String eventId, String page, java.util.Map<String, String> params) {
        TrackUtil2.track(eventId, page, params);
    }

    public static void show(String eventId, String page) {
        TrackUtil2.show(eventId, page);
    }

    public static void onShow(String eventId, String page, java.util.Map<String, String> params) {
        TrackUtil2.show(eventId, page, params);
    }

    // The rental price calendar's page start and end
    public static void onPageStart(String eventId, String page) {
        // Sent through trackPage as a TYPE_PAGE event carrying only the event id and page, with no
        // parameters.
        TrackUtil2.trackPage(eventId, page);
    }

    public static void onPageEnd(String eventId, String page) {
        TrackUtil2.trackPage(eventId, page);
    }
}
