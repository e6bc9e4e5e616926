/*
 * Declares the three form-encoded POST endpoints that LoginRequest calls. Each one sends the
 * parameter map as form fields with the header "e:1" and wraps the reply in BaseEntity<String>.
 * The paths are resolved against the base URL the service was created with.
 */
package belvivo.sdk.login;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

public interface ThirdLoginApi {

    //三方单独登录
    @FormUrlEncoded
    @Headers("e:1")
    @POST("passport-third/viaThirdAuthLogin/1.0")
    Observable<BaseEntity<String>> loginWithThirdAccount(@FieldMap Map<String, String> map);

    //三方授权接口
    @FormUrlEncoded
    @Headers("e:1")
    @POST("passport-third/viaThirdAuth/1.0")
    Observable<BaseEntity<String>> authThirdAccount(@FieldMap Map<String, String> map);

    //获取所有一键登录开关
    @FormUrlEncoded
    @Headers("e:1")
    @POST("passport-third/getAllPermission/1.0")
    Observable<BaseEntity<String>> fetchPermissions(@FieldMap Map<String, String> map);
}
