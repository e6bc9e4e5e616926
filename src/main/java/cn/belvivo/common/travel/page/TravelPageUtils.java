package cn.belvivo.common.travel.page;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Layout helpers of the travel pages.
 */
public final class TravelPageUtils {

    private TravelPageUtils() {
    }

    /**
     * Keeps a page's bottom panel above the navigation bar: its bottom padding grows by the bar's
     * height whenever the window's insets arrive.
     */
    public static void applyBottomInset(View bottomView) {
        if (bottomView == null) {
            return;
        }
        final int paddingBottom = bottomView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(bottomView, (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottom + bars.bottom);
            return insets;
        });
    }
}
