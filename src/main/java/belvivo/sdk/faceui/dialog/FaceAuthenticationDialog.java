/*
 * Asks the user to complete face authentication before continuing and reports whether it
 * succeeded. AuthFlow is the dialog's callback for both buttons and for cancel. It is also the
 * listener that waits on FaceAuthManager. Confirming registers the flow, then routes to the
 * authentication page with the four parameters. The flow hears the outcome only when something
 * calls FaceAuthManager.notifyAuthResult.
 */
package belvivo.sdk.faceui.dialog;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.dialog.MiddleConfirmDialog;
import belvivo.sdk.faceui.listener.AuthResultListener;
import belvivo.sdk.faceui.util.FaceAuthManager;
import belvivo.sdk.router.Router;

/**
 * 人脸认证提示弹窗：说明需要先完成人脸认证，"去认证"打开认证页（/face/authentication），认证流程结束后
 * 通过 AuthCallback 告知结果；取消或关闭弹窗视为认证未完成。
 */
public class FaceAuthenticationDialog extends MiddleConfirmDialog {

    public interface AuthCallback {
        void onAuthFinished(boolean isAuthSuc);
    }

    /**
     * @param appType 认证页参数 appType
     * @param bizLine 认证页参数 bizLine
     * @param uid     用户编号
     * @param client  认证服务方（如 "tencent"）
     */
    public FaceAuthenticationDialog(Activity activity, String appType, String bizLine, String uid, String client,
                                    AuthCallback callback) {
        super(activity, "身份认证", "为保障您的出行安全，请先完成人脸识别认证", "取消", "去认证", true,
                new AuthFlow(activity, appType, bizLine, uid, client, callback));
    }

    /**
     * Opens the authentication page on confirm and waits for FaceAuthManager's result; reports
     * false at once when the user declines.
     */
    private static class AuthFlow implements MiddleConfirmCallback, AuthResultListener {
        private final Activity activity;
        private final String appType;
        private final String bizLine;
        private final String uid;
        private final String client;
        private final AuthCallback callback;

        AuthFlow(Activity activity, String appType, String bizLine, String uid, String client, AuthCallback callback) {
            this.activity = activity;
            this.appType = appType;
            this.bizLine = bizLine;
            this.uid = uid;
            this.client = client;
            this.callback = callback;
        }

        @Override
        public void onLeftClick(String text) {
            finish(false);
        }

        @Override
        public void onRightClick(String text) {
            // Registering before navigating means a result posted by the authentication page
            // cannot arrive unheard; addListener skips a listener already in the list, so a second
            // tap on confirm does not register it twice.
            FaceAuthManager.getInstance().addListener(this);
            Router.build("/face/authentication")
                    .withString("uid", uid)
                    .withString("appType", appType)
                    .withString("client", client)
                    .withString("bizLine", bizLine)
                    .navigation(activity);
        }

        @Override
        public void onCancel() {
            finish(false);
        }

        @Override
        public void onAuthResult(boolean authSuccessful) {
            // Unregistering first means this flow forwards only one result; notifyAuthResult loops
            // over a copy of the list, so removing inside the callback does not disturb the other
            // listeners.
            FaceAuthManager.getInstance().removeListener(this);
            finish(authSuccessful);
        }

        /**
         * With a null callback the outcome is dropped; every path, whether declining, cancelling
         * or an authentication result, reports through here.
         */
        private void finish(boolean success) {
            if (callback != null) {
                callback.onAuthFinished(success);
            }
        }
    }
}
