package belvivo.sdk.tuanyou.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import belvivo.sdk.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the fuel partner's (tuanyou) H5 pages in a plain WebView: scripts and storage on, the
 * configured user agent added, the navigation script interface, links of other apps handed to
 * the system, and the page's progress, title and end reported to the screen that shows it.
 */
public class UXTuanyouCore {

    /** Name under which the page's script reaches TuanyouCustomNavigationJsInterface. */
    private static final String JS_INTERFACE_NAME = "tuanyouNavigation";

    private Activity activity;
    private WebView webView;
    private TuanyouCustomNavigationJsInterface jsInterface;

    public interface IWebViewInitCallback {
        void onProgressChanged(WebView webView, int newProgress);

        void onReceivedTitle(WebView webView, String title);

        void onPageFinished(WebView webView, String url);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(Activity activity, WebView webView, final IWebViewInitCallback callback) {
        this.activity = activity;
        this.webView = webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        String userAgent = UXTuanyouConfig.getInstance().getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            settings.setUserAgentString(settings.getUserAgentString() + " " + userAgent);
        }
        jsInterface = new TuanyouCustomNavigationJsInterface();
        webView.addJavascriptInterface(jsInterface, JS_INTERFACE_NAME);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (callback != null) {
                    callback.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (callback != null) {
                    callback.onReceivedTitle(view, title);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // the page's extra header (setExtraInfoHead) goes with every page it opens
                    loadUrl(url);
                    return true;
                }
                // another app's link (pay, map, phone): handed to the system when an app takes it
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (intent.resolveActivity(UXTuanyouCore.this.activity.getPackageManager()) != null) {
                        UXTuanyouCore.this.activity.startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.log("TuanyouCore", "无法打开：" + url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (callback != null) {
                    callback.onPageFinished(view, url);
                }
            }
        });
    }

    /** Loads the page's address, which may come URL-encoded (as a route's argument). */
    public void loadEncodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("://") && Uri.decode(url).contains("://")) {
            url = Uri.decode(url);
        }
        loadUrl(url);
    }

    private void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        if (jsInterface != null && !TextUtils.isEmpty(jsInterface.getKey())) {
            Map<String, String> headers = new HashMap<>();
            headers.put(jsInterface.getKey(), jsInterface.getValue());
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    /** Whether the key is a back press the page itself can take (it has a page to go back to). */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack();
    }

    /** Steps the page back, or closes the screen when the page has nothing to go back to. */
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }

    public void onDestroy() {
        if (webView != null) {
            webView.removeJavascriptInterface(JS_INTERFACE_NAME);
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        activity = null;
    }
}
