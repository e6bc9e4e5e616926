package cn.belvivo.intercity.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the intercity pages show them.
 */
public class TimeFormatUtil {

    /** The clock time of the moment (milliseconds since the epoch), as "HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }
}
