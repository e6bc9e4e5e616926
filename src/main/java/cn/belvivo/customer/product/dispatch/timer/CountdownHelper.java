package cn.belvivo.customer.product.dispatch.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts a number of seconds down to zero on the main thread, once a second, and reports each tick
 * (the last one with finished = true). Also formats seconds as two-digit hours, minutes and
 * seconds.
 */
public class CountdownHelper {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private CountdownCallback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining <= 0) {
                remaining = 0;
                if (callback != null) {
                    callback.onTick(0, true);
                }
                return;
            }
            if (callback != null) {
                callback.onTick(remaining, false);
            }
            handler.postDelayed(this, 1000);
        }
    };

    /** Starts counting down from {@code seconds}, replacing a countdown already running. */
    public void start(long seconds, CountdownCallback callback) {
        pause();
        this.remaining = seconds;
        this.callback = callback;
        if (seconds <= 0) {
            if (callback != null) {
                callback.onTick(0, true);
            }
            return;
        }
        handler.postDelayed(tick, 1000);
    }

    /** Stops ticking; the remaining time is kept. */
    public void pause() {
        handler.removeCallbacks(tick);
    }

    public String getHours(long seconds) {
        return twoDigits(seconds / 3600);
    }

    public String getMinutes(long seconds) {
        return twoDigits(seconds % 3600 / 60);
    }

    public String getSeconds(long seconds) {
        return twoDigits(seconds % 60);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public interface CountdownCallback {
        void onTick(long seconds, boolean finished);
    }
}
