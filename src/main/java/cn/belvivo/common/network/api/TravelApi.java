/*
 * Declares the travel backend's HTTP endpoints as a Retrofit interface, so Retrofit builds the
 * implementation and no state is shared between calls. Each method returns an rx Observable of
 * BaseEntity, wrapping either a parsed model or a raw String that the caller must parse itself.
 * Every method sends the header "e:1". All methods except queryRevokeReasons post a form-encoded
 * body, built from named fields or from a FieldMap. Methods whose first parameter is annotated
 * with @Url take the full endpoint at call time instead of a fixed relative path.
 */
package cn.belvivo.common.network.api;

import cn.belvivo.common.travel.model.AggregationResult;
import cn.belvivo.common.travel.model.CancelReason;
import cn.belvivo.common.travel.model.CheckUserResponse;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.MusicInfo;
import cn.belvivo.common.travel.model.QuestionInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.order.CarIntelligence;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayCurrentRouterInfoSteps;
import cn.belvivo.common.travel.module.service.relay.tencent.entity.TencentRelayEtaInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

/**
 * @Description: travel通用接口
 */

public interface TravelApi {

    /**
     * 查询余额支付-可用可抵扣优惠券
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("ump-coupon/querySimpleAvailableCoupons/1.0")
    Observable<BaseEntity<String>> querySimpleAvailableCoupons(@FieldMap Map<String, String> params);

    /**
     * 提交目的地变更订单
     *
     * @param url
     * @param bizExtInfo
     * @param endPoiId
     * @param orderNo
     * @param endCityCode
     * @param endDistrict
     * @param endDistrictCode
     * @param endLoc
     * @param endLg
     * @param endLt
     * @param estimatePrice
     * @param discountEstimatePrice
     * @param estimateKm
     * @param midWay
     * @param endPointChanged
     * @param travelMinute
     * @param customerLt
     * @param customerLg
     * @param estimateId
     * @param additionalFee
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST
    Observable<BaseEntity<String>> submitDestinationChange(@Url String url, @Field("bizExtInfo") String bizExtInfo, @Field("endPoiId") String endPoiId,
                                                           @Field("orderNo") String orderNo, @Field("endCityCode") String endCityCode, @Field("endDistrict") String endDistrict,
                                                           @Field("endDistrictCode") String endDistrictCode, @Field("endLoc") String endLoc, @Field("endLg") String endLg,
                                                           @Field("endLt") String endLt, @Field("estimatePrice") int estimatePrice, @Field("discountEstimatePrice") int discountEstimatePrice,
                                                           @Field("estimateKm") float estimateKm, @Field("midWay") String midWay, @Field("endPointChanged") String endPointChanged,
                                                           @Field("travelMinute") String travelMinute, @Field("customerLt") double customerLt, @Field("customerLg") double customerLg,
                                                           @Field("estimateId") String estimateId, @Field("additionalFee") long additionalFee);

    /**
     * 查询音乐信息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("carspace-trip/queryMusicInfo/1.0")
    Observable<BaseEntity<MusicInfo>> queryMusicInfo(@FieldMap Map<String, String> params);

    /**
     * 设置音乐类型
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("carspace-trip/handleMusicType/2.0")
    Observable<BaseEntity<String>> handleMusicType(@FieldMap Map<String, Object> params);

    /**
     * 查询取消订单原因
     *
     * @return
     */
    @Headers({"e:1"})
    @POST("bps/URevokeReason/1.0")
    Observable<BaseEntity<List<CancelReason>>> queryRevokeReasons();

    /**
     * 查询订单所有补贴记录
     *
     * @param orderNo
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("ump-uc/allOrderRewardRecord/1.0")
    Observable<BaseEntity<String>> queryAllOrderRewardRecord(@Field("orderNo") String orderNo);

    /**
     * 领取补贴
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("ump-uc/receiveReward/1.0")
    Observable<BaseEntity<String>> receiveReward(@FieldMap Map<String, String> params);

    /**
     * 领取奖励-返回领取详情
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("ump-uc/receiveAndDetail/1.0")
    Observable<BaseEntity<String>> receiveRewardDetail(@FieldMap Map<String, String> params);

    /**
     * 接取航班
     *
     * @param flightNo
     * @param flightDate
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/flightAcquire/1.0")
    Observable<BaseEntity<String>> acquireFlight(@Field("flightNo") String flightNo, @Field("flightDate") String flightDate);

    /**
     * 查询过境点
     *
     * @param orderNo
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryOverMidPoints/1.0")
    Observable<BaseEntity<String>> queryBpsOverMidPoints(@Field("orderNo") String orderNo);

    /**
     * 查询过境点
     *
     * @param orderNo
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("cp-order/queryOverMidPoints/1.0")
    Observable<BaseEntity<String>> queryOverMidPoints(@Field("orderNo") String orderNo);

    /**
     * 发送消息
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("im-aggregate/sendMessage/1.0")
    Observable<BaseEntity<String>> sendMessage(@FieldMap Map<String, String> params);

    /**
     * 司机联系方式的下拉选择框
     *
     * @param params
     * @return
     */

    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/contactDriver/1.0")
    Observable<BaseEntity<String>> contactDriver(@FieldMap Map<String, String> params);

