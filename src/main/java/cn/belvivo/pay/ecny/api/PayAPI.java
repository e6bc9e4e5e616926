/*
 * Declares the Retrofit form-POST endpoint that requests an SMS code, returned as an RxJava
 * Observable of BaseEntity<String>; PayModel supplies the fixed field values.
 */
package cn.belvivo.pay.ecny.api;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface PayAPI {
    @FormUrlEncoded
    @Headers("e:1")
    @POST("passport/getSmsCode/1.0")
    Observable<BaseEntity<String>> sendSMSCode(@Field("appType") String appType, @Field("accountType") String accountType
            , @Field("authType") String authType);
}
