/*
 * Base for drop-down panels: a mask view fades, and a main view fades and unfolds downward, with
 * both views supplied by subclasses through getMainView and getMaskView. show and animateIn run a
 * 200 ms accelerating animation of alpha and scaleY from 0 to 1, with the pivot at the top edge.
 * animateOut, dismiss and hideView(false) run the reverse animation and set the view GONE when it
 * ends. A single animating flag blocks a new animation while one is running, and any earlier
 * AnimatorSet is shortened and cancelled before a new one is built.
 */
package cn.belvivo.cccx_go.pages.merchant.menu.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

public abstract class GoMerchantCategoryBaseView extends RelativeLayout {
    /**
     * True from the start of either animation until its onAnimationEnd; while it is set, animateIn
     * and animateOut return at once, so a show call made during a hide is dropped.
     */
    private boolean animating;
    private DismissListener dismissListener;
    /**
     * Only the most recent set is kept, so the next animation can stop it before starting its own.
     */
    private AnimatorSet animator;

    public GoMerchantCategoryBaseView setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public GoMerchantCategoryBaseView(Context context) {
        this(context, null);
    }

    public GoMerchantCategoryBaseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoMerchantCategoryBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Always returns true, even when animateIn returns early because another animation is running.
     */
    public boolean show() {
        //动画显示界面
        animateIn();
        return true;
    }

    //开启筛选界面展示动画
    protected void animateIn() {
        if (animating) {
            return;
        }
        // The panel is made invisible first, and the animation is posted to the view's message
        // queue so it starts after the current call returns; the alpha values start at 0, so the
        // panel does not appear at full size first.
        setVisibility(INVISIBLE);
        animating = true;

        post(new Runnable() {
            @Override
            public void run() {

                setVisibility(VISIBLE);
                // An earlier set is shortened and cancelled so that two sets never drive the same
                // properties at once.
                if (animator != null) {
                    animator.setDuration(0);
                    animator.cancel();
                    animator = null;
                }

                animator = new AnimatorSet();
                animator.setInterpolator(new AccelerateInterpolator());
                animator.setDuration(200);

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }
                });

                ObjectAnimator o1 = ObjectAnimator.ofFloat(getMaskView(), "alpha", 0f, 1f);
                ObjectAnimator o11 = ObjectAnimator.ofFloat(getMaskView(), "alpha", 0f, 1f);
                ObjectAnimator o2 = ObjectAnimator.ofFloat(getMainView(), "alpha", 0f, 1f);
                ObjectAnimator o3 = ObjectAnimator.ofFloat(getMainView(), "scaleY", 0f, 1f);
                // With the pivot at the top, scaleY grows the panel downward from its upper edge.
                getMainView().setPivotY(0f);
                animator.play(o11).with(o2).with(o3).with(o1);
                animator.start();
            }
        });
    }

    /**
     * When immediate is true there is no animation: the view goes GONE and the listener is told at
     * once. Otherwise animateOut decides, and it does nothing if an animation is already running.
     */
    public void hideView(boolean immediate) {
        if (immediate) {
            this.setVisibility(GONE);
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        } else {
            //动画隐藏界面
            animateOut();
        }
    }

    //关闭筛选界面展示动画
    public void animateOut() {
        if (animating) {
            return;
        }
        animating = true;

        if (animator != null) {
            animator.setDuration(0);
            animator.cancel();
            animator = null;
        }

        animator = new AnimatorSet();
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(200);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the exit animation hides the view, and only once it ends; the animating
                // flag is cleared here as well.
                setVisibility(GONE);
                animating = false;
            }
        });

        ObjectAnimator o1 = ObjectAnimator.ofFloat(getMaskView(), "alpha", 1f, 0f);
        getMainView().setPivotY(0f);
        ObjectAnimator o11 = ObjectAnimator.ofFloat(getMaskView(), "alpha", 1f, 0f);
        ObjectAnimator o2 = ObjectAnimator.ofFloat(getMainView(), "alpha", 1f, 0f);
        ObjectAnimator o3 = ObjectAnimator.ofFloat(getMainView(), "scaleY", 1f, 0f);

        animator.play(o11).with(o2).with(o3).with(o1);
        animator.start();
        // The listener is told right after the animation starts, not when it ends, so callers see
        // the dismissal while the panel is still fading.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public void dismiss() {
        animateOut();
    }

    public void hide(boolean immediate) {
        hideView(immediate);
    }

    /**
     * Returns true during the show animation, and also during the exit animation until it ends and
     * sets GONE.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Subclasses return the panel content, which gets both the alpha and the scaleY animation.
     */
    protected abstract View getMainView();

    /**
     * Subclasses return the backdrop, which gets only the alpha animation.
     */
    protected abstract View getMaskView();


    public interface DismissListener {
        void onDismiss();
    }

}
