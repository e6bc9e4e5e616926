package belvivo.sdk.track;

import java.util.Map;

/**
 * 埋点的另一个入口，转给 {@link TrackUtil2}。
 */
public final class TrackManager {

    private TrackManager() {
    }

    public static void track(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }
}
