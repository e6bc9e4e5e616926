/*
 * Runs on the main thread after an OSS service error. When the error code is InvalidAccessKeyId it
 * first clears the persisted STS credentials, then reports a failed result to the current
 * listener.
 */
package cn.belvivo.rideshare.utils.upload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ServiceException;

class ServiceErrorRunnable implements Runnable {

    final ServiceException exception;
    final OssUploadCallback callback;

    ServiceErrorRunnable(OssUploadCallback callback, ServiceException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        // TextUtils.equals accepts a null error code, which just skips the clearing.
        if (TextUtils.equals(exception.getErrorCode(), "InvalidAccessKeyId")) {
            // token失效,清除缓存
            callback.uploadManager.clearStsCache(callback.uploadManager.context);
        }
        if (callback.uploadManager.listener != null) {
            callback.uploadManager.listener.onResult(false, null, null);
        }
    }
}
