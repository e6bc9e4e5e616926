package belvivo.sdk.prepay.presenter;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

/**
 * Presenter whose requests are bound to it (ApiCall.bind(this)); dispose cuts them off, so no
 * reply reaches a screen that is gone.
 */
public abstract class LifecyclePresenter implements LifeCycleProvider {

    private LifeCycleSubject lifeCycleSubject;

    @Override
    public LifeCycleSubject getLifeCycleObservable() {
        if (lifeCycleSubject == null) {
            lifeCycleSubject = LifeCycleSubject.create();
        }
        return lifeCycleSubject;
    }

    public void dispose() {
        if (lifeCycleSubject != null) {
            lifeCycleSubject.finish();
        }
        lifeCycleSubject = null;
    }
}
