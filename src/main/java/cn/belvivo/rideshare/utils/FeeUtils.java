package cn.belvivo.rideshare.utils;

/**
 * Amounts the rideshare pages show: the server's fees are in fen, shown as yuan without a unit
 * (whole amounts drop the decimal: 2850 gives "28.5", 3000 gives "30").
 */
public class FeeUtils {

    public static String formatFee(long fen) {
        return FormatUtils.formatFenAsYuanNumber(fen);
    }

    /** A discount (in fen) as the yuan amount taken off. */
    public static String formatDiscount(long fen) {
        return FormatUtils.formatFenAsYuanNumber(fen);
    }
}
