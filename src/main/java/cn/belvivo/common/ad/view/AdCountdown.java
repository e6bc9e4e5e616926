/*
 * Runs an Android countdown that ticks once a second and forwards each tick to a TickCallback.
 * Three helpers turn a millisecond value into two-digit hour, minute and second text.
 */
package cn.belvivo.common.ad.view;

import android.os.CountDownTimer;

public class AdCountdown {

    private CountDownTimer timer;
    private long durationMillis;
    private TickCallback callback;


    public interface TickCallback {

        void onTick(long millisUntilFinished, boolean finish);
    }

    /**
     * Does nothing until startCountdown has created a timer.
     */
    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Hours are not wrapped at 24 and are padded only below 10, e.g. 3725000 ms gives "01" and
     * 360000000 ms gives "100".
     */
    public String formatHours(long millis) {
        long hourRemain = millis / 1000 / 60 / 60;
        String hour = hourRemain + "";
        if (hourRemain < 10) {
            hour = "0" + hourRemain;
        }
        return hour;
    }

    /**
     * Minutes within the hour: 3725000 ms is 3725 s, then 62 min, and 62 % 60 = 2 gives "02".
     */
    public String formatMinutes(long millis) {
        long minuteRemain = millis / 1000 / 60 % 60;
        String minutes = minuteRemain + "";
        if (minuteRemain < 10) {
            minutes = "0" + minuteRemain;
        }
        return minutes;
    }

    public String formatSeconds(long millis) {
        // Seconds within the minute: 3725 s % 60 = 5 gives "05".
        long secondRemain = millis / 1000 % 60;
        String seconds = secondRemain + "";
        if (secondRemain < 10) {
            seconds = "0" + secondRemain;
        }
        return seconds;
    }

    public void startCountdown(long duration, TickCallback callback) {
        this.callback = callback;
        this.durationMillis = duration;
        timer = new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                AdCountdown.this.callback.onTick(millisUntilFinished, false);
            }

            @Override
            public void onFinish() {
                // Finish arrives through the same callback as a tick with 0 remaining and finish
                // true, so callers tell the two apart only by the flag.
                AdCountdown.this.callback.onTick(0, true);
            }
        };
        timer.start();
    }

}
