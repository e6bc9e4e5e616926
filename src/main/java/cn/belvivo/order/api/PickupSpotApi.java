/*
 * Retrofit declaration of two form-encoded POST calls, each sending the header e:1 and returning
 * an Observable of a BaseEntity. queryPickupSpotsTip sends cityCode and userLnglat and yields a
 * PickupSpotsTipBean. confirmSaveOffenUsedPickupSpot sends poiType, cityCode and confirm and
 * yields a Boolean.
 */
package cn.belvivo.order.api;

import cn.belvivo.customer.model.PickupSpotsTipBean;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface PickupSpotApi {
    /**
     * 获取常用上车点提示文案
     *
     * @param userLnglat 乘客地址
     */
    @POST("poi-center/queryOffenUesdRecommandPickupSpotTip/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<PickupSpotsTipBean>> queryPickupSpotsTip(@Field ("cityCode") String cityCode, @Field("userLnglat") String userLnglat);

    /**
     * 确认是否保存为用户常用上车点
     */
    @POST("poi-center/confirmSaveUserOffenUsedPickupSpot/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<Boolean>> confirmSaveOffenUsedPickupSpot(@Field("poiType") int poiType, @Field("cityCode") String cityCode, @Field("confirm") int confirm);
}
