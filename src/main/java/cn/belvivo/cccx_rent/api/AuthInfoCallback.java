package cn.belvivo.cccx_rent.api;

import android.app.Activity;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import cn.belvivo.cccx_rent.base.BaseActivityRent;

/**
 * A rental call's answer for a page: while it waits, the page (a rental page) shows its loading
 * dialog when asked to (showLoading, and loadingFirst for a page that shows it on its first load
 * only); the backend's message shows as a toast on failure.
 */
public abstract class AuthInfoCallback<T> extends BizSubscriber<T> {
    private final Activity activity;
    private final boolean loading;

    public AuthInfoCallback(Activity activity, boolean showLoading) {
        this(activity, showLoading, true);
    }

    public AuthInfoCallback(Activity activity, boolean showLoading, boolean loadingFirst) {
        super(true);
        this.activity = activity;
        this.loading = showLoading && loadingFirst && activity instanceof BaseActivityRent;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loading) {
            ((BaseActivityRent) activity).showLoading("", false);
        }
    }

    @Override
    protected void onFinish() {
        if (loading) {
            ((BaseActivityRent) activity).hideLoading();
        }
    }
}
