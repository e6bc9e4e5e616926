/*
 * Runs one face verification through the face-verify SDK for an activity and reports the outcome
 * both to a caller callback and to the backend. A start method stores the activity, request id,
 * check data and callback, shows loading and initialises the SDK with a LoginListener. That
 * listener and its ResultListener then call this manager's package-level methods to stop loading,
 * notify the callback and submit the result, all reading the same fields, so a start method must
 * run first. release3 ends the session by clearing the activity.
 */
package cn.belvivo.rideshare.order.detail.face;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.order.detail.entity.DriverConfirmCheck;
import cn.belvivo.rideshare.trip.entity.SubmitResult;
import cn.belvivo.rideshare.utils.RideshareUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

public class FaceVerifyManager {
    /**
     * A value of 2 sends results through verifyOrderFlag; any other value sends them through
     * submitOrder along with this code.
     */
    private int bizType;
    private ResultCallback callback;
    /**
     * Package-visible so the listeners can read it. After release3 it is null, which makes
     * reportResult, the callback methods and the loading helpers skip their work.
     */
    Activity activity;
    String requestId;
    DriverConfirmCheck driverCheck;
    private Dialog loadingDialog;
    private String loadingMessage = null;
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface ResultCallback {
        /**
         * 刷脸结果
         *
         * @param succ    是否成功
         * @param orderNo 刷脸结果的订单号
         * @param msg     错误消息
         */
        void onResult(boolean succ, String orderNo, String msg);
    }

    /**
     * driverCheck must not be null, because its SDK fields are read here and the listeners read
     * its getNeedFaceConfirm again when the result is reported.
     */
    public void startVerify(Activity activity, int bizType, DriverConfirmCheck driverCheck, ResultCallback callback) {
        this.activity = activity;
        requestId = requestId;
        this.driverCheck = driverCheck;
        this.callback = callback;
        this.bizType = bizType;
        startFaceSdk(driverCheck.getFaceIdStr(), driverCheck.getParterOrderNo(), driverCheck.getAppId(),
                driverCheck.getVersion(), driverCheck.getNonce(), driverCheck.getUserId(), driverCheck.getSignStr(),
                driverCheck.getKeyLicence());
    }

    /**
     * Fixes bizType to 2 and uses orderNo as the request id, so the outcome is later sent through
     * verifyOrderFlag.
     */
    public void startVerifyForOrder(Activity activity, String orderNo, DriverConfirmCheck driverCheck, ResultCallback callback) {
        this.activity = activity;
        requestId = orderNo;
        this.driverCheck = driverCheck;
        this.callback = callback;
        bizType = 2;
        startFaceSdk(driverCheck.getFaceIdStr(), driverCheck.getParterOrderNo(), driverCheck.getAppId(),
                driverCheck.getVersion(), driverCheck.getNonce(), driverCheck.getUserId(), driverCheck.getSignStr(),
                driverCheck.getKeyLicence());
    }

    /**
     * Shows loading before the SDK starts. The partner order number is handed to the LoginListener
     * so it can be reported with the outcome, and the bundle asks for black color mode, no video
     * upload and idCard comparison.
     */
    private void startFaceSdk(String faceId, String screenshotOrderNo,
                              String appId, String version, String nonce, String userId,
                              String sign, String licence) {
        showLoadingIndicator();
        Bundle bundle = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(
                faceId,
                screenshotOrderNo,
                appId,
                version,
                nonce,
                userId,
                sign,
                FaceVerifyStatus.Mode.GRADE,
                licence);
        bundle.putSerializable("inputData", inputData);
        bundle.putString("colorMode", "black");
        //是否拥护上传视频模式
        bundle.putBoolean("videoUpload", false);
        bundle.putString("compareType", "idCard");

        WbCloudFaceVerifySdk.getInstance().initSdk(activity.getApplicationContext(), bundle, new LoginListener(this, screenshotOrderNo));
    }

    /**
     * Skips reporting once the activity has been cleared; the ResultListener reports through this
     * guard.
     */
    final void reportResult(String orderNo, String requestId, int needConfirmFlag, String errCode, String errMessage) {
        if (activity == null) {
            return;
        }
        submitVerifyResult(orderNo, requestId, needConfirmFlag, errCode, errMessage);
    }

    /**
     * bizType 2 goes to verifyOrderFlag without a bizType, and any other value goes to submitOrder
     * with bizType and a trailing 0. Both success handlers are empty, so nothing from the response
     * reaches the callback.
     */
    public void submitVerifyResult(String screenshotOrderNo, String requestId, int needConfirmFlag, String errCode, String errMessage) {
        if (bizType == 2) {

            RideshareApi2.verifyOrderFlag(needConfirmFlag, requestId, screenshotOrderNo, RideshareUtils.getUserPhone(), errCode, errMessage)
                    .subscribe(new BaseBizSubscriber<Boolean>() {

                        @Override
                        protected void onCCSuccess(Boolean data) {

                        }
                    });

        } else {
            RideshareApi2.submitOrder(needConfirmFlag, requestId, screenshotOrderNo, RideshareUtils.getUserPhone(), errCode, errMessage, bizType, 0)
                    .subscribe(new BaseBizSubscriber<SubmitResult>() {

                        @Override
                        protected void onCCSuccess(SubmitResult data) {

                        }
                    });
        }

    }


    /**
     * RSBaseActivity instances use their own loading UI, matching showLoadingIndicator; for any
     * other activity this manager's dialog is dismissed.
     */
    final void stopLoading() {
        if (activity != null) {
            if (activity instanceof RSBaseActivity) {
                ((RSBaseActivity) activity).dismissLoading();
            } else {
                dismissLoadingDialog();
            }
        }
    }

    /**
     * Skips the callback once the activity is cleared or finishing. The order number is sent as
     * empty and the reason may be null.
     */
    final void notifyCallbackFailure(String reason) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (callback != null) {
            callback.onResult(false, "", reason);
        }
    }

    final void onVerifySuccess(WbFaceVerifyResult faceVerifyResult) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        notifyCallbackSuccess(faceVerifyResult.getOrderNo());
    }

    private void showLoadingIndicator() {
        if (activity != null) {
            if (activity instanceof RSBaseActivity) {
                ((RSBaseActivity) activity).showLoading();
            } else {
                showLoadingDialog("加载中...");
            }
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Dismisses the dialog, clears the activity so later listener calls do nothing, and releases
     * the SDK singleton.
     */
    public void release3() {
        dismissLoadingDialog();
        activity = null;
        WbCloudFaceVerifySdk.getInstance().release();
    }

    public void showLoadingDialog(String msg) {
        showDialog(msg, true);
    }

    /**
     * A dialog that is already showing the same message is kept. Any other dialog is replaced by a
     * new one, and the rs_dialogWithoutAnimationRent style sets the window animations of the new
     * dialog.
     */
    public void showDialog(String msg, boolean cancelable) {
        if (activity != null && !activity.isFinishing()) {
            if (loadingDialog != null && loadingDialog.isShowing() && TextUtils.equals(msg, loadingMessage)) {
                return;
            }
            dismissLoadingDialog();
            loadingMessage = msg;
            loadingDialog = DialogUtil.makeLoadingDialog(activity, msg, true);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.show();
            Window window = loadingDialog.getWindow();
            window.setWindowAnimations(R.style.rs_dialogWithoutAnimationRent);

        }
    }

    /**
     * Uses the same guards as the failure path; on success it passes the SDK's order number and a
     * null message.
     */
    private void notifyCallbackSuccess(String orderNo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (callback != null) {
            callback.onResult(true, orderNo, null);
        }
    }

}
