package cn.belvivo.cccx_rent.utils;

import android.text.TextUtils;

import cn.belvivo.common.util.LoginHelper;

/**
 * Opens the app's login for the car rental's pages (business 17); a runnable given runs once the
 * user has signed in.
 */
public final class LoginUtils {
    private static final int BIZ_RENT = 17;

    private LoginUtils() {
    }

    public static void login() {
        LoginHelper.openLogin(null, null, BIZ_RENT);
    }

    public static void toLogin() {
        login();
    }

    public static void login(Runnable afterLogin) {
        LoginHelper.openLogin(afterLogin, null, BIZ_RENT);
    }

    public static void loginThen(Runnable afterLogin) {
        login(afterLogin);
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
