/*
 * JS bridge handler named nativeSetWidget that asks the router to open the widget dialog route,
 * then always answers the page with code 200.
 */
package cn.belvivo.appwidget.handler;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class NativeSetWidgetHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeSetWidget";

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction function) {
        // This route is served by SetAppWidgetService. The params are ignored, and the 200 reply
        // does not depend on whether a dialog actually showed.
        Router.dispatch("/appwidget/setdialog");
        function.onCallBack(new JSBResponseEntity<>(200).toJsonString());
    }


    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
