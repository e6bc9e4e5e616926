/*
 * A small Retrofit facade for the commute-setting endpoints of OrderApi, where each method
 * forwards its parameter map to one endpoint and wraps the returned Observable in an ApiCall. The
 * OrderApi client sits in a static field that the constructor builds against
 * EnvHelper.getBaseCap(), so all instances share whichever client was built last.
 */
package cn.belvivo.customer.product.commute;

import cn.belvivo.customer.model.CommuteCar;
import cn.belvivo.customer.model.CommuteInfo;
import cn.belvivo.order.api.OrderApi;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class CommuteApi {
    private static OrderApi api;

    public CommuteApi() {
        // Runs on each construction and replaces the shared static client.
        api = RetrofitClient.getInstance().createApi(EnvHelper.getBaseCap(), OrderApi.class);
    }

    /**
     * Keeps the wrapping in one place so every endpoint returns the same ApiCall shape.
     */
    private static <T> ApiCall<T> wrapObservable(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * Saves the settings as the user's configuration; the parameter map is passed through unchanged.
     */
    public ApiCall<BaseEntity<String>> saveCommuteSetting(Map<String, String> param) {
        return wrapObservable(api.insertOrUpdate(param));
    }
    public ApiCall<BaseEntity<CommuteInfo>> queryCommuteInfo(Map<String, String> param) {
        return wrapObservable(api.queryConfigurationInfo(param));
    }

    public ApiCall<BaseEntity<List<CommuteCar>>> queryCommuteCars(Map<String, String> param) {
        return wrapObservable(api.queryCallTypeConfig(param));
    }

    /**
     * Uses the same insertOrUpdate endpoint as saveCommuteSetting, so the contents of the map
     * decide what the server does.
     */
    public ApiCall<BaseEntity<String>> cancelCommute(Map<String, String> params) {
        return wrapObservable(api.insertOrUpdate(params));
    }
}
