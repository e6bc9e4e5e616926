/*
 * Hosts a store web page inside a full-screen activity, with its own navigation bar, a GIF loading
 * overlay, error screens and a progress bar. After the router fills the intent fields, onCreate
 * builds the views and WebView clients and then picks a URL: the passed URL, a cached index URL,
 * or an index URL fetched from the config service. The SDK's auth event and the login events on
 * EventBus drive a token fetch, whose result is synced into both the SDK and the browser. Page
 * callbacks from MallWebViewClient and UXWebViewChormeClient share the progress, pageStarted and
 * loadFailed fields with progressRunnable, which animates the bar on the activity's Handler. Retry
 * and back buttons reuse fallbackUrl and the WebView history.
 */
package cn.belvivo.mall.module.webview;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.log.Logger;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.baseui.NaviInfo;
import belvivo.sdk.webview.baseui.OnRightNaviClickListener;
import belvivo.sdk.webview.handler.NativeChangeNavigationUI;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.http.ResultCallback;
import cn.belvivo.common.utils.YouzanTokenUtils;
import cn.belvivo.mall.R;
import cn.belvivo.mall.event.LoginCancelEvent;
import cn.belvivo.mall.module.home.HomeModel;
import cn.belvivo.mall.youzan.YouzanManager;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RxHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;
import com.youzan.androidsdk.event.AbsChooserEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 通用WebView
 */
@Route(path = "/mall/webview")
public class MallWebviewActivity extends BaseJsBridgeActivity implements View.OnClickListener {
    /**
     * Not referenced by the live result path; onActivityResult hands every result to the browser
     * instead.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 101;
    public static final String TAG = "MallWebviewActivity";
    public static final int PAGE_STYLE_DEFAULT = 0;
    public static final int PAGE_STYLE_NORMAL_BAR = 1;
    public static final int PAGE_STYLE_SHADE = 2;
    public static final int PAGE_STYLE_FULL = 3;

    public static final int STATE_LOADING = 11;
    public static final int STATE_NO_NETWORK = 12;
    public static final int STATE_LOAD_FAILED = 13;

    public static final String KEY_PAGE_STYLE = "page_style";
    public static final String KEY_STATUSBAR_STYLE = "statusbar_style";
    public static final String KEY_URL = "url";
    public static final String KEY_PENDING_START_ACTION = "pending_start_action";
    public static final String KEY_NATIVE_TOOL_BOX = "nativeToolBox";

    /**
     * Empty or absent means "open the store index", which loadInitialUrl resolves from config.
     */
    @Autowired(name = KEY_URL)
    public String targetUrl;
    @Autowired(name = KEY_PAGE_STYLE)
    public int pageStyle = PAGE_STYLE_DEFAULT;
    /**
     * -1 stays when the caller passes no "statusbar_style" extra.
     */
    @Autowired(name = KEY_STATUSBAR_STYLE)
    public int statusBarStyle = -1;

    /**
     * An intent action started from finish() just before the activity closes, if any activity can
     * handle it.
     */
    @Autowired(name = KEY_PENDING_START_ACTION)
    public String pendingStartAction;

    public View navibarBg;
    public ProgressBar progressBar;
    public ImageView backButton;
    public TextView titleText;
    public View topBarContainer;
    public View navibarShade;
    public ImageView closeButton;
    public TextView rightMessageText;
    public ImageView rightImage;
    public OnRightNaviClickListener rightNaviListener;
    public int rightNaviType;

    public YouzanBrowser webView;
    public View errorContainer;
    public TextView errorText;
    public ImageView errorImage;
    public View errorBackContainer;

    /**
     * Process-wide appearance overrides set by the static setters; 0 means "use the SDK default".
     */
    private static int progressDrawableRes;
    private static int blankPageImageRes;
    private static int errorImageRes;
    private static UrlCallback urlCallback;

    private ViewGroup loadingView;
    private GifImageView loadingGif;

