/*
 * Declares Retrofit endpoints for taxi orders and related services. They cover order detail,
 * cancellation reasons, cancel fees and free-cancel checks, cancelling, paying and bills,
 * evaluation, pickup routes, mid points, destination and route checks, and passenger track upload.
 * Each @POST path is relative to the Retrofit base URL, and arguments become form fields named by
 * @Field, or by map keys with @FieldMap. getRevokeReasonDetail takes no arguments and is the only
 * method here without @FormUrlEncoded. Some fields are sent under names that differ from their
 * parameters: pullBill sends driverReward as gratuity, and evaluate sends blackfalge as black.
 */
package cn.belvivo.zytaxi.api;

import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserRightsInfo;
import cn.belvivo.zytaxi.model.TaxiBillDetail;
import cn.belvivo.zytaxi.model.TaxiOrder;
import cn.belvivo.zytaxi.model.api.RelayLocation;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit endpoints for taxi orders; every call is form-encoded POST with the header e:1 and
 * returns a BaseEntity wrapped in Observable.
 */
public interface CancelService {

    /**
     * 查询取消原因
     *
     * @return
     */
    @POST("bps/revokeReasonDetail/1.0")
    @Headers("e:1")
    Observable<BaseEntity<String>> getRevokeReasonDetail();

    /**
     * 查询订单
     *
     * @param orderNo
     * @return
     */
    @POST("taxi-order/queryTripOrderDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<TaxiOrder>> queryTripOrderDetail(@Field("orderNo") String orderNo);

    /**
     * 应用订单预提交
     *
     * @return
     */
    @POST("cmall-core/applyOrderPre/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> applyOrderPre(@FieldMap Map<String, String> params);

    /**
     * 确认支付
     *
     * @param orderNo
     * @param couponNo
     * @param driverReward
     * @param remark
     * @param virtualPrimaryUser
     * @param payType
     * @param cmallOrderNo
     * @return
     */
    @POST("taxi-order/pullBill/2.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> pullBill(@Field("orderNo") String orderNo,
                                     @Field("couponNo") String couponNo,
                                     @Field("gratuity") String driverReward,
                                     @Field("remark") String remark,
                                     @Field("intimateCustomerNo") String virtualPrimaryUser,
                                     @Field("payType") int payType,
                                     @Field("cmallOrderNo") String cmallOrderNo);

    /**
     * 上传乘客的位置
     *
     * @param biz
     * @param customerNo
     * @param driverNo
     * @param lat
     * @param lng
     * @return
     */
    @POST("mesh-server/trackUpload/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> uploadTrack(@Field("biz") int biz,
                                        @Field("customerNo") String customerNo,
                                        @Field("driverNo") String driverNo,
                                        @Field("lat") double lat,
                                        @Field("lng") double lng);

    /**
     * 修改取消原因
     *
     * @param params
     * @return
     */
    @POST("taxi-order/updateRevokeReason/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> updateRevokeReason(@FieldMap Map<String, String> params);

    /**
     * 取消订单
     *
     * @param params
     * @return
     */
    @POST("taxi-order/customerRevokeOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> customerRevokeOrder(@FieldMap Map<String, String> params);

    /**
     * 查询接驾路线信息
     *
     * @param orderNo
     * @param vin
     * @param orderLabel
     * @return
     */
    @POST("taxi-order/queryPickupRouteInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<RelayLocation>> queryPickupRouteInfo(@Field("orderNo") String orderNo,
                                                        @Field("driverNo") String vin,
                                                        @Field("orderLabel") String orderLabel);

    /**
     * 去评价
     *
     * @return
     */
    @POST("taxi-order/toEvaluate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> toEvaluate(@Field("orderNo") long orderNo);

    /**
     * 是否可以免费取消
     *
     * @return
     */
    @POST("taxi-order/isFreeRevoke/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> isFreeRevoke(@FieldMap Map<String, String> params);

    /**
     * 确认支付
     *
     * @return
     */
    @POST("taxi-order/confirmPayV2/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> confirmPayV2(@Field("orderNo") String orderNo,
                                         @Field("cmallOrderNo") String cmallOrderNo);

    /**
     * Sends orderNo and an integer bizLine as form fields to the scrm service rather than
     * taxi-order, and the response data is parsed as UserRightsInfo. bizLine is sent as its
     * decimal string.
     */
    @POST("scrm/equityDisplay4ZhunShiBao/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UserRightsInfo>> queryEquityDisplay(@Field("orderNo") String orderNo,
                                                       @Field("bizLine") int bizLine
    );

    /**
     * 评价订单
     *
     * @return
     */
    @POST("taxi-order/evaluate/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> evaluate(@Field("orderNo") long orderNo,
                                     @Field("grade") int evaluateScore,
                                     @Field("gradeIds") String gradeIds,
                                     @Field("remark") String inputEvaluateTags,
                                     @Field("gradeContent") String gradeContent,
                                     @Field("black") int blackfalge);


    /**
     * 查询取消费
     *
     * @param orderNo
     * @return
     */
    @POST("taxi-order/queryCancelInfo/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CancelInfo>> queryCancelInfo(@Field("orderNo") String orderNo);

    /**
     * 是否可以修改终点
     *
     * @param orderNo
     * @return
     */
    @POST("taxi-order/canModifyDestination/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> canModifyDestination(@Field("orderNo") String orderNo);

    /**
     * 账单详情
     *
     * @return
     */
    @POST("taxi-order/getBillDetailV2/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<TaxiBillDetail>> getBillDetailV2(@Field("orderNo") String orderNo);

    /**
     * 查询经停点列表
     *
     * @param params
     * @return
     */
    @POST("taxi-order/queryMidPoints/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<TripServiceInfo>> queryMidPoints(@FieldMap Map<String, Object> params);

    /**
     * Takes orderNo as a long, as toEvaluate and evaluate do, where most other calls here take a
     * String; the data comes back as a String inside BaseEntity.
     */
    @POST("taxi-order/journeyV2/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> journeyV2(@Field("orderNo") long orderNo);

    /**
     * 确认账单
     *
     * @param orderNo
     * @return
     */
    @POST("taxi-order/confirmBill/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> confirmBill(@Field("orderNo") String orderNo);

    /**
     * 选择路线检查
     *
     * @param params
     * @return
     */
    @POST("taxi-order/selectPathCheck/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> selectPathCheck(@FieldMap Map<String, String> params);
}
