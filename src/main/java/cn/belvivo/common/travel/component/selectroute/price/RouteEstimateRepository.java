/*
 * Exposes RouteEstimateApi to callers as ApiCall objects instead of raw Observables. The
 * constructor builds the Retrofit service once from the shared RetrofitClient, using EnvHelper's
 * base address. Each getter then forwards its URL and parameter map to the matching API method
 * unchanged, and wraps the Observable through toResult.
 */
package cn.belvivo.common.travel.component.selectroute.price;

import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.TripServiceInfo;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class RouteEstimateRepository {

  /**
   * Protected, so subclasses can replace or reuse the service built in the constructor.
   */
  protected RouteEstimateApi api;

  public RouteEstimateRepository() {
    api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), RouteEstimateApi.class);
  }

  /**
   * All getters go through this single wrapping point, so subclasses can wrap extra calls the same
   * way.
   */
  protected static <T> ApiCall<T> toResult(Observable<T> e) {
    return ApiCall.wrap(e);
  }

  public ApiCall<BaseEntity<TripServiceInfo>> getTripService(String url, Map<String, String> param){
    return toResult(api.queryTripService(url, param));
  }
  public ApiCall<BaseEntity<String>> getEstimateText(String url, Map<String, String> param){
    return toResult(api.queryEstimateText(url, param));
  }
  /**
   * Unlike the other getters, this one takes a HashMap, so callers must pass that concrete type.
   */
  public ApiCall<BaseEntity<SelectPathEstimateResult>> getSelectPathEstimate(String url, HashMap<String, String> param) {
    return toResult(api.querySelectPath(url, param));
  }
  public ApiCall<BaseEntity<String>> getRouteText(String url, Map<String, String> param){
    return toResult(api.queryRouteText(url, param));
  }

  public ApiCall<BaseEntity<String>> getPriceText(String url, Map<String, String> param){
    return toResult(api.queryPriceText(url, param));
  }
}
