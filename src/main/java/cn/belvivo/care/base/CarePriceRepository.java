/*
 * Wraps CareApi calls as ApiCall objects for price estimates and order requests. The constructor
 * builds two CareApi services from different EnvHelper endpoints. Each method passes its parameter
 * map unchanged to one service call and returns the result through toApiCall.
 */
package cn.belvivo.care.base;

import cn.belvivo.care.api.CareApi;
import cn.belvivo.care.model.CareEstimatePriceInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public class CarePriceRepository {

    /**
     * These fields are static, so each new instance rebuilds both services and replaces the ones
     * used by every existing instance.
     */
    private static CareApi priceApi;
    private static CareApi secondaryPriceApi;

    public CarePriceRepository() {
        priceApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CareApi.class);
        secondaryPriceApi = RetrofitClient.getInstance().createService(EnvHelper.getUploadCap(), CareApi.class);
    }

    private static <T> ApiCall<T> toApiCall(Observable<T> observable) {
        return ApiCall.from(observable);
    }

    public ApiCall<BaseEntity<CareEstimatePriceInfo>> fetchEstimatePrice(HashMap<String, String> fetchParams) {
        return toApiCall(priceApi.commonEstimatePrice(fetchParams));
    }

    public ApiCall<BaseEntity<String>> queryOrderStatus(HashMap<String, String> orderFetchParams) {
        return toApiCall(priceApi.callDemand(orderFetchParams));
    }

    public ApiCall<BaseEntity<String>> submitOrder(Map<String, Object> params) {
        return toApiCall(priceApi.payCallDemand(params));
    }

    /**
     * This call goes to the second service, built from the upload endpoint, unlike the other three
     * calls.
     */
    public ApiCall<BaseEntity<String>> queryDriverStatus(Map<String, String> polylineParams) {
        return toApiCall(secondaryPriceApi.savePolyline(polylineParams));
    }
}
