/*
 * Receives the OSS SDK's completion for one put request and turns it into listener calls on the
 * main thread by posting runnables to the manager's mainHandler. It keeps the object key and
 * public URL built for that request so the success path can report them. The runnables read
 * uploadManager.listener only when they run, so they reach whichever listener is set at that
 * moment.
 */
package cn.belvivo.rideshare.utils.upload;

import base.support.log.LogUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

class OssUploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final UploadManager uploadManager;

    final String url;
    final String objectKey;

    OssUploadCallback(UploadManager uploadManager, String url, String objectKey) {
        this.uploadManager = uploadManager;
        this.url = url;
        this.objectKey = objectKey;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // 请求异常
        if (clientException != null) {
            // A client error on its own posts onError and then, through the else branch below,
            // onResult(false); the handler runs them in that order.
            clientException.printStackTrace();
            uploadManager.mainHandler.post(new ClientErrorRunnable(this, clientException));
        }

        if (serviceException != null) {
            // A service error posts ServiceErrorRunnable in place of FailureRunnable, so each
            // failure reports one failed result.
            uploadManager.mainHandler.post(new ServiceErrorRunnable(this, serviceException));
            // 服务异常
            LogUtils.error("ErrorCode", serviceException.getErrorCode());
            LogUtils.error("RequestId", serviceException.getRequestId());
            LogUtils.error("HostId", serviceException.getHostId());
            LogUtils.error("RawMessage", serviceException.getRawMessage());
        } else {
            uploadManager.mainHandler.post(new FailureRunnable(this));
        }
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        LogUtils.info("PutObject", "UploadSuccess");

        LogUtils.info("ETag", result.getETag());
        LogUtils.info("RequestId", result.getRequestId());

        // With no listener nothing is posted; UploadSuccessRunnable depends on this check because
        // it does not test the listener itself.
        if (uploadManager.listener == null) return;
        uploadManager.mainHandler.post(new UploadSuccessRunnable(this));
    }
}
