package belvivo.sdk.endrp.data;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The FormUrlEncoded annotation sends the parameters as form fields, and the center is passed as "lng,lat" by
 * RpEndService.
 */
public interface RpEndApi {

    /**
     * queryGetOffSpots/1.0
     * 下车点聚合接口
     */
    @Headers("e:1")
    @POST("poi-center/queryGetOffSpots/1.0")
    @FormUrlEncoded
    Observable<BaseEntity<RpEndInfo>> queryGetOffSpots(@Field("center") String center,
        @Field("cityCode") String cityCode,
        @Field("poiId") String poiId,
        @Field("poiTypeCode") String poiTypeCode,
        @Field("poiTypeDesc") String poiTypeDesc);
}
