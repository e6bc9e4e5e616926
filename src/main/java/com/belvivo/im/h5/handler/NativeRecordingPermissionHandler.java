/*
 * Answers the nativeRecordingPermission bridge call with 200 when RecordPermissionHelper reports
 * record permission for the current activity, and with 500 otherwise. When there is no activity it
 * returns without answering.
 */
package com.belvivo.im.h5.handler;

import android.app.Activity;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.belvivo.im.imui.util.RecordPermissionHelper;

/**
 * Extends the raw JSBHandler type, so handle receives plain JSBRequestParams.
 */
@JsBridgeHandler
public class NativeRecordingPermissionHandler extends JSBHandler {

    @Override
    protected void handle(JSBRequestParams request, CallBackFunction callback) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (RecordPermissionHelper.checkRecordPermission(activity)) {
            callback.onCallBack(new JSBResponseEntity<>(200, "").toJsonString());
        } else {
            callback.onCallBack(new JSBResponseEntity<>(500, "").toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return "nativeRecordingPermission";
    }
}
