package cn.belvivo.aide.config;

import android.content.Context;
import android.content.SharedPreferences;

import cn.belvivo.aide.utils.AideInitUtils;

/**
 * Marks kept on the device for the errands: what was already shown for an order (a popup, its
 * red packet; a flag per order and kind), and whether the user agreed to the service agreement
 * (stored once an order was called with it).
 */
public final class OrderFlagUtil {

    private static final String PREFS = "aide_order_flags";
    private static final String PROTOCOL = "protocol_agreed";

    private OrderFlagUtil() {
    }

    private static SharedPreferences prefs() {
        return AideInitUtils.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(String orderNo, Object flag) {
        return orderNo + "#" + flag;
    }

    public static boolean isFlagged(String orderNo, Object flag) {
        return prefs().getBoolean(key(orderNo, flag), false);
    }

    public static void addFlag(String orderNo, Object flag) {
        prefs().edit().putBoolean(key(orderNo, flag), true).apply();
    }

    /** Same as isFlagged / addFlag (the pages' other names). */
    public static boolean hasRecord(String orderNo, Object flag) {
        return isFlagged(orderNo, flag);
    }

    public static boolean isShown(String orderNo, Object flag) {
        return isFlagged(orderNo, flag);
    }

    public static void markShown(String orderNo, Object flag) {
        addFlag(orderNo, flag);
    }

    public static boolean isProtocolAgreed() {
        return prefs().getBoolean(PROTOCOL, false);
    }

    public static void saveProtocolAgreed() {
        prefs().edit().putBoolean(PROTOCOL, true).apply();
    }
}
