package cn.belvivo.customer.util;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the 专车 pages, on top of the track SDK: events carry the 专车 business id (1).
 */
public class CustomerTrackUtil {

    private static final String BIZ_ID = "1";

    private static Map<String, String> withBiz(Map<String, String> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        if (!map.containsKey("BizId")) {
            map.put("BizId", BIZ_ID);
        }
        return map;
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
        TrackUtil2.trackEventWithParams(eventId, null, withBiz(params));
    }

    public static void click(String eventId) {
        TrackUtil2.trackClickWithParams(eventId, null, withBiz(null));
    }

    /** Starts the stay-time record of a page; paired with {@link #onPageEnd}. */
    public static void onPageStart(Object page, String eventId) {
        TrackUtil2.pageStart(page, eventId);
    }

    public static void onPageEnd(Object page, String eventId) {
        TrackUtil2.pageEnd(page, eventId, withBiz(null));
    }

    /** A page that was shown is hidden again: ends its stay-time record. */
    public static void onPageInvisible(Object page, String eventId) {
        TrackUtil2.pageEnd(page, eventId, withBiz(null));
    }

    /** An exposed object (a view opened on a page) is hidden: ends its exposure. */
    public static void trackObjectHide(Object page, String eventId) {
        TrackUtil2.pageEnd(page, eventId, withBiz(null));
    }

    /** Ends the exposure of an object with the parameters it was exposed with. */
    public static void trackObjectClose(Object page, String eventId, Map<String, String> params) {
        TrackUtil2.pageEnd(page, eventId, withBiz(params));
    }
}
