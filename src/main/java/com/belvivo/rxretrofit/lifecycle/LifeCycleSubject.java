package com.belvivo.rxretrofit.lifecycle;

import rx.b_2;
import rx.subjects.a_2;

/**
 * Wraps a subject so callers can signal finish without touching the subject itself.
 */
public class LifeCycleSubject {
    private a_2 subject;

    private LifeCycleSubject(a_2 subject){
        this.subject = subject;
    }

    public static LifeCycleSubject create(){
        return new LifeCycleSubject(a_2.g0());
    }

    public void finish(){
        // Every finish emits the same "finish" value, so observers get no other payload.
        subject.onNext("finish");
    }

    public b_2 getSubject(){
        return subject;
    }
}
