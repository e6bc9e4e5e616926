package cn.belvivo.cccx_rent.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** A rental's days: a day begun counts whole (as DateUtil2.formatDuration without hours). */
public final class DayCountUtil {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private DayCountUtil() {
    }

    /** The whole days from start to end, a part of a day counting as one; none when end is not after start. */
    public static int daysBetween(Calendar start, Calendar end) {
        long length = Math.max(0, end.getTimeInMillis() - start.getTimeInMillis());
        return (int) ((length + DAY - 1) / DAY);
    }

    /** daysBetween of two times in milliseconds. */
    public static int daysBetween(long start, long end) {
        long length = Math.max(0, end - start);
        return (int) ((length + DAY - 1) / DAY);
    }

    /** The day of the time ("12月15日"). */
    public static String formatDate(long time) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(new Date(time));
    }

    /** The weekday of the time ("周二"). */
    public static String formatWeek(long time) {
        return new SimpleDateFormat("EEE", Locale.CHINA).format(new Date(time));
    }

    /** The hour and minute of the time ("10:00"). */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }
}
