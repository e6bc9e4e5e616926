/*
 * Forwards events, exposures and page start and end straight to the track SDK as static calls.
 * Unlike CustomerTrackUtil, it adds no business id, so callers supply every parameter themselves.
 */
package cn.belvivo.customer.util;

import java.util.Map;

import belvivo.sdk.track.TrackUtil2;

/**
 * Tracking of the customer (ride-hailing) pages: events, exposures and page start / end.
 */
public final class CustomerTracker {

    private CustomerTracker() {
    }

    public static void event(String eventId, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, null, params);
    }

    public static void show(String eventId, Map<String, String> params) {
        TrackUtil2.trackShow(eventId, null, params);
    }

    public static void startPage(Object page, String eventId) {
        TrackUtil2.trackPageStart(page, eventId);
    }

    public static void endPage(Object page, String eventId, Map<String, String> params) {
        TrackUtil2.pageEnd(page, eventId, params);
    }
}
