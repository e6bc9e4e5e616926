package belvivo.sdk.webview.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

/**
 * Finds the bridge WebView shown by an activity, for toolbox functions that act on the page.
 */
public class WebViewFinder {

    public static BridgeWebView find(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        return find(activity.getWindow().getDecorView());
    }

    private static BridgeWebView find(View view) {
        if (view instanceof BridgeWebView) {
            return (BridgeWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                BridgeWebView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The url of the page the activity shows, or null.
     */
    public static String currentUrl(Activity activity) {
        BridgeWebView webView = find(activity);
        return webView == null ? null : webView.getUrl();
    }
}
