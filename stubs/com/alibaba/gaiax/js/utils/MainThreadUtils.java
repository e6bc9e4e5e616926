// Stand-in for GaiaX's JS engine (com.alibaba.gaiax.js, closed and not served): runs module work
// on the main thread.
package com.alibaba.gaiax.js.utils;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Runs at once on the main thread, else posts there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
