/*
 * Declares a Retrofit endpoint that form-encodes a string map into a POST body and emits the reply
 * wrapped in BaseEntity.
 */
package cn.belvivo.common.pickup.update;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ModifyPickUpApi {
    @retrofit2.http.FormUrlEncoded
    @Headers({"e:1"})
    @POST("cp-order/modifyPickUp/1.0")
    rx.Observable<BaseEntity<String>> modifyPickUp(@retrofit2.http.FieldMap Map<String, String> map);
}
