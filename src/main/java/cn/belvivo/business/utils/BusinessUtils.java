package cn.belvivo.business.utils;

import android.content.Context;

/**
 * Holds the application context for the official-car utilities; the module's main page calls
 * init before its child pages use them.
 */
public final class BusinessUtils {

    private static Context context;

    private BusinessUtils() {
    }

    public static void init(Context c) {
        if (c != null) {
            context = c.getApplicationContext();
        }
    }

    static Context getContext() {
        return context;
    }
}
