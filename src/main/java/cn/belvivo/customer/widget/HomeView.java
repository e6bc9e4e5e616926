/*
 * Hosts two stacked children, the first as a top panel and the second directly beneath it, and
 * lets the user drag them as one sheet between a collapsed anchor near the bottom and an expanded
 * anchor. ViewDragHelper captures either child, and whichever one moves, the other is laid out
 * against it. A release either spring-animates the sheet to an anchor or flings it within a range,
 * and computeScroll finishes the fling. The current top, the state and the cached child sizes are
 * shared by layout, drag, spring and public calls, so onLayout must run before any drag or
 * animation. A ScrollListener hears each position change and each release, and it may veto touches
 * that start on the top panel.
 */
package cn.belvivo.customer.widget;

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
import belvivo.sdk.log.Logger3;

import cn.belvivo.vip.R;

import com.facebook.rebound.SpringUtil;

public class HomeView extends FrameLayout {
    private ViewDragHelper dragHelper;
    private View topView;
    private View bottomView;
    private int childWidth;
    private int viewHeight;
    private int topChildHeight;
    private int bottomChildHeight;
    public static final int STATE_TOP = 1;
    public static final int STATE_MIDDLE = 2;
    public static final int STATE_BOTTOM = 0;
    /**
     * Which anchor the panel last went to; STATE_BOTTOM makes onLayout put the panels at the
     * collapsed anchor, and any other value keeps them at currentTop.
     */
    private int state = STATE_BOTTOM;
    /**
     * Last known top of the top panel, taken from updatePosition; Integer.MAX_VALUE marks it as
     * unknown so the next non-collapsed layout recomputes it.
     */
    private int currentTop = Integer.MAX_VALUE;
    /**
     * Ends the short pause set by onLayout and disableDrag, during which onViewPositionChanged
     * neither moves the partner panel nor reports positions.
     */
    Runnable resumeDragRunnable = new Runnable() {
        @Override
        public void run() {
            dragEnabled = true;
        }
    };

    /**
     * Adapter for callers: override onTopChange, interceptTouch or onScroolEnd; the three methods
     * above them only forward to those with remapped arguments.
     */
    public static abstract class ScrollListener {
        /**
         * The second argument is the expanded-anchor top from getFirstStatusTop, or the recomputed
         * top itself when layoutChildren closes a gap.
         */
        public void onPositionChanged(int top, int topBarHeight) {
            onTopChange(top, topBarHeight);
        }

        public void onSlideStatus(boolean isTop, boolean isChange, int top, boolean isBottom) {
            // A settle at neither end is the middle anchor; a change is an upward slide.
            onScroolEnd(isTop, !isTop && !isBottom, top, isChange);
        }

        public boolean shouldBlockTouch(MotionEvent ev) {
            return interceptTouch(ev);
        }

        /** The top panel moved; scrollHeight is the highest top it can reach. */
        public void onTopChange(int top, int scrollHeight) {
        }

        /** Whether a touch on the top panel belongs to a view above it rather than to the drag. */
        public boolean interceptTouch(MotionEvent event) {
            // The default lets every drag start on the top panel.
            return false;
        }

