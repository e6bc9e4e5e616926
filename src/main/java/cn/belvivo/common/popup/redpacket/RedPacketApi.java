/*
 * Retrofit endpoints for red packet data. Each posts the given map as form fields and emits the
 * response wrapped in BaseEntity as an Rx Observable.
 */
package cn.belvivo.common.popup.redpacket;

import cn.belvivo.common.travel.model.OpenRedPackage;
import cn.belvivo.common.travel.model.RedPacketCarInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface RedPacketApi {
    /**
     * Fetches the vehicle details tied to a red packet.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("bps/queryRedPacketCarInfo/1.0")
    Observable<BaseEntity<RedPacketCarInfo>> queryRedPacketCarInfo(@FieldMap Map<String, String> map);

    //发送领取红包
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("advert-bss/getRedPacket/1.0.0")
    Observable<BaseEntity<String>> getRedPacket(@FieldMap Map<String, String> map);

    /**
     * Grants a red packet and returns the OpenRedPackage result.
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("ump-activity/grant/1.0")
    Observable<BaseEntity<OpenRedPackage>> grantRedPacket(@FieldMap Map<String, String> map);
}
