/*
 * Declares five Retrofit form-encoded POST calls. Each call takes its request URL and a map of
 * form fields from the caller, and returns an RxJava Observable of a BaseEntity wrapper. Two of
 * the calls yield typed models (trip service info and a path estimate result), and three yield
 * plain strings.
 */
package cn.belvivo.common.travel.component.selectroute.price;

import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.TripServiceInfo;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

public interface RouteEstimateApi {

    @Headers("e:1")
    @POST
    @FormUrlEncoded
    Observable<BaseEntity<TripServiceInfo>> queryTripService(@Url String header,@FieldMap Map<String, String> map);

    @Headers("e:1")
    @POST
    @FormUrlEncoded
    Observable<BaseEntity<SelectPathEstimateResult>> querySelectPath(@Url String header, @FieldMap Map<String, String> map);

    @Headers("e:1")
    @POST
    @FormUrlEncoded
    Observable<BaseEntity<String>> queryPriceText(@Url String header, @FieldMap Map<String, String> map);

    @Headers("e:1")
    @POST
    @FormUrlEncoded
    Observable<BaseEntity<String>> queryRouteText(@Url String header, @FieldMap Map<String, String> map);

    @Headers("e:1")
    @POST
    @FormUrlEncoded
    Observable<BaseEntity<String>> queryEstimateText(@Url String header, @FieldMap Map<String, String> map);
}
