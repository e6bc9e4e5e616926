/*
 * Posted after a successful put; it hands the request's URL and object key to the listener,
 * relying on OssUploadCallback.onSuccess to have checked that a listener was set.
 */
package cn.belvivo.rideshare.utils.upload;

class UploadSuccessRunnable implements Runnable {

    final OssUploadCallback callback;

    UploadSuccessRunnable(OssUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.uploadManager.listener.onResult(true, callback.url, callback.objectKey);
    }
}
