/*
 * Answers the JavaScript bridge call nativeGetWiFiInfo with the current SSID wrapped in a JSON
 * response entity, and falls back to a status-500 entity when anything throws.
 */
package cn.belvivo.zy.handler;

import belvivo.sdk.log.Logger3;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.zy.utils.WifiUtils;

@JsBridgeHandler
public class NativeGetWiFiInfoHandler extends JSBHandler {
    public static final String METHOD_NAME = "nativeGetWiFiInfo";
    private static final String TAG = "GetWiFiInfo";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        try {
            // A named local so that the false passed to getSsid reads as includeHTML at the call
            // site.
            boolean includeHTML = false;
            String ssid = WifiUtils.getSsid(includeHTML);
            JSBResponseEntity<String> responseEntity = new JSBResponseEntity<>(ssid);
            String callBackStr = responseEntity.toJsonString();
            Logger3.i(TAG, "callBackStr: " + callBackStr);
            callBackFunction.onCallBack(callBackStr);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            callBackFunction.onCallBack(new JSBResponseEntity<String>(500).toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
