package belvivo.sdk.ab.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.b_2;

/**
 * Retrofit interface for batch lab queries; the result is a string holding JSON.
 */
public interface AbApi {

    /**
     * Form-encoded POST; the "e:1" header is passed as is.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("ab-gateway/getBatchLabForApp/1.0")
    b_2<BaseEntity<String>> queryBatchLab(@FieldMap Map<String, String> params);

}
