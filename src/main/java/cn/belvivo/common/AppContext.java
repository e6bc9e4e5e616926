package cn.belvivo.common;

import android.content.Context;

/**
 * The application context for code that has none at hand; the three fields hold the same
 * context under the names the modules use. Filled at start (StartupInitializer.init).
 */
public class AppContext {

    public static Context context;
    public static Context appContext;
    public static Context AppContext;

    public static void init(Context applicationContext) {
        context = applicationContext;
        appContext = applicationContext;
        AppContext = applicationContext;
        CommonApp.context = applicationContext;
    }
}
