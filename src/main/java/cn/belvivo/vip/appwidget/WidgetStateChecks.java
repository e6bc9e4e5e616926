/*
 * Turns the stored widget state into yes/no checks, and TextUtils.isEmpty treats a null or empty
 * address string as absent.
 */
package cn.belvivo.vip.appwidget;

import android.text.TextUtils;

public class WidgetStateChecks {

    public static boolean isUserLoggedIn() {
        return WidgetUserState.isLoggedIn();
    }
    public static boolean hasHomeAddress() {
        return !TextUtils.isEmpty(WidgetUserState.getCompanyAddress());

    }
    public static boolean hasCompanyAddress() {
        return !TextUtils.isEmpty(WidgetUserState.getHomeAddress());
    }


}
