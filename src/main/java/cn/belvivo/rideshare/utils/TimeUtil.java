package cn.belvivo.rideshare.utils;

/**
 * Times of the usual routes, which keep their start as a clock time ("HH:mm").
 */
public class TimeUtil {

    /**
     * The route's next start from its clock time, as millis text (the same instant the home strip
     * sends as "startTime", DateTimeUtils.getNextTodayMillis).
     */
    public static String formatTime(String clockTime) {
        return String.valueOf(DateTimeUtils.getNextTodayMillis(clockTime));
    }
}
