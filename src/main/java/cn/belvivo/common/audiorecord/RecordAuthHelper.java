/*
 * Decides whether the recording consent dialog applies and sends audio or video authorization for
 * the logged-in user. Each granted type is cached in UserPrefs. Requests go through
 * RecordAuthRepository and ApiCall, and the local flag changes only after the server reports
 * success.
 */
package cn.belvivo.common.audiorecord;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.config2.UserPrefs;

import com.belvivo.rxretrofit.ApiCall;

public class RecordAuthHelper {

    /**
     * 是否弹出授权框
     */
    public static boolean shouldShowRecordDialog() {
        // True only when audio permission is already stored and video permission is not; for
        // example, audio true and video false gives true.
        return UserPrefs.isRecordAudioPermission() && !UserPrefs.isRecordVideoPermission();
    }

    /**
     * 授权音频
     */
    public static void authorizeAudio() {
        // Without a login nothing is sent and the stored flag stays as it was.
        if (!UserPrefs.isLogin()) {
            return;
        }
        RecordAuthRepository recordAuthRepository = new RecordAuthRepository();
        ApiCall.wrap(recordAuthRepository.authorizeByType("audio"))
                .execute(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String result) {
                        // Only the success callback writes the flag, so a failed request leaves it
                        // unchanged and a later call sends the request again.
                        UserPrefs.setRecordAudioPermission(true);
                    }
                });
    }

    /**
     * 授权视频
     */
    public static void authorizeVideo() {
        if (!UserPrefs.isLogin()) {
            return;
        }
        RecordAuthRepository recordAuthRepository = new RecordAuthRepository();
        ApiCall.wrap(recordAuthRepository.authorizeByType("video"))
                .execute(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String result) {
                        UserPrefs.setRecordVideoPermission(true);
                    }
                });
    }
}
