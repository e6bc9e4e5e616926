/*
 * Declares the Retrofit endpoint that posts a form-encoded customer number and authorization type
 * to the authorize-by-type path and returns the wrapped string response as an Observable.
 */
package cn.belvivo.common.audiorecord;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface RecordAuthApi {

    /**
     * 授权录音/录像
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("uic/authorizeByType/1.0")
    rx.Observable<BaseEntity<String>> authorizeByType(@Field("customerNo") String customerNo,
                                                @Field("authType") String authType);
}
