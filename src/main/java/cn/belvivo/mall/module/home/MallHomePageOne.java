/*
 * Mall home page showing a Youzan web view and tracking a loading, error, no-network or normal
 * state through showState. Loading starts in onCreateView, after each LoginSuccessEvent and on
 * either retry tap: offline it shows no-network, otherwise loading plus a presenter request. The
 * presenter answers through handleLoginState or showError; when logged in with a user token the
 * Youzan token is synced to the SDK and web view, otherwise the stored token is cleared.
 * HomeWebViewClient drives the same states from page start, finish and error callbacks.
 */
package cn.belvivo.mall.module.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.Logger;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.mvp.BasePresenter2;
import cn.belvivo.common.utils.YouzanTokenUtils;
import cn.belvivo.mall.R;
import cn.belvivo.mall.event.LoginCancelEvent;
import cn.belvivo.mall.youzan.YouzanUrlFilter;

import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.YouzanToken;
import com.youzan.androidsdk.basic.YouzanBrowser;
import com.youzan.androidsdk.event.AbsAuthEvent;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 有赞首页
 */

public class MallHomePageOne extends BaseFragment implements View.OnClickListener, HomeContract.HomeView {
    /**
     * Set in onCreateView before initViews, which finds every child view through it.
     */
    private View rootView;

    private YouzanBrowser webView;

    private View errorContainer;
    private View noNetworkContainer;
    private View loadingContainer;
    private GifImageView loadingImage;

    @Override
    protected BasePresenter2 initPresenter() {
        // createPresenter is a protected hook a subclass can override; mPresenter is cast to
        // HomeContract.HomePresenter elsewhere here, so any override must return that type.
        return createPresenter();
    }

    protected HomeContract.HomePresenter createPresenter() {
        return new HomePagePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, wider than the view's life, while the handlers
        // use webView and the state views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.mall_frg_home_one, null);

        // Order matters: initViews sets webView and the state views that initWebView and
        // loadContent use.
        initViews();
        initWebView();
        loadContent();

        return rootView;
    }

    /**
     * 登录
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginSuccess(LoginSuccessEvent eventBusLoginSuccess) {
        // Each login success reloads, so the presenter reports the new state and handleLoginState
        // can sync the fresh token.
        loadContent();
    }

    /**
     * 登出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginout(TokenExpireEvent dto) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusLoginCancel(LoginCancelEvent dto) {
        // The login screen was closed without logging in, so the web view's synced login state is
        // cleared.
        webView.syncNot();
    }

    private void initWebView() {
        webView.setWebViewClient(new HomeWebViewClient());
    }

    private void loadContent() {
        // Checked before every load; offline, no presenter request is made and the retry button
        // calls this again.
        if (!NetUtils.isNetworkAvailable(_mActivity)) {
            showState(Status.NO_NETWORK);
        } else {
            showState(Status.LOADING);
            ((HomeContract.HomePresenter) mPresenter).loadData();
        }
    }

    /**
     * 初始化控件
     */

    private void initViews() {
        webView = (YouzanBrowser) rootView.findViewById(R.id.mall_web_view);

        // Fires when the Youzan page needs authorization; its boolean is ignored. A logged-in user
        // gets a presenter auth request, otherwise a LoginRequestEvent is posted, and a later
        // LoginSuccessEvent reloads the page.
        webView.subscribe(new AbsAuthEvent() {
            @Override
            public void call(Context context, boolean b) {
                if (LoginManager.isLogin()) {
                    ((HomeContract.HomePresenter) mPresenter).requestAuth();
                } else {
                    EventBus.getDefault().post(new LoginRequestEvent());
                }
            }
        });

        loadingContainer = rootView.findViewById(R.id.travel_home_loading_container);
        loadingImage = (GifImageView) rootView.findViewById(R.id.mall_giv_home_loading);
        errorContainer = rootView.findViewById(R.id.common_error_container);
        rootView.findViewById(R.id.common_error_confirm).setOnClickListener(this);
        noNetworkContainer = rootView.findViewById(R.id.common_no_network_container);
        rootView.findViewById(R.id.common_no_network_confirm).setOnClickListener(this);
    }

