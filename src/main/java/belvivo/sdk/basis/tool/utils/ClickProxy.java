/*
 * Wraps a click listener and forwards a click only when at least interval milliseconds have passed
 * since the last forwarded click. It uses elapsedRealtime, which keeps counting through wall-clock
 * changes.
 */
package belvivo.sdk.basis.tool.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：距上次响应不足 interval 毫秒的点击被忽略。
 */
public class ClickProxy implements View.OnClickListener {

    private final long interval;
    private final View.OnClickListener origin;
    private long lastClickTime = 0;

    /**
     * Ignores clicks that come within 500 ms of the last handled one.
     */
    public ClickProxy(View.OnClickListener origin) {
        this(500L, origin);
    }

    public ClickProxy(long interval, View.OnClickListener origin) {
        this.interval = interval;
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // lastClickTime is 0 before any click, so the first always passes. Example with interval
        // 500: clicks at 1000, 1300 and 1600 give pass, drop (300 < 500), pass (600). A dropped
        // click does not reset the timer.
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return;
        }
        lastClickTime = now;
        // The time is updated even when there is no listener to call.
        if (origin != null) {
            origin.onClick(v);
        }
    }
}
