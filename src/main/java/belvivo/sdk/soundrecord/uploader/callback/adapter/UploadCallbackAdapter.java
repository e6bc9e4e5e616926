/*
 * Callback base with an empty onSuccess; passing one to OssUploader selects the append chain,
 * reported per file through onPartSuccess and onFailed.
 */
package belvivo.sdk.soundrecord.uploader.callback.adapter;

import belvivo.sdk.soundrecord.uploader.callback.UploadCallback;
import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;

import java.util.List;

/**
 * 上传结果回调适配器
 */

public abstract class UploadCallbackAdapter implements UploadCallback {

    @Override
    public void onSuccess(UploadAudioInfo info, List<String> path) {

    }
}
