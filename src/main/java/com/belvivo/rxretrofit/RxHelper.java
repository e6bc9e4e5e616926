package com.belvivo.rxretrofit;

import rx.Observable;

/**
 * Runs a backend call as ApiCall does: requested on the io thread, answered on the main thread.
 */
public final class RxHelper {

    private RxHelper() {
    }

    public static <T> ApiCall<T> wrap(Observable<T> observable) {
        return ApiCall.wrap(observable);
    }
}
