package cn.belvivo.luxury.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the luxury flight page.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /** Whether the time falls on today's calendar day (device time zone). */
    public static boolean isToday(long timeMillis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(timeMillis);
        Calendar now = Calendar.getInstance();
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** The day, e.g. "3月5日". */
    public static String formatShortDate(Date date) {
        return format(date, "M月d日");
    }

    /** Day and time, e.g. "3月5日 08:30". */
    public static String formatDate(Date date) {
        return format(date, "M月d日 HH:mm");
    }

    public static String formatDate(long timeMillis) {
        return formatDate(new Date(timeMillis));
    }

    /** The flight date the flight query takes: "yyyy-M-d" without zero padding, e.g. "2024-3-5". */
    public static String formatQueryDate(Date date) {
        return format(date, "yyyy-M-d");
    }

    private static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
