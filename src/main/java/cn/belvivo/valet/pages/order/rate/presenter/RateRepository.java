/*
 * Builds the rating requests on ValetOrderService, which is created once per repository from the
 * environment base address. Each Rx Observable is wrapped as an ApiCall so that callers can bind
 * it to a lifecycle and subscribe.
 */
package cn.belvivo.valet.pages.order.rate.presenter;

import cn.belvivo.valet.api.ValetOrderService;
import cn.belvivo.valet.model.api.ApiRateInfo;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

import rx.Observable;

public class RateRepository {
    private ValetOrderService rateApi;

    public RateRepository() {
        // The service is created against EnvHelper.getBaseCap(), so requests go to the current
        // environment's base address.
        rateApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), ValetOrderService.class);
    }

    /**
     * Adapts a Retrofit Observable into the ApiCall type the presenter subscribes to.
     */
    private static <T> ApiCall<T> wrap(Observable<T> rxObservable) {
        return ApiCall.from(rxObservable);
    }

    public ApiCall<BaseEntity<List<ApiRateInfo>>> getRateList(int orderType, int rateType) {
        return wrap(rateApi.getEvaluateLabels(orderType, rateType));
    }

    public ApiCall<BaseEntity<String>> submitRate(String orderNo, int rateType, String tag, String comment, String orders) {
        // The last argument is passed to evaluateDriver unchanged, in the position after the
        // comment.
        return wrap(rateApi.evaluateDriver(orderNo, rateType, tag, comment, orders));
    }
}
