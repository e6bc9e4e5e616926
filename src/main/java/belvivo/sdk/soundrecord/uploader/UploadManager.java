/*
 * Checks that an UploadAudioInfo carries every field its scene needs, then passes it to
 * OssUploader.uploadByScene, or reports onFailed with code 4000 and an empty message. The two
 * upload entry points differ only in the callback type they accept, and OssUploader uses that type
 * to choose between appending every file in turn and a resumable upload of the first file. The
 * class also holds a static second-directory string behind a guarded setter.
 */
package belvivo.sdk.soundrecord.uploader;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.soundrecord.uploader.callback.adapter.PartUploadCallbackAdapter;
import belvivo.sdk.soundrecord.uploader.callback.adapter.UploadCallbackAdapter;
import belvivo.sdk.soundrecord.uploader.oss.OssUploader;
import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;

/**
 * description：上传管理类
 * 1、判断上传信息是否完整
 * 2、按场景获取sts并上传
 */
public class UploadManager {

    private static String secondDir = null;

    /**
     * 上传音频
     *
     * @param info
     * @param callback
     */
    public static void upload(UploadAudioInfo info, UploadCallbackAdapter callback) {
        // Incomplete info fails synchronously on the caller's thread, before any STS request is
        // made.
        if (!isInfoValid(info)) {
            // 上传信息不完整
            callback.onFailed(info, 4000, "");
            return;
        }
        OssUploader.getInstance().uploadByScene(info, callback);
    }

    /**
     * "alarm" needs alarmId, recordTimestamp and a non-empty path list; "order" needs recordType,
     * businessLine, orderNo, recordTimestamp, uid, userType and paths; any other scene, null
     * included, is invalid.
     */
    private static boolean isInfoValid(UploadAudioInfo info) {
        if ("alarm".equals(info.getScene())) {
            if (TextUtils.isEmpty(info.getAlarmId())
                    || TextUtils.isEmpty(info.getRecordTimestamp())
                    || info.getFilePathList() == null
                    || info.getFilePathList().size() <= 0) {
                return false;
            } else {
                return true;
            }
        } else if ("order".equals(info.getScene())) {
            if (TextUtils.isEmpty(info.getRecordType())
                    || TextUtils.isEmpty(info.getBusinessLine())
                    || TextUtils.isEmpty(info.getOrderNo())
                    || TextUtils.isEmpty(info.getRecordTimestamp())
                    || TextUtils.isEmpty(info.getUid())
                    || TextUtils.isEmpty(info.getUserType())
                    || info.getFilePathList() == null
                    || info.getFilePathList().size() <= 0) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    public static String getSecondDir() {
        return secondDir;
    }

    /**
     * A null context or empty value leaves the previous value in place; the context is not
     * otherwise used.
     */
    public static void setSecondDir(Context context, String secondDir) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(secondDir)) {
            return;
        }
        UploadManager.secondDir = secondDir;
    }

    /**
     * 上传音频，整体完成后回调 onSuccess
     *
     * @param info
     * @param callback
     */
    public static void uploadWithPartCallback(UploadAudioInfo info, PartUploadCallbackAdapter callback) {
        // Same check as upload; passing a PartUploadCallbackAdapter is what routes OssUploader to
        // the resumable upload.
        if (!isInfoValid(info)) {
            // 上传信息不完整
            callback.onFailed(info, 4000, "");
            return;
        }
        OssUploader.getInstance().uploadByScene(info, callback);
    }
}
