package cn.belvivo.cccx_rent.api;

import com.belvivo.rxretrofit.BaseEntity;

import cn.belvivo.cccx_rent.dto.BaseAggreationDTO;
import cn.belvivo.cccx_rent.dto.OrderAggregationDTO;
import cn.belvivo.cccx_rent.dto.OrderCarListDto;
import cn.belvivo.cccx_rent.dto.RecommendCircleDTO;
import cn.belvivo.cccx_rent.dto.RentViolationListDto;
import cn.belvivo.cccx_rent.dto.UserAuthInfoDto;
import cn.belvivo.cccx_rent.dto.UserCardAuthDto;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The car rental's backend calls (form posts under the app's base host).
 */
public interface RentService {

    /** The rental's settings in a city: open or not, its businesses (tabs), hours and banner pictures. */
    @POST("rent/queryBaseAggregation/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<BaseAggreationDTO>> queryBaseAggregation(@Field("cityCode") String cityCode, @Field("adCode") String adCode);
    /** The car models on offer near a place for a rental's time, with the lowest price. */
    @POST("rent/queryRecommendCircles/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<RecommendCircleDTO>> queryRecommendCircles(@Field("cityCode") String cityCode, @Field("pickType") int pickType,
                                                                     @Field("lat") String lat, @Field("lng") String lng,
                                                                     @Field("rentStartTime") long rentStartTime, @Field("rentEndTime") long rentEndTime);

    /** The user's orders in the given states ("1,2") and the bills and violations to see to. */
    @POST("rent/queryOrderAggregation/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<OrderAggregationDTO>> queryOrderAggregation(@Field("orderStatus") String orderStatus);
    /** The user's (or, with a relation code, a co-driver's) identity and licence checks. */
    @POST("rent/queryUserAuthInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UserAuthInfoDto>> queryUserAuthInfo(@Field("relationCode") String relationCode);

    /** Submits a person's identity for the rental's check (see AuthInfoApi.submitCardAuth). */
    @POST("rent/submitCardAuth/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UserCardAuthDto>> submitCardAuth(@Field("relationCode") String relationCode, @Field("certNo") String certNo,
                                                           @Field("certType") int certType, @Field("frontFileId") String frontFileId,
                                                           @Field("backFileId") String backFileId, @Field("name") String name,
                                                           @Field("authType") int authType, @Field("relationPhone") String relationPhone);

    /**
     * The car models a city's stores rent out for a rental's time near a place, each with its
     * stores and their prices (sortType: the list's order; serviceType 0 all ways a car is served).
     */
    @POST("rent/queryOrderCarList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<OrderCarListDto>> queryOrderCarList(@Field("cityCode") String cityCode, @Field("rentStartTime") long rentStartTime,
                                                              @Field("rentEndTime") long rentEndTime, @Field("lat") double lat,
                                                              @Field("lng") double lng, @Field("address") String address,
                                                              @Field("pickType") Integer pickType, @Field("sortType") int sortType,
                                                              @Field("serviceType") int serviceType);

    /** A page (pageNo from 1, pageSize rows) of the user's traffic violations during rentals. */
    @POST("rent/getViolationList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<RentViolationListDto>> getViolationList(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @POST("rent/costEstimate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.CostEstimateDTO>> costEstimate(@Field("cityCode") String cityCode,
            @Field("carModelCode") String carModelCode, @Field("storeCode") String storeCode, @Field("pickType") int pickType,
            @Field("rentStartTime") long rentStartTime, @Field("rentEndTime") long rentEndTime,
            @Field("couponId") String couponId, @Field("ruleCode") String ruleCode);

    @POST("rent/submitOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.OrderPayBillTto>> submitOrder(@Field("cityCode") String cityCode,
            @Field("carModelCode") String carModelCode, @Field("storeCode") String storeCode, @Field("pickType") int pickType,
            @Field("rentStartTime") long rentStartTime, @Field("rentEndTime") long rentEndTime,
            @Field("couponId") String couponId, @Field("ruleCode") String ruleCode, @Field("relationCode") String relationCode,
            @Field("productItems") String productItems, @Field("amount") long amount);

    @POST("rent/queryOrderCoupons/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<java.util.List<cn.belvivo.cccx_rent.dto.CouponInfoBean>>> queryOrderCoupons(
            @Field("cityCode") String cityCode, @Field("carModelCode") String carModelCode, @Field("storeCode") String storeCode,
            @Field("rentStartTime") long rentStartTime, @Field("rentEndTime") long rentEndTime, @Field("amount") long amount);

    /** An order of the user: its car, store, times, fees, deposits and state. */
    @POST("rent/getOrderDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.OrderDetailDTO>> getOrderDetail(@Field("orderCode") String orderCode);

    /** A page (pageNo from 1, pageSize rows) of the user's bills with the pay status (1 to pay, 2 paid). */
    @POST("rent/getPaymentList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.PaymentListDto>> getPaymentList(@Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize, @Field("payStatus") int payStatus);

    /** Pays an order's bill of the bill type: the cashier's bill and token (AuthInfoApi.payBill). */
    @POST("rent/payBill/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.OrderPayBillTto>> payBill(@Field("billCode") String billCode,
            @Field("orderCode") String orderCode, @Field("billType") int billType);

    /** Settles a returned car's order (AuthInfoApi.settle). */
    @POST("rent/settle/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.OrderSettleDto>> settle(@Field("settleType") int settleType,
            @Field("amount") long amount, @Field("orderCode") String orderCode);

    /** The bill of an order's prepaid rent (bill type 1) or deposits (2): the cashier's bill and token (AuthInfoApi.queryPayBill). */
    @POST("rent/queryPayBill/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.OrderPayBillTto>> queryPayBill(@Field("billCode") String billCode,
            @Field("orderCode") String orderCode, @Field("billType") int billType);

    /** What cancelling a reserved order costs now (AuthInfoApi.queryCancelFee). */
    @POST("rent/queryCancelFee/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.CancelFeeDTO>> queryCancelFee(@Field("orderCode") String orderCode);

    /** Cancels a reserved order with the user's reason (AuthInfoApi.cancelOrder). */
    @POST("rent/cancelOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<Object>> cancelOrder(@Field("orderCode") String orderCode,
            @Field("cancelReason") String cancelReason, @Field("remark") String remark);

    /** What returning the car in use later costs (AuthInfoApi.delayReturn). */
    @POST("rent/delayReturn/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.DelayReturnDTO>> delayReturn(@Field("orderCode") String orderCode,
            @Field("delayReturnTime") long delayReturnTime);

    /** The later return confirmed: its bill (AuthInfoApi.submitDelay). */
    @POST("rent/submitDelay/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.OrderPayBillTto>> submitDelay(@retrofit2.http.FieldMap java.util.Map<String, String> params);

    /** The car in use returned earlier (AuthInfoApi.advanceReturn). */
    @POST("rent/advanceReturn/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<Object>> advanceReturn(@Field("orderCode") String orderCode,
            @Field("advanceReturnTime") long advanceReturnTime);

    /** A violation of the user's rental order (AuthInfoApi.getViolationDetail). */
    @POST("rent/getViolationDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.RentViolationDetailDto>> getViolationDetail(@Field("orderCode") String orderCode,
            @Field("violationDetailCode") String violationDetailCode);

    /** The papers of the rented car for a violation (AuthInfoApi.getViolationData). */
    @POST("rent/getViolationData/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.ViolationDataDto>> getViolationData(@Field("carCode") String carCode);

    /** The claim's photos for a violation (AuthInfoApi.uploadClaims). */
    @POST("rent/uploadClaims/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<Object>> uploadClaims(@Field("orderCode") String orderCode,
            @Field("violationDetailCode") String violationDetailCode, @Field("claimsCodes") String claimsCodes);

    /** The payment detail of a violation bill (AuthInfoApi.getViolationOrder). */
    @POST("rent/getViolationOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.RentViolationOrderDTO>> getViolationOrder(@Field("orderCode") String orderCode,
            @Field("billCode") String billCode);

    /** The payment detail of a damage bill (AuthInfoApi.getDamageOrder). */
    @POST("rent/getDamageOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.RentDamageOrderDTO>> getDamageOrder(@Field("orderCode") String orderCode,
            @Field("billCode") String billCode);

    // The address search's history

    /** The places the user picked before in the city (AuthInfoApi.listUserSearchPoi). */
    @POST("rent/listUserSearchPoi/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.ListUserSearchPoiDto>> listUserSearchPoi(@Field("cityCode") String cityCode);

    /** Keeps a picked place in the city's search history (AuthInfoApi.saveAddress). */
    @POST("rent/saveAddress/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<Boolean>> saveAddress(@Field("cityCode") String cityCode, @Field("cityName") String cityName,
            @Field("poiName") String poiName, @Field("address") String address, @Field("lat") double lat, @Field("lng") double lng);

    // The car brought to the user's door

    /** Where the car of the order's door delivery is now (AuthInfoApi.queryCurrentPosition). */
    @POST("rent/queryCurrentPosition/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.CurrentPositionDTO>> queryCurrentPosition(@Field("orderCode") String orderCode,
            @Field("workFlowCode") String workFlowCode);

    /**
     * The car model's price of each day from the pick-up day to the return day at the pick-up store
     * (PriceCalendarRequest's fields).
     */
    @POST("rent/listDailyfees/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.ListDailyfeesDto>> listDailyfees(@Field("orderCity") String orderCity,
            @Field("carModelCode") String carModelCode, @Field("estimatePickStoreCode") String estimatePickStoreCode,
            @Field("pickCarType") int pickCarType, @Field("estimatePickTime") long estimatePickTime,
            @Field("estimateReturnTime") long estimateReturnTime, @Field("pickLat") double pickLat,
            @Field("pickLng") double pickLng, @Field("pickAddress") String pickAddress,
            @Field("productType") int productType, @Field("leaseTermFees") boolean leaseTermFees);

    // The test drive's car models

    /**
     * A page (from 1) of the car models the city offers for a test drive; queryType "1" the hot
     * models the tab shows, "2" all of them (AuthInfoApi.queryCarModelList).
     */
    @POST("rent/queryCarModelList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<cn.belvivo.cccx_rent.dto.CarModelListDTO>> queryCarModelList(@Field("pageSize") int pageSize,
            @Field("pageNo") int pageNo, @Field("cityCode") String cityCode, @Field("queryType") String queryType);

    // The store and address pickers

    /**
     * The city's stores nearest the place first, each with its distance (m); with a car model, only
     * the stores that rent it out for the rental's time (AuthInfoApi.queryStoreList).
     */
    @POST("rent/queryStoreList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<java.util.List<cn.belvivo.cccx_rent.dto.StoreDTO>>> queryStoreList(@Field("cityCode") String cityCode,
            @Field("lat") double lat, @Field("lng") double lng, @Field("carModelCode") String carModelCode,
            @Field("estimatePickTime") long estimatePickTime, @Field("estimateReturnTime") long estimateReturnTime);

    /** The places of the city near a point, nearest first (GeoSearchHelper.searchNearbyAddress). */
    @POST("rent/queryNearbyAddress/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<java.util.List<cn.belvivo.common.sqlDTO.AddressInfo>>> queryNearbyAddress(
            @Field("cityCode") String cityCode, @Field("lat") double lat, @Field("lng") double lng);
}
