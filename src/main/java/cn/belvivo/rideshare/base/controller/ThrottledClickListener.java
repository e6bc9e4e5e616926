/*
 * Drops clicks that arrive within interval milliseconds of the last accepted click and forwards
 * the rest, together with the gap since that click.
 */
package cn.belvivo.rideshare.base.controller;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {

    public int interval = 500;

    private long lastClickTime = 0;

    @Override
    public void onClick(View view) {

        // With interval 500: a click at 1000 is accepted; one at 1400 (gap 400) is dropped and
        // does not move lastClickTime; one at 1600 (gap 600) passes.
        long time = Calendar.getInstance().getTimeInMillis();
        long harf = time - lastClickTime;
        if (harf > interval) {
            lastClickTime = time;
            onThrottledClick(view, harf);
        }

    }

    protected abstract void onThrottledClick(View v, long interval);
}
