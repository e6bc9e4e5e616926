/*
 * Centered dialog showing a notice page from a URL in a WebView, with a checkbox and a confirm
 * button. setUrl must be called before show, which throws on an empty URL and then sizes the
 * window to 270 by 300 dp. onCreate wires the views and starts loading, and the confirm button
 * stays disabled until the page reports finished. Confirming hands the checkbox state to
 * OnConfirmListener and dismisses. dismiss detaches and destroys the WebView before closing.
 */
package cn.belvivo.intercity.module.confirm.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import belvivo.cccx.ui.ui.views.widget.UXPointsLoadingView;
import cn.belvivo.intercity.R;
import cn.belvivo.intercity.util.SafeClickListener;

public class UserNoticeDialog extends UXMiddleDialog implements View.OnClickListener {
    private WebView webView;
    private ImageView checkBox;
    private View confirmView;
    private UXPointsLoadingView loadingView;
    private OnConfirmListener listener;

    private String url;

    public UserNoticeDialog(@NonNull Context context) {
        super(context);
        // A touch outside does not close the dialog.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be found before loadPage touches the loading view and the confirm button.
        initViews();
        loadPage();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.ic_dialog_user_notice, null);
    }

    @Override
    public void show() {
        // Rejects a null or empty URL before anything is shown.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("check your argument");
        }
        super.show();

        // The fixed 270 by 300 dp size is converted to pixels by SizeUtil and applied after
        // super.show.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = SizeUtil.dpToPx(270.0f);
        layoutParams.height = SizeUtil.dpToPx(300.0f);
        getWindow().setAttributes(layoutParams);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private void initViews() {
        webView = findViewById(R.id.agree_wv_content);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);

        checkBox = findViewById(R.id.iv_checkbox);
        checkBox.setOnClickListener(this);

        confirmView = findViewById(R.id.tv_confirm);
        // Only the confirm view is wrapped in SafeClickListener; the checkbox gets this dialog
        // directly.
        confirmView.setOnClickListener(new SafeClickListener(this));

        loadingView = findViewById(R.id.loading_view);

        initWebSettings();
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // File access, database and DOM storage are turned off while JavaScript stays on for the
        // page.
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        String userAgent = webSettings.getUserAgentString();

        webSettings.setUserAgentString(userAgent);
        webSettings.setLoadsImagesAutomatically(true);
        // Mixed content mode exists only from API 21, hence the version check.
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
                // Re-enables confirm; this fires for each page that finishes, including links
                // followed inside the view.
                onPageLoaded();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // API 21+ variant; both overloads share handleUrl.
                return handleUrl(request.getUrl().toString());
            }

            private boolean handleUrl(String url) {
                // Null and http(s) links load inside the WebView. Any other scheme, such as tel:,
                // goes to an outside activity via ACTION_VIEW.
                if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW, Uri.parse(url));
                    webView.getContext().startActivity(intent);
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
        });

    }

    private void loadPage() {
        // The loading view shows and confirm stays disabled until onPageLoaded.
        loadingView.startLoading();
        loadingView.setVisibility(View.VISIBLE);
        confirmView.setEnabled(false);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    private void onPageLoaded() {
        loadingView.stopLoading();
        loadingView.setVisibility(View.GONE);
        confirmView.setEnabled(true);
    }

    @Override
    public void dismiss() {
        // The WebView is removed from its parent before destroy, and webView is nulled at the end,
        // so a second dismiss skips the teardown.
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
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                // Reports whether the box is ticked; with no listener the dialog still closes.
                listener.onConfirm(checkBox.isSelected());
            }

            dismiss();
        } else if (v.getId() == R.id.iv_checkbox) {
            // The tick state is kept only in the view's selected flag.
            checkBox.setSelected(!checkBox.isSelected());
        }
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per confirm click with the checkbox state, before dismiss.
     */
    public interface OnConfirmListener {
        void onConfirm(boolean selected);
    }
}
