package belvivo.sdk.ui.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import belvivo.sdk.ui.common.util.ResourceUtils;

/**
 * 屏幕尺寸，单位为px（应用 Resources 的 DisplayMetrics）
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return ResourceUtils.getResources2().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    /** 同 getScreenWidth */
    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** The width of the screen the context's resources describe. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the screen the context's resources describe. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
