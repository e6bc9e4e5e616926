/*
 * Thin static wrappers that pass an event id, and optionally a parameter map, straight to
 * TrackUtil2. Several of them make the same call under another name, and every call with params
 * passes null as TrackUtil2's second argument.
 */
package cn.belvivo.common.travel.util;

import java.util.HashMap;
import java.util.Map;

import belvivo.sdk.track.TrackUtil2;

/**
 * Tracking of the travel pages: events, actions, clicks and exposures, forwarded to
 * {@link TrackUtil2}.
 */
public final class TravelTrackUtil {

    private TravelTrackUtil() {
    }

    /**
     * Returns a new empty map on each call, for callers to fill and pass to the methods below.
     */
    public static HashMap<String, String> newParams() {
        return new HashMap<>();
    }

    public static void trackEvent(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void trackEvent(String eventId, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, null, params);
    }

    public static void trackEventWithParams(String eventId, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, null, params);
    }

    /**
     * Same call as trackEvent(String) and report(String).
     */
    public static void trackAction(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    /**
     * Same call as trackEvent(String, Map), trackEventWithParams and reportWithParams.
     */
    public static void trackActionWithParams(String eventId, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, null, params);
    }

    /** Reported at once instead of with the next batch. */
    public static void trackRealTimeAction(String eventId, Map<String, String> params) {
        TrackUtil2.trackStartEvent(eventId, null, params);
    }

    public static void trackClick(String eventId, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, null, params);
    }

    public static void trackShow(String eventId) {
        TrackUtil2.trackShow(eventId, null);
    }

    public static void report(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void reportWithParams(String eventId, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, null, params);
    }

    /**
     * The only wrapper that goes to TrackUtil2.trackCustom.
     */
    public static void reportCustom(String eventId, Map<String, String> params) {
        TrackUtil2.trackCustom(eventId, null, params);
    }
}
