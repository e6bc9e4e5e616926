/*
 * Forwards log calls to the SDK's LogUtil; i goes to its i, while d, log and debug all go to its
 * log.
 */
package cn.belvivo.cccx_rent.utils;

/**
 * The car rental's log calls, handed to the app's log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void i(String tag, String msg) {
        belvivo.sdk.log.LogUtil.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        belvivo.sdk.log.LogUtil.log(tag, msg);
    }

    public static void log(String tag, String msg) {
        belvivo.sdk.log.LogUtil.log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        belvivo.sdk.log.LogUtil.log(tag, msg);
    }
}
