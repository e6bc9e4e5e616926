package cn.belvivo.common.network;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * A page's answer to a backend call (the Go pages run their ApiClient calls with it): onCCSuccess
 * gets the answer's data, a failure comes to onFailed, shown as a toast when asked.
 */
public abstract class ApiCallback<T> extends BizSubscriber<T> {

    public ApiCallback() {
    }

    public ApiCallback(boolean showErrorToast) {
        super(showErrorToast);
    }
}
