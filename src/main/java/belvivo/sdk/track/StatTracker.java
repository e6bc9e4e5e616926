package belvivo.sdk.track;

/**
 * 点击统计，转给 {@link TrackUtil2}
 */
public final class StatTracker {

    private StatTracker() {
    }

    public static void onClick(String eventId) {
        TrackUtil2.click(eventId);
    }
}
