/*
 * Shows a web page in a transparent bridge WebView under a loading overlay, and closes itself when
 * the page fails, times out or never confirms success. onCreate resolves the URL, posts a 5-second
 * timeout message, builds the view, registers the JS bridge handlers and loads the URL. The web
 * view client cancels pending timers when a page starts and hides the overlay when it finishes. It
 * then schedules a 3-second close unless the error dialog is up or a load-success event has
 * arrived. EventBus events, received only between onStart and onStop, can show the error dialog,
 * close the page, mark success, or shrink the page toward another view before finishing.
 */
package belvivo.sdk.popplayer.internal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.SdkLog;
import belvivo.sdk.popplayer.R;
import belvivo.sdk.popplayer.event.PoplayerAnimEvent;
import belvivo.sdk.popplayer.util.PopPlayerClosePageHandler;
import belvivo.sdk.popplayer.util.PopPlayerLoadActivitySuccHandler;
import belvivo.sdk.popplayer.util.PopPlayerShowNetErrorHandler;
import belvivo.sdk.popplayer.view.PopPlayerLoadingPage;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.ServiceResult;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.Tracker;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;
import belvivo.sdk.webview.utils.OsUtils;

import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/poplayer/translateWebview")
public class TranslateWebViewActivity extends Activity {

    public static final String TAG = "PopTWebA";

    /**
     * Message code for the load timeout; handled only by TranslateHandler.
     */
    private static final int OVERTIME_MSG_WHAT = 1;
    /**
     * 5000 ms: if no page has started by then, the handler stops the web view and shows the error
     * dialog.
     */
    private static final int OVER_TIME = 5 * 1000;
    /**
     * 3000 ms after a page finishes, finishRunable closes the activity unless a load-success event
     * removes it first.
     */
    private static final int SHOW_EXCETION_OVER_TIME = 3 * 1000;


    public static final String KEY_URL = "url";


    /**
     * Filled from the "url" extra; onCreate falls back to "popUrl" when it is empty.
     */
    @Autowired
    public String url;

    private BridgeWebView mWebView;

