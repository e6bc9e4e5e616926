/*
 * Retrofit declarations for two form-encoded POST endpoints, one looking up airports by city code
 * and one looking up a flight by number and date. Each sends header e:1 and returns an Observable
 * of BaseEntity wrapping a String.
 */
package cn.belvivo.common.travel.api;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface FlightApi {

    @Headers("e:1")
    @FormUrlEncoded
    @POST("bps/flightAcquireAirport/1.0")
    rx.Observable<BaseEntity<String>> acquireAirport(@Field("cityCode") String cityCode);

    /**
     * The second Java parameter, named type, is sent as form field flightDate.
     */
    @POST("bps/flightAcquire/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    rx.Observable<BaseEntity<String>> acquireFlight(@Field("flightNo") String no,
                                               @Field("flightDate") String type);
}
