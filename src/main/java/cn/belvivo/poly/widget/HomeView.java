/*
 * Lays out two stacked panels, child 0 above child 1, that the user drags vertically as one block
 * inside this frame. ViewDragHelper captures either panel, and the other follows it in
 * onViewPositionChanged. On release, a stack below topHeight springs through PrincipleSpring to
 * its lowest or highest resting top; otherwise it is flung within bounds. Each move reports the
 * top panel's top to a ScrollListener. The state field decides how onLayout places the panels.
 */
package cn.belvivo.poly.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import module.poly.res.R;

import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;

import belvivo.sdk.log.LogUtil;

import com.facebook.rebound.SpringUtil;

public class HomeView extends FrameLayout {
    private ViewDragHelper dragHelper;
    private View topView;
    /**
     * Attribute homeViewTopHeight: a floor for the raised resting top and the line that separates
     * the two release behaviours.
     */
    private int topHeight;
    private int contentWidth;
    private int totalHeight;
    /**
     * Last recorded top of the top panel; holds Integer.MAX_VALUE until a scroll update or a
     * state-1 layout stores a real value.
     */
    private int currentTop = Integer.MAX_VALUE;
    private View bottomView;
    private int bottomViewHeight;
    private int topViewHeight;
    /**
     * Attribute bottomVisibleHeight: how much of the bottom panel stays on screen when the stack
     * is at its lowest.
     */
    private int bottomVisibleHeight;
    private ScrollListener scrollListener;
    private PrincipleSpring principleSpring;
    /**
     * Cleared for 100 ms after each layout; while false, a panel move does not drag its partner
     * along.
     */
    private boolean layoutEnabled = true;

