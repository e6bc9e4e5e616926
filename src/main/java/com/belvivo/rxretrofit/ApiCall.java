/*
 * Wraps an RxJava 1 Observable in a small builder. retry and mode change state on the instance,
 * and scheduled() reads that state each time it builds a chain, so both must be set before
 * subscribing or binding. Callers either subscribe directly or call bind to get a Bound Observable
 * that also ends when a lifecycle provider's subject emits. Most other public methods are aliases
 * of these two paths or of wrap.
 */
package com.belvivo.rxretrofit;

import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 接口调用包装：请求在io线程执行、结果回到主线程；绑定生命周期后页面销毁即取消请求
 */
public class ApiCall<T> {
    private Observable<T> observable;

    public ApiCall(Observable<T> observable) {
        this.observable = observable;
    }

    /**
     * Every static factory below delegates here, and none of them subscribes, so the request does
     * not start until subscribe, execute, enqueue or a Bound subscription.
     */
    public static <T> ApiCall<T> wrap(Observable<T> observable) {
        return new ApiCall<>(observable);
    }

    public static <T> ApiCall<T> create(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> ApiCall<T> from(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> ApiCall<T> of(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> ApiCall<T> request(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> ApiCall<T> call(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> ApiCall<T> bind(Observable<T> observable) {
        return wrap(observable);
    }

    /**
     * 失败时重试count次
     */
    public ApiCall<T> retry(int count) {
        // Replaces the stored source, so the retry applies to every chain built later but not to a
        // Bound made earlier. RxJava resubscribes up to count times and rejects a negative count;
        // for example, retry(2) allows three attempts.
        observable = observable.retry(count);
        return this;
    }

    private Observable<T> scheduled() {
        // Builds a fresh chain on each call from the current source and mode. The work and any
        // unsubscribe run on io, and only mode 2 delivers on io, so mode(0) or mode(3) still
        // answer on the main thread.
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(mode == 2 ? Schedulers.io() : AndroidSchedulers.mainThread());
    }

    /** Where subscribe() answers: 1 (the default) on the main thread, 2 on an io thread. */
    private int mode = 1;

    public ApiCall<T> mode(int mode) {
        this.mode = mode;
        return this;
    }

    public ApiCall<T> setMode(int mode) {
        return mode(mode);
    }

    /** The zy taxi's name for mode (QueryOrderJumpService). */
    public ApiCall<T> setRequestType(int mode) {
        return mode(mode);
    }

    /** Same as retry (the partner order jump's name for it). */
    public ApiCall<T> target(int count) {
        return retry(count);
    }

    /**
     * 绑定生命周期，provider结束（如presenter销毁）时不再回调
     */
    public Bound<T> bind(LifeCycleProvider provider) {
        // The cut is applied after observeOn. When the provider's subject emits, takeUntil ends
        // the subscriber with onCompleted, not onError, and unsubscribes upstream.
        Observable<T> result = scheduled();
        // A null provider, or one without a lifecycle observable, gives an unbounded request that
        // runs to its end.
        if (provider != null && provider.getLifeCycleObservable() != null) {
            result = result.takeUntil(provider.getLifeCycleObservable().getSubject());
        }
        return new Bound<>(result);
    }

    public Bound<T> bindLifeCycle(LifeCycleProvider provider) {
        return bind(provider);
    }

    public Bound<T> bindLifecycle(LifeCycleProvider provider) {
        return bind(provider);
    }

    public Bound<T> lifecycle(LifeCycleProvider provider) {
        return bind(provider);
    }

    /**
     * The bound request: an Observable (callers add timeout, zip it or subscribe) that callers may
     * also run with execute, as the unbound call.
     */
    public static class Bound<T> extends Observable<T> {
        Bound(final Observable<T> source) {
            super(new OnSubscribe<T>() {
                @Override
                public void call(Subscriber<? super T> subscriber) {
                    // Forwards each subscriber to the chain built by bind, so subscribing to the
                    // Bound starts the request.
                    source.unsafeSubscribe(subscriber);
                }
            });
        }

        public Subscription execute(Subscriber<? super T> subscriber) {
            return subscribe(subscriber);
        }

        /** The request tried again up to count times when it fails (the robotaxi order pages). */
        public Bound<T> setRetryCount(int count) {
            // Retries the whole bound chain, lifecycle cut included, and returns a new Bound; this
            // one is left unchanged.
            return new Bound<>(retry(count));
        }
    }

    public Observable<T> asObservable() {
        return observable;
    }

    public Subscription subscribe(Subscriber<? super T> subscriber) {
        return scheduled().subscribe(subscriber);
    }

    public Subscription execute(Subscriber<? super T> subscriber) {
        return subscribe(subscriber);
    }

    /** Sends the request whose answer no one reads (a report); a failure is dropped. */
    public Subscription execute() {
        // This subscription is tied to no lifecycle; the returned Subscription is the only way to
        // cancel it.
        return scheduled().subscribe(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(T t) {
            }
        });
    }

    public Subscription enqueue(Subscriber<? super T> subscriber) {
        return subscribe(subscriber);
    }

    public Subscription setSubscriber(Subscriber<? super T> subscriber) {
        return subscribe(subscriber);
    }

    /**
     * 请求在io线程执行的Observable，由调用方决定回调线程
     */
    public Observable<T> toObservable() {
        // Unlike scheduled(), there is no observeOn and no unsubscribeOn, and mode is ignored, so
        // results arrive on whatever thread the source emits on unless the caller adds observeOn.
        return observable.subscribeOn(Schedulers.io());
    }

    /**
     * 请求在io线程执行、结果回到主线程的Observable，调用方可再加重试等（报警页的上报）
     */
    public Observable<T> e() {
        return scheduled();
    }

    public Observable<T> getObservable() {
        return observable;
    }
}
