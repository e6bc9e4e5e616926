/*
 * Bridge handler that replies success, then asks the host to open its settings screen with the
 * current activity.
 */
package belvivo.sdk.oil.handler;

import belvivo.sdk.oil.OilSdk;
import belvivo.sdk.oil.handler.params.request.OilCommonRequestParams;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class OilNativeOpenSettingHandler extends JSBHandler<OilCommonRequestParams> {
    private static final String METHOD_NAME = "oilNativeOpenLocationSetting";

    @Override
    protected void handle(OilCommonRequestParams o, CallBackFunction callBackFunction) {
        // Unlike the other handlers, there is no try here, so an exception from jumpSetting
        // propagates after the reply was sent.
        callBackFunction.onCallBack(new JSBResponseEntity<>(200,"success").toJsonString());
        OilSdk.getInstance().getHelper().jumpSetting(getActivity());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
