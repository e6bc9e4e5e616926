/*
 * Sets the right-hand buttons' bottom margin to the bottom panel's height, so they sit just above
 * it; a null view does nothing.
 */
package cn.belvivo.aide.utils;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the home's right-hand buttons just above its bottom panel.
 */
public final class RightButtonUtil {

    private RightButtonUtil() {
    }

    public static void updatePosition(View buttons, int bottomHeight) {
        if (buttons == null) {
            return;
        }
        ViewGroup.LayoutParams params = buttons.getLayoutParams();
        // Only margin-aware params carry a bottom margin; with any other kind nothing changes.
        // Setting the params back makes the view lay out again.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomHeight;
            buttons.setLayoutParams(params);
        }
    }
}
