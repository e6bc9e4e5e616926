/*
 * A RelativeLayout the user can drag sideways and swipe away. On touch down it records its current
 * bounds as the origin; each move shifts it by calling layout with the horizontal offset, and
 * onLayout keeps reapplying those stored bounds instead of the parent's. On release, a short,
 * nearly still touch becomes a click, a drag past SWIPE_THRESHOLD slides the view off to that side
 * and then reports dismissal, and anything shorter animates back to the origin. While an animation
 * runs, touches go to the default RelativeLayout handling instead.
 */
package cn.belvivo.cccx_go.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import belvivo.sdk.basis.tool.utils.DeviceUtil;

import cn.belvivo.common.utils.ViewUtil;

public class BottomToastContainer extends RelativeLayout {
    /**
     * 60 dp converted to pixels once, when the class is loaded.
     */
    private static final int SWIPE_THRESHOLD = ViewUtil.dpToPx(60);
    /**
     * Current bounds written by drags and animations; -1 in all four means none are stored yet,
     * which onLayout treats as the first pass.
     */
    private int layoutLeft = -1;
    private int layoutTop = -1;
    private int layoutRight = -1;
    private int layoutBottom = -1;
    /**
     * Bounds captured at each touch down; animateBack returns to them and animateOut compares
     * against originLeft to pick a direction.
     */
    private int originLeft = -1;
    private int originTop = -1;
    private int originRight = -1;
    private int originBottom = -1;
    /**
     * Measured size, used to keep the width constant while dragging and to size the off-screen
     * target.
     */
    private int width;
    private int height;

    private float touchDownX;
    private float touchDownY;
    private long touchDownTime;
    private ValueAnimator animator;
    private DismissListener dismissListener;
    private TouchEventListener touchEventListener;

    public BottomToastContainer(Context context) {
        super(context);
    }

    public BottomToastContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomToastContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts to RelativeLayout.LayoutParams, which throws ClassCastException if the parent supplied
     * another params type.
     */
    @Override
    public LayoutParams getLayoutParams() {
        return (LayoutParams) super.getLayoutParams();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skipping the gesture while animating keeps a new drag from competing with the animator,
        // which is also calling layout.
        if (animator != null && animator.isRunning()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (this.touchEventListener != null) {
                    touchEventListener.onTouchUp();
                }
                // At density 2, 5 dp is 10 px, so a drag of 8 px released within 250 ms still
                // counts as a click.
                if (System.currentTimeMillis() - touchDownTime < 250 && distance(layoutLeft, layoutTop, originLeft, originTop) < dpToPx(5)) {
                    performClick();
                } else {
                    // Only horizontal travel counts: at density 3 the threshold is 180 px, so a
                    // 200 px drag slides out and a 150 px drag springs back.
                    if (Math.abs(layoutLeft - originLeft) > SWIPE_THRESHOLD) {
                        animateOut();
                    } else {
                        animateBack();
                    }
                }
                break;
            // A cancelled gesture always springs back and never dismisses.
            case MotionEvent.ACTION_CANCEL:
                if (this.touchEventListener != null) {
                    touchEventListener.onTouchUp();
                }
                animateBack();
                break;
            case MotionEvent.ACTION_DOWN:
                if (this.touchEventListener != null) {
                    touchEventListener.onTouchDown();
                }
                touchDownTime = System.currentTimeMillis();
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Keeps the parent from intercepting the rest of the gesture once it has started
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                saveOriginBounds();
                break;
            case MotionEvent.ACTION_MOVE:
                // getX is relative to this view, which moves with each layout call, so the delta
                // is measured from the finger's spot inside the view and added to the current
                // left, not to the origin; the top stays at getTop.
                float deltaX = event.getX() - touchDownX;
                float deltaY = event.getY() - touchDownY;
                //判断move距离
                if (Math.abs(deltaX) > 2) {
                    layoutLeft = (int) (deltaX + getLeft());
                    layoutRight = layoutLeft + width;
                    layoutTop = getTop();
                    layoutBottom = layoutTop + height;
                    layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
                }
                break;
        }
        return true;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first pass, with no stored bounds, adopts the parent's; a pass matching the stored
        // bounds lays out children normally; any other pass is overridden by calling layout with
        // the stored bounds, which changes the frame and comes back here through the second case.
        if (-1 == layoutLeft && -1 == layoutTop && -1 == layoutRight && -1 == layoutBottom) {
            layoutLeft = l;
            layoutTop = t;
            layoutRight = r;
            layoutBottom = b;
            super.onLayout(changed, l, t, r, b);
        } else if(l == layoutLeft && t == layoutTop && r == layoutRight && b == layoutBottom){
            super.onLayout(changed, layoutLeft,layoutTop,layoutRight,layoutBottom);
        }else {
            layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
        }
    }

