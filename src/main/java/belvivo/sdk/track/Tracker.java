/*
 * Static entry points for event tracking: each public method passes its arguments unchanged to a
 * TrackUtil2 method, with two exceptions. clickWithParams first builds a params map from one
 * string, and getOaid asks TalkingDataSDK for the OAID using the context held by TrackUtil2.
 */
package belvivo.sdk.track;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

/**
 * 埋点的另一个入口，转给 {@link TrackUtil2}。
 */
public final class Tracker {

    /**
     * The private constructor means the class cannot be instantiated from outside; callers use
     * only the static methods.
     */
    private Tracker() {
    }

    /**
     * Forwards to the same TrackUtil2 method as trackEvent(String, String, Map), so the two names
     * are aliases.
     */
    public static void track(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }

    public static void track(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void trackWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackWithParams(eventId, page, params);
    }

    public static void trackEvent(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void click(String eventId) {
        TrackUtil2.click(eventId);
    }

    public static void trackEvent(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }

    public static void trackClick(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, page, params);
    }

    public static void trackExposure(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackExposure(eventId, page, params);
    }

    /** extra goes as param1. */
    public static void clickWithParams(String eventId, String extra) {
        // A new map is passed even when extra is null or empty, so TrackUtil2 always receives a
        // non-null map and a null page. For example, clickWithParams("e", "") sends {} and
        // clickWithParams("e", "x") sends {param1=x}.
        Map<String, String> params = new java.util.HashMap<>();
        if (extra != null && extra.length() > 0) {
            params.put("param1", extra);
        }
        TrackUtil2.trackClick(eventId, null, params);
    }

    public static void show(String eventId, String page) {
        TrackUtil2.trackShow(eventId, page);
    }

    public static void trackEventWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEventWithParams(eventId, page, params);
    }

    /**
     * 设备 OAID，取不到时为 null
     */
    public static String getOaid() {
        // The context comes from TrackUtil2, so the lookup depends on whatever context that class
        // currently holds.
        return TalkingDataSDK.getOAID(TrackUtil2.getContext());
    }
}
