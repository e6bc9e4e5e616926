/*
 * Shows a titled dialog that renders either a remote page or an inline HTML string in a WebView,
 * with a confirm button that notifies a listener and then closes it. The caller sets the texts and
 * content through the setters and then calls show(), which checks them. The first show() runs
 * onCreate, which builds the views, inserts the WebView and loads the content. WebView progress
 * (0–100) drives a self-reposting runnable that animates a ProgressBar with a 0–1000 scale.
 * dismiss() destroys the WebView and cancels pending progress callbacks.
 */
package cn.belvivo.cccx_rent.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.common.utils.DensityUtil;

public class WebviewDialog extends UXMiddleDialog {

    private String title;
    private String confirmText;
    private String htmlData;
    private String url;
    private ConfirmListener listener;

    /**
     * loading is set when a page starts and cleared by the first progress-runnable run after that.
     * progress holds the WebView's latest percentage, from 0 to 100.
     */
    private boolean loading;
    private int progress;

    public interface ConfirmListener {
        void onConfirm();
    }

    public WebviewDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        loadContent();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.dialog_webview, null);
    }

    @Override
    public void show() {
        // show() requires a title, a confirm text and at least one of url or htmlData; otherwise
        // it throws before anything is shown.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(confirmText) || (TextUtils.isEmpty(url) && TextUtils.isEmpty(htmlData))) {
            throw new IllegalArgumentException("check your argument");
        }
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = DensityUtil.dpToPx(270.0F);
        // Height is 35/27 of the width, so a 270dp width gives a 350dp height; for example, 810px
        // wide gives 1050px high.
        attributes.height = attributes.width * 35 / 27;
        getWindow().setAttributes(attributes);
    }

    public void setTitles(String title, String confirmText) {
        this.title = title;
        this.confirmText = confirmText;
    }

    public void setHtmlData(String htmlData) {
        this.htmlData = htmlData;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    private WebView webView;
    public ProgressBar progressBar;
    private TextView titleView;
    private TextView confirmView;

    private void initViews() {
        progressBar = findViewById(R.id.webview_progress);
        titleView = findViewById(R.id.agree_tv_title);
        confirmView = findViewById(R.id.agree_tv_confirm);
        // The WebView is built from the application context and placed at child index 3 of the
        // title's parent LinearLayout, with zero height and weight 1, so it fills whatever
        // vertical space the other children leave.
        webView = new WebView(getContext().getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        params.weight = 1;
        ((LinearLayout) titleView.getParent()).addView(webView, 3, params);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog is dismissed either way.
                if (listener != null) {
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(settings.getUserAgentString());
        settings.setLoadsImagesAutomatically(true);
        settings.setSavePassword(false);
        // Mixed-content mode exists only from API 21, so older devices keep the WebView default.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // progress is always recorded, but the runnable is posted only while loading is
                // set, which happens once per page start; after that the runnable keeps itself
                // going.
                progress = newProgress;
                if (loading) {
                    handler.post(progressRunnable);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Setting loading makes the next progress callback start the bar animation, and
                // that first run resets the bar to 0.
                loading = true;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }

            @SuppressLint("StartActivityDetector")
            private boolean handleUrl(String s) {
                // Null, http and https URLs return false, so the WebView loads them itself. Any
                // other scheme is handed to the system as an ACTION_VIEW intent. NEW_TASK is added
                // because the WebView's context is the application context, not an activity. A
                // failure to start an activity is ignored, and true is still returned, so the
                // WebView never tries to load such a URL.
                if (s == null || s.startsWith("http://") || s.startsWith("https://")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.getContext().startActivity(intent);
                } catch (Exception e) {
                }
                return true;
            }
        });
    }


    private void loadContent() {
        progressBar.setMax(1000);
        titleView.setText(title);
        confirmView.setText(confirmText);
        // A non-empty url takes precedence; htmlData is loaded only when url is empty.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(htmlData)) {
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadData(htmlData, "text/html; charset=UTF-8", null);
        }
    }

    protected Handler handler = new Handler();

    /**
     * The runnable moves the bar toward progress*10 and reposts itself until the bar reads 1000
     * and the real progress is 100, and then hides the bar.
     */
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (progressBar.getProgress() == 1000 && progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                //从新加载时，进度从0开始
                if (loading) {
                    progressBar.setProgress(0);
                }
                if (progressBar.getProgress() < progress * 10) {
                    // The step is 5, or 15 once the page reports 100. For example, with progress
                    // 50 and the bar at 350, the target is 500, so the bar moves to 355. The gap
                    // is then 145, under 200, so the next run comes after 100 ms; otherwise it
                    // comes after 1 ms.
                    progressBar.setProgress(progressBar.getProgress() + ((progress == 100) ? 15 : 5));
                }
                // step fast when finished or far behind, slow down when close to the real progress
                handler.postDelayed(progressRunnable, progress == 100 ?
                        1 : ((progress * 10 - progressBar.getProgress()) < 200 ? 100 : 1));
            }
            // Clearing loading here means later progress callbacks don't post more copies of the
            // runnable; the repost above keeps the single loop running.
            if (loading) {
                loading = false;
            }
        }
    };

    @Override
    public void dismiss() {
        // The WebView is detached from its parent, stripped of its clients and destroyed, and the
        // field is set to null, so this block runs only once per WebView.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        // Removing every pending callback stops the self-reposting progress loop after the dialog
        // closes.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }
}
