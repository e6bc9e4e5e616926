/*
 * Lets an object expose the LifeCycleSubject that others subscribe to.
 */
package com.belvivo.rxretrofit.lifecycle;

public interface LifeCycleProvider {
    LifeCycleSubject getLifeCycleObservable();
}
