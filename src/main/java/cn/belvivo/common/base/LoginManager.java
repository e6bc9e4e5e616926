package cn.belvivo.common.base;

import cn.belvivo.common.config2.UserPrefs;

/**
 * The business pages' view of the login: whether a user is signed in.
 */
public final class LoginManager {

    private LoginManager() {
    }

    public static boolean isLogin() {
        return UserPrefs.isLogin();
    }
}
