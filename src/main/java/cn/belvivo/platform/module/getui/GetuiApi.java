package cn.belvivo.platform.module.getui;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface GetuiApi {
    /**
     * 绑定个推 clientId
     *
     * @param uid      用户id
     * @param gtcId    clientId
     * @param dpids    oneId
     * @return BaseEntity<String>
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("uic/bindGetuiId/1.0")
    Observable<BaseEntity<String>> bindGetuiId(@Field("uid") String uid, @Field("gtcId") String gtcId, @Field("oneId") String dpids);

    /**
     * 查询用户的全部授权状态
     *
     * @param uid 用户id
     * @return BaseEntity<ArrayList < AuthorizationStatus>>
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("uic/selectAllAuthorizationStatus/1.0")
    Observable<BaseEntity<ArrayList<AuthorizationStatus>>> selectAllAuthorizationStatus(@Field("uid") String uid);

    /**
     * 查询是否开启全局个推总开关
     *
     * @param uid 用户id
     * @return BaseEntity<Boolean>
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("uic/globalGetuiSwitch/1.0")
    Observable<BaseEntity<Boolean>> globalGetuiSwitch(@Field("uid") String uid);
}