    /**
     * 订单投诉入口
     *
     * @param params
     * @return
     */

    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryJourneyQuestion/2.0")
    Observable<BaseEntity<QuestionInfo>> queryJourneyQuestion(@FieldMap Map<String, String> params);

    /**
     * 查询订单红点气泡
     *
     * @param params
     * @return
     */

    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryPopUpAggr/1.0")
    Observable<BaseEntity<String>> queryPopUpAggregation(@FieldMap Map<String, String> params);

    /**
     * 收藏司机
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/collectDriver/1.0")
    Observable<BaseEntity<String>> collectDriver(@FieldMap Map<String, String> params);


    /**
     * 取消收藏司机
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/cancelCollectDriver/1.0")
    Observable<BaseEntity<String>> cancelCollectDriver(@FieldMap Map<String, String> params);


    /**
     * 查询订单状态
     *
     * @param cmallOrderNo
     * @param orderType
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryOrderStatus/2.0")
    Observable<BaseEntity<String>> queryOrderStatus(@Field("orderNo") String cmallOrderNo, @Field("biz") String orderType);


    /**
     * Requests suggested destination addresses from the 2.0 version of the endpoint. Unlike most
     * methods here, the body is parsed into a List of RecommendEndAddress rather than returned as
     * a String. Each map entry becomes one form field, so callers choose every field name.
     * Retrofit rejects a null key or null value in a FieldMap with an IllegalArgumentException, so
     * callers must leave out absent values rather than put nulls.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/indexSuggestAddress/2.0")
    Observable<BaseEntity<List<RecommendEndAddress>>> suggestIndexAddress(@FieldMap Map<String, String> params);

    /**
     * 发送通用的HTTP请求
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST
    Observable<BaseEntity<TripServiceInfo>> postFormToUrl(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 发送通用的HTTP请求
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST
    Observable<BaseEntity<String>> postFormToUrlA(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 发送通用的HTTP请求
     *
     * @param url
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST
    Observable<BaseEntity<String>> postFormToUrlB(@Url String url, @FieldMap Map<String, String> params);

    /**
     * 查询司乘距离
     *
     * @param origin
     * @param destination
     * @param wayPoints
     * @param direction
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("vss/polylineV3/1.0")
    Observable<BaseEntity<TencentRelayCurrentRouterInfoSteps>> queryPolylineV3(@Field("origin") String origin, @Field("destination") String destination,
                                                                               @Field("wayPoints") String wayPoints, @Field("drivingStrategy") int direction);

    /**
     * 收藏路线
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("genius/collectRoute/1.0")
    Observable<BaseEntity<String>> collectRoute(@FieldMap Map<String, String> params);

    /**
     * 取消收藏路线
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("genius/cancelCollectRoute/1.0")
    Observable<BaseEntity<String>> cancelCollectRoute(@FieldMap Map<String, String> params);

    /**
     * 查询路线收藏状态
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("genius/queryCollectRouteStatus/1.0")
    Observable<BaseEntity<String>> queryCollectRouteStatus(@FieldMap Map<String, String> params);

    /**
     * 申请P端订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("cmall-core/applyOrder/1.0")
    Observable<BaseEntity<String>> applyOrder(@FieldMap Map<String, String> params);

    /**
     * 申请预授权
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("scrm-core/applyPreOrder/1.0")
    Observable<BaseEntity<String>> applyPreOrder(@FieldMap Map<String, String> params);

    /**
     * 取消P端订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("cmall-core/cancelOrder/1.0")
    Observable<BaseEntity<String>> cancelOrder(@FieldMap Map<String, String> params);

    /**
     * 支付P端待支付订单
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("cmall-core/payOrder/1.0")
    Observable<BaseEntity<String>> payOrder(@FieldMap Map<String, String> params);

    /**
     * 获取订单补贴
     *
     * @param orderNo
     * @return
     */

    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("order/getOrderCoupons/2.0")
    Observable<BaseEntity<String>> getOrderCoupons(@Field("orderNo") String orderNo, @Field("cmallOrderNo") String cmallOrderNo);

