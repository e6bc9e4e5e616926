/*
 * Retrofit declaration of the form-encoded POST that fetches a batch of experiment results as a
 * string inside BaseEntity.
 */
package belvivo.sdk.ab.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface AbApi {

    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("ab-gateway/getBatchLabForApp/1.0")
    Observable<BaseEntity<String>> queryBatchLab(@FieldMap Map<String, String> params);

}
