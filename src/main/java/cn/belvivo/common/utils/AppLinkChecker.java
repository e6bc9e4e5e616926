package cn.belvivo.common.utils;

/**
 * Links a page may open before the user signs in.
 */
public final class AppLinkChecker {

    private AppLinkChecker() {
    }

    /**
     * A link on the white list: an app link (a web link carrying the app route, which the router
     * opens natively and which asks for a login itself when its page needs one).
     */
    public static boolean isWhiteLink(String url) {
        return AppLinkUtil.isAppLink(url);
    }
}
