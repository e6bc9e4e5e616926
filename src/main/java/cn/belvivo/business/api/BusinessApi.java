package cn.belvivo.business.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import cn.belvivo.business.dto.response.Airport;
import cn.belvivo.business.dto.response.BillDetail;
import cn.belvivo.business.dto.response.BusinessTripJouryInfo;
import cn.belvivo.business.dto.response.CallCarDTO;
import cn.belvivo.business.dto.response.CancelReason;
import cn.belvivo.business.dto.response.DriverLocation;
import cn.belvivo.business.dto.response.Drivers;
import cn.belvivo.business.dto.response.EstimatePriceList;
import cn.belvivo.business.dto.response.EvaluateTags;
import cn.belvivo.business.dto.response.FlyInfo;
import cn.belvivo.business.dto.response.OnGoingOrders;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.dto.response.RecomendInfo;
import cn.belvivo.business.dto.response.ServiceType;
import cn.belvivo.business.dto.response.UpmsPermissionDto;
import cn.belvivo.business.dto.response.UpmsSituations;
import cn.belvivo.business.dto.response.UserCompanies;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The official-car (绿色公务, business 2) calls of its pages: the reasons to cancel an order and the
 * cancel, the airports of a city, the flights of a number on a day, an order, the limits of a
 * car-use situation.
 */
public interface BusinessApi {

    @POST("os/queryCancelReasons/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CancelReason[]>> queryCancelReasons(@Field("orderBiz") int orderBiz);

    @POST("os/cancelOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> cancelOrder(@Field("orderNo") String orderNo, @Field("cancelReason") String cancelReason,
                                               @Field("cancelCode") String cancelCode);

    @POST("os/queryAirports/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<Airport>>> queryAirports(@Field("cityCode") String cityCode);

    @POST("os/queryFlights/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<FlyInfo>>> queryFlights(@Field("flightNo") String flightNo, @Field("flightDate") String flightDate);

    @POST("os/queryOrderDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<OrderDetails>> queryOrderDetail(@Field("orderNo") String orderNo);

    @POST("os/querySituationPermission/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UpmsPermissionDto>> querySituationPermission(@Field("situationId") int situationId);

    /** The companies the user may call official cars for, and the user's real name. */
    @POST("os/queryUserCompanies/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UserCompanies>> queryUserCompanies(@Field("userId") String userId);

    /** The car-use situations of the user's company, each with its rule, and the cost center. */
    @POST("os/querySituations/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UpmsSituations>> querySituations(@Field("orderBiz") int orderBiz);

    /** The user's official-car orders not yet finished. */
    @POST("os/queryOngoingOrders/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<OnGoingOrders>> queryOngoingOrders(@Field("orderBiz") int orderBiz);

    /** Whether a use time is allowed by the rule of the situation. */
    @POST("os/checkUseTime/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> checkUseTime(@Field("ruleId") int ruleId, @Field("useTime") long useTime);

    /** The free cars (of a car type; null: any) near a start, and the minutes the nearest needs to get there. */
    @POST("os/queryNearDrivers/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<Drivers>> queryNearDrivers(@Field("lat") double lat, @Field("lng") double lng,
                                                     @Field("cityCode") String cityCode, @Field("serviceType") String serviceType);

    /** Calls again for an order no car took in time: the new order and how long to wait. */
    @POST("os/recallCar/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CallCarDTO>> recallCar(@Field("orderNo") String orderNo);

    /** The recommended boarding spots near a start. */
    @POST("os/queryHotPoints/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<RecomendInfo>> queryHotPoints(@Field("lat") double lat, @Field("lng") double lng,
                                                        @Field("cityCode") String cityCode);

    /**
     * Calls an official car: the situation and its rule, the order and car type, the start, end and
     * time, the rider, the remarks for the driver and the company; priceConfirmed: the user agreed to
     * a price above what the company covers.
     */
    @POST("os/callCar/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CallCarDTO>> callCar(@FieldMap Map<String, String> params);

    /** Where the driver of an order is, with the order's status as the driver reports it. */
    @POST("os/queryDriverLocation/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<DriverLocation>> queryDriverLocation(@Field("orderNo") String orderNo);

    /** The trip under way: the points the car passed, and the fare, distance and minutes so far. */
    @POST("os/queryTripJourney/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<BusinessTripJouryInfo>> queryTripJourney(@Field("orderNo") String orderNo);

    /** The tags a trip may be rated with. */
    @POST("os/queryEvaluateTags/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<EvaluateTags>> queryEvaluateTags(@Field("orderNo") String orderNo);

    /** Rates a trip (score 2 good, 1 bad) with tags (codes and texts, comma-separated) and a comment. */
    @POST("os/evaluate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> evaluate(@Field("orderNo") String orderNo, @Field("score") int score,
                                            @Field("tagCodes") String tagCodes, @Field("tagNames") String tagNames,
                                            @Field("comment") String comment);
    /** The car types the official cars serve in a city (the start's). */
    @POST("os/queryServiceTypes/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<ServiceType>>> queryServiceTypes(@Field("cityCode") String cityCode, @Field("lat") double lat,
                                                                @Field("lng") double lng);

    /** The price of each car type for a route of so many minutes and kilometres. */
    @POST("os/estimatePrice/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<EstimatePriceList>> estimatePrice(@Field("cityCode") String cityCode, @Field("serviceTypes") String serviceTypes,
                                                            @Field("estimateTime") int estimateTime, @Field("estimateKm") float estimateKm);

    /** The warning over a car type's price at a start, if any ({topWarn}). */
    @POST("os/queryEstimateDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<com.alibaba.fastjson.JSONObject>> queryEstimateDetail(@FieldMap Map<String, String> params);

    /** An order's bill: the driver, the order, the fees and the company's and the user's parts of them. */
    @POST("os/queryBillDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<BillDetail>> queryBillDetail(@Field("orderNo") String orderNo);

    /** Pays the user's part of an order (and an extra fee) by a channel: 8 balance, 2 Alipay, 5 WeChat. */
    @POST("os/pay/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> pay(@FieldMap Map<String, String> params);

    /** Whether an order is paid ({payStatus} 1 paid). */
    @POST("os/queryPayStatus/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<com.alibaba.fastjson.JSONObject>> queryPayStatus(@Field("orderNo") String orderNo);
}
