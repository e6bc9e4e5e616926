/*
 * Declares the two hotfix requests. Each one posts its map as form-encoded fields to a path
 * supplied at call time and emits one BaseEntity through an RxJava Observable.
 */
package belvivo.sdk.hotfix.manager.http;

import belvivo.sdk.hotfix.manager.bean.PatchDTO;
import belvivo.sdk.hotfix.manager.bean.SetupSuccDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

import rx.Observable;

interface InnerApi {

    /**
     * Retrofit throws at request time if the field map, or any key or value in it, is null.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseEntity<PatchDTO>> getPatchInfo2(@Url String path, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<BaseEntity<SetupSuccDTO>> setUpSuccess2(@Url String path, @FieldMap Map<String, String> param);
}
