package cn.belvivo.common;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.travel.model.AdExtInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Ad service (advert-bss) endpoints used by AdManager; the form fields are built there.
 */
public interface AdApi {

    /**
     * Ads of a slot (bizline, position, cityCode, device and location fields).
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("advert-bss/pullAdvert/1.0")
    Observable<BaseEntity<List<AdDTO>>> getAds(@FieldMap Map<String, String> params);

    /**
     * Ads of a slot that come with extra info (extType, extInfo).
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("advert-bss/pullAdvertExtInfo/1.0")
    Observable<BaseEntity<List<AdExtInfo>>> getExtInfos(@FieldMap Map<String, String> params);

    /**
     * One page (pageNum, pageSize) of a slot's ads.
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("advert-bss/pullAdvertDetail/1.0")
    Observable<BaseEntity<AdDTO>> getAdDetail(@FieldMap Map<String, String> params);

    /**
     * Reports an ad event (reportEventType) of the signed-in user.
     */
    @Headers("e:1")
    @FormUrlEncoded
    @POST("advert-bss/reportAdvertTrace/1.0")
    Observable<BaseEntity<String>> reportTrace(@FieldMap Map<String, String> params);
}
