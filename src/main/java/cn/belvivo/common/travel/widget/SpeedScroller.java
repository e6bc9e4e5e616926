/*
 * Makes every scroll started through this Scroller last the stored duration, whatever length the
 * caller asks for.
 */
package cn.belvivo.common.travel.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPager 翻页用的 Scroller：翻页动画时长固定为 setDuration 设定的值
 */
public class SpeedScroller extends Scroller {

    /**
     * Milliseconds, 250 until setDuration changes it; it is read at each startScroll, so a change
     * applies to the next scroll.
     */
    private int duration = 250;

    public SpeedScroller(Context context) {
        super(context);
    }

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int ignoredDuration) {
        // The caller's duration is replaced, so even an explicitly timed scroll takes the fixed
        // time.
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
