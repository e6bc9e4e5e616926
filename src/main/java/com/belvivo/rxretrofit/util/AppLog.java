/*
 * Logcat wrappers that check RetrofitClient.debug on every call, so a later init changes output at
 * once; the remaining methods forward to d or i.
 */
package com.belvivo.rxretrofit.util;

import android.util.Log;

import com.belvivo.rxretrofit.RetrofitClient;

/**
 * 调试日志，仅在网络库调试模式（RetrofitClient.debug）下输出到logcat
 */
public class AppLog {

    public static void d(String tag, String msg) {
        if (RetrofitClient.debug) {
            // String.valueOf turns a null msg into the text null, which Log would otherwise
            // reject.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (RetrofitClient.debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }
}
