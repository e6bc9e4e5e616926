/*
 * Answers the web page's closeTranslateWebView bridge call with an empty response entity, then
 * posts a close-page event on the default EventBus and records a click statistic, so the actual
 * closing is left to whichever subscriber receives that event.
 */
package belvivo.sdk.popplayer.util;

import belvivo.sdk.popplayer.internal.PopPlayerClosePageEvent;
import belvivo.sdk.popplayer.internal.PopPlayerLogger;
import belvivo.sdk.track.StatTracker;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import org.greenrobot.eventbus.EventBus;

public class PopPlayerClosePageHandler extends JSBHandler {

    public static final String TAG = "PopPlayerClosePageHandler";

    private static final String METHOD_NAME = "closeTranslateWebView";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(final JSBRequestParams jsbRequestParams, final CallBackFunction callBackFunction) {
        // The reply goes out before the event is posted, so the page is answered before any
        // subscriber reacts to the close request.
        callBackFunction.onCallBack(new JSBResponseEntity().toJsonString());
        PopPlayerLogger.i(TAG, "接收到 close页面 jsbridge");
        EventBus.getDefault().post(new PopPlayerClosePageEvent());
        StatTracker.onClick("F000082");
    }
}
