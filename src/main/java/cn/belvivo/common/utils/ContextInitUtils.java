package cn.belvivo.common.utils;

import android.content.Context;

import cn.belvivo.common.AppContext;

/**
 * Hands a module's context to the common context holders (AppContext), for the modules that are
 * started before or apart from the application's start tasks.
 */
public final class ContextInitUtils {

    private ContextInitUtils() {
    }

    public static void init(Context context) {
        if (context != null) {
            AppContext.init(context.getApplicationContext());
        }
    }
}
