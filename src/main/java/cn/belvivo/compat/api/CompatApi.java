/*
 * Declares the Retrofit endpoints used by this module. Each one posts a form-encoded body with the
 * header "e:1" and returns an RxJava Observable of a BaseEntity-wrapped result. Two endpoints take
 * an arbitrary field map, and syncTime sends a single timestamp field.
 */
package cn.belvivo.compat.api;

import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.compat.DTO.TimeOffsetDTO;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface CompatApi {

    @Headers("e:1")
    @FormUrlEncoded
    @POST("bps/updateDeviceInfo/1.0")
    Observable<BaseEntity<String>> updateDeviceInfo(@FieldMap Map<String, String> params);

    @Headers("e:1")
    @FormUrlEncoded
    @POST("bps/getUseCarScene/1.0")
    Observable<BaseEntity<UseCarSceneDTO>> fetchUseCarScene(@FieldMap Map<String, String> params);

    @Headers("e:1")
    @FormUrlEncoded
    @POST("cap/syncTime/1.0")
    Observable<BaseEntity<TimeOffsetDTO>> syncTime(@Field("timestamp") String timeStamp);

}
