/*
 * A two-panel vertical sheet: the first child (top view) sits directly above the second (bottom
 * view), and the user drags them together between a low resting position and a raised one.
 * ViewDragHelper captures either child, the clamp and position callbacks keep the pair glued, and
 * on release the panel either springs to a stop through PrincipleSpring or flings freely while
 * staying above topHeight. onLayout measures the children, suspends dragging briefly and places
 * them from panelState and topPosition. Every move reports the top view's new top to the optional
 * ScrollListener.
 */
package cn.belvivo.common.travel.widget;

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

import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;
import belvivo.sdk.log.Logger2;

import cn.belvivo.R;

import com.facebook.rebound.SpringUtil;

public class HomeView extends FrameLayout {


    /**
     * PANEL_MAX means resting low at getFirstMaxTop; PANEL_MIN means raised, and onLayout then
     * keeps the current topPosition instead of resetting.
     */
    private int panelState = PANEL_MAX;

    private static final int PANEL_MIN = 1;
    private static final int PANEL_MAX = 0;

    private PrincipleSpring spring;

    private ViewDragHelper dragHelper;

    private View topView;
    private View bottomView;

    /**
     * topPosition mirrors topView's last top and starts at Integer.MAX_VALUE until the first drag,
     * spring or raised layout sets it.
     */
    private int containerHeight, contentWidth, topViewHeight, topPosition = Integer.MAX_VALUE;
    /**
     * 顶部View处于最低位置时底部View露出的高度
     */
    private int bottomVisibleHeight;

    /**
     * 展开后顶部View的最小top
     */
    private int topHeight;

    /**
     * Spring stiffness and damping for PrincipleSpring, defaulting to 300 and 27 when the
     * attributes are absent.
     */
    private int tension;
    private int friction;

    /**
     * Every callback has an empty or false default, so a subclass overrides only what it needs.
     */
    abstract public static class ScrollListener {
        //顶部高度改变时候的回调
        public void onTopPositionChange(int top) {
        }

        //状态改变时候的回调
        public void onStateChange(boolean isFirstStateMax) {
        }

        // The luxury home's panel callbacks
        /** The top view's top moved to offset; topOffset is the highest it can reach. */
        public void onScrollChanged(int offset, int topOffset) {
        }

        /** Whether a touch belongs to a view over the panel rather than to the drag. */
        public boolean shouldIgnoreTouch(MotionEvent event) {
            return false;
        }