    //当前的状态 0为初始状态 1为置顶状态
    private int state = 0;
    private int animalTension;
    private int animalFriction;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeView);
        bottomVisibleHeight = (int) typedArray.getDimension(R.styleable.HomeView_bottomVisibleHeight, 0);
        topHeight = (int) typedArray.getDimension(R.styleable.HomeView_homeViewTopHeight, 0);
        animalTension = typedArray.getInteger(R.styleable.HomeView_animalTension, 300);
        animalFriction = typedArray.getInteger(R.styleable.HomeView_animalFriction, 27);
        typedArray.recycle();
        initDragHelper();
    }

    /**
     * Lowest top for the top panel. Example: height 2000, top panel 600 and bottomVisibleHeight
     * 100 give 1300 with the bottom panel visible, or 1400 without it, putting the top panel's
     * bottom on the frame's bottom edge.
     */
    private int getFirstMaxTop() {
        if (bottomView.getVisibility() == VISIBLE) {
            //只能显示一点点
            return totalHeight - topViewHeight - bottomVisibleHeight;
        }
        return totalHeight - topViewHeight;
    }

    /**
     * 第一状态最高点
     */
    private int getFirstMinTop() {
        // Example: height 2000 with panels of 600 and 800 gives 600, which is greater than a
        // topHeight of 200, so 600 is used. With a 1500 bottom panel the difference is -100, and
        // 200 wins.
        if (totalHeight - topViewHeight - bottomViewHeight > topHeight) {
            return totalHeight - topViewHeight - bottomViewHeight;
        } else {
            return topHeight;
        }
    }

    /**
     * This is the getFirstMinTop comparison rearranged, so it returns the same value; it is passed
     * to onScrolled as the reference top.
     */
    private int getFirstStatusTop() {
        if (topViewHeight + bottomViewHeight + topHeight < totalHeight) {
            return totalHeight - topViewHeight - bottomViewHeight;
        } else {
            return topHeight;
        }
    }

    /**
     * Has no topHeight floor, so a drag may raise the stack until the bottom panel's bottom meets
     * the frame's bottom, even to a negative top.
     */
    private int getTouchFirstMinTop() {
        return totalHeight - topViewHeight - bottomViewHeight;
    }

    private void updateScrollState() {
        currentTop = topView.getTop();
        int firstStatusTop = getFirstStatusTop();
        if (scrollListener != null) {
            scrollListener.onScrolled(currentTop, firstStatusTop);
        }
    }

    /**
     * isTop is true for state 0, which places the stack at getFirstMaxTop; otherwise the stack
     * keeps currentTop.
     */
    private void layoutViews(boolean isTop) {
        if (isTop) {
            int top = getFirstMaxTop();
            topView.layout(0, top, contentWidth, top + topViewHeight);
            bottomView.layout(0, top + topViewHeight, contentWidth, top + topViewHeight + bottomViewHeight);
        } else {
            // If the stack would end above the frame's bottom edge, for example after the panels
            // shrink, it is lowered until the bottom panel's bottom meets that edge. The listener
            // then gets the new top for both arguments.
            if (topViewHeight + bottomViewHeight + currentTop < totalHeight) {
                currentTop = totalHeight - bottomViewHeight - topViewHeight;
                if (scrollListener != null) {
                    scrollListener.onScrolled(currentTop, currentTop);
                }
            }
            int top = currentTop;
            topView.layout(0, top, contentWidth, top + topViewHeight);
            bottomView.layout(0, top + topViewHeight, contentWidth, top + topViewHeight + bottomViewHeight);
        }
    }

    /**
     * Compares raw screen coordinates with the view's screen position; points on the edges count
     * as inside.
     */
    public static boolean isTouchInView(View v, MotionEvent ev) {
        if (v == null) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        if (ev.getRawX() < left) {
            return false;
        }
        if (ev.getRawX() > left + v.getWidth()) {
            return false;
        }
        if (ev.getRawY() < top) {
            return false;
        }
        if (ev.getRawY() > top + v.getHeight()) {
            return false;
        }
        return true;
    }

    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    private void springTo(final int toTop) {
        if (principleSpring != null) {
            // Detaching the old spring's listener stops it from moving the panels while the new
            // one runs.
            principleSpring.setListener(null);
        }
        principleSpring = new PrincipleSpring(animalTension, animalFriction);
        final int fromTop = topView.getTop();
        principleSpring.setListener(new PrincipleSpring.PrincipleSpringListener() {
            @Override
            public void onPrincipleSpringStart(float progress) {
            }

            @Override
            public void onPrincipleSpringUpdate(float progress) {
                // Maps progress 0 to the start top and 1 to the target; for example, from 1300 to
                // 600, progress 0.5 gives 950.
                int top = (int) SpringUtil.mapValueFromRangeToRange(progress, 0.0d, 1.0d, fromTop, toTop);
                topView.layout(0, top, contentWidth, top + topView.getMeasuredHeight());
                bottomView.layout(0, top + topView.getMeasuredHeight(), contentWidth, top + topView.getMeasuredHeight() + bottomView.getMeasuredHeight());
                updateScrollState();
            }

            @Override
            public void onPrincipleSpringStop(float progress) {

            }
        });
        principleSpring.start();
    }

    private void slideTo(int top) {
        // The drag helper settles topView over later frames through computeScroll, and its
        // position callback moves the bottom panel along.
        dragHelper.smoothSlideViewTo(topView, 0, top);
        ViewCompat.postInvalidateOnAnimation(HomeView.this);
    }

    @Override
    public void computeScroll() {
        // Keeps requesting frames while a settle or fling from the drag helper is still moving a
        // panel.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    Runnable enableLayoutRunnable = new Runnable() {
        @Override
        public void run() {
            layoutEnabled = true;
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restarting the timer keeps the follow step off until 100 ms after the last of several
        // quick layouts.
        removeCallbacks(enableLayoutRunnable);
        layoutEnabled = false;
        postDelayed(enableLayoutRunnable, 100);
        topViewHeight = topView.getMeasuredHeight();
        contentWidth = topView.getMeasuredWidth();
        totalHeight = getMeasuredHeight();
        bottomViewHeight = bottomView.getMeasuredHeight();
        // The super call placed the children as a plain FrameLayout would; this places them again
        // from the stored state.
        layoutViews(state == 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            if (principleSpring != null) {
                principleSpring.setListener(null);
            }
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            if (topView == child || bottomView == child) {
                return true;
            }
            return false;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The top panel stays between getTouchFirstMinTop and getFirstMaxTop; the minimum is
            // applied last, so it wins if the two cross.
            if (child == topView) {
                if (top > getFirstMaxTop()) {
                    top = getFirstMaxTop();
                }
                if (top < getTouchFirstMinTop()) {
                    top = getTouchFirstMinTop();
                }
            } else {
                // Keeps the bottom panel's top between totalHeight - bottomViewHeight and
                // totalHeight, so its bottom never rises above the frame's bottom edge.
                if (top < totalHeight - bottomViewHeight)
                    top = totalHeight - bottomViewHeight;
                if (top > totalHeight)
                    top = totalHeight;
            }
            return top;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if(!layoutEnabled){
                return;
            }
            // The partner panel is laid out flush against the moved one, which keeps the stack
            // joined.
            if (changedView == topView) {
                //跟随移动
                bottomView.layout(0, topView.getBottom(),
                        contentWidth, topView.getBottom() + bottomViewHeight);

            } else {
                //跟随移动
                topView.layout(0, bottomView.getTop() - topViewHeight,
                        contentWidth, bottomView.getTop());
            }

            updateScrollState();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            int top = topView.getTop();
            LogUtil.log("HomeView", "status:" + (top > topHeight) + " top:" + top + " TopHeight:" + topHeight + " yvel:" + yvel);
            boolean goFirstMax = false, goFirstMinTop = false;
            // A top greater than topHeight means the stack is below the line, and a spring picks
            // the resting top by fling direction; a negative yvel means upward.
            if (top > topHeight) {
                //当前处于第一状态
                if (yvel < 0) {
                    goFirstMinTop = true;
                    springTo(getFirstMinTop());
                    state = 1;
                } else {
                    if (yvel > 0) {
                        goFirstMax = true;
                        springTo(getFirstMaxTop());
                        state = 0;
                    } else {
                        // With no velocity the midpoint decides: height 2000 and topHeight 200
                        // give 900, so a top of 800 rises to getFirstMinTop and a top of 1000
                        // falls to getFirstMaxTop.
                        if (top <= (totalHeight - topHeight) / 2) {
                            goFirstMinTop = true;
                            springTo(getFirstMinTop());
                            state = 1;
                        } else {
                            goFirstMax = true;
                            springTo(getFirstMaxTop());
                            state = 0;
                        }
                    }
                }
            } else {
                //当前处于第二状态
                state = 1;
                // At or above the line, the panel is flung with the release velocity and stops
                // inside the top-panel range from getTouchFirstMinTop to topHeight, or the
                // matching range for the bottom panel.
                if (releasedChild == topView) {
                    dragHelper.flingCapturedView(0, totalHeight - bottomViewHeight - topViewHeight,
                            0, topHeight);
                } else {
                    dragHelper.flingCapturedView(0, totalHeight - bottomViewHeight,
                            0, topHeight + topViewHeight);
                }
                ViewCompat.postInvalidateOnAnimation(HomeView.this);
            }

            if (scrollListener != null) {
                // hasTop uses a strict test, so a release exactly at topHeight takes the fling
                // branch but reports false.
                scrollListener.onReleased(top < topHeight, goFirstMinTop, top, goFirstMax);
            }
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets the drag helper pass its touch-slop check and intercept
            // vertical drags that start on clickable children.
            return 1;
        }
    };

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean inTopView = isTouchInView(topView, event);
            // The listener can refuse a gesture that starts on the top panel; returning false on
            // down means this view gets no further events of that gesture.
            if (inTopView && scrollListener != null && scrollListener.onInterceptTouch(event)) {
                return false;
            }
            if (inTopView || isTouchInView(bottomView, event)) {
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        }
        return true;
    }

    public void setBottomVisibleHeight(int bottomVisibleHeight) {
        // Only a top panel resting exactly at the old lowest top slides to the new one; anywhere
        // else, the value is just stored for later.
        if (topView.getTop() == totalHeight - topViewHeight - this.bottomVisibleHeight) {
            this.bottomVisibleHeight = bottomVisibleHeight;
            slideTo(getFirstMaxTop());
        }
        this.bottomVisibleHeight = bottomVisibleHeight;
    }

    /** The panels' content changed size: they are measured and laid out again. */
    public void refresh() {
        requestLayout();
    }

    /** Moves the panels to the state: 0 the lowest (initial) position, 1 the highest. */
    public void switchState(int state) {
        this.state = state;
        springTo(state == 0 ? getFirstMaxTop() : getFirstMinTop());
    }

    public void setScroolListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * onInterceptTouch is asked on each down inside the top panel, onScrolled gets the top panel's
     * top and the getFirstStatusTop reference, and onReleased is optional.
     */
    public abstract static class ScrollListener {
        public abstract boolean onInterceptTouch(MotionEvent event);

        public void onReleased(boolean hasTop, boolean isFirstMinTop, int top, boolean isFirstMaxTop) {
        }

        public abstract void onScrolled(int currentTop, int firstStatusTop);
    }
}
