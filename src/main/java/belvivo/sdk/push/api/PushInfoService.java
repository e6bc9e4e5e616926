package belvivo.sdk.push.api;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * This is a Retrofit service for binding the push device to a user on the notify-biz backend.
 */
public interface PushInfoService {

    /**
     * 绑定设备信息
     *
     * @param uid     用户uid
     * @param phone   手机号
     * @param appType app 应用类型
     * @param os      系统
     * @param pushId  信鸽ID
     * @param carrier 推送厂商
     */
    @FormUrlEncoded
    @Headers({"e:1"})
    @POST("notify-biz/bindPushInfo/1.0")
    Observable<BaseEntity<String>> bindPushInfo(@Field("uid") String uid,
                                            @Field("phone") String phone,
                                            @Field("app") String appType,
                                            @Field("os") String os,
                                            @Field("pushId") String pushId,
                                            @Field("carrier") String carrier);
}
