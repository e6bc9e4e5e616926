/*
 * Declares the server calls used around login: sending a verify code with phone, picture code and
 * device id, refreshing the picture code, fetching a signature and SMS on the third-party passport
 * paths, account and third-party auth login, app login, use-car scene lookup and a city-scoped
 * route switch query. Each request also carries header e set to 1.
 */
package cn.belvivo.login.api;

import cn.belvivo.common.DTO.UseCarSceneDTO;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Retrofit interface for the login endpoints. Every call is a form-encoded POST, and each response
 * is wrapped in BaseEntity and returned as an rx.Observable stream.
 */
public interface LoginApi {
    @Headers("e:1")
    @POST("bps/sendVerifyCode/2.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<JSONObject>> sendVerifyCode(@Field("phone") String phone, @Field("picCode") String picCode, @Field("deviceId") String deviceId);

    /**
     * Needs only the phone number, unlike sendVerifyCode, which also takes the picture code and
     * device id.
     */
    @Headers("e:1")
    @POST("bps/refreshPicCode/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<JSONObject>> refreshPicCode(@Field("phone") String phone);
    /**
     * 到服务端获取签名
     */
    @Headers("e:1")
    @POST("passport-third/getSign/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<String>> getSign(@FieldMap Map<String, String> param);

    @Headers("e:1")
    @POST("passport-third/getSms/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<String>> getSms(@FieldMap Map<String, String> param);

    /**
     * The map-based calls send whatever fields the caller puts in the map; no keys are fixed here.
     */
    @Headers("e:1")
    @POST("passport-third/viaAccountLogin/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<String>> viaAccountLogin(@FieldMap Map<String, String> param);

    @Headers("e:1")
    @POST("passport-third/viaThirdAuthLogin/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<String>> viaThirdAuthLogin(@FieldMap Map<String, String> param);

    @Headers("e:1")
    @POST("bps/appLogin/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<String>> appLogin(@FieldMap Map<String, String> param);


    @Headers("e:1")
    @POST("bps/getUseCarScene/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<UseCarSceneDTO>> getUseCarScene(@FieldMap Map<String, String> param);

    /**
     * Returns the switch config as a raw String, selected by city code and switch key.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryConfigRouteSwitch/1.0")
    rx.Observable<BaseEntity<String>> queryConfigRouteSwitch(@Field("cityCode") String cityCode, @Field("switchKeyParam") String switchKeyParam);



}
