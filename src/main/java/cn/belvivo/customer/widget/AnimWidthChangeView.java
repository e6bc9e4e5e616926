/*
 * A horizontal LinearLayout whose own width follows the width of its first child, with animation.
 * onMeasure measures that child without the parent's width limit. A global layout listener on the
 * child notices when its width changes. A ValueAnimator then steps this view's layout-params width
 * to the child's width plus horizontal padding. Frames that run while the view is hidden set a
 * flag, and once it is visible again the width snaps to the content without animation.
 */
package cn.belvivo.customer.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class AnimWidthChangeView extends LinearLayout {
    protected Animator widthAnimator;
    protected int animDuration = 300;
    /**
     * The last width written by the animator; each frame compares against it to compute how far
     * the width moved.
     */
    protected int currentWidth;
    /**
     * Child width seen at the last global layout. An animation starts only when the child's width
     * differs from this.
     */
    protected int contentWidth;
    /**
     * The view whose width is followed. It defaults to the first child when not set before attach
     * or measure.
     */
    protected View contentView;
    /**
     * Visibility as last reported by onVisibilityAggregated; it starts false.
     */
    private boolean visible;
    /**
     * Set when an animation frame runs while hidden, so the width is corrected on becoming
     * visible.
     */
    private boolean pendingLayout;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            ViewGroup.LayoutParams lp = getLayoutParams();
            int width = getWidth();
            // Copies the on-screen width into the layout params, so the next animation starts from
            // what is actually shown.
            lp.width = width;

            // Only a change in the child's width restarts the animation. The relayout caused by
            // applyWidth therefore does not trigger another animation unless the child itself
            // changed width.
            if (contentWidth != contentView.getWidth()) {
                contentWidth = contentView.getWidth();
                animateToContentWidth();
            }
        }
    };

    public AnimWidthChangeView(Context context) {
        this(context, null);
    }

    public AnimWidthChangeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimWidthChangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
    }

    protected Animator createWidthAnimator(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The start value is also stored in currentWidth, so the first frame's difference is
        // measured from it.
        int from = currentWidth = lp.width;
        ValueAnimator animator = ValueAnimator.ofInt(from, width);
        animator.setDuration(animDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (Integer) animation.getAnimatedValue();

                // The difference is positive when shrinking: a frame going from 200 to 180 gives
                // 20.
                int widthDiff = currentWidth - width;
                currentWidth = width;
                applyWidth(width, widthDiff);
                // 不可见时的更新在重新可见后再按内容宽度校正
                if (!visible) pendingLayout = true;
            }
        });
        return animator;
    }

    protected void updateWidthToContent() {
        // The target is the child width plus left and right padding, for example 120 + 8 + 8 =
        // 136.
        int toWidth = contentView.getWidth() + getPaddingLeft() + getPaddingRight();
        applyWidth(toWidth, getWidth() - toWidth);
    }

    protected void animateToContentWidth() {
        int toWidth = contentView.getWidth() + getPaddingLeft() + getPaddingRight();

        // A running animation is cancelled so only one animator writes the width. The new animator
        // starts from the width already reached.
        if (widthAnimator != null && widthAnimator.isRunning()) widthAnimator.cancel();

        widthAnimator = createWidthAnimator(toWidth);
        widthAnimator.start();
    }

    /**
     * Overridable hook that also receives the width change. The base version just sets the width
     * in the params and requests a layout.
     */
    protected void applyWidth(int width, int widthDiff) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;


        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Falls back to the first child when no content view was set. With no child, no listener
        // is added.
        if (contentView == null) contentView = getChildAt(0);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (contentView != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            if (contentView == null) contentView = getChildAt(0);
            if (contentView != null) {
                LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
                // 宽度不受父布局限制，测量内容所需的实际宽度
                int widthMeasure = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
                int heightMeasure = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
                contentView.measure(widthMeasure, heightMeasure);
            }
        }
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        super.onVisibilityAggregated(isVisible);
        // Cached so animation frames can tell whether they ran while hidden.
        visible = isVisible;

        if (isVisible && pendingLayout) {
            pendingLayout = false;
            updateWidthToContent();
        }
    }
}
