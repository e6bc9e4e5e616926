/*
 * Reports one finished append on the main thread: run passes the owner's file path at its index
 * and the result's next position, the offset where a following append begins.
 */
package belvivo.sdk.soundrecord.uploader.oss;

import com.alibaba.sdk.android.oss.model.AppendObjectResult;

class AppendSuccessRunnable implements Runnable {
    final AppendUploadCallback owner;
    final AppendObjectResult result;

    AppendSuccessRunnable(AppendUploadCallback owner, AppendObjectResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.callback.onPartSuccess(owner.info,(String)owner.filePaths.get(owner.index),owner.index, result.getNextPosition());
    }
}
