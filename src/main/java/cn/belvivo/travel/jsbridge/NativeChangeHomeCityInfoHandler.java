package cn.belvivo.travel.jsbridge;

import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

/**
 * The page changes the app's home city: it sends the city's code, name and coordinates, which
 * the page that registers it applies.
 */
public abstract class NativeChangeHomeCityInfoHandler extends JSBHandler<NativeChangeHomeCityInfoHandler.Params> {

    private static final String METHOD_NAME = "nativeChangeHomeCityInfo";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {
        public String cityCode;
        public String cityName;
        public double lat;
        public double lng;
    }
}
