/*
 * Stores, from the page's nativeRecordAuthSuccess call, that audio recording permission was
 * granted, by setting a user preference; the page's callback is never answered.
 */
package cn.belvivo.common.h5.handler;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;

import cn.belvivo.common.config2.UserPrefs;

/**
 * 录音授权成功接口
 */
@JsBridgeHandler
public class RecordAuthSuccessHandler extends JSBHandler<RecordAuthSuccessHandler.JumpParams> {

    private static final String METHOD_NAME = "nativeRecordAuthSuccess";

    @Override
    protected void handle(JumpParams responseParams, CallBackFunction function) {
        // Only authStatus 1 sets the flag. Any other value, including the default 0 when the field
        // is absent, or missing params, leaves the stored preference unchanged rather than
        // clearing it.
        if (responseParams != null && responseParams.getAuthStatus() == 1) {
            UserPrefs.setRecordAudioPermission(true);
        }
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    public static class JumpParams extends JSBRequestParams {
        private int authStatus;

        public int getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(int authStatus) {
            this.authStatus = authStatus;
        }
    }


}
