/*
 * Declares the Retrofit endpoint for fetching recommended pickup spots: a form-encoded POST whose
 * ten arguments each become one form field, answered by an Observable of BaseEntity holding
 * RpInfo.
 */
package belvivo.sdk.rp.data;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface RpApi {

    /**
     * Retrofit sends int arguments as decimal text, and a null String argument, such as a missing
     * poiId, is left out of the form body rather than sent.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("poi-center/queryPickupSpots/1.0")
    Observable<BaseEntity<RpInfo>> queryPickupSpots(@Field("center") String center, @Field("module") int module,
                                                    @Field("cityCode") String cityCode, @Field("scene") int scene,
                                                    @Field("retainOutFence") int retainOutFence, @Field("drag") int drag,
                                                    @Field("useScene") int useScene, @Field("poiId") String poiId,
                                                    @Field("pointVersion") String pointVersion, @Field("renderScene") String renderScene);
}
