/*
 * Wraps each call of the Retrofit interface SelectRouteService in an ApiCall, so callers get one
 * result type for every route request. The service is created once per repository instance from
 * RetrofitClient, with EnvHelper.getBaseCap() as its base URL. Four methods pass a caller-supplied
 * path through as the request URL, which Retrofit resolves against that base.
 * fetchPolylineRecommend instead uses the fixed relative path declared on the service.
 */
package cn.belvivo.common.travel.component.selectroute;

import cn.belvivo.common.travel.model.PolylineRecommendInfo;
import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.TripServiceInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import java.util.HashMap;
import java.util.Map;

public class SelectRouteRepository {

    protected SelectRouteService service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), SelectRouteService.class);

    protected static <T> ApiCall<T> wrap(rx.Observable<T> observable) {
        return ApiCall.from(observable);
    }

    public ApiCall<BaseEntity<PolylineRecommendInfo>> fetchPolylineRecommend(Map<String, String> params) {
        return wrap(service.getPolylineRecommend(params));
    }

    public ApiCall<BaseEntity<TripServiceInfo>> fetchTripService(String path,Map<String, String> params) {
        return wrap(service.getTripServiceInfo(path,params));
    }

    public ApiCall<BaseEntity<SelectPathEstimateResult>> fetchSelectPathEstimate(String path,HashMap<String, String> params) {
        return wrap(service.getSelectPathEstimate(path,params));
    }

    public ApiCall<BaseEntity<String>> fetchRouteNotice(String path,Map<String, String> params) {
        return wrap(service.getRouteNoticeText(path,params));
    }

    public ApiCall<BaseEntity<String>> fetchRouteTip(String path,Map<String, String> params) {
        return wrap(service.getRouteTipText(path,params));
    }

}
