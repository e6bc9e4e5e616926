/*
 * Gives one shared main-looper Handler to all IM pages. Work can be run now when already on the
 * main thread, or queued to it, or queued with a delay. Because the Handler is static and shared,
 * the bulk removal calls clear work posted by every caller.
 */
package com.belvivo.im.imui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the IM pages' work on the main thread: at once when called there, else posted.
 */
public final class MainThreadHandler {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadHandler() {
    }

    public static void runOnUiThread(Runnable runnable) {
        // Runs the runnable inline when called on the main thread, so it finishes before this
        // method returns; from other threads it is only queued and returns at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable instance; one already running is not
     * stopped.
     */
    public static void removeCallbacks(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void remove(Runnable runnable) {
        HANDLER.removeCallbacks(runnable);
    }

    public static void removeAllCallbacks() {
        // Clears every pending runnable and message on the shared Handler, including ones other
        // pages posted; release() does exactly the same.
        HANDLER.removeCallbacksAndMessages(null);
    }

    public static void release() {
        HANDLER.removeCallbacksAndMessages(null);
    }
}
