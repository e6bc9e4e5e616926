package cn.belvivo.common;

import android.content.Context;

/**
 * The application context as the cccx_go module reads it; filled together with AppContext.
 */
public class CommonApp {

    public static Context context;
}