    private PopPlayerLoadingPage mLoadingPage;
    private MiddleConfirmDialog networkExceptionDialog;
    private TranslateHandler mHandler;
    /**
     * 是否收到 接收到 加载 活动
     */
    private boolean isReceiveActyLoadSucc = false;
    @Autowired
    public String toastMessage;
    /**
     * Computed once in onCreate from the resolved URL and applied to the loading page in initView.
     */
    private boolean hideLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the fallbacks below, which only fill the fields when the "url"
        // and "toastMessage" extras left them empty.
        RouterServices.getInstance().inject(this);
        setContentView(R.layout.sdk_pop_player_activity_translate_web_view);
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("popUrl");
        }
        if (TextUtils.isEmpty(toastMessage)) {
            toastMessage = getIntent().getStringExtra("toastMessage");
        }
        hideLoadingView = hideLoadingView(url);
        // Runs before the empty-URL check, so the timeout message is posted even when the page
        // finishes at once; onDestroy removes it.
        initData();
        // Returning before initView leaves mWebView and mLoadingPage null, which is why onDestroy
        // null-checks mWebView.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        initView();
        Tracker.trackEvent("F000087");
        saveTrackMap(url, "F1006850");
    }

    private void saveTrackMap(String url, String action) {
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(url)) {
                String[] urlArray = url.split("\\?");
                if (urlArray.length == 2) {
                    hashMap.put("param1", urlArray[0]);
                }

            }
            hashMap.put("param2", url);
            Tracker.trackEventWithParams(action, null, hashMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        // Passing 0, 0 closes the activity with no exit transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * 判断是否隐藏 loading 页面
     *
     * @param url 地址
     * @return 是否隐藏loading 页面
     */
    private boolean hideLoadingView(String url) {
        // This is a plain substring test, so a query such as "?x=2&hideLoadingView=1" returns
        // true. A null or empty URL returns false.
        return !TextUtils.isEmpty(url) && url.contains("hideLoadingView=" + 1);
    }

    private void initData() {
        mHandler = new TranslateHandler(this);
        PopPlayerLogger.i(TAG, "initData()  -> 发送消息");
        // The first load deadline; onPageStarted clears it, and showExceptionDialog clears it when
        // the dialog appears.
        mHandler.sendEmptyMessageDelayed(OVERTIME_MSG_WHAT, OVER_TIME);
    }


    private void initView() {
        mWebView = (BridgeWebView) findViewById(R.id.translateBridgeWebView);
        mLoadingPage = (PopPlayerLoadingPage) findViewById(R.id.translateLoadingPage);
        // 注册js桥
        registerJsBridge();
        // Bridge handlers are registered before loadUrl so the page's first JS calls can reach
        // them.
        changePageStyle();
        initWebview();
        mLoadingPage.showLoading();
        // showLoading runs even when the overlay is hidden; only its visibility follows the
        // hideLoadingView flag.
        mLoadingPage.setVisibility(hideLoadingView ? View.GONE : View.VISIBLE);
        mLoadingPage.setLoadingText(toastMessage);
        mWebView.loadUrl(url);
    }


    private void initWebview() {
        // The transparent background lets the activity underneath show through wherever the page
        // itself is transparent.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new TranslateWebViewClient(mWebView));
        mWebView.stopLoading();
        AndroidBug5497Workaround.assistActivity(this);
    }


    public class TranslateWebViewClient extends BridgeWebViewClient {

        public TranslateWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PopPlayerLogger.i(TAG, "onPageStarted() -> " + url);
            if (mHandler != null) {
                // This clears every pending message and runnable on the handler, both the timeout
                // and any finishRunable from an earlier page. No new timeout is posted here.
                mHandler.removeCallbacksAndMessages(null);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PopPlayerLogger.i(TAG, "onPageFinished() -> isExceptionShowing=" + isExceptionShowing());
            // Hides the loading overlay only; the web view keeps its content.
            stopLoading();
            // 异常框没有弹出, 并且没有收到加载成功的消息时, 延迟关闭这个页面
            if (!isExceptionShowing() && !isReceiveActyLoadSucc && mHandler != null) {
                mHandler.postDelayed(finishRunable, SHOW_EXCETION_OVER_TIME);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            PopPlayerLogger.e(TAG, "onReceivedError() -> ");
            // Clears the handler's pending timeout and close before the dialog is shown.
            showExceptionDialog();
            mWebView.stopLoading();
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", errorCode + "");
            hashMap.put("param2", description);
            hashMap.put("param3", failingUrl);
            Tracker.trackEventWithParams("F000086", null, hashMap);
            // url here is the activity's field, not failingUrl.
            saveTrackMap(url, "F1006852");
        }
    }

    /**
     * Posted by onPageFinished; it is removed by the success event, showExceptionDialog,
     * onPageStarted and onDestroy.
     */
    private Runnable finishRunable = new Runnable() {
        @Override
        public void run() {
            PopPlayerLogger.i(TAG, "enter finishRunable");
            finish();
            Tracker.trackEvent("F000098");
        }
    };


    /**
     * Static, with only a weak reference to the activity, so a pending delayed message does not
     * hold the activity; a cleared reference makes the message a no-op.
     */
    static class TranslateHandler extends Handler {
        private WeakReference<TranslateWebViewActivity> mWeakRef;

        public TranslateHandler(TranslateWebViewActivity activity) {
            mWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == OVERTIME_MSG_WHAT) {
                TranslateWebViewActivity activity = mWeakRef.get();
                PopPlayerLogger.i(TAG, "handleMessage() -> activity=" + activity);
                if (activity == null) {
                    return;
                }
                activity.stopLoadWebView();
                activity.showExceptionDialog();
            }
            Tracker.trackEvent("F000089");
        }
    }

    private void stopLoadWebView() {
        PopPlayerLogger.i(TAG, "enter stopLoadWebView()");
        mWebView.stopLoading();
    }

    /**
     * Unlike stopLoadWebView, this leaves the web view alone and only hides the loading overlay.
     */
    private void stopLoading() {
        PopPlayerLogger.i(TAG, "enter stopLoading()");
        mLoadingPage.hideAll();
    }


    //////////////////////////////////// js 桥 ////////////////////////////////

    private void registerJsBridge() {
        // UXJsBridgeManager installs its handlers first, then the four pop-player handlers are
        // added; unregisterJsBridge only tears down the manager's side.
        UXJsBridgeManager.installBridgeHandler(this, mWebView);
        mWebView.registerHandler(new PopPlayerShowNetErrorHandler());
        mWebView.registerHandler(new PopPlayerClosePageHandler());
        mWebView.registerHandler(new PopPlayerLoadActivitySuccHandler());
        mWebView.registerHandler(new QueryHotZoneFrameJsBridge());
    }

    private void unregisterJsBridge() {
        UXJsBridgeManager.destory(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNetErrorEvent(PopPlayerShowNetErrorEvent event) {
        PopPlayerLogger.i(TAG, "收到展示 网络异常的 EventBus");
        showExceptionDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopPlayerCloseEvent(PopPlayerClosePageEvent event) {
        PopPlayerLogger.i(TAG, "收到关闭页面的 EventBus");
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccEvent(PopPlayerLoadActySuccEvent event) {
        PopPlayerLogger.i(TAG, "接收到  LoadActySuccEvent ");
        isReceiveActyLoadSucc = true;
        // 移除关闭页面的 Runnable
        mHandler.removeCallbacks(finishRunable);
        saveTrackMap(url, "F1006851");
    }

    private boolean isExceptionShowing() {
        return networkExceptionDialog != null && networkExceptionDialog.isShowing();
    }


    /**
     * Pending timers are removed first so the page neither times out again nor closes itself while
     * the dialog is visible.
     */
    private void showExceptionDialog() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        // A new dialog is built only when none is showing, so repeated errors never stack dialogs.
        if (networkExceptionDialog == null || !networkExceptionDialog.isShowing()) {
            networkExceptionDialog = new MiddleConfirmDialog(this, getResources().getString(R.string
                    .sdk_pop_player_network_exception_activity_is_fail), "", getResources().getString(R.string
                    .sdk_pop_player_cancel), getResources().getString(R.string.sdk_pop_player_loading_again),
                    false, new MiddleConfirmDialog.MiddleConfirmCallback() {
                @Override
                public void onLeftClick(String content) {
                    PopPlayerLogger.i(TAG, "取消 -> 左边点击了");
                    finish();
                    Tracker.trackEvent("F000084");
                }

                @Override
                public void onRightClick(String content) {
                    PopPlayerLogger.i(TAG, "重新加载 -> 右边点击了");
                    mLoadingPage.showLoading();
                    mWebView.loadUrl(url);
                    // Reload restarts the 5 s timeout and clears the success flag, so the close
                    // logic in onPageFinished applies again.
                    mHandler.sendEmptyMessageDelayed(OVERTIME_MSG_WHAT, OVER_TIME);
                    isReceiveActyLoadSucc = false;
                    Tracker.trackEvent("F000085");
                }

                @Override
                public void onCancel() {
                    // The dialog is built with false for its fourth option, and this callback only
                    // logs.
                    PopPlayerLogger.i(TAG, "点击 cancel, 理论上不应该点击这里");
                }
            });
            // Checked after building the dialog, so a finishing activity never shows it and skips
            // the tracking event below.
            if (isFinishing()) {
                return;
            }
            networkExceptionDialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("param1", url);
            Tracker.trackEventWithParams("F000092", null, map);
        }
    }


    private void changePageStyle() {

        ImmersionBar mImmersionBar = ImmersionBar.with(this);
        if (OsUtils.isMarshmallowLater()) {
            // On Marshmallow and later, false is passed to setStatusBarFont before the font
            // darkness is read back below.
            UXJsBridgeManager.setStatusBarFont(false);
        }
        // Below Lollipop the method returns without calling init, so ImmersionBar styling is not
        // applied.
        if (!OsUtils.isLollipopLater()) {
            return;
        }

        boolean isDark = UXJsBridgeManager.isStatusFontDark();
        PopPlayerLogger.i(TAG, "changePageStyle() -> isDark= " + isDark);
        mImmersionBar.statusBarDarkFont(isDark);
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the JS bridge is removed before the web view is stopped and destroyed,
        // then pending handler work is cleared and any visible dialog dismissed.
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        PopPlayerLogger.i(TAG, "enter  onDestroy() ");
        unregisterJsBridge();
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (networkExceptionDialog != null && networkExceptionDialog.isShowing()) {
            networkExceptionDialog.dismiss();
        }
        Tracker.trackEvent("F000088");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Register in onStart and unregister in onStop, so events posted while the activity is
        // stopped are not delivered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 注销 EventBus
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * x, y, vw and vh are a target view's position and size in pixels. A zero size, or coordinates
     * summing to zero, finishes at once without animation.
     */
    private void animFinish(int x, int y, int vw, int vh) {

        if (vw == 0 || vh == 0) {
            SdkLog.i("PopTWebA", "animFinish vw == 0 || vh == 0");
            finish();
            return;
        }

        if (x + y == 0) {
            SdkLog.i("PopTWebA", "animFinish vx + vy == 0");
            finish();
            return;
        }

        int centerX = vw / 2 + x;
        int centerY = vh / 2 + y;

        int centerSX = DeviceUtil.getWidth() / 2;
        int centerSY = DeviceUtil.getHeight() / 2;

        SdkLog.i("PopTWebA", "animFinish centerX:" + centerX);
        SdkLog.i("PopTWebA", "animFinish centerY:" + centerY);

        SdkLog.i("PopTWebA", "animFinish centerSX:" + centerSX);
        SdkLog.i("PopTWebA", "animFinish centerSY:" + centerSY);

        // The pivots are fractions of the web view's own size. For example, with x=100, y=200,
        // vw=80, vh=40 on a 1080x1920 screen, pivotX=(100+20)/1080≈0.111 and
        // pivotY=(200-10)/1920≈0.099.
        float pivotY = (y * 1f - vh * 0.25f) / DeviceUtil.getHeight();
        float pivotX = (x * 1f + vw * 0.25f) / DeviceUtil.getWidth();

        TranslateAnimation translateAnimation = new TranslateAnimation(0, centerX, 0, centerY);
        translateAnimation.setFillAfter(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.01f, 1, 0.01f, Animation.RELATIVE_TO_SELF, pivotX,
                Animation.RELATIVE_TO_SELF, pivotY);
        scaleAnimation.setFillAfter(true);

        // Only the scale animation is added to the set. setDuration on the set applies 500 ms to
        // it, and fillAfter keeps the view at 1% size once it ends.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(500);

        mWebView.clearAnimation();
        mWebView.startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden first, then the activity finishes after the shrink completes.
                mWebView.setVisibility(View.INVISIBLE);
                finish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPoplayerAnim(PoplayerAnimEvent event) {
        try {
            // The router service returns the target view's geometry as Integer values under these
            // four keys. A missing key or a non-Integer value throws, and the catch then finishes
            // the page without animation. Null data leaves the page open.
            UXService uxService = (UXService) Router.navigate("/home/getWelfareView");
            ServiceResult result = uxService.request(new HashMap<>());
            if (result.getData() != null) {
                Map<String, Object> data = result.getData();
                int x = (Integer) data.get("view_point_x");
                int y = (Integer) data.get("view_point_y");
                int vw = (Integer) data.get("view_width");
                int vh = (Integer) data.get("view_height");

                animFinish(x, y, vw, vh);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }

    }

}
