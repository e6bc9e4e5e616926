/*
 * Declares the HTTP endpoints that the ride-ordering screens call, covering price estimates,
 * placing, continuing, reordering and revoking demands and orders, bill and payment steps, driver
 * and dispatch queries, message bars, pop-ups, A/B tests, configuration reads and writes, and one
 * file upload. Retrofit turns each method into a POST to a path relative to the base URL of the
 * Retrofit instance that creates this interface. The declarations hold no logic and no shared
 * state. Every method returns an RxJava Observable of BaseEntity, whose payload is either a typed
 * model or a raw String that the caller has to parse itself.
 */
package cn.belvivo.order.api;

import android.annotation.SuppressLint;

import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.travel.model.BillDetail;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.TripInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.customer.model.AbroadResultDTO;
import belvivo.sdk.strategy.base.service.dto.CaocaoPolicySwitch;
import cn.belvivo.customer.model.CarpoolServiceOrder;
import cn.belvivo.customer.model.CommuteCar;
import cn.belvivo.customer.model.CommuteInfo;
import cn.belvivo.customer.model.ConfigRouteSwitchInfo;
import cn.belvivo.customer.model.ContinueCallDemandConfig;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.DemandState;
import cn.belvivo.customer.model.DispatchDriverInfo;
import cn.belvivo.customer.model.EstimateResponse;
import cn.belvivo.customer.model.HomeMsgBarAggInfo;
import cn.belvivo.customer.model.JumpPower;
import cn.belvivo.customer.model.MarketingAggregationResult;
import cn.belvivo.customer.model.MsgBarContentDTO;
import cn.belvivo.customer.model.OpenRedPackage;
import cn.belvivo.customer.model.PoiCheckResult;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.model.QueueInfoOfDemand;
import cn.belvivo.customer.model.ScheduleModel;
import cn.belvivo.customer.model.SelectedDriver;
import cn.belvivo.customer.model.ThanksFeeConfig;
import cn.belvivo.customer.model.TripPreferenceInfo;
import cn.belvivo.customer.model.UnFinishOrderInfo;
import cn.belvivo.customer.model.WaitInfo;
import cn.belvivo.customer.model.confirm.CommonEstimatePriceInfo;
import cn.belvivo.customer.product.home.cfo.model.CallForOtherConfig;
import cn.belvivo.vip.DTO.TripServiceInfo;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, so only the path, the annotations and
 * the parameters reach the wire, never the method name. Every method except uploadFile carries the
 * fixed header e with value 1, and every method except uploadFile and queryRevokeReasonDetail is
 * form-encoded. With the RxJava adapter, calling a method only prepares the request: it goes out
 * when the Observable is subscribed, and subscribing twice sends it twice. Several paths are
 * declared more than once, with different fields or result types, so a path change has to be made
 * on every method that shares it.
 */
public interface OrderApi {
    /**
     * 投诉处理政策开关
     */
    @POST("bps/queryCaoCaoPolicy/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<CaocaoPolicySwitch>>> queryCaocaoPolicy(
            @FieldMap Map<String, String> params);

    /**
     * 经过点列表
     */
    @POST("bps/queryMidPoints/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<TripServiceInfo>> queryMidPoints(
            @FieldMap Map<String, String> params);

    /**
     * 查询消息条的动态数据
     */
    @POST("bps/commonMsgBarDynamic/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryCommonMsgBarDynamic(
            @FieldMap Map<String, String> params);

    /**
     * 司机服务选择
     */
    @POST("bps/driverServiceChoose/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> chooseDriverService(
            @FieldMap HashMap<String, String> params);

    /**
     * 查询通用弹窗
     */
    @POST("bps/commonPopUp/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CommonPopUpInfo>> queryCommonPopUp(
            @FieldMap Map<String, String> params);

    /**
     * 查询AB测试数据
     */
    @POST("bps/queryAbTest/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryAbTest(
            @FieldMap Map<String, String> params);

    /**
     * 查询指定场景的消息条动态数据信息
     */
    @POST("bps/specificPopUpDynamic/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> querySpecificPopUpDynamic(
            @FieldMap Map<String, String> params);

    /**
     * 订单使用权益接口
     */
    @POST("demand/usePrivilege/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> usePrivilege(@Field("demandNo") String demandNo,
            @Field("vipPrivilegeType") int vipPrivilegeType,
            @Field("costTimes") int costTimes);

