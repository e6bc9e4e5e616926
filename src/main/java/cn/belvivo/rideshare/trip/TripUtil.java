package cn.belvivo.rideshare.trip;

/**
 * Guards the trip pages' entries against double taps: a tap within 800 ms of the last accepted one
 * is a fast click (the interval of utils.ThrottledClickListener).
 */
public class TripUtil {

    private static final long INTERVAL_MILLIS = 800;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL_MILLIS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
