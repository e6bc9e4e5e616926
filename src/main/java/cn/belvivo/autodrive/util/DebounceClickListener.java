/*
 * Wraps a click listener and drops clicks that arrive within 800 ms (100 * 8) of the last click
 * let through. The first click always passes.
 */
package cn.belvivo.autodrive.util;

import android.view.View;

public class DebounceClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private long intervalMillis = 100 * 8L;
    private View.OnClickListener delegate;

    public DebounceClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastClickTime >= intervalMillis) {
            delegate.onClick(v);
            // The time is stamped after the delegate returns, so a slow delegate pushes the window
            // later.
            lastClickTime = System.currentTimeMillis();
        }
    }


}