        /**
         * The panel was let go: fully expanded (at the top), half expanded (raised to its first
         * stop), its top, and reset (back at its start).
         */
        public void onScrollStateChanged(boolean fullyExpanded, boolean halfExpanded, int offset, boolean reset) {
        }

    }

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeView);

        // Dimensions are read in pixels; both default to 0.
        this.bottomVisibleHeight = (int) typedArray.getDimension(R.styleable.HomeView_bottomVisibleHeight, 0);
        this.topHeight = (int) typedArray.getDimension(R.styleable.HomeView_homeViewTopHeight, 0);
        this.tension = typedArray.getInteger(R.styleable.HomeView_animalTension, 300);
        this.friction = typedArray.getInteger(R.styleable.HomeView_animalFriction, 27);

        typedArray.recycle();

        initDragHelper();


    }


    /**
     * Low resting top: with container 2000, top view 400 and visible strip 100 this gives 1500,
     * leaving 100 px of the bottom view showing; a hidden bottom view drops the top view to the
     * container's bottom edge.
     */
    private int getFirstMaxTop() {
        return bottomView.getVisibility() == VISIBLE ? containerHeight - topViewHeight - bottomVisibleHeight : containerHeight - topViewHeight;
    }

    /**
     * Raised stop: the top where the bottom view's lower edge meets the container's bottom, but
     * never above topHeight. With container 2000, top view 400, bottom view 1200 and topHeight 200
     * this is 400.
     */
    private int getFirstMinTop() {
        int firstMinTop = containerHeight - topViewHeight - bottomHeight;
        return firstMinTop > topHeight ? firstMinTop : topHeight;
    }

    /**
     * Gives the raised stop when both views plus topHeight fit inside the container, and topHeight
     * when they do not.
     */
    private int getFirstStatusTop() {
        int statusCenterY = topHeight + bottomHeight + topViewHeight;

        return statusCenterY < containerHeight ? containerHeight - topViewHeight - bottomHeight : topHeight;
    }

    private int getTouchFirstMinTop() {
        return containerHeight - topViewHeight - bottomHeight;
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            // Detaching the spring's listener stops a running spring from moving the views while
            // the finger holds them.
            super.onViewCaptured(capturedChild, activePointerId);
            if (spring != null) {
                spring.setListener(null);
            }
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return topView == child || bottomView == child;
        }

        // A non-zero vertical range lets ViewDragHelper treat vertical movement past the touch
        // slop as a drag, even over clickable children.
        @Override
        public int getViewVerticalDragRange(View child) {
            return 1;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The top view stays between getTouchFirstMinTop and getFirstMaxTop; the minimum is
            // applied last, so it wins if the two cross. The bottom view's top stays between
            // containerHeight - bottomHeight and containerHeight.
            if (child == topView) {
                if (top > getFirstMaxTop()) {
                    top = getFirstMaxTop();
                }
                if (top < getTouchFirstMinTop()) {
                    top = getTouchFirstMinTop();
                }
            } else {
                if (top < containerHeight - bottomHeight) {
                    top = containerHeight - bottomHeight;
                }
                if (top > containerHeight) {
                    top = containerHeight;
                }
            }
            return top;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Layout-triggered moves during the short pause after onLayout are ignored, so they
            // neither drag the partner view nor fire callbacks.
            if (!dragEnabled) {
                return;
            }
            // Moves the other view so the bottom view's top always equals the top view's bottom.
            if (changedView == topView) {
                bottomView.layout(0, topView.getBottom(), contentWidth, topView.getBottom() + bottomHeight);
            } else {
                topView.layout(0, bottomView.getTop() - topViewHeight, contentWidth, bottomView.getTop());
            }
            updateTopPosition();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            int top = topView.getTop();
            // status is true while the top view is still below topHeight; then the panel snaps to
            // one of two stops, otherwise it moves freely.
            boolean status = top > topHeight;

            Logger2.log(TAG, "status:" + status + " top:" + top + " TopHeight:" + topHeight + " yvel:" + yvel);
            if (status) {
                // Negative yvel means an upward fling, so the panel goes to the raised stop; a
                // downward fling returns it to the low stop.
                if (yvel < 0) {
                    springTo(getFirstMinTop());
                    panelState = PANEL_MIN;
                } else if (yvel > 0) {
                    springTo(getFirstMaxTop());
                    panelState = PANEL_MAX;
                } else {
                    // Without velocity the midpoint decides: with container 2000 and topHeight 200
                    // the split is 900, so a top of 1000 returns low and 800 rises.
                    if (top > (containerHeight - topHeight) / 2) {
                        springTo(getFirstMaxTop());
                        panelState = PANEL_MAX;
                    } else {
                        springTo(getFirstMinTop());
                        panelState = PANEL_MIN;
                    }
                }
            } else {
                panelState = PANEL_MIN;
                if (releasedChild == topView) {
                    // Above topHeight the captured view flings with the fling's velocity, bounded
                    // between the raised stop and topHeight; the bottom view's bounds are the same
                    // offset by topViewHeight. computeScroll carries the fling forward.
                    dragHelper.flingCapturedView(0, containerHeight - bottomHeight - topViewHeight, 0, topHeight);
                } else {
                    dragHelper.flingCapturedView(0, containerHeight - bottomHeight, 0, topHeight + topViewHeight);
                }
                ViewCompat.postInvalidateOnAnimation(HomeView.this);
            }

            if (null != scrollListener) {
                scrollListener.onStateChange(status);
                // Reports fully expanded when released above topHeight, half expanded when
                // snapping to the raised stop, and reset when snapping back low.
                scrollListener.onScrollStateChanged(!status, status && panelState == PANEL_MIN, top, panelState == PANEL_MAX);
            }
        }
    };

    /**
     * Called on each drag, spring frame or layout-free move to record the new top and pass it to
     * the listener.
     */
    private void updateTopPosition() {
        topPosition = topView.getTop();
        boolean status = topPosition > getFirstStatusTop();

        if (null != scrollListener) {
            scrollListener.onTopPositionChange(topPosition);
            scrollListener.onScrollChanged(topPosition, topHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void layoutChildren(boolean isMax) {
        if (isMax) {
            topView.layout(0, getFirstMaxTop(), contentWidth, getFirstMaxTop() + topViewHeight);
            bottomView.layout(0, getFirstMaxTop() + topViewHeight, contentWidth, getFirstMaxTop() + topViewHeight + bottomHeight);
        } else {
            // When raised but the pair would leave a gap below, topPosition drops so the bottom
            // view ends at the container's bottom: container 2000, top view 400, bottom view 1200
            // and top 300 give 1900 < 2000, so top becomes 400.
            if (topViewHeight + bottomHeight + topPosition < containerHeight) {
                topPosition = containerHeight - bottomHeight - topViewHeight;

                if (null != scrollListener) {
                    scrollListener.onTopPositionChange(topPosition);
                }
            }
            topView.layout(0, topPosition, contentWidth, topPosition + topViewHeight);
            bottomView.layout(0, topPosition + topViewHeight, contentWidth, topPosition + topViewHeight + bottomHeight);
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included; a null
     * view never matches.
     */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];

        return !(event.getRawX() < x || event.getRawX() > (x + view.getWidth())
                || event.getRawY() < y || event.getRawY() > (y + view.getHeight()));
    }


    private void initDragHelper() {
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }


    private void springTo(int to) {

        // Only one spring drives the views: the previous one is detached before a new one starts
        // from the current top.
        if (spring != null) {
            spring.setListener(null);
        }
        spring = new PrincipleSpring(tension, friction);

        int start = topView.getTop();
        PrincipleSpring.PrincipleSpringListener springListener = new PrincipleSpring.PrincipleSpringListener() {
            @Override
            public void onPrincipleSpringStart(float currentPosition) {
            }

            @Override
            public void onPrincipleSpringUpdate(float currentValue) {
                // The spring runs from 0 to 1 and is mapped onto start..to: from 1500 to 400, a
                // value of 0.5 gives 950. The bottom view is laid out directly under the top view
                // each frame.
                int tempTop = (int) SpringUtil.mapValueFromRangeToRange(currentValue, 0, 1, start, to);
                int tempBottom = tempTop + topView.getMeasuredHeight();
                topView.layout(0, tempTop, contentWidth, tempBottom);
                bottomView.layout(0, tempBottom, contentWidth, tempBottom + bottomView.getMeasuredHeight());

                updateTopPosition();
            }

            @Override
            public void onPrincipleSpringStop(float finalPosition) {

            }
        };

        spring.setListener(springListener);
        spring.start();
    }


    private void smoothSlideTo(int smoothTop) {
        // ViewDragHelper only advances the slide from computeScroll, so a frame is posted to start
        // it.
        dragHelper.smoothSlideViewTo(topView, 0, smoothTop);
        ViewCompat.postInvalidateOnAnimation(this);
    }


    /**
     * Cleared in onLayout and set again by enableDragRunnable 100 ms later; while false, drag
     * movement is not propagated.
     */
    private boolean dragEnabled = true;

    /*layout后延迟100ms恢复拖拽*/
    Runnable enableDragRunnable = new Runnable() {
        @Override
        public void run() {
            dragEnabled = true;
        }
    };

    private static final String TAG = "HomeView";

    @Override
    public void computeScroll() {
        // Continues a fling or slide started by ViewDragHelper, posting another frame until it
        // settles.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the drag helper first so drags keep tracking after interception.
        dragHelper.processTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean touchInTop = isTouchInView(topView, event);
            if (touchInTop && null != scrollListener) {
                scrollListener.onTopPositionChange(topPosition);
            }
            // A down outside both children goes to the default handling; a down inside either one
            // is claimed so later move and up events arrive.
            if (!touchInTop && !isTouchInView(bottomView, event)) {
                return super.onTouchEvent(event);
            }
            return true;
        }
        return true;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener can veto interception, letting a view over the panel keep its touch.
        if (scrollListener != null && scrollListener.shouldIgnoreTouch(ev)) {
            return false;
        }
        boolean enabled = dragHelper.shouldInterceptTouchEvent(ev);
        return enabled;
    }


    private ScrollListener scrollListener;


    /** Springs the panel back to its start, lowered by offset pixels. */
    public void scrollToOffset(int offset) {
        if (topView == null) {
            return;
        }
        // Treated as a return to the low state, so the next layout keeps the resting position; the
        // listener is told where the panel is heading rather than where it is now.
        panelState = PANEL_MAX;
        springTo(getFirstMaxTop() + offset);
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(false, false, getFirstMaxTop() + offset, true);
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setScroolListener(ScrollListener scroolListener) {
        this.scrollListener = scroolListener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Any pending re-enable is removed first, so repeated layouts keep dragging suspended
        // until 100 ms after the last one.
        removeCallbacks(enableDragRunnable);
        dragEnabled = false;
        postDelayed(enableDragRunnable, 100);


        // Sizes come from measurement, so both children must exist and be measured before the
        // positions are computed.
        topViewHeight = topView.getMeasuredHeight();

        contentWidth = topView.getMeasuredWidth();
        containerHeight = getMeasuredHeight();
        bottomHeight = bottomView.getMeasuredHeight();


        layoutChildren(panelState == PANEL_MAX);

    }


    private int bottomHeight;

    public void setBottomVisibleHeight(int bottomVisibleHeight) {
        // Only when the top view sits exactly at the old low stop does the panel slide to the new
        // stop; otherwise the value is stored for later layouts.
        if (topView.getTop() == containerHeight - topViewHeight - this.bottomVisibleHeight) {
            this.bottomVisibleHeight = bottomVisibleHeight;
            smoothSlideTo(getFirstMaxTop());
        }
        this.bottomVisibleHeight = bottomVisibleHeight;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first two children become the top and bottom views; layout and dragging rely on both
        // being present.
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }
}
