/*
 * Declares the Retrofit calls for order operations: driver location, in-service order and bill
 * details, cancellation, evaluation, fees, coupons, payment confirmation and route info. Every
 * method is a form-encoded POST with the header "e:1" and returns an RxJava Observable wrapping
 * the response in BaseEntity. The request is sent only when that Observable is subscribed.
 * Relative paths resolve against the base URL of the Retrofit instance that creates this
 * interface.
 */
package cn.belvivo.external.api;

import cn.belvivo.external.model.api.ApiCoupon;
import cn.belvivo.external.model.api.ApiDriverLocation;
import cn.belvivo.external.model.api.ApiOrder;
import cn.belvivo.external.model.api.ApiServiceBillInfo;
import cn.belvivo.external.sctx.entity.ExternalFeeInfo;
import cn.belvivo.external.sctx.entity.ExternalOriginRouterInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

public interface CancelApiService {

    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/queryDriverLocation/1.0")
    Observable<BaseEntity<ApiDriverLocation>> queryDriverLocation(@Field("orderNo") String
                                                                            orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/queryOrderInfoInService/1.0")
    Observable<BaseEntity<ApiOrder>> queryOrderInfoInService(@Field("orderNo") String
                                                                       orderNo);

    /**
     * revokeCode and revokeDesc are sent as form fields alongside orderNo, with the int sent in
     * its decimal string form.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/updateRevokeReason/1.0")
    Observable<BaseEntity<String>> updateRevokeReason(@Field("orderNo") String orderNo,
                                                        @Field("revokeCode") int revokeCode,
                                                        @Field("revokeDesc") String revokeDesc);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/queryRevokeOrderInfo/1.0")
    Observable<BaseEntity<String>> queryRevokeOrderInfo(@Field("orderNo") String orderNo);

    /**
     * gradeIds and gradeContent are sent as ready-made strings, so the caller is responsible for
     * their format.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/evaluate/1.0")
    Observable<BaseEntity<String>> evaluateOrder(@Field("orderNo") String orderNo,
                                                   @Field("grade") int grade,
                                                   @Field("gradeIds") String gradeIds,
                                                   @Field("remark") String remark,
                                                   @Field("gradeContent") String gradeContent);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/queryBillInfoInService/1.0")
    Observable<BaseEntity<ApiServiceBillInfo>> queryBillInfoInService(@Field("orderNo") String
                                                                                orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/pullBill/1.0")
    Observable<BaseEntity<String>> pullBill(@FieldMap Map<String, String> map);

    /**
     * lt and lg are sent as decimal string fields alongside orderNo.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/revokeOrder/1.0")
    Observable<BaseEntity<String>> revokeOrder(@Field("orderNo") String orderNo,
                                                 @Field("lt") double lt, @Field("lg") double lg);

    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<String>> postDynamicUrl(@Url String url,
                                                    @FieldMap Map<String, String> map);


    /**
     * Unlike queryOrderInfoInService, this returns the payload as a raw String for the caller to
     * parse.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/queryOrderInfo/1.0")
    Observable<BaseEntity<String>> queryOrderInfo(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/getCouponList/1.0")
    Observable<BaseEntity<ApiCoupon>> getCouponList(@Field("orderNo") String orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/queryMiddleFee/1.0")
    Observable<BaseEntity<ExternalFeeInfo>> queryMiddleFee(@Field("orderNo") String orderNo);

    /**
     * 确认付款
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/confirmPay/1.0")
    Observable<BaseEntity<String>> confirmPay(@FieldMap Map<String, String> map);

    /**
     * 判断去评价页面或返回提示
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/orderToEvaluate/1.0")
    Observable<BaseEntity<String>> orderToEvaluate(@Field("orderNo") String orderNo);

    /**
     * type is sent as an integer form field alongside orderNo.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("aggrcall-order/queryRouteInfo/1.0")
    Observable<BaseEntity<ExternalOriginRouterInfo>> queryRouteInfo(@Field("orderNo") String orderNo,
                                                                      @Field("type") int type);
}
