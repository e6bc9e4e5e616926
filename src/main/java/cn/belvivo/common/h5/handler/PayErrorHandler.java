/*
 * Handles the page's nativeCardError call by sending a default response and then closing the
 * hosting activity.
 */
package cn.belvivo.common.h5.handler;

import android.app.Activity;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

/**
 * 信用卡错误接口
 */
@JsBridgeHandler
public class PayErrorHandler extends JSBHandler<JSBRequestParams> {

    private static final String METHOD_NAME = "nativeCardError";

    @Override
    protected void handle(JSBRequestParams responseParams, CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(new JSBResponseEntity().toJsonString());
        // The reply goes out before finishing; mActivity.get() may return null once the page is
        // gone, in which case only the reply is sent.
        Activity activity = mActivity.get();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
