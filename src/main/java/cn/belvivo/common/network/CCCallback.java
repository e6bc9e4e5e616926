package cn.belvivo.common.network;

import android.app.Activity;

import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

/**
 * A page's answer to a backend call that shows the loading dialog over the page while the call
 * runs: onCCSuccess gets the answer's data, a failure comes to onFailed, shown as a toast when
 * asked.
 */
public abstract class CCCallback<T> extends DialogSubscriber<T> {

    public CCCallback(Activity activity) {
        super(activity);
    }

    public CCCallback(Activity activity, boolean showErrorToast) {
        super(activity, showErrorToast);
    }
}
