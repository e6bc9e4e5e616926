/*
 * Declares Retrofit endpoints for short links, the market-share callback, the open-city lists and
 * client-id updates. Each is a form-encoded POST sent with the header e:1, and its fields become
 * form parameters. Each returns an RxJava 1 Observable of the response wrapped in BaseEntity.
 * CommonRepository builds the implementation against EnvHelper's base address.
 */
package cn.belvivo.common.api;

import cn.belvivo.common.DTO.AbroadAllCountryAndCityDTO;
import cn.belvivo.common.DTO.AllAndHotCityInfoDto;
import cn.belvivo.common.DTO.ShortUrlDTO;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CommonApi {

    /**
     * 生成短链
     */
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    @POST("bps/shortUrl/1.0")
    rx.Observable<BaseEntity<ShortUrlDTO>> shortUrl(@Field("uid") String uid, @Field("url") String url);

    /**
     * 市场分享回调
     */
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    @POST("bps/marketShareCallback/1.0")
    rx.Observable<BaseEntity> marketShareCallback(@Field("uid") String uid, @Field("cityCode") String cityCode, @Field("type") int type);

    /**
     * 获取开城城市列表及服务类型
     */
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    @POST("bps/queryAllCityAndHotCitys/1.0")
    rx.Observable<BaseEntity<AllAndHotCityInfoDto>> queryAllCityAndHotCitys(@Field("biz") String biz,
                                                                     @Field("refreshTimestamp") String refreshTimestamp,
                                                                     @Field("termination") String termination);


    /**
     * Called from CommonRepository.updateClientId only after it checks that the id changed and
     * that a user is logged in.
     */
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    @POST("bps/updateClientId/1.0")
    rx.Observable<BaseEntity<String>> updateClientId(@Field("uid") String uid , @Field("clientId") String clientId);

    //获取开通服务类型城市列表
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    @POST("open-city/queryAllAbroadCity/1.0")
    rx.Observable<BaseEntity<AbroadAllCountryAndCityDTO>> queryAllAbroadCity(@Field("lastReqTime") String lastReqTime);
}
