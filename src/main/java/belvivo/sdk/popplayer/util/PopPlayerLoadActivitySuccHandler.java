/*
 * Handles the page's loadActivitySuccess bridge call by replying with an empty response entity,
 * posting a load-success event on the default EventBus, and recording a click statistic.
 */
package belvivo.sdk.popplayer.util;

import belvivo.sdk.popplayer.internal.PopPlayerLoadActySuccEvent;
import belvivo.sdk.popplayer.internal.PopPlayerLogger;
import belvivo.sdk.track.StatTracker;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

public class PopPlayerLoadActivitySuccHandler extends JSBHandler {

    public static final String TAG = "PopPlayerLoadActivitySuccHandler";

    private static final String METHOD_NAME = "loadActivitySuccess";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(final JSBRequestParams jsbRequestParams, final CallBackFunction callBackFunction) {
        // The reply is sent first, so the page's callback fires before any subscriber handles the
        // success event.
        callBackFunction.onCallBack(new JSBResponseEntity().toJsonString());
        PopPlayerLogger.i(TAG, "接收到 loadActivitySuccess jsbridge");
        // The event carries no data, so subscribers learn only that the page reported a successful
        // load.
        EventBus.getDefault().post(new PopPlayerLoadActySuccEvent());
        StatTracker.onClick("F000097");
    }
}
