package cn.belvivo.common.utils;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * Sizes and view helpers of the common module.
 */
public class DensityUtil {

    /**
     * dp to whole pixels on the app's screen density, rounded (1.5 dp at density 2 gives 3).
     */
    public static int dpToPx(float dp) {
        return SizeUtil.dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return SizeUtil.dpToPx(dp);
    }
}
