/*
 * Wraps the in-service order endpoints: order details, bill information and driver location come
 * from CancelApiService, and the driver action menu comes from the common TravelApi. Both services
 * are created in the constructor against the same base address from EnvHelper. Every method
 * returns an ApiCall that the caller then subscribes or executes.
 */
package cn.belvivo.external.module.service;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.external.api.CancelApiService;
import cn.belvivo.external.model.api.ApiDriverLocation;
import cn.belvivo.external.model.api.ApiOrder;
import cn.belvivo.external.model.api.ApiServiceBillInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import rx.Observable;

public class ServiceApi {
    private TravelApi commonApi;
    private CancelApiService orderApi;

    public ServiceApi() {
        orderApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), CancelApiService.class);
        commonApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
    }

    private static <T> ApiCall<T> wrap(Observable<T> rxObservable){
        return ApiCall.from(rxObservable);
    }

    public ApiCall<BaseEntity<ApiOrder>> getOrder(String orderNo) {
        return wrap(orderApi.queryOrderInfoInService(orderNo));
    }

    public ApiCall<BaseEntity<ApiServiceBillInfo>> getBillInfo(String orderNo) {
        return wrap(orderApi.queryBillInfoInService(orderNo));
    }


    public ApiCall<BaseEntity<ApiDriverLocation>> getDriverLocation(String orderNo) {
        return wrap(orderApi.queryDriverLocation(orderNo));
    }

    /**
     * 服务中操作
     */
    public ApiCall<BaseEntity<String>> postOrderAction(String orderNo, String dispatchId, int showTime, int useExtra, String token) {
        // The trailing argument is fixed at 1. The response is the menu as a JSON string, which
        // ServicePresenter parses.
        return wrap(commonApi.getJourneyCardInfo(orderNo, dispatchId, showTime, useExtra, token, 1));
    }

}
