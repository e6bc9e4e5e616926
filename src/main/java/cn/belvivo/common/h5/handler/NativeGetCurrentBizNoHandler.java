/*
 * Handles the H5 "nativeGetCurrentBizNo" call by always answering with bizNo -1. The request
 * parameters are ignored.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取当前业务线
 *
 */
@JsBridgeHandler
public class NativeGetCurrentBizNoHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeGetCurrentBizNo";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        //-1 无
        JSONObject jsonObject = new JSONObject();
        // The same constant is returned for every request; nothing reads the app state.
        jsonObject.put("bizNo", -1);
        callBackFunction.onCallBack(new JSBResponseEntity(jsonObject).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