    /**
     * URL that the retry button reloads: the URL that failed in onReceivedError, or the target URL
     * when the screen opened offline.
     */
    public String fallbackUrl;
    /**
     * URL that was showing when the page set a title through the bridge; updateTitle uses it to
     * avoid overwriting that title.
     */
    private String lastUrl;
    /**
     * Public and 0 unless set before initViews runs; a positive value pushes the error back button
     * down by that many pixels.
     */
    public int topOffset;
    private ValueCallback<Uri> filePathCallback;
    private ValueCallback<Uri[]> filePathsCallback;

    /**
     * Order matters: injection must precede anything reading targetUrl, the layout must exist
     * before initViews looks up views, and loadInitialUrl runs last because it needs the progress
     * bar and WebView. Registering on EventBus here pairs with unregistering in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YouzanManager.getInstance().init(this);
        EventBus.getDefault().register(this);
        Router.inject(this);
        setupImmersionBar();
        setContentView(R.layout.mall_act_webview);
        // Flag from the base class; onBackPressed ignores the back key while it is false.
        mIsBackPressEnable = true;
        initViews();
        setupWebView();
        loadInitialUrl();
    }

    protected void initViews() {
        backButton = findViewById(R.id.sdk_webview_webview_top_back);
        closeButton = findViewById(R.id.sdk_webview_webview_top_close);
        titleText = findViewById(R.id.sdk_webview_webview_top_middle_title);
        rightMessageText = findViewById(R.id.sdk_webview_webview_top_right_message);
        rightImage = findViewById(R.id.sdk_webview_webview_top_right_img);
        topBarContainer = findViewById(R.id.sdk_webview_webview_normal_top_bar_container);
        navibarShade = findViewById(R.id.sdk_webview_webview_navibar_shade);
        navibarBg = findViewById(R.id.sdk_webview_webview_navibar_bg);
        progressBar = findViewById(R.id.sdk_webview_webview_pb_webview_progress);
        webView = findViewById(R.id.wv_webview_content);
        errorContainer = findViewById(R.id.sdk_webview_webview_error_container);
        errorText = findViewById(R.id.sdk_webview_webview_error_tv);
        errorImage = findViewById(R.id.sdk_webview_webview_iv_no_wifi);
        findViewById(R.id.sdk_webview_webview_error_retry).setOnClickListener(this);
        errorBackContainer = findViewById(R.id.sdk_webview_webview_error_back_container);
        // Offsets the error back button only by the field's value at this moment; later changes to
        // topOffset have no effect on it.
        if (topOffset > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) errorBackContainer.getLayoutParams();
            layoutParams.setMargins(0, topOffset, 0, 0);
            errorBackContainer.setLayoutParams(layoutParams);
        }
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        findViewById(R.id.sdk_webview_webview_top_right_container).setOnClickListener(this);
        findViewById(R.id.sdk_webview_webview_error_back_container).setOnClickListener(this);

        // The progress drawable override is read here, so it must be set before the activity is
        // created.
        if (progressDrawableRes != 0) {
            progressBar.setProgressDrawable(getResources().getDrawable(progressDrawableRes));
        }
        // When the SDK asks for authentication: a logged-out user triggers a login request on
        // EventBus, answered later by onEventBusLoginSuccess or onEventBusLoginCancel; a logged-in
        // user fetches store tokens right away.
        webView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean b) {
                if (!LoginManager.isLogin()) { // 未登录
                    EventBus.getDefault().post(new LoginRequestEvent(MallWebviewActivity.this));
                } else {
                    fetchLoginInfo();
                }
            }
        });

        // Starts the picker the SDK asks for with the SDK's own request code; the result comes
        // back through onActivityResult to webView.receiveFile.
        webView.subscribe(new AbsChooserEvent() {
            @Override
            public void call(Context context, Intent intent, int request) throws ActivityNotFoundException {
                startActivityForResult(intent, request);
            }
        });
        showLoadingView();
    }

    /**
     * Adds a full-screen overlay on top of the decor view, above the whole layout, so it covers
     * the page until hideLoadingView removes it on page finish or when offline.
     */
    private void showLoadingView() {
        ViewGroup container = (ViewGroup) getWindow().getDecorView();
        loadingView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.mall_layout_loading_view, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadingGif = loadingView.findViewById(R.id.mall_giv_home_loading);
        startLoadingAnimation();
        container.addView(loadingView, layoutParams);
    }

