/*
 * Posted to the main thread by OssUploadCallback when the OSS client reports a ClientException; it
 * passes the exception to the manager's onError listener, if one is set when it runs.
 */
package cn.belvivo.rideshare.utils.upload;

import com.alibaba.sdk.android.oss.ClientException;

class ClientErrorRunnable implements Runnable {

    final OssUploadCallback callback;
    final ClientException exception;

    ClientErrorRunnable(OssUploadCallback callback, ClientException exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        if(callback.uploadManager.listener != null) {
            callback.uploadManager.listener.onError(exception);
        }
    }
}
