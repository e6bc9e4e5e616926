/*
 * Shows a WebView handed over through a static slot and closes when a PopPlayerClosePageEvent
 * arrives on EventBus. setWebView must be called before the activity starts. onCreate takes the
 * view out of the slot, so a launch with an empty slot finishes at once. The view is detached from
 * any parent before it is shown and again on destroy. EventBus registration lasts from onCreate to
 * onDestroy.
 */
package belvivo.sdk.popplayer.internal;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;

import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示预加载好的 pop 网页（见 PopPlayerManager.preLoadPop），页面请求关闭时结束。
 * 需要透明主题，盖在当前页面之上。
 */
public class PopPlayerActivity extends Activity {

    private static final String TAG = "PopPlayerActivity";

    private static BridgeWebView sWebView;

    private BridgeWebView mWebView;

    /**
     * 启动本页之前交入预加载的 WebView
     */
    public static void setWebView(BridgeWebView webView) {
        sWebView = webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = sWebView;
        // Clearing the slot means each handed-over view is shown by one activity only.
        sWebView = null;
        if (mWebView == null) {
            PopPlayerLogger.i(TAG, "no preloaded webview, finish");
            finish();
            return;
        }
        // A View can have only one parent, so setContentView would fail while it is still attached
        // elsewhere.
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        setContentView(mWebView);
        EventBus.getDefault().register(this);
        PopPlayerLogger.i(TAG, "show pop");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePage(PopPlayerClosePageEvent event) {
        PopPlayerLogger.i(TAG, "收到关闭页面的 EventBus");
        finish();
        // Zero for both animations, so the pop disappears without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The early finish in onCreate skips registration, so unregistering is guarded.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 预加载的 WebView 由 PopPlayerManager 持有，这里只解除与本页的关系
        if (mWebView != null && mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView = null;
    }
}
