/*
 * Retrofit declarations for two form-encoded POST endpoints, one to contact a driver and one to
 * bind a virtual phone. Each sends its field map with the header "e:1" and yields a BaseEntity of
 * String.
 */
package belvivo.sdk.nfn.contact;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface ContactHttpApi {
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/contactDriver/1.0")
    Observable<BaseEntity<String>> contactDriver(@retrofit2.http.FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/bindVirtualPhone/1.0")
    Observable<BaseEntity<String>> bindVirtualPhone(@retrofit2.http.FieldMap Map<String, String> params);
}
