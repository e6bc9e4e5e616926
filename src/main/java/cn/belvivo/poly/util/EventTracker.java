package cn.belvivo.poly.util;

import java.util.HashMap;
import java.util.Map;

import cn.belvivo.embedment.core.SendDataUtil;

/**
 * The aggregated-call pages' events: their parameters, and the page shown and hidden events.
 */
public final class EventTracker {

    private EventTracker() {
    }

    /** Fresh event parameters, with the common ones the tracker adds to every event. */
    public static HashMap<String, String> newParams() {
        return SendDataUtil.getCustomMap();
    }

    /** The page came to the front. */
    public static void onPageShow(Object page, String eventId) {
        SendDataUtil.show(eventId, page.getClass().getSimpleName());
    }

    /** The page left the front. */
    public static void onPageHide(Object page, String eventId, Map<String, String> params) {
        SendDataUtil.show(eventId, page.getClass().getSimpleName(), params);
    }
}
