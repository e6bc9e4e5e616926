/*
 * Counts elapsed seconds on a java.util.Timer that fires each second and gives the listener
 * zero-padded minute and second strings. The count, the Timer and a wall-clock mark are all
 * guarded by this object's lock. resume stops the Timer and sets the mark; pause adds the whole
 * seconds since the mark and restarts counting from there; reset stops the Timer and zeroes the
 * count.
 */
package cn.belvivo.customer.util;

import belvivo.sdk.log.Logger2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc: 派单计时器，按秒计时并回调分、秒
 */
public class DispatchTimer {
    private Timer timer;
    private long seconds;
    private long startTime;
    private TickListener listener;

    /**
     * Whole minutes of a second count, padded to two digits: 125 gives 125 / 60 = 2, shown as
     * "02"; 100 minutes or more shows three digits.
     */
    private String formatMinutes(long minute) {
        minute /= 60;
        String m = minute + "";
        if (minute < 10) {
            m = "0" + minute;
        }
        return m;
    }

    /**
     * Seconds within the minute: 125 % 60 = 5, shown as "05".
     */
    private String formatSeconds(long second) {
        second %= 60;
        String s = second + "";
        if (second < 10) {
            s = "0" + second;
        }
        return s;
    }

    public synchronized long getSeconds() {
        return seconds;
    }

    public synchronized void reset() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            seconds = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void pause() {
        try {
            // A zero mark means resume was not called since the last pause, so nothing is added
            // and the Timer is not restarted. Example: count 30, paused 10.7 s after resume, adds
            // 10 by integer division, restarts at 40, and the first tick reports 41.
            if (startTime != 0) {
                long delta = (System.currentTimeMillis() - startTime) / 1000;
                seconds += delta;
                // Stops any running Timer; the mark it sets is cleared again below.
                resume();

                //当时间达到99分59秒时，不再重新计时
                if( seconds < 99*60+59){
                    startTimer(seconds);
                }
            }
            startTime = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public synchronized void startTimer(long startSeconds) {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            seconds = startSeconds;
            final Timer owner = new Timer();
            timer = owner;
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    // The first tick runs immediately at delay 0, so the listener sees
                    // startSeconds+1 right away. The counter is changed on the Timer thread
                    // while holding this object's lock.
                    long current;
                    synchronized (DispatchTimer.this) {
                        // A task from a Timer that has since been replaced or cancelled may still
                        // be running; this check keeps it from changing the count.
                        if (timer != owner) {
                            return;
                        }
                        seconds++;
                        current = seconds;
                    }
                    // The listener runs on the Timer's background thread, outside the lock.
                    if (listener != null) {
                        listener.onTick(formatMinutes(current), formatSeconds(current));
                    }
                    Logger2.log("DispatchTimerUtil", "time:" + current);
                }
            };
            timer.schedule(timerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void resume() {
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface TickListener {
        void onTick(String m, String s);
    }
}
