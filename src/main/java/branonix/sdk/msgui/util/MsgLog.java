/*
 * Thin wrapper over android.util.Log that prefixes every tag with "MsgUi-", so a tag "Manager" is
 * logged as "MsgUi-Manager".
 */
package branonix.sdk.msgui.util;

import android.util.Log;

/**
 * Log of the floating message module, under one tag prefix.
 */
public class MsgLog {
    private static final String PREFIX = "MsgUi-";

    public static void debug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null"; debug and log both write at
        // debug level.
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(PREFIX + tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
