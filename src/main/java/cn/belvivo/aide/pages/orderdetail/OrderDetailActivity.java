/*
 * Shows one order's detail as an H5 page inside a WebView. fetchParams reads the order number from
 * the launch Intent. onCreate inflates the web-view layout, looks up the WebView and progress bar,
 * and calls setupWebView. setupWebView configures the settings, attaches clients that drive the
 * progress bar, and loads the order-view URL built from that order number. Showing the screen and
 * pressing back are each reported through TrackUtil.
 */
package cn.belvivo.aide.pages.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.belvivo.common.h5.H5Launcher;

import belvivo.sdk.track.TrackUtil;

import cn.belvivo.aide.BaseActivityAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.StringRes;
import cn.belvivo.aide.server.H5UrlFactory;

/**
 * 订单详情
 * 
 */
public class OrderDetailActivity extends BaseActivityAide {
    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Comes from the "orderNo" extra and goes unchanged into H5UrlFactory.buildOrderViewUrl. A
     * missing extra is null, which ParamHashMap stores as "", so the URL then carries an empty
     * orderNo parameter.
     */
    private String orderNo;

    /**
     * 跳转到订单详情
     */
    public static void launch(Context context, String orderNo, int type) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Dereferences webView, and its clients use progressBar, so it may only run after onCreate has
     * looked both views up.
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSavePassword(false);
        webView.requestFocus();

        // newProgress runs from 0 to 100 and is copied straight into the bar. The view client
        // below shows the bar on every page start and hides it on finish, so the bar reappears for
        // each navigation inside the page.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
        // When a user is logged in, the order-view URL also carries that user's token and uid; the
        // result is passed through H5Launcher.buildUrl before loading.
        String url = H5Launcher.buildUrl(H5UrlFactory.buildOrderViewUrl(orderNo));
        webView.loadUrl(url);
    }

    @Override
    protected int getCenterMessage() {
        return StringRes.order_detail;
    }

    @Override
    protected void fetchParams(Intent intent) {
        orderNo = intent.getStringExtra("orderNo");
        intent.getIntExtra("type", 1);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        TrackUtil.trackEvent("G181199", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both views are looked up before setupWebView, which needs them.
        setContentView(R.layout.activity_web_view);
        webView = findView(R.id.aide_wv_webview_content);
        progressBar = findView(R.id.aide_pb_webview_progress);

        setupWebView();

        TrackUtil.show("G181198", "");
    }

    @Override
    protected int getRightMessage() {
        return 0;
    }

    @Override
    protected void onRightMessageClick() {

    }
}
