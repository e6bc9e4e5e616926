/*
 * Bridge handler that takes latitude and longitude strings from the page. After replying success,
 * it has the host start navigation to them from the current activity.
 */
package belvivo.sdk.oil.handler;

import android.app.Activity;

import belvivo.sdk.oil.OilSdk;
import belvivo.sdk.oil.handler.params.request.OilNavigationRequestParams;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class OilNativeNavigationHandler extends JSBHandler<OilNavigationRequestParams> {
    private static final String METHOD_NAME = "oilNativeNavigation";

    @Override
    protected void handle(OilNavigationRequestParams o, CallBackFunction callBackFunction) {
        try {
            String lat=o.getLat();
            String lng=o.getLng();
            Activity activity=getActivity();
            // The success reply is sent before navigation starts, so a failure in
            // startNavigationActivity is only logged and cannot change the answer.
            callBackFunction.onCallBack(new JSBResponseEntity<>(200,"success").toJsonString());
            OilSdk.getInstance().getHelper().startNavigationActivity(activity,lat,lng);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
