/*
 * Shows an agreement page in a WebView inside a modal dialog whose confirm button stays locked
 * during a countdown. show validates the arguments, and onCreate inserts the WebView and starts
 * loading. When the page finishes, a once-per-second countdown relabels the button; at zero the
 * button turns green and gets its click listener, which calls the AgreeListener and dismisses.
 * dismiss tears down the WebView and cancels pending ticks, and the setters must run before show.
 */
package cn.belvivo.rideshare.f.c;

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

import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

public class UserAgreementDialog extends UXMiddleDialog implements View.OnClickListener {

    private TextView titleView;
    private TextView confirmView;
    private WebView webView;
    private String title;
    private String confirmText;
    /**
     * Seconds the user must wait after the page loads; zero or less makes the button usable from
     * the start.
     */
    private int countdown = 10;
    private String url;
    private String htmlContent;
    private PointsLoadingView loadingView;

    public interface AgreeListener {
        void onAgree();
    }

    private AgreeListener listener;

    /**
     * Bound to the main looper so countdown ticks update views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public UserAgreementDialog(@NonNull Context context) {
        super(context);
        // Taps outside do not close the dialog, so the confirm button is the way out from inside
        // it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * One tick decrements the counter, refreshes the button, and reposts itself until it reaches
     * zero. Starting at 3, it shows 2s, then 1s, then the plain text with the button enabled after
     * three seconds.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdown--;
            updateConfirmButton();
            if (countdown > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void updateConfirmButton() {
        confirmView.setText(buildConfirmText());
        if (countdown > 0) {
            confirmView.setTextColor(Color.parseColor("#9B9BA5"));
        } else {
            confirmView.setTextColor(Color.parseColor("#00BB2C"));
            // This code attaches the click listener only here, once the countdown has ended. The
            // throttled wrapper forwards to this dialog, whose onClick filters on the confirm id.
            confirmView.setOnClickListener(new ThrottledClickListener(this));
        }
    }

    public void setListener(AgreeListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                listener.onAgree();
            }
            // Dismisses even when no listener is set, and dismiss also destroys the WebView.
            dismiss();
        }
    }

    /**
     * Read by initData and onLoadFinished, so it should be set before show.
     */
    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void setTitleAndText(String title, String text) {
        this.title = title;
        this.confirmText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_dialog_user_agreement, null);
    }

    private void initView() {
        titleView = findViewById(R.id.agree_tv_title);
        // Built from the application context rather than the dialog's, and added in code instead
        // of the layout; dismiss later detaches and destroys it.
        webView = new WebView(getContext().getApplicationContext());
        //将WebView添加改对话布局中
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        LinearLayout parent = (LinearLayout) titleView.getParent();
        parent.addView(webView, 1, lp);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        confirmView = findViewById(R.id.tv_confirm);
        loadingView = findViewById(R.id.loading_view);
        setupWebView();
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUserAgentString(settings.getUserAgentString());
        settings.setLoadsImagesAutomatically(true);
        // Mixed content mode exists from API 21; this setting lets an HTTPS page load HTTP
        // resources.
        if (Build.VERSION.SDK_INT >= 21) {
            //如果是5.0以上版本，开启混合支持
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {

            // http and https links return false and stay in the WebView. Any other scheme, such as
            // tel: or mailto:, is sent to the system as an ACTION_VIEW intent, and returning true
            // stops the WebView from loading it. NEW_TASK is needed because the WebView's context
            // is the application context, not an Activity. If starting the activity throws, the
            // exception is dropped and the link is still consumed.
            private boolean openExternalScheme(String url) {
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }

                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    webView.getContext().startActivity(intent);

                } catch (Exception exception) {
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openExternalScheme(url);
            }

            // Newer platforms call this overload; both overloads share the same decision.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openExternalScheme(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                onLoadFinished();
            }
        });
    }

    @Override
    public void show() {
        // Title and confirm text are required, plus at least one of url or htmlContent; otherwise
        // this throws before anything is shown.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(confirmText) || (TextUtils.isEmpty(url) && TextUtils.isEmpty(htmlContent))) {
            throw new IllegalArgumentException("check your argument");
        }
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Height keeps a 27:35 ratio to the width using integer pixel math; for example, a width
        // of 810 px gives a height of 1050 px.
        layoutParams.width = SizeUtil.dpToPx(270);
        layoutParams.height = layoutParams.width * 35 / 27;
        getWindow().setAttributes(layoutParams);
    }

    private void onLoadFinished() {
        // onPageFinished can fire more than once, and the loader is hidden each time.
        loadingView.showLoadingState();
        loadingView.setVisibility(View.GONE);
        if (countdown <= 0) {
            return;
        }
        // Removing the task first keeps a single tick chain if the page finishes again, so the
        // countdown never runs faster than one step per second.
        handler.removeCallbacks(countdownTask);
        handler.postDelayed(countdownTask, 1000);
    }

    private String buildConfirmText() {
        if (countdown <= 0) {
            return confirmText;
        }
        // Appends the remaining seconds in full-width parentheses, e.g. "Agree（5s）".
        return confirmText + "（" + countdown + "s）";
    }

    @Override
    public void dismiss() {
        // The null check lets a second dismiss skip teardown. The WebView is detached from its
        // parent before destroy, and the field is cleared.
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
        // Drops pending countdown ticks so none runs against released views after dismissal.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    private void initData() {
        titleView.setText(title);
        loadingView.startAnimation();
        loadingView.setVisibility(View.VISIBLE);
        // Sets the initial label, with the seconds shown, before loading starts.
        updateConfirmButton();
        // url takes precedence when both url and htmlContent are set.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            if (!TextUtils.isEmpty(htmlContent)) {
                WebSettings settings = webView.getSettings();
                settings.setDefaultTextEncodingName("UTF-8");
                webView.loadData(htmlContent, "text/html; charset=UTF-8",null);
            }
        }
    }
}
