/*
 * Wraps a click listener and drops clicks that arrive within an interval of the last forwarded
 * click; the one-argument constructor uses 800 ms.
 */
package cn.belvivo.rideshare.utils;

import android.view.View;

public class ThrottledClickListener implements View.OnClickListener {
    private View.OnClickListener delegate;
    private long intervalMillis;
    private long lastClickTime;

    public ThrottledClickListener(View.OnClickListener delegate) {
        lastClickTime = 0;
        intervalMillis = 800;
        this.delegate = delegate;
    }

    public ThrottledClickListener(long intervalMillis, View.OnClickListener delegate) {
        lastClickTime = 0;
        this.intervalMillis = intervalMillis;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        // With an 800 ms interval and a last forwarded click at t=1000, a click at 1500 is dropped
        // and one at 1800 is forwarded. Dropped clicks do not reset the timer.
        if (nowTime - lastClickTime < intervalMillis) {
            return;
        } else {
            delegate.onClick(v);
            // The time is taken after the delegate returns, so a slow handler pushes the window
            // later.
            lastClickTime = System.currentTimeMillis();
        }
    }
}
