/*
 * Bridge handler that returns the host's current latitude and longitude, both strings read from
 * the helper. When either is missing, it answers 500 with a message that says whether missing fine
 * location permission is the cause. Any thrown error is only logged.
 */
package belvivo.sdk.oil.handler;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import belvivo.sdk.oil.OilSdk;
import belvivo.sdk.oil.handler.params.OilGetLocationResponseParams;
import belvivo.sdk.oil.handler.params.request.OilCommonRequestParams;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

@JsBridgeHandler
public class OilNativeGetLocationHandler extends JSBHandler<OilCommonRequestParams> {
    private static final String METHOD_NAME = "nativeOilGetLocation";

    @Override
    protected void handle(OilCommonRequestParams o, CallBackFunction callBackFunction) {
        try {
            String lat=OilSdk.getInstance().getHelper().getLat();
            String lng=OilSdk.getInstance().getHelper().getLng();
            // Both values must be non-empty; one missing value fails the whole request.
            if (TextUtils.isEmpty(lat)||TextUtils.isEmpty(lng)){
                String message="其他失败";
                // Only ACCESS_FINE_LOCATION is checked, against this app's own package. If it is
                // granted, the generic failure message is kept.
                boolean permission = getContext().getPackageManager()
                        .checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
                if (!permission){
                    message="定位未授权";
                }
                callBackFunction.onCallBack(new JSBResponseEntity<>(500,message).toJsonString());
                return;
            }
            OilGetLocationResponseParams params=new OilGetLocationResponseParams();
            params.setLatitude(lat);
            params.setLongitude(lng);
            // On success, the response carries the pair in its latitude and longitude fields with
            // code 200.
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
