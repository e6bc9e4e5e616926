/*
 * Modal agreement dialog with a title, web content from a URL or an HTML string, and a confirm
 * button locked behind a countdown. show checks the settings and sizes the window, and onCreate
 * adds a WebView under the title and loads the content. When the page finishes loading, a
 * main-thread handler ticks the countdown once per second and relabels the button until it reaches
 * zero and becomes clickable. Confirm tells the listener and dismisses the dialog, and dismiss
 * tears down the WebView and any pending ticks.
 */
package cn.belvivo.rideshare.verify.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.rideshare.R;

public class UserAgreementDialog extends UXMiddleDialog implements View.OnClickListener {

    private AgreementConfirmListener confirmListener;
    private TextView titleTv;
    private WebView webView;
    private TextView confirmTv;
    private String title;
    private String confirmText;
    private String url;
    private String htmlContent;
    /**
     * Seconds before confirm can be tapped; a value of 0 or below enables it as soon as the button
     * is first updated.
     */
    private int countdown = 10;

    public UserAgreementDialog(@NonNull Context context) {
        super(context);
        // Touches outside the window do not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadContent, which writes into the views it finds.
        super.onCreate(savedInstanceState);
        initViews();
        loadContent();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_dialog_user_agreement, null);
    }

    @Override
    public void show() {
        // The title and confirm text must both be non-empty, and so must the URL or the HTML;
        // otherwise show throws before anything is displayed.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(confirmText) ||
                (TextUtils.isEmpty(url) && TextUtils.isEmpty(htmlContent))) {
            throw new IllegalArgumentException("check your argument");
        }
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = SizeUtil.dpToPx(270.0F);
        // The height keeps a 27:35 ratio to the width; for example, an 810 px width gives 810 * 35
        // / 27 = 1050 px. Multiplying before dividing keeps integer truncation small.
        wl.height = wl.width * 35 / 27;
        window.setAttributes(wl);
    }

    public void setTitleAndConfirmText(String title, String confirmText) {
        this.title = title;
        this.confirmText = confirmText;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setAgreementConfirmListener(AgreementConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    private void initViews() {
        titleTv = findViewById(R.id.agree_tv_title);
        // The WebView is built in code with the application context, not the dialog's context, and
        // is not part of the inflated layout.
        webView = new WebView(getContext().getApplicationContext());
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        // Height 0 with weight 1 makes the WebView fill the space left in the parent LinearLayout.
        // Index 1 makes it that layout's second child; the cast fails if the title's parent is not
        // a LinearLayout.
        layoutParams.weight = 1;
        ((LinearLayout) titleTv.getParent()).addView(webView, 1, layoutParams);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        confirmTv = findViewById(R.id.agree_tv_confirm);
        initWebView();
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // 关闭 file 协议
        webSettings.setAllowFileAccess(false);
        // JS打开窗口的浏览器 设置支持通过JS打开新窗口 ：
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        // 设置是否开启数据库存储API权限。
        webSettings.setDatabaseEnabled(false);
        // 设置是否开启DOM存储API权限。 开启之后，WebView才会支持LocalStorage API
        webSettings.setDomStorageEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 获取浏览器的用户代理字符串
        webSettings.setUserAgentString(webSettings.getUserAgentString());
        // 设置webView是否支持加载图像资源。
        webSettings.setLoadsImagesAutomatically(true);
        // Mixed-content mode exists only from Lollipop on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The countdown starts only after a page finishes, so a page that never loads
                // leaves confirm disabled. Repeated finish calls are safe because startCountdown
                // clears the pending tick first.
                startCountdown();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both overloads route through openExternalUrl, so links are handled the same way
                // on every API level.
                return openExternalUrl(url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return openExternalUrl(url);
            }

            private boolean openExternalUrl(String url) {
                // Links with any scheme other than http or https, such as tel: or mailto:, go to
                // an ACTION_VIEW intent and are never loaded here. http, https and null return
                // false, so the WebView loads them itself.
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK lets startActivity work even when the context is not an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                        return true;
                    } catch (Exception e) {
                        // When no app can open the link, the error is swallowed and the link is
                        // still blocked from the WebView.
                        return true;
                    }
                } else {
                    return false;
                }
            }

        });
    }

    private void loadContent() {
        titleTv.setText(title);
        updateConfirmButton();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(htmlContent)) {
            // The HTML string is used only when no URL is set.
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            webView.loadData(htmlContent, "text/html; charset=UTF-8", null);
        }
    }

    private void updateConfirmButton() {
        confirmTv.setText(buildConfirmText());
        // While counting down the text is grey and there is no click listener; once the count
        // reaches 0 the listener is attached and stays.
        if (countdown > 0) {
            confirmTv.setTextColor(Color.parseColor("#9B9BA5"));
        } else {
            confirmTv.setTextColor(Color.parseColor("#00BB2C"));
            confirmTv.setOnClickListener(this);
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());

    private void startCountdown() {
        if (countdown > 0) {
            // Removing any queued tick first means only one countdownTask is ever pending.
            handler.removeCallbacks(countdownTask);
            handler.postDelayed(countdownTask, 1000L);
        }
    }

    private String buildConfirmText() {
        if (countdown <= 0) {
            return confirmText;
        } else {
            // With confirm text "Agree" and 10 seconds left this gives "Agree（10s）", using
            // full-width brackets.
            return confirmText + "（" + countdown + "s）";
        }
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 10, the tenth tick brings the count to 0, which enables the button and
            // stops further posts.
            countdown--;
            updateConfirmButton();
            if (countdown > 0) {
                handler.postDelayed(countdownTask, 1000L);
            }
        }
    };

    @Override
    public void dismiss() {
        // webView is set to null at the end, so a second dismiss skips the teardown.
        if (webView != null) {
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // The view is detached from its parent before destroy, since a WebView should not be
            // destroyed while still attached.
            webView.setTag(null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        // Dropping every pending message keeps countdownTask from running after the views are
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled; it gets this listener only after the countdown
        // reaches 0.
        if (v.getId() == R.id.agree_tv_confirm) {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        }
    }

    public interface AgreementConfirmListener {
        void onConfirm();
    }
}