    /**
     * 获取订单补贴
     *
     * @param orderNo
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("cp-order/getOrderCouponsV2/1.0")
    Observable<BaseEntity<String>>  getOrderCouponsV2(@Field("orderNo") String orderNo, @Field("cmallOrderNo") String cmallOrderNo);

    /**
     * 获取订单补贴
     *
     * @param orderNo
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/getOrderCouponsV2/1.0")
    Observable<BaseEntity<String>> getBpsOrderCouponsV2(@Field("orderNo") String orderNo, @Field("cmallOrderNo") String cmallOrderNo);

    /**
     * 获取订单车内智能控制
     *
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/intelligentCabin/1.0")
    Observable<BaseEntity<CarIntelligence>> queryIntelligentCabin(@Field("uid") String uid, @Field("orderNo") String orderNo);


    /**
     * 查询订单公共动态通用展示
     *
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/commonIconDynamicMerge/1.0")
    Observable<BaseEntity<String>> fetchCommonIconDynamicMerge(@FieldMap Map<String, Object> params);


    /**
     * 行程卡片动态内容接口
     *
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/commonMsgBarDynamic/1.0")
    Observable<BaseEntity<String>> fetchCommonMsgBarDynamic(@FieldMap Map<String, String> params);

    /**
     * 提交评价
     *
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/evaluationSubmit/1.0")
    Observable<BaseEntity<String>> submitEvaluation(@FieldMap Map<String, String> params);

    /**
     * 获取页面元素和优惠券
     *
     * @param params
     * @return
     */

    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("ump-activity/acquirePageElementAndCoupons/1.0")
    Observable<BaseEntity<String>> acquirePageElementAndCoupons(@FieldMap Map<String, String> params);


    /**
     * 查询行程卡片airbox动态数据
     *
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/commonPopUpDynamic/1.0")
    Observable<BaseEntity<String>> fetchCommonPopUpDynamic(@FieldMap Map<String, String> params);

    /**
     * 查询行程卡片airbox内容
     *
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/commonMsgBarDetail/1.0")
    Observable<BaseEntity<String>> fetchCommonMsgBarDetail(@FieldMap Map<String, String> params);


    /**
     * 查询操作处理结果
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("carspace-trip/queryOperateHandleResult/1.0")
    Observable<BaseEntity<String>> queryOperateHandleResult(@FieldMap Map<String, Object> params);


    /**
     * 获取常用乘车人信息
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/selectHistoryPassengerList/1.0")
    Observable<BaseEntity<String>> selectHistoryPassengerList(@Field("t") String t);


    /**
     * 批量删除常用乘车人
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/removeHistoryPassenger/1.0")
    Observable<BaseEntity<String>> removeHistoryPassenger(@Field("passengerPhone") String t);


    /**
     * 批量添加常用乘车人
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/addHistoryPassenger/1.0")
    Observable<BaseEntity<String>> addHistoryPassenger(@Field("passengerDTOList") String t);

    /**
     * 查询乘客所有的行程卡片需要展示的icon
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/journeyCardInfo/1.0")
    Observable<BaseEntity<List<DriverMenu>>> getJourneyDriverMenus(@Field("cityCode") String cityCode, @Field("orderNo") String orderNo,
                                                                   @Field("bizId") int bizId,
                                                                   @Field("tripStatus") int tripStatus,
                                                                   @Field("reqToken") String reqToken,
                                                                   @Field("termination") int termination);

    /**
     * 查询乘客所有的行程卡片需要展示的icon
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/journeyCardInfo/1.0")
    Observable<BaseEntity<String>> getJourneyCardInfo(@Field("cityCode") String cityCode, @Field("orderNo") String orderNo,
                                                      @Field("bizId") int bizId,
                                                      @Field("tripStatus") int tripStatus,
                                                      @Field("reqToken") String reqToken,
                                                      @Field("termination") int termination);

    /**
     * 查询上传的轨迹
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("trace-server/queryUploadPolyline/1.0")
    Observable<BaseEntity<String>> queryUploadPolyline(@FieldMap Map<String, String> params);

    /**
     * 按订单发送通用的HTTP请求
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST
    Observable<BaseEntity<String>> postFormToUrlForOrder(@Url String url,
                                                         @Field("orderNo") String orderNo, @Field("bizId") int bizId);

    /**
     * 查询订单轨迹
     *
     * @param orderNo 订单号
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("trace-server/queryOrderEtaInfo/1.0")
    Observable<BaseEntity<TencentRelayEtaInfo>> queryOrderEtaInfo(@Field("orderNo") String orderNo);


    /**
     * 手机号换虚拟号
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("cp-order/getDriverVirPhoneV2/1.0")
    Observable<BaseEntity<String>> getDriverVirtualPhone(@FieldMap Map<String, String> params);


    /***
     * 查询健康码接口
     *
     * @param cityCode
     * @param biz
     * @param userInfos
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("risk-external/healthCodeValidate/1.0")
    Observable<BaseEntity<CheckUserResponse>> validateHealthCode(@Field("cityCode") String cityCode, @Field("biz") String biz, @Field("userInfos") String userInfos);

    /**
     * 请求司机精度数据
     *
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/nearDriver/3.0")
    Observable<BaseEntity<CustomerDrivers>> queryNearDriver(@FieldMap Map<String, Object> params);

    /**
     * 查询聚合优先级
     *
     * @param params
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryBpsAggregationPriority/1.0")
    Observable<BaseEntity<AggregationResult>> queryBpsAggregationPriority(@FieldMap Map<String, Object> params);

    /**
     * 查询司资详情接口
     *
     * @param cityCode
     * @param bizLine
     * @param driverNo
     * @return
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryDriverCertificate/1.0")
    Observable<BaseEntity<String>> queryDriverCertificate(@Field("cityCode") String cityCode, @Field("bizLine") int bizLine,
                                                          @Field("driverNo") String driverNo);
}
