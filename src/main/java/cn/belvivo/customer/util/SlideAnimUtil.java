/*
 * Shows and hides views with ValueAnimator: hideWithSlide and showWithSlide slide a view by
 * animating its bottom margin, and animateHeight grows or shrinks its layout height. The slide
 * methods cast the layout params to MarginLayoutParams, so the view's parent must supply them.
 * Show and hide each keep one static animator, which a new call of the same kind stops first.
 */
package cn.belvivo.customer.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.common.utils.DensityUtil;

/**
 * @desc: 动画相关帮助类
 */
public class SlideAnimUtil {

    /**
     * Shared across all views, so starting a show or hide on one view stops the running animator
     * for any other view.
     */
    private static ValueAnimator showAnimator;
    /**
     * Like showAnimator, shared by every view that is hidden.
     */
    private static ValueAnimator hideAnimator;



    public static  void hideWithSlide(final ViewGroup view) {
        // Target margin is -180 dp, for example -540 px at density 3.
        int height = DensityUtil.dpToPx(180);
        final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Skips a view already at the hidden margin or already GONE.
        if (lp.bottomMargin != -height && view.getVisibility() != View.GONE) {
            if (hideAnimator != null) {
                // Cancel still fires onAnimationEnd, so a view whose hide was interrupted is set
                // GONE at its current margin.
                hideAnimator.cancel();
                hideAnimator.removeAllUpdateListeners();
            }
            hideAnimator = ValueAnimator.ofInt(lp.bottomMargin, -height);
            //设置变化时长
            hideAnimator.setDuration(200);
            //设置变化回调
            hideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator arg0) {
                    int margin = ((Integer) arg0.getAnimatedValue()).intValue();
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    lp.bottomMargin = margin;
                    view.setLayoutParams(lp);
                }
            });
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Runs after the 200 ms slide, leaving the margin at -180 dp.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            hideAnimator.start();
        }

    }

    /**
     * 设置view的高度，从0到height
     * @param view
     * @param show
     * @param height
     */
    public static void animateHeight(final View view, final boolean show, int height) {
        if (view == null) {
            return;
        }
        // An INVISIBLE view passes both checks and is animated either way.
        if (show && view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (!show && view.getVisibility() == View.GONE) {
            return;
        }

        // Made visible first so a shrink can be seen and a grow starts from height 0.
        view.setVisibility(View.VISIBLE);

        // Example: height 300 animates 0 to 300 when showing and 300 to 0 when hiding, over
        // ValueAnimator's default duration.
        int start = show ? 0 : height;
        int end = show ? height : 0;

        // Each call makes its own animator and keeps no reference, so an earlier height animation
        // on the same view is not stopped.
        final ValueAnimator heightAnimator = ValueAnimator.ofInt(start, end);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                lp.height = (Integer) heightAnimator.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        heightAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A hidden view ends with height 0 and GONE.
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        heightAnimator.start();
    }

    public static void showWithSlide(final ViewGroup view, int height) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        if (showAnimator != null) {
            if (showAnimator.isRunning()) {
                // end() jumps the earlier animation to margin 0 before its listeners are removed.
                showAnimator.end();
            }
            showAnimator.removeAllUpdateListeners();
        }
        // Slides from -height up to a margin of 0 over 200 ms; nothing here changes visibility at
        // the end.
        showAnimator = ValueAnimator.ofInt(-height, 0);
        //设置变化时长
        showAnimator.setDuration(200);
        //设置变化回调
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                //获取当前动画的进度值
                int currentAnimValue = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                lp.bottomMargin = currentAnimValue;
                view.setLayoutParams(lp);
            }
        });
        //开始动画
        showAnimator.start();
    }

}
