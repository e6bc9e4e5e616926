/*
 * Lets the page restyle its own navigation bar through the bridge. The page's theme, background
 * colour and shadow flags arrive as Params, and handle passes that object unchanged to the hosting
 * BaseJsBridgeActivity on the main thread. The handler replies to the page straight away and does
 * not wait for the bar to change.
 */
package belvivo.sdk.webview.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.baseui.BaseJsBridgeActivity;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

/**
 * 设置当前H5页面导航栏的外观：标题/返回按钮的深浅色、背景色、是否隐藏阴影
 */
@JsBridgeHandler
public class NativeChangeNavigationUI extends JSBHandler<NativeChangeNavigationUI.Params> {
    /**
     * Name the page calls this handler by; getMethodName returns it.
     */
    public static final String METHOD_NAME = "nativeChangeNavigationUI";

    /**
     * String flags as the page sends them; setNavigationBarUI reads them, so values other than
     * those in the field comments are left to that method.
     */
    public static class Params extends JSBRequestParams {
        /**
         * "1" 深色主题（按钮与文字为选中态）
         */
        private String themeStyle;
        /**
         * 导航栏背景色，如 #FFFFFF
         */
        private String backgroundColor;
        /**
         * "1" 隐藏导航栏阴影
         */
        private String isShadowHide;

        public String getThemeStyle() {
            return themeStyle;
        }

        public void setThemeStyle(String themeStyle) {
            this.themeStyle = themeStyle;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getIsShadowHide() {
            return isShadowHide;
        }

        public void setIsShadowHide(String isShadowHide) {
            this.isShadowHide = isShadowHide;
        }
    }

    @Override
    protected void handle(final Params params, CallBackFunction callBackFunction) {
        // Null when the WebView is not hosted by a BaseJsBridgeActivity; the page then gets error
        // code 10005 and nothing changes.
        final BaseJsBridgeActivity activity = getBaseJsBridgeActivity();
        if (activity == null) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(10005).toJsonString());
            return;
        }
        // runOnUiThread runs the change at once when already on the main thread and queues it
        // otherwise, so view updates never run on the bridge's calling thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setNavigationBarUI(params);
            }
        });
        // Success is sent without waiting for the queued runnable, so it only means the request
        // was accepted.
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