        /** The panel settled at the top, middle or bottom anchor. */
        public void onScroolEnd(boolean isAnchorTop, boolean isAnchorCenter, int anchor, boolean isUp) {
        }
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public void onViewCaptured(@NonNull View capturedChild, int activePointerId) {
            super.onViewCaptured(capturedChild, activePointerId);
            // Detach the running spring's listener so an animation in flight stops moving the
            // panels once a finger grabs them.
            if (spring != null) {
                spring.setListener(null);
            }
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // Either panel can be grabbed; touches anywhere else start no drag.
            return topView == child || bottomView == child;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // Any nonzero range lets the helper treat vertical moves over clickable children as
            // drags in its touch-slop check; the helper also uses it to scale settle durations.
            return 1;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // The top panel stays between both panels fully showing at the bottom edge and the
            // collapsed anchor. With height 2000, a top panel of 600, a bottom panel of 800 and
            // 100 visible, the range is 600..1300, so a drag to 1500 stops at 1300. The min check
            // runs last, so it wins if the range inverts.
            if (child == topView) {
                if (top > getFirstMaxTop()) {
                    top = getFirstMaxTop();
                }
                if (top < getTouchFirstMinTop()) {
                    top = getTouchFirstMinTop();
                }

            } else {
                // The bottom panel ranges from resting fully on the bottom edge to lying just
                // below the view.
                if (top < (viewHeight - bottomChildHeight)) {
                    top = viewHeight - bottomChildHeight;
                }
                if (top > viewHeight) {
                    top = viewHeight;
                }
            }
            return top;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // During the pause after a layout, the partner panel stays put and no position is
            // reported.
            if (!dragEnabled) {
                return;
            }
            // Keep the panels joined: the moved one dictates where the other sits.
            if (changedView == topView) {
                bottomView.layout(0, topView.getBottom(), childWidth, (topView.getBottom() + bottomChildHeight));
            } else {
                topView.layout(0, (bottomView.getTop() - topChildHeight), childWidth, bottomView.getTop());
            }
            updatePosition();

        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            // Decisions use the top panel's top even when the bottom panel was the one dragged.
            int top = topView.getTop();
            boolean isTop = false;
            boolean isBottom = false;
            boolean isChange = false;
            Logger3.i("HomeView", "status:" + (top > topBarHeight) + " top:" + top + " TopHeight:" + topBarHeight + " yvel:" + yvel);
            // Below the top bar the release snaps to an anchor by spring, and any upward or
            // downward velocity picks the anchor by its sign.
            if (top > topBarHeight) {
                if (yvel < 0) {
                    animateTo(getFirstMinTop());
                    state = STATE_TOP;
                    isChange = true;
                    isBottom = false;
                } else if (yvel > 0) {
                    animateTo(getFirstMaxTop());
                    state = STATE_BOTTOM;
                    isChange = false;
                    isBottom = true;
                } else if (top > (viewHeight + topBarHeight) / 2) {
                    animateTo(getFirstMaxTop());
                    state = STATE_BOTTOM;
                    isChange = false;
                    isBottom = true;
                } else {
                    animateTo(getFirstMinTop());
                    state = STATE_TOP;
                    isChange = true;
                    isBottom = false;
                }
            } else {
                // At or above the top bar, the sheet keeps the finger's momentum instead. The
                // limits hold the top panel's top between both panels fully showing and the top
                // bar, shifted by the top panel's height when the bottom panel is the captured
                // one.
                state = STATE_TOP;
                if (releasedChild == topView) {
                    dragHelper.flingCapturedView(0, viewHeight - bottomChildHeight - topChildHeight, 0, topBarHeight);
                } else {
                    dragHelper.flingCapturedView(0, viewHeight - bottomChildHeight, 0, topBarHeight + topChildHeight);
                }

                // Starts the frame loop that computeScroll continues until the fling ends.
                ViewCompat.postInvalidateOnAnimation(HomeView.this);
                // A top exactly at the top bar counts as not top.
                isTop = top < topBarHeight;
            }

            if (scrollListener != null) {
                scrollListener.onSlideStatus(isTop, isChange, top, isBottom);
            }

        }
    };

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Heights default to 0, and the spring to tension 300 and friction 27, when the layout
        // omits them.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeView);
        bottomVisibleHeight = (int) typedArray.getDimension(R.styleable.HomeView_bottomVisibleHeight, 0);
        topBarHeight = (int) typedArray.getDimension(R.styleable.HomeView_homeViewTopHeight, 0);
        springTension = typedArray.getInteger(R.styleable.HomeView_animalTension, 300);
        springFriction = typedArray.getInteger(R.styleable.HomeView_animalFriction, 27);
        typedArray.recycle();
        initDragHelper();
    }

    private void initDragHelper() {

        dragHelper = ViewDragHelper.create(this, dragCallback);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Needs at least two children declared in XML; order matters, and the first is the top
        // panel.
        topView = getChildAt(0);
        bottomView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout stacks both children at the top first; layoutChildren then moves them.
        super.onLayout(changed, left, top, right, bottom);
        // Re-arm the pause so repeated layouts restart the 100 ms window instead of queuing
        // several resumes.
        removeCallbacks(resumeDragRunnable);
        dragEnabled = false;
        postDelayed(resumeDragRunnable, 100);
        topChildHeight = topView.getMeasuredHeight();
        childWidth = topView.getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        bottomChildHeight = bottomView.getMeasuredHeight();
        // The collapsed state lays out from the current collapsed anchor, so size changes keep the
        // sheet collapsed.
        layoutChildren(state == STATE_BOTTOM);
    }

    private void layoutChildren(boolean animate) {
        if (animate) {
            topView.layout(0, getFirstMaxTop(), childWidth, getFirstMaxTop() + topChildHeight);
            bottomView.layout(0, getFirstMaxTop() + topChildHeight, childWidth, getFirstMaxTop() + topChildHeight + bottomChildHeight);
        } else {
            // If the bottom panel would end above the view's bottom edge, the sheet drops so that
            // it ends on the edge. The reset value Integer.MAX_VALUE plus positive heights wraps
            // to a negative sum, so after resetLayout this branch recomputes the top.
            if (topChildHeight + bottomChildHeight + currentTop < viewHeight) {
                currentTop = viewHeight - bottomChildHeight - topChildHeight;
                if (scrollListener != null) {
                    scrollListener.onPositionChanged(currentTop, currentTop);
                }
            }
            topView.layout(0, currentTop, childWidth, currentTop + topChildHeight);
            bottomView.layout(0, currentTop + topChildHeight, childWidth, currentTop + topChildHeight + bottomChildHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Hands the intercept decision to the helper, which takes the gesture once a drag passes
        // the touch slop over a capturable panel.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // The helper sees every event, including ones this method then declines.
            dragHelper.processTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                boolean touchInTopView = isTouchInside(topView, event);

                // Returning false on the down event stops this view from getting the rest of the
                // gesture, leaving it to whatever the listener wants to receive it.
                if (touchInTopView && scrollListener != null && scrollListener.shouldBlockTouch(event)) {
                    return false;
                }

                /**只有当topView和bottomView的区域收到Touch事件时才处理*/
                if (!touchInTopView && !isTouchInside(bottomView, event)) {
                    return super.onTouchEvent(event);
                }

            }

            // Claiming the event keeps later move and up events coming to the helper.
            return true;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return super.onTouchEvent(event);
        }

    }

    private void updatePosition() {
        // Storing the top lets later layouts keep the sheet where it was.
        currentTop = topView.getTop();
        int firstStatusTop = getFirstStatusTop();
        if (scrollListener != null) {
            scrollListener.onPositionChanged(currentTop, firstStatusTop);
        }
    }

    private int getFirstStatusTop() {
        // Yields the same value as getFirstMinTop: the expanded anchor, never above the top bar.
        return topChildHeight + bottomChildHeight + topBarHeight < viewHeight ? viewHeight - topChildHeight - bottomChildHeight : topBarHeight;
    }

    private int getTouchFirstMinTop() {
        // The top at which both panels show fully with the bottom one on the bottom edge; it is
        // negative when they are taller than the view, which lets the drag scroll past the top.
        return viewHeight - topChildHeight - bottomChildHeight;
    }

    private int getFirstMaxTop() {
        // Collapsed anchor: only bottomVisibleHeight of the bottom panel shows, or none of it when
        // it is not VISIBLE. Height 2000, a top panel of 600 and 100 visible give 1300; with the
        // bottom panel hidden, 1400.
        return bottomView.getVisibility() == VISIBLE ? viewHeight - topChildHeight - bottomVisibleHeight : viewHeight - topChildHeight;
    }

    private int getFirstMinTop() {
        // Expanded anchor: both panels fully showing, unless that would push the top panel above
        // the top bar. Height 2000, panels of 600 and 800 and a top bar of 200 give 600; with an
        // 1800 bottom panel, 200.
        return viewHeight - topChildHeight - bottomChildHeight > topBarHeight ? viewHeight - topChildHeight - bottomChildHeight : topBarHeight;
    }

    private void smoothSlideTo(int top) {
        // Moves through the helper, so onViewPositionChanged keeps the bottom panel attached and
        // computeScroll drives the frames.
        dragHelper.smoothSlideViewTo(topView, 0, top);
        ViewCompat.postInvalidateOnAnimation(HomeView.this);
    }

    public void dragBy(int dy) {
        // Positive dy lifts the sheet from the collapsed anchor: with that anchor at 1300, dy 200
        // gives 1100, and dy -50 gives 1300 with STATE_BOTTOM. The upper limit is both panels
        // fully showing, which sets STATE_TOP; the top bar is not a limit here. Values in between
        // keep the old state.
        int topView = getFirstMaxTop() - dy;
        if (topView >= getFirstMaxTop()) {
            topView = getFirstMaxTop();
            state = STATE_BOTTOM;
        }

        if (topView <= (viewHeight - bottomChildHeight - topChildHeight)) {
            topView = viewHeight - bottomChildHeight - topChildHeight;
            state = STATE_TOP;
        }
        animateTo(topView);
    }

    @Override
    public void computeScroll() {
        // Passing true defers the helper's idle callback to a later frame; re-post for as long as
        // it reports more to settle.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(HomeView.this);
        }
    }

    private int bottomVisibleHeight;

    public void setBottomVisibleHeight(int bottomVisibleHeight) {
        // The collapsed anchor under the old value, assuming the bottom panel is visible.
        int oldBottomVisibleHeight = viewHeight - topChildHeight - this.bottomVisibleHeight;
        // Only a sheet sitting exactly at the old collapsed anchor follows to the new one: with
        // height 2000 and a top panel of 600, going from 100 to 250 slides it from 1300 to 1150.
        // Elsewhere, the new value takes effect at the next collapse or layout.
        if (topView.getTop() == oldBottomVisibleHeight) {
            this.bottomVisibleHeight = bottomVisibleHeight;
            smoothSlideTo(getFirstMaxTop());
        }
        this.bottomVisibleHeight = bottomVisibleHeight;
    }


    private boolean dragEnabled = true;

    private ScrollListener scrollListener;

    public void setScroolListener(ScrollListener scroolListener) {
        this.scrollListener = scroolListener;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included; a null
     * view is never hit.
     */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view != null) {
            int[] out = new int[2];
            view.getLocationOnScreen(out);
            int x = out[0];
            int y = out[1];
            if (event.getRawX() < x || event.getRawX() > x + view.getWidth()
                    || event.getRawY() < y || event.getRawY() > y + view.getHeight()) {
                return false;
            }
            return true;
        }

        return false;
    }

    private int topBarHeight;

    private int springTension;
    private int springFriction;

    private PrincipleSpring spring;

    private void animateTo(final int subEnd) {
        // Only one spring drives the panels: the old one is cut off from its listener before the
        // new one starts.
        if (spring != null) {
            spring.setListener(null);
        }
        spring = new PrincipleSpring(springTension, springFriction);
        // The start is captured once, and every update maps the spring's value from 0..1 onto the
        // range from start to end.
        final int subStart = topView.getTop();
        spring.setListener(new PrincipleSpring.PrincipleSpringListener() {
            @Override
            public void onPrincipleSpringStart(float value) {

            }

            @Override
            public void onPrincipleSpringStop(float value) {

            }

            @Override
            public void onPrincipleSpringUpdate(float value) {
                int layoutTop = (int) SpringUtil.mapValueFromRangeToRange(value, 0.0, 1.0, subStart, subEnd);
                int height = topView.getMeasuredHeight();

                // Uses measured heights, so the panels keep their sizes however far the spring
                // moves.
                topView.layout(0, layoutTop, childWidth, layoutTop + height);

                bottomView.layout(0, layoutTop + height, childWidth, layoutTop + height + bottomView.getMeasuredHeight());
                // Records the top and notifies the listener on each frame, just as a drag does.
                updatePosition();
            }
        });

        spring.start();
    }

    /**
     * Slides the panel to an anchor: {@link #STATE_BOTTOM} (collapsed) or {@link #STATE_TOP}
     * (expanded).
     */
    public void scrollToAnchor(int anchor) {
        // Any value other than STATE_TOP, including STATE_MIDDLE, collapses the sheet.
        if (anchor == STATE_TOP) {
            state = STATE_TOP;
            animateTo(getFirstMinTop());
        } else {
            state = STATE_BOTTOM;
            animateTo(getFirstMaxTop());
        }
    }

    /**
     * The content heights changed (ads, order type): lays the panels out again from their
     * collapsed position.
     */
    public void resetLayout() {
        // With STATE_BOTTOM, the next layout goes to the collapsed anchor; otherwise the wrapped
        // sum in layoutChildren moves the sheet to where both panels fully show.
        currentTop = Integer.MAX_VALUE;
        requestLayout();
    }

    public void disableDrag() {
        // Freezes partner moves and position reports for 50 ms and detaches the running spring,
        // leaving the panels where they are.
        dragEnabled = false;
        postDelayed(resumeDragRunnable, 50);
        if (spring != null) {
            spring.setListener(null);
        }
    }

}
