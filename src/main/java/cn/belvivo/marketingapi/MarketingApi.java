/*
 * Exposes a set of remote order, configuration and marketing queries, each returned as an ApiCall.
 * The constructor builds the shared OrderApi service from the base address from EnvHelper. Each
 * fetch method passes its arguments to one OrderApi method and wraps the resulting Observable
 * through wrapCall. No method parses results or keeps its own state, so an instance must be
 * constructed before any fetch method runs.
 */
package cn.belvivo.marketingapi;

import cn.belvivo.order.api.OrderApi;
import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.customer.model.AbroadResultDTO;
import cn.belvivo.customer.model.ConfigRouteSwitchInfo;
import cn.belvivo.customer.model.MarketingAggregationResult;
import cn.belvivo.customer.model.MsgBarContentDTO;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;
import java.util.Map;

import rx.Observable;

public class MarketingApi {

    /**
     * Static, so every instance shares it; each constructor call replaces it with a newly created
     * service.
     */
    private static OrderApi api;

    public MarketingApi() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    /**
     * This is the single place where an Observable becomes an ApiCall, so every fetch method
     * returns the same wrapper type.
     */
    private static <T> ApiCall<T> wrapCall(Observable<T> call) {
        return ApiCall.create(call);
    }

    public ApiCall<BaseEntity<VipOrder>> fetchVipOrder(String orderNo) {
        return wrapCall(api.queryOrderDetail(orderNo, 1));
    }


    public ApiCall<BaseEntity<String>> fetchStringConfig(String confKey) {
        return wrapCall(api.getDiamondConfig(confKey));
    }

    public ApiCall<BaseEntity<UseCarSceneDTO>> fetchUseCarScene(Map<String, String> params) {
        return wrapCall(api.getUseCarScene(params));
    }

    public ApiCall<BaseEntity<String>> fetchStringResult(Map<String, String> params) {
        return wrapCall(api.queryAbTest(params));
    }

    public ApiCall<BaseEntity<MarketingAggregationResult>> fetchMarketingAggregation(String cityCode, String productCode) {
        return wrapCall(api.queryMarketingAggregationPriorityByScene(cityCode, productCode));
    }

    /**
     * 功能描述：查询公共消息条展示内容
     */
    public ApiCall<BaseEntity<MsgBarContentDTO>> fetchMsgBar(String cityCode, String productCode) {
        return wrapCall(api.queryCommonMsgBarContent(cityCode, productCode));
    }

    /**
     * 功能描述：查询配置信息
     */
    public ApiCall<BaseEntity<List<ConfigRouteSwitchInfo>>> fetchRouteSwitchInfo(Map<String, String> params) {
        return wrapCall(api.queryConfigRouteSwitch(params));
    }

    public ApiCall<BaseEntity<String>> fetchEstimateTimeConfig() {
        // Uses a fixed configuration key, so callers get that one entry without passing a key.
        return wrapCall(api.getCenterConfig("estimateTimeFixConfig"));
    }

    public ApiCall<BaseEntity<AbroadResultDTO>> fetchAbroadResult(String lat, String lng) {
        return wrapCall(api.regeoForAbroad(lat, lng));
    }

}
