package cn.belvivo.common.utils;

import belvivo.cccx.wrapper.base.debug.DebugUtil;

/**
 * The debug switch of the pages' extra logging and error toasts: on in debuggable builds only.
 */
public final class ClickGuard {

    private ClickGuard() {
    }

    public static boolean isDebug() {
        return DebugUtil.isDebuggable();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    public static boolean isLogEnabled() {
        return isDebug();
    }
}
