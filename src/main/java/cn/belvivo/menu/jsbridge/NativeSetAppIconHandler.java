/*
 * Bridge handler that switches the launcher icon to the type a web page sends. handle first
 * rejects any type other than 0 or 1 with code 500, then asks LauncherIconManager.switchIcon to
 * change it and reports success or a second 500 error depending on its boolean result. Each path
 * sends exactly one callback.
 */
package cn.belvivo.menu.jsbridge;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.utils.LauncherIconManager;

/**
 * 设置桌面图标，type 只允许 0 或 1
 */
@JsBridgeHandler
public class NativeSetAppIconHandler extends JSBHandler<NativeSetAppIconHandler.Params> {

    private static final String METHOD_NAME = "nativeSetAppIcon";

    @Override
    protected void handle(Params params, CallBackFunction callBackFunction) {
        if (params.getType() != 0
                && params.getType() != 1) {
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "非法参数，type 只允许 0 或 1").toJsonString());
            return;
        }
        // Success answers with a default response entity; failure answers with code 500.
        boolean result = LauncherIconManager.switchIcon(params.getType());
        if (result) {
            callBackFunction.onCallBack(new JSBResponseEntity<>().toJsonString());
        } else {
            callBackFunction.onCallBack(new JSBResponseEntity<>(500, "切换桌面图标失败").toJsonString());
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class Params extends JSBRequestParams {

        /**
         * Plain int, so a request that never sets it keeps 0 and passes the 0-or-1 check.
         */
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
