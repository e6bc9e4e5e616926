/*
 * Full-screen, non-focusable dialog that loads a url into a bridge WebView over the host activity
 * and watches the load. A 5-second timeout, armed in onCreate and cleared when a page starts,
 * stops loading and opens a retry dialog. Load errors and a net-error event open the same dialog.
 * Once a page finishes, the dialog dismisses itself 3 seconds later unless the error dialog is
 * showing or a load-success event has arrived. EventBus also delivers close requests and hot-zone
 * frames; touches outside those frames go to the activity. Bus registration and the JS bridge are
 * released in onDetachedFromWindow.
 */
package belvivo.sdk.popplayer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.popplayer.R;
import belvivo.sdk.popplayer.event.HotFrame;
import belvivo.sdk.popplayer.internal.PopPlayerClosePageEvent;
import belvivo.sdk.popplayer.util.PopPlayerClosePageHandler;
import belvivo.sdk.popplayer.util.PopPlayerLoadActivitySuccHandler;
import belvivo.sdk.popplayer.internal.PopPlayerLoadActySuccEvent;
import belvivo.sdk.popplayer.internal.PopPlayerLogger;
import belvivo.sdk.popplayer.internal.PopPlayerShowNetErrorEvent;
import belvivo.sdk.popplayer.util.PopPlayerShowNetErrorHandler;
import belvivo.sdk.popplayer.internal.QueryHotZoneFrameJsBridge;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;
import belvivo.sdk.webview.utils.AndroidBug5497Workaround;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PopPlayerDialog extends Dialog {
    public static final String TAG = "PopTWebA";
    private static final int OVERTIME_MSG_WHAT = 1;
    /**
     * Milliseconds before the timeout message stops loading and shows the error dialog.
     */
    private static final int OVER_TIME = 5000;
    /**
     * Used only as the 3000 ms delay before finishRunable dismisses the dialog after a page
     * finishes.
     */
    private static final int SHOW_EXCETION_OVER_TIME = 3000;
    /**
     * Set by the load-success event and reset on retry; while true, onPageFinished schedules no
     * auto-dismiss.
     */
    private boolean isReceiveActyLoadSucc = false;
    private Activity activity;
    private TranslateHandler mHandler;
    private BridgeWebView mWebView;
    private PopPlayerLoadingPage mLoadingPage;
    private MiddleConfirmDialog networkExceptionDialog;
    /**
     * Null until a HotFrame event arrives. While it is non-empty, only touches inside a frame
     * reach the dialog's own views.
     */
    private List<QueryHotZoneFrameJsBridge.HotZoneFrame> hotZoneFrames;
    private View viewLayer;

    public String url;
    private boolean hideLoadingView;

    /**
     * Sets no activity, url or hideLoadingView, so those keep their defaults.
     */
    public PopPlayerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * With hideLoadingView true, the loading page still runs but is laid out as GONE.
     */
    public PopPlayerDialog(Activity activity, String url, boolean hideLoadingView) {
        super(activity, R.style.poplayer_dialog);
        this.activity = activity;
        this.url = url;
        this.hideLoadingView = hideLoadingView;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        // With no frames, the filtering is skipped and the dialog handles every touch itself.
        if (hotZoneFrames != null && hotZoneFrames.size() != 0) {
            if (!contains(ev.getX(), ev.getY())) {
                if (this.activity != null) {
                    // The copy is built from raw screen coordinates, not the dialog's local x and
                    // y, and is dispatched to the activity's own window.
                    MotionEvent mv = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), ev.getRawX(), ev.getRawY(), ev.getPressure(), ev.getSize(), ev.getMetaState(), ev.getXPrecision(), ev.getYPrecision(), ev.getDeviceId(), ev.getEdgeFlags());
                    this.activity.dispatchTouchEvent(mv);
                }
                Logger2.log("dispatchTouchEvent", "不在点击热区里面透传给上层");
                // Returning true keeps the dialog's views from also acting on a touch that was
                // passed through.
                return true;
            }
            Logger2.log("dispatchTouchEvent", "在热区自己消化");
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Each frame is in dp and is converted to px before testing. A frame at (10, 20) dp sized 100
     * by 50 spans 10 to 110 by 20 to 70 dp. Rect.contains includes the left and top edges but
     * excludes the right and bottom ones, and the touch point is truncated to int first.
     */
    private boolean contains(float x, float y) {
        if (hotZoneFrames != null && hotZoneFrames.size() > 0) {
            for (QueryHotZoneFrameJsBridge.HotZoneFrame frame : hotZoneFrames) {
                Rect rect = new Rect();
                rect.left = SizeUtil.dpToPx(frame.getPointX()); // 这里的点是dp 需要转成px
                rect.top = SizeUtil.dpToPx(frame.getPointY());
                rect.right = SizeUtil.dpToPx(frame.getPointX() + frame.getWidth());
                rect.bottom = SizeUtil.dpToPx(frame.getPointY() + frame.getHeight());
                Logger2.log("dispatchTouchEvent", "contains: x" + x + "y:" + y);
                if (rect.contains((int) x, (int) y)) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the load starts so bridge events reach this instance; it is
        // unregistered on detach.
        EventBus.getDefault().register(this);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(LayoutInflater.from(activity).inflate(R.layout.sdk_pop_player_view, null, false));
        WindowManager.LayoutParams param = window.getAttributes();
        param.width = WindowManager.LayoutParams.MATCH_PARENT;
        param.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Assigns the flags rather than adding to them, so any flags from the theme are replaced
        // and the window takes no key focus.
        param.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        window.setAttributes(param);
        setCanceledOnTouchOutside(false);

        // The timeout is armed before the url check; an empty url clears the pending message
        // again before dismissing.
        initData();

        // Tracked before the url check, so an empty url is still recorded with an empty split.
        saveTrackMap(url, "F1006850");

        if (TextUtils.isEmpty(url)) {
            mHandler.removeCallbacksAndMessages(null);
            dismiss();
            return;
        }
        // Only a non-empty url gets here, so mWebView and mLoadingPage stay null on the empty
        // path.
        initView();
        setCancelable(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);

        // Runs even when initView never installed the bridge.
        unregisterJsBridge();

        if (mWebView != null) {
            mWebView.stopLoading();
        }

        // Drops both the pending timeout and any queued finishRunable so neither fires after
        // detach.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHotFrame(HotFrame hotFrame) {
        // A missing params or data object keeps the previous frames. A null frame array clears the
        // filtering.
        QueryHotZoneFrameJsBridge.Params params = hotFrame.getParams();
        if (params == null || params.getData() == null) {
            return;
        }
        hotZoneFrames = params.getData().getHotZoneFrameArr();
    }

    private void initData() {
        // The handler must exist before any event handler or web callback uses mHandler.
        mHandler = new TranslateHandler(this);
        PopPlayerLogger.i(TAG, "initData()  -> 发送消息");
        mHandler.sendEmptyMessageDelayed(OVERTIME_MSG_WHAT, OVER_TIME);
    }

    private void initView() {
        mWebView = findViewById(R.id.translateBridgeWebView);
        mLoadingPage = findViewById(R.id.translateLoadingPage);
        // The bridge handlers must be on the WebView before loadUrl so the page can call them.
        registerJsBridge();
        initWebview();

        mLoadingPage.showLoading();
        mLoadingPage.setVisibility(hideLoadingView ? View.GONE : View.VISIBLE);
        mWebView.loadUrl(this.url);
    }

    private void initWebview() {
        this.mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new TranslateWebViewClient(mWebView));
        mWebView.stopLoading();
        try {
            AndroidBug5497Workaround.assistActivity(activity);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log(TAG, e.getMessage());
        }
    }

    private void stopLoadWebView() {
        PopPlayerLogger.i(TAG, "enter stopLoadWebView()");
        mWebView.stopLoading();
    }

    /**
     * Hides the loading page only; stopLoadWebView is what halts the WebView.
     */
    private void stopLoading() {
        PopPlayerLogger.i(TAG, "enter stopLoading()");
        mLoadingPage.hideAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNetErrorEvent(PopPlayerShowNetErrorEvent event) {
        PopPlayerLogger.i(TAG, "收到展示 网络异常的 EventBus");
        showExceptionDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopPlayerCloseEvent(PopPlayerClosePageEvent event) {
        PopPlayerLogger.i(TAG, "收到关闭页面的 EventBus");
        dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccEvent(PopPlayerLoadActySuccEvent event) {
        PopPlayerLogger.i(TAG, "接收到  LoadActySuccEvent ");
        isReceiveActyLoadSucc = true;
        // Removes every queued copy of finishRunable but leaves any timeout message in place.
        mHandler.removeCallbacks(finishRunable);

        saveTrackMap(url, "F1006851");
    }

    private boolean isExceptionShowing() {
        return this.networkExceptionDialog != null && networkExceptionDialog.isShowing();
    }

    private void showExceptionDialog() {
        if (mHandler != null) {
            // Clears the timeout and finishRunable, so an error stops both the retry timer and the
            // auto-dismiss.
            mHandler.removeCallbacksAndMessages(null);
        }
        // A new dialog is built only when none is showing, so repeated errors do not stack
        // dialogs.
        if (networkExceptionDialog == null || !networkExceptionDialog.isShowing()) {
            networkExceptionDialog = new MiddleConfirmDialog(activity, this.activity.getResources().getString(R.string.sdk_pop_player_network_exception_activity_is_fail),
                    "",
                    this.activity.getResources().getString(R.string.sdk_pop_player_cancel),
                    this.activity.getResources().getString(R.string.sdk_pop_player_loading_again),
                    false, new MiddleConfirmDialog.MiddleConfirmCallback() {
                @Override
                public void onLeftClick(String s) {
                    PopPlayerLogger.i(TAG, "取消 -> 左边点击了");
                    dismiss();
                }

                @Override
                public void onRightClick(String s) {
                    PopPlayerLogger.i(TAG, "重新加载 -> 右边点击了");
                    mLoadingPage.showLoading();
                    mWebView.loadUrl(url);
                    // Re-arms the 5-second timeout and clears the success flag so the retry is
                    // watched like the first load.
                    mHandler.sendEmptyMessageDelayed(OVERTIME_MSG_WHAT, OVER_TIME);
                    isReceiveActyLoadSucc = false;
                }

                @Override
                public void onCancel() {
                    PopPlayerLogger.i(TAG, "点击 cancel, 理论上不应该点击这里");
                }
            });
            // When the activity is finishing, the new dialog is kept in the field but not shown or
            // tracked.
            if (activity.isFinishing()) {
                return;
            }
            networkExceptionDialog.show();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", url);
            TrackUtil2.track("F000092", null, hashMap);
        }
    }

    /**
     * 超时未收到加载结果时停止加载并显示网络异常弹框
     */
    static class TranslateHandler extends Handler {

        /**
         * A weak reference, so a queued message does not keep the dialog reachable.
         */
        private WeakReference<PopPlayerDialog> mWeakRef;


        public TranslateHandler(PopPlayerDialog popLayerActivity) {
            this.mWeakRef = new WeakReference<>(popLayerActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == OVERTIME_MSG_WHAT) {
                PopPlayerDialog activity = mWeakRef.get();
                PopPlayerLogger.i(TAG, "handleMessage() -> activity=" + activity);
                // The dialog was already collected, so the timeout is ignored.
                if (activity == null) {
                    return;
                }
                activity.stopLoadWebView();
                activity.showExceptionDialog();
            }
        }
    }

    private void saveTrackMap(String url, String trackCode) {

        try {
            HashMap<String, String> trackMap = new HashMap<>();

            if (!TextUtils.isEmpty(url)) {
                String[] marketTabIdArray = url.split("\\?");

                if (marketTabIdArray.length == 2) {
                    trackMap.put("param1", marketTabIdArray[0]);
                }

            }
            trackMap.put("param2", url);
            TrackUtil2.track(trackCode, null, trackMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posted by onPageFinished and removed by the load-success event or by any clearing of the
     * handler.
     */
    private Runnable finishRunable = new Runnable() {
        @Override
        public void run() {
            PopPlayerLogger.i(TAG, "enter finishRunable");
            dismiss();
        }
    };

    public class TranslateWebViewClient extends BridgeWebViewClient {

        public TranslateWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            PopPlayerLogger.i(TAG, "onPageFinished() -> isExceptionShowing=" + isExceptionShowing());
            // The loading page is hidden on every finish, even when an auto-dismiss is not
            // scheduled.
            stopLoading();
            // exception 不显示（已经显示了网络异常弹框）
            // 接收到解耦发过来的登录成功的event,也不显示
            if (!isExceptionShowing() && !isReceiveActyLoadSucc) {
                if (mHandler != null) {
                    mHandler.postDelayed(finishRunable, SHOW_EXCETION_OVER_TIME);
                }
            }
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            PopPlayerLogger.e(TAG, "onReceivedError() -> ");
            // Showing the error dialog first clears the timers, so no auto-dismiss fires over it.
            showExceptionDialog();
            mWebView.stopLoading();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("param1", "" + errorCode);
            hashMap.put("param2", description);
            hashMap.put("param3", failingUrl);
            TrackUtil2.track("F000086", null, hashMap);

            // Here url is the dialog's field, not failingUrl, so the dialog's own url is tracked.
            saveTrackMap(url, "F1006852");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            PopPlayerLogger.i(TAG, "onPageStarted() -> " + url);
            // Clears the timeout and any finishRunable from an earlier finished page. After a page
            // starts, only errors or bridge events can open the error dialog.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
        }

    }

    private void registerJsBridge() {
        // 跟 unregisterJsBridge 是成对的
        UXJsBridgeManager.installBridgeHandler(activity, mWebView);
        // Added after the shared bridge handlers are installed on the same WebView.
        mWebView.registerHandler(new PopPlayerShowNetErrorHandler());
        mWebView.registerHandler(new PopPlayerClosePageHandler());
        mWebView.registerHandler(new PopPlayerLoadActivitySuccHandler());
        mWebView.registerHandler(new QueryHotZoneFrameJsBridge());
    }

    private void unregisterJsBridge() {
        // Keyed by the activity, matching installBridgeHandler in registerJsBridge.
        UXJsBridgeManager.destory(activity);
    }

}