    /**
     * 取消常用线路
     */
    @POST("genius/cancelCollectRoute/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> cancelCollectRoute(
            @FieldMap Map<String, String> params);

    /**
     * 查询优先接驾司机
     */
    @POST("demand/queryPriorityPickUpDriver/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryPriorityPickUpDriver(
            @FieldMap Map<String, String> params);

    /**
     * 请求算价接口，拉起计价
     */
    @POST("bps/pullBill/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> pullBill(@Field("orderNo") String orderNo,
            @Field("couponNo") String couponNo,
            @Field("gratuity") String gratuity,
            @Field("remark") String remark,
            @Field("intimateCustomerNo") String intimateCustomerNo,
            @Field("payType") int payType,
            @Field("cmallOrderNo") String cmallOrderNo,
            @Field("customerLg") double customerLg,
            @Field("customerLt") double customerLt);

    /**
     * 查询特殊化的行程偏好
     */
    @POST("bps/querySpecialCustomized/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<TripPreferenceInfo>> querySpecialCustomized(
            @FieldMap Map<String, String> params);

    /**
     * 通用支付下单接口
     */
    @POST("demand/genericPayCallDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> genericPayCallDemand(
            @FieldMap Map<String, Object> params);

    /**
     * 查询撤单停靠信息接口
     */
    @POST("demand/queryDemandCancelStayInfo/3.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<DemandCancelInfo>> queryDemandCancelStayInfo(
            @FieldMap Map<String, String> params);

    @POST("bps/queryAbTest/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryAbTestForScene(
            @Field("uid") String uid,
            @Field("cityCode") String cityCode,
            @Field("cutScene") String cutScene,
            @Field("ext") String ext);

    /**
     * 预约响应 预约派单
     */
    @POST("bps/scheduleResponse/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> respondSchedule(
            @Field("acceptType") int acceptType,
            @Field("orderNo") String orderNo,
            @Field("refuse") int refuse);

    /**
     * 提交第三方关联订单串
     */
    @POST("uic/insertThirdServiceInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> insertThirdServiceInfo(
            @Field("infoDetail") String infoDetail,
            @Field("infoType") int infoType,
            @Field("cityCode") String cityCode);

    /**
     * 根据cuttime查ab
     */
    @POST("bps/queryAbTest/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryAbTestWithCutTime(
            @Field("uid") String uid,
            @Field("cityCode") String cityCode,
            @Field("cutScene") String cutScene,
            @Field("ext") String ext,
            @Field("abCutTime") long abCutTime,
            @Field("abTestType") String abTestType);

    /**
     * Sends a single demandNo field to a poseidon path and hands back the body as a raw String. If
     * demandNo is null, Retrofit omits the field and the form body has no fields at all. Any
     * server-side rejection arrives through the BaseEntity wrapper or the Observable's error path,
     * never as an exception from this call.
     */
    @POST("poseidon/queryDemandDynamicDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryDemandDynamicDetail(
            @Field("demandNo") String demandNo);

    /**
     * 查询订单状态
     */
    @POST("demand/queryDemandState/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<DemandState>> queryDemandState(
            @Field("demandNo") String demandNo);

    /**
     * 查询综合预估疑似作弊度等级
     */
    @POST("athena/suspectRankEstimate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> estimateSuspectRank(
            @Field("bizType") int bizType,
            @Field("cityCode") String cityCode,
            @Field("serviceType") int serviceType,
            @Field("startLg") double startLg,
            @Field("startLt") double startLt);

    /**
     * 查询上一接续单的位置
     */
    @POST("bps/queryLocationOfLastRelayOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryLocationOfLastRelayOrder(
            @Field("orderNo") String orderNo,
            @Field("dispatchType") int dispatchType,
            @Field("driverNo") String driverNo);

    /**
     * 查询选中的司机信息
     */
    @POST("bps/queryDriverInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<SelectedDriver>> queryDriverInfo(
            @FieldMap Map<String, String> params);

    /**
     * 查询代叫页面配置
     */
    @POST("bps/callForOtherPage/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CallForOtherConfig>> queryCallForOtherPage(
            @Field("cityCode") String cityCode);

    /**
     * 判断用户撤单是否需要收费
     */
    @POST("bps/UIsFreeRevoke/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> isFreeRevoke(
            @FieldMap Map<String, String> params);

