// Stand-in for the closed WeBank SDKs' logger (com.webank.normal.tools.WLogger): writes to the system log.
package com.webank.normal.tools;

import android.util.Log;

public class WLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
