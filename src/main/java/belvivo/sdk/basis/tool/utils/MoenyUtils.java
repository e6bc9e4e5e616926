package belvivo.sdk.basis.tool.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Money conversions between fen (the unit the server sends) and yuan (the unit shown).
 */
public class MoenyUtils {

    /**
     * 分转元：always two decimals, with "," between thousands, e.g. 123456 -> "1,234.56".
     */
    public static String changeF2Y(Long fen) {
        BigDecimal yuan = new BigDecimal(fen == null ? 0L : fen).divide(new BigDecimal(100));
        return new DecimalFormat("#,##0.00").format(yuan);
    }

    /**
     * Same as {@link #changeF2Y(Long)} for an amount in fen given as text; a non-number throws
     * NumberFormatException.
     */
    public static String changeF2Y(String fen) {
        return changeF2Y(Long.valueOf(fen.trim()));
    }
}
