package cn.belvivo.cccx_rent.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's margins (left, top, right, bottom, in px) inside the container that lays it out.
 */
public final class ViewMarginHelper {
    private ViewMarginHelper() {
    }

    public static void apply(View container, View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
        container.requestLayout();
    }
}
