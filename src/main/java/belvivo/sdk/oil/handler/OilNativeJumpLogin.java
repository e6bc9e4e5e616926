/*
 * Bridge handler that answers the page with success at once, then asks the host to open its login
 * flow. It does not read the request body.
 */
package belvivo.sdk.oil.handler;

import belvivo.sdk.oil.OilSdk;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class OilNativeJumpLogin extends JSBHandler<JSBRequestParams> {
    private static final String METHOD_NAME = "nativeOilLogin";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        // The reply comes first, so the page gets 200 whether or not jumpLogin later throws; a
        // throw is only logged.
        callBackFunction.onCallBack(
                new JSBResponseEntity<>(200, "success").toJsonString()
        );

        try {
            OilSdk.getInstance().getHelper().jumpLogin();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
