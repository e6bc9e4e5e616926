package cn.belvivo.poly.product.dispatch;

import cn.belvivo.poly.model.DemandState;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The aggregated call's demand as the dispatch wait reads it: its state, with the partners'
 * orders it was called on ({@code orderedAggregationCallV2Results}).
 */
public interface PolyDispatchApi {

    @POST("demand/queryDemandDetail/1.0")
    @FormUrlEncoded
    @Headers("e:1")
    Observable<BaseEntity<DemandState>> queryDemandState(@Field("demandNo") String demandNo);
}