    /**
     * Targets version 2.0 of continueCall and keys the request by orderNo. The demand-based calls
     * continueCallDemand and genericContinueCallDemand use demandNo against demand paths instead,
     * so an order number and a demand number cannot be swapped between these methods. The response
     * is an unparsed String.
     */
    @POST("bps/continueCall/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> continueCall(
            @Field("orderNo") String orderNo);

    /**
     * 派单司机详情
     */
    @POST("demand/queryScheduleDriver/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<DispatchDriverInfo>> queryScheduleDriver(
            @FieldMap Map<String, String> params);

    /**
     * 动态获取配置
     */
    @POST("bps/getCenterConfig/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> getCenterConfig(
            @Field("templateKey") String templateKey);

    /**
     * 放弃派单
     */
    @POST("demand/giveUpDriver/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> giveUpDriver(
            @FieldMap Map<String, String> params);

    /**
     * 查询订单排名和最高调度费
     */
    @POST("bps/queryOrderRankAndMaxScheduleFee/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryOrderRankAndMaxScheduleFee(
            @FieldMap Map<String, String> params);

    /**
     * 订单跳过排队权益查询接口
     */
    @POST("scrm/queryEquity4OrderJump/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JumpPower>> queryEquityForOrderJump(
            @FieldMap Map<String, String> params);

    /**
     * 消息条聚合优先级查询
     */
    @POST("bps/parallelMsgBar/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<HomeMsgBarAggInfo>> queryParallelMsgBar(
            @FieldMap Map<String, String> params);

    /**
     * 价格明细
     */
    @POST("bps/billInfo/3.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<BillDetail>> queryBillInfo(
            @Field("orderNo") String orderNo,
            @Field("biz") int biz);

    /**
     * 确认支付接口
     */
    @POST("order/confirmPay/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> confirmPay(
            @Field("orderNo") String orderNo,
            @Field("cmallOrderNo") String cmallOrderNo);

    /**
     * 通用查询是否可以继续下单
     */
    @POST("demand/queryContinueCallDemandConfig/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<ContinueCallDemandConfig>> queryContinueCallDemandConfig(
            @Field("costCity") String costCity);

    /**
     * 增加或者修改用户配置信息
     */
    @POST("uic/insertOrUpdate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> insertOrUpdate(
            @FieldMap Map<String, String> params);

    /**
     * 聚合策略统一接口
     */
    @POST("bps/queryBpsAggregationPriority/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<MarketingAggregationResult>> queryMarketingAggregationPriorityByScene(
            @Field("methodParam") String methodParam,
            @Field("functionScene") String functionScene);

    /**
     * 查询订单排名和是否有抢单资格
     */
    @POST("athena/queryOrderRankAndCheckCutLineQualify/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryOrderRankAndCheckCutLineQualify(
            @Field("bizType") int bizType,
            @Field("orderNo") String orderNo,
            @Field("needCheckCutLineQualify") int needCheckCutLineQualify,
            @Field("cityCode") String cityCode);

    /**
     * 通用下单接口，选择车型下单
     */
    @POST("demand/genericCallMoreServiceType/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> genericCallMoreServiceType(
            @FieldMap Map<String, String> params);

    /**
     * 调取旅程详情
     */
    @POST("bps/journey/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<TripInfo>> queryJourneyWithFaq(
            @Field("orderNo") long orderNo,
            @Field("faqContainerIds") String faqContainerIds);

    /**
     * 选择车型下单
     */
    @POST("demand/callMoreServiceType/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> callMoreServiceType(
            @FieldMap Map<String, String> params);

    /**
     * Sends only the order number and gets the result converted into WaitInfo by the converter set
     * on the Retrofit instance. The field is a String, so a null order number is dropped from the
     * form rather than sent as the text "null".
     */
    @POST("order/queryWaitFee/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<WaitInfo>> queryWaitFee(
            @Field("orderNo") String orderNo);

    /**
     * 查询谢意金信息
     */
    @POST("bps/queryThanksFeeConfig/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<ThanksFeeConfig>> queryThanksFeeConfig(
            @Field("cityCode") String cityCode,
            @Field("orderType") int orderType);

    /**
     * 加入抢单队列
     */
    @POST("athena/joinOrderQueueCutLine/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> joinOrderQueueCutLine(
            @Field("bizType") int bizType,
            @Field("orderNo") String orderNo,
            @Field("cityCode") String cityCode);

    /**
     * 查询消息条详情
     */
    @POST("bps/commonMsgBarDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<PriorityInfo>> queryCommonMsgBarDetail(
            @FieldMap Map<String, String> params);

