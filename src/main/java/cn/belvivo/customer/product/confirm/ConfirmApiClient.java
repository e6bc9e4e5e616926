/*
 * Wraps OrderApi requests for the confirm page into ApiCall objects that callers bind and
 * subscribe to. The constructor builds two Retrofit clients, one on the base host and one on the
 * upload host. Every method forwards its parameters to one OrderApi call and passes the resulting
 * Observable through toResponse. A ConfirmApiClient must be constructed before any method is used,
 * since the clients live in static fields.
 */
package cn.belvivo.customer.product.confirm;

import cn.belvivo.customer.model.PoiCheckResult;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.order.api.OrderApi;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class ConfirmApiClient {
    /**
     * Static, so every instance shares whichever pair of clients the latest constructor call
     * created.
     */
    private static OrderApi api;
    /**
     * Client on the upload host; only queryCrossSell goes through it.
     */
    private static OrderApi backupApi;

    public ConfirmApiClient() {
        api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), OrderApi.class);
        backupApi = RetrofitClient.getInstance().create(EnvHelper.getUploadCap(), OrderApi.class);
    }

    /**
     * Single point where each Observable becomes an ApiCall, so the caller can bind it to a
     * lifecycle before subscribing.
     */
    private static <T> ApiCall<T> toResponse(Observable<T> observable) {
        return ApiCall.wrap(observable);
    }

    public ApiCall<BaseEntity<String>> purchaseCoupon(HashMap<String, String> params) {
        return toResponse(api.applyOrderPre(params));
    }

    public ApiCall<BaseEntity<String>> cancelRouteCollect(HashMap<String, String> params) {
        return toResponse(api.cancelCollectRoute(params));
    }

    public ApiCall<BaseEntity<PoiCheckResult>> checkPoi(HashMap<String, Object> params) {
        return toResponse(api.checkPoi(params));
    }

    public ApiCall<BaseEntity<String>> collectRoute(HashMap<String, String> params) {
        return toResponse(api.collectRoute(params));
    }

    public ApiCall<BaseEntity<CommonEstimatePriceInfo>> fetchEstimatePrice(Map<String, String> params) {
        // Retrofit refuses a null field value: a value the page has not set is left out.
        params.values().removeIf(java.util.Objects::isNull);
        return toResponse(api.queryCommonEstimatePrice(params));
    }

    public ApiCall<BaseEntity<String>> queryConfirmDialog(HashMap<String, String> params) {
        return toResponse(api.queryCommonPopUpDynamic(params));
    }

    public ApiCall<BaseEntity<String>> queryPriceDetail(HashMap<String, String> params) {
        // Drops null values from the caller's own map, so the caller sees the removal too.
        params.values().removeIf(java.util.Objects::isNull);
        return toResponse(api.genericCallDemand(params));
    }

    public ApiCall<BaseEntity<String>> queryActivityInfo(Map<String, Object> params) {
        return toResponse(api.genericPayCallDemand(params));
    }

    public ApiCall<BaseEntity<String>> queryBubbleActivity(HashMap<String, Object> params) {
        return toResponse(api.queryAggregationPriority(params));
    }

    public ApiCall<BaseEntity<String>> queryTimeAndDistance(String key, String abVersion, String demandNo) {
        // demandNo is placed into the JSON text as is, so demandNo D1 gives {"demandNo":"D1"}; it
        // is sent with the fixed key travel_t_timeAndDistance, the current time in milliseconds
        // and "timeSlice".
        String methodParam = String.format("{\"demandNo\":\"%s\"}", demandNo);
        return toResponse(api.queryAbTestWithCutTime(key, abVersion, "travel_t_timeAndDistance",
                methodParam, System.currentTimeMillis(), "timeSlice"));
    }

    public ApiCall<BaseEntity<String>> queryCommonConfig(Map<String, String> params) {
        // Same null removal as fetchEstimatePrice, applied to the caller's map.
        params.values().removeIf(java.util.Objects::isNull);
        return toResponse(api.queryCommonMsgBar(params));
    }

    public ApiCall<BaseEntity<ThanksFeeConfig>> queryThanksFeeConfig(String cityCode, int orderType) {
        return toResponse(api.queryThanksFeeConfig(cityCode, orderType));
    }

    public ApiCall<BaseEntity<String>> queryRecommendInfo(Map<String, String> params) {
        return toResponse(api.queryUncheckZhongyue(params));

    }

    public ApiCall<BaseEntity<String>> queryCrossSell(Map<String, String> params) {
        // Goes to backupApi, not api, through its savePolyline call.
        return toResponse(backupApi.savePolyline(params));

    }

    public ApiCall<BaseEntity<String>> queryTripCheck(HashMap<String, String> params) {
        return toResponse(api.saveUserSecondDragPickupSpot(params));
    }

    public ApiCall<BaseEntity<String>> queryHighlight(HashMap<String, String> params) {
        return toResponse(api.updateVipCustomized(params));
    }
}
