/*
 * A scroller that stretches or shortens every scroll by a factor: startScroll multiplies the
 * requested duration before passing it on, and the default factor of 1 keeps it unchanged.
 */
package cn.belvivo.cccx_rent.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The pager's scroller, whose scrolls last the given factor times their usual duration.
 */
public class AutoDurationScroller extends Scroller {
    private double scrollFactor = 1;

    public AutoDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to int; 250 ms at factor 2.5 gives 625 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
