/*
 * Counts elapsed wait time from a start timestamp against server time and reports zero-padded
 * minutes and seconds to a listener every 200 ms until 99:59 is passed. start() posts the ticker
 * on a Handler. stop() removes the ticker, drops the listener and clears the shared instance, so
 * the next getInstance() builds a new timer.
 */
package cn.belvivo.rideshare.map;

import android.os.Handler;

import cn.belvivo.rideshare.utils.DateTimeUtils;

public class WaitTimeTimer {

    private static WaitTimeTimer instance;
    public final String tag = "WaitTimeUtils";

    private Handler handler;
    /**
     * 5999 seconds, shown as 99:59.
     */
    private final int maxSeconds = 100 * 60 - 1;
    private boolean running;
    private long startTime;
    private WaitTimeListener listener;

    private Runnable ticker = new Runnable() {

        @Override
        public void run() {
            long now = elapsedSeconds(startTime);
            // Past the cap the listener receives 99:59 together with the real elapsed value, and
            // all pending posts are removed, so ticking ends.
            if (now > maxSeconds) {
                // 超过最大值后停止计时
                if (listener != null) {
                    listener.count(formatMinutes(maxSeconds), formatSeconds(maxSeconds), now);
                }
                handler.removeCallbacksAndMessages(null);
            } else {
                if (listener != null) {
                    listener.count(formatMinutes(now), formatSeconds(now), now);
                }
                // Removing first keeps at most one tick queued.
                handler.removeCallbacks(ticker);
                handler.postDelayed(this, 200);
            }
        }
    };

    public WaitTimeTimer() {
    }

    private int elapsedSeconds(long startTime) {
        final long currentTime = DateTimeUtils.getServerTime();
        // Server time minus start, in whole seconds; a start time in the future gives 0.
        int time = (int) ((currentTime - startTime) / 1000);
        if (time <= 0) {
            return 0;
        }
        return time;
    }

    public static WaitTimeTimer getInstance() {
        if (instance == null) {
            instance = new WaitTimeTimer();
        }
        return instance;
    }

    public interface WaitTimeListener {
        void count(String minutes, String seconds, long now);
    }

    /**
     * 125 seconds formats as 02 here and as 05 in formatSeconds.
     */
    public String formatMinutes(long timeSeconds) {
        long minutes = timeSeconds / 60;
        String minutesStr = "" + minutes;
        if (minutes < 10) {
            minutesStr = "0" + minutes;
        }
        return minutesStr;
    }

    public String formatSeconds(long timeSeconds) {
        long seconds = timeSeconds % 60;

        String secondsStr = "" + seconds;
        if (seconds < 10) {
            secondsStr = "0" + seconds;
        }
        return secondsStr;

    }

    public void start(long startTimeMillis, WaitTimeListener listener) {
        running = true;
        startTime = startTimeMillis;
        this.listener = listener;
        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so start must run on a
            // thread that has one.
            handler = new Handler();
        }
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, 100);
    }

    public void stop() {
        listener = null;
        running = false;
        if (handler != null)
            handler.removeCallbacks(ticker);
        startTime = 0;
        instance = null;
    }
}