    /**
     * 查询Diamond配置信息
     */
    @POST("bps/getDiamondConfig/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> getDiamondConfig(
            @Field("contentName") String contentName);

    /**
     * 确认账单接口
     */
    @POST("bps/confirmBill/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> confirmBill(
            @Field("orderNo") String orderNo);

    /**
     * 查询专车订单详情
     */
    @POST("cp-order/queryTripOrderDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<VipOrder>> queryTripOrderDetail(
            @Field("orderNo") String orderNo);

    /**
     * 算价整合接口
     */
    @POST("demand/estimatePriceIntegration/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> estimatePriceIntegration(
            @FieldMap Map<String, String> params);

    /**
     * 撤单原因
     */
    @POST("bps/revokeReasonDetail/1.0")
    @Headers("e:1")
    Observable<BaseEntity<String>> queryRevokeReasonDetail();

    /**
     * 调取拼车订单详情接口/order/queryCarPoolOrders/1.0
     */
    @POST("order/queryCarPoolOrders/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<CarpoolServiceOrder>>> queryCarPoolOrders(
            @Field("orderNo") String orderNo);

    /**
     * Sends the caller's map to a trace-server path, one form field per entry, with keys and
     * values URL-encoded. Retrofit fails the call with IllegalArgumentException when the map
     * itself, a key or a value is null, so callers must leave out absent values instead of mapping
     * them to null. An empty map produces a POST with an empty form body.
     */
    @POST("trace-server/savePolyline/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> savePolyline(
            @FieldMap Map<String, String> params);

    /**
     * 预约派单信息查询接口
     */
    @POST("demand/queryScheduleInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<ScheduleModel>> queryScheduleInfo(
            @FieldMap Map<String, String> params);

    /**
     * 申请订单
     */
    @POST("cmall-core/applyOrderPre/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> applyOrderPre(
            @FieldMap Map<String, String> params);

    /**
     * Write counterpart of querySpecialCustomized, which reads bps/querySpecialCustomized/1.0 and
     * returns TripPreferenceInfo; this save returns only a raw String. Both take free-form string
     * maps, so the field names written here have to match what the query side reports.
     */
    @POST("bps/saveSpecialCustomized/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> saveSpecialCustomized(
            @FieldMap Map<String, String> params);

    @POST("bps/getUseCarScene/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UseCarSceneDTO>> getUseCarScene(
            @FieldMap Map<String, String> params);

    /**
     * 撤单请求
     */
    @POST("bps/URevokeOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> revokeOrder(
            @FieldMap Map<String, String> params);

    /**
     * 查询消息条信息
     */
    @POST("bps/commonMsgBar/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryCommonMsgBar(
            @FieldMap Map<String, String> params);


    /**
     * Its result is typed as a list, so the converter has to turn the payload into a JSON array of
     * ConfigRouteSwitchInfo. Callers should be ready for an empty list as well as a null payload
     * inside BaseEntity, because nothing in the declaration excludes either.
     */
    @POST("bps/queryConfigRouteSwitch/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<ConfigRouteSwitchInfo>>> queryConfigRouteSwitch(
            @FieldMap Map<String, String> params);

    /**
     * 保存专车撤单原因接口
     */
    @POST("cp-order/UpdateRevokeReason/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> updateVipRevokeReason(
            @FieldMap Map<String, String> params);

    /**
     * com.belvivo.bps.queryAggregationPriority
     */
    @POST("bps/queryBpsAggregationPriority/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryAggregationPriority(
            @FieldMap Map<String, Object> params);

    /**
     * 专车撤单请求
     */
    @POST("cp-order/URevokeOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> revokeVipOrder(
            @FieldMap Map<String, String> params);

    /**
     * 算价接口
     */
    @POST("demand/estimatePrice/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<EstimateResponse>> estimatePrice(
            @FieldMap Map<String, String> params);

    /**
     * 撤单原因接口
     */
    @POST("bps/UpdateRevokeReason/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> updateRevokeReason(
            @FieldMap Map<String, String> params);

    /**
     * 检查是否征约司机
     */
    @POST("demand/queryUncheckZhongyue/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryUncheckZhongyue(
            @FieldMap Map<String, String> params);

    /**
     * 订单评价信息关闭，不进行评价时调用接口
     */
    @POST("order/UOrder2Evaluate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> evaluateOrder(
            @Field("orderNo") long orderNo);

