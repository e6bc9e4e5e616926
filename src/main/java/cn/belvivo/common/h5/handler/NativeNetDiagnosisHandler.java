/*
 * Opens the network diagnosis screen for an H5 page. handle needs a live activity; without one it
 * replies 500 and does nothing else. It points the diagnosis controller at the environment's
 * socket host and port, then starts it with the user id and the device id. The user id is sent
 * only when someone is logged in and is null otherwise. The handler replies 200 right after
 * starting and does not wait for the diagnosis to finish.
 */
package cn.belvivo.common.h5.handler;

import android.app.Activity;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.diagnose.DiagnoseController;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import cn.belvivo.common.config2.UserPrefs;

/**
 * <p>打开网络诊断</p>
 * js://nativeNetDiagnosis1503391841609(({'p':{},'id':'nativeNetDiagnosis1503391841609'}))
 */
@JsBridgeHandler
public class NativeNetDiagnosisHandler extends JSBHandler {
    private static final String METHOD_NAME = "nativeNetDiagnosis";


    @Override
    protected void handle(JSBRequestParams params, CallBackFunction function) {
        Activity activity = getActivity();

        // A finishing activity cannot host the diagnosis screen, so the call is refused here with
        // 500.
        if (activity == null || activity.isFinishing()) {
            function.onCallBack(new JSBResponseEntity<>(500).toJsonString());
            return;
        }
        String uid = null;
        if (UserPrefs.isLogin()) {
            uid = UserPrefs.getUser().getId();
        }
        // The host is set before startDiagnose so the diagnosis targets the current environment; a
        // host "h" and port 9000 give "h:9000".
        DiagnoseController.setHost(EnvHelper.getSocketHost() + ":" + EnvHelper.getSocketPort());
        DiagnoseController.startDiagnose(activity, uid, DeviceUtil.getDeviceId(), 0);
        function.onCallBack(new JSBResponseEntity<>(200).toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

}
