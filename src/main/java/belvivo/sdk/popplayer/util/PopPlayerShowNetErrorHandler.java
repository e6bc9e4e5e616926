/*
 * Handles the page's showNetworkErrorPopLayer bridge call by replying with an empty response
 * entity, then posting a show-network-error event on the default EventBus and recording a click
 * statistic.
 */
package belvivo.sdk.popplayer.util;

import belvivo.sdk.popplayer.internal.PopPlayerShowNetErrorEvent;
import belvivo.sdk.popplayer.internal.PopPlayerLogger;
import belvivo.sdk.track.StatTracker;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

public class PopPlayerShowNetErrorHandler extends JSBHandler {

    public static final String TAG = "PopPlayerShowNetErrorHandler";

    private static final String METHOD_NAME = "showNetworkErrorPopLayer";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(final JSBRequestParams jsbRequestParams, final CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(new JSBResponseEntity().toJsonString());
        PopPlayerLogger.i(TAG, "接收到 展示网络错误的 jsbridge");
        // No request parameters are read, so subscribers receive the same empty event whatever the
        // page sent.
        EventBus.getDefault().post(new PopPlayerShowNetErrorEvent());
        StatTracker.onClick("F000083");
    }
}
