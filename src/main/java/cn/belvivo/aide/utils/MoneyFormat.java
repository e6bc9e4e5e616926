package cn.belvivo.aide.utils;

import java.math.BigDecimal;

/**
 * Amounts: the backend gives them in fen (cents); the pages show yuan with at most two decimals
 * and no trailing zeros (1250 -> "12.5", 1000 -> "10").
 */
public final class MoneyFormat {

    private MoneyFormat() {
    }

    public static String format(double fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public static String formatAmount(int fen) {
        return format(fen);
    }

    /** A number sent as text (an id); 0 when the text is empty or not a number. */
    public static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
