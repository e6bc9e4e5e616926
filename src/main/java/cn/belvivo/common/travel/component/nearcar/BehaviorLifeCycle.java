/*
 * Provides one shared lifecycle provider whose subject is created lazily on first request and torn
 * down by onDestroy. After onDestroy the cached subject is cleared, so the next
 * getLifeCycleObservable call builds a fresh one rather than returning the finished subject.
 */
package cn.belvivo.common.travel.component.nearcar;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;
import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;

public class BehaviorLifeCycle implements LifeCycleProvider {

    private LifeCycleSubject lifeCycleObservable;
    private static BehaviorLifeCycle mBehaviorLifeCycle;

    private BehaviorLifeCycle() {
    }

    public static BehaviorLifeCycle newInstance() {
        if (null == mBehaviorLifeCycle) {
            mBehaviorLifeCycle = new BehaviorLifeCycle();
        }
        return mBehaviorLifeCycle;
    }


    @Override
    public final LifeCycleSubject getLifeCycleObservable() {
        if (null == lifeCycleObservable) {
            lifeCycleObservable = LifeCycleSubject.create();
        }
        return lifeCycleObservable;
    }

    public final void onDestroy() {
        if (null != lifeCycleObservable) {
            lifeCycleObservable.finish();
        }
        // Cleared even when it was already null, so that a later get starts a new subject.
        lifeCycleObservable = null;
    }
}
