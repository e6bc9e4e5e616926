/*
 * Declares the Retrofit endpoints that the ride-order screens call: free-cancel checks and revoke,
 * evaluation, journey and bill queries, payment confirmation, popups and icons, route selection,
 * location and track reporting, and safety features. Each method is a form-encoded POST whose path
 * is resolved against the base URL of the Retrofit instance that creates the implementation.
 * Arguments go out as named @Field values or as one @FieldMap. Results arrive as an rx Observable
 * of BaseEntity wrapping either a parsed model or a raw String, which the caller must parse
 * itself. The request is made only when the Observable is subscribed.
 */
package cn.belvivo.zy.api;

import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.EntranceInfo;
import cn.belvivo.common.travel.model.RelayLocation;
import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserEquityDisplayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.zy.model.RealPictureInfo;
import cn.belvivo.zy.model.WaitInfo;
import cn.belvivo.zy.model.api.BpsAggregationResult;
import cn.belvivo.zy.model.api.OptionalRouteInfo;
import cn.belvivo.zy.model.api.OrderCancelInfo;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface OrderApi {

    /**
     * 检查是否满足免费撤单
     */
    @FormUrlEncoded
    @POST("cp-order/UIsFreeRevoke/2.0")
    @Headers({"e:1"})
    Observable<BaseEntity<OrderCancelInfo>> checkFreeRevoke(@FieldMap Map<String, String> param);

    /**
     * 查询是否可免费撤单
     */
    @FormUrlEncoded
    @POST("bps/canFreeRevoke/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<OrderCancelInfo>> canFreeRevoke(@FieldMap Map<String, String> param);

    /**
     * 撤单
     */
    @FormUrlEncoded
    @POST("cp-order/URevokeOrder/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> revokeOrder(@FieldMap Map<String, String> param);

    /**
     * 预下单接口
     */
    @FormUrlEncoded
    @POST("cmall-core/applyOrderPre/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> applyOrderPre(@FieldMap Map<String, String> param);

    /**
     * 评价
     */
    @FormUrlEncoded
    @POST("cp-order/orderEvaluate/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> orderEvaluate(
            @Field("orderNo") long orderNo,
            @Field("grade") int grade,
            @Field("gradeIds") String gradeIds,
            @Field("remark") String remark,
            @Field("gradeContent") String gradeContent,
            @Field("black") int black);

    /**
     * 去评价
     */
    @FormUrlEncoded
    @POST("cp-order/toEvaluate/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> toEvaluate(@Field("orderNo") long orderNo);

    /**
     * 查询会员行程订单详情
     */
    @FormUrlEncoded
    @POST("cp-order/queryTripOrderDetail/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<VipOrder>> queryTripOrderDetail(@Field("orderNo") String orderNo, @Field("extParam") String extParam);

    /**
     * 查询行程信息
     */
    @FormUrlEncoded
    @POST("cp-order/journeyV2/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryJourney(@Field("orderNo") long orderNo);

    /**
     * Posts to the same journeyV2 path as queryJourney. It also sends the FAQ and other container
     * id strings, and the body is converted to TripInfo instead of being returned as a String.
     */
    @FormUrlEncoded
    @POST("cp-order/journeyV2/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<TripInfo>> queryJourneyWithContainers(
            @Field("orderNo") long orderNo,
            @Field("faqContainerIds") String faqContainerIds,
            @Field("containerIds") String containerIds);

    /**
     * 确认账单
     */
    @FormUrlEncoded
    @POST("cp-order/confirmBill/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> confirmBill(@Field("orderNo") String orderNo);

    /**
     * 拉取账单
     */
    @FormUrlEncoded
    @POST("cp-order/pullBill/2.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> pullBill(
        @Field("orderNo") String orderNo,
        @Field("couponNo") String couponNo,
        @Field("gratuity") String gratuity,
        @Field("remark") String remark,
        @Field("intimateCustomerNo") String intimateCustomerNo,
        @Field("payType") int couponApplyType,
        @Field("cmallOrderNo") String cmallOrderNo,
        @Field("customerLg") double customerLg,
        @Field("customerLt") double customerLt,
        @Field("containerIds") String containerIds,
        @Field("tyingType") String tyingType,
        @Field("ignoreCouponPackage") boolean ignoreCouponPackage);


    /**
     * 查询账单明细
     */
    @FormUrlEncoded
    @POST("cp-order/getBillDetailV2/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<BillDetail>> getBillDetail(@Field("orderNo") String orderNo);

    /**
     * 查询行程卡片信息
     */
    @FormUrlEncoded
    @POST("bps/journeyCardInfo/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryJourneyCardInfo(
        @Field("cityCode") String cityCode,
        @Field("orderNo") String orderNo,
        @Field("bizId") int bizId,
        @Field("tripStatus") int tripStatus,
        @Field("reqToken") String reqToken,
        @Field("termination") int termination);

    /**
     * 查询通用弹窗（动态）
     */
    @FormUrlEncoded
    @POST("bps/commonPopUpDynamic/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryCommonPopUpDynamic(@FieldMap Map<String, String> param);

    /**
     * 查询通用弹窗
     */
    @FormUrlEncoded
    @POST("bps/commonPopUp/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<CommonPopUpInfo>> queryCommonPopUp(@FieldMap Map<String, Object> param);

    /**
     * 查询特定弹窗（动态）
     */
    @FormUrlEncoded
    @POST("bps/specificPopUpDynamic/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> querySpecificPopUpDynamic(@FieldMap Map<String, String> param);

    /**
     * 查询选中路线的预估
     */
    @FormUrlEncoded
    @POST("cp-order/selectPathEstimate/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<SelectPathEstimateResult>> selectPathEstimate(@FieldMap Map<String, String> param);

    /**
     * 选中路线
     */
    @FormUrlEncoded
    @POST("cp-order/selectPath/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> selectPath(@FieldMap Map<String, String> param);

    /**
     * 开始寻找更快的司机
     */
    @FormUrlEncoded
    @POST("bps/startFindFasterDriver/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> startFindFasterDriver(@Field("orderNo") String orderNo);

    /**
     * 查询司机最后位置是否超时
     */
    @FormUrlEncoded
    @POST("dc/queryDriverLastLocationTimeOut/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryDriverLastLocationTimeOut(@FieldMap Map<String, String> param);

    /**
     * 查询取消信息
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("cp-order/queryCancelInfo/1.0")
    Observable<BaseEntity<CancelInfo>> queryCancelInfo(@Field("orderNo") String orderNo);

    /**
     * 确认支付（V2）
     */
    @FormUrlEncoded
    @POST("cp-order/confirmPayV2/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> confirmPayV2(@Field("orderNo") String orderNo,
                                                  @Field("cmallOrderNo") String cmallOrderNo,
                                                  @Field("tyingType") String tyingType);

    /**
     * 确认支付（V2），带钱包账户选择
     */
    @FormUrlEncoded
    @POST("cp-order/confirmPayV2/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> confirmPayWithWallet(@Field("orderNo") String orderNo,
                                                          @Field("cmallOrderNo") String cmallOrderNo,
                                                          @Field("tyingType") String tyingType,
                                                          @Field("walletAccountSelected") String walletAccountSelected);

    /**
     * 动态图标合并查询
     */
    @FormUrlEncoded
    @POST("bps/commonIconDynamicMerge/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryCommonIconDynamicMerge(@FieldMap Map<String, Object> param);

    /**
     * 动态图标合并查询（2.0）
     */
    @FormUrlEncoded
    @POST("bps/commonIconDynamicMerge/2.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryCommonIconDynamicMergeV2(@FieldMap Map<String, String> param);

    /**
     * 查询通用消息条
     */
    @FormUrlEncoded
    @POST("bps/commonMsgBar/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryCommonMsgBar(@FieldMap Map<String, String> param);

    /**
     * 判断用户订单场景
     */
    @FormUrlEncoded
    @POST("bps/judgeCustomerOrderScene/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> judgeCustomerOrderScene(@FieldMap Map<String, String> param);

    /**
     * 查询轨迹上报
     */
    @FormUrlEncoded
    @POST("trace-server/queryUploadPolyline/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryUploadPolyline(@FieldMap Map<String, String> param);

    /**
     * 更新撤单原因
     */
    @FormUrlEncoded
    @POST("cp-order/UpdateRevokeReason/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<JSONObject>> updateRevokeReason(@FieldMap Map<String, String> param);

    /**
     * 查询撤单原因详情
     */
    @POST("bps/revokeReasonDetail/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryRevokeReasonDetail();

    /**
     * 查询是否可以修改目的地
     */
    @FormUrlEncoded
    @POST("cp-order/canModifyDestination/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> canModifyDestination(@Field("orderNo") String orderNo);

    /**
     * 查询等待费信息
     */
    @FormUrlEncoded
    @POST("cp-order/queryWaitFeeInfo/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<WaitInfo>> queryWaitFeeInfo(@Field("orderNo") String orderNo,
                                                        @Field("bizType") int bizType);

    /**
     * 查询接驾路线信息
     */
    @FormUrlEncoded
    @POST("cp-order/queryPickupRouteInfo/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<RelayLocation>> queryPickupRouteInfo(@Field("orderNo") String orderNo,
                                                                 @Field("driverNo") String driverNo,
                                                                 @Field("orderLabel") String orderLabel);

    /**
     * 查询可选路线
     */
    @FormUrlEncoded
    @POST("trace-server/queryOptionalRoute/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<OptionalRouteInfo>> queryOptionalRoute(@FieldMap Map<String, String> param);

    /**
     * 上传司机位置轨迹
     */
    @FormUrlEncoded
    @POST("bps/trackUpload/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> trackUpload(@Field("customerNo") String customerNo,
                                                 @Field("orderNo") String orderNo,
                                                 @Field("driverNo") String driverNo,
                                                 @Field("lat") double lat,
                                                 @Field("lng") double lng);

    /**
     * 添加专车习惯
     */
    @FormUrlEncoded
    @POST("poseidon/addZhuancheHabbit/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> addZhuancheHabbit(@FieldMap Map<String, String> param);

    /**
     * 查询横幅
     */
    @FormUrlEncoded
    @POST("bps/queryBanner/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryBanner(@FieldMap Map<String, String> param);

    /**
     * 查询用户权益展示
     */
    @FormUrlEncoded
    @POST("cp-order/userEquityDisplay/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<UserEquityDisplayInfo>> queryUserEquityDisplay(@FieldMap Map<String, String> param);

    /**
     * 选择路线校验
     */
    @FormUrlEncoded
    @POST("cp-order/selectPathCheck/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> selectPathCheck(@FieldMap Map<String, String> param);

    /**
     * 重新下单
     */
    @FormUrlEncoded
    @POST("demand/genericReOrder/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> genericReOrder(@FieldMap Map<String, String> param);

    /**
     * 取消并重新下单
     */
    @FormUrlEncoded
    @POST("demand/genericReOrderWithCancel/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> genericReOrderWithCancel(@FieldMap Map<String, String> param);

    /**
     * 智能座舱操作
     */
    @FormUrlEncoded
    @POST("carspace-trip/smartCabinAction/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> smartCabinAction(@FieldMap Map<String, String> param);

    /**
     * 查询实景图
     */
    @FormUrlEncoded
    @POST("bps/realPicture/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<RealPictureInfo>> queryRealPicture(@FieldMap Map<String, String> param);

    /**
     * 查询双摄守护入口
     */
    @FormUrlEncoded
    @POST("security-center/dualCameraGuardEntrance/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<EntranceInfo>> queryDualCameraGuardEntrance(@FieldMap Map<String, String> param);

    /**
     * 双摄守护初始化截断
     */
    @FormUrlEncoded
    @POST("security-center/dualCameraGuardInitTruncation/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> initDualCameraGuardTruncation(@FieldMap Map<String, String> param);

    /**
     * 查询双摄守护聚合信息
     */
    @FormUrlEncoded
    @POST("security-center/dualCameraGuardAggregation/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryDualCameraGuardAggregation(@FieldMap Map<String, String> param);

    /**
     * 上报乘客位置
     */
    @FormUrlEncoded
    @POST("security-center/reportCustomerLocation/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> reportCustomerLocation(@FieldMap Map<String, String> param);

    /**
     * 查询途经点
     */
    @FormUrlEncoded
    @POST("cp-order/queryMidPoints/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<TripServiceInfo>> queryMidPoints(@FieldMap Map<String, Object> param);

    /**
     * 冻结订单
     */
    @FormUrlEncoded
    @POST("cp-order/freeze/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> freezeOrder(@FieldMap Map<String, String> param);

    /**
     * 查询 bps 聚合优先级
     */
    @FormUrlEncoded
    @POST("bps/queryBpsAggregationPriority/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<BpsAggregationResult>> queryBpsAggregationPriority(@FieldMap Map<String, Object> param);

    /**
     * 查询 AB 实验
     */
    @FormUrlEncoded
    @POST("bps/queryAbTest/1.0")
    @Headers({"e:1"})
    Observable<BaseEntity<String>> queryAbTest(@Field("uid") String uid, @Field("cityCode") String cityCode, @Field("cutScene") String cutScene, @Field("ext") String ext);
}
