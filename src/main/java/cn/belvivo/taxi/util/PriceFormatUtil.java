package cn.belvivo.taxi.util;

import java.util.Locale;

/**
 * Money on the taxi's pages: yuan with two decimals ("--.--" stands for a fee not computed yet).
 */
public final class PriceFormatUtil {

    private PriceFormatUtil() {
    }

    public static String format(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }
}