    /**
     * 同步token到H5
     */

    private void syncToken() {
        // The token's three values come from YouzanTokenUtils and are synced twice: to the SDK
        // with the application context and to this web view.
        YouzanToken token = new YouzanToken();
        token.setAccessToken(YouzanTokenUtils.getAccessToken());
        token.setCookieKey(YouzanTokenUtils.getCookieKey());
        token.setCookieValue(YouzanTokenUtils.getCookieValue());
        YouzanSDK.sync(_mActivity.getApplicationContext(), token);
        webView.sync(token);
    }


    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
        // Posted on each start with true, alongside clearing the root view's clickability.
        EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true));
    }

    @Override
    public void onClick(View view) {
        // Both retry buttons run the same reload, which checks the network again first.
        if (view.getId() == R.id.common_error_confirm) {
            loadContent();
        } else if (view.getId() == R.id.common_no_network_confirm) {
            loadContent();
        }
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void showError() {
        showState(Status.ERROR);
    }

    @Override
    public void handleLoginState(boolean isLogined) {
        if (isLogined) {
            // Logged in but with an empty user token is treated as an error instead of syncing a
            // token.
            if (TextUtils.isEmpty(AppConfig.getUserToken())) {
                showState(Status.ERROR);
            } else {
                showState(Status.NORMAL);
                // 如果已经登录，token同步到H5
                syncToken();
            }
        } else {
            // Logged out: the page still shows, but the stored Youzan token is cleared and the web
            // view drops its synced session.
            showState(Status.NORMAL);
            // 如果未登录，清除登录态
            YouzanTokenUtils.clearToken();
            webView.syncNot();
        }
    }

    /**
     * Each status passes the other state views to sg and its own to sv; every status except
     * LOADING clears the GIF first, and NORMAL passes all three views to sg.
     */
    private void showState(Status status) {
        if (status == Status.NO_NETWORK) {
            clearLoadingImage();
            sg(errorContainer, loadingContainer);
            sv(noNetworkContainer);
        } else if (status == Status.ERROR) {
            clearLoadingImage();
            sg(noNetworkContainer, loadingContainer);
            sv(errorContainer);
        } else if (status == Status.NORMAL) {
            clearLoadingImage();
            sg(noNetworkContainer, errorContainer, loadingContainer);
        } else if (status == Status.LOADING) {
            // Skipped when the loading view is already visible, so loadContent followed by
            // onPageStarted does not restart the GIF.
            if (loadingContainer.getVisibility() != View.VISIBLE) {
                sg(noNetworkContainer, errorContainer);
                sv(loadingContainer);
                showLoadingAnimation();
            }
        }
    }


    private void showLoadingAnimation() {
        try {
            if (getContext() != null) {
                GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.mall_home_loading);
                // 200 loops caps the animation; clearLoadingImage removes it when any other state
                // is shown.
                gifDrawable.setLoopCount(200);
                loadingImage.setImageDrawable(gifDrawable);
                gifDrawable.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void clearLoadingImage() {
        // Resource id 0 sets no image, so the GIF drawable is released from the view.
        loadingImage.setImageResource(0);
    }

    enum Status {
        NO_NETWORK, ERROR, NORMAL, LOADING
    }

    public class HomeWebViewClient extends WebViewClient {
        /**
         * Reset at each page start and set by onReceivedError; onPageFinished reads it to keep the
         * error state.
         */
        private boolean loadFailed;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs matched by YouzanUrlFilter are consumed and not loaded; others fall through to
            // the default, which returns false and lets the web view load them.
            return YouzanUrlFilter.shouldIntercept(url) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadFailed = true;
            showState(Status.ERROR);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.log("webview_onPageStarted", url);
            loadFailed = false;
            // Each page start shows loading; a load already begun by loadContent keeps its running
            // GIF because showState skips repeated LOADING.
            showState(Status.LOADING);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.log("webview_onPageFinished", url);
            // Runs after any failure too, so the error shown in onReceivedError is kept.
            if (!loadFailed) {
                showState(Status.NORMAL);
            }
        }
    }
}
