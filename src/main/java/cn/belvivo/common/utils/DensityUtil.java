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

    // The official cars' wait page sizes its loading view in dp
    /** Pixels to whole dp on the app's screen density. */
    public static int px2dp(int px) {
        return SizeUtil.pxToDp(px);
    }

    // ---- view helpers the valet pages call ----

    /** Makes every non-null view VISIBLE. */
    public static void show(android.view.View... views) {
        setVisibility(android.view.View.VISIBLE, views);
    }

    public static void showView(android.view.View view) {
        show(view);
    }

    public static void visible(android.view.View... views) {
        show(views);
    }

    /** Makes every non-null view GONE. */
    public static void hide(android.view.View... views) {
        setVisibility(android.view.View.GONE, views);
    }

    public static void hideView(android.view.View view) {
        hide(view);
    }

    public static void gone(android.view.View... views) {
        hide(views);
    }

    // The official cars' rating page reads its comment box through this
    /** The text in the box, trimmed ("" when none). */
    public static String getText(android.widget.EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    private static void setVisibility(int visibility, android.view.View... views) {
        for (android.view.View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /** Shows the string resource on a non-null view. */
    public static void setTextRes(android.widget.TextView view, int res) {
        if (view != null) {
            view.setText(res);
        }
    }

    /** Same as setTextSafely (the partner pay page's name for it). */
    public static void setText(android.widget.TextView view, String text) {
        setTextSafely(view, text);
    }

    /** Shows the text on a non-null view; null text shows as empty. */
    public static void setTextSafely(android.widget.TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    // The official cars' driver card and rating page
    public static void setGone(android.view.View view) {
        hide(view);
    }

    public static void setVisible(android.view.View view) {
        show(view);
    }

    // ---- The names the rideshare pages call (the errand pages call them too) ----

    public static void showViews(android.view.View... views) {
        show(views);
    }

    public static void hideViews(android.view.View... views) {
        hide(views);
    }

    // The errand pages' names
    public static void adjustViews(android.view.View... views) {
        show(views);
    }

    public static void invisible(android.view.View... views) {
        setVisibility(android.view.View.INVISIBLE, views);
    }

    public static void setVisibility(android.view.View view, int visibility) {
        setVisibility(visibility, view);
    }

    public static void updateText(android.widget.TextView view, String text) {
        setTextSafely(view, text);
    }

    /** Shows the view with the text. */
    public static void showText(android.widget.TextView view, String text) {
        setTextSafely(view, text);
        show(view);
    }

    public static void showTextRes(android.widget.TextView view, int res) {
        setTextRes(view, res);
        show(view);
    }

    public static void showHint(android.widget.TextView view, String hint) {
        if (view != null) {
            view.setHint(hint);
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    public static <T extends android.view.View> T findView(android.view.View parent, int id) {
        return parent == null ? null : (T) parent.findViewById(id);
    }

    public static <T extends android.view.View> T findViewById(android.view.View parent, int id) {
        return findView(parent, id);
    }

    public static void enable(android.view.View... views) {
        for (android.view.View view : views) {
            if (view != null) {
                view.setEnabled(true);
            }
        }
    }

    public static void disable(android.view.View... views) {
        for (android.view.View view : views) {
            if (view != null) {
                view.setEnabled(false);
            }
        }
    }

    /** The view and all in it take no touch until unlockView (a request under way). */
    public static void lockView(android.view.View view) {
        setEnabledTree(view, false);
    }

    public static void unlockView(android.view.View view) {
        setEnabledTree(view, true);
    }

    public static void lockTouch(android.view.View view) {
        lockView(view);
    }

    public static void unlockTouch(android.view.View view) {
        unlockView(view);
    }

    private static void setEnabledTree(android.view.View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledTree(group.getChildAt(i), enabled);
            }
        }
    }
}
