package cn.belvivo.common.module.sos;

import cn.belvivo.common.DTO.SecurityStaticAbilityDTO;
import cn.belvivo.common.DTO.SosBannerDTO;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Safety centre requests of the SOS dialog.
 */
public interface SecurityCenterApi {

    /**
     * The state of the safety features (recording, emergency contact, night guard) for a biz line
     * and, when there is one, an order.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("center-csc/queryStaticAbility/1.0")
    rx.Observable<BaseEntity<SecurityStaticAbilityDTO>> queryStaticAbility(@Field("bizLine") String bizLine,
                                                                        @Field("orderNo") String orderNo);

    /**
     * Banners of the safety centre.
     */
    @POST("center-csc/querySecurityCenterBanner/1.0")
    rx.Observable<BaseEntity<SosBannerDTO>> getSecurityCenterBanner();
}
