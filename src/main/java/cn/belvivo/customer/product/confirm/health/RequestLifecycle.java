/*
 * Lifecycle provider shared as one lazily made instance, which HealthCodeDialog binds its upload
 * chain to. Its LifeCycleSubject is made on first request. release finishes that subject and drops
 * it, so the next getLifeCycleObservable call creates a fresh one.
 */
package cn.belvivo.customer.product.confirm.health;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

public class RequestLifecycle implements LifeCycleProvider {

    private static RequestLifecycle instance;

    private RequestLifecycle() {
    }

    public static RequestLifecycle getInstance() {
        if (instance == null) {
            instance = new RequestLifecycle();
        }
        return instance;
    }

    private LifeCycleSubject lifeCycleObservable;

    /**
     * Safe to call when no subject exists yet; the field is cleared either way.
     */
    public final void release() {
        if (lifeCycleObservable != null) {
            lifeCycleObservable.finish();
        }
        lifeCycleObservable = null;
    }

    @Override
    public final LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleObservable == null) {
            lifeCycleObservable = LifeCycleSubject.create();
        }
        return lifeCycleObservable;
    }
}
