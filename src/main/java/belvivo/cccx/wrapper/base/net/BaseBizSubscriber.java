/*
 * Thin abstract layer over BizSubscriber that only forwards its two constructors; all request
 * handling is inherited.
 */
package belvivo.cccx.wrapper.base.net;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * 业务请求的默认Subscriber，showErrorToast为true时失败信息以toast提示
 */
public abstract class BaseBizSubscriber<T> extends BizSubscriber<T> {

    public BaseBizSubscriber() {
        super();
    }

    public BaseBizSubscriber(boolean showErrorToast) {
        super(showErrorToast);
    }
}
