package cn.belvivo.business.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;

import cn.belvivo.business.dto.response.Airport;
import cn.belvivo.business.dto.response.CancelReason;
import cn.belvivo.business.dto.response.FlyInfo;
import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.business.dto.response.UpmsPermissionDto;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The official-car (绿色公务, business 2) calls of its pages: the reasons to cancel an order and the
 * cancel, the airports of a city, the flights of a number on a day, an order, the limits of a
 * car-use situation.
 */
public interface BusinessApi {

    @POST("os/queryCancelReasons/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<CancelReason[]>> queryCancelReasons(@Field("orderBiz") int orderBiz);

    @POST("os/cancelOrder/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<String>> cancelOrder(@Field("orderNo") String orderNo, @Field("cancelReason") String cancelReason,
                                               @Field("cancelCode") String cancelCode);

    @POST("os/queryAirports/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<Airport>>> queryAirports(@Field("cityCode") String cityCode);

    @POST("os/queryFlights/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<List<FlyInfo>>> queryFlights(@Field("flightNo") String flightNo, @Field("flightDate") String flightDate);

    @POST("os/queryOrderDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<OrderDetails>> queryOrderDetail(@Field("orderNo") String orderNo);

    @POST("os/querySituationPermission/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<UpmsPermissionDto>> querySituationPermission(@Field("situationId") int situationId);
}
