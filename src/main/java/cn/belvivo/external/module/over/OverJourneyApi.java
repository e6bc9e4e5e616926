package cn.belvivo.external.module.over;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.module.api.CommonApi;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.external.api.ExternalApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.ObservableWrapper;
import com.belvivo.rxretrofit.RetrofitManager;

import java.util.List;

/**
 * Network calls for the finished-journey page: the journey detail from ExternalApi and driver
 * menus from CommonApi.
 */
public class OverJourneyApi {
    private ExternalApi api;
    private CommonApi driverMenuApi;


    public OverJourneyApi() {
        api = RetrofitManager.getInstance().createService(EnvHelper.getBaseCap(), ExternalApi.class);
        driverMenuApi = RetrofitManager.getInstance().createService(EnvHelper.getBaseCap(), CommonApi.class);
    }

    private static <T> ObservableWrapper<T> wrapResponse(rx.b_2<T> rx) {
        return ObservableWrapper.wrap(rx);
    }

    /**
     * 查询行程历史详情
     */
    public ObservableWrapper<BaseEntity<String>> getJourneyDetail(String orderNo) {
        return wrapResponse(api.getJourneyDetail(orderNo));
    }

    /**
     * 获取司机菜单
     */
    public ObservableWrapper<BaseEntity<List<DriverMenu>>> getDriverMenus(String city, String orderNo, int page, int apiType, String token) {
        // The trailing 1 is always sent as the last argument of the driver-menu request.
        return wrapResponse(driverMenuApi.getJourneyDriverMenus(city, orderNo, page, apiType, token, 1));
    }
}
