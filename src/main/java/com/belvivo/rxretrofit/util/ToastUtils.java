/*
 * Shows short toasts from any thread, posting to the main looper when called elsewhere. It keeps
 * only the latest toast, so each new one cancels the one before it.
 */
package com.belvivo.rxretrofit.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 网络库内部的toast工具，拦截器在子线程调用，统一切到主线程显示
 */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The toast last shown, cleared again by cancel.
     */
    private static Toast sToast;

    public static void show(final Context context, final String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(context, message);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(context, message);
                }
            });
        }
    }

    private static void showNow(Context context, String message) {
        // Cancelling first keeps toasts from queuing up behind each other.
        cancel();
        // The application context is used so the toast holds no reference to the caller's
        // Activity.
        sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        sToast.show();
    }

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}
