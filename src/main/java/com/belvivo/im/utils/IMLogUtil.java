/*
 * Static facade over Logger3 that adds PREFIX to every tag before forwarding debug, info, warn and
 * error messages. The one-argument overloads log under the bare prefix.
 */
package com.belvivo.im.utils;

import belvivo.sdk.log.Logger3;

public class IMLogUtil {

    /**
     * Public and mutable, so reassigning it changes the tag of every later log call from this
     * class.
     */
    public static String PREFIX = "im_";


    @Deprecated
    public static boolean DEBUG = false;

    public static void d(String TAG, String msg) {
        Logger3.debug(PREFIX + TAG, msg);
    }

    public static void i(String msg) {
        Logger3.i(PREFIX, msg);
    }

    public static void i(String TAG, String msg) {
        Logger3.i(PREFIX + TAG, msg);
    }

    /**
     * The isDebug flag is not read; the message is logged at info level either way.
     */
    public static void i(boolean isDebug, String TAG, String msg) {
        Logger3.i(PREFIX + TAG, msg);
    }


    public static void w(String msg) {
        Logger3.warn(PREFIX, msg);
    }

    public static void w(String TAG, String msg) {
        Logger3.warn(PREFIX + TAG, msg);
    }

    /**
     * The isDebug flag is not read here either; the message always goes to the warn level.
     */
    public static void w(boolean isDebug, String TAG, String msg) {
        Logger3.warn(PREFIX + TAG, msg);
    }


    public static void e(String msg) {
        Logger3.e(PREFIX, msg);
    }

    public static void e(String TAG, String msg) {
        Logger3.e(PREFIX + TAG, msg);
    }
}
