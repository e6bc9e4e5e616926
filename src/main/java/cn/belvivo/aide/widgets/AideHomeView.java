/*
 * Bottom-anchored two-part panel: child 0 (topView) and child 1 (bottomView) are laid out as one
 * stack, with bottomView directly under topView, and they move together. A ViewDragHelper lets the
 * user drag either child while the callback re-lays the other. On release the stack is
 * spring-animated to its lowest or highest resting top, or flung within upper bounds. onLayout
 * reads the children's measured sizes and restores the position from state (0 means lowest resting
 * top) or from currentTop. A ScrollListener hears each position change, can veto drags that start
 * in topView, and receives the outcome of each release.
 */
package cn.belvivo.aide.widgets;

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

import belvivo.sdk.log.Logger3;

import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;

import cn.belvivo.aide.R;

import com.facebook.rebound.SpringUtil;

/**
 * description:home页面可拖拽的控件
 */
public class AideHomeView extends FrameLayout {
    /**
     * 0 means the stack rests at its lowest top and is placed there again on every layout; 1 means
     * any other position, which layout keeps through currentTop.
     */
    private int state = 0;
    private View topView;
    private View bottomView;
    private int contentWidth;
    private int totalHeight;
    /**
     * Last reported top of topView; stays Integer.MAX_VALUE until the first notifyPosition.
     */
    private int currentTop = Integer.MAX_VALUE;

    private ViewDragHelper dragHelper;
    private ScrollListener scrollListener;

    /**
     * Pixels of bottomView left showing below topView at its lowest rest, while bottomView is
     * VISIBLE.
     */
    private int bottomVisibleHeight;
    /**
     * Upper bound for resting tops, and the line that decides between spring and fling on release.
     */
    private int topHeight;
    private boolean touchable = true;

    /**
     * Read from XML (defaults 300 and 27 for friction) and passed to each new PrincipleSpring.
     */
    private int tension;
    private int friction;

    private int bottomHeight;
    /**
     * The animation currently allowed to move the views; replacing it or nulling it silences older
     * springs.
     */
    private PrincipleSpring spring;

    /**
     * Re-enables partner re-layout 100 ms after the latest onLayout.
     */
    Runnable enableTouchRunnable = new Runnable() {
        @Override
        public void run() {
            layoutReady = true;
        }
    };

