package cn.belvivo.common.utils;

import java.math.BigDecimal;

/**
 * Prices the server gives in fen, shown in yuan: two decimals at most, trailing zeros dropped (1250 -> "12.5").
 */
public final class PriceFormatUtil {

    private PriceFormatUtil() {
    }

    public static String formatPrice(int fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
