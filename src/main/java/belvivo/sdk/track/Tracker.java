package belvivo.sdk.track;

import com.tendcloud.tenddata.TalkingDataSDK;

import java.util.Map;

/**
 * 埋点的另一个入口，转给 {@link TrackUtil2}。
 */
public final class Tracker {

    private Tracker() {
    }

    public static void track(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEvent(eventId, page, params);
    }

    public static void trackEvent(String eventId) {
        TrackUtil2.trackEvent(eventId);
    }

    public static void trackEventWithParams(String eventId, String page, Map<String, String> params) {
        TrackUtil2.trackEventWithParams(eventId, page, params);
    }

    /**
     * 设备 OAID，取不到时为 null
     */
    public static String getOaid() {
        return TalkingDataSDK.getOAID(TrackUtil2.getContext());
    }
}
