/*
 * Declares the single Retrofit POST call that fetches the open-region city list as an Rx
 * Observable carrying a string payload.
 */
package belvivo.sdk.map.base.regioncode;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface RegionCodeApi {
    @Headers({"e:1"})
    @POST("barrier-fence/queryOpenRegionCitys/1.0")
    Observable<BaseEntity<String>> queryOpenRegionCitys();
}
