package cn.belvivo.cccx_rent.utils;

import java.math.BigDecimal;

/**
 * The rental's amounts: the backend sends fen, the pages show yuan.
 */
public final class MoneyUtil {
    private MoneyUtil() {
    }

    /** Fen as yuan without trailing zeros (12800 shows as "128", 12850 as "128.5"). */
    public static String formatPrice(double fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    /** Fen as yuan ("256"). */
    public static String format(long fen) {
        return formatPrice(fen);
    }

    /** A discount in fen as yuan with its sign ("¥20"). */
    public static String formatDiscount(long fen) {
        return "¥" + formatPrice(fen);
    }

    /** An amount in fen as yuan with its sign ("¥20"). */
    public static String formatAmount(long fen) {
        return "¥" + formatPrice(fen);
    }

    /** Fen as yuan with its sign, from a fraction-free double ("¥3000"). */
    public static String formatAmount(double fen) {
        return "¥" + formatPrice(fen);
    }

    /** Fen as yuan with the unit after it, from a fraction-free double ("296元"). */
    public static String formatAmountWithUnit(double fen) {
        return formatPrice(fen) + "元";
    }

    /** Fen as yuan with the unit after it ("296元"). */
    public static String formatAmountWithUnit(long fen) {
        return formatPrice(fen) + "元";
    }

    /** A fee's amount or price, fen as yuan with its sign ("¥128"). */
    public static String formatMoney(double fen) {
        return "¥" + formatPrice(fen);
    }

    /** A deposit (fen) as yuan with its sign ("¥2000"). */
    public static String formatDepositAmount(double fen) {
        return "¥" + formatPrice(fen);
    }

    /** A deposit refunded (fen) as yuan with its sign ("¥3000"). */
    public static String formatRefundAmount(double fen) {
        return "¥" + formatPrice(fen);
    }

    /** A fee item's price or amount, fen as yuan with its sign ("¥20"). */
    public static String formatItemMoney(double fen) {
        return "¥" + formatPrice(fen);
    }
}
