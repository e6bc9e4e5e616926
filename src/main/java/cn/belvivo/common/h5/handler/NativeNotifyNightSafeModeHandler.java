/*
 * Lets an H5 page tell native screens that the night safety settings changed. handle posts a
 * SecurityUpdateSecurityView event on the default EventBus so any subscriber can refresh its view.
 * It replies with an empty success entity once the post call returns.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.module.sos.eventbus.SecurityUpdateSecurityView;

import org.greenrobot.eventbus.EventBus;

/**
 * 通知SOS夜间安全设置改版
 * js://nativeNotifyNightSafeMode1621326083342(({'p':{},'id':'nativeNotifyNightSafeMode1621326083342'}))
 */
@JsBridgeHandler
public class NativeNotifyNightSafeModeHandler extends JSBHandler<JSBRequestParams> {
    private static final String METHOD_NAME = "nativeNotifyNightSafeMode";

    @Override
    protected void handle(JSBRequestParams params, CallBackFunction function) {
        // The event carries no data, so subscribers must reload whatever state they show.
        EventBus.getDefault().post(new SecurityUpdateSecurityView());
        function.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
