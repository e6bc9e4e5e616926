/*
 * Names the preference keys for the widget's login flag and its home and company addresses, and
 * reads them through the static context held by WidgetPrefs.
 */
package cn.belvivo.vip.appwidget;

import android.content.Context;

public class WidgetUserState extends WidgetPrefs{
    public static void setContext(Context context) {
        WidgetPrefs.setContext(context);
    }

    public static boolean isLoggedIn() {
        return WidgetPrefs.getBooleanValue("widget_login_state");
    }
    public static String getHomeAddress() {
        return WidgetPrefs.getStringValue("widget_home");
    }

    public static String getCompanyAddress() {
        return WidgetPrefs.getStringValue("widget_company");
    }
}