    public AideHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AideHomeView);

        bottomVisibleHeight = (int) a.getDimension(R.styleable.AideHomeView_bottomVisibleHeight, 0f);
        topHeight = (int) a.getDimension(R.styleable.AideHomeView_homeViewTopHeight, 0);

        tension = a.getInteger(R.styleable.AideHomeView_animalTension, 300);
        friction = a.getInteger(R.styleable.AideHomeView_animalFriction, 27);

        a.recycle();

        initDragHelper();
    }

    /**
     * 顶部View最大top值
     */
    private int getFirstMaxTop() {
        // Lowest top for topView; e.g. totalHeight 2000, topViewHeight 600 and bottomVisibleHeight
        // 100 give 1300, or 1400 when bottomView is not VISIBLE.
        return bottomView.getVisibility() == VISIBLE ? totalHeight - topViewHeight - bottomVisibleHeight : totalHeight - topViewHeight;
    }


    /**
     * Highest resting top, where the whole bottomView shows under topView, but never smaller than
     * topHeight; e.g. 2000 - 600 - 800 = 600, or topHeight if that is larger.
     */
    private int getFirstMinTop() {
        return totalHeight - topViewHeight - bottomHeight > topHeight ? totalHeight - topViewHeight - bottomHeight : topHeight;
    }

    /**
     * Same span without the topHeight floor, so a drag can go higher than a release settles.
     */
    private int getTouchFirstMinTop() {
        return totalHeight - topViewHeight - bottomHeight;
    }

    /**
     * The one place where currentTop is taken from the real position and the listener is told.
     */
    private void notifyPosition() {
        currentTop = topView.getTop();
        int startY = getFirstStatusTop();
        if (scrollListener != null) {
            scrollListener.onScroll(currentTop, startY);
        }
    }

    /**
     * Same value as getFirstMinTop, reached through an equivalent comparison; passed to listeners
     * as statusTop.
     */
    private int getFirstStatusTop() {
        return topViewHeight + bottomHeight + topHeight < totalHeight ? totalHeight - topViewHeight - bottomHeight : topHeight;
    }

    /**
     * isFirst places the stack at the lowest resting top; otherwise the stack goes back to
     * currentTop.
     */
    private void layoutViews(boolean isFirst) {
        if (isFirst) {
            topView.layout(0, getFirstMaxTop(), contentWidth, getFirstMaxTop() + topViewHeight);
            bottomView.layout(0, getFirstMaxTop() + topViewHeight, contentWidth, getFirstMaxTop() + topViewHeight + bottomHeight);
        } else {

            // Keeps the bottom of bottomView from rising above this view's bottom; e.g.
            // totalHeight 2000, heights 600 and 800 and currentTop 400 end at 1800, so currentTop
            // becomes 600.
            if (topViewHeight + bottomHeight + currentTop < totalHeight) {
                currentTop = totalHeight - bottomHeight - topViewHeight;
                if (scrollListener != null) {
                    scrollListener.onScroll(currentTop, currentTop);
                }
            }
            topView.layout(0, currentTop, contentWidth, currentTop + topViewHeight);
            bottomView.layout(0, currentTop + topViewHeight, contentWidth, currentTop + topViewHeight + bottomHeight);
        }
    }

    /**
     * Tests raw screen coordinates against the view's on-screen box with edges included; null
     * gives false.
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
        } else if (ev.getRawX() > left + v.getWidth()) {
            return false;
        } else if (ev.getRawY() < top) {
            return false;
        } else if (ev.getRawY() > top + v.getHeight()) {
            return false;
        }

        return true;
    }

    /**
     * False for 100 ms after each layout; during that time drag position changes move only the
     * dragged child and notify nobody.
     */
    private boolean layoutReady = true;

    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            // Dropping the spring stops any running animateTo from moving the views once a finger
            // takes hold.
            spring = null;
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Only the two stacked children can be dragged.
            return topView == child || bottomView == child;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            if (child == topView) {
                // topView stays between getTouchFirstMinTop and getFirstMaxTop; the minimum is
                // applied last, so it wins if the two cross.
                if (top > getFirstMaxTop()) {
                    top = getFirstMaxTop();
                }
                if (top < getTouchFirstMinTop()) {
                    top = getTouchFirstMinTop();
                }
            } else {
                // bottomView's top stays between fully shown (totalHeight - bottomHeight) and just
                // below this view (totalHeight).
                if (top < totalHeight - bottomHeight) {
                    top = totalHeight - bottomHeight;
                }
                if (top > totalHeight) {
                    top = totalHeight;
                }
            }
            return top;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            if (!layoutReady) {
                return;
            }
            if (changedView == topView) {
                // The other child is re-laid so the two stay joined, with bottomView directly
                // under topView.
                bottomView.layout(0, topView.getBottom(), contentWidth, topView.getBottom() + bottomHeight);
            } else {
                topView.layout(0, bottomView.getTop() - topViewHeight, contentWidth, bottomView.getTop());
            }

            notifyPosition();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);

            // The decision uses topView's top whichever child was dragged.
            int top = topView.getTop();

            Logger3.c("HomeView", "status:" + (top > topHeight) + " top:" + top + " TopHeight:" + topHeight + " yvel:" + yvel);

            boolean isOpen = false;
            boolean isMinimize = false;
            // Below topHeight, the release direction picks the resting top: upward velocity goes
            // up to getFirstMinTop, downward velocity goes to getFirstMaxTop.
            if (top > topHeight) {
                if (yvel < 0) {
                    animateTo(getFirstMinTop());
                    state = 1;
                    isMinimize = true;
                } else if (yvel > 0) {
                    animateTo(getFirstMaxTop());
                    state = 0;
                    isOpen = true;
                } else {
                    //根据折叠位置决定展开、折叠
                    if (top <= (totalHeight - topHeight) / 2) {
                        animateTo(getFirstMinTop());
                        state = 1;
                        isMinimize = true;
                    } else {
                        animateTo(getFirstMaxTop());
                        state = 0;
                        isOpen = true;
                    }
                }
            } else {
                // At or above topHeight the captured child is flung with its tracked velocity
                // between the two given tops, and computeScroll keeps it moving.
                state = 1;
                //展开顶部
                if (releasedChild == topView) {
                    dragHelper.flingCapturedView(0, totalHeight - bottomHeight - topViewHeight, 0, topHeight);
                } else {
                    // Bounds are shifted by topViewHeight because this child's top sits that far
                    // below topView's.
                    dragHelper.flingCapturedView(0, totalHeight - bottomHeight, 0, topHeight + topViewHeight);
                }
                ViewCompat.postInvalidateOnAnimation(AideHomeView.this);
            }

            if (scrollListener != null) {
                // showTop uses <, so a top exactly at topHeight reports false even though it took
                // the fling branch.
                scrollListener.onScrollEnd(top < topHeight, isMinimize, top, isOpen);
            }
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range lets ViewDragHelper pass its touch-slop check even for children
            // that handle touches themselves.
            return 1;
        }
    };

    /**
     * Spring progress from 0 to 1 is mapped linearly from the top at call time to the target.
     */
    private void animateTo(int top) {
        final PrincipleSpring current = new PrincipleSpring(tension, friction);
        spring = current;
        int start = topView.getTop();
        spring.setListener(new PrincipleSpring.PrincipleSpringListener() {
            @Override
            public void onPrincipleSpringStart(float localTimeSeconds) {

            }

            @Override
            public void onPrincipleSpringUpdate(float localTimeSeconds) {
                // A newer animateTo or a drag capture has replaced this spring, so its frames are
                // ignored.
                if (spring != current) {
                    return;
                }
                int t = (int) SpringUtil.mapValueFromRangeToRange(localTimeSeconds, 0.0, 1.0, start, top);
                // Both views are laid by measured height so they stay joined, as they do during a
                // drag.
                int b = t + topView.getMeasuredHeight();
                topView.layout(0, t, contentWidth, b);
                bottomView.layout(0, b, contentWidth, b + bottomView.getMeasuredHeight());
                notifyPosition();
            }

            @Override
            public void onPrincipleSpringStop(float localTimeSeconds) {

            }
        });

        spring.start();

    }

    /**
     * ViewDragHelper settle, advanced frame by frame in computeScroll.
     */
    private void smoothSlideTo(int top) {
        dragHelper.smoothSlideViewTo(topView, 0, top);
        ViewCompat.postInvalidateOnAnimation(AideHomeView.this);
    }

    private int topViewHeight;

    @Override
    public void computeScroll() {
        // A true result means the settle or fling is still running, so another frame is requested.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children in XML: child 0 becomes topView and child 1 becomes
        // bottomView.
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchable) {
            return false;
        }
        // When touchable is false, every gesture passes through to the children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Restarts the 100 ms quiet window on every layout.
        removeCallbacks(enableTouchRunnable);
        layoutReady = false;
        postDelayed(enableTouchRunnable, 100);
        // Sizes are refreshed before positioning because the FrameLayout pass above has just
        // measured the children.
        topViewHeight = topView.getMeasuredHeight();
        contentWidth = topView.getMeasuredWidth();
        totalHeight = getMeasuredHeight();
        bottomHeight = bottomView.getMeasuredHeight();
        // Overrides the positions FrameLayout just gave the two children.
        layoutViews(state == 0);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        try {
            // Every event goes to the helper first so it can track drags and velocity.
            dragHelper.processTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                boolean inTopView = isTouchInView(topView, event);

                // The listener may claim a down that lands in topView; returning false then gives
                // up the whole gesture.
                if (inTopView && scrollListener != null && scrollListener.onInterceptTouch(event)) {
                    return false;
                }

                // Downs outside both children get default FrameLayout handling; downs on either
                // child return true so this view receives the rest of the gesture.
                if (!inTopView && !isTouchInView(bottomView, event)) {
                    return super.onTouchEvent(event);
                }
                return true;

            }
        } catch (IllegalArgumentException e) {
            // A helper error is printed and the event falls through to FrameLayout.
            e.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    public void setBottomVisibleHeight(int bottomVisibleHeight) {
        // Only when topView rests exactly at the old lowest top does it slide to the new one;
        // otherwise the value simply applies from its next use.
        if (topView.getTop() == totalHeight - topViewHeight - this.bottomVisibleHeight) {
            this.bottomVisibleHeight = bottomVisibleHeight;
            smoothSlideTo(getFirstMaxTop());
        }
        this.bottomVisibleHeight = bottomVisibleHeight;
    }

    public void setScroolListener(ScrollListener scroolListener) {
        this.scrollListener = scroolListener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /** Puts the panel back where it starts (its lowest resting top) at the next layout. */
    public void reset() {
        state = 0;
        requestLayout();
    }

    /** Slides the panel to offset px above its lowest resting top (0: back where it starts). */
    public void scrollToOffset(int offset) {
        // A non-zero offset sets state 1 so later layouts keep the new position rather than
        // snapping back.
        state = offset == 0 ? 0 : 1;
        animateTo(getFirstMaxTop() - offset);
    }

    public abstract static class ScrollListener {
        /**
         * top is topView's current top; statusTop is getFirstStatusTop, except after a layout
         * correction, where both are the corrected top.
         */
        public abstract void onScroll(int top, int statusTop);

        /**
         * Asked on each down inside topView; returning true makes this view ignore that gesture.
         */
        public abstract boolean onInterceptTouch(MotionEvent event);

        /**
         * Optional; called after each release with its outcome.
         */
        public void onScrollEnd(boolean showTop, boolean minimize, int top, boolean isOpen) {
        }
    }
}