    /**
     * 轨迹上传接口
     */
    @POST("bps/trackUpload/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> uploadTrack(
            @Field("biz") int biz,
            @Field("customerNo") String customerNo,
            @Field("driverNo") String driverNo,
            @Field("lat") double lat,
            @Field("lng") double lng);

    /**
     * 判断专车撤单是否收费
     */
    @POST("cp-order/UIsFreeRevoke/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> isVipFreeRevoke(
            @FieldMap Map<String, String> params);

    /**
     * 匹配接口
     */
    @POST("demand/bindDriver/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> bindDriver(
            @FieldMap Map<String, String> params);

    /**
     * 查询弹窗动态数据
     */
    @POST("bps/commonPopUpDynamic/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryCommonPopUpDynamic(
            @FieldMap Map<String, String> params);

    /**
     * 查询配置信息
     */
    @POST("uic/selectConfigurationInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CommuteInfo>> queryConfigurationInfo(
            @FieldMap Map<String, String> params);

    /**
     * 聚合策略查询
     */
    @POST("bps/queryBpsAggregationPriority/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<MarketingAggregationResult>> queryMarketingAggregationPriority(
            @FieldMap Map<String, Object> params);

    /**
     * 保存用户二次调整的上车点
     */
    @POST("poi-collector/saveUserSecondDragPickupSpot/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> saveUserSecondDragPickupSpot(
            @FieldMap Map<String, String> params);

    /**
     * grade:评价等级
     * gradeIds:标签id
     * remark:评价内容
     * gradeContent：标签中文
     * black：是否拉黑
     * <p>
     * 订单评价
     */
    @POST("order/UOrderEvaluate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> evaluateOrderWithGrade(
            @Field("orderNo") long orderNo,
            @Field("grade") int grade,
            @Field("gradeIds") String gradeIds,
            @Field("remark") String remark,
            @Field("gradeContent") String gradeContent,
            @Field("black") int black);

    /**
     * Its parameter type is the concrete HashMap with Object values, so a plain Map cannot be
     * passed without copying. Each value becomes a form field through the Retrofit string
     * converter, for example an Integer page number of 2 is sent as "2". A null key or value makes
     * the call fail with IllegalArgumentException. The payload is returned as a raw String.
     */
    @POST("bps/driverCollectList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryDriverCollectList(
            @FieldMap HashMap<String, Object> params);

    /**
     * 收藏线路
     */
    @POST("genius/collectRoute/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> collectRoute(
            @FieldMap Map<String, String> params);

    /**
     * 修改个性化设置
     */
    @POST("bps/updateVipCustomized/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> updateVipCustomized(
            @FieldMap Map<String, String> params);

    @Multipart
    @POST("20/upload")
    @SuppressLint("CapEncryptDetector")
    Observable<BaseEntity<String>> uploadFile(
            @Header("token") String carDriverNo,
            @Part MultipartBody.Part headimg
    );

    /**
     * 调取旅程详情
     */
    @POST("bps/journey/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryJourney(
            @Field("orderNo") long orderNo);

    /**
     * 专车添加偏好接口
     */
    @POST("poseidon/addZhuancheHabbit/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> addZhuancheHabit(
            @FieldMap Map<String, String> params);

    /**
     * Takes Object values so that numbers and strings can share one map. Each value is turned into
     * text by the Retrofit string converter, for example a Double of 30.25 becomes "30.25". The
     * response is converted into PoiCheckResult. A null value in the map throws before sending, so
     * absent coordinates or names must be left out of the map.
     */
    @POST("poi-center/checkPoi/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<PoiCheckResult>> checkPoi(
            @FieldMap Map<String, Object> params);

    /**
     * 撤单并重新下单
     */
    @POST("demand/genericReOrderWithCancel/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> genericReOrderWithCancel(
            @FieldMap Map<String, String> params);

    /**
     * 查询撤单信息
     */
    @POST("order/queryCancelInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CancelInfo>> queryCancelInfo(
            @Field("orderNo") String orderNo);

    /**
     * 通用继续下单接口
     */
    @POST("demand/genericContinueCallDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> genericContinueCallDemand(
            @Field("demandNo") String demandNo);

    /**
     * Shares bps/commonMsgBar/1.0 with queryCommonMsgBar, but sends just two named fields and asks
     * the converter for MsgBarContentDTO instead of a raw String. The server response is therefore
     * parsed twice in two different ways depending on which method is used, and a change to the
     * response shape affects both.
     */
    @POST("bps/commonMsgBar/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<MsgBarContentDTO>> queryCommonMsgBarContent(
            @Field("functionScene") String functionScene,
            @Field("cityCode") String cityCode);

