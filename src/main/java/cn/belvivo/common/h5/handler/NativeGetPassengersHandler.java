/*
 * Handles the H5 "nativeGetPassengers" call. It loads the stored history users from AppSettings
 * and returns each one's call name and phone as an object in an "array" list.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.config2.AppSettings;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

/**
 * 获取乘车人通讯录
 *
 */
@JsBridgeHandler
public class NativeGetPassengersHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeGetPassengers";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        ArrayList<HistoryUser> historyUserList = AppSettings.loadHistoryUsers();

        JSONObject jsonObject = new JSONObject();
        // A null or empty history leaves out the "array" key, so the page receives an empty data
        // object rather than an empty list.
        if (historyUserList != null && historyUserList.size() > 0) {
            JSONArray jsonArray = new JSONArray();

            for (HistoryUser historyUser : historyUserList) {
                JSONObject object = new JSONObject();
                // Each entry uses the keys name and phone, taken from the user's call name and
                // call phone.
                object.put("name", historyUser.getCallName());
                object.put("phone", historyUser.getCallPhone());
                jsonArray.add(object);
            }

            jsonObject.put("array", jsonArray);
        }
        // The response is a success in every case; no error code is used.
        callBackFunction.onCallBack(new JSBResponseEntity(jsonObject).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
