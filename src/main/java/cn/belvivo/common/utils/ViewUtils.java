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

    // The errand pages' titles
    /** Shows the string resource on a non-null view; 0 (no text) leaves the view as it is. */
    public static void setText(android.widget.TextView view, int res) {
        if (view != null && res != 0) {
            view.setText(res);
        }
    }

    /** A title text with no text is hidden, one with text shown. */
    public static void setupView(android.widget.TextView view) {
        if (view != null) {
            view.setVisibility(android.text.TextUtils.isEmpty(view.getText()) ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }

    // The rideshare fee card's coupon labels
    /** Makes each non-null view visible. */
    public static void show(android.view.View... views) {
        for (android.view.View view : views) {
            if (view != null) {
                view.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /** Takes each non-null view out of the layout (GONE). */
    public static void hide(android.view.View... views) {
        for (android.view.View view : views) {
            if (view != null) {
                view.setVisibility(android.view.View.GONE);
            }
        }
    }
}
