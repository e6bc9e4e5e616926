/*
 * Asks for fine location permission for an H5 page. If the permission is already held, it replies
 * 500 with an "already granted" message. Otherwise it requests the permission and replies 200 when
 * it is granted or 300 when it is refused. When there is no activity, no check or request is made.
 */
package cn.belvivo.common.h5.handler;

import android.Manifest;
import android.app.Activity;

import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

/**
 * 开启授权
 * js://nativeSetPosition(({'p':{},'id':'nativeSetPosition'}))
 */
@JsBridgeHandler
public class NativeSetPositionHandler extends JSBHandler {
    private static final String METHOD_NAME = "nativeSetPosition";

    @Override
    protected void handle(JSBRequestParams params, final CallBackFunction callBackFunction) {
        Activity activity = getActivity();
        // Checking or requesting the permission needs an activity.
        if (activity == null) {
            return;
        }
        //判断定位权限
        if (!PermissionManager.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            // 没有打开，前往开启
            PermissionRequest.with(activity).permission(Manifest.permission.ACCESS_FINE_LOCATION)
                    .request(new PermissionCallback2() {
                        @Override
                        public void onSuccess() {
                            callBackFunction.onCallBack(new JSBResponseEntity<>(200).toJsonString());
                        }

                        @Override
                        public void onFail() {
                            // super.onFail runs the base callback's own failure handling before
                            // the reply is sent.
                            super.onFail();
                            callBackFunction.onCallBack(new JSBResponseEntity<>(300, "授权未成功").toJsonString());

                        }
                    });
        } else {
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "当前已获取权限").toJsonString());

        }
    }


    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }
}
