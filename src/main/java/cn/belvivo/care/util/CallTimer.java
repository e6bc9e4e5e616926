/*
 * Runs one shared elapsed-seconds counter on an Android Handler and reports each tick to a single
 * listener as zero-padded minutes and seconds. All state is static, so a second start replaces the
 * listener and count of the first.
 */
package cn.belvivo.care.util;

import android.os.Handler;

public class CallTimer {
    private static boolean running = false;
    private static Handler handler;
    public static long elapsedSeconds = 0;
    private static TickListener listener;

    public static String formatMinutes(long elapsedSeconds) {
        long minutes = elapsedSeconds / 60;
        String str = "" + minutes;
        if (minutes < 10) {
            str = "0" + minutes;
        }
        return str;
    }

    public static String formatSeconds(long elapsedSeconds) {
        long seconds = elapsedSeconds % 60;
        String str = "" + seconds;
        if (seconds < 10) {
            str = "0" + seconds;
        }
        return str;
    }

    public static void start(long time, TickListener tickListener) {
        running = true;
        // The first tick runs at once and increments before reporting, so start(59, l) first
        // reports "01" and "00" with 60.
        elapsedSeconds = time;
        listener = tickListener;
        if (handler == null) {
            // A no-argument Handler binds to the calling thread's Looper, so that thread needs
            // one.
            handler = new Handler();
        }
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }

    public static void stop() {
        running = false;
        if (handler == null) {
            return;
        }
        elapsedSeconds = 0;
        handler.removeCallbacksAndMessages(null);
        handler = null;
        listener = null;
    }

    private static Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            // At 6000 the listener receives the capped text "99" and "59" with the raw count 6000,
            // and no further tick is posted.
            if (elapsedSeconds > 5999) {
                if (listener != null) {
                    listener.count(formatMinutes(5999), formatSeconds(5999), elapsedSeconds);
                }

                handler.removeCallbacksAndMessages(null);

            } else {
                if (listener != null) {
                    listener.count(formatMinutes(elapsedSeconds), formatSeconds(elapsedSeconds), elapsedSeconds);
                }
                handler.removeCallbacks(tickRunnable);
                handler.postDelayed(this, 1000);
            }

        }
    };

    public interface TickListener {
        void count(String minutes, String second, long elapsedSeconds);
    }

}
