/*
 * Handles the SDK's final verification result, reaching the manager, order number and request id
 * through the LoginListener it was created with. Loading is stopped first. A successful result
 * records a tracking event and goes to onVerifySuccess. A failed or missing result notifies the
 * callback with the error reason or null, then reports through reportResult with the error code
 * and reason, or with empty strings.
 */
package cn.belvivo.rideshare.order.detail.face;

import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;

class ResultListener implements WbCloudFaceVerifyResultListener {

    final LoginListener loginListener;

    ResultListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onFinish(WbFaceVerifyResult faceVerifyResult) {
        loginListener.manager.stopLoading();
        if (null != faceVerifyResult) {//刷脸完成，但不一定成功
            if (!faceVerifyResult.isSuccess()) {//刷脸完成，判断是否是刷脸成功
                WbFaceError error = faceVerifyResult.getError();
                if (null != error) {//刷脸完成，但是因为出错而失败，通过错误码来看失败原因
                    Logger2.log("FaceVerifyManager", "刷脸失败！domain=" + error.getDomain()
                            + " ;code= " + error.getCode()
                            + " ;desc=" + error.getDesc()
                            + ";reason=" + error.getReason()
                    );
                    // When a failure comes from the compare-server domain, the live rate and
                    // similarity are logged as well.
                    if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                        Logger2.log("FaceVerifyManager", "对比失败，liveRate="
                                + faceVerifyResult.getLiveRate() + "; similarity="
                                + faceVerifyResult.getSimilarity());
                    }
                    // Three specific error codes each add their own tracking event. The first two
                    // are exclusive, the third is checked on its own, and any other code adds no
                    // event.
                    if (TextUtils.equals("66660004", error.getCode())) {
                        TrackUtil2.track("S008024", "");
                    } else if (TextUtils.equals("66660010", error.getCode())) {
                        TrackUtil2.track("S008025", "");
                    }
                    if (TextUtils.equals("66660005", error.getCode())) {
                        TrackUtil2.track("S008026", "");
                    }
                    // The callback is notified before the result is reported, and reportResult
                    // skips the submission if the activity was cleared.
                    loginListener.manager.notifyCallbackFailure(error.getReason());
                    loginListener.manager.reportResult(loginListener.orderNo, loginListener.manager.requestId, loginListener.manager.driverCheck.getNeedFaceConfirm(), error.getCode(), error.getReason());
                } else {
                    loginListener.manager.notifyCallbackFailure(null);
                    loginListener.manager.reportResult(loginListener.orderNo, loginListener.manager.requestId, loginListener.manager.driverCheck.getNeedFaceConfirm(), "", "");
                    Logger2.log("FaceVerifyManager", "sdk返回error为空！");
                }

            } else {
                // Only a result whose isSuccess is true gets here. It is not submitted to the
                // backend, and onVerifySuccess passes its order number to the callback only while
                // the activity is still active.
                TrackUtil2.track("S008023", "");
                Logger2.log("FaceVerifyManager", "刷脸成功! "
                                + "liveRate=" + faceVerifyResult.getLiveRate() + "; "
                                + "similarity=" + faceVerifyResult.getSimilarity()
                );

                //刷脸成功后，处理个人的业务逻辑
                loginListener.manager.onVerifySuccess(faceVerifyResult);
            }
        } else {//没有返回结果
            // A null result is treated as a failure with no reason and empty error fields.
            Logger2.log("FaceVerifyManager", "sdk返回结果为空！");
            loginListener.manager.notifyCallbackFailure(null);
            loginListener.manager.reportResult(loginListener.orderNo, loginListener.manager.requestId, loginListener.manager.driverCheck.getNeedFaceConfirm(), "", "");
        }
    }
}
