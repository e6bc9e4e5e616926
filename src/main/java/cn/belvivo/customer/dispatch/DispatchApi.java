package cn.belvivo.customer.dispatch;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.customer.model.DemandState;
import cn.belvivo.customer.model.QueueInfoOfDemand;
import cn.belvivo.customer.model.UnFinishOrderInfo;
import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

/**
 * Requests of the special-car dispatch page. Like the product dispatch api, each method is named
 * for what the page does with it and forwards to the OrderApi request that serves it; arguments
 * go to that request in the order they are given.
 */
public class DispatchApi {

    private final OrderApi api;

    public DispatchApi() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    /** The trip order of a bill number. */
    public ApiCall<BaseEntity<VipOrder>> getVipOrder(String orderNo) {
        return ApiCall.wrap(api.queryTripOrderDetail(orderNo));
    }

    /** The order detail of the special-car business (biz 1). */
    public ApiCall<BaseEntity<VipOrder>> getOrderBrief(String orderNo) {
        return ApiCall.wrap(api.queryOrderDetail(orderNo, 1));
    }

    /** Keeps calling for the order; the failure codes tell the page where to go. */
    public ApiCall<BaseEntity<String>> getDispatchOrderNo(String orderNo) {
        return ApiCall.wrap(api.continueCall(orderNo));
    }

    /** Revokes the order by its order number. */
    public ApiCall<BaseEntity<String>> createDispatch(HashMap<String, String> params) {
        return ApiCall.wrap(api.revokeOrder(params));
    }

    /** Calls again for a demand that is still unfinished. */
    public ApiCall<BaseEntity<UnFinishOrderInfo>> getUnfinishedOrder(String demandNo) {
        return ApiCall.wrap(api.continueCallDemand(demandNo));
    }

    /** Cancels the demand by its demand number. */
    public ApiCall<BaseEntity<String>> submitParams(HashMap<String, String> params) {
        return ApiCall.wrap(api.cancelDemand(params));
    }

    /** The highest dispatch fee of the call, with its description and status. */
    public ApiCall<BaseEntity<String>> queryDispatchFee(String callNo, String demandNo, String orderNo) {
        return ApiCall.wrap(api.queryMaxScheduleFeePhase(callNo, demandNo, orderNo));
    }

    /** Answers the dispatch (schedule) offer. */
    public ApiCall<BaseEntity<String>> cancelDemand(int acceptType, String demandNo, int result) {
        return ApiCall.wrap(api.respondSchedule(acceptType, demandNo, result));
    }

    /** Joins the queue cut line; the answer carries the new rank and the cut-line info. */
    public ApiCall<BaseEntity<String>> updateCallState(int callType, String orderNo, String demandNo) {
        return ApiCall.wrap(api.joinOrderQueueCutLine(callType, orderNo, demandNo));
    }

    public ApiCall<BaseEntity<DemandState>> getDemandState(String demandNo) {
        return ApiCall.wrap(api.queryDemandState(demandNo));
    }

    /** Asks for priority dispatch of the order. */
    public ApiCall<BaseEntity<String>> cancelCall(String orderNo) {
        return ApiCall.wrap(api.priorityDispatch(orderNo));
    }

    /** The queue rank of the order and whether it may cut the line. */
    public ApiCall<BaseEntity<String>> updateDemand(String orderNo, int bizType, int needCheckCutLine,
                                                    String cityCode) {
        return ApiCall.wrap(api.queryOrderRankAndCheckCutLineQualify(bizType, orderNo, needCheckCutLine,
                cityCode));
    }

    /** Estimates the rank the order would get at the given start; the answer carries its tip. */
    public ApiCall<BaseEntity<String>> reportLocation(int bizType, String cityCode, int serviceType,
                                                      double lng, double lat) {
        return ApiCall.wrap(api.estimateSuspectRank(bizType, cityCode, serviceType, lng, lat));
    }

    /** The queue of every order of the demand, in the current city. */
    public ApiCall<BaseEntity<QueueInfoOfDemand>> getQueueInfo(String orderNo, String demandNo) {
        return ApiCall.wrap(api.queryDemandRankInfo(demandNo, 0, AppSettings.getBestCityCode()));
    }

    /** Calls more service types for the demand at the same time. */
    public ApiCall<BaseEntity<String>> submitMap(HashMap<String, String> params) {
        return ApiCall.wrap(api.genericCallMoreServiceType(params));
    }
}
