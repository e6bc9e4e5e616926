package cn.belvivo.common.utils;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * Sizes of the business pages' views.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** dp in pixels on this screen. */
    public static int dpToPx(int dp) {
        return SizeUtil.dpToPx(dp);
    }

    /** dp (fractional) in pixels on this screen. */
    public static int dpToPx(float dp) {
        return SizeUtil.dpToPx(dp);
    }
}
