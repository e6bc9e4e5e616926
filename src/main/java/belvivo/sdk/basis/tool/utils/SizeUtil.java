/*
 * Converts between dp, sp and px. Display metrics come from the given context, else from
 * CommonUtil.getContext(), else from the system resources.
 */
package belvivo.sdk.basis.tool.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * dp / px 换算
 */
public final class SizeUtil {

    private SizeUtil() {
    }

    private static DisplayMetrics metrics(Context context) {
        if (context == null) {
            context = CommonUtil.getContext();
        }
        return context != null ? context.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return dpToPx(dp, null);
    }

    /**
     * For Kotlin callers with whole dp values.
     */
    public static int dpToPx(int dp) {
        return dpToPx((float) dp, null);
    }

    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example:
        // 10dp at density 2.75 is 27.5, which gives 28 px.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    public static int sp2px(float sp, Context context) {
        return (int) (sp * metrics(context).scaledDensity + 0.5f);
    }

    public static int pxToDp(float px) {
        return (int) (px / metrics(null).density + 0.5f);
    }

    public static int px2dp(float px, Context context) {
        return (int) (px / metrics(context).density + 0.5f);
    }
}
