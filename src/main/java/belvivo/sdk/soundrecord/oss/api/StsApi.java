/*
 * Declares the Retrofit endpoint that posts form-encoded fields to the audio apply path and emits
 * the server's wrapped StsInfo reply as an RxJava Observable.
 */
package belvivo.sdk.soundrecord.oss.api;

import belvivo.sdk.soundrecord.upload.Dto.StsInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface StsApi {
    @FormUrlEncoded
    @POST("/audio/apply/2.0")
    Observable<BaseEntity<StsInfo>> applySts(@FieldMap Map<String, String> params);
}
