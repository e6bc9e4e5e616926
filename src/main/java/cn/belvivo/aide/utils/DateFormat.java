package cn.belvivo.aide.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the errand pages show them.
 */
public final class DateFormat {

    private DateFormat() {
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** An order's time in the order list: 12月15日 09:30. */
    public static String formatTime(long time) {
        return format("MM月dd日 HH:mm", new Date(time));
    }

    /** A booked time on the confirm page: 12月15日 09:30. */
    public static String formatUseTime(Date date) {
        return format("MM月dd日 HH:mm", date);
    }

    /** A delayed order's time: 2026-12-15 09:30. */
    public static String formatDate(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }
}
