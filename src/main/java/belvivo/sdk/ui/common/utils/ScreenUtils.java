package belvivo.sdk.ui.common.utils;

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

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
