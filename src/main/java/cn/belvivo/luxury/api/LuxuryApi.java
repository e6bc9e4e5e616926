package cn.belvivo.luxury.api;

import com.belvivo.rxretrofit.BaseEntity;

import cn.belvivo.luxury.model.LuxuryConfig;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The luxury recommend page's request.
 */
public interface LuxuryApi {

    /** The recommend page's key visual, banner and served cities, for the user's city. */
    @POST("bps/queryLuxuryRecommendConfig/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<LuxuryConfig>> queryRecommendConfig(@Field("cityCode") String cityCode);
}
