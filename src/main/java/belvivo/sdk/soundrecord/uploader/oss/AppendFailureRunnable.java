/*
 * Carries an append failure's code and message onto the main thread, where run reports onFailed
 * with the owner's callback and upload info.
 */
package belvivo.sdk.soundrecord.uploader.oss;

class AppendFailureRunnable implements Runnable {
    final AppendUploadCallback owner;
    final int errorCode;
    final String message;

    AppendFailureRunnable(AppendUploadCallback owner, int errorCode, String message) {
        this.owner = owner;
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public void run() {
        owner.callback.onFailed(owner.info, errorCode, message);
    }
}
