package cn.belvivo.common.utils;

import android.view.View;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * Null-safe helpers for views. The Go pages call the view helpers under this name; they are
 * DensityUtil's (one helper under two names).
 */
public class ViewUtil extends DensityUtil {

    /**
     * Sets text on view; a null view is skipped.
     */
    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    /** Sets a number as view's text; a null view is skipped. */
    public static void setIntText(TextView view, int number) {
        setText(view, String.valueOf(number));
    }

    /** Enables every non-null view. */
    public static void enableViews(View... views) {
        setEnabled(true, views);
    }

    /** Disables every non-null view. */
    public static void disableViews(View... views) {
        setEnabled(false, views);
    }

    private static void setEnabled(boolean enabled, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    /** Sets the string of resId on view; a null view is skipped. */
    public static void setText(TextView view, int resId) {
        if (view != null) {
            view.setText(resId);
        }
    }

    /**
     * Makes every non-null view GONE.
     */
    public static void hideViews(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /** Empties the text of a non-null view (the Go cards' cleared names). */
    public static void clearText(TextView view) {
        setText(view, "");
    }

    /** Puts the drawable left of a non-null view's text (the Go comments' like icon). */
    public static void setTextDrawable(android.content.Context context, int drawableRes, TextView view) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(
                    androidx.core.content.ContextCompat.getDrawable(context, drawableRes), null, null, null);
        }
    }

    /** Shows the text in a non-null view, which is gone while the text is empty. */
    public static void setTextVisible(TextView view, String text) {
        if (view != null) {
            view.setText(text);
            view.setVisibility(android.text.TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public static int dpToPx(float dp) {
        return SizeUtil.dpToPx(dp);
    }

    /** Puts the drawable above a non-null view's text (a list's empty or error picture). */
    public static void setTopDrawable(android.content.Context context, int drawableRes, TextView view) {
        if (view != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(null,
                    androidx.core.content.ContextCompat.getDrawable(context, drawableRes), null, null);
        }
    }

    /** The tip's text in a non-null view (a list's empty or error note). */
    public static void setTipText(TextView view, String text) {
        setText(view, text);
    }
}
