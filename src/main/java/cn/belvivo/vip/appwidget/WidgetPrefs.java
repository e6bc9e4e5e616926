/*
 * Keeps one static Context and reads boolean and string values through it from a private
 * SharedPreferences file. setContext must be called before any read.
 */
package cn.belvivo.vip.appwidget;

import android.content.Context;
import android.content.SharedPreferences;

public class WidgetPrefs {
    public static Context context;
    public static void setContext(Context context) {
        WidgetPrefs.context = context;
    }
    protected static SharedPreferences getPrefs() {
        if(context == null) {
            return null;
        }
        return context.getSharedPreferences("UserConfig002", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false here and as null in getStringValue.
     */
    public static boolean getBooleanValue(String key) {
        return WidgetPrefs.getPrefs().getBoolean(key, false);
    }

    public static String getStringValue(String key) {
        return WidgetPrefs.getPrefs().getString(key, null);
    }
}
