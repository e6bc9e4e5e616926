/*
 * Offers each navigation url first to the WebView's handleBridgeUrl. When that returns true the
 * load is cancelled; otherwise the default WebViewClient decision applies.
 */
package belvivo.sdk.webview.jsbridge;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

/**
 * WebViewClient of a BridgeWebView: bridge calls ({@code js://...}) go to the WebView's handlers
 * instead of being loaded; every other url loads as usual.
 */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    public BridgeWebView getBridgeWebView() {
        return webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (webView != null && webView.handleBridgeUrl(url)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * Newer Android versions call this request-based overload instead of the string one, so both
     * overloads delegate the same way.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (webView != null && request != null && request.getUrl() != null
                && webView.handleBridgeUrl(request.getUrl().toString())) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
