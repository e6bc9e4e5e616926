package cn.belvivo.business.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import cn.belvivo.common.utils.DensityUtil;

/**
 * The official-car pages' animations: a panel growing or shrinking in height, a bar sliding in,
 * a loading icon turning.
 */
public final class AnimationUtils {

    private static final long DURATION = 300L;

    /** Told when an animation has run to its end. */
    public interface AnimEndCallback {
        void onAnimEnd();
    }

    private AnimationUtils() {
    }

    /** Shows the view, growing from nothing to height (px). */
    public static void expandView(final View view, float height) {
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, (int) height, null);
    }

    /** Shrinks the view from height (px) to nothing, then hides it. */
    public static void collapseView(final View view, float height) {
        animateHeight(view, (int) height, 0, new AnimEndCallback() {
            @Override
            public void onAnimEnd() {
                view.setVisibility(View.GONE);
            }
        });
    }

    /** Changes the view's height from one value to another (px); the callback follows the end. */
    public static void animateHeight(final View view, int from, int to, final AnimEndCallback callback) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        if (callback != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    callback.onAnimEnd();
                }
            });
        }
        animator.start();
    }

    /** Shows the view sliding down from fromDp above its place to toDp. */
    public static void slideView(int fromDp, int toDp, View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(view, "translationY", -DensityUtil.dpToPx(fromDp), -DensityUtil.dpToPx(toDp))
                .setDuration(DURATION).start();
    }

    /** Turns the view (a loading icon) until it is hidden. */
    public static void startRotation(final View view) {
        final ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f);
        rotation.setDuration(1000L);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (view.getVisibility() != View.VISIBLE) {
                    animation.cancel();
                }
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                rotation.cancel();
                v.removeOnAttachStateChangeListener(this);
            }
        });
        rotation.start();
    }
}
