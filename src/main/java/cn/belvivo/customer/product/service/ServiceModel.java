/*
 * Data access for the in-service page. The constructor creates an OrderApi and a TravelApi
 * Retrofit service on EnvHelper's base URL. Each public method forwards its arguments to one
 * endpoint of those services and turns the returned rx Observable into an ApiCall through wrap.
 * The only state the class holds is these two services, so the methods can be called in any order.
 */
package cn.belvivo.customer.product.service;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.customer.model.CarpoolServiceOrder;
import cn.belvivo.customer.model.WaitInfo;
import cn.belvivo.order.api.OrderApi;
import cn.belvivo.vip.DTO.TripServiceInfo;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceModel {
    private OrderApi orderApi;
    private TravelApi commonApi;

    public ServiceModel() {
        orderApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
        commonApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    /**
     * The single conversion point, so every method returns the same ApiCall type.
     */
    private static <T> ApiCall<T> wrap(rx.Observable<T> observable){
        return ApiCall.from(observable);
    }

    public ApiCall<BaseEntity<CancelInfo>> getCancelInfo(String orderId) {
        return wrap(orderApi.queryCancelInfo(orderId));
    }

    public ApiCall<BaseEntity<List<DriverMenu>>> getDriverMenus(String orderNo, String driverNo, int serviceStatus, int bizNo, String passengerPhone) {
        // Appends a fixed trailing argument of 1 to the caller's values.
        return wrap(commonApi.getJourneyDriverMenus(orderNo, driverNo, serviceStatus, bizNo, passengerPhone, 1));
    }


    public ApiCall<BaseEntity<TripServiceInfo>> getTripService(HashMap map) {
        return wrap(orderApi.queryMidPoints(map));
    }


    public ApiCall<BaseEntity<String>> submitEvaluation(HashMap<String, String> map) {
        return wrap(orderApi.queryCommonMsgBar(map));
    }

    public ApiCall<BaseEntity<String>> getWeatherBubble(String cityCode, String cityId, String orderNo) {
        // String.format inserts orderNo as is into the JSON. For example, orderNo "123" gives
        // {"displayScene":"journeyBubble","orderNo":"123"}, sent together with the scene key
        // "travel_u_weather".
        return wrap(orderApi.queryAbTestForScene(cityCode, cityId, "travel_u_weather", String.format("{\"displayScene\":\"journeyBubble\",\"orderNo\":\"%s\"}", orderNo)));
    }

    /**
     * @param orderNo 订单号
     */
    public ApiCall<BaseEntity<String>> updateOrderStatus(String orderNo, int status,String location) {
        // status and location are passed through unchanged with the order number.
        return wrap(orderApi.queryLocationOfLastRelayOrder(orderNo, status,location));
    }


    /**
     * 上报位置信息
     * @param orderNo      订单号
     * @param latitude     纬度
     * @param longitude    经度
     */
    public ApiCall<BaseEntity<String>> reportLocation(int status, String orderNo, String extra, double latitude, double longitude) {
        // Arguments are passed through in the same order they are received: status, order number,
        // extra, latitude, longitude.
        return wrap(orderApi.uploadTrack(status, orderNo, extra, latitude, longitude));
    }


    public ApiCall<BaseEntity<String>> getUserInfo(HashMap<String, String> map) {
        return wrap(orderApi.addZhuancheHabit(map));
    }

    public ApiCall<BaseEntity<WaitInfo>> getWaitInfo(String orderNo) {
        return wrap(orderApi.queryWaitFee(orderNo));
    }

    public ApiCall<BaseEntity<CommonPopUpInfo>> getPopUpInfo(HashMap<String, String> data) {
        return wrap(orderApi.queryCommonPopUp(data));
    }

    public ApiCall<BaseEntity<VipOrder>> getVipOrder(String orderNo) {
        // Requests the order detail with a fixed second argument of 1.
        return wrap(orderApi.queryOrderDetail(orderNo, 1));
    }

    public ApiCall<BaseEntity<String>> submitRemark(Map<String, String> map) {
        return wrap(orderApi.checkSelectPath(map));
    }

    public ApiCall<BaseEntity<List<CarpoolServiceOrder>>> getCarpoolOrders(String orderNo) {
        return wrap(orderApi.queryCarPoolOrders(orderNo));
    }


}
