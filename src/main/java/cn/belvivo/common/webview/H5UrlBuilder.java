package cn.belvivo.common.webview;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.router.Router;

/**
 * Builds H5 page URLs on the environment's H5 host and opens them in the app's web view (the
 * /uxwebview/webview route, as WebviewUriInterceptor builds it).
 */
public class H5UrlBuilder {

    private static final String WEBVIEW_ROUTE = "/uxwebview/webview?url=";

    /**
     * A relative H5 path resolved against the H5 host; a URL with a scheme is returned as is.
     */
    public static String buildUrlWithHost(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        if (!TextUtils.isEmpty(Uri.parse(path).getScheme())) {
            return path;
        }
        String host = EnvHelper.getBaseH5();
        if (TextUtils.isEmpty(host)) {
            return path;
        }
        if (host.endsWith("/") && path.startsWith("/")) {
            return host + path.substring(1);
        }
        if (!host.endsWith("/") && !path.startsWith("/")) {
            return host + "/" + path;
        }
        return host + path;
    }

    /**
     * Whether the link opens on the app's own H5 host (the environment's, or the app's domain), the
     * only one the user's token and id go to.
     */
    public static boolean isOwnHost(String url) {
        String host = Uri.parse(buildUrlWithHost(url)).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(Uri.parse(EnvHelper.getBaseH5()).getHost()) || host.equals("belvivo.cn") || host.endsWith(".belvivo.cn");
    }

    /**
     * The full URL of an H5 page given as a path or a full URL.
     */
    public static String buildH5Url(String url) {
        return buildUrlWithHost(url);
    }

    /**
     * Opens the URL as given.
     */
    public static void openWebView(String url) {
        openWebView(url, false);
    }

    /**
     * Opens the page; with withHost a relative path is resolved against the H5 host first.
     */
    public static void openWebView(String url, boolean withHost) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fullUrl = withHost ? buildUrlWithHost(url) : url;
        Router.dispatch(WEBVIEW_ROUTE + Uri.encode(fullUrl));
    }

    public static void open(String url, boolean withHost) {
        openWebView(url, withHost);
    }

    /** Same as openWebViewWithMode (the over page's form). */
    public static void openWebView(String url, boolean withHost, int pageStyle) {
        openWebViewWithMode(url, withHost, pageStyle);
    }

    /**
     * Opens the page in the given page style (the web view's "pageStyle" argument).
     */
    public static void openWebViewWithMode(String url, boolean withHost, int pageStyle) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fullUrl = withHost ? buildUrlWithHost(url) : url;
        Router.dispatch(WEBVIEW_ROUTE + Uri.encode(fullUrl) + "&pageStyle=" + pageStyle);
    }

    /**
     * Opens the page with its page style, status bar style and, when not null, the H5 code the
     * web view reports it under.
     */
    public static void openWebViewWithOptions(String url, boolean withHost, int pageStyle, int statusBarStyle, String h5Code) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String fullUrl = withHost ? buildUrlWithHost(url) : url;
        String route = WEBVIEW_ROUTE + Uri.encode(fullUrl) + "&pageStyle=" + pageStyle + "&statusBarStyle=" + statusBarStyle;
        if (h5Code != null) {
            route += "&H5_code=" + Uri.encode(h5Code);
        }
        Router.dispatch(route);
    }

    public static void openWebViewWithType(String url, boolean withHost, int pageStyle) {
        openWebViewWithMode(url, withHost, pageStyle);
    }

    public static void openWebView(String url, boolean withHost, int pageStyle, int statusBarStyle, String h5Code) {
        openWebViewWithOptions(url, withHost, pageStyle, statusBarStyle, h5Code);
    }

    public static void openWithStyle(String url, boolean withHost, int pageStyle, int statusBarStyle, String h5Code) {
        openWebViewWithOptions(url, withHost, pageStyle, statusBarStyle, h5Code);
    }
}
