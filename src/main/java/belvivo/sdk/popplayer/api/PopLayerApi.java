package belvivo.sdk.popplayer.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The data of a dynamic pop-layer widget: each widget's config names the backend path ("api") its
 * data comes from, so the path is passed in per call.
 */
public interface PopLayerApi {

    @FormUrlEncoded
    @Headers("e:1")
    @POST
    Observable<BaseEntity<String>> queryDynamicInfo(@Url String api, @FieldMap Map<String, String> map);
}
