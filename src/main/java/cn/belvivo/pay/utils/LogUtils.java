/*
 * Forwards log calls to Logger3 with each tag prefixed by PREFIX, e.g. tag "UPPayUtil" is logged
 * as "pay_UPPayUtil". DEBUG is a mutable flag that UPPayUtil reads to choose its SDK mode.
 */
package cn.belvivo.pay.utils;

import belvivo.sdk.log.Logger3;

public class LogUtils {
    public static String PREFIX = "pay" + "_";

    public static boolean DEBUG = false;

    public static void e(String tag, String msg) {
        Logger3.e(PREFIX + tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger3.i(PREFIX + tag, msg);
    }

    @Deprecated
    public static void v(String tag, String msg) {
        Logger3.p(PREFIX + tag, msg);
    }

    public static void w(String tag, String msg) {
        Logger3.q(PREFIX + tag, msg);
    }

    @Deprecated
    public static void d(String tag, String msg) {
        Logger3.c(PREFIX + tag, msg);
    }
}
