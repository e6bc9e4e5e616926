/*
 * Forwards pop-player logs to Logger3 with a prefixed tag: for example, "PopPlayerActivity" is
 * logged as "PopPlayer_PopPlayerActivity". info and error are aliases of i and e.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.log.Logger3;

/**
 * pop 插播的日志，tag 统一加 "PopPlayer_" 前缀
 */
public final class PopPlayerLogger {

    private static final String PREFIX = "PopPlayer_";

    private PopPlayerLogger() {
    }

    public static void i(String tag, String msg) {
        Logger3.i(PREFIX + tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger3.e(PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