    /**
     * 通用下单接口
     */
    @POST("demand/genericCallDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> genericCallDemand(
            @FieldMap Map<String, String> params);

    /**
     * 物品遗失送回下单：通用下单，带 demandLabels=1024 与所选司机
     */
    @POST("demand/genericCallDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> createLostItemOrder(
            @FieldMap HashMap<String, String> params);

    /**
     * 物品遗失送回算价（按渠道、车型分组）
     */
    @POST("demand/estimatePriceIntegration/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> estimateLostItemPrice(
            @FieldMap Map<String, String> params);

    /**
     * 需求件补充信息（实名、预付、证照）后重新提交
     */
    @POST("demand/updateDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> updateDemand(
            @FieldMap Map<String, Object> params);

    /**
     * 收藏的司机列表（下单页指定司机），与 uic/collectDriver、uic/cancelCollectDriver 同属用户中心
     */
    @POST("uic/queryCollectDrivers/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryCollectDrivers(
            @FieldMap Map<String, Object> params);

    /**
     * 乘客选择路线进行规则监测
     */
    @POST("order/selectPathCheck/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> checkSelectPath(
            @FieldMap Map<String, String> params);

    /**
     * 需求件扩展信息查询接口
     */
    @POST("demand/queryDemandDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<DemandDetail>> queryDemandDetail(
            @Field("demandNo") String demandNo);

    /**
     * The converter must turn the payload into a JSON array of CommuteCar. The map-based request
     * allows callers to send any combination of filter fields without changing this declaration.
     */
    @POST("poseidon/queryCallTypeConfig/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<CommuteCar>>> queryCallTypeConfig(
            @FieldMap Map<String, String> params);

    @POST("genius/caocaoPolylineRecommend/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> recommendCaocaoPolyline(
            @FieldMap Map<String, String> params);

    /**
     * 确认使用优先满足
     */
    @POST("scrm/useOrderJump/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> useOrderJump(
            @FieldMap Map<String, String> params);

    /**
     * 删除需求件接口
     */
    @POST("demand/cancelDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> cancelDemand(
            @FieldMap Map<String, String> params);

    /**
     * 查询需求件排队信息
     */
    @POST("demand/queryDemandRankInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<QueueInfoOfDemand>> queryDemandRankInfo(
            @Field("demandNo") String demandNo,
            @Field("needCheckCutLineQualify") int needCheckCutLineQualify,
            @Field("cityCode") String cityCode);

    /**
     * 算价接口
     */
    @POST("demand/commonEstimatePrice/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CommonEstimatePriceInfo>> queryCommonEstimatePrice(
            @FieldMap Map<String, String> params);

    /**
     * 国际化地址反查接口
     */
    @POST("vss/regeoForAbroad/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<AbroadResultDTO>> regeoForAbroad(
            @Field("longitude") String longitude, @Field("latitude") String latitude);

    /**
     * 继续下单接口
     */
    @POST("demand/continueCallDemand/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UnFinishOrderInfo>> continueCallDemand(
            @Field("demandNo") String demandNo);

    /**
     * 提升订单优先级权益使用接口
     */
    @POST("bps/priorityDispatch/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> priorityDispatch(
            @Field("orderNos") String orderNos);

    /**
     * 通用重新下单接口
     */
    @POST("demand/genericReOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> genericReOrder(
            @FieldMap Map<String, String> params);

    /**
     * Here biz is a String, while queryBillInfo and uploadTrack send biz as an int. The value
     * therefore goes out exactly as the caller formats it, for example "1". Any of the three
     * String fields left null is omitted from the form instead of being sent empty, so the server
     * sees a request with fewer fields.
     */
    @POST("bps/maxScheduleFeePhase/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryMaxScheduleFeePhase(
            @Field("billNo") String billNo,
            @Field("biz") String biz,
            @Field("orderNo") String orderNo);

    /**
     * 红包领取
     */
    @POST("ump-activity/grant/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<OpenRedPackage>> grantRedPackage(
            @FieldMap Map<String, String> params);

    /**
     * 查询订单详情
     */
    @POST("bps/queryOrderDetail/3.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<VipOrder>> queryOrderDetail(
            @Field("orderNo") String orderNo,
            @Field("bizId") int bizId
    );
}
