/*
 * Retrofit endpoints for account actions: fetching personal info, updating device info, logging
 * out, and querying an aggregation that yields AliveCityProtocol. Each call is a POST that carries
 * header e set to 1 and returns a BaseEntity inside an rx.Observable.
 */
package cn.belvivo.login.api;

import cn.belvivo.login.dto.AliveCityProtocol;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AccountApi {
    /**
     * This is the only call here with no form body and no parameters.
     */
    @Headers("e:1")
    @POST("bps/getCustomerPersonalInfo/1.0")
    rx.Observable<BaseEntity<String>> getCustomerPersonalInfo();
    @Headers("e:1")
    @POST("bps/updateDeviceInfo/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<String>> updateDeviceInfo(@FieldMap Map<String, String> param);

    /**
     * 登出
     */
    @Headers("e:1")
    @POST("passport/logout/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<String>> logout(@FieldMap Map<String, String> param);

    @Headers("e:1")
    @POST("bps/queryBpsAggregation/1.0")
    @FormUrlEncoded
    rx.Observable<BaseEntity<AliveCityProtocol>> queryBpsAggregation(@Field("mobileType") String mobileType, @Field("methodParam") String methodParam);
}
