/*
 * Declares the single Retrofit call that fetches all configuration from form fields. ConfigManager
 * builds the parameter map and subscribes to the returned Observable.
 */
package belvivo.sdk.config2;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 配置中心接口：按应用类型、用户、城市拉取全部配置，data为 {配置key: 配置JSON对象}
 */
public interface ConfigApi {

    /**
     * The fixed header goes with every call, and each map entry becomes a form field.
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("op-config/queryAppConfig/1.0")
    Observable<BaseEntity<JSONObject>> queryAppConfig(@FieldMap Map<String, String> params);
}
