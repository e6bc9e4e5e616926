/*
 * Parses strings to int or long, falling back to double parsing and giving 0 for null or
 * unparseable text; also formats fen as yuan.
 */
package belvivo.sdk.basis.tool.utils;

/**
 * 字符串转数字，无法解析时返回 0
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    public static int toInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimals and exponents: "12.9" gives 12 (truncated) and "1e3" gives
                // 1000. A value past the int range, such as "3000000000", is clamped to
                // Integer.MAX_VALUE by the cast.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static long toLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /**
     * 分转元，两位小数，例如 1250 -> "12.50"
     */
    public static String toRMB(int fen) {
        // movePointLeft(2) on an int always gives scale 2, so setScale(2) never rounds; -5 gives
        // "-0.05".
        return new java.math.BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
