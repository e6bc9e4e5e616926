/*
 * Non-instantiable pass-through: trackCustomEvent hands its three arguments unchanged to
 * TrackUtil2, which reports a TYPE_CUSTOM event.
 */
package belvivo.sdk.track;

import java.util.Map;

/**
 * 应用级自定义事件埋点，转给 TrackUtil2
 */
public final class AppEventTrackUtil {

    private AppEventTrackUtil() {
    }

    public static void trackCustomEvent(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackCustomEvent(eventId, page, params);
    }
}
