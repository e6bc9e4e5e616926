package cn.belvivo.common.network;

import com.belvivo.rxretrofit.subscriber.BizSubscriber;

/**
 * A page's answer to a backend call (the car rental's pages use it): onCCSuccess gets the answer's
 * data, a failure comes to onFailed.
 */
public abstract class ResultCallback<T> extends BizSubscriber<T> {
}
