/*
 * Extends a looping ViewPager so it advances one page on a timer, using a Handler that re-posts a
 * single delayed message after each step. startAutoScroll posts the first message, and each
 * handled message calls scrollOnce and then posts the next one after interval. stopAutoScroll
 * removes the pending message. When stopScrollWhenTouch is set, a touch down pauses the timer and
 * a later move or up resumes it. dispatchTouchEvent also requests an item just past the first or
 * last page when a drag heads outward. Construction replaces ViewPager's private scroller by
 * reflection.
 */
package cn.belvivo.intercity.module.home.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.annotation.Keep;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.belvivo.cccx_rent.widget.AutoDurationScroller;
import cn.belvivo.cccx_rent.widget.loopviewpager.LoopViewPager;
import cn.belvivo.intercity.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

@Keep
public class AutoScrollLoopViewPager extends LoopViewPager {

    private static final String TAG = "AutoScrollLoopViewPager";

    public static final int LEFT_TO_RIGHT = 0;
    public static final int RIGHT_TO_LEFT = 1;

    /**
     * 5000 ms between steps. This is also the fallback when the XML attribute is absent.
     */
    public static final int DEFAULT_INTERVAL = 1000 * 5;

    public static final int SCROLL_WHAT = 0;

    private long interval = DEFAULT_INTERVAL;

    private int direction = RIGHT_TO_LEFT;

    private boolean stopScrollWhenTouch = true;

    private boolean isAutoScroll = false;

    private boolean loop = true;    //设置是否循环的滚动

    /**
     * Set only when a touch down stopped a running auto scroll, so the following move or up
     * restarts it. A touch on a pager that was not auto scrolling never starts it.
     */
    private boolean isStopByTouch = false;

    /**
     * X position of the last ACTION_DOWN. Later events compare their x against it to tell which
     * way the finger moved.
     */
    private float downX = 0;

    private Handler handler;

    private AutoDurationScroller scroller;

    public AutoScrollLoopViewPager(Context paramContext) {
        super(paramContext);

        init();
    }

    public AutoScrollLoopViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);

        // XML attribute values override the field defaults. The recycle in finally releases the
        // TypedArray even if a read throws.
        TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, R.styleable.ICAutoScrollLoopViewPager);
        try {
            direction = typedArray.getInteger(R.styleable.ICAutoScrollLoopViewPager_ic_direction, RIGHT_TO_LEFT);
            interval = typedArray.getInteger(R.styleable.ICAutoScrollLoopViewPager_ic_interval, DEFAULT_INTERVAL);
            stopScrollWhenTouch = typedArray.getBoolean(R.styleable.ICAutoScrollLoopViewPager_ic_stopScrollWhenTouch, true);
            loop = typedArray.getBoolean(R.styleable.ICAutoScrollLoopViewPager_ic_loop, true);
        } finally {
            typedArray.recycle();
        }

        // Runs after the attributes are read. Without init, handler stays null and every start or
        // stop call throws NullPointerException.
        init();
    }

    private void init() {
        handler = new ScrollHandler(this);
        setViewPagerScroller();
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Because this overload uses interval, the first step after starting always waits a full
        // interval.
        sendScrollMessage(interval);
    }

    public void startAutoScroll(int delayTimeInMills) {
        isAutoScroll = true;
        // Only the first step uses the given delay; each later step is re-posted with interval.
        sendScrollMessage(delayTimeInMills);
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        // Clearing the flag means an explicit stop is not undone by the next touch move or up.
        isStopByTouch = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        // scroller is still null if reflection in setViewPagerScroller failed, and in that case
        // this call throws NullPointerException.
        scroller.setScrollDurationFactor(scrollFactor);
    }

    /**
     * Being a static class with a WeakReference keeps queued messages from holding the pager in
     * memory. Once the pager is collected, messages are dropped.
     */
    private static class ScrollHandler extends Handler {
        private WeakReference<AutoScrollLoopViewPager> pagerRef;

        public ScrollHandler(AutoScrollLoopViewPager autoScrollLoopViewPager) {
            pagerRef = new WeakReference<>(autoScrollLoopViewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AutoScrollLoopViewPager autoScrollLoopViewPager = pagerRef.get();
            if (autoScrollLoopViewPager == null) {
                return;
            }
            switch (msg.what) {
                case SCROLL_WHAT:
                    // The next message is posted every time, so stepping continues until
                    // stopAutoScroll removes it. Control then falls into default, which only
                    // breaks.
                    autoScrollLoopViewPager.scrollOnce();
                    autoScrollLoopViewPager.sendScrollMessage(autoScrollLoopViewPager.interval);
                default:
                    break;
            }
        }
    }

    private void sendScrollMessage(long delayTimeInMills) {
        // Removing first keeps at most one step pending, so repeated start calls do not stack
        // timers.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, delayTimeInMills);
    }

    /**
     * set ViewPager scroller to change animation duration when sliding
     */
    private void setViewPagerScroller() {
        try {
            // Looks up private ViewPager fields by name. If they are absent, the exception is
            // caught and printed, and the default scroller stays in place.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new AutoDurationScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            // Passes 2 to AutoDurationScroller as its duration factor. setScrollDurationFactor can
            // replace this value later.
            scroller.setScrollDurationFactor(2);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int currentItem;
        int totalCount;
        // A null adapter or fewer than two pages leaves nothing to cycle. The count is assigned
        // inside the condition only after the adapter is known to be non-null.
        if (adapter == null || (totalCount = adapter.getCount()) <= 1) {
            return;
        }

        currentItem = getCurrentItem();
        // LEFT_TO_RIGHT steps back one item and any other direction value steps forward. For
        // example, from item 3 with RIGHT_TO_LEFT the next item is 4. Indices past either end go
        // to setCurrentItem unchanged.
        if (direction == LEFT_TO_RIGHT) {
            currentItem--;
        } else {
            currentItem++;
        }

        setCurrentItem(currentItem, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN && isAutoScroll) {
                stopAutoScroll();
                // Must come after stopAutoScroll, which clears this flag.
                isStopByTouch = true;
            } else if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) && isStopByTouch) {
                startAutoScroll();
            }
        }

        //当第一个和最后一个图片滑动时跳转到相应的位置
        float x = ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
        }

        int currentItem = getCurrentItem();
        PagerAdapter adapter = getAdapter();
        int pageCount = adapter == null ? 0 : adapter.getCount();
        if (pageCount > 1) {
            // On ACTION_DOWN, x equals downX, so this only fires on later events. On item 0 a
            // rightward move (downX < x) requests item -1. On the last item a leftward move
            // requests pageCount, for example 5 with 5 pages.
            if ((currentItem == 0) && (downX < x)) {
                setCurrentItem(-1, true);
            } else if ((currentItem == (pageCount - 1)) && (downX > x)) {
                setCurrentItem(pageCount, true);
            }
        }

        boolean result;
        try {
            // Any exception from the parent's dispatch is swallowed, and the event is then
            // reported as not handled (false).
            result = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            result = false;
        }

        return result;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        // The new value applies from the next message posted. A message already pending keeps its
        // old delay.
        this.interval = interval;
    }

    public int getDirection() {
        // Any stored value other than LEFT_TO_RIGHT reads back as RIGHT_TO_LEFT, which matches how
        // scrollOnce treats it. setDirection stores the raw value.
        return direction == LEFT_TO_RIGHT ? LEFT_TO_RIGHT : RIGHT_TO_LEFT;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public boolean isStopScrollWhenTouch() {
        return stopScrollWhenTouch;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }
}
