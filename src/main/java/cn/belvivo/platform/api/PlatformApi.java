/*
 * Declares the Retrofit endpoints for membership upgrade info, user identification, aggregated
 * queries, unread message counts, message bars, ad material and dynamic pop-ups. Each method posts
 * form-encoded fields to a relative path and returns an RxJava Observable wrapping the reply in
 * BaseEntity, so nothing is sent until a caller subscribes. Every endpoint carries the same fixed
 * header.
 */
package cn.belvivo.platform.api;

import cn.belvivo.platform.DTO.MsgBarContentDTO;
import cn.belvivo.platform.DTO.VipUpgrade;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface PlatformApi {

    /**
     * Replies with the same VipUpgrade type that VipUpgradeDialog is built from; both fields go
     * out as plain form strings.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("scrm/queryMsgBoxInfo/1.0")
    Observable<BaseEntity<VipUpgrade>> queryMsgBoxInfo(@Field("uid") String uid, @Field("type") String type);

    /**
     * 用户识别
     * @param phone 电话
     * @param cityCode 读取citycode，
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/userIdentify/1.0")
    Observable<BaseEntity<String>> userIdentify(@Field("phone") String phone,
        @Field("cityCode") String cityCode);

    /**
     * Both values are sent as raw strings, so a structured methodParam must already be serialized
     * by the caller, and the reply body stays an unparsed String.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryBpsAggregation/1.0")
    Observable<BaseEntity<String>> queryBpsAggregation(
        @Field("mobileType") String mobileType,
        @Field("methodParam") String methodParam);

    /**
     * 用户消息计数
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/countUnReadMsg/1.0")
    Observable<BaseEntity<String>> countUnReadMsg(
            @Field("userNo") String userNo,
            @Field("msgInfo") String msgInfo);


    /**
     *  查询常用消息通知接口
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/commonMsgBar/1.0")
    Observable<BaseEntity<MsgBarContentDTO>> commonMsgBar(
        @Field("functionScene") String functionScene,
        @Field("cityCode") String cityCode,
        @Field("useCarScene") String useCarScene);

    /**
     * 获取广告内容
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("advert-bss/pullAdvertMaterial/1.0")
    Observable<BaseEntity<ArrayList<String>>> pullAdvertMaterial(
        @Field("bizLine") String bizLine,
        @Field("cityCode") String cityCode,
        @Field("position") String position,
        @Field("terminal") String terminal,
        @Field("width") String width,
        @Field("height") String height);

    /**
     * Here the posted field names come from the map keys, so the caller decides which form fields
     * are sent.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/commonPopUpDynamic/1.0")
    Observable<BaseEntity<String>> commonPopUpDynamic(@FieldMap Map<String, String> args
    );
}
