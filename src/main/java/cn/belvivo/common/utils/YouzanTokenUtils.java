package cn.belvivo.common.utils;

/**
 * The shop (Youzan) login the backend gave the signed-in user: its access token and cookie, kept
 * for the shop pages opened while the app runs.
 */
public final class YouzanTokenUtils {

    private static boolean loggedIn;
    private static String accessToken;
    private static String cookieKey;
    private static String cookieValue;

    private YouzanTokenUtils() {
    }

    public static synchronized void setLoggedIn(boolean isLoggedIn) {
        loggedIn = isLoggedIn;
    }

    public static synchronized String getAccessToken() {
        return accessToken;
    }

    public static synchronized void setAccessToken(String token) {
        accessToken = token;
    }

    public static synchronized String getCookieKey() {
        return cookieKey;
    }

    public static synchronized void setCookieKey(String key) {
        cookieKey = key;
    }

    public static synchronized String getCookieValue() {
        return cookieValue;
    }

    public static synchronized void setCookieValue(String value) {
        cookieValue = value;
    }

    /** Forgets the shop login's token and cookie. */
    public static synchronized void clearToken() {
        accessToken = null;
        cookieKey = null;
        cookieValue = null;
    }

    /** Forgets the shop login altogether. */
    public static synchronized void clear() {
        clearToken();
        loggedIn = false;
    }
}
