package cn.belvivo.business.utils;

import java.math.BigDecimal;

/**
 * Fees are kept in fen (cents); the pages show yuan without trailing zeros (12, 12.5, 12.34).
 */
public final class MoneyUtils {

    private MoneyUtils() {
    }

    public static String format(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** An amount the backend sends already in yuan, shown with two decimals. */
    public static String formatAmount(double yuan) {
        return BigDecimal.valueOf(yuan).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
