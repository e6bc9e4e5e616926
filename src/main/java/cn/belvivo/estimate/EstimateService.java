/*
 * Creates OrderApi Retrofit proxies from RetrofitClient against the base addresses given by
 * EnvHelper, and exposes three form-parameter calls. Each call wraps the proxy's Observable in an
 * ApiCall, so callers can bind a lifecycle before subscribing. The proxies are static, so each new
 * EstimateService replaces them for every instance.
 */
package cn.belvivo.estimate;

import belvivo.sdk.strategy.base.service.dto.CaocaoPolicySwitch;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.order.api.OrderApi;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class EstimateService {
    /**
     * Set only by the constructor and shared by all instances; every call below goes through this
     * proxy.
     */
    private static OrderApi pickupSpotApi;
    private static OrderApi pickupSpotApiAlt;

    public EstimateService() {
        pickupSpotApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), OrderApi.class);
        pickupSpotApiAlt = RetrofitClient.getInstance().create(EnvHelper.getUploadCap(), OrderApi.class);
    }

    private static <T> ApiCall<T> wrap(Observable<T> rxObservable) {
        return ApiCall.of(rxObservable);
    }

    /**
     * Sends the params to recommendCaocaoPolyline and returns its string payload.
     */
    public ApiCall<BaseEntity<String>> getConfigValue(HashMap<String, String> params) {
        return wrap(pickupSpotApi.recommendCaocaoPolyline(params));
    }

    public ApiCall<BaseEntity<List<CaocaoPolicySwitch>>> getPolicySwitches(HashMap<String, String> params) {
        return wrap(pickupSpotApi.queryCaocaoPolicy(params));
    }

    public ApiCall<BaseEntity<EstimateResponse>> getEstimate(HashMap<String, String> params) {
        return wrap(pickupSpotApi.estimatePrice(params));
    }


}
