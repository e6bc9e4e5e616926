/*
 * Finds the Activity behind a context by unwrapping ContextWrapper layers; getActivity and
 * fromContext only call findActivity.
 */
package cn.belvivo.cccx_rent.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The activity behind a view's context (views may hold a wrapped context).
 */
public final class ActivityUtil2 {
    private ActivityUtil2() {
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            // Checked before unwrapping, since an Activity is itself a ContextWrapper; a null or
            // non-wrapper context ends the loop with null.
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        return findActivity(context);
    }

    public static Activity fromContext(Context context) {
        return findActivity(context);
    }
}
