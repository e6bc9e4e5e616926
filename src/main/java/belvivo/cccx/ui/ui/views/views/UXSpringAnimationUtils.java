package belvivo.cccx.ui.ui.views.views;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;

/**
 * Spring-like entrance animations for panels and dialogs.
 */
public final class UXSpringAnimationUtils {

    private static final long DURATION = 350L;

    private UXSpringAnimationUtils() {
    }

    /**
     * Lets the view spring up from below its own height into place and makes it visible; a view not
     * laid out yet starts once it has its height.
     */
    public static void startBottomAnim(final View view) {
        if (view == null) {
            return;
        }
        if (view.getHeight() > 0) {
            springUp(view);
            return;
        }
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.INVISIBLE);
        }
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                springUp(view);
                return true;
            }
        });
    }

    private static void springUp(View view) {
        view.animate().cancel();
        view.setTranslationY(view.getHeight());
        view.setVisibility(View.VISIBLE);
        view.animate().translationY(0f).setDuration(DURATION)
                .setInterpolator(new OvershootInterpolator(0.8f)).start();
    }
}
