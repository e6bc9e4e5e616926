/*
 * A click listener that forwards a click to singleClick only when more than 500 ms have passed
 * since the last accepted click.
 */
package com.belvivo.im.websocket.core.listener;

import android.view.View;

public abstract class SingleTimeClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        // The comparison is strict, so a click exactly 500 ms later is dropped. Math.abs also lets
        // a click through after the clock moves back by more than 500 ms.
        if (Math.abs(curTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = curTime;
            singleClick(v);
        }
    }

    public abstract void singleClick(View v);
}
