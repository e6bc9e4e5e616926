/*
 * Declares the two update endpoints as Retrofit form POSTs: the update check used by requestUpdate
 * and the latest-version lookup used by checkLatestVersion. Each map entry becomes one form field,
 * and each reply arrives wrapped in BaseEntity.
 */
package cn.belvivo.update.core;

import cn.belvivo.update.beans.LatestVersionDto;
import cn.belvivo.update.beans.UpdateDtoNew;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public  interface UpdateApi {

    /**
     * 查询更新信息
     */
    @POST("op-config/appUpdate/1.0")
    @Headers({"e:1"})
    @FormUrlEncoded
    Observable<BaseEntity<UpdateDtoNew>> requestUpdateInfo(@FieldMap Map<String, String> params);




    @POST("op-config/appVersion/1.0")
    @Headers({"e:1"})
    @FormUrlEncoded  
    Observable<BaseEntity<LatestVersionDto>> requestLatestVersion(@FieldMap Map<String, String> params);
}
