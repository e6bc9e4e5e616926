/*
 * Treats the app as debuggable when the debuggable flag is set in its application info or a
 * debugger is attached right now; either signal alone is enough.
 */
package cn.belvivo.runtimechecker;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;

/**
 * 调试状态检测
 *
 */

public class DebugChecker {


    public static boolean isDebuggable(Context context) {
        return hasDebugFlag(context) || isDebuggerAttached();
    }

    private static boolean hasDebugFlag(Context ctx) {
        return (ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    private static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

}
