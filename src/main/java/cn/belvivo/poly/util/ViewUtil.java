package cn.belvivo.poly.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Layout changes of the aggregated-call pages.
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** Sets the view's bottom margin (pixels), when its parent gives it margins. */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.bottomMargin = bottomMargin;
            view.setLayoutParams(params);
        }
    }
}
