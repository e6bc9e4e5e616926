/*
 * Handles completion for one file of an append chain. Each instance keeps the client, bucket,
 * object name, path list and index, which is everything needed to start the next file's append. On
 * success it queues the next append before posting onPartSuccess for the current file. On failure
 * it stops the chain, frees the object name in OssUploader's shared list and posts onFailed.
 */
package belvivo.sdk.soundrecord.uploader.oss;

import belvivo.sdk.soundrecord.uploader.callback.UploadCallback;
import belvivo.sdk.soundrecord.upload.Dto.UploadAudioInfo;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.AppendObjectRequest;
import com.alibaba.sdk.android.oss.model.AppendObjectResult;

import java.util.ArrayList;

class AppendUploadCallback implements OSSCompletedCallback<AppendObjectRequest, AppendObjectResult> {
    final OssUploader uploader;
    final ArrayList filePaths;
    final int index;
    final OSSClient client;
    final String bucket;
    final String objectName;
    final UploadAudioInfo info;
    final UploadCallback callback;

    AppendUploadCallback(OssUploader uploader, ArrayList filePaths, int index, OSSClient client, String bucket, String objectName, UploadAudioInfo info, UploadCallback callback) {
        this.uploader = uploader;
        this.filePaths = filePaths;
        this.index = index;
        this.client = client;
        this.bucket = bucket;
        this.objectName = objectName;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onFailure(AppendObjectRequest request, ClientException clientException, ServiceException serviceException) {
        String message;
        int errorCode;
        // Code 8000 is used when a client-side exception exists; otherwise 9000 comes from the
        // service exception. The object name is freed so that a new upload to it is not refused
        // with code 7000.
        if (clientException != null) {
            errorCode = 8000; // 本地异常如网络异常等
            message = clientException.getMessage();

        } else {
            errorCode = 9000; // 服务异常
            message = serviceException.getMessage();
        }

        OssUploader.uploadingObjectNames.remove(objectName);

        uploader.handler.post(new AppendFailureRunnable(this, errorCode, message));
    }

    @Override
    public void onSuccess(AppendObjectRequest request, AppendObjectResult result) {
        // Example with 3 paths: index 0 appends index 1 at the result's next position, and index 2
        // has no successor, so the object name is freed. The success report for the current index
        // is posted after the next append is queued.
        if (filePaths.size() > index + 1) {
            uploader.appendObject(
                    client, bucket, objectName,
                    info, filePaths, result.getNextPosition(),
                    index + 1, callback);
        } else {
            OssUploader.uploadingObjectNames.remove(objectName);
        }

        uploader.handler.post(new AppendSuccessRunnable(this, result));
    }
}
