package cn.belvivo.common.base;

import cn.belvivo.common.DTO.User;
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

    // The signed-in user, as the travel module reads it for a trip's H5 detail
    /** The signed-in user; null while none is stored. */
    public static User getUser() {
        return UserPrefs.getUser();
    }

    // The Go detail's videos over mobile data
    /**
     * Whether the user lets videos play without Wi-Fi: the app keeps no such setting, so no; the
     * detail page's "still play" allows it for the run (ConfigSettings.AbSwitchUtil).
     */
    public static boolean allowPlayWithoutWifi() {
        return false;
    }
}
