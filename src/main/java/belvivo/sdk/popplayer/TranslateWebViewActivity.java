/*
 * Shows a web page from the url extra over a loading view and closes itself unless the page
 * confirms it loaded. A 5-second timeout armed in onCreate is cancelled when the page starts
 * loading; if it fires first, loading stops and a network-error dialog offers cancel or retry.
 * After the page finishes, the activity schedules its own close 3 seconds later, which only a
 * load-success event cancels. EventBus events for network error, page close and load success drive
 * the same paths and are delivered on the main thread only between onStart and onStop.
 */
package belvivo.sdk.popplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.popplayer.internal.PopPlayerClosePageEvent;
import belvivo.sdk.popplayer.internal.PopPlayerLoadActySuccEvent;
import belvivo.sdk.popplayer.util.PopPlayerClosePageHandler;
import belvivo.sdk.popplayer.util.PopPlayerLoadActivitySuccHandler;
import belvivo.sdk.popplayer.internal.PopPlayerLogger;
import belvivo.sdk.popplayer.util.PopPlayerShowNetErrorHandler;
import belvivo.sdk.popplayer.internal.PopPlayerShowNetErrorEvent;
import belvivo.sdk.popplayer.view.PopPlayerLoadingPage;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;
import belvivo.sdk.webview.utils.OsUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @note 翻译了 Webview 的页面
 */

@Route(path = "/popup/translateWebview")
public class TranslateWebViewActivity extends Activity {

    public static final String URL_KEY = "url";
    public static final String TAG = "TranslateWebViewActivity";

    /**
     * Only message ActivityHandler acts on: the page did not start loading in time.
     */
    private static final int MSG_LOAD_TIMEOUT = 0x01;

    private static final int LOAD_TIMEOUT_MS = 5000;

    private BridgeWebView webView;

    /**
     * Delay between onPageFinished and the automatic close; a load-success event cancels it.
     */
    private static final int FINISH_DELAY_MS = 3000;

    /**
     * Set by the load-success event and cleared on retry; while true, onPageFinished does not
     * schedule the automatic close.
     */
    private boolean pageLoadSucceeded = false;

    private PopPlayerLoadingPage loadingPage;

    /**
     * Filled by Router.inject from the "url" intent extra; an empty value makes onCreate close the
     * activity.
     */
    @Autowired(name = URL_KEY)
    public String url;

    /**
     * Carries both the timeout message and finishRunnable, so removeCallbacksAndMessages(null)
     * cancels both at once.
     */
    private ActivityHandler handler;

