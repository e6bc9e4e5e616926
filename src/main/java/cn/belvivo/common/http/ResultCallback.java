package cn.belvivo.common.http;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * A backend answer whose data the caller reads itself (a string the page parses).
 */
public abstract class ResultCallback extends BizSubscriber<Object> {

    public ResultCallback() {
    }

    /** The ride-share brand list's form: a failure is shown as a toast when asked. */
    public ResultCallback(boolean showErrorToast) {
        super(showErrorToast);
    }
}
