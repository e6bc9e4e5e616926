package cn.belvivo.luxury.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * How the luxury pages show a use time or a flight's arrival, e.g. "12月15日 09:30".
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    /** An empty text for no time. */
    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(date);
    }

    /** A time in milliseconds; an empty text for none (0). */
    public static String format(long millis) {
        return millis <= 0 ? "" : format(new Date(millis));
    }
}
