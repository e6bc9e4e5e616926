/*
 * Posted to the main thread when an upload fails without a ServiceException; it reports
 * onResult(false, null, null) to the manager's current listener, if any.
 */
package cn.belvivo.rideshare.utils.upload;

class FailureRunnable implements Runnable {

    final OssUploadCallback callback;

    FailureRunnable(OssUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.uploadManager.listener != null) {
            callback.uploadManager.listener.onResult(false, null, null);
        }
    }
}
