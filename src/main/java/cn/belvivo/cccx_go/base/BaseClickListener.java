package cn.belvivo.cccx_go.base;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners of the Go views.
 */
public class BaseClickListener {

    /**
     * Drops a click that comes within the interval (800 ms unless given) of the last one it let
     * through; the click let through is handed on with the milliseconds since that last one.
     */
    public abstract static class DebouncedClickListener implements View.OnClickListener {

        private final long interval;
        private long lastClickTime;

        public DebouncedClickListener() {
            this(800);
        }

        public DebouncedClickListener(long interval) {
            this.interval = interval;
        }

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            long duration = now - lastClickTime;
            if (lastClickTime != 0 && duration < interval) {
                return;
            }
            lastClickTime = now;
            onClick(v, duration);
        }

        protected abstract void onClick(View v, long duration);
    }
}
