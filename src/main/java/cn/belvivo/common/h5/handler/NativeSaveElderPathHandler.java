/*
 * Stores or clears the H5 path used for elder mode. A non-empty path turns the elder help status
 * on, saves the path and replies success. An empty path resets both settings. onDestory resets
 * them too, so the saved path lasts only while this handler instance lives.
 */
package cn.belvivo.common.h5.handler;

import android.text.TextUtils;

import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.AppSettings;

/**
 * <设置老年模式的H5 path>
 * js://nativeSaveElderPath#{'p':{'path':'/external/activitystatic/webview/yearPass2/index.html'},'id':'0'}
 */
@JsBridgeHandler
public class NativeSaveElderPathHandler extends JSBHandler<NativeSaveElderPathHandler.Params> {
    private static final String TAG = "nativeSaveElderPath";

    /**
     * Clears the status flag and the path together so the two settings stay in step.
     */
    private void resetPath() {
        AppSettings.setOldHelpStatus(false);
        AppSettings.setElderPath("");
    }

    @Override
    public void onDestory() {
        super.onDestory();
        resetPath();
    }


    @Override
    protected void handle(Params params, CallBackFunction function) {
        // Null params leave both settings unchanged.
        if (params == null) {
            return;
        }
        String path = params.getPath();
        if (TextUtils.isEmpty(path)) {
            resetPath();
        } else {
            // The status is set before the path, so both settings are written before the success
            // reply.
            AppSettings.setOldHelpStatus(true);
            AppSettings.setElderPath(path);
            function.onCallBack(new JSBResponseEntity<>(200, "设置成功").toJsonString());
        }

    }


    @Override
    public String getMethodName() {
        return TAG;
    }

    public static class Params extends JSBRequestParams {
        private String path;

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
