/*
 * Thin client for the rating endpoints: each call goes through a CancelApiService bound to the
 * base address from EnvHelper, and is wrapped into an ApiCall that callers bind to a lifecycle and
 * subscribe to.
 */
package cn.belvivo.external.module.rate;

import cn.belvivo.external.api.CancelApiService;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import rx.Observable;

public class RateApi {

    private CancelApiService api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), CancelApiService.class);

    private static <T> ApiCall<T> wrap(Observable<T> rxObservable) {
        return ApiCall.from(rxObservable);
    }

    /**
     * 获取评价简报
     */
    public ApiCall<BaseEntity<String>> getRateDetail(String orderNo) {
        // The response body is a raw string, which RatePresenter converts into BaseRateContent.
        return wrap(api.orderToEvaluate(orderNo));
    }

    public ApiCall<BaseEntity<String>> submitRate(String orderNo, int star, String satisfied, String content, String phone) {
        return wrap(api.evaluateOrder(orderNo, star, satisfied, content, phone));
    }
}
