/*
 * Handles the H5 "nativeGetLocation" call. It reads the current location from AppSettings and
 * returns lat and lng as strings, or code 500 with a message when no location is stored.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.sqlDTO.LocationInfo;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取当前定位点
 *
 */
@JsBridgeHandler
public class NativeGetLocationHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeGetLocation";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        LocationInfo locationInfo = AppSettings.getCurrentLocation();

        // A null location is the only failure case here; any stored location is returned as it is.
        if (locationInfo == null) {
            //失败的情况下
            callBackFunction.onCallBack(new JSBResponseEntity(500, "定位失败").toJsonString());
        } else {
            JSONObject jsonObject = new JSONObject();
            // Coordinates are appended to "" so the page receives strings, not numbers.
            jsonObject.put("lat", locationInfo.getLat() + "");
            jsonObject.put("lng", locationInfo.getLng() + "");

            callBackFunction.onCallBack(new JSBResponseEntity(jsonObject).toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
