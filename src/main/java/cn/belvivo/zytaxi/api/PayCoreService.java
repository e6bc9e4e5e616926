/*
 * Declares Retrofit endpoints for the driver virtual phone, driver contact, UMP activity info, mid
 * points, journey card menus, flight lookup, order coupons and order reward records. Each method
 * is a form-encoded POST with the header e:1 and returns an rx Observable of BaseEntity. All of
 * them except queryJourneyCardInfo leave the data as a String; that one gets a List of DriverMenu.
 */
package cn.belvivo.zytaxi.api;

import cn.belvivo.common.travel.model.DriverMenu;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit builds each call from these annotations. Some form keys differ from their parameter
 * names: queryJourneyCardInfo sends status as tripStatus and mode as termination, and
 * acquireFlight sends flightNumber as flightNo.
 */
public interface PayCoreService {

    /**
     * 获取司机虚拟号
     *
     * @param params
     * @return
     */
    @POST("taxi-order/getDriverVirPhoneV2/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> getDriverVirPhone(@FieldMap Map<String, String> params);

    /**
     * UMP营销活动信息查询
     *
     * @param orderNo
     * @return
     */
    @POST("bps/queryUmpActivityInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryUmpActivityInfo(@Field("orderNo") String orderNo);

    /**
     * 联系司机
     *
     * @param params
     * @return
     */
    @POST("bps/contactDriver/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> contactDriver(@FieldMap Map<String, String> params);

    /**
     * 获取经停点
     *
     * @param orderNo
     * @return
     */
    @POST("taxi-order/queryOverMidPoints/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryOverMidPoints(@Field("orderNo") String orderNo);

    /**
     * 查询行程卡片信息
     *
     * @param cityCode
     * @param orderNo
     * @param bizId
     * @param status
     * @param reqToken
     * @param mode
     * @return
     */
    @POST("bps/journeyCardInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<DriverMenu>>> queryJourneyCardInfo(@Field("cityCode") String cityCode,
                                                           @Field("orderNo") String orderNo,
                                                           @Field("bizId") int bizId,
                                                           @Field("tripStatus") int status,
                                                           @Field("reqToken") String reqToken,
                                                           @Field("termination") int mode);

    /**
     * 获取航班信息
     *
     * @param flightNumber
     * @param flightDate
     * @return
     */
    @POST("bps/flightAcquire/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> acquireFlight(@Field("flightNo") String flightNumber,
                                          @Field("flightDate") String flightDate);

    /***
     * 获取可用优惠券
     *
     * @param orderNo
     * @param cmallOrderNo
     * @return
     */
    @POST("taxi-order/getOrderCouponsV2/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> getOrderCoupons(@Field("orderNo") String orderNo,
                                            @Field("cmallOrderNo") String cmallOrderNo);

    /**
     * Sends only orderNo, to the ump-uc service rather than the taxi-order or bps paths the other
     * calls use, and returns the reward record data as a String.
     */
    @POST("ump-uc/allOrderRewardRecord/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryAllOrderRewardRecord(@Field("orderNo") String orderNo);
}
