/*
 * Loads a pop web page and shows it over the current screen, in one of two ways. preLoadPop builds
 * a single BridgeWebView on the application context, registers the JS handlers and loads the URL.
 * When the page's load-success handler fires, the callback decides whether to hand that WebView to
 * PopPlayerActivity and start it. showPopImmediately instead checks the URL: pages flagged with
 * popLayerSupportTranslate=1 open as a PopPlayerDialog on the current activity, and all others
 * start TranslateWebViewActivity for a result. Tracking events record the URL and the part before
 * its query.
 */
package belvivo.sdk.popplayer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.popplayer.internal.PopPlayerActivity;
import belvivo.sdk.popplayer.internal.PopPlayerClosePageEvent;
import belvivo.sdk.popplayer.util.PopPlayerClosePageHandler;
import belvivo.sdk.popplayer.util.PopPlayerLoadActivitySuccHandler;
import belvivo.sdk.popplayer.internal.PopPlayerLogger;
import belvivo.sdk.popplayer.util.PopPlayerShowNetErrorHandler;
import belvivo.sdk.popplayer.internal.QueryHotZoneFrameJsBridge;
import belvivo.sdk.popplayer.internal.TranslateWebViewActivity;
import belvivo.sdk.popplayer.view.PopPlayerDialog;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.jsbridge.BridgeWebViewClient;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PopPlayerManager {
    private static String TAG = "PopPlayerManager";

    /**
     * Created by the first preLoadPop and reused until releasePop clears it. Its handlers and
     * client capture the popUrl and callback of the call that created it, so later calls change
     * only the URL that is loaded.
     */
    private BridgeWebView mBridgeWebView = null;

    /**
     * Last dialog shown by showDialogPopImmediately, kept so that a second one is refused while
     * this one is still showing.
     */
    private PopPlayerDialog popPlayerDialog;

    /**
     * Asked once the preloaded page reports success; returning false leaves the page loaded but
     * never launched.
     */
    public interface Callback {
        /**
         * 是否需要显示 pop 弹窗
         *
         * @param url pop 的网页地址
         */
        boolean needShowPop(String url);
    }

    public PopPlayerManager() {
    }

    /**
     * Plain substring test on the whole URL, so "...?a=1&hideLoadingView=1" returns true; a null
     * or empty URL returns false.
     */
    private boolean hideLoadingView(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("hideLoadingView=1")) {
            return true;
        }
        return false;
    }

    /**
     * Same substring test for popLayerSupportTranslate=1; the result chooses between a dialog on
     * the current page and a separate activity.
     */
    private boolean isSupportTranslate(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("popLayerSupportTranslate=1")) {
            return true;
        }
        return false;
    }

    /**
     * 提前加载pop网页
     */
    public void preLoadPop(Context context, final String popUrl, final Callback callback) {
        PopPlayerLogger.i(TAG, "popUrl : " + popUrl);
        // Using the application context means the WebView does not hold on to the calling
        // activity.
        if (mBridgeWebView == null) {
            mBridgeWebView = new BridgeWebView(context.getApplicationContext());
            mBridgeWebView.setBackgroundColor(0x00000000);
            UXJsBridgeManager.installBridgeHandler(context.getApplicationContext(), mBridgeWebView);
            mBridgeWebView.registerHandler(new PopPlayerShowNetErrorHandler());// 显示网页异常
            mBridgeWebView.registerHandler(new PopPlayerClosePageHandler());// 关闭pop插播广告
            mBridgeWebView.registerHandler(new QueryHotZoneFrameJsBridge());// 查询是否在热区围栏内
            mBridgeWebView.registerHandler(new PopPlayerLoadActivitySuccHandler() {
                @Override
                protected void handle(JSBRequestParams parameters, CallBackFunction callBackFunction) {
                    super.handle(parameters, callBackFunction);
                    // mBridgeWebView is checked again because releasePop may have cleared it
                    // before the page reported success.
                    if (callback != null && mBridgeWebView != null) {
                        Activity currentActivity = ActivityStateMonitor.getCurrentActivity();
                        // Launches onto the activity that ActivityStateMonitor reports as current,
                        // and skips when there is none or it is finishing.
                        if (currentActivity != null && !currentActivity.isFinishing()) {
                            if (callback.needShowPop(popUrl)) {
                                // Hands over this already-loaded WebView through
                                // PopPlayerActivity's static setter before the activity starts;
                                // overridePendingTransition(0, 0) turns off the open animation.
                                PopPlayerActivity.setWebView(mBridgeWebView);
                                currentActivity.startActivity(new Intent(currentActivity, PopPlayerActivity.class));
                                currentActivity.overridePendingTransition(0, 0);
                                // 展示弹框
                                saveTrackMap(popUrl, "F1006851");
                            }
                        }
                    }
                }
            });// 主页面加载完成
            mBridgeWebView.setWebViewClient(new BridgeWebViewClient(mBridgeWebView) {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                    PopPlayerLogger.i(TAG, "onPageFinished url : " + s);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    PopPlayerLogger.i(TAG, "onPageStarted url : " + url);
                    // 预加载的时候会走此埋点，走几次记录几次
                    saveTrackMap(popUrl, "F1006850");
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request,
                                            WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Each error callback records one event against popUrl, whichever request
                    // actually failed.
                    PopPlayerLogger.i(TAG, "onReceivedError url : " + popUrl + " error : " + (error != null ? error.toString() : ""));
                    // 网页加载出错
                    saveTrackMap(popUrl, "F1006852");
                }
            });
        }
        // Runs on every call, so a later preload reloads the existing WebView with the new URL.
        mBridgeWebView.loadUrl(popUrl);
    }


    /**
     * Drops this manager's reference, so the next preLoadPop builds a fresh WebView, and posts
     * PopPlayerClosePageEvent on the default EventBus.
     */
    public void releasePop() {
        mBridgeWebView = null;
        EventBus.getDefault().post(new PopPlayerClosePageEvent());
    }

    /**
     * 立即显示 pop 弹窗
     *
     * @param currentActivity 从哪个页面
     * @param popUrl       播放的地址
     * @param hideLoading  是否隐藏等待 loading
     */
    public void showDialogPopImmediately(final Activity currentActivity, String popUrl, boolean hideLoading) {
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        // This manager shows at most one dialog at a time; while one is showing, the call does
        // nothing.
        if (popPlayerDialog != null && popPlayerDialog.isShowing()) {
            return;
        }
        final PopPlayerDialog dialog = new PopPlayerDialog(currentActivity, popUrl, hideLoading);
        popPlayerDialog = dialog;
        popPlayerDialog.show();

        // Ties the dialog to this activity: when the activity is destroyed, the callback
        // unregisters itself and dismisses the dialog. Any exception here is printed, and the
        // dialog stays shown.
        try {
            // 监听 activity 生命周期
            currentActivity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
                    Logger2.log(TAG, "onActivityCreated");
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {

                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    Logger2.log(TAG, "onActivityDestroyed");
                    // Lifecycle callbacks fire for every activity in the app, so only the activity
                    // that opened the dialog closes it.
                    if (currentActivity == activity) {
                        // 此 activity 被销毁，关闭 pop 弹窗
                        Logger2.log(TAG, "close popPlayerDialog ");
                        currentActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger2.log(TAG, "showDialogPopImmediately");
    }

    /**
     * 立即显示 pop 弹窗
     *
     * @param activity    从哪个页面
     */
    public void showPopImmediately(Activity activity, String popUrl, int requestCode) {
        showPopImmediately(activity, popUrl, requestCode, null);
    }

    /**
     * 立即显示 pop 弹窗
     */
    public void showPopImmediately(Activity activity, String popUrl, int requestCode, String toastMessage) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // For example, a URL with popLayerSupportTranslate=1&hideLoadingView=1 shows a dialog
        // without its loading view. Without the first flag, TranslateWebViewActivity opens
        // instead. requestCode and toastMessage are used only on that activity path.
        if (isSupportTranslate(popUrl)) {
            // 支持透传，当前页面处理
            showDialogPopImmediately(activity, popUrl, hideLoadingView(popUrl));
        } else {
            // 不支持透传，新打开一个页面处理
            Intent intent = new Intent(activity, TranslateWebViewActivity.class);
            // The extras are read by the names "popUrl" and "toastMessage"; toastMessage is null
            // when it comes from the three-argument overload.
            intent.putExtra("popUrl", popUrl);
            intent.putExtra("toastMessage", toastMessage);
            activity.startActivityForResult(intent, requestCode);
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * 立即显示 pop 弹窗
     *
     * @param fromActivity 从哪个页面
     * @param popUrl       播放的地址
     * @param requestCode  请求码
     */
    public void showPopImmediately(Fragment fromActivity, String popUrl, int requestCode) {
        showPopImmediately(fromActivity, popUrl, requestCode, null);
    }

    /**
     * 立即显示 pop 弹窗
     *
     * @param fromActivity 从哪个页面
     * @param popUrl       播放的地址
     * @param requestCode  请求码
     */
    public void showPopImmediately(Fragment fromActivity, String popUrl, int requestCode, String toastMessage) {
        // Returns early when the fragment has no activity attached or that activity is finishing.
        if (fromActivity == null || fromActivity.getActivity() == null || fromActivity.getActivity().isFinishing()) {
            return;
        }
        if (isSupportTranslate(popUrl)) {
            // 支持透传，当前页面处理
            showDialogPopImmediately(fromActivity.getActivity(), popUrl, hideLoadingView(popUrl));
        } else {
            // 不支持透传，新打开一个页面处理
            Intent intent = new Intent(fromActivity.getContext(), TranslateWebViewActivity.class);
            intent.putExtra("popUrl", popUrl);
            intent.putExtra("toastMessage", toastMessage);
            // The activity is started from the fragment, so the fragment's own onActivityResult
            // receives requestCode.
            fromActivity.startActivityForResult(intent, requestCode);
            fromActivity.getActivity().overridePendingTransition(0, 0);
        }
    }

    /**
     * 保存pop 的信息，页面前缀，完整地址
     */
    private void saveTrackMap(String popUrl, String eventCode) {
        try {
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(popUrl)) {
                String[] split = popUrl.split("\\?");
                if (split.length == 2) {
                    map.put("param1", split[0]);
                }
            }
            map.put("param2", popUrl);

            TrackUtil2.track(eventCode, null, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
