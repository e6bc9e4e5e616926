/*
 * Bridge handler that passes a page-supplied Referer value to the hosting bridge activity through
 * setLoadHeaders, as a one-entry header map. Unlike the other oil handlers, it does not use the
 * OilSdk helper.
 */
package belvivo.sdk.oil.handler;

import android.text.TextUtils;

import belvivo.sdk.oil.handler.params.request.OilRefererHeaderRequestParams;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import java.util.HashMap;

@JsBridgeHandler
public class OilReferRequestHandler extends JSBHandler<OilRefererHeaderRequestParams> {
    private static final String METHOD_NAME = "oilNativeReferer";

    @Override
    protected void handle(OilRefererHeaderRequestParams oilRefererHeaderRequestParams, CallBackFunction callBackFunction) {
        if (null != oilRefererHeaderRequestParams && !TextUtils.isEmpty(oilRefererHeaderRequestParams.getRefer())) {
            try {
                String refer=oilRefererHeaderRequestParams.getRefer();
                // Each call builds a fresh map holding only the Referer key.
                HashMap<String,String> headers=new HashMap<>();
                headers.put("Referer",refer);
                getBaseJsBridgeActivity().setLoadHeaders(headers);
                // Success is reported only after setLoadHeaders returns; if it throws, the error
                // is logged and no reply is sent.
                callBackFunction.onCallBack(new JSBResponseEntity<>(200,"success").toJsonString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // Null params or an empty refer get code 500 and no headers are set.
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "refer空或异常").toJsonString());
        }

    }
    @Override
    public String getMethodName() {
          return METHOD_NAME;
    }
}
