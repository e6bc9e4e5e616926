/*
 * Hosts a bridge-enabled WebView in a screen with a back/close top bar, a progress bar and an
 * error panel. onCreate binds the views, installs the chrome and page clients, then loads url. The
 * page callbacks and the progress callback share the isError, mProgress and mShowWebViewProgress
 * flags with a runnable that reposts itself on mHandler to animate the bar on a 0–1000 scale. A
 * load error swaps the WebView for the error panel and keeps the failing address, so a tap on the
 * panel retries it. Subclasses add JavaScript handlers through registerHandler and load further
 * pages with loadUrl.
 */
package belvivo.sdk.pay.yinliannojump.helper;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.pay.yinliannojump.R;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebViewBasePayActivity extends AppCompatActivity implements View.OnClickListener{

    public static final String TAG = "WebViewBasePayActivity";

    protected ProgressBar mPbProgress;
    protected View mLLNormalTopBar;
    /**
     * Loaded by initData when onCreate runs, and only if it is non-empty then; otherwise nothing
     * loads until loadUrl is called.
     */
    public String url;
    /**
     * Latest WebView progress, 0 to 100. The runnable compares it with the bar's value, which runs
     * ten times larger.
     */
    private int mProgress;
    /**
     * Set at each page start. The first progress callback after that posts the runnable, and the
     * runnable clears the flag, so each load starts one animation chain that begins from 0.
     */
    private boolean mShowWebViewProgress;
    protected Handler mHandler = new Handler();
    protected BridgeWebView mWvContent;
    private View mBack,mClose;
    private TextView mTvTitle,mTvError;
    private View mErrorContainer,mErrorClickContainer;
    /**
     * Address reported by the last load error. When it is empty, a retry falls back to initData
     * and so to url.
     */
    private String failurl;
    /**
     * Set by showNoNetWorkPage and cleared at page start or on retry. While it is set, reaching
     * 100% progress keeps the error panel in front of the WebView.
     */
    private boolean isError;

    public class CaocaoWebViewClient extends BridgeWebViewClient {

        public CaocaoWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new load clears any earlier error state and brings the WebView back in front of
            // the error panel.
            isError = false;
            mShowWebViewProgress = true;
            sv(mPbProgress);
            Logger2.logEvent("webview_onPageStarted", url);

            sv(mWvContent);
            sg(mErrorContainer);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger2.logEvent("webview_onPageFinished", url);
            // Leaves out titles that contain "http", such as a bare address, so the top bar keeps
            // its previous text.
            if(view.getTitle() != null && !view.getTitle().contains("http")){
                mTvTitle.setText(view.getTitle());
            }

            // The close button is shown only when there is history to go back through; otherwise
            // back already finishes the screen.
            if(mWvContent.canGoBack()){
                mClose.setVisibility(View.VISIBLE);
            }else{
                mClose.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showNoNetWorkPage(failingUrl,"页面加载失败，请稍后重试");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // If decoding fails, the raw url is used for the prefix checks. Only those checks and
            // the log use the decoded form; the bridge client always receives the original url.
            String decodeUrl = url;
            try {
                decodeUrl = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            LogUtils.i(TAG, "decodeUrl = " + decodeUrl);
            if (decodeUrl.startsWith("caocao://return/")) {

                LogUtils.i(TAG, "111111");
            } else if (decodeUrl.startsWith("caocao://")) {

                LogUtils.i(TAG, "2222");
            } else if (url.startsWith("http://") || url.startsWith("https://")) {

                LogUtils.i(TAG, "44444");
            } else {

                LogUtils.i(TAG, "3333");
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Never load a page whose certificate failed validation
            sslErrorHandler.cancel();
        }
    }

    /**
     * Each pass moves the bar toward mProgress*10 and reposts itself until the bar is full and the
     * page is at 100. For example, at mProgress 50 with the bar at 405, the gap 500-405=95 is
     * under 200, so the next pass runs in 100 ms; with the bar at 205 the gap is 295, so it runs
     * in 1 ms.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The ProgressBar caps setProgress at its max of 1000 (set in initData), so 990+15
            // lands exactly on 1000 and this exit is reached.
            if(mPbProgress.getProgress() == 1000 && mProgress == 100) {
                mPbProgress.setVisibility(View.GONE);
            } else {
                mPbProgress.setVisibility(View.VISIBLE);
                if(mShowWebViewProgress) {
                    mPbProgress.setProgress(0);
                }
                if(mPbProgress.getProgress() < mProgress * 10) {
                    // Steps are 15 once the page reports 100 and 5 otherwise. The bar never passes
                    // mProgress*10 by more than one step.
                    mPbProgress.setProgress(mPbProgress.getProgress() + (mProgress == 100 ? 15 : 5));
                }
                mHandler.postDelayed(runnable, mProgress != 100 && mProgress*10 - mPbProgress.getProgress() < 200 ? 100 : 1);
            }
            if(mShowWebViewProgress) {
                mShowWebViewProgress = false;
            }
        }
    };

    private void initView() {
        mBack = findViewById(R.id.base_pay_webview_top_back);
        mClose = findViewById(R.id.base_pay_webview_top_close);
        mTvTitle = findViewById(R.id.base_pay_webview_top_middle_title);
        mWvContent = findViewById(R.id.wv_webview_content);
        mErrorContainer = findViewById(R.id.base_pay_webview_error_container);
        mTvError = findViewById(R.id.base_pay_webview_error_tv);
        mErrorClickContainer = findViewById(R.id.base_pay_webview_error_click_container);

        mPbProgress = findViewById(R.id.base_pay_webview_pb_webview_progress);
        mLLNormalTopBar = findViewById(R.id.base_pay_webview_normal_top_bar_container);
        mBack.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mErrorClickContainer.setOnClickListener(this);
    }

    private void initWebview() {
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setDomStorageEnabled(true);

        mWvContent.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgress = newProgress;

                //开启进度显示
                if (mShowWebViewProgress) {
                    // Only the first callback after a page start posts the runnable; later
                    // callbacks just update mProgress, which the running chain reads.
                    mHandler.post(runnable);
                }
                Logger2.log("webview_process:"+newProgress);
                if(isError){
                    // The WebView can become visible again during a load after an error, so the
                    // error layout is applied once more when loading completes.
                    if(newProgress == 100){
                        mWvContent.setVisibility(View.GONE);
                        sv(mErrorContainer);
                    }
                }
            }



        });

        mWvContent.setWebViewClient(new CaocaoWebViewClient(mWvContent));
    }

    private void sv(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void sg(View view) {
        view.setVisibility(View.GONE);
    }

    protected void initData() {
        // WebView progress runs 0–100, so the bar uses a 0–1000 scale to allow finer animation
        // steps.
        mPbProgress.setMax(1000);//进度条总长度
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    protected void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWvContent.loadUrl(url);
        }
    }

    /**
     * Walks back through WebView history first and finishes the screen only when there is none.
     */
    public void onBackPressedSupport() {
        if (mWvContent.canGoBack()) {
            mWvContent.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.base_pay_webview_top_back) {
            onBackPressedSupport();
        }else if(v.getId() == R.id.base_pay_webview_top_close){
            finish();
        }else if(v.getId() == R.id.base_pay_webview_error_click_container){
            //重新加载
            isError = false;
            // A retry reloads failurl when it is set, otherwise the initial url. onPageStarted
            // then hides the error panel again.
            if(TextUtils.isEmpty(failurl)){
                initData();
            }else{
                loadUrl(failurl);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_yinlian_nojump_activity_web_view_base);
        initView();
        initWebview();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((FrameLayout) mWvContent.getParent()).removeView(mWvContent);
        // Make sure you remove the WebView from its parent view before doing anything.
        mWvContent.destroy();
        // Drops pending runnable passes, so the progress animation does not run after the views
        // are destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed and does nothing on this screen.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void registerHandler(JSBHandler handler) {
        mWvContent.registerHandler(handler);
    }

    /**
     * Hides the WebView at once and keeps the failing address for the retry tap on the error
     * panel.
     */
    protected void showNoNetWorkPage(String failingUrl,String msg) {
        isError = true;
        mWvContent.setVisibility(View.GONE);
        mTvError.setText(msg);
        sv(mErrorContainer);
        failurl = failingUrl;
    }

}
