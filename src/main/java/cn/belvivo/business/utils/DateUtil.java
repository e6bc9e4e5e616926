package cn.belvivo.business.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The times the official-car pages show (the use time, a flight's arrival) and send (the flight
 * query's date).
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** The use time: 12月14日 09:30. */
    public static String formatDateTime(Date date) {
        return format("MM月dd日 HH:mm", date);
    }

    /** A flight's arrival day and time, from its milliseconds. */
    public static String formatTime(long millis) {
        return format("MM月dd日 HH:mm", new Date(millis));
    }

    /** A flight's day, from its milliseconds: 12月14日. */
    public static String formatDate(long millis) {
        return format("MM月dd日", new Date(millis));
    }

    /** The clock time of a flight's departure or arrival: 09:30. */
    public static String toTime(long millis) {
        return format("HH:mm", new Date(millis));
    }

    /** The flight day the user picked, as shown: 2026年12月14日. */
    public static String toDisplayDate(Date date) {
        return format("yyyy年MM月dd日", date);
    }

    /** The flight day as the flight query sends it: 2026-12-14. */
    public static String toRequestDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
