/*
 * Gives the status bar height in pixels from the platform's status_bar_height dimension.
 */
package belvivo.sdk.basis.tool.utils;

import android.content.Context;

/**
 * 状态栏
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * 系统 status_bar_height 尺寸，取不到时按 24dp 计算
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            context = CommonUtil.getContext();
        }
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // Used when the resource id is 0: 24dp, which is 72 px at density 3.
        return SizeUtil.dpToPx(24, context);
    }
}
