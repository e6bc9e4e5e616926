/*
 * Wraps a BridgeWebView in a FrameLayout. Both constructors create the web view, apply the
 * settings below and add it as the only child. Loading, client setters and the url, progress and
 * settings properties all forward to that inner view. Headers stored by setHeaderParams are
 * attached to every later loadUrl call.
 */
package com.ss.android.melrevan.webview

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import app.melrevan.bridge.BridgeWebView

class DyJsWebView : FrameLayout {
    /**
     * Both constructors assign this through initWebView, so it is set by the time the view is
     * usable.
     */
    lateinit var webView: WebView

    constructor(context: Context):super(context){
        initWebView(context)
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initWebView(context)
    }

    /**
     * Stays null until setHeaderParams receives a non-null map. While null, loadUrl sends no extra
     * headers.
     */
    private var headerParams : Map<String?,String?>? =null

    @SuppressLint("SetJavaScriptEnabled")
    protected fun initWebView( context: Context) {
        webView = BridgeWebView(context)
        // The settings getter reads webView, so this line only works because the assignment above
        // runs first.
        settings.javaScriptEnabled = true
        webView.getSettings().setDefaultTextEncodingName("UTF-8")
        webView.getSettings().setAllowFileAccess(false)
        webView.getSettings().setAllowContentAccess(false)
        webView.getSettings().setDomStorageEnabled(true)
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT)
        webView.getSettings().setSavePassword(false)
        webView.getSettings().setAllowFileAccess(false)
        // The two file-URL setters exist from API 16, hence the guard.
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false)
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false)
        }
        // Below API 19, the platform WebView may expose these named interfaces to page scripts, so
        // they are removed here.
        if (Build.VERSION.SDK_INT < 19) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
            webView.removeJavascriptInterface("accessibility")
            webView.removeJavascriptInterface("accessibilityTraversal")
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // Pages loaded over https cannot load http subresources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)
        }
        webView.setVerticalScrollBarEnabled(true)
        addView(webView)
    }

    fun loadUrl(url: String?) {
        // A null or empty url is ignored silently, and no client callback fires.
        if (url == null || url.isEmpty()) return
        headerParams?.let {
            webView.loadUrl(url, it)
        } ?: webView.loadUrl(url)
    }

    fun setWebChromeClient(webChromeClient: WebChromeClient) {
        webView.webChromeClient = webChromeClient
    }

    fun setWebViewClient(webViewClient: WebViewClient) {
        webView.webViewClient = webViewClient
    }

    val url: String
        get() {
            // The underlying url is null before any page loads; it is mapped to "".
            val url = webView.url
            return url ?: ""
        }

    val progress: Int
        get() = webView.progress

    val settings: WebSettings
        get() = webView.settings

    /**
     * 自定义请求头参数
     */
    fun setHeaderParams(params : Map<String?,String?>?) {
        // Null is ignored and earlier headers stay, so once set, headers cannot be cleared back to
        // none.
        params?.let {
            headerParams = it
        }
    }
}
