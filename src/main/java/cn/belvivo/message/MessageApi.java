package cn.belvivo.message;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit service of the message centre: the user's notices and chat messages, their read state,
 * and deleting them. Every call is form-encoded with the "e:1" header, like the other bps calls.
 */
public interface MessageApi {

    /**
     * One page of messages; messageLine is the JSON cursor [{"messageType":..,"messageLine":..}].
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryUserMessage/1.0")
    Observable<BaseEntity<String>> queryUserMessage(@Field("messageLine") String messageLine, @Field("pageSize") String pageSize);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/markMsgRead/1.0")
    Observable<BaseEntity<String>> markMsgRead(@Field("msgInfo") String msgInfo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/markAllMsgRead/1.0")
    Observable<BaseEntity<String>> markAllMsgRead(@Field("msgInfo") String msgInfo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/clearMsg/1.0")
    Observable<BaseEntity<String>> clearMsg(@Field("msgInfo") String msgInfo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/deleteMsg/1.0")
    Observable<BaseEntity<String>> deleteMsg(@Field("msgInfo") String msgInfo);

    /**
     * 用户消息计数
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/countUnReadMsg/1.0")
    Observable<BaseEntity<String>> countUnReadMsg(@Field("userNo") String userNo, @Field("msgInfo") String msgInfo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryOrderStatus/2.0")
    Observable<BaseEntity<String>> queryOrderStatus(@Field("biz") String biz, @Field("orderNo") String orderNo);

    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryOrderStatus/2.0")
    Observable<BaseEntity<String>> queryOrderStatus(@Field("biz") String biz, @Field("orderNo") String orderNo,
                                                    @Field("config") String config);
}
