/*
 * Runs one face verification through the Tencent WbCloudFaceVerifySdk and reports progress to a
 * VerifyListener. startVerify packs the FaceAuthElement fields into a Bundle, fires
 * onStartVerifySdk and calls initSdk; on login success it opens the face capture screen, whose
 * result callback reports pass or fail through onVerifySdkFinish, while a login failure goes to
 * onVerifySdkLoginFail. Each failure path logs a detailed message and sends a tracking event with
 * the face id, request id and that message, but the listener gets only the user-facing text from
 * ErrorMessages. release2 clears pending main-thread messages and releases the SDK.
 */
package belvivo.sdk.faceverify.verify.tencent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import belvivo.sdk.faceverify.api.dto.FaceAuthElement;
import belvivo.sdk.faceverify.verify.VerifyLauncher;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.track.TrackUtil2;

import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.util.HashMap;

/**
 * 腾讯人脸识别
 */
public final class TencentFaceVerifier extends VerifyLauncher {

    private Context context;

    /**
     * When false, success and failure each log an extra short line; nothing in this class changes
     * it or the flags below.
     */
    private boolean quietLog = false;
    private boolean loggingEnabled = false;
    private boolean playVoice = false;
    private boolean videoUpload = false;

    /**
     * Passed to the SDK under the "colorMode" key.
     */
    private String colorMode = "white";

