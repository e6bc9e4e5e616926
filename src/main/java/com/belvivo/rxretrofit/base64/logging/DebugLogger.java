/*
 * Forwards log lines to Logger2 only while a process-wide static flag is on; the flag starts off
 * and setEnabled switches it.
 */
package com.belvivo.rxretrofit.base64.logging;

import belvivo.sdk.log.Logger2;

public class DebugLogger {

    private static boolean enabled = false;

    public static void log(String tag, String message) {
        if (enabled) {
            Logger2.log(tag, message);
        }
    }

    public static void setEnabled(boolean enabled) {
        DebugLogger.enabled = enabled;
    }
}
