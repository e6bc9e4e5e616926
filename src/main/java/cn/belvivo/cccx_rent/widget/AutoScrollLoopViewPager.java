/*
 * Runs a looping pager that advances one page on a timer and pauses while the user touches it. A
 * Handler posts message 0 after a delay. Each delivery calls scrollToNextItem and reposts itself
 * with the current interval, and stopAutoScroll breaks that chain by removing the pending message.
 * On touch, the timer stops on press and restarts on move or release, when pausing is enabled.
 * With more than one page, drags past the first or last page are redirected to out-of-range
 * indexes. Slide speed comes from an AutoDurationScroller put in place by reflection.
 */
package cn.belvivo.cccx_rent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.widget.loopviewpager.LoopViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 单个Banner 不循环
 * 多个循环
 */
public class AutoScrollLoopViewPager extends LoopViewPager {

    /**
     * Delay in milliseconds between automatic page changes when no interval is given in XML or
     * code.
     */
    public static final int DEFAULT_INTERVAL = 5000;
    /**
     * DIRECTION_NONE and DIRECTION_BACKWARD share the value 0, so a direction of 0 moves backward
     * in scrollToNextItem and any other value moves forward.
     */
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_BACKWARD = 0;

    private static final String TAG = "AutoScrollLoopViewPager";

    private long interval = DEFAULT_INTERVAL;
    private int direction = DIRECTION_FORWARD;
    private boolean stopScrollWhenTouch = true;
    private boolean isAutoScrolling = false;
    private boolean loop = true;

    private AutoDurationScroller scroller;
    private Handler handler;

    private boolean stoppedByTouch = false;

    /**
     * X of the latest ACTION_DOWN, so later events measure drag direction from the press point
     * rather than from the previous event.
     */
    private float lastTouchX = 0f;

    public AutoScrollLoopViewPager(Context context) {
        super(context);
        init();
    }

    public AutoScrollLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Falls back to the same defaults as the field initializers, and recycles the array even
        // if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollLoopViewPager);
        try {
            direction = typedArray.getInteger(R.styleable.AutoScrollLoopViewPager_direction, DIRECTION_FORWARD);
            interval = typedArray.getInteger(R.styleable.AutoScrollLoopViewPager_interval, DEFAULT_INTERVAL);
            stopScrollWhenTouch = typedArray.getBoolean(R.styleable.AutoScrollLoopViewPager_stopScrollWhenTouch, true);
            loop = typedArray.getBoolean(R.styleable.AutoScrollLoopViewPager_loop, true);
        } finally {
            typedArray.recycle();
        }
        init();
    }

    private void init() {
        handler = new PagerHandler(this);
        initScroller();
    }

    /**
     * <p>Start auto scroll, first scroll delay time is {@link #getInterval()}, which set by {@link #setInterval(long)}</p>
     */
    public void startAutoScroll() {
        // The first page change comes one full interval after this call, e.g. 5000 ms with the
        // default.
        isAutoScrolling = true;
        sendScrollMessage(interval);
    }

    /**
     * <p>Start auto scroll</p>
     *
     * @param delaySddTime first scroll delay time
     */
    public void startAutoScrollDelayed(int delaySddTime) {
        isAutoScrolling = true;
        sendScrollMessage(delaySddTime);
    }

    /**
     * <p>Stop auto scroll</p>
     */
    public void stopAutoScroll() {
        isAutoScrolling = false;
        stoppedByTouch = false;
        handler.removeMessages(0);
    }

    /**
     * <p>Set the factor by which the duration of sliding animation will change while auto scrolling</p>
     */
    public void setScrollDurationFactor(double factor) {
        scroller.setScrollDurationFactor(factor);
    }

    private void sendScrollMessage(long delayTimeInMills) {
        /** remove messages before, keeps one message is running at most **/
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayTimeInMills);
    }

    private void initScroller() {
        try {
            // Replaces ViewPager's private scroller with an AutoDurationScroller that uses
            // ViewPager's own static interpolator and slows slides by a factor of 2.0. On failure
            // the stack trace is printed and construction goes on.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new AutoDurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scroller.setScrollDurationFactor(2.0);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Scroll the pager to next item</p>
     */
    public void scrollToNextItem() {
        PagerAdapter adapter = getAdapter();
        int currentItem = getCurrentItem();
        // Does nothing without an adapter or with fewer than two pages.
        if (null != adapter && adapter.getCount() > 1) {
            // With direction 0, item 3 becomes 2, and with any other direction it becomes 4.
            // Indexes past either end are passed unchanged to setCurrentItem.
            currentItem = direction == DIRECTION_BACKWARD ? currentItem - 1 : currentItem + 1;
            setCurrentItem(currentItem, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            // The flag is set after stopAutoScroll because that call clears it.
            if ((ev.getAction() == MotionEvent.ACTION_DOWN) && isAutoScrolling) {
                stopAutoScroll();
                stoppedByTouch = true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP
                    || ev.getAction() == MotionEvent.ACTION_MOVE) {
                // stoppedByTouch is cleared by stopAutoScroll, so a direct stop is not undone by
                // later move or up events.
                if (stoppedByTouch) {
                    // startAutoScroll leaves stoppedByTouch set, so each move or up event reposts
                    // the message, and the next auto scroll lands one interval after the last such
                    // event.
                    startAutoScroll();
                }
            }
        }

        float curX = ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = curX;
        }

        /** 多个*/
        int currentItem = getCurrentItem();
        PagerAdapter adapter = getAdapter();
        int pageCount = adapter == null ? 0 : adapter.getCount();
        if (pageCount > 1) {
            // On the first page with a rightward drag, jump to item -1; at the last page
            // with a leftward drag, jump to pageCount, so LoopViewPager can wrap around. This runs
            // on every touch event, not only on ACTION_DOWN.
            if (currentItem == 0 && lastTouchX < curX) {// 第一个
                currentItem = -1;
                //暂定 支持循环
                setCurrentItem(currentItem, true);
            } else if (currentItem == pageCount - 1 && lastTouchX > curX) { //最后一个
                currentItem = pageCount;
                //暂定 支持循环
                setCurrentItem(currentItem, true);
            }
        }

        boolean result = false;
        // An exception from the superclass dispatch is caught, and the event is then reported as
        // not handled.
        try {
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }

        return result;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public int getDirection() {
        // Returns BACKWARD for a stored 0 and FORWARD for every other value.
        return direction == DIRECTION_NONE ? DIRECTION_BACKWARD : DIRECTION_FORWARD;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean getStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public boolean getIsLoop() {
        return loop;
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Holds the pager weakly, so a pending delayed message does not keep the view reachable. Once
     * the pager is gone the message is dropped and the chain stops.
     */
    private static class PagerHandler extends Handler {

        private WeakReference<AutoScrollLoopViewPager> pagerRef;

        public PagerHandler(AutoScrollLoopViewPager pager) {
            pagerRef = new WeakReference<>(pager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoScrollLoopViewPager pager = pagerRef.get();
            if (pager != null) {
                switch (msg.what) {
                    case 0:
                        pager.scrollToNextItem();
                        // The interval is read afresh on each delivery, so setInterval takes
                        // effect from the next page change.
                        pager.sendScrollMessage(pager.interval);
                        break;
                }
            }
        }
    }
}
