/*
 * Retrofit interface for the common widget query, which WidgetRepository builds and calls.
 */
package cn.belvivo.appwidget.network;

import cn.belvivo.appwidget.dto.CommonWidgetData;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * @describe 请求接口
 */
public interface WidgetApi {


    /**
     * Form-encoded POST of uid, adCode and cityCode with an extra e header; the reply is an RxJava
     * 1 Observable of a BaseEntity wrapping CommonWidgetData.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryCommonWidget/1.0")
    rx.Observable<BaseEntity<CommonWidgetData>> queryCommonWidget(@Field("uid") String uid,
                                                           @Field("adCode") String adCode,
                                                           @Field("cityCode") String cityCode);

}
