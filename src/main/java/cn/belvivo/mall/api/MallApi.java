package cn.belvivo.mall.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service of the mall's shop pages.
 */
public interface MallApi {

    /**
     * 有赞登录态（cookieKey、cookieValue、accessToken 的 JSON 串）
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/getYouzanToken/1.0")
    Observable<BaseEntity<Object>> getYouzanToken(@FieldMap Map<String, String> params);

    /**
     * 查询Diamond配置信息（contentValue 为配置值的 JSON 串）
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/getDiamondConfig/2.0")
    Observable<BaseEntity<Object>> getConfig(@Field("contentName") String contentName);
}
