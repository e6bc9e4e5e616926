package cn.belvivo.customer.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Height animations of the rows at the bottom of the 专车 home (the time row), reported frame by
 * frame so the page can move the buttons above them along.
 */
public class BottomAnimator {

    /** Passed to {@link BottomAnimatorCallback#onHeightChange} once the animation has ended. */
    public static final int ANIMATION_END = -1000;

    private static final long DURATION = 200;

    private static final Map<View, ValueAnimator> RUNNING = new WeakHashMap<>();

    public interface BottomAnimatorCallback {
        /**
         * @param animateHeight the row's current height (px), or {@link #ANIMATION_END} at the end
         */
        void onHeightChange(int animateHeight);
    }

    /**
     * Shows (VISIBLE) or hides (GONE) view by growing it from 0 to its full height, or shrinking
     * it to 0, then leaves it at its own height and the wanted visibility.
     */
    public static void animateVisibility(final View view, final int visibility, final BottomAnimatorCallback callback) {
        ValueAnimator running = RUNNING.remove(view);
        if (running != null) {
            running.cancel();
        }
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originHeight = lp.height;
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int fullHeight = originHeight > 0 ? originHeight : view.getMeasuredHeight();
        final boolean show = visibility == View.VISIBLE;
        ValueAnimator animator = show ? ValueAnimator.ofInt(0, fullHeight) : ValueAnimator.ofInt(fullHeight, 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int height = (int) animation.getAnimatedValue();
                lp.height = height;
                view.setLayoutParams(lp);
                if (callback != null) {
                    callback.onHeightChange(height);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (RUNNING.get(view) == animation) {
                    RUNNING.remove(view);
                }
                lp.height = originHeight;
                view.setLayoutParams(lp);
                view.setVisibility(visibility);
                if (callback != null) {
                    callback.onHeightChange(ANIMATION_END);
                }
            }
        });
        if (show) {
            view.setVisibility(View.VISIBLE);
        }
        RUNNING.put(view, animator);
        animator.start();
    }

    /** Sets the bottom margin (px) of a view inside a margin layout. */
    public static void setBottomMargin(View view, int bottomMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.bottomMargin = bottomMargin;
        view.setLayoutParams(lp);
    }
}
