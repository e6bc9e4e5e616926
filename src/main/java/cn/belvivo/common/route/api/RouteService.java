package cn.belvivo.common.route.api;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Route requests of the route-change page.
 */
public interface RouteService {

    /**
     * Sets the route the passenger chose for the order (start, end, routeId, routeType).
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/collectRoute/1.0")
    Observable<BaseEntity<String>> collectRoute(@FieldMap Map<String, String> params);
}
