/*
 * Declares the order-related HTTP endpoints as a Retrofit interface. Each method maps to a POST on
 * a versioned relative path, resolved against the base address the proxy was built with, and
 * returns an rx Observable of BaseEntity wrapping the decoded body. @Field parameters are
 * form-encoded under the given names, which often differ from the Java parameter names, while
 * createOrder takes a whole @FieldMap. getGlobalConfig and getRevokeReasons carry no fields and so
 * omit @FormUrlEncoded, which Retrofit accepts only with at least one field. Every method except
 * queryAvailableCoupons sends the header e:1, and queryVirtualPhone and queryAvailableCoupons take
 * the order number as long where the others use String.
 */
package cn.belvivo.valet.api;

import android.annotation.SuppressLint;

import cn.belvivo.valet.model.api.ApiBillInfo;
import cn.belvivo.valet.model.api.ApiCancelInfo;
import cn.belvivo.valet.model.api.ApiCancelReason;
import cn.belvivo.valet.model.api.ApiCoupon;
import cn.belvivo.valet.model.api.ApiCreateOrder;
import cn.belvivo.valet.model.api.ApiDriverInstantInfo;
import cn.belvivo.valet.model.api.ApiEstimate;
import cn.belvivo.valet.model.api.ApiGlobalConfig;
import cn.belvivo.valet.model.api.ApiNearDriver;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiOrderTraceInfo;
import cn.belvivo.valet.model.api.ApiRateDetailInfo;
import cn.belvivo.valet.model.api.ApiRateInfo;
import cn.belvivo.valet.model.api.ApiSettleOrderBillInfo;
import cn.belvivo.valet.model.api.ApiUmpPopActivityEntity;
import cn.belvivo.valet.model.api.ApiUndoneStroke;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 延迟初始化, 用到的时候再取
 * <p>
 * 订单相关接口
 */
public interface ValetOrderService {

    /**
     * 创建订单
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/integratedCreateOrder/2.0")
    rx.Observable<BaseEntity<ApiCreateOrder>> createOrder(@FieldMap HashMap<String, String> param);

    /**
     * 取消订单
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/cancelOrder/1.0")
    rx.Observable<BaseEntity<String>> cancelOrder(@Field("orderNo") String orderNo,
            @Field("status") String status);

    /**
     * Posts one order number as the form field orderNo and decodes the reply into ApiOrder.
     * ValetApi.getOrderDetail passes the number through unchanged, so a null number is handed
     * straight to Retrofit.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/getOrderDetail/1.0")
    rx.Observable<BaseEntity<ApiOrder>> getOrderDetail(@Field("orderNo") String orderNo);

    /**
     * 询价接口
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/integratedEstimate/1.0")
    rx.Observable<BaseEntity<ApiEstimate[]>> getEstimates(@Field("startLongitude") double startLng, @Field("startLatitude") double startLat,
                                                         @Field("endLongitude") double endLng, @Field("endLatitude") double endLat,
                                                         @Field("uid") String customNo,
                                                         @Field("cityCode") String cityCode, @Field("vendors") String vendors);

    /**
     * 获取全局配置
     */
    @Headers({"e:1"})
    @POST("driving-order/getGlobalConfig/1.0")
    rx.Observable<BaseEntity<ApiGlobalConfig>> getGlobalConfig();

    /**
     * 取消原因历史接口
     */
    @POST("driving-order/getRevokeReason/1.0")
    @Headers({"e:1"})
    rx.Observable<BaseEntity<List<ApiCancelReason>>> getRevokeReasons();

