package cn.belvivo.travel.jsbridge;

import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * The page waits for the app's home city to change: the page that registers it keeps the callback
 * and answers through it when the city changes.
 */
public abstract class NativeWaitingChangeHomeCityInfoHandler extends JSBHandler<JSBRequestParams> {

    private static final String METHOD_NAME = "nativeWaitingChangeHomeCityInfo";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