    private MiddleConfirmDialog confirmDialog;

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations drops the exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_pop_player_activity_translate_web_view);
        // Must run before the empty check below, because url is only set here.
        Router.inject(this);
        // The handler is created and the timeout armed before the url check, so the handler exists
        // for onDestroy even when the activity closes at once.
        initData2();
        if (TextUtils.isEmpty(url)) {
            finish();
            return ;
        }
        initWebView();
        // This statistic is reported only when a page load was actually started.
        StatTracker.onClick("F000087");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events arrive only while the activity
        // is started; the isRegistered check avoids EventBus rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        PopPlayerLogger.info(TAG, "enter  onDestroy() ");
        destroyBridge();
        // 没有 url 时页面直接关闭，WebView 未初始化
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        if (handler != null) {
            // Drops the pending timeout and finishRunnable so neither runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }

        StatTracker.onClick("F000088");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNetErrorEvent(PopPlayerShowNetErrorEvent event) {
        PopPlayerLogger.info(TAG, "收到展示 网络异常的 EventBus");
        showNetErrorDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNetErrorEvent(PopPlayerClosePageEvent event) {
        PopPlayerLogger.info(TAG, "收到展示 关闭页面的 EventBus");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccEvent(PopPlayerLoadActySuccEvent event) {
        PopPlayerLogger.info(TAG, "接收到  LoadActySuccEvent ");
        pageLoadSucceeded = true;
        // Cancels only the scheduled automatic close; handler is already set because onCreate runs
        // before onStart registers for events.
        handler.removeCallbacks(finishRunnable);
    }

    /**
     * 发送加载超时消息，超时后停止加载并提示网络异常
     */
    private void initData2() {
        handler = new ActivityHandler(this);
        PopPlayerLogger.info(TAG, "initData()  -> 发送消息");
        // If onPageStarted has not run within 5000 ms, ActivityHandler stops loading and shows the
        // error dialog.
        handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MS);
    }

    private void initWebView() {
        webView = findViewById(R.id.translateBridgeWebView);
        loadingPage = findViewById(R.id.translateLoadingPage);

        registerBridgeHandlers();
        setupStatusBar();
        setupWebView();
        // The loading view shown here is hidden again in onPageFinished.
        loadingPage.showLoading();
        webView.loadUrl(url);
    }

    private void stopLoadWebView2() {
        PopPlayerLogger.info(TAG, "enter stopLoadWebView()");
        webView.stopLoading();
    }

    private void setupStatusBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        // 6.0 以上才设置颜色
        if (OsUtils.isMarshmallowLater()) {
            UXJsBridgeManager.setStatusBarFont(false);
        }

        // 5.0 以上才能着色
        if (OsUtils.isLollipopLater()) {
            boolean isDark = UXJsBridgeManager.isStatusFontDark();
            PopPlayerLogger.info(TAG, "changePageStyle() -> isDark= " + isDark);
            bar.statusBarDarkFont(isDark);
            bar.init();
        }
    }

    /**
     * 注册 Hybrid
     */
    private void registerBridgeHandlers() {
        UXJsBridgeManager.installBridgeHandler(this, webView);
        webView.registerHandler(new PopPlayerShowNetErrorHandler());
        webView.registerHandler(new PopPlayerClosePageHandler());
        webView.registerHandler(new PopPlayerLoadActivitySuccHandler());
    }

    private void destroyBridge() {
        UXJsBridgeManager.destory(this);
    }

    private void setupWebView() {
        // Color 0 is fully transparent, so whatever lies behind the WebView shows through.
        webView.setBackgroundColor(0);
        webView.setWebViewClient(new PageWebViewClient(webView));
        webView.stopLoading();
        AndroidBug5497Workaround.assistActivity(this);
    }

    private void hideLoadingPage() {
        PopPlayerLogger.info(TAG, "enter stopLoading()");
        loadingPage.hideAll();
    }

    /**
     * 展示网络异常弹框
     */
    private void showNetErrorDialog() {

        // Clears the timeout and any scheduled automatic close, so the dialog stays until the user
        // chooses.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        // A new dialog is built only when none is showing, so repeated errors or timeouts do not
        // stack dialogs.
        if (confirmDialog == null || !confirmDialog.isShowing()) {
            confirmDialog = new MiddleConfirmDialog(this,
                    getResources().getString(R.string.sdk_pop_player_network_exception_activity_is_fail),
                    "",
                    getResources().getString(R.string.sdk_pop_player_cancel),
                    getResources().getString(R.string.sdk_pop_player_loading_again),
                    false,
                    new MiddleConfirmDialog.MiddleConfirmCallback() {
                        @Override
                        public void onLeftClick(String Content) {
                            PopPlayerLogger.info(TAG, "取消 -> 左边点击了");
                            finish();
                            StatTracker.onClick("F000084");
                        }

                        @Override
                        public void onRightClick(String Content) {
                            PopPlayerLogger.info(TAG, "重新加载 -> 右边点击了");
                            // Retry repeats the first load: show loading, load the url, re-arm the
                            // 5-second timeout, and clear the success flag so a new automatic
                            // close can be scheduled.
                            loadingPage.showLoading();
                            webView.loadUrl(url);
                            handler.sendEmptyMessageDelayed(MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MS);
                            pageLoadSucceeded = false;
                            StatTracker.onClick("F000085");
                        }

                        @Override
                        public void onCancel() {
                            PopPlayerLogger.info(TAG, "点击 cancel, 理论上不应该点击这里");
                        }
                    });
            confirmDialog.show();
        }
        // Reported on every call, even when the dialog already showing is kept.
        StatTracker.onClick("F000090");
    }

    private boolean isExceptionShowing() {
        return confirmDialog != null && confirmDialog.isShowing();
    }

    public class PageWebViewClient extends BridgeWebViewClient {

        public PageWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            PopPlayerLogger.error(TAG, "onReceivedError() -> ");
            // The dialog is shown before the load is stopped, so isExceptionShowing is already
            // true if onPageFinished runs afterwards and no automatic close is scheduled.
            showNetErrorDialog();
            webView.stopLoading();
            StatTracker.onClick("F000086");
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PopPlayerLogger.info(TAG, "onPageStarted() -> ");
            if (handler != null) {
                // Cancels the load timeout as soon as a page begins loading; this also removes any
                // pending finishRunnable.
                handler.removeCallbacksAndMessages(null);
            }
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PopPlayerLogger.info(TAG, "onPageFinished() -> isExceptionShowing=" + isExceptionShowing());
            hideLoadingPage();

            // 判断有没有网络异常
            if (!isExceptionShowing() && !pageLoadSucceeded && handler != null) {
                handler.postDelayed(finishRunnable, FINISH_DELAY_MS);
            }
        }
    }

    /**
     * Closes the page when it finished loading but did not report success within FINISH_DELAY_MS.
     */
    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            PopPlayerLogger.info(TAG, "enter finishRunable");
            finish();
            StatTracker.onClick("F000098");
        }
    };

    /**
     * Holds the activity weakly so a delayed timeout message does not keep a finished activity
     * reachable; being created in onCreate, it uses the main thread's looper.
     */
    static class ActivityHandler extends Handler{

        private WeakReference<TranslateWebViewActivity> activityRef;

        public ActivityHandler(TranslateWebViewActivity activity) {
            this.activityRef = new WeakReference<TranslateWebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_TIMEOUT:
                    TranslateWebViewActivity activity = activityRef.get();
                    PopPlayerLogger.info(TAG, "handleMessage() -> activity=" + activity);
                    // The activity is already gone, so there is nothing to stop or show.
                    if (activity == null) {
                        return;
                    }
                    activity.stopLoadWebView2();
                    activity.showNetErrorDialog();
                    break;
                default:
                    break;
            }
            // Reported for every message that reaches this point, not only timeouts; it is skipped
            // when the activity is gone.
            StatTracker.onClick("F000089");
        }
    }
}
