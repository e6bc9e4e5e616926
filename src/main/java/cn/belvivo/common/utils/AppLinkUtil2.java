package cn.belvivo.common.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Login checks of links: a link that needs a signed-in user says so with needLogin=1 (the
 * convention the home page routes by).
 */
public class AppLinkUtil2 {

    /**
     * True unless the link asks for a login; an empty or unparsable link needs none.
     */
    public static boolean canOpenWithoutLogin(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        try {
            return !"1".equals(Uri.parse(url).getQueryParameter("needLogin"));
        } catch (Exception e) {
            return true;
        }
    }

    public static boolean isNoLoginLink(String url) {
        return canOpenWithoutLogin(url);
    }

    /** A link the app opens as it is, with no login first (the over page's ad banner). */
    public static boolean isInnerLink(String url) {
        return canOpenWithoutLogin(url);
    }
}
