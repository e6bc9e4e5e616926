/*
 * Rewrites web-page URIs into the in-app webview route, carrying the page address as an encoded
 * url query value. Relative links with no scheme and no leading slash get a host added first. URIs
 * on the configured domain are rebuilt as H5 urls unless they already contain uxapp_info. All
 * other URIs pass through unchanged.
 */
package cn.belvivo.common.route.webview;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.router.ux.interceptor.UriInterceptor;

import cn.belvivo.common.webview.H5UrlBuilder;

import java.net.URLEncoder;
import java.util.Locale;

public class WebviewUriInterceptor implements UriInterceptor {
    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public Uri intercept(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return uri;
        }
        // In both branches isFull and isHiddenNavi are copied from the source query into top-level
        // route params: isFull=1 alone gives "&isFull=1", and both give
        // "&isFull=1&isHiddenNavi=0".
        if (TextUtils.isEmpty(uri.getScheme()) && !uri.toString().startsWith("/")) {
            String isFull = uri.getQueryParameter("isFull");
            String isHiddenNavi = uri.getQueryParameter("isHiddenNavi");
            String params = "";
            if (!TextUtils.isEmpty(isFull)) {
                params = "isFull=" + isFull;
            }
            if (!TextUtils.isEmpty(isHiddenNavi)) {
                params = params + (TextUtils.isEmpty(params) ? "" : "&") + "isHiddenNavi=" + isHiddenNavi;
            }
            params = TextUtils.isEmpty(params) ? "" : "&" + params;
            String urlReal = "";
            String str = H5UrlBuilder.buildUrlWithHost(uri.toString());
            if(!TextUtils.isEmpty(str)) {
                urlReal = "?url=" + URLEncoder.encode(str);
            }
            uri = Uri.parse("/uxwebview/webview" + urlReal + params);
        } else if (isCaocaoHost(uri.getHost()) && !uri.toString().contains("uxapp_info")) {
            String url = H5UrlBuilder.buildH5Url(uri.toString());
            String isFull = uri.getQueryParameter("isFull");
            String isHiddenNavi = uri.getQueryParameter("isHiddenNavi");
            String params = "";
            if (!TextUtils.isEmpty(isFull)) {
                params = "isFull=" + isFull;
            }
            if (!TextUtils.isEmpty(isHiddenNavi)) {
                params = params + (TextUtils.isEmpty(params) ? "" : "&") + "isHiddenNavi=" + isHiddenNavi;
            }
            params = TextUtils.isEmpty(params) ? "" : "&" + params;
            String uriReal = "";
            if(!TextUtils.isEmpty(url)) {
                uriReal = "?url=" + URLEncoder.encode(url) + params;
             }
            uri = Uri.parse("/uxwebview/webview" + uriReal);
        }
        return uri;
    }

    private static boolean isCaocaoHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        // Lowercasing with the root locale makes the match case-insensitive without
        // locale-specific letter mapping. The dot check accepts subdomains but rejects a name that
        // only ends in the same letters.
        String h = host.toLowerCase(Locale.ROOT);
        return h.equals("belvivo.cn") || h.endsWith(".belvivo.cn");
    }
}
