package cn.belvivo.cccx_rent.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The rental's numbers as shown: unlike {@link MoneyUtil} (fen in, sign added), these take yuan or
 * a plain quantity and give the digits only ("12.5", "2.50"); the callers add "¥" and the unit.
 */
public final class PriceFormatter {
    private PriceFormatter() {
    }

    /** Yuan with at most two decimals, without trailing zeros (12.5 shows as "12.5", 128.0 as "128"). */
    public static String formatAmount(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** A quantity with {@code scale} decimals ("2.50"), as the order's fee rows show it. */
    public static String formatNumber(double value, int scale) {
        return TimeFormatUtil.formatDecimal(value, scale);
    }

    /** The time in the first pattern when it falls in this year, else in the second (one with the year). */
    public static String formatTime(String thisYearPattern, String otherYearPattern, long time) {
        return TimeFormatUtil.formatTime(thisYearPattern, otherYearPattern, time);
    }
}
