package cn.belvivo.common.utils;

import android.graphics.Paint;
import android.graphics.Rect;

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

    public static int dp(float dp) {
        return SizeUtil.dpToPx(dp);
    }

    public static int dip2px(float dp) {
        return SizeUtil.dpToPx(dp);
    }

    /**
     * The bounds the paint gives the text (an empty rect for null text).
     */
    public static Rect getTextRect(Paint paint, String text) {
        Rect rect = new Rect();
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), rect);
        }
        return rect;
    }

    public static int dp2px(float dp) {
        return SizeUtil.dpToPx(dp);
    }
}
