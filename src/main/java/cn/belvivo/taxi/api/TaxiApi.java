/*
 * Declares Retrofit endpoints. Every method is a form-encoded POST with the same header, its path
 * relative to the base address of the Retrofit client it is created with, and its answer wrapped
 * in BaseEntity and delivered as an RxJava 1 Observable. Typed answers map to ServiceType,
 * NearByCar, TaxiOrder and ShareTaxiOrderInfo. The city config, driver location and fee come back
 * as raw fastjson JSONObject for the caller to read.
 */
package cn.belvivo.taxi.api;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import cn.belvivo.taxi.DTO.NearByCar;
import cn.belvivo.taxi.DTO.ServiceType;
import cn.belvivo.taxi.DTO.ShareTaxiOrderInfo;
import cn.belvivo.taxi.DTO.TaxiOrder;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The taxi (出租车, business 3) calls of the taxi home: the city's taxi services and 立即计费 setting,
 * the cars near the start, the call, its call again and cancel, the user's unfinished orders; the
 * trip's driver position and what to share of it; the fee, its payment and the rating of the driver.
 */
public interface TaxiApi {

    @POST("taxi/queryCityConfig/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> queryCityConfig(@Field("cityCode") String cityCode);

    @POST("taxi/queryServiceTypes/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<ServiceType>>> queryServiceTypes(@Field("cityCode") String cityCode);

    /**
     * Takes both the city code and the ad code, like queryNearbyCars.
     */
    @POST("taxi/checkCityOpen/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> checkCityOpen(@Field("cityCode") String cityCode, @Field("adCode") String adCode);

    /**
     * Coordinates go as strings, under the field names lg and lt.
     */
    @POST("taxi/queryNearbyCars/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<NearByCar>>> queryNearbyCars(@Field("lg") String lg, @Field("lt") String lt,
                                                           @Field("cityCode") String cityCode, @Field("adCode") String adCode);

    /**
     * Each map entry becomes one form field, so the caller decides the whole request body.
     */
    @POST("taxi/callCar/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> callCar(@FieldMap Map<String, String> params);

    @POST("taxi/recallCar/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> recallCar(@Field("orderNo") String orderNo);

    @POST("taxi/cancelOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> cancelOrder(@Field("orderNo") String orderNo, @Field("cancelType") String cancelType);

    /**
     * bizNo is sent as an int, unlike the string fields elsewhere.
     */
    @POST("taxi/queryUnfinishedOrders/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<TaxiOrder>>> queryUnfinishedOrders(@Field("bizNo") int bizNo);

    @POST("taxi/queryOrderDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<TaxiOrder>> queryOrderDetail(@Field("orderNo") String orderNo);

    @POST("taxi/queryDriverLocation/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> queryDriverLocation(@Field("driverNo") String driverNo);

    @POST("taxi/queryShareInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<ShareTaxiOrderInfo>> queryShareInfo(@Field("orderNo") String orderNo);

    /**
     * stars is sent as a string, together with the driver being rated.
     */
    @POST("taxi/evaluate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> evaluate(@Field("orderNo") String orderNo, @Field("stars") String stars, @Field("driverNo") String driverNo);

    /**
     * The fee is calculated with the chosen coupon; pay sends the same couponId along with the
     * payment type.
     */
    @POST("taxi/calculateFee/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> calculateFee(@Field("orderNo") String orderNo, @Field("couponId") String couponId);

    @POST("taxi/pay/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> pay(@Field("orderNo") String orderNo, @Field("payType") String payType, @Field("couponId") String couponId);
}
