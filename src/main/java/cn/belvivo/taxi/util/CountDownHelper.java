package cn.belvivo.taxi.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The taxi home's one wait for a driver: counts the seconds down once a second on the main thread,
 * telling the seconds left, then that the time is up; a new start ends the one before.
 */
public final class CountDownHelper {

    public interface OnCountDownListener {
        void onTick(String time);

        void onFinish();
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable ticker;

    private CountDownHelper() {
    }

    public static void start(int seconds, OnCountDownListener listener) {
        cancel();
        ticker = new Runnable() {
            int left = seconds;

            @Override
            public void run() {
                if (left <= 0) {
                    ticker = null;
                    listener.onFinish();
                    return;
                }
                listener.onTick(String.valueOf(left));
                left--;
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(ticker);
    }

    public static void cancel() {
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
    }
}
