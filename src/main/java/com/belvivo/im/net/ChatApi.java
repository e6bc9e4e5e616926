/*
 * Declares the IM HTTP endpoints as a Retrofit service, each returning an RxJava 1 Observable of a
 * BaseEntity wrapper around the response payload. Paths are relative, so Retrofit resolves them
 * against the base URL the service was built with. Every endpoint except fetchUrl is a
 * form-encoded POST that sends the same e:1 header, while fetchUrl is a plain GET to whatever URL
 * it is given. Some Java parameter names differ from the form fields they fill, such as tagId
 * going out as replyId.
 */
package com.belvivo.im.net;

import com.belvivo.im.imui.bean.IMOrder;
import com.belvivo.im.imui.bean.IMOrderResult;
import com.belvivo.im.imui.bean.ServiceConfig;
import com.belvivo.im.imui.bean.response.ChatConfigDto;
import com.belvivo.im.imui.bean.response.PhotoUrl;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.imui.bean.response.SessionStatus;
import com.belvivo.rxretrofit.BaseEntity;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ChatApi {


    @POST("support/imPhotoList/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<ArrayList<PhotoUrl>>> getPhotoList(@Field("uid") String uid, @Field("photoUidType") String photoType, @Field("photoUidList") String photoIdList);

    @POST("im-aggregate/queryOrderDetail/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<IMOrder>> getOrderDetail(@Field("uid") String uid, @Field("orderNo") String orderNo, @Field("bizLine") String bizLine);

    /**
     * An absolute URL here overrides the base URL, and a relative one is resolved against it.
     */
    @GET
    rx.Observable<BaseEntity<String>> fetchUrl(@Url String url);


    /**
     * pageSize is a primitive int, so it is always sent, while null strings are left out of the
     * form.
     */
    @POST("im-aggregate/orderList/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<IMOrderResult>> getOrderList(@Field("uid") String uid, @Field("pageSize") int pageSize, @Field("bizNumInfo") String busNumInfo, @Field("platformType") String platformType);


    @POST("scrm/queryEquity4IM/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<String>> getEquity(@Field("uid") String uid, @Field("utype") int type, @Field("bizLine") String bizLine, @Field("appType") String appType, @Field("language") String language);


    /**
     * 添加快捷回复
     */
    @POST("support/imAddQuickReply/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<QuickReply>> addQuickReply(@Field("uid") String uid, @Field("uidType") String uidType,
                                                 @Field("bizLine") String bizLine, @Field("orderStatus") String orderStatus,
                                                 @Field("content") String content);


    /**
     * 服务配置
     */
    @POST("csc-cs/getSmartscConfig/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<ServiceConfig>> getServiceConfig(@Field("uid") String uid, @Field("utype") int utype,
                                                       @Field("bizLine") String bizLine, @Field("appType") String appType, @Field("language") String language);

    /**
     * Each map entry becomes one form field; Retrofit throws an exception for a null key or value
     * in the map.
     */
    @POST("center-csc/stopWait/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<Object>> stopWait(@FieldMap HashMap<String, String> fields);


    @POST("im-aggregate/imInitConfig/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<ChatConfigDto>> getInitConfig(@Field("uid") String uid, @Field("uidType") String uidType,
                                                    @Field("bizLine") String bizLine, @Field("orderNo") String orderNo, @Field("orderStatus") String orderStatus,
                                                    @Field("language") String language, @Field("appType") String appType, @Field("toUid") String toUid);


    /**
     * 删除快捷回复
     */
    @POST("support/imDelQuickReply/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<Object>> deleteQuickReply(@Field("uid") String uid, @Field("replyId") String tagId);


    //获取会话状态
    @POST("center-csc/getLastSession/1.0")
    @FormUrlEncoded
    @Headers(value = {"e:1"})
    rx.Observable<BaseEntity<SessionStatus>> getLastSession(@FieldMap HashMap<String, String> fields);


}
