/*
 * Retrofit declarations for four form-encoded POST endpoints, each answering with a BaseEntity
 * wrapper emitted by an Rx Observable. The best-estimate call sends four fixed fields. The other
 * three send whatever key-value pairs the caller puts in the map, so each caller must supply the
 * fields its endpoint needs.
 */
package cn.belvivo.common.vip.estimate;

import cn.belvivo.common.travel.model.SupVipBestEstimate;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface VipEstimateApi {

    @FormUrlEncoded
    @Headers("e:1")
    @POST("scrm-core/supVipBestEstimate/1.0")
    Observable<BaseEntity<SupVipBestEstimate>> fetchBestEstimate(@Field("uid") String userId,
                                                                 @Field("terminalType") String terminalType,
                                                                 @Field("cityCode") String cityCode,
                                                                 @Field("ext") String ext);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("ump-uc/receive/1.0")
    Observable<BaseEntity<String>> receiveCoupon(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("ump-activity/acquireNewUserCouponList/1.0")
    Observable<BaseEntity<String>> acquireNewUserCoupons(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("cmall-core/settingRemind/1.0")
    Observable<BaseEntity<String>> setRemindSetting(@FieldMap Map<String, String> params);
}
