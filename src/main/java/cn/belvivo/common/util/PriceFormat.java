/*
 * Turns integer amounts into short decimal strings. Whole results print without a decimal point.
 * formatYuan (÷100) and formatMega (÷1,000,000) truncate the rest toward zero to one decimal,
 * while formatHundredths keeps every decimal the double prints.
 */
package cn.belvivo.common.util;

import java.math.BigDecimal;

public class PriceFormat {
    public static String formatMega(long amount) {
        double value = amount / 1000000.0d;
        int intValue = (int) value;
        if (intValue == value) {
            return "" + intValue;
        }
        // truncate to one decimal place
        double doubleValue = new BigDecimal("" + value).setScale(1, 1).doubleValue();
        int truncatedIntValue = (int) doubleValue;
        if (truncatedIntValue == doubleValue) {
            return "" + truncatedIntValue;
        }
        return "" + doubleValue;
    }

    public static String formatHundredths(long amount) {
        double value = amount / 100.0d;
        int intValue = (int) value;
        if (intValue == value) {
            return "" + intValue;
        }
        return "" + value;
    }

    public static String formatYuan(long amount) {
        double value = amount / 100.0d;
        int intValue = (int) value;
        if (intValue == value) {
            return "" + intValue;
        }
        // truncate to one decimal place
        double doubleValue = new BigDecimal("" + value).setScale(1, 1).doubleValue();
        int truncatedIntValue = (int) doubleValue;
        if (truncatedIntValue == doubleValue) {
            return "" + truncatedIntValue;
        }
        return "" + doubleValue;
    }
}
