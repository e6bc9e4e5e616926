/*
 * A thin static layer over Logger3 that puts TAG_PREFIX in front of every tag, so all IM log lines
 * share one tag namespace. The one-argument info logs under the bare prefix.
 */
package com.belvivo.im.helper;

import belvivo.sdk.log.Logger3;

/**
 * 日志
 */
public class ImLog {
    /**
     * This field is public and mutable, and each method reads it at call time, so changing it
     * re-tags every later log line.
     */
    public static String TAG_PREFIX = "im_";


    @Deprecated
    public static boolean debugEnabled;

    public static void error(String tag, String msg) {
        Logger3.e(TAG_PREFIX + tag, msg);
    }

    public static void info(String tag, String msg) {
        Logger3.i(TAG_PREFIX + tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable throwable) {
        Logger3.errorWithThrowable(TAG_PREFIX + tag, msg, throwable);
    }

    public static void info(String msg) {
        Logger3.i(TAG_PREFIX, msg);
    }

    /**
     * A message for the integrator, logged only while debug logging is on.
     */
    public static void debug(String msg) {
        // The flag is off by default, since a static boolean starts false. Debug messages go out
        // through info(msg), at info level under the bare prefix.
        if (debugEnabled) {
            info(msg);
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        Logger3.verbose(TAG_PREFIX + tag, msg);
    }
}
