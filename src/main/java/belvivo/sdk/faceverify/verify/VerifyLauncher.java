package belvivo.sdk.faceverify.verify;

import belvivo.sdk.faceverify.api.dto.FaceAuthElement;

/**
 * Abstraction over a face-verification vendor; callers hand it the elements fetched from
 * getFaceAuthElement and hear back through VerifyListener.
 */
public abstract class VerifyLauncher {
    public interface VerifyListener {
        /**
         * SDK开始进行人脸验证
         */
        void onStartVerifySdk();

        /**
         * SDK登陆失败
         */
        void onVerifySdkLoginFail(String errorMsg);

        /**
         * SDK登陆成功
         */
        void onVerifySdkLoginSuccess();

        /**
         * 结束腾讯侧的人脸验证，可能是成功，也可能失败
         *
         * @param passed     本次人脸验证是否成功
         * @param requestId  本次人脸验证的请求 id
         * @param resultCode 失败时的提示信息，成功时为空
         */
        void onVerifySdkFinish(boolean passed, String requestId, String resultCode);
    }

    /**
     * 调用WbCloudFaceVerifySdk.initSdk()，登录成功后调用WbCloudFaceVerifySdk.startWbFaceVerifySdk()。
     *
     * @param element 腾讯SDK需要的参数，通过getFaceAuthElement接口获取
     * @see belvivo.sdk.faceverify.service.FaceAuthService#getFaceAuthElement(java.lang.String, java.lang.String, java.lang.String, java.lang.String, java.lang.String) 获取参数接口
     */
    public abstract void startVerify(FaceAuthElement element);

    /**
     * Frees vendor resources; call it when the screen that started verification goes away.
     */
    public abstract void release2();
}
