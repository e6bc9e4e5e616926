package cn.belvivo.common.utils;

import android.os.CountDownTimer;

/**
 * A count down of a page's time left (an order waiting for its driver): onTick every interval,
 * onFinish when the time is up; start() runs it, cancel() stops it.
 */
public abstract class CountDownHelper extends CountDownTimer {

    public CountDownHelper(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
