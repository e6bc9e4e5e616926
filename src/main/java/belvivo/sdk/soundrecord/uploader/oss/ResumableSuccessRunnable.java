/*
 * Main-thread success report for a resumable upload: run calls onSuccess with the info and its
 * full file path list.
 */
package belvivo.sdk.soundrecord.uploader.oss;

class ResumableSuccessRunnable implements Runnable {
    final ResumableUploadCallback owner;

    ResumableSuccessRunnable(ResumableUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onSuccess(owner.info,owner.info.getFilePathList());
    }
}
