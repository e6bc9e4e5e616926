/*
 * Serves as the base for travel network calls. It holds one Retrofit service of the network-layer
 * TravelApi interface and turns each of that service's rx Observables into an ApiCall through
 * wrapResult. Five calls are left abstract for subclasses. Each remaining method passes its
 * arguments unchanged to one service method and wraps the result, so what a method fetches is set
 * by the service method it calls. Callers get an ApiCall back and deal with the BaseEntity result
 * themselves.
 */
package cn.belvivo.common.over.fragment;

import cn.belvivo.common.travel.model.AggregationResult;
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.order.VipOrder;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TravelApi {
    /**
     * Built once for each TravelApi instance at construction, using the base address
     * EnvHelper.getBaseCap() returns at that moment. Later changes to that address do not reach an
     * existing instance.
     */
    public final cn.belvivo.common.network.api.TravelApi apiService = RetrofitClient.getInstance()
            .createService(EnvHelper.getBaseCap(), cn.belvivo.common.network.api.TravelApi.class);

    /**
     * Every concrete method below goes through this one adapter, so changing it changes how all of
     * their results are delivered.
     */
    protected static <T> ApiCall<T> wrapResult(rx.Observable<T> rxObservable) {
        return ApiCall.create(rxObservable);
    }

    /**
     * Subclasses must supply these five order-keyed calls; TravelApi gives no default for them.
     */
    public abstract ApiCall<BaseEntity<BillDetail>> getBillDetail(long orderNo);
    public abstract ApiCall<BaseEntity<TripInfo>> getTripInfo(long orderNo, String token);
    public abstract ApiCall<BaseEntity<VipOrder>> getVipOrder(long orderNo, int displayEvaluate);
    public abstract ApiCall<BaseEntity<String>> cancelOrder(long orderNo);
    public abstract ApiCall<BaseEntity<String>> submitEvaluation(
            long orderNo,
            int evaluateRate,
            String remark,
            String evaluateItem,
            String sign,
            int quickRate
    );

    public ApiCall<BaseEntity<String>> queryOrderPayInfo(Map<String, String> payload) {
        return wrapResult(apiService.cancelCollectDriver(payload));
    }

    /**
     * Takes a HashMap rather than a Map, as do queryBillInfo and queryCouponList, so callers of
     * these three must pass a HashMap.
     */
    public ApiCall<BaseEntity<String>> queryTripStatus(HashMap<String, String> payload) {
        return wrapResult(apiService.cancelCollectRoute(payload));
    }

    public ApiCall<BaseEntity<String>> queryCarPosition(Map<String, String> payload) {
        return wrapResult(apiService.collectDriver(payload));
    }

    public ApiCall<BaseEntity<String>> queryBillInfo(HashMap<String, String> payload) {
        return wrapResult(apiService.collectRoute(payload));
    }

    public ApiCall<BaseEntity<String>> queryCouponList(HashMap<String, String> payload) {
        return wrapResult(apiService.fetchCommonPopUpDynamic(payload));
    }

    /**
     * Takes the order number as a String and forwards it with the token, unlike the abstract
     * calls, which take a long.
     */
    public ApiCall<BaseEntity<String>> queryDriverDetail(String orderNo, String token) {
        return wrapResult(apiService.acquireFlight(orderNo, token));
    }

    public ApiCall<BaseEntity<String>> queryRemark(String orderNo) {
        return wrapResult(apiService.queryAllOrderRewardRecord(orderNo));
    }

    public ApiCall<BaseEntity<String>> queryServiceFee(Map<String, String> payload) {
        return wrapResult(apiService.fetchCommonMsgBarDetail(payload));
    }

    public ApiCall<BaseEntity<String>> queryPayResult(Map<String, String> payload) {
        return wrapResult(apiService.queryPopUpAggregation(payload));
    }

    /**
     * The only concrete call whose payload map holds Object values and whose result is typed
     * (AggregationResult); the others yield BaseEntity<String>.
     */
    public ApiCall<BaseEntity<AggregationResult>> queryAggregation(Map<String, Object> payload) {
        return wrapResult(apiService.queryBpsAggregationPriority(payload));
    }

    public ApiCall<BaseEntity<String>> queryRefundStatus(Map<String, String> payload) {
        return wrapResult(apiService.queryCollectRouteStatus(payload));
    }

    public ApiCall<BaseEntity<List<DriverMenu>>> queryDriverMenu(String productId, String gpsType, int isSaj, int serviceType, String orderNo) {
        // The last argument to getJourneyDriverMenus is fixed at 1, so callers cannot choose it.
        return wrapResult(apiService.getJourneyDriverMenus(productId, gpsType, isSaj, serviceType, orderNo, 1));
    }

    public ApiCall<BaseEntity<String>> queryInvoiceInfo(Map<String, String> payload) {
        return wrapResult(apiService.acquirePageElementAndCoupons(payload));
    }

    public ApiCall<BaseEntity<String>> queryRating(Map<String, String> payload) {
        return wrapResult(apiService.receiveReward(payload));
    }
}
