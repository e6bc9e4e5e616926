/*
 * Wraps another click listener and drops any click that arrives within 800 of the last click that
 * was passed through, as measured by System.currentTimeMillis().
 */
package cn.belvivo.valet.helper;

import android.view.View;

/**
 * 基于按钮点击监听的防抖
 */
public class DebouncedClickListener implements View.OnClickListener {

    private View.OnClickListener delegate;
    private long lastClickTime;
    private long interval;

    public DebouncedClickListener(View.OnClickListener delegate) {
        lastClickTime = 0;
        interval = 800;
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClickTime < interval) {
            return;
        }

        delegate.onClick(v);
        // Recorded after the delegate returns, and only for clicks that pass. So with a click
        // passed at 1000, a click at 1500 is dropped and one at 1900 passes.
        lastClickTime = System.currentTimeMillis();
    }
}
