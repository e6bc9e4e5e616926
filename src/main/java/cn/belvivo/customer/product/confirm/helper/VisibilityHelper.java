package cn.belvivo.customer.product.confirm.helper;

import android.view.View;

/**
 * Shows a view with a short fade-in, or hides it at once.
 */
public class VisibilityHelper {

    private static final long FADE_DURATION = 200L;

    public void showOrHide(View view, boolean show) {
        view.animate().cancel();
        if (show) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(FADE_DURATION).start();
        } else {
            view.setAlpha(1f);
            view.setVisibility(View.GONE);
        }
    }
}
