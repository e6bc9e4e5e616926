package cn.belvivo.common.utils;

import rx.Observable;

/**
 * Stands for a request that does not need to be sent again because the server already has the
 * data: it completes at once without emitting.
 */
public class CachedObservable {

    public static <T> Observable<T> getObservable() {
        return Observable.empty();
    }
}
