/*
 * Receives the SDK login outcome for one verification run and keeps the manager and the partner
 * order number for it. On success it starts face verification on the manager's activity with a
 * ResultListener chained to this listener. On failure it stops loading, notifies the callback and
 * submits the failure to the backend.
 */
package cn.belvivo.rideshare.order.detail.face;

import belvivo.sdk.log.Logger2;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;

class LoginListener implements WbCloudFaceVerifyLoginListener {
    final FaceVerifyManager manager;

    final String orderNo;

    LoginListener(FaceVerifyManager manager, String orderNo) {
        this.manager = manager;
        this.orderNo = orderNo;
    }

    @Override
    public void onLoginSuccess() {
        // Returns without starting verification when the session was released or the activity is
        // finishing; loading is not stopped on this path.
        if (manager.activity == null || manager.activity.isFinishing()) {
            return;
        }
        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(manager.activity, new ResultListener(this));
    }

    @Override
    public void onLoginFailed(WbFaceError wbFaceError) {
        //登录失败
        manager.stopLoading();
        if (null != wbFaceError) {
            manager.notifyCallbackFailure(wbFaceError.getReason());
            // Calls submitVerifyResult directly rather than reportResult, so this submission
            // happens even after the activity has been cleared.
            manager.submitVerifyResult(orderNo, manager.requestId, manager.driverCheck.getNeedFaceConfirm(), wbFaceError.getCode(), wbFaceError.getReason());
            Logger2.log("FaceVerifyManager", "刷脸失败！domain=" + wbFaceError.getDomain()
                    + " ;code= " + wbFaceError.getCode()
                    + " ;desc=" + wbFaceError.getDesc()
                    + ";reason=" + wbFaceError.getReason()
            );
        } else {
            manager.notifyCallbackFailure(null);
            manager.submitVerifyResult(orderNo, manager.requestId, manager.driverCheck.getNeedFaceConfirm(), "", "");
            Logger2.logError("FaceVerifyManager", "sdk返回null错误");
        }
    }
}
