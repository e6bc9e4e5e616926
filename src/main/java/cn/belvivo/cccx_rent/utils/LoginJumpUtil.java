package cn.belvivo.cccx_rent.utils;

/** Sends a signed-out user to the login (as {@link LoginUtils#toLogin()}). */
public final class LoginJumpUtil {
    private LoginJumpUtil() {
    }

    public static void jumpToLogin() {
        LoginUtils.toLogin();
    }
}