    /**
     * Passed to the SDK under the "compareType" key.
     */
    private String compareType = "idCard";
    private VerifyListener listener;
    /**
     * Bound to the main looper; release2 removes everything queued on it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public TencentFaceVerifier(Context context, VerifyListener verifyListener) {
        this.context = context;
        this.listener = verifyListener;
    }

    @Override
    public void startVerify(final FaceAuthElement element) {

        final String appId = element.getAppId();
        final String faceRequestId = element.getFaceRequestId();
        final String sign = element.getSign();
        final String faceId = element.getFaceId();
        final String nonce = element.getNonce();
        final String userId = element.getUserId();
        final String keyLicence = element.getKeyLicence();
        final String version = element.getVersion();
        // Fixed mode passed to the SDK for every verification.
        final FaceVerifyStatus.Mode mode = FaceVerifyStatus.Mode.GRADE;
        Bundle bundle = new Bundle();
        // The InputData constructor takes its values by position, so swapping two of the string
        // arguments still compiles but sends the wrong values.
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(faceId,
                faceRequestId, appId, version, nonce, userId, sign, mode, keyLicence);
        // The SDK reads these entries by their exact key strings, so a renamed key is silently
        // ignored.
        bundle.putSerializable("inputData", inputData);
        bundle.putString("colorMode", colorMode);
        bundle.putBoolean("videoUpload", videoUpload);
        bundle.putBoolean("playVoice", playVoice);
        bundle.putString("customerTipsInLive", ""); //录制视频中的提示语
        bundle.putString("customerTipsInUpload", ""); //视频上传过程中的提示语
        bundle.putString("customerLongTip", ""); //自定义长提示语
        bundle.putString("compareType", compareType);

        Logger3.i(LOG, "WbCloudFaceVerifySdk initSdk");
        // The listener may be null, and every callback checks it before use.
        if (null != listener) {
            listener.onStartVerifySdk();
        }
        // 初始化sdk，登录成功后开始刷脸
        WbCloudFaceVerifySdk.getInstance().initSdk(context, bundle, new WbCloudFaceVerifyLoginListener() {
                    // Runs only after initSdk succeeds; the face capture screen is started from
                    // here, so login must complete first.
                    @Override
                    public void onLoginSuccess() {
                        Logger3.i(LOG, "onLoginSuccess");
                        if (null != listener) {
                            listener.onVerifySdkLoginSuccess();
                        }
                        // 开始调用刷脸界面
                        WbCloudFaceVerifySdk.getInstance().startWbFaceVerifySdk(context, new WbCloudFaceVerifyResultListener() {
                            // Receives the final capture outcome; a null result is only logged and
                            // the listener gets no onVerifySdkFinish in that case.
                            @Override
                            public void onFinish(WbFaceVerifyResult result) {
                                if (result != null) {
                                    if (result.isSuccess()) {
                                        // Live rate and similarity are logged on every success,
                                        // whatever quietLog holds.
                                        String msg = "刷脸成功! liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity();
                                        Logger3.i(LOG, msg);
                                        if (!quietLog) {
                                            Logger3.i(LOG, "刷脸成功");
                                        }
                                        //刷脸成功
                                        if (null != listener) {
                                            // An empty resultCode marks success, matching the
                                            // listener contract.
                                            listener.onVerifySdkFinish(true, element.getFaceRequestId(), "");
                                        }

                                    } else { // ~ 可用于定位刷脸结果非成功的原因
                                        String msg = "";
                                        WbFaceError error = result.getError();
                                        if (error != null) {

                                            msg = "刷脸失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason();
                                            // For comparison-server failures the live rate and
                                            // similarity are put in front of the message, since
                                            // they explain the mismatch.
                                            if (error.getDomain().equals("WBFaceErrorDomainCompareServer")) {
                                                msg = "对比失败，" + "liveRate=" + result.getLiveRate() + "; similarity=" + result.getSimilarity() + msg;
                                            }

                                            if (!quietLog) {
                                                Logger3.i(LOG, "刷脸失败!" + error.getDesc());
                                            }
                                        } else {
                                            msg = "sdk返回error为空！";
                                        }
                                        Logger3.i(LOG, msg);

                                        // The failure details go to tracking under param1 (face
                                        // id), param2 (request id) and param3 (the full log
                                        // message).
                                        HashMap<String, String> opts = new HashMap<>();
                                        opts.put("param1", faceId);
                                        opts.put("param2", faceRequestId);
                                        opts.put("param3", msg);
                                        TrackUtil2.trackEvent("F000136", null, opts);

                                        //刷脸失败处理逻辑
                                        if (null != listener) {
                                            // Example: code "66660010" gives the name and ID
                                            // mismatch text, while a missing error becomes
                                            // "-10086" and falls to the generic text.
                                            String errorCode = error != null ? error.getCode() : "-10086";
                                            listener.onVerifySdkFinish(false, element.getFaceRequestId(), ErrorMessages.getErrorMessage(errorCode));
                                        }
                                    }
                                } else { //~ 刷脸结果异常，返回null
                                    String msg = "sdk返回结果为空！";
                                    Logger3.i(LOG, msg);
                                }
                            }
                        });
                    }

                    // Login failed, so the capture screen never opens and onVerifySdkFinish is not
                    // called.
                    @Override
                    public void onLoginFailed(WbFaceError error) {
                        Logger3.i(LOG, "onLoginFailed!");
                        if (null != listener) {
                            String errorCode = error != null ? error.getCode() : "-10086";
                            // The listener is told before the log message is built and the
                            // tracking event is sent.
                            listener.onVerifySdkLoginFail(ErrorMessages.getErrorMessage(errorCode));
                        }
                        //登录失败
                        String msg = "";
                        if (error != null) {
                            msg = "登录失败！domain=" + error.getDomain() + " ;code= " + error.getCode() + " ;desc=" + error.getDesc() + ";reason=" + error.getReason();
                            // A parameter-domain error gets the bad-parameters prefix; any other
                            // domain gets the login-failed prefix.
                            if (error.getDomain().equals("WBFaceErrorDomainParams")) {
                                //参数错误
                                msg = "传入参数有误！" + msg;
                            } else {
                                //登录刷脸sdk失败
                                msg = "登录刷脸sdk失败！" + msg;
                            }

                        } else {
                            //无错误信息
                            msg = "sdk返回error为空！";
                        }
                        Logger3.i(LOG, msg);
                        HashMap<String, String> opts = new HashMap<>();
                        opts.put("param1", faceId);
                        opts.put("param2", faceRequestId);
                        opts.put("param3", msg);
                        // Sent under a different event id from the capture failure event so the
                        // two kinds of failure can be told apart.
                        TrackUtil2.trackEvent("F000135", null, opts);
                    }
                }
        );
    }

    /**
     * Log tag shared by every Logger3 call in this class.
     */
    private static final String LOG = "TencentClient";

    @Override
    public void release2() {
        // A null token removes every pending callback and message on the handler.
        mainHandler.removeCallbacksAndMessages(null);
        // Any Throwable from the SDK release is swallowed, so release2 never throws because of it.
        try {
            WbCloudFaceVerifySdk.getInstance().release();
        } catch (Throwable e) {
        }
    }
}
