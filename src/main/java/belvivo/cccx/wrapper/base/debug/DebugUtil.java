/*
 * Tells whether the running app is debuggable by testing the FLAG_DEBUGGABLE bit in its
 * application flags.
 */
package belvivo.cccx.wrapper.base.debug;

import android.content.pm.ApplicationInfo;

import belvivo.sdk.basis.tool.utils.CommonUtil;

public class DebugUtil {

    public static boolean isDebuggable() {
        return (CommonUtil.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
