/*
 * Thin request layer for the lost-item dispatch screen. It builds one Retrofit service for the
 * order API against the environment's base address and wraps each call's Rx observable in an
 * ApiCall, so the presenter can bind and subscribe to it.
 */
package cn.belvivo.customer.product.lost.dispatch;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

public class LostItemDispatchApi {
    /**
     * Built once per instance from the shared Retrofit client, so every call made through this
     * object uses the same service.
     */
    private final OrderApi apiService = RetrofitClient.getInstance()
            .createService(EnvHelper.getBaseCap(), OrderApi.class);

    protected static <T> ApiCall<T> wrapObservable(rx.Observable<T> observable) {
        ApiCall<T> call = ApiCall.create(observable);
        return call;
    }



    /**
     * Sends the caller's parameter map unchanged to the cancel endpoint; signing and field filling
     * are left to the caller.
     */
    public ApiCall<BaseEntity<String>> cancelOrder(HashMap<String, String> params) {
        return wrapObservable(apiService.cancelDemand(params));
    }


    public ApiCall<BaseEntity<String>> queryDemandDetail(String demandNo) {
        return wrapObservable(apiService.queryDemandDynamicDetail(demandNo));
    }




}
