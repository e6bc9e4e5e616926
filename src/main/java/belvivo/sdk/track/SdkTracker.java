/*
 * Non-instantiable facade mapping its click, show and custom calls onto TrackUtil2; only custom
 * decides anything itself, choosing between a duration event and a plain custom event.
 */
package belvivo.sdk.track;

import java.util.Map;

/**
 * SDK 模块用的埋点入口：点击、曝光、自定义事件，转给 TrackUtil2
 */
public final class SdkTracker {

    private SdkTracker() {
    }

    public static void click(String eventId) {
        TrackUtil2.trackClick(eventId);
    }

    public static void clickWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackClick(eventId, page, params);
    }

    public static void show(String eventId, String page) {
        TrackUtil2.trackShow(eventId, page);
    }

    public static void showWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackShow(eventId, page, params);
    }

    /**
     * 自定义事件；duration 大于 0 时按时长事件上报（以现在为结束时刻）
     */
    public static void custom(String eventId, String page, long duration, Map<String, String> params) {
        // Example: duration 1500 at a current time of 10000 gives start 8500 and end 10000, and
        // trackDuration recomputes 1500; zero or a negative duration sends a TYPE_CUSTOM event
        // without timing.
        if (duration > 0) {
            long end = System.currentTimeMillis();
            TrackUtil2.trackDuration(eventId, page, end - duration, end, params);
        } else {
            TrackUtil2.trackCustom(eventId, page, params);
        }
    }
}
