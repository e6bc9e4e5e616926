package cn.belvivo.cccx_go.util;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.StatusBarUtils;

/**
 * Screen measures the Go pages lay themselves out by.
 */
public class ScreenUtil {

    /**
     * The status bar's height in pixels (the system's status_bar_height, 24dp when it has none).
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }
}
