/*
 * Thin abstract layer over DialogSubscriber that only forwards the Activity and the optional
 * showErrorToast flag; all request handling is inherited.
 */
package belvivo.cccx.wrapper.base.net;

import android.app.Activity;

import com.belvivo.rxretrofit.subscriber.DialogSubscriber;

/**
 * 页面内发起的请求：请求期间在该页面显示loading框，结束后关闭
 */
public abstract class ActivityBizSubscriber<T> extends DialogSubscriber<T> {

    public ActivityBizSubscriber(Activity activity) {
        super(activity);
    }

    public ActivityBizSubscriber(Activity activity, boolean showErrorToast) {
        super(activity, showErrorToast);
    }
}
