/*
 * Retrofit call that fetches test environments, delivered as one string inside BaseEntity.
 */
package belvivo.sdk.env;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.GET;

import rx.Observable;

public interface EnvApi {

    @GET("emp/getTestEnvs")
    Observable<BaseEntity<String>> fetchTestEnvs();
}
