package cn.belvivo.aide.utils;

import android.view.View;

/**
 * The errand pages' bottom panel is measured before its first layout, so its height is known when
 * the map is fitted above it.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    public static void measureView(View view) {
        if (view != null) {
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(unspecified, unspecified);
        }
    }

    /** Same as measureView (the pages' other names for it). */
    public static void adjustView(View view) {
        measureView(view);
    }

    public static void init(View view) {
        measureView(view);
    }

    public static void adjustTopMargin(View view) {
        measureView(view);
    }

    public static void fitBottom(View view) {
        measureView(view);
    }

    public static void setup(View view) {
        measureView(view);
    }
}
