package cn.belvivo.cccx_rent.utils;

import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.DTO.User;

/**
 * The signed-in user as the car rental reads it.
 */
public final class UserUtils {
    private UserUtils() {
    }

    public static boolean isLogin() {
        return LoginManager.isLogin();
    }

    /** The signed-in user, or null. */
    public static User getUserInfo() {
        return LoginManager.isLogin() ? LoginManager.getUser() : null;
    }

    /** The signed-in user's id, or "" when signed out. */
    public static String getUserId() {
        User user = getUserInfo();
        return user == null ? "" : String.valueOf(user.getId());
    }
}
