/*
 * Retrofit service declaring five form-encoded POST endpoints, each returning an rx Observable of
 * BaseEntity. Every request carries the header "e:1" and sends its parameter map as form fields.
 */
package belvivo.sdk.strategy.route.api;

import belvivo.sdk.strategy.base.service.dto.CaocaoPolicySwitch;
import belvivo.sdk.strategy.base.service.dto.CaocaoPolylineDto;
import belvivo.sdk.strategy.base.service.dto.StrategyConfigDto;

import com.belvivo.rxretrofit.BaseEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface StrategyApi {
    /**
     * 获取具体策略开关
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("bps/queryConfigRouteSwitch/1.0")
    rx.Observable<BaseEntity<List<CaocaoPolicySwitch>>> queryRouteSwitch(@FieldMap Map<String, String> params);

    /**
     * 获取路线策略配置
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("genius/queryPolylineStrategy/1.0")
    rx.Observable<BaseEntity<StrategyConfigDto>> queryPolylineStrategy(@FieldMap Map<String, String> params);

    /**
     * Unlike the other endpoints, this one takes Object values, so RoutePlanner can put a list
     * under viaInfo; the response data is a JSON string of routes.
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("genius/priceDirection/1.0")
    rx.Observable<BaseEntity<String>> queryPriceDirection(@FieldMap Map<String, Object> params);

    /**
     * 保存轨迹
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("trace-server/savePolyline/1.0")
    rx.Observable<BaseEntity<String>> savePolyline(@FieldMap Map<String, String> params);

    /**
     * 获取推荐路线
     */
    @FormUrlEncoded
    @Headers("e:1")
    @POST("genius/caocaoPolylineRecommend/1.0")
    rx.Observable<BaseEntity<CaocaoPolylineDto>> queryPolylineRecommend(@FieldMap Map<String, String> params);
}
