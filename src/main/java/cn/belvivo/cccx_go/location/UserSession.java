package cn.belvivo.cccx_go.location;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;

/**
 * The Go pages' view of who is using them and where: the logged-in user of the app, the app's
 * current location, and the Go session (a code and the time it began), which the Go home starts and
 * a publish page opened on its own starts too.
 */
public final class UserSession {

    private static String sessionCode;
    private static long sessionStart;
    private static String pendingEmbedment = "";

    private UserSession() {
    }

    /** Begins a new Go session. */
    public static synchronized void init(Context context) {
        sessionCode = UUID.randomUUID().toString().replace("-", "");
        sessionStart = System.currentTimeMillis();
    }

    /** Marks the session a page belongs to: begins one when none is running. */
    public static synchronized void record(Context context) {
        if (sessionCode == null) {
            init(context);
        }
    }

    public static synchronized String getSessionCode() {
        return sessionCode == null ? "" : sessionCode;
    }

    /** How long (seconds) the session has run; 0 when none began. */
    public static synchronized long getStayTime() {
        return sessionCode == null ? 0 : (System.currentTimeMillis() - sessionStart) / 1000;
    }

    public static String getPendingEmbedment() {
        return pendingEmbedment;
    }

    public static void setPendingEmbedment(String embedment) {
        pendingEmbedment = embedment == null ? "" : embedment;
    }

    public static boolean isLogin() {
        return UserPrefs.isLogin();
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean isUserLogin() {
        return isLogin();
    }

    /** The user's id, "" when nobody is logged in. */
    public static String getUserId() {
        User user = UserPrefs.getUser();
        return user == null || user.getId() == null ? "" : user.getId();
    }

    public static String getUid() {
        return getUserId();
    }

    public static String getToken() {
        User user = UserPrefs.getUser();
        return user == null || user.getToken() == null ? "" : user.getToken();
    }

    /** Whether the id is the logged-in user's. */
    public static boolean isCurrentUser(String userId) {
        return !TextUtils.isEmpty(userId) && userId.equals(getUserId());
    }

    /** The city of the current location, null before the first location. */
    public static String getCityCode() {
        LocationInfo location = AppSettings.getCurrentLocation();
        return location == null ? null : location.getCityCode();
    }

    public static double getLatitude() {
        LocationInfo location = AppSettings.getCurrentLocation();
        return location == null ? 0 : location.getLat();
    }

    public static double getLongitude() {
        LocationInfo location = AppSettings.getCurrentLocation();
        return location == null ? 0 : location.getLng();
    }
}
