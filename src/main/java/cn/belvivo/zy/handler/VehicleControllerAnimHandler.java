/*
 * Bridge handler for nativeChangePersonalSetting that broadcasts a vehicle-controller change event
 * on the default EventBus and replies at once with an empty response entity.
 */
package cn.belvivo.zy.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.zy.model.event.EventVehicleControllerChange;

import org.greenrobot.eventbus.EventBus;

/**
 * 车控动画
 */
@JsBridgeHandler
public class VehicleControllerAnimHandler extends JSBHandler {

    private static final String METHOD_NAME = "nativeChangePersonalSetting";

    @Override
    protected void handle(JSBRequestParams jsbRequestParams, CallBackFunction callBackFunction) {
        // Posted before the reply, so subscribers using the posting-thread mode finish before the
        // web page receives its callback.
        EventBus.getDefault().post(new EventVehicleControllerChange());
        callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
