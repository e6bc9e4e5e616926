/*
 * Slides a view on its absolute y between -96dp and 0, keeping one animator per instance. A call
 * for the direction already running returns null and changes nothing. Otherwise any earlier
 * animator is cancelled, and a new 150 ms animator is started and returned.
 */
package cn.belvivo.customer.product.confirm.estimate;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import belvivo.sdk.basis.tool.utils.SizeUtil;

public class ViewSlideAnimator {

    private ObjectAnimator animator;
    private boolean visible;
    public ObjectAnimator slideView(View view, boolean show) {
        // Showing slides from -96dp to 0, and hiding does the reverse.
        int srcY = show ? - SizeUtil.dpToPx(96) : 0;
        int dstY = show ? 0 : - SizeUtil.dpToPx(96);
        // A running animator in the other direction is cancelled and replaced.
        if (animator == null || !animator.isRunning() || visible != show) {
            if (animator != null) {
                // Listeners are removed before cancel, so the old animation's end callback cannot
                // change visibility after the new one starts.
                animator.removeAllListeners();
                animator.cancel();
            }
            animator = ObjectAnimator.ofFloat(view, "y", srcY, dstY);
            visible = show;
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The view is made visible at start even when hiding, so it stays on screen
                    // while it slides out.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(show ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(150);
            animator.start();
            return animator;
        }
        // The same direction is already running, so no new animator is started.
        return null;
    }
}
