/*
 * Handles the H5 "nativeGetSelectedCity" call. It returns the code and name of the city stored in
 * AppSettings, or code 500 when there is none.
 */
package cn.belvivo.common.h5.handler;

import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.module.cityselect.CityModel;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取城市code
 *
 */
@JsBridgeHandler
public class NativeGetSelectedCityHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeGetSelectedCity";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        CityModel cityModel = AppSettings.getSelectedCity();

        // A city with an empty or null code is treated the same as no city and answered with 500,
        // even if a name is present.
        if (cityModel == null || TextUtils.isEmpty(cityModel.getCityCode())) {
            callBackFunction.onCallBack(new JSBResponseEntity(500).toJsonString());
        } else {
            JSONObject jsonObject = new JSONObject();
            // The city name is sent as it is and may be empty, because only the code is checked.
            jsonObject.put("cityCode", cityModel.getCityCode());
            jsonObject.put("cityName", cityModel.getCityName());

            callBackFunction.onCallBack(new JSBResponseEntity(jsonObject).toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
