package cn.belvivo.aide.utils;

import android.content.Context;

/**
 * Keeps the application context for the errand pages' helpers, set when the module starts.
 */
public final class AideInitUtils {

    public static Context context;

    private AideInitUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
