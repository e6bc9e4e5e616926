package cn.belvivo.common.utils;

import android.text.TextUtils;

/**
 * Tells the app's own links (caocaoapp://...), which the router opens in the app, from others, and
 * the links a page may open before the user signs in.
 */
public final class AppLinkChecker {

    private static final String APP_SCHEME = "caocaoapp://";

    private AppLinkChecker() {
    }

    /**
     * A link on the white list: an app link (a web link carrying the app route, which the router
     * opens natively and which asks for a login itself when its page needs one).
     */
    public static boolean isWhiteLink(String url) {
        return AppLinkUtil.isAppLink(url);
    }

    public static boolean isCaocaoLink(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith(APP_SCHEME);
    }
}
