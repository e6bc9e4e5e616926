/*
 * Base RxJava 1 subscriber that maps stream callbacks to simpler hooks: each item goes to
 * onSuccess, and both completion and error end in onFinish. An error is first converted by
 * ExceptionHandler2 into a code and message and passed to onFailed, which shows a toast only when
 * requested at construction.
 */
package com.belvivo.rxretrofit.subscriber;

import com.belvivo.rxretrofit.error.ErrorInfo2;
import com.belvivo.rxretrofit.error.ExceptionHandler2;
import com.belvivo.rxretrofit.util.LoadingUtil;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private boolean mShowErrorToast = false;

    public BaseSubscriber() {
    }

    public BaseSubscriber(boolean showErrorToast) {
        this.mShowErrorToast = showErrorToast;
    }

    protected abstract void onFinish();

    protected abstract void onSuccess(T result);

    protected void onFailed(int code, String message) {
        if (mShowErrorToast) {
            LoadingUtil.showToast(message);
        }
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        ErrorInfo2 errorInfo = ExceptionHandler2.convertThrowable(e);
        onFailed(errorInfo.code, errorInfo.message);

        onFinish();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }
}