    /**
     * 手动超时取消
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/timeoutCancelOrder/1.0")
    rx.Observable<BaseEntity<String>> timeoutCancelOrder(@Field("orderNo") String orderNo);

    /**
     * 继续呼叫接口
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/integratedContinueCall/1.0")
    rx.Observable<BaseEntity<ApiCreateOrder>> continueCreateOrder(@Field("originalOrderNo") String originalOrderNo,
                                                                 @Field("isWarn") int isWarn,
                                                                 @Field("vendorEstimatePrice") String vendorEstimatePrice);


    /**
     * Several parameters are sent under other names: score goes out as customerScore and label as
     * remark, while gradeIds and evaluateContent keep their names. The int score is encoded as
     * decimal text, so 5 is posted as customerScore=5.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/evaluateDriver/1.0")
    rx.Observable<BaseEntity<String>> evaluateDriver(@Field("orderNo") String orderNo,
                                                    @Field("customerScore") int score,
                                                    @Field("gradeIds") String gradeIds,
                                                   @Field("remark") String label,
                                                    @Field("evaluateContent") String evaluateContent);

    /**
     * The only path here under judger/ rather than driving-order/, so it resolves to a different
     * prefix on the same base address. Both int arguments are sent as decimal text, for example
     * biz=1.
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("judger/getEvaluateLabels/1.0")
    rx.Observable<BaseEntity<List<ApiRateInfo>>> getEvaluateLabels(@Field("biz") int biz,
                                                                  @Field("evaluateType") int evaluateType);

    /**
     * 轨迹查询接口
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/orderTrace/1.0")
    rx.Observable<BaseEntity<ApiOrderTraceInfo>> getOrderTrace(@Field("orderNo") String orderNo);

    /**
     * 查询司机的最新位置
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/orderDriverPosition/1.0")
    rx.Observable<BaseEntity<ApiDriverInstantInfo>> getDriverPosition(@Field("orderNo") String orderNo);

    /**
     * 查询订单评价接口
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/queryEvaluateDriver/1.0")
    rx.Observable<BaseEntity<ApiRateDetailInfo>> queryEvaluateDriver(@Field("orderNo") String orderNo);

    /**
     * 结算订单
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/settleOrderBill/1.0")
    rx.Observable<BaseEntity<ApiSettleOrderBillInfo>> settleOrderBill(@Field("orderNo") String orderNo);

    /**
     * 从服务端获取是否使用优惠券的结算信息
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/queryCalculateBill/1.0")
    rx.Observable<BaseEntity<ApiBillInfo>> queryCalculateBill(@Field("orderNo") String orderNo,
            @Field("couponId") String couponId, @Field("useCoupon") int useCoupon,
            @Field("uid") String uid);

    /**
     * 撤销原因提交
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/updateRevokeReason/1.0")
    rx.Observable<BaseEntity<String>> updateRevokeReason(@Field("orderNo") String orderNo,
            @Field("revokeCode") int revokeCode, @Field("revokeDesc") String revokeDesc);

    /**
     * 取消费接口
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/queryOrderCancelFee/1.0")
    rx.Observable<BaseEntity<ApiCancelInfo>> queryOrderCancelFee(@Field("orderNo") String orderNo);

    /**
     * 查询虚拟手机
     */
    @Headers({"e:1"})
    @FormUrlEncoded
    @POST("driving-order/queryVirtualPhone/1.0")
    rx.Observable<BaseEntity<String>> queryVirtualPhone(@Field("orderNo") long orderNo,
            @Field("type") int type);

    /**
     * 查询可用优惠券
     */
    @SuppressLint("CapEncryptDetector")
    @FormUrlEncoded
    @POST("driving-order/queryAvailableCoupons/1.0")
    rx.Observable<BaseEntity<ApiCoupon>> queryAvailableCoupons(@Field("orderNo")long orderNo);

    /**
     * 查询弹窗
     *
     * @param cityCode   city code
     * @param customerNo user id
     * @return UmpPopActivities
     */
    @Headers({"e:1"})
    @POST("driving-order/getUmpPopActivity/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<ApiUmpPopActivityEntity>> getUmpPopActivity(
            @Field("cityCode") String cityCode,
            @Field("customerNo") String customerNo
    );


    /**
     * 接口返回是否存在未完成的行程
     */
    @Headers("e:1")
    @POST("driving-order/getUndoneStroke/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<ApiUndoneStroke>> getUndoneStroke(@Field("uid") String uid);

    /**
     * The double coordinates are form-encoded as text, for example 116.4 becomes longitude=116.4.
     * The order of the three annotations has no effect on the request.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("driving-order/searchNearDriver/1.0")
    rx.Observable<BaseEntity<ApiNearDriver>> searchNearDriver(@Field("longitude") double longitude, @Field("latitude") double latitude, @Field("cityCode") String cityCode);


    /**
     * Takes only the earlier order number, posted as originalOrderNo. It returns the same
     * ApiEstimate array type as getEstimates, so callers can handle both replies the same way.
     */
    @Headers({"e:1"})
    @POST("driving-order/integratedContinueCallEstimate/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<ApiEstimate[]>> getContinueCallEstimate(@Field("originalOrderNo") String originalOrderNo);

}
