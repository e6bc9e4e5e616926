/*
 * Builds the order Retrofit service and wraps its driver-choice call so the presenter gets an
 * ApiCall with a string body.
 */
package cn.belvivo.customer.product.home.predict.flight;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

import java.util.HashMap;

public class PredictApi {

    /**
     * Static, so each new instance replaces the service that all instances share.
     */
    private static OrderApi apiService;

    public PredictApi() {
        apiService = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), OrderApi.class);
    }

    private static <T> ApiCall<T> toResult(Observable<T> rxObservable) {
        return ApiCall.from(rxObservable);
    }

    public ApiCall<BaseEntity<String>> queryPredictData(HashMap<String, String> params) {
        // Prediction params go to the chooseDriverService endpoint.
        return toResult(apiService.chooseDriverService(params));
    }

}
