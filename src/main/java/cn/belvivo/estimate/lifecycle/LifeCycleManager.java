/*
 * Process-wide LifeCycleProvider holding one LifeCycleSubject, created lazily on first request and
 * finished by release(). Calls bound to it, as in EstimateRoutePlanner, share that subject; a
 * request after release gets a fresh subject.
 */
package cn.belvivo.estimate.lifecycle;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

/**
 * 提供生命周期事件
 */

public class LifeCycleManager implements LifeCycleProvider {
    private LifeCycleSubject lifeCycleObservable;
    private static LifeCycleManager instance;

    private LifeCycleManager() {
    }

    public static LifeCycleManager getInstance() {
        if (instance == null) {
            instance = new LifeCycleManager();
        }
        return instance;
    }

    /**
     * Finishing before clearing lets bound calls see the end; a second call does nothing, because
     * the null check skips finish.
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
