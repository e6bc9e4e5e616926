package belvivo.sdk.basis.tool.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display.
 */
public final class DateUtil {

    private DateUtil() {
    }

    /**
     * The time (milliseconds since the epoch) in the given SimpleDateFormat pattern.
     */
    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