    /**
     * Safe to call repeatedly: the null check makes every call after the first do nothing, and
     * removal errors are swallowed.
     */
    private void hideLoadingView() {
        ViewGroup container = (ViewGroup) getWindow().getDecorView();
        if (loadingView != null) {
            try {
                container.removeView(loadingView);
            } catch (Exception e) {
            }
            loadingView = null;
            clearLoadingView();
        }
    }

    private void startLoadingAnimation() {
        try {
            if (loadingGif != null) {
                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.mall_home_loading);
                // Loops a bounded 200 times rather than forever; hideLoadingView clears the image
                // before that in a normal load.
                gifDrawable.setLoopCount(200);
                loadingGif.setImageDrawable(gifDrawable);
                gifDrawable.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void clearLoadingView() {
        if (loadingGif != null) {
            loadingGif.setImageResource(0);
            loadingGif = null;
        }
    }

    /**
     * Asks the backend for store login data as a JSON string with cookieKey, cookieValue and
     * accessToken, stores the three values via YouzanTokenUtils, and reports the outcome to
     * handleLoginResult.
     */
    private void fetchLoginInfo() {
        RxHelper.wrap(new HomeModel().getYouzanToken()).subscribe(new ResultCallback() {
            @Override
            protected void onCCSuccess(Object o) {
                parseLoginInfo((String) o);
            }

            protected void parseLoginInfo(String info) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(info);
                    String cookieKey = jsonObject.getString("cookieKey");
                    String cookieValue = jsonObject.getString("cookieValue");
                    String accessToken = jsonObject.getString("accessToken");
                    YouzanTokenUtils.setLoggedIn(true);
                    YouzanTokenUtils.setCookieKey(cookieKey);
                    YouzanTokenUtils.setCookieValue(cookieValue);
                    YouzanTokenUtils.setAccessToken(accessToken);
                    handleLoginResult(true);
                } catch (Exception e) {
                    handleLoginResult(false);
                }
            }

            @Override
            protected void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                handleLoginResult(false);
            }
        });
    }

    /**
     * The callback arrives asynchronously, so a screen that is closing or already destroyed
     * ignores it.
     */
    private void handleLoginResult(boolean result) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (result) {
            // With no target URL and no cached index URL there is nothing to authenticate, so the
            // load-failed screen shows instead; the index fetch started in loadInitialUrl may
            // still load a page later.
            if (TextUtils.isEmpty(targetUrl) && TextUtils.isEmpty(AppConfig.getYouzanIndexUrl())) {
                showState(STATE_LOAD_FAILED);
            } else {
                syncYouzanToken();
            }
        } else {
            YouzanTokenUtils.clear();
            // When the browser's syncNot() returns false, the screen closes after a failed login.
            if (!webView.syncNot()) {
                finish();
            }
        }
    }

    /**
     * Uses the cached index URL when present; otherwise fetches the "youzanIndex" config, caches
     * its contentValue in AppConfig so later screens skip the request, and loads it.
     */
    private void loadYouzanIndex() {
        if (!TextUtils.isEmpty(AppConfig.getYouzanIndexUrl())) {
            loadPage(AppConfig.getYouzanIndexUrl());
        } else {
            RxHelper.wrap(new HomeModel().getConfig("youzanIndex")).subscribe(new ResultCallback() {
                @Override
                protected void onCCSuccess(Object o) {
                    parseYouzanIndex((String) o);
                }

                protected void parseYouzanIndex(String info) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    JSONObject jsonObject = JSONObject.parseObject(info);
                    // A null parse result loads nothing and leaves the loading overlay in place.
                    if (jsonObject != null) {
                        String contentValue = jsonObject.getString("contentValue");
                        AppConfig.setYouzanIndexUrl(contentValue);
                        loadPage(contentValue);
                    }
                }

                @Override
                protected void onFailed(int errCode, String errMsg) {
                    if (isDestroyed() || isFinishing()) {
                        return;
                    }
                    super.onFailed(errCode, errMsg);
                    showNoNetwork();
                }
            });
        }
    }

    private void showNoNetwork() {
        showState(STATE_NO_NETWORK);
    }

    /**
     * The same token goes to the SDK globally (with the application context) and to this browser,
     * so both use the cookie and access token stored by fetchLoginInfo.
     */
    private void syncYouzanToken() {
        YouzanToken token = new YouzanToken();
        token.setAccessToken(YouzanTokenUtils.getAccessToken());
        token.setCookieKey(YouzanTokenUtils.getCookieKey());
        token.setCookieValue(YouzanTokenUtils.getCookieValue());
        YouzanSDK.sync(getApplicationContext(), token);
        webView.sync(token);
    }

    /**
     * Offline: remembers targetUrl for the retry button (unless a fallback already exists),
     * removes the overlay and shows the no-network screen. Online with no target: if no index URL
     * is cached, starts the index fetch and the token fetch in parallel and returns; otherwise
     * uses the cached index URL as the target.
     */
    protected void loadInitialUrl() {
        if (!isNetworkConnected(this)) {
            if (TextUtils.isEmpty(fallbackUrl)) {
                fallbackUrl = targetUrl;
            }
            hideLoadingView();
            showState(STATE_NO_NETWORK);
        } else {
            if (TextUtils.isEmpty(targetUrl)) {
                if (TextUtils.isEmpty(AppConfig.getYouzanIndexUrl())) {
                    loadYouzanIndex();
                    fetchLoginInfo();
                    return;
                } else {
                    targetUrl = AppConfig.getYouzanIndexUrl();
                }
            }
            // The bar runs on a 0-1000 scale so progressRunnable can step in finer increments than
            // WebView's 0-100 progress.
            progressBar.setMax(1000);
            loadPage(targetUrl);
        }
    }

    private void setupWebView() {
        webView.setWebChromeClient(new UXWebViewChormeClient());
        webView.setWebViewClient(new MallWebViewClient());
        // Applies the SDK's keyboard layout workaround to this activity's content.
        AndroidBug5497Workaround.assistActivity(this);
    }

    /**
     * Any JS bridge callbacks that the base class queued while another screen was in front each
     * get a default JSBResponseEntity as JSON when the page becomes visible again. The list is
     * cleared so none is answered twice.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mCallBackFunctions != null && mCallBackFunctions.size() > 0) {
            for (CallBackFunction callBackFunction : mCallBackFunctions) {
                callBackFunction.onCallBack(new JSBResponseEntity<String>().toJsonString());
            }
            mCallBackFunctions.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the menu key so it never reaches the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
        ((FrameLayout) webView.getParent()).removeView(webView);
        webView.destroy();
        // Drops pending progressRunnable posts so none touches views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Left empty; this screen registers no bridge handlers of its own.
     */
    @Override
    protected void registerJsBridge() {

    }

    @Override
    protected void unregisterJsBridge() {

    }

    @Override
    public void onClick(View v) {
        // The toolbar back and the error-screen back both step back through WebView history and
        // close the screen only when there is none.
        if (v.getId() == R.id.sdk_webview_webview_top_back || v.getId() == R.id.sdk_webview_webview_error_back_container) {
            hideView(rightMessageText);
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.sdk_webview_webview_top_close) {
            finish();
        } else if (v.getId() == R.id.sdk_webview_webview_error_retry) {
            if (TextUtils.isEmpty(fallbackUrl)) {
                loadInitialUrl();
            } else {
                loadPage(fallbackUrl);
            }
        } else if (v.getId() == R.id.sdk_webview_webview_top_right_container) {
            // rightNaviType is the type last set by setNaviRightInfo, passed back so the listener
            // knows which right button was shown.
            if (rightNaviListener != null) {
                rightNaviListener.onClick(rightNaviType);
            }
        }

    }

    public void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the base class's mHeaders only when there are any; null or empty maps fall back to a
     * plain load.
     */
    public void loadPage(String url) {
        if (mHeaders == null || mHeaders.size() == 0) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, mHeaders);
        }
    }

    @Override
    public void loadUrl(String url, HashMap<String, String> headers) {
        if (headers == null || headers.size() == 0) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    /**
     * Uses the browser's page history (pageCanGoBack/pageGoBack), unlike the toolbar back button,
     * which uses canGoBack/goBack; nothing happens while back press is disabled.
     */
    @Override
    public void onBackPressed() {
        if (mIsBackPressEnable) {
            hideView(rightMessageText);
            if (webView.pageCanGoBack()) {
                webView.pageGoBack();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        webView.receiveFile(requestCode, data);
    }

    /**
     * Builds the URI array for a multi-file chooser: one URI per ClipData item, but a non-null
     * data string replaces that with a single parsed URI. A cancelled result or a null intent
     * delivers null. The callback is cleared after one delivery so it fires only once.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathsCallback != null) {
            Uri[] uris = null;
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    uris = null;
                } else {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        uris = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            uris[i] = item.getUri();
                        }
                    }

                    if (dataString != null)
                        uris = new Uri[]{Uri.parse(dataString)};
                }
            }
            filePathsCallback.onReceiveValue(uris);
            filePathsCallback = null;
        }
    }

    /**
     * Launching pendingStartAction here covers every exit path, because the back buttons, close
     * button and failed-login handling all close through finish().
     */
    @Override
    public void finish() {
        if (!TextUtils.isEmpty(pendingStartAction)) {
            startIntentAction(pendingStartAction);
        }
        super.finish();
    }

    private void startIntentAction(String action) {
        Intent intent = new Intent(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // resolveActivity returns null when no activity handles the action, so an unknown action
        // is skipped instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void setNaviRightInfo(NaviInfo naviInfo) {
        rightNaviType = naviInfo.getType();
        if (naviInfo.getType() == 0) {
            hideViews(rightImage, rightMessageText);
        } else if (naviInfo.getType() == 1) {
            hideView(rightImage);
            showView(rightMessageText);
            rightMessageText.setText(naviInfo.getLetter());
        } else {
            showView(rightImage);
            hideView(rightMessageText);
        }
    }

    @Override
    public void setOnRightNaviListener(final OnRightNaviClickListener listener) {
        this.rightNaviListener = listener;
    }

    @Override
    public void setNavigationBarUI(NativeChangeNavigationUI.Params params) {
    }

    /**
     * Recording the current URL marks this title as set by the page for this URL, so updateTitle
     * will not overwrite it with the document title while the URL stays related.
     */
    @Override
    public void setNaviTitle(String title) {
        lastUrl = webView.getUrl();
        titleText.setText(title);
    }

    @Override
    public void setCloseIconVisible(boolean visible) {
        if (visible) {
            showView(closeButton);
        } else {
            hideView(closeButton);
        }
    }

    /**
     * A cancelled login is handled like a failed one, but without clearing stored tokens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginCancel(LoginCancelEvent dto) {
        if (!webView.syncNot()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginSuccess(LoginSuccessEvent eventBusLoginSuccess) {
        syncYouzanToken();
    }

    /**
     * Substring test, so the marker counts anywhere in the URL, path or query.
     */
    private boolean isUxAppUrl(String url) {
        return url.contains("uxapp_info");
    }

    /**
     * Returns false for an empty URL or one containing any key from UXJsBridgeManager's extra URI
     * key list; true otherwise, including when the list is null or empty.
     */
    private boolean isUrlAllowed(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        ArrayList<String> list = UXJsBridgeManager.getExtraUriKeyList();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                if (url.contains(str)) {
                    return false;
                }
            }
        }
        return true;
    }

    private void updateTitle(WebView view) {
        if (view == null || TextUtils.isEmpty(view.getTitle())) {
            return;
        }

        String title = view.getTitle();
        String webUrl = view.getUrl();
        if (TextUtils.isEmpty(lastUrl) || (!lastUrl.contains(webUrl)
                && (TextUtils.isEmpty(webUrl) || !webUrl.contains(lastUrl)))) {
            // 标题本身是网址时不作为标题显示
            Uri uri = Uri.parse(title);
            if (uri == null || TextUtils.isEmpty(uri.getScheme()) || TextUtils.isEmpty(uri.getHost())) {
                titleText.setText(title);
            }
        }
    }

    public class MallWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // loadFailed stops a later progress of 100 from hiding the error screen in
            // onProgressChanged.
            fallbackUrl = failingUrl;
            loadFailed = true;
            showState(STATE_LOAD_FAILED);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs carrying "uxapp_info" open through the router instead of the WebView: the
            // decoded "url" query parameter if present, else the whole URL. Returning true cancels
            // the WebView load; if parsing or routing throws, false lets the WebView load it
            // normally.
            boolean handleUxAppUrl = isUxAppUrl(url);
            try {
                if (handleUxAppUrl) {
                    String uxUrl = Uri.parse(url).getQueryParameter("url");
                    if (TextUtils.isEmpty(uxUrl)) {
                        Router.open(url);
                    } else {
                        Router.open(uxUrl);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.e(TAG, "webview_onPageStarted:" + url);
            super.onPageStarted(view, url, favicon);
            // Resets the right navigation item for each new page so a previous page's button does
            // not carry over.
            setNaviRightInfo(new NaviInfo());
            // Makes the next progressRunnable run reset the bar to 0 for the new page.
            pageStarted = true;
            loadFailed = false;
            hideView(rightMessageText);
            showView(progressBar);
            showState(STATE_LOADING);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.e(TAG, "webview_onPageFinished:" + url);
            super.onPageFinished(view, url);
            hideLoadingView();
            updateTitle(view);
            // The close button only makes sense once there is history to skip; INVISIBLE keeps its
            // layout space.
            if (webView.canGoBack()) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Shared between the two client classes and progressRunnable: progress is the WebView's latest
     * 0-100 value, pageStarted is set per page start and cleared after one runnable run, and
     * loadFailed is set by onReceivedError until the next page start.
     */
    private int progress;
    private boolean pageStarted;
    private boolean loadFailed;
    protected Handler handler = new Handler();

    public class UXWebViewChormeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progress = newProgress;
            // Starts the bar animation only after a page start; later calls only update progress,
            // and the runnable reposts itself to follow it.
            if (pageStarted) {
                handler.post(progressRunnable);
            }
            Logger.d("webview_process:" + newProgress);
            // At 100 with no error, hides any error screen left from an earlier attempt.
            if (newProgress == 100 && !loadFailed) {
                showState(STATE_LOADING);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle(view);
        }
    }

    /**
     * Moves the bar (max 1000) toward progress times 10. Example: progress 60, bar at 300: add 5
     * to reach 305 and repost after 1 ms, since the gap of 295 is at least 200; once the gap is
     * under 200 the delay becomes 100 ms. At progress 100 it adds 15 every 1 ms; ProgressBar caps
     * values at its max, so the bar reaches 1000, and the next run hides it and stops reposting.
     */
    Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            if (progressBar.getProgress() == 1000 && progress == 100) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                if (pageStarted) {
                    progressBar.setProgress(0);
                }
                if (progressBar.getProgress() < progress * 10) {
                    progressBar.setProgress(progressBar.getProgress() + (progress == 100 ? 15 : 5));
                }
                handler.postDelayed(progressRunnable, progress == 100 ? 1 : (progress * 10 - progressBar.getProgress()) < 200 ? 100 : 1);
            }
            if (pageStarted) {
                pageStarted = false;
            }

        }
    };

    /**
     * Must run before setContentView so the bar settings apply to the window as the layout is set;
     * dark font is chosen for light status-bar backgrounds.
     */
    public void setupImmersionBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true, UXJsBridgeManager.getImmersionDefaultBgColor());
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    /**
     * NORMAL_BAR and FULL hide the bar background, top bar and shade; SHADE hides background and
     * shade, shows the top bar and pushes it below the status bar; DEFAULT and unknown values
     * change nothing.
     */
    protected void applyNaviStyle() {
        switch (pageStyle) {
            case PAGE_STYLE_NORMAL_BAR:
                hideViews(navibarBg, topBarContainer, navibarShade);
                break;
            case PAGE_STYLE_SHADE:
                hideViews(navibarBg, navibarShade);
                showView(topBarContainer);
                setNaviViewMargin(topBarContainer);
                break;
            case PAGE_STYLE_FULL:
                hideViews(navibarBg, topBarContainer, navibarShade);
                break;
            default:
                break;
        }
    }

    /**
     * LOADING hides both error views; NO_NETWORK and LOAD_FAILED show the error container with
     * their message, the back button, and the configured image or the SDK's default when the
     * override is 0. Other values do nothing.
     */
    public void showState(int state) {
        switch (state) {
            case STATE_LOADING:
                hideView(errorContainer);
                errorBackContainer.setVisibility(View.GONE);
                break;
            case STATE_NO_NETWORK:
                showView(errorContainer);
                errorText.setText("无网络链接，请检查网络设置");
                errorImage.setImageResource(blankPageImageRes == 0 ? belvivo.sdk.webview.R.mipmap.sdk_webview_blank_img_blankpage_wifi : blankPageImageRes);
                errorBackContainer.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_FAILED:
                showView(errorContainer);
                errorText.setText("页面加载失败，请稍后重试");
                errorImage.setImageResource(errorImageRes == 0 ? belvivo.sdk.webview.R.mipmap.sdk_webview_blank_img_err : errorImageRes);
                errorBackContainer.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * True as soon as any reported network is in state CONNECTED; false when none is connected or
     * the service is unavailable.
     */
    protected boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.length > 0) {
                for (int i = 0; i < mNetworkInfo.length; i++) {
                    if (mNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Adds the status bar height on top of the view's existing top margin, so each call offsets
     * the view again.
     */
    public void setNaviViewMargin(View needOffsetView) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
        layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin + StatusBarUtils.getStatusBarHeight(this),
                layoutParams.rightMargin,
                layoutParams.bottomMargin);
    }

    public static void setProgressDrawableRes(@DrawableRes int progressDrawableRes) {
        MallWebviewActivity.progressDrawableRes = progressDrawableRes;
    }

    /**
     * Read each time showState runs, so new images apply to open screens on their next error.
     */
    public static void setErrorImages(@DrawableRes int blankPageImage, @DrawableRes int errorImage) {
        MallWebviewActivity.blankPageImageRes = blankPageImage;
        MallWebviewActivity.errorImageRes = errorImage;
    }

    public interface UrlCallback {
        void onUrl(String url);
    }

    /**
     * Stored in a static field, so one callback serves every instance in the process until it is
     * replaced.
     */
    public static void setUrlCallback(UrlCallback callback) {
        urlCallback = callback;
    }

    public static UrlCallback getUrlCallback() {
        return urlCallback;
    }
}
