// Stand-in for the closed Tencent Cloud face-verification SDK (huiyansdkface, WbCloudFaceVerifySdk): the
// real one films the user's face with the camera, which this host has not. Login succeeds when the
// input data carries every parameter the SDK needs; the verification reports what a test's own call
// set through standInSetResult, and fails (no camera) by default.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    /** What the next verification reports; null: it fails for want of a camera. */
    private static WbFaceVerifyResult nextResult;

    private final Handler main = new Handler(Looper.getMainLooper());
    private InputData loggedIn;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Stand-in only: the result the next verification reports (null: the default failure). */
    public static void standInSetResult(WbFaceVerifyResult result) {
        nextResult = result;
    }

    public void initSdk(Context context, Bundle data, final WbCloudFaceVerifyLoginListener listener) {
        final InputData input = data == null ? null : (InputData) data.getSerializable("inputData");
        main.post(() -> {
            if (input == null || TextUtils.isEmpty(input.faceId) || TextUtils.isEmpty(input.agreementNo)
                    || TextUtils.isEmpty(input.openApiAppId) || TextUtils.isEmpty(input.openApiNonce)
                    || TextUtils.isEmpty(input.openApiUserId) || TextUtils.isEmpty(input.openApiSign)
                    || TextUtils.isEmpty(input.keyLicence)) {
                loggedIn = null;
                listener.onLoginFailed(new WbFaceError(WbFaceError.WBFaceErrorDomainParams, "11000", "传入参数有误", "input data incomplete"));
                return;
            }
            loggedIn = input;
            listener.onLoginSuccess();
        });
    }

    public void startWbFaceVerifySdk(Context context, final WbCloudFaceVerifyResultListener listener) {
        main.post(() -> {
            WbFaceVerifyResult result;
            if (loggedIn == null) {
                result = failure(WbFaceError.WBFaceErrorDomainParams, "11001", "未登录", "initSdk did not succeed");
            } else if (nextResult != null) {
                result = nextResult;
                nextResult = null;
            } else {
                result = failure(WbFaceError.WBFaceErrorDomainNativeProcess, "41002", "无法打开相机", "no camera on this host");
            }
            listener.onFinish(result);
        });
    }

    private static WbFaceVerifyResult failure(String domain, String code, String desc, String reason) {
        WbFaceVerifyResult result = new WbFaceVerifyResult();
        result.setIsSuccess(false);
        result.setError(new WbFaceError(domain, code, desc, reason));
        return result;
    }

    public void release() {
        loggedIn = null;
        main.removeCallbacksAndMessages(null);
    }

    /** The parameters of one verification, as the backend issued them. */
    public static class InputData implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion,
                         String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
