/*
 * Declares a form-encoded POST to "ump-marketing/appCallMarket/1.0" that sends the given fields
 * with the header "e" set to "1" and emits a BaseEntity that wraps a string.
 */
package belvivo.sdk.realtime.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface MarketApi {

    @Headers("e:1")
    @FormUrlEncoded
    @POST("ump-marketing/appCallMarket/1.0")
    Observable<BaseEntity<String>> callMarket(@FieldMap Map<String, String> params);

}
