package cn.belvivo.common.util;

import java.math.BigDecimal;

public class PriceFormat {
    /**
     * Divides by one million and drops a trailing ".0"; 2500000 gives "2.5" and 3000000 gives "3".
     */
    public static String formatMega(long j) {
        double d2 = j / 1000000.0d;
        int i = (int) d2;
        if (i == d2) {
            return "" + i;
        }
        // truncate to one decimal place
        double doubleValue = new BigDecimal("" + d2).setScale(1, 1).doubleValue();
        int i2 = (int) doubleValue;
        if (i2 == doubleValue) {
            return "" + i2;
        }
        return "" + doubleValue;
    }

    /**
     * Divides by 100 without rounding; 150 gives "1.5" and 1234 gives "12.34".
     */
    public static String formatHundredths(long j) {
        double d2 = j / 100.0d;
        int i = (int) d2;
        if (i == d2) {
            return "" + i;
        }
        return "" + d2;
    }

    /**
     * Same as formatMega but by 100, truncated to one decimal; 1299 gives "12.9" and 1205 gives
     * "12".
     */
    public static String formatYuan(long j) {
        double d2 = j / 100.0d;
        int i = (int) d2;
        if (i == d2) {
            return "" + i;
        }
        // truncate to one decimal place
        double doubleValue = new BigDecimal("" + d2).setScale(1, 1).doubleValue();
        int i2 = (int) doubleValue;
        if (i2 == doubleValue) {
            return "" + i2;
        }
        return "" + doubleValue;
    }
}
