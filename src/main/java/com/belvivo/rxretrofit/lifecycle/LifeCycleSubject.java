/*
 * Wraps a PublishSubject so that callers can only emit a "finish" signal, or subscribe to it as a
 * plain Observable.
 */
package com.belvivo.rxretrofit.lifecycle;

import rx.Observable;
import rx.subjects.PublishSubject;

public class LifeCycleSubject {
    private PublishSubject<Object> subject;

    private LifeCycleSubject(PublishSubject<Object> subject){
        this.subject = subject;
    }

    public static LifeCycleSubject create(){
        return new LifeCycleSubject(PublishSubject.create());
    }

    public void finish(){
        // A PublishSubject does not replay, so subscribers added after this call never see it.
        subject.onNext("finish");
    }

    public Observable<Object> getSubject(){
        return subject;
    }
}
