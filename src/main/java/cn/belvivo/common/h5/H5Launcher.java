package cn.belvivo.common.h5;

import cn.belvivo.common.webview.H5UrlBuilder;

/**
 * Opens H5 pages in the app's web view and builds their URLs on the environment's H5 host.
 */
public class H5Launcher {

    /**
     * Opens the page in the given page style; with withHost a relative path is resolved against
     * the H5 host first.
     */
    public static void launch(String url, boolean withHost, int pageStyle) {
        H5UrlBuilder.openWebViewWithMode(url, withHost, pageStyle);
    }

    /**
     * The full URL of an H5 page given as a path (on the H5 host) or a full URL.
     */
    public static String buildUrl(String url) {
        return H5UrlBuilder.buildUrlWithHost(url);
    }

    /**
     * Opens the page; with withHost a relative path is resolved against the H5 host first.
     */
    public static void open(String url, boolean withHost) {
        H5UrlBuilder.openWebView(url, withHost);
    }

    // The taxi pages' form of open
    public static void launch(String url, boolean withHost) {
        open(url, withHost);
    }
}
