/*
 * Declares the Go publish endpoints as a Retrofit interface, and create() builds its proxy. Every
 * method is a form-encoded POST that carries the fixed header e:1 and returns an rx Observable of
 * the backend's BaseEntity wrapper. Nothing goes over the network until something subscribes, and
 * each new subscription sends the request again.
 */
package cn.belvivo.cccx_go.api;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.cccx_go.dto.CheckSensitiveWordDTO;
import cn.belvivo.cccx_go.dto.GoCityDTO;
import cn.belvivo.cccx_go.dto.UploadUrlDTO;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The backend's calls of the Go publish (ApiClient.GoApiService runs them): where a file is
 * uploaded, publishing or editing a content, a music used.
 */
interface GoPublishApi {

    /**
     * Reads the base address from EnvHelper each time it is called, so a proxy made before an
     * environment change keeps the old address; the shared RetrofitClient builds the proxy.
     */
    static GoPublishApi create() {
        return RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), GoPublishApi.class);
    }

    /**
     * Each argument becomes one form field under the name shown. Retrofit leaves out a String
     * field whose value is null, but the int fields height, duration and width are always sent, so
     * an unknown size reaches the server as 0.
     */
    @POST("go/getUploadUrl/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UploadUrlDTO>> getUploadUrl(@Field("fileType") String fileType, @Field("fileName") String fileName,
            @Field("height") int height, @Field("md5") String md5, @Field("scene") String scene,
            @Field("duration") int duration, @Field("width") int width);

    /**
     * All 22 arguments are Strings, coordinates included, so the compiler cannot catch two of them
     * swapped in a call; callers must pass them in exactly this order, and any null is left out of
     * the form.
     */
    @POST("go/publishContent/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> publishContent(@Field("strategy") String strategy, @Field("contentType") String contentType,
            @Field("whoLook") String whoLook, @Field("coverFileId") String coverFileId, @Field("fileIds") String fileIds,
            @Field("latitudes") String latitudes, @Field("longitudes") String longitudes, @Field("latitude") String latitude,
            @Field("longitude") String longitude, @Field("locationName") String locationName,
            @Field("locationAddress") String locationAddress, @Field("poiId") String poiId, @Field("musicCode") String musicCode,
            @Field("operateNo") String operateNo, @Field("tagCode") String tagCode, @Field("keyWord") String keyWord,
            @Field("topicCode") String topicCode, @Field("galleyTags") String galleyTags, @Field("title") String title,
            @Field("userLongitude") String userLongitude, @Field("userLatitude") String userLatitude,
            @Field("userId") String userId);

    /**
     * Takes contentCode first and then the same 22 fields, in the same order, as publishContent;
     * keep the two lists in step when changing either.
     */
    @POST("go/editContent/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<JSONObject>> editContent(@Field("contentCode") String contentCode, @Field("strategy") String strategy,
            @Field("contentType") String contentType, @Field("whoLook") String whoLook, @Field("coverFileId") String coverFileId,
            @Field("fileIds") String fileIds, @Field("latitudes") String latitudes, @Field("longitudes") String longitudes,
            @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("locationName") String locationName,
            @Field("locationAddress") String locationAddress, @Field("poiId") String poiId, @Field("musicCode") String musicCode,
            @Field("operateNo") String operateNo, @Field("tagCode") String tagCode, @Field("keyWord") String keyWord,
            @Field("topicCode") String topicCode, @Field("galleyTags") String galleyTags, @Field("title") String title,
            @Field("userLongitude") String userLongitude, @Field("userLatitude") String userLatitude,
            @Field("userId") String userId);

    /**
     * The answer's data is an untyped Object, so only the wrapper's code tells whether the report
     * went through.
     */
    @POST("go/reportMusicUse/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<Object>> reportMusicUse(@Field("musicCode") String musicCode);

    /**
     * Sends the single keyWord field and returns the backend's verdict in a CheckSensitiveWordDTO.
     */
    @POST("go/checkSensitiveWord/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CheckSensitiveWordDTO>> checkSensitiveWord(@Field("keyWord") String keyWord);

    /**
     * The int type is always sent, so this call cannot leave it out of the form.
     */
    @POST("go/getCityList/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<GoCityDTO>> getCityList(@Field("type") int type);
}
