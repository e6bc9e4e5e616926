/*
 * Lazily builds one Retrofit service proxy, shared by every subclass, using double-checked locking
 * on the volatile cachedService field.
 */
package belvivo.sdk.faceverify.service;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

public class ApiProvider {

    protected static volatile Object cachedService;

    protected static <T> ApiCall<T> wrapRequest(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * The first call fixes the cached proxy; later calls return it whatever baseUrl or
     * serviceClass they pass.
     */
    protected static <T> T getService(String baseUrl, Class<T> serviceClass) {
        if (cachedService == null) {
            synchronized (ApiProvider.class) {
                if (cachedService == null) {
                    cachedService = RetrofitClient.getInstance().createService(baseUrl, serviceClass);
                }
            }
        }
        return (T) cachedService;
    }

}
