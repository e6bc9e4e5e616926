/*
 * Runs one app-wide seconds counter on an Android Handler. startCount posts a runnable that adds
 * one to the shared static count and reports it to the listener as two-digit minute and second
 * strings plus the raw total. The runnable then reposts itself every second until stopCount drops
 * the handler or the count passes the cap.
 */
package cn.belvivo.autodrive.module.dispatch;

import android.os.Handler;

import belvivo.sdk.log.Logger3;

/**
 *
 * 计时工具类
 */
public class WaitTimeUtil {

    /**
     * Display cap of 99:59: 5999 / 60 = 99 minutes and 5999 % 60 = 59 seconds.
     */
    public static final int MAX_COUNT_TIME = 5999;
    public static final String TAG = "WaitTimeUtils";

    private static boolean isStarted;
    private static long mTime;
    private static Handler mHandler;
    private static AddCountcallBack mAddCountcallBack;


    /**
     * 获取计时分钟
     *
     * @param time 总时间，单位秒
     */
    public static String getCurrentMinute(long time) {
        // Integer division drops the seconds, and only values under 10 get a leading zero, so 125
        // gives "02" while 6000 gives "100".
        long currentTime = time / 60;
        String text = currentTime + "";
        if (currentTime < 10) {
            text = "0" + text;
        }
        return text;
    }

    /**
     * 获取计时秒数
     *
     * @param time 总时间，单位秒
     */
    public static String getCurrentSecond(long time) {
        long currentTime = time % 60;
        String text = currentTime + "";
        if (currentTime < 10) {
            text = "0" + text;
        }
        return text;
    }


    public static boolean isIsStarted() {
        return isStarted;
    }

    /**
     * 开始计时
     *
     * @param time    开始计时时间
     */
    public static void startCount(long time, AddCountcallBack listener) {
        Logger3.i(TAG, "startCount:" + time);
        isStarted = true;
        mTime = time;
        mAddCountcallBack = listener;
        // A no-argument Handler binds to the calling thread's looper. Removing the runnable before
        // posting keeps a repeated start from running two tick chains.
        if (null == mHandler) {
            mHandler = new Handler();
        }
        mHandler.removeCallbacks(runnable);
        mHandler.post(runnable);
    }

    /**
     * 停止计时
     */
    public static void stopCount() {
        isStarted = false;
        if (null == mHandler) {
            return;
        }
        mTime = 0;
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        mAddCountcallBack = null;
    }

    private static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The count goes up before it is reported, so the first tick, which runs at once,
            // reports time + 1: startCount(0, l) first delivers "00", "01", 1.
            mTime++;
            if (mTime > MAX_COUNT_TIME) {
                if (null != mAddCountcallBack) {
                    // Past the cap the strings stay at 99:59 while the raw count (6000) is passed,
                    // and nothing is reposted.
                    mAddCountcallBack.count(getCurrentMinute(MAX_COUNT_TIME), getCurrentSecond(MAX_COUNT_TIME), mTime);
                }
                if (null != mHandler) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                return;
            } else {
                if (null != mAddCountcallBack) {
                    mAddCountcallBack.count(getCurrentMinute(mTime), getCurrentSecond(mTime), mTime);
                }
            }
            if (null != mHandler) {
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public interface AddCountcallBack {
        /**
         * 计时
         *
         * @param minute  分
         * @param second  秒
         * @param seconds 总秒
         */
        void count(String minute, String second, long seconds);
    }
}
