package cn.belvivo.aide.server;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import cn.belvivo.aide.entity.CallOrderResEntity;
import cn.belvivo.aide.entity.EstimatePriceEntity;
import cn.belvivo.aide.entity.InsuranceOrderEntity;
import cn.belvivo.aide.entity.RecentOrderEntity;
import cn.belvivo.aide.entity.NearbyDriversEntity;
import cn.belvivo.aide.entity.OrderCancelReasonEntity;
import cn.belvivo.aide.entity.OrderDetailEntity;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The errands' order calls (service passenger-help), as OrderServer makes them.
 */
public interface AideService {

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/estimatePrice/1.0")
    rx.Observable<BaseEntity<EstimatePriceEntity>> estimatePrice(@FieldMap Map<String, String> params);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/callOrder/1.0")
    rx.Observable<BaseEntity<CallOrderResEntity>> callOrder(@FieldMap Map<String, String> params);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/recallOrder/1.0")
    rx.Observable<BaseEntity<CallOrderResEntity>> recallOrder(@Field("orderNo") String orderNo);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryOrderDetail/1.0")
    rx.Observable<BaseEntity<OrderDetailEntity>> queryOrderDetail(@Field("orderNo") String orderNo);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/cancelOrder/1.0")
    rx.Observable<BaseEntity<String>> cancelOrder(@FieldMap Map<String, String> params);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryCancelReasons/1.0")
    rx.Observable<BaseEntity<OrderCancelReasonEntity>> getCancelReasons(@Field("orderNo") String orderNo);

    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("passenger-help/queryNearbyDrivers/1.0")
    rx.Observable<BaseEntity<NearbyDriversEntity>> queryNearbyDrivers(@Field("cityCode") String cityCode,
            @Field("lng") double lng, @Field("lat") double lat);

    @Headers({"e:1"})
    @POST("passenger-help/queryRecentOrders/1.0")
    rx.Observable<BaseEntity<RecentOrderEntity>> queryRecentOrders();

    @Headers({"e:1"})
    @POST("passenger-help/queryInsuranceOrders/1.0")
    rx.Observable<BaseEntity<List<InsuranceOrderEntity>>> queryInsuranceOrders();
}
