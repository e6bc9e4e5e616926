package cn.belvivo.aide.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.aide.entity.CallOrderEntity;
import cn.belvivo.aide.entity.CallOrderResEntity;
import cn.belvivo.aide.entity.EstimateParam;
import cn.belvivo.aide.entity.EstimatePriceEntity;
import cn.belvivo.aide.entity.InsuranceOrderEntity;
import cn.belvivo.aide.entity.RecentOrderEntity;
import cn.belvivo.aide.entity.NearbyDriversEntity;
import cn.belvivo.aide.entity.OrderCancelReasonEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;

/**
 * The errand pages' backend calls (AideService on the base host); each answers as an ApiCall the
 * page binds to its lifecycle.
 */
public final class OrderServer {

    private static AideService service;

    private OrderServer() {
    }

    private static synchronized AideService getService() {
        if (service == null) {
            service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), AideService.class);
        }
        return service;
    }

    /** The fields of a request entity as form fields; fields left null are not sent. */
    private static Map<String, String> toFields(Object entity) {
        Map<String, String> fields = new HashMap<>();
        JSONObject json = (JSONObject) JSON.toJSON(entity);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return fields;
    }

    public static ApiCall<BaseEntity<EstimatePriceEntity>> estimatePrice(EstimateParam param) {
        return ApiCall.create(getService().estimatePrice(toFields(param)));
    }

    public static ApiCall<BaseEntity<CallOrderResEntity>> callOrder(CallOrderEntity order) {
        return ApiCall.create(getService().callOrder(toFields(order)));
    }

    /** Calls again for an order whose dispatch ran out without a driver. */
    public static ApiCall<BaseEntity<CallOrderResEntity>> recallOrder(String orderNo) {
        return ApiCall.create(getService().recallOrder(orderNo));
    }

    public static ApiCall<BaseEntity<OrderDetailEntity>> queryOrderDetail(String orderNo) {
        return ApiCall.create(getService().queryOrderDetail(orderNo));
    }

    /** Same call as queryOrderDetail (the pay and service pages' name for it). */
    public static ApiCall<BaseEntity<OrderDetailEntity>> getOrderDetail(String orderNo) {
        return queryOrderDetail(orderNo);
    }

    /** Cancels an order no driver has taken yet: no reason is asked. */
    public static ApiCall<BaseEntity<String>> cancelOrder(String orderNo) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderNo", orderNo);
        return ApiCall.create(getService().cancelOrder(fields));
    }

    /** Cancels an order with the reason the user picked. */
    public static ApiCall<BaseEntity<String>> cancelOrder(String orderNo, String reasonCode) {
        Map<String, String> fields = new HashMap<>();
        fields.put("orderNo", orderNo);
        fields.put("reasonCode", reasonCode);
        return ApiCall.create(getService().cancelOrder(fields));
    }

    public static ApiCall<BaseEntity<OrderCancelReasonEntity>> getCancelReasons(String orderNo) {
        return ApiCall.create(getService().getCancelReasons(orderNo));
    }

    public static ApiCall<BaseEntity<NearbyDriversEntity>> queryNearbyDrivers(String cityCode, double lng, double lat) {
        return ApiCall.create(getService().queryNearbyDrivers(cityCode, lng, lat));
    }

    /** The user's errands under way and finished (the order list). */
    public static ApiCall<BaseEntity<RecentOrderEntity>> queryRecentOrders() {
        return ApiCall.create(getService().queryRecentOrders());
    }

    public static ApiCall<BaseEntity<List<InsuranceOrderEntity>>> queryInsuranceOrders() {
        return ApiCall.create(getService().queryInsuranceOrders());
    }
}
