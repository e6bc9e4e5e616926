package cn.belvivo.mall.youzan;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.router.Router;

import cn.belvivo.common.base.AppConfig;

/**
 * Which links of the mall tab's shop index leave it: a shop page other than the index opens in
 * the shop's own screen ("/mall/webview") instead of replacing the tab's index.
 */
public final class YouzanUrlFilter {

    private YouzanUrlFilter() {
    }

    /** True when the link was opened elsewhere and the tab's web view must not load it. */
    public static boolean shouldIntercept(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        if (url.equals(AppConfig.getYouzanIndexUrl())) {
            return false;
        }
        Router.dispatch("/mall/webview?url=" + Uri.encode(url));
        return true;
    }
}
