/*
 * Bridge handler that answers a web page's request for the current launcher icon state. It takes
 * no parameters, reads the state from LauncherIconManager.getIconState, and replies through the
 * callback with a response entity wrapping a JSON object whose only key, type, holds that integer.
 */
package cn.belvivo.menu.jsbridge;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.utils.LauncherIconManager;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取当前桌面图标类型
 */
@JsBridgeHandler
public class NativeGetAppIconHandler extends JSBHandler<NativeGetAppIconHandler.Params> {

    /**
     * Name returned by getMethodName, which identifies this handler on the bridge.
     */
    private static final String METHOD_NAME = "nativeGetAppIcon";

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        int type = LauncherIconManager.getIconState();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        callBackFunction.onCallBack(new JSBResponseEntity<>(jsonObject).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {

    }
}
