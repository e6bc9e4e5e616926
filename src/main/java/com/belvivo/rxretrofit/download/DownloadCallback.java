/*
 * Base for download listeners, called by DownloadUtil through its main-looper handler. The default
 * methods drive LoadingUtil. Start shows loading, percentage progress updates it, finish dismisses
 * it, and a failure shows a toast when the flag allows. Subclasses supply onSuccess.
 */
package com.belvivo.rxretrofit.download;

import android.app.Activity;
import android.app.Dialog;

import com.belvivo.rxretrofit.util.LoadingUtil;

import java.io.File;

public abstract class DownloadCallback {

    private Activity mActivity;
    private Dialog mDialog;

    private boolean mShowErrorMessage;

    public  DownloadCallback(Activity activity){

    }

    public DownloadCallback() {
        // The no-argument form turns error toasts on.
        this(true);
    }

    public DownloadCallback(boolean showErrorMessage) {
        mShowErrorMessage = showErrorMessage;
    }

    public void onStart() {
        LoadingUtil.show(mActivity);
    }


    public void onFinish() {
        LoadingUtil.dismiss();
    }

    public void onProgress(long hasWritten, long total) {

    }

    public void onProgress(int progress) {
        LoadingUtil.setProgress(progress);
    }

    public void onFailed(int errCode, String errMsg) {
        if(mShowErrorMessage){
            LoadingUtil.showToast(errMsg);
        }


    }

    public abstract void onSuccess(File file);
}
