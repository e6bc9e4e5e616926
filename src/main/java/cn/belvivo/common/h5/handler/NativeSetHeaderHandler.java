/*
 * Sets the Referer header that the hosting bridge activity uses when it loads pages. The header is
 * set only when that activity is present, but the handler replies with an empty success entity
 * either way.
 */
package cn.belvivo.common.h5.handler;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import java.util.HashMap;

/**
 * 设置H5的header参数
 * js://nativeSetHeader1568689940718(({'p':{},'id':'nativeSetHeader1568689940718'}))
 */
@JsBridgeHandler
public class NativeSetHeaderHandler extends JSBHandler {
    private static final String METHOD_NAME = "nativeSetHeader";

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction function) {
        if (getBaseJsBridgeActivity() != null) {
            HashMap<String, String> loadHeaders = new HashMap<>();
            // Referer 为去掉末尾字符的H5基础地址
            loadHeaders.put("Referer", EnvHelper.getBaseH5().substring(0, EnvHelper.getBaseH5().length() - 1));
            getBaseJsBridgeActivity().setLoadHeaders(loadHeaders);
        }
        function.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
