package cn.belvivo.cccx_rent.model.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that hands on a click (onSafeClick) but drops one that follows the last within
 * {@link #MIN_INTERVAL} ms, so a quick double tap acts once.
 */
public abstract class SafeClickListener implements View.OnClickListener {
    static final long MIN_INTERVAL = 500;
    private long lastClick;
    private final long interval;

    public SafeClickListener() {
        this(MIN_INTERVAL);
    }

    /** Drops a click within interval ms of the last instead. */
    public SafeClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onSafeClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < interval) {
            return;
        }
        lastClick = now;
        onSafeClick(v);
    }
}
