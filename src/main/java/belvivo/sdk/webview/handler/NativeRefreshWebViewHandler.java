/*
 * Reloads the current WebView, either from the bridge or from the toolbox menu. It uses the
 * handler's own WebView when it has one and otherwise looks for one in the activity. The reload is
 * posted to the view, so the bridge reply of success is sent before the page actually reloads.
 */
package belvivo.sdk.webview.handler;

import android.app.Activity;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.handler.bean.ToolBoxFuncInfo;
import belvivo.sdk.webview.handler.interf.IToolBox;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.utils.WebViewFinder;

/**
 * 刷新当前页面
 */
@JsBridgeHandler
public class NativeRefreshWebViewHandler extends JSBHandler<ToolBoxFuncInfo> implements IToolBox {
    public static final String METHOD_NAME = "nativeRefreshWebView";

    @Override
    protected void handle(ToolBoxFuncInfo info, CallBackFunction callBackFunction) {
        // With no activity the page gets error code 10005 and no reload happens.
        if (getActivity() == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        function(getActivity(), info, false);
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    public String getHandlerName() {
        return METHOD_NAME;
    }

    @Override
    public int getChannel() {
        // Channel number returned to the toolbox, fixed at 9 for this menu.
        return 9;
    }

    @Override
    public String getTitle() {
        return "刷新";
    }

    @Override
    public int getIconResource() {
        return R.drawable.sdk_toolbox_share_icon_shuaxin;
    }

    @Override
    public void function(Activity activity, ToolBoxFuncInfo obj, boolean isShare) {
        // getWebView is null when the menu calls function from outside a bridge call, so the
        // activity is searched instead.
        final BridgeWebView webView = getWebView() != null ? getWebView() : WebViewFinder.find(activity);
        // No WebView found means nothing to reload; the call returns without notice.
        if (webView == null) {
            return;
        }
        // post queues reload on the view's message queue, so it runs on the UI thread after the
        // current call returns.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.reload();
            }
        });
    }
}
