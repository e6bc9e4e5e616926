package cn.belvivo.common.utils;

import android.text.TextUtils;

/**
 * Tells the app's own links (caocaoapp://...), which the router opens in the app, from others.
 */
public final class AppLinkChecker {

    private static final String APP_SCHEME = "caocaoapp://";

    private AppLinkChecker() {
    }

    public static boolean isCaocaoLink(String url) {
        return !TextUtils.isEmpty(url) && url.toLowerCase().startsWith(APP_SCHEME);
    }
}
