package cn.belvivo.customer.utils;

import belvivo.sdk.track.TrackUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and click tracking of the 专车 home: every event carries the 专车 business id.
 */
public class PageTracker {

    private static Map<String, String> bizParams(Map<String, String> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        map.put("BizId", "1");
        return map;
    }

    public static void click(String eventId) {
        TrackUtil2.trackClickWithParams(eventId, null, bizParams(null));
    }

    /** Starts the stay-time record of the page. */
    public static void pageStart(Object page, String eventId) {
        TrackUtil2.pageStart(page, eventId);
    }

    /** Ends the stay-time record of the page with the page's values. */
    public static void pageEnd(Object page, String eventId, Map<String, String> params) {
        TrackUtil2.pageEnd(page, eventId, bizParams(params));
    }
}
