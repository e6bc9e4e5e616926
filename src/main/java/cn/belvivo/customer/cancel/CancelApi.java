package cn.belvivo.customer.cancel;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Cancel endpoints of the 专车 order: the fee check before cancelling, the cancel itself and the
 * reason the user gives afterwards. Every request is signed by the caller.
 */
public interface CancelApi {

    /** 是否免费取消：the cancel fee info for the confirm screen. */
    @POST("bps/UIsFreeRevoke/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> queryRevokeInfo(@FieldMap Map<String, String> params);

    /** 取消订单 */
    @POST("bps/URevokeOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> revokeOrder(@FieldMap Map<String, String> params);

    /** 取消订单 (the cancel screen's submit; same request as {@link #revokeOrder}). */
    @POST("bps/URevokeOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> cancelOrder(@FieldMap Map<String, String> params);

    /** 确认取消 (the second step after the fee was shown; same request as {@link #revokeOrder}). */
    @POST("bps/URevokeOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> confirmCancel(@FieldMap Map<String, String> params);

    /** 提交取消原因 */
    @POST("bps/UpdateRevokeReason/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> submitRevokeReason(@FieldMap Map<String, String> params);

    /** 提交取消原因 (from the reason list; same request as {@link #submitRevokeReason}). */
    @POST("bps/UpdateRevokeReason/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> queryCancelInfo(@FieldMap Map<String, String> params);
}
