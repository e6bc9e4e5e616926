package cn.belvivo.intercity.util;

import java.util.Locale;

/**
 * Distances as the intercity pages show them.
 */
public class DistanceFormatUtil {

    /** The distance in kilometres with one decimal ("12.3"); under 0.1 km it shows as "0.1". */
    public static String format(float kilometres) {
        return String.format(Locale.CHINA, "%.1f", Math.max(kilometres, 0.1f));
    }
}
