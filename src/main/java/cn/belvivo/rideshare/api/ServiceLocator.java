package cn.belvivo.rideshare.api;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

/**
 * Base of RideshareApi2: hands out a service interface on the app's cap host, and the ApiCall its
 * calls are wrapped in.
 */
public class ServiceLocator {

    protected static <T> T getService(Class<T> service) {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), service);
    }

    protected static <T> ApiCall<T> wrapObservable(Observable<T> observable) {
        return ApiCall.create(observable);
    }
}
