/*
 * Implements the travel API calls for the finished-order page on top of an OrderApi client built
 * against the environment's base address. Each method adapts its arguments to that client and
 * wraps the call with wrapResult.
 */
package cn.belvivo.zy.product.over;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.over.fragment.TravelApi;
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.zy.api.OrderApi;

import com.alibaba.fastjson.JSONArray;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

public class OverModel extends TravelApi {

    private final OrderApi api;


    public OverModel() {
        // The client is created once per model and shared by every call below.
        api = RetrofitClient.getInstance()
                .create(EnvHelper.getBaseCap(), OrderApi.class);
    }


    @Override
    public ApiCall<BaseEntity<BillDetail>> getBillDetail(long orderNo) {
        // The order number is sent as a decimal string.
        return wrapResult(api.getBillDetail(orderNo + ""));
    }

    @Override
    public ApiCall<BaseEntity<TripInfo>> getTripInfo(long orderNo, String orderBizType) {
        // The container list is sent as a JSON array string:
        // ["over_car_container_id","over_item_container_id"].
        JSONArray container = new JSONArray();
        container.add("over_car_container_id");
        container.add("over_item_container_id");
        return wrapResult(api.queryJourneyWithContainers(orderNo, orderBizType, container.toJSONString()));
    }

    @Override
    public ApiCall<BaseEntity<VipOrder>> getVipOrder(long orderNo, int bizType) {
        // bizType is not passed on. The second query argument is an empty string.
        return wrapResult(api.queryTripOrderDetail(orderNo + "", ""));
    }

    @Override
    public ApiCall<BaseEntity<String>> cancelOrder(long orderNo) {
        // This forwards only the order number to api.toEvaluate.
        return wrapResult(api.toEvaluate(orderNo));
    }

    @Override
    public ApiCall<BaseEntity<String>> submitEvaluation(long orderNo, int orderType, String driverNo, String carLicense, String bestContent, int pingpp) {
        // All six values are passed through in the same order.
        return wrapResult(api.orderEvaluate(orderNo, orderType, driverNo, carLicense, bestContent, pingpp));
    }
}
