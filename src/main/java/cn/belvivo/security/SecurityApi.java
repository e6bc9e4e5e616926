/*
 * Retrofit service for safety endpoints: starting and cancelling an emergency help request,
 * reporting to police, and fetching an emergency call line. Each method is a form-encoded POST
 * that sends its arguments under the names in its Field annotations, and each carries the header e
 * with value 1.
 */
package cn.belvivo.security;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface SecurityApi {

    /**
     * Every call is a form-encoded POST that returns a BaseEntity wrapped in rx.Observable. Field names
     * must match the server exactly.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("/center-csc/seekHelpV2/1.0")
    rx.Observable<BaseEntity<String>> seekHelp(@Field("urgentId") String urgentId,
                                        @Field("address") String address,
                                        @Field("lg") String lg,
                                        @Field("lt") String lt,
                                        @Field("orderNo") String orderNo,
                                        @Field("bizLine") String bizLine,
                                        @Field("utype") String utype,
                                        @Field("urgentSource") String urgentSource);

    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("/center-csc/cancelSeekHelp/1.0")
    rx.Observable<BaseEntity<Boolean>> cancelSeekHelp(@Field("urgentId") String urgentId);


    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path. The
     * others resolve from the host root.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("center-csc/callPoliceV2/1.0")
    rx.Observable<BaseEntity<String>> callPolice(@Field("bizLine") String bizLine, @Field("address") String address,
                                          @Field("lg") double lg, @Field("lt") double lt,
                                          @Field("phone") String phone, @Field("deviceId") String deviceId,
                                          @Field("loginStatus") int loginStatus,@Field("utype") String utype,
                                          @Field("urgentSource") String urgentSource,@Field("orderNo") String orderId);

    /**
     * @param orderNo  订单id
     * @param lng 经度
     * @param lat 纬度
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("/vss/emergeCallLine/1.0")
    rx.Observable<BaseEntity<String>> emergencyCallLine(@Field("orderNo") String orderNo, @Field("lng") String lng, @Field("lat") String lat);

}
