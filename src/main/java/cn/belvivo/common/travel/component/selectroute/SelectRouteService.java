/*
 * Declares the Retrofit endpoints for route selection. Each endpoint is a form-encoded POST that
 * sends its params map as form fields and returns an RxJava 1 Observable of a BaseEntity wrapper,
 * and every method carries the same static header. Four take their URL at call time through @Url,
 * while getPolylineRecommend has a fixed relative path, so it always hits the same endpoint under
 * the client's base URL.
 */
package cn.belvivo.common.travel.component.selectroute;

import cn.belvivo.common.travel.model.PolylineRecommendInfo;
import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.TripServiceInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SelectRouteService {

    @POST
    @FormUrlEncoded
    @Headers({"e:1"})
    rx.Observable<BaseEntity<TripServiceInfo>> getTripServiceInfo(@Url String doMain,@FieldMap Map<String,String> params);

    @POST
    @FormUrlEncoded
    @Headers({"e:1"})
    rx.Observable<BaseEntity<SelectPathEstimateResult>> getSelectPathEstimate(@Url String doMain,@FieldMap Map<String,String> params);

    @POST
    @FormUrlEncoded
    @Headers({"e:1"})
    rx.Observable<BaseEntity<String>> getRouteTipText(@Url String doMain, @FieldMap Map<String, String> params);

    @POST
    @FormUrlEncoded
    @Headers({"e:1"})
    rx.Observable<BaseEntity<String>> getRouteNoticeText(@Url String doMain, @FieldMap Map<String, String> params);

    @POST("genius/polylineRecommendWithCode/1.0")
    @FormUrlEncoded
    @Headers({"e:1"})
    rx.Observable<BaseEntity<PolylineRecommendInfo>> getPolylineRecommend(@FieldMap Map<String, String> params);
}
