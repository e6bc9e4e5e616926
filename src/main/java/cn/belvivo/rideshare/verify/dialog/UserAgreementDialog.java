/*
 * Shows a modal user-agreement dialog: a title, a web page loaded from a URL or from HTML, and a
 * confirm button that stays grey and unclickable until a countdown ends. Callers set the title,
 * button text, URL or countdown before show(), which checks them and sizes the window. onCreate
 * then builds the views and starts loading. When the page finishes, a one-second tick chain on the
 * main looper counts down, and at zero the button turns green and gets its click handler. A
 * confirm click notifies the listener and then dismisses, which destroys the WebView and drops
 * pending ticks.
 */
package cn.belvivo.rideshare.verify.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import app.rideshare.res.R;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

public class UserAgreementDialog extends UXMiddleDialog implements View.OnClickListener {

    private String title;
    private String confirmText;
    private String url;
    /**
     * Seconds left before confirming is allowed; a value of zero or less makes the button active
     * as soon as initData runs, and onPageLoaded then starts no ticks.
     */
    private int countdown = 10;//默认10秒

    private Handler handler = new Handler(Looper.getMainLooper());

    private WebView webView;
    private String htmlData;
    private TextView titleView;
    private TextView confirmView;
    private PointsLoadingView loadingView;

    private OnConfirmListener listener;

    /**
     * Each run takes one second off and refreshes the button, then posts itself again only while
     * time remains, so a start of 3 gives three ticks ending at 0.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            updateConfirmButton();
            if (countdown > 0) {
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    public UserAgreementDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 初始化WebView设置
     */
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);//禁止访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过js打开新窗口
        settings.setJavaScriptEnabled(true);//支持js脚本
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);//DOM Storage
        settings.setUseWideViewPort(true);//设定支持viewport
        settings.setLoadWithOverviewMode(true);// 缩放适应手机屏幕
        settings.setUserAgentString(settings.getUserAgentString());

        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//适配Android 5.0
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//不允许混合的脚本。
        }
        webView.setWebViewClient(new WebViewClient() {

            // 非http/https的链接交给系统打开
            private boolean handleExternalScheme(String url) {
                // A null URL returns false, so the WebView handles it itself; any other scheme is
                // sent to the system and true is returned even if no app can open it, so the
                // WebView never loads it.
                if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The WebView was built with the application context, and starting an
                        // activity from a non-activity context needs this flag.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        webView.getContext().startActivity(intent);
                    } catch (Exception ignored) {
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleExternalScheme(url);
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleExternalScheme(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onPageLoaded();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });
    }


    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * 获取确认按钮的文本字符串，倒计时未结束时带上剩余秒数
     */
    private String buildConfirmText() {
        // For example, confirmText "Agree" with 3 seconds left gives "Agree（3s）", and with 0 left
        // gives plain "Agree".
        if (countdown <= 0) {
            return confirmText;
        } else {
            return confirmText + "（" + countdown + "s）";
        }
    }


    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_dialog_user_agreement, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
    }

    /**
     * 初始化对应的View
     */
    private void initViews() {
        titleView = findViewById(R.id.agree_tv_title);
        // The WebView is created in code with the application context and inserted at index 1 in
        // the title's parent LinearLayout; a height of 0 with weight 1 makes it fill the space
        // left over. dismiss removes it from that parent again.
        webView = new WebView(getContext().getApplicationContext());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams.weight = 1;
        ((LinearLayout) titleView.getParent()).addView(webView, 1, layoutParams);

        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        confirmView = findViewById(R.id.tv_confirm);
        loadingView = findViewById(R.id.loading_view);
        setupWebView();
    }

    /**
     * WebView加载结束回调
     */
    private void onPageLoaded() {
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        if (countdown <= 0) {
            return;
        }

        // onPageFinished may fire more than once, for example on redirects. Any pending tick is
        // removed first so only one tick chain runs.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);
    }

    private void updateConfirmButton() {
        confirmView.setText(buildConfirmText());
        if (countdown > 0) {
            confirmView.setTextColor(Color.parseColor("#9B9BA5"));
        } else {
            confirmView.setTextColor(Color.parseColor("#00BB2C"));
            // This class sets the click handler only here, once the count reaches zero, so taps
            // during the countdown do nothing.
            confirmView.setOnClickListener(new ThrottledClickListener(this));
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        titleView.setText(title);
        loadingView.startLoading();
        loadingView.setVisibility(View.VISIBLE);
        updateConfirmButton();

        // A non-empty URL wins over htmlData; show() guarantees at least one of them is set.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(htmlData)) {
            webView.getSettings().setDefaultTextEncodingName("UTF-8");
            // A null encoding argument means the HTML is passed as plain text, not as base64.
            webView.loadData(htmlData, "text/html; charset=UTF-8", null);
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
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

    @Override
    public void show() {
        // The check runs before super.show(), so bad arguments throw IllegalArgumentException and
        // the dialog never appears.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(confirmText) || (TextUtils.isEmpty(url) && TextUtils.isEmpty(htmlData))) {
            throw new IllegalArgumentException("check your argument");
        }
        super.show();
        //动态设置View的大小
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = SizeUtil.dpToPx(270f);
        // Width is multiplied before dividing so integer division loses little; for example 810 px
        // wide gives 810 * 35 / 27 = 1050 px high.
        params.height = params.width * 35 / 27;
        window.setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Clearing the clients first stops page callbacks from reaching onPageLoaded during
        // teardown; setting the field to null makes a later dismiss skip this block.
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
        // Drops any pending countdown tick so it cannot update the button after the dialog is
        // gone.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            if (listener != null) {
                // The listener runs before dismiss, while the dialog's views still exist.
                listener.onConfirm();
            }
            dismiss();
        }
    }
}
