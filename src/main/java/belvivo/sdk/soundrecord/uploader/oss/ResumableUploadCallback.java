/*
 * Handles completion of the single-file resumable upload. Both outcomes free the object name in
 * OssUploader's shared list before posting the result to the main thread, so a later upload to the
 * same object is not refused with code 7000.
 */
package belvivo.sdk.soundrecord.uploader.oss;

import belvivo.sdk.soundrecord.uploader.callback.UploadCallback;
import belvivo.sdk.soundrecord.upload.Dto.StsInfo;
import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

class ResumableUploadCallback implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {
    final OssUploader uploader;
    final StsInfo stsInfo;
    final UploadCallback callback;
    final UploadAudioInfo info;

    ResumableUploadCallback(OssUploader uploader, StsInfo stsInfo, UploadCallback callback, UploadAudioInfo info) {
        this.uploader = uploader;
        this.stsInfo = stsInfo;
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        String message;
        int errorCode;
        // Codes match the append callback: 8000 when a client-side exception is present, otherwise
        // 9000 from the service exception. errorCode and message are each assigned once per
        // branch, so they are effectively final and the anonymous Runnable below can capture them.
        if (clientException != null) {
            errorCode = 8000; // 本地异常如网络异常等
            message = clientException.getMessage();

        } else {
            errorCode = 9000; // 服务异常
            message = serviceException.getMessage();
        }

        OssUploader.uploadingObjectNames.remove(stsInfo.getObjectName());

        // Like the append path and success, the failure is delivered on the main thread.
        uploader.handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(info, errorCode, message);
            }
        });
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        // The name is freed before posting, so it is already available when onSuccess runs on the
        // main thread.
        OssUploader.uploadingObjectNames.remove(stsInfo.getObjectName());

        uploader.handler.post(new ResumableSuccessRunnable(this));
    }
}
