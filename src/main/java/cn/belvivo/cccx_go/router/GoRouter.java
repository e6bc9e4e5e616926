package cn.belvivo.cccx_go.router;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.router.Router;

/**
 * Opens the forward URLs of cccx_go's pages and web pages.
 */
public class GoRouter {

    /**
     * Opens url: an app route goes to its page, a web link to the app's web view (Router.open
     * decides). An empty url does nothing. context is the page the link was tapped on (may be
     * null); the router starts the page from the app.
     */
    public static void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Router.open(url);
    }

    /**
     * Opens url as {@link #open} does when there is somewhere to go (a web link or a known app
     * route); true when it was opened, false for an empty or unknown url.
     */
    public static boolean handleForwardUrl(Context context, String url) {
        if (!Router.canOpen(url)) {
            return false;
        }
        open(context, url);
        return true;
    }

    /**
     * How url would be opened: 1 a web link, 2 an app route the router knows, 0 nowhere (empty or
     * unknown).
     */
    public static int getRouteType(String url) {
        if (!Router.canOpen(url)) {
            return 0;
        }
        String scheme = android.net.Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme) ? 1 : 2;
    }
}
