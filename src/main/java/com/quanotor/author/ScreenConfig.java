package com.quanotor.author;

/**
 * 屏幕参数：宽、高（像素）与 densityDpi；为 0 时由 ScreenSizeActivity 从当前窗口取得
 */
public class ScreenConfig {
    public static int width;
    public static int height;
    public static int density;
}
