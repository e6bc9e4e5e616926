/*
 * Business subscriber that shows a progress indicator while a request runs. onStart shows the
 * given dialog, or the shared loading view for the activity, and onFinish, reached on both
 * completion and error, hides the same one.
 */
package com.belvivo.rxretrofit.subscriber;

import android.app.Activity;
import android.app.Dialog;

import com.belvivo.rxretrofit.util.LoadingUtil;

public abstract class DialogSubscriber<T> extends BizSubscriber<T> {
    private Dialog mDialog;
    private Activity mActivity;

    /**
     * Activity constructors leave the dialog null, so the shared loading view is used; error
     * toasts are off unless requested.
     */
    public DialogSubscriber(Activity context) {
        super(false);
        mActivity = context;
    }

    public DialogSubscriber(Activity context, boolean showErrorToast) {
        super(showErrorToast);
        mActivity = context;
    }

    public DialogSubscriber(Dialog dialog, boolean showErrorToast) {
        super(showErrorToast);
        mDialog = dialog;
    }

    public DialogSubscriber(Dialog dialog) {
        super(false);
        mDialog = dialog;
    }

    @Override
    protected void onFinish() {
        if (null != mDialog) {
            mDialog.dismiss();
        } else {
            LoadingUtil.hide();
        }
    }

    @Override
    public void onStart() {
        if (null != mDialog) {
            mDialog.show();
        } else {
            LoadingUtil.show(mActivity);
        }
    }

}
