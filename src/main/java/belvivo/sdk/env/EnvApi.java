package belvivo.sdk.env;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.y.f_2;

import rx.b_2;

/**
 * Retrofit service that lists the test environments the client can switch to.
 */
public interface EnvApi {

    /**
     * The response body is a String, which callers must parse themselves.
     */
    @f_2("emp/getTestEnvs")
    b_2<BaseEntity<String>> fetchTestEnvs();
}
