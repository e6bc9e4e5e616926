/*
 * A FrameLayout that follows its own horizontal scroll offsets and touch releases and reports
 * paging progress to a ScrollCallback. onScrollChanged derives the scroll range from the first
 * child, reports progress as a fraction and an "over" event at either end, and schedules a settle
 * check 50 ms after the latest change. On finger release, velocity decides between a fling and the
 * half-way rule. scrollStart and scrollEnd only post onScrollSettled after 50 ms and move nothing
 * themselves. It tries to read an OverScroller field from its direct superclass by reflection to
 * learn where a fling will stop.
 */
package cn.belvivo.common.travel.widget.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.Keep;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import java.lang.reflect.Field;

@Keep
public class PagerHorizontalScrollView extends FrameLayout {
    private static final String TAG = "PHSView";

    private static final int SCROLL_MILE = DeviceUtil.getWidth();
    private int mActivePointerId = -1;
    private static final int TRIGGER_LEN = SizeUtil.dpToPx(30);

    /**
     * Velocity is computed in px per second and capped here; anything above MINIMUM_VELOCITY in
     * magnitude counts as a fling.
     */
    private static final int MAXIMUM_VELOCITY = 24000; //px/s
    private static final int MINIMUM_VELOCITY = 500; //px/s

    private static final int ANIMATION_DURING = 50;

    private VelocityTracker mVelocityTracker;
    private ScrollCallback call;
    private OverScroller overScroller;
    /**
     * scrollX is the last reported offset, scrollsStep the full scroll range (0 until first
     * measured), and isRight whether the last end reached was the right one.
     */
    private int scrollX;
    private boolean isTouchMove;
    private int scrollsStep;
    private boolean isRight;

    public PagerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initData();
    }

    public PagerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    public PagerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public PagerHorizontalScrollView(Context context) {
        super(context);
        initData();
    }

    /**
     * Reposted on each scroll change, so it runs only once scrolling pauses for 50 ms. Example:
     * with a range of 600 and offset 250, 250 < 300 picks scrollStart.
     */
    private Runnable scrollRun = new Runnable() {
        @Override
        public void run() {
            if (!isTouchMove && scrollX != 0 && scrollX != scrollsStep) {
                if (scrollX < (scrollsStep / 2)) {
                    scrollStart();
                } else {
                    scrollEnd();
                }
            }
        }
    };

    /**
     * A slow release uses the same half-way rule; a fling with negative velocity (finger moving
     * left) picks scrollEnd, any other fling scrollStart.
     */
    private void doScroll(boolean isFling, boolean isLeftFling) {
        if (!isFling) {
            if (scrollX < (scrollsStep / 2)) {
                scrollStart();
            } else {
                scrollEnd();
            }
        } else {
            if (isLeftFling) {
                scrollEnd();
            } else {
                scrollStart();
            }
        }
    }

    private void initData() {
        // If the field is missing or not an OverScroller, overScroller stays null and isScrollOver
        // compares the offset with the ends directly.
        handleScrollOver(this);
    }

    private boolean isScrollOver(int finalScrollX) {
        if (overScroller == null || scrollsStep <= 0) {
            return scrollsStep == finalScrollX || finalScrollX == 0;
        } else {
            // Requires the fling target to equal the offset at one end. isRight must still point
            // at the other end, so each end is reported once until the opposite end is reached.
            return (overScroller.getFinalX() == scrollsStep && overScroller.getFinalX() == finalScrollX && !isRight) || (overScroller.getFinalX() == 0 && overScroller.getFinalX() == finalScrollX && isRight);
        }

    }

    public void handleScrollOver(PagerHorizontalScrollView view) {
        if (overScroller == null && view != null) {
            try {
                Class<?> hostCls = getClass().getSuperclass();
                Field reflectView = hostCls.getDeclaredField("mScroller");
                reflectView.setAccessible(true);
                Object obj = reflectView.get(view);
                if (obj instanceof OverScroller) {
                    this.overScroller = (OverScroller) obj;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollsStep == 0 && getChildCount() > 0) {
            // Measured once, at the first change with a child: a 1500 px child in a 1080 px view
            // gives 420.
            scrollsStep = getChildAt(0).getWidth() - getWidth();
        }

        if (isScrollOver(l)) {
            int finalX = overScroller != null ? overScroller.getFinalX() : l;
            // Without a scroller the offset stands in for the target, so reaching 0 sets isRight
            // false.
            isRight = finalX > 0;
            if (call != null) {
                call.onScrollOver(finalX);
            }
        }
        scrollX = l;

        if (call != null) {
            // Example: an offset of 210 in a range of 420 reports 0.5.
            call.onScrollProgress(scrollX * 1f / scrollsStep);
        }

        // Drops the pending check so only the last change within 50 ms triggers it.
        removeCallbacks(scrollRun);
        postDelayed(scrollRun, 50);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Obtained lazily and recycled in onDetachedFromWindow.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(motionEvent);

        int action = motionEvent.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isTouchMove = true;
                // Returning false on down with no child declines the rest of the gesture.
                if (getChildCount() == 0) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouchMove = false;
                final VelocityTracker velocityTracker = mVelocityTracker;
                velocityTracker.computeCurrentVelocity(1000, MAXIMUM_VELOCITY);
                int initialVelocity = (int) velocityTracker.getXVelocity(mActivePointerId);
                boolean isFling = (Math.abs(initialVelocity) > MINIMUM_VELOCITY);
                boolean isLeftFling = initialVelocity < 0;

                doScroll(isFling, isLeftFling);

                break;
            case MotionEvent.ACTION_MOVE:
                isTouchMove = true;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouchMove = false;
                break;

        }
        // The frame's own handling still runs after this tracking.
        return super.onTouchEvent(motionEvent);
    }

    /**
     * scrollEnd and scrollStart behave the same; both only notify onScrollSettled after
     * ANIMATION_DURING.
     */
    public void scrollEnd() {

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    call.onScrollSettled();
                }
            }
        }, ANIMATION_DURING);

    }

    public void scrollStart() {

        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (call != null) {
                    call.onScrollSettled();
                }
            }
        }, ANIMATION_DURING);
    }


    public void setScrollCallBack(ScrollCallback call) {
        this.call = call;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public interface ScrollCallback {
        void onScrollProgress(float f);

        void onScrollSettled();

        void onScrollOver(int x);
    }

}
