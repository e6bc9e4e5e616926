/*
 * Supplies one shared Observable whose subscribe callback does nothing, so a subscriber gets no
 * item, error or completion. It is built on the first call and the same instance is returned
 * afterwards.
 */
package belvivo.sdk.realtime.fallback;

import com.belvivo.rxretrofit.BaseEntity;

import rx.Observable;
import rx.Subscriber;

public class FallbackObservable {
    private static Observable<BaseEntity<String>> cached = null;

    // Never emits; returned when the required request parameters are missing.
    public static Observable<BaseEntity<String>> getFallback() {
        if (cached == null) {
            cached = Observable.create(new Observable.OnSubscribe<BaseEntity<String>>() {
                @Override
                public void call(Subscriber<? super BaseEntity<String>> subscriber) {

                }
            });
        }
        return cached;
    }
}
