/*
 * Handles the H5 "nativeGetNannyNecessaryInfo" call by collecting user, location, device and
 * app-version fields into a single JSON object for the page. The user's name and phone are added
 * only when logged in. Location falls back to 0 when none is stored, and the device fields come
 * from the SDK utility classes.
 */
package cn.belvivo.common.h5.handler;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.sqlDTO.LocationInfo;

import com.alibaba.fastjson.JSONObject;

@JsBridgeHandler
public class NativeGetNannyNecessaryInfoHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeGetNannyNecessaryInfo";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        Context context = getContext();
        // The app version needs a Context; without one the method returns and the callback is
        // never called.
        if (context == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();

        // When logged out, whoName and whoTel are left out of the response rather than sent empty.
        if (UserPrefs.isLogin()) {
            jsonObject.put("whoName", UserPrefs.getUser().getName());
            jsonObject.put("whoTel", UserPrefs.getUser().getPhone());
        }

        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        // With no stored location both coordinates become the string "0", so the page always
        // receives the customerLg and customerLt keys.
        jsonObject.put("customerLg", "" + (locationInfo==null ? 0 : locationInfo.getLng()));
        jsonObject.put("customerLt", "" + (locationInfo==null ? 0 : locationInfo.getLat()));
        // mpType is a fixed "1" for every request.
        jsonObject.put("mpType", "1");
        jsonObject.put("mpBrand", MobileInfoUtils.getMobileBrand());
        jsonObject.put("mpModel", MobileInfoUtils.getMobileModel());
        jsonObject.put("osVersion", MobileInfoUtils.getOSVersion());
        jsonObject.put("customerDeviceId", DeviceUtil.getDeviceId());
        jsonObject.put("appVersion", VersionUtils.getVersionName(context));

        callBackFunction.onCallBack(new JSBResponseEntity(jsonObject).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
