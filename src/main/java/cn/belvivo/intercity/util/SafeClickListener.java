package cn.belvivo.intercity.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Hands a click on to the wrapped listener, but drops a click that follows the last one it handed
 * on within {@link #MIN_INTERVAL} ms, so a quick double tap confirms or closes a dialog once.
 */
public class SafeClickListener implements View.OnClickListener {
    static final long MIN_INTERVAL = 500;

    private final View.OnClickListener listener;
    private long lastClick;

    public SafeClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < MIN_INTERVAL) {
            return;
        }
        lastClick = now;
        listener.onClick(v);
    }
}
