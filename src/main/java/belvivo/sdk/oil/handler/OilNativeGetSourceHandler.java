/*
 * Bridge handler that reports the host's channel code to the page as the origin field of a 200
 * response. It ignores the request parameters and only logs errors.
 */
package belvivo.sdk.oil.handler;

import belvivo.sdk.oil.OilSdk;
import belvivo.sdk.oil.handler.params.GetSourceResponseParams;
import belvivo.sdk.oil.handler.params.request.OilCommonRequestParams;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class OilNativeGetSourceHandler extends JSBHandler<OilCommonRequestParams> {
    private static final String METHOD_NAME = "nativeOilGetSource";

    @Override
    protected void handle(OilCommonRequestParams o, CallBackFunction callBackFunction) {
        try {
            String channel= OilSdk.getInstance().getHelper().getChannel();
            GetSourceResponseParams params=new GetSourceResponseParams();
            // The helper's value is set as origin without any check, unlike the location handler,
            // which rejects empty values.
            params.setOrigin(channel);
            callBackFunction.onCallBack(new JSBResponseEntity<>(200,"success",params).toJsonString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
