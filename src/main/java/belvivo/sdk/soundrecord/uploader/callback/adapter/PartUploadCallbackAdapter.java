/*
 * Callback base with an empty onPartSuccess; passing one to OssUploader selects the single
 * resumable upload, reported through onSuccess or onFailed.
 */
package belvivo.sdk.soundrecord.uploader.callback.adapter;

import belvivo.sdk.soundrecord.uploader.callback.UploadCallback;
import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;

/**
 * 只关心整体结果的上传回调适配器
 */

public abstract class PartUploadCallbackAdapter implements UploadCallback {

    @Override
    public void onPartSuccess(UploadAudioInfo info, String successFilePath, int fileIndex, long newAddPosition) {

    }
}