    private void saveOriginBounds() {
        originLeft = getLeft();
        originTop = getTop();
        originRight = getRight();
        originBottom = getBottom();
    }

    /**
     * Moves each edge from its position at release toward the origin; for example, startLeft 140
     * and originLeft 20 at fraction 0.5 give 140 - 60 = 80.
     */
    private void animateBack() {
        animator = ValueAnimator.ofFloat(0, 1);
        final int startLeft = this.layoutLeft;
        final int startTop = this.layoutTop;
        final int startRight = this.layoutRight;
        final int startBottom = this.layoutBottom;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                layoutLeft = startLeft - (int) ((startLeft - originLeft) * scale);
                layoutTop = startTop - (int) ((startTop - originTop) * scale);
                layoutRight = startRight - (int) ((startRight - originRight) * scale);
                layoutBottom = startBottom - (int) ((startBottom - originBottom) * scale);
                layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
            }
        });
        animator.start();
    }

    private void animateOut() {
        animator = ValueAnimator.ofFloat(0, 1);
        final int startLeft = this.layoutLeft;
        final int startTop = this.layoutTop;
        final int startRight = this.layoutRight;
        final int startBottom = this.layoutBottom;
        // Slides toward the side of the drag: with width 300 dragged left, the bounds end at
        // -300..0; otherwise the left edge ends at DeviceUtil.getWidth() with the right edge 300
        // beyond it.
        final int endLeft = this.layoutLeft < originLeft ? -width : DeviceUtil.getWidth();
        final int endTop = this.layoutTop;
        final int endRight = this.layoutLeft < originLeft ? 0 : endLeft + width;
        final int endBottom = this.layoutBottom;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                layoutLeft = startLeft - (int) ((startLeft - endLeft) * scale);
                layoutTop = startTop - (int) ((startTop - endTop) * scale);
                layoutRight = startRight - (int) ((startRight - endRight) * scale);
                layoutBottom = startBottom - (int) ((startBottom - endBottom) * scale);
                layout(layoutLeft, layoutTop, layoutRight, layoutBottom);
            }
        });
        // Dismissal is reported only after the slide finishes; animateBack has no end listener, so
        // a spring-back never reports dismissal.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (dismissListener != null) {
                    dismissListener.onDismissed();
                }
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    /**
     * Plain Euclidean distance between two points.
     */
    protected double distance(float left, float top, float left2, float top2) {
        return Math.sqrt((left2 - left) * (left2 - left) + (top2 - top) * (top2 - top));
    }

    public int dpToPx(float dp) {
        return ViewUtil.dpToPx(dp);
    }

    public void setOnBottomToastContainerListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnBottomToastContainerTouchEvent(TouchEventListener touchEventListener) {
        this.touchEventListener = touchEventListener;
    }

    public interface DismissListener {
        void onDismissed();
    }

    /**
     * onTouchUp fires for both release and cancel, and neither callback fires while an animation
     * is running, because those events skip the switch.
     */
    public interface TouchEventListener{
        void onTouchDown();
        void onTouchUp();
    }
}
