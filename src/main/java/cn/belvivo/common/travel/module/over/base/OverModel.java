/*
 * Network layer for the over page: builds one TravelApi client from the base address and wraps Rx
 * observables as ApiCall. Subclasses supply order detail, rate content and rate submission, while
 * the driver-menu request is shared by all of them.
 */
package cn.belvivo.common.travel.module.over.base;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.DriverMenu;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

import java.util.List;

public abstract class OverModel {

    public final TravelApi api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);

    protected static <T> ApiCall<T> toRequest(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    public abstract ApiCall<BaseEntity<String>> fetchRateContent(long orderNo);

    public abstract ApiCall<BaseEntity<String>> fetchOrderDetail(long orderNo);

    public abstract ApiCall<BaseEntity<String>> submitRate(long orderNo, int rank, String labels, String tagContent, String remark, int blackFlag);

    /**
     * 获取司机菜单命令
     */
    public ApiCall<BaseEntity<List<DriverMenu>>> fetchDriverMenu(String city, String orderNo, int bizType, int tripStatus, String token) {
        // The final argument 1 is passed unchanged to the API; tripStatus comes from the
        // presenter, which sends 3.
        return toRequest(api.getJourneyDriverMenus(city, orderNo, bizType, tripStatus, token,1));
    }
}
