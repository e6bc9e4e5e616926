/*
 * A Scroller that runs every scroll for one fixed duration, whatever duration the caller asks for.
 */
package cn.belvivo.customer.product.dispatch.view;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {
    /**
     * Scroll length in milliseconds: 1500 by default, or the last value passed to setDuration.
     */
    private int duration = 1500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
