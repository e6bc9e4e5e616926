/*
 * Base for order repositories: each construction reassigns the static OrderApi, so all subclasses
 * share the most recently created service, and toRxResult wraps Rx observables as ApiCalls.
 */
package cn.belvivo.b.repository;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

public abstract class BaseRepository {

    protected static OrderApi api;

    public BaseRepository() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    protected static <T> ApiCall<T> toRxResult(rx.Observable<T> rxObservable) {
        return ApiCall.create(rxObservable);
    }
}
