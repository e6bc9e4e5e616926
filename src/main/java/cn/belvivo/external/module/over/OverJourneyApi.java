/*
 * Both services are created against the same base CAP host. Each call returns an ApiCall that
 * wraps the service observable, for the presenter to bind and subscribe.
 */
package cn.belvivo.external.module.over;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.external.api.CancelApiService;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

/**
 * Network calls for the finished-journey page: the journey detail from CancelApiService and driver
 * menus from TravelApi.
 */
public class OverJourneyApi {
    private CancelApiService api;
    private TravelApi driverMenuApi;


    public OverJourneyApi() {
        api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), CancelApiService.class);
        driverMenuApi = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
    }

    private static <T> ApiCall<T> wrapResponse(rx.Observable<T> rx) {
        return ApiCall.from(rx);
    }

    /**
     * 查询行程历史详情
     */
    public ApiCall<BaseEntity<String>> getJourneyDetail(String orderNo) {
        // The detail comes back as a raw JSON string; OverJourneyPresenter parses it into
        // ApiOverJourney.
        return wrapResponse(api.queryOrderInfo(orderNo));
    }

    /**
     * 获取司机菜单
     */
    public ApiCall<BaseEntity<List<DriverMenu>>> getDriverMenus(String city, String orderNo, int page, int apiType, String token) {
        // The last argument is always a fixed 1, which callers cannot change.
        return wrapResponse(driverMenuApi.getJourneyDriverMenus(city, orderNo, page, apiType, token, 1));
    }
}
