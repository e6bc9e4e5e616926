/*
 * Background task that waits for LoginCommService's phone lookup and config query, then posts
 * PreLoginCallback to the main thread.
 */
package cn.belvivo.login.comm;

import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.basis.thread.ThreadPoolUtils;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class PreLoginTask extends ThreadPoolUtils.UXRunnable {
    final CountDownLatch latch;
    final Map map;
    final LoginCommService service;
    final int actionType;

    PreLoginTask(LoginCommService service, String name, CountDownLatch latch, Map map, int actionType) {
        super(name);
        this.service = service;
        this.latch = latch;
        this.map = map;
        this.actionType = actionType;
    }

    @Override
    public void run() {
        try {
            // The wait ends after 10 seconds even if counts remain. Both the timeout result and an
            // interruption are ignored, so the flow always continues.
            latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // UI work must run on the main looper, so the callback is posted there with a 200 ms
        // delay.
        new Handler(Looper.getMainLooper()).postDelayed(new PreLoginCallback(this), 200);
    }
}
