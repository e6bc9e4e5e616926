package cn.belvivo.customer.util;

import java.util.Map;

import belvivo.sdk.track.TrackUtil2;

/**
 * Page tracking of the customer module: a page start, its end with the page's values, and a view
 * of a page object.
 */
public final class PageTrackUtil {

    private PageTrackUtil() {
    }

    public static void pageStart(Object page, String eventId) {
        TrackUtil2.trackPageStart(page, eventId);
    }

    public static void pageEnd(Object page, String eventId, Map<String, String> params) {
        TrackUtil2.pageEnd(page, eventId, params);
    }

    public static void trackObjectView(Object page, String eventId) {
        TrackUtil2.trackPageStart(page, eventId);
    }
}
