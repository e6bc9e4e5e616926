package cn.belvivo.autodrive.module.base;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

/**
 * Base of the self-driving models: the Retrofit service of an api class against the base cap host,
 * a second one with a 3-second timeout, and the wrapping of a call's observable.
 */
public class BaseModel {

    protected static <T> T server(Class<T> api) {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), api);
    }

    protected static <T> T server3s(Class<T> api) {
        return RetrofitClient.getInstance().withTimeout(3).createService(EnvHelper.getBaseCap(), api);
    }

    protected static <T> ApiCall<T> proxy(Observable<T> observable) {
        return ApiCall.create(observable);
    }
}
