/*
 * Builds Retrofit services for the valet and common travel APIs and wraps each call's Rx
 * observable as an ApiCall. Each method maps one order-over request, such as order detail, rating
 * detail, driver menu, rating labels, virtual phone and rating submission, to a service call. Some
 * methods add fixed arguments or reorder their parameters before the service call, so a method's
 * argument order can differ from the service's. Both services share one base URL from EnvHelper.
 */
package cn.belvivo.valet.pages.order.over.base.base;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.valet.api.ValetOrderService;
import cn.belvivo.valet.model.api.ApiOrder;
import cn.belvivo.valet.model.api.ApiRateDetailInfo;
import cn.belvivo.valet.model.api.ApiRateInfo;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

public class VDOrderOverRepository {
    public final ValetOrderService valetApi;
    public final TravelApi commonApi;

    /**
     * Both services are created once per repository and reused by every request.
     */
    public VDOrderOverRepository() {
        valetApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), ValetOrderService.class);
        commonApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    /**
     * Single point where every Observable becomes an ApiCall.
     */
    protected static <T> ApiCall<T> wrapObservable(rx.Observable<T> observable) {
        return ApiCall.from(observable);
    }

    public ApiCall<BaseEntity<ApiOrder>> getOrder(String orderNo) {
        return wrapObservable(valetApi.getOrderDetail(orderNo));
    }

    public ApiCall<BaseEntity<ApiRateDetailInfo>> getRateDetail(String orderNo) {
        return wrapObservable(valetApi.queryEvaluateDriver(orderNo));
    }

    public ApiCall<BaseEntity<List<DriverMenu>>> getDriverMenu(String tripStage, String clientType,
                                                               int timeStamp, int bizType, String token) {
        // Appends a fixed final argument of 1 to the menu request.
        return wrapObservable(commonApi.getJourneyDriverMenus(tripStage, clientType, timeStamp, bizType, token, 1));
    }

    public ApiCall<BaseEntity<List<ApiRateInfo>>> getRateList(int orderStatus,int orderType) {
        return wrapObservable(valetApi.getEvaluateLabels(orderStatus,orderType));
    }

    public ApiCall<BaseEntity<String>> getOrderText(long orderNo) {
        // Queries the virtual phone number with a fixed second argument of 1.
        return wrapObservable(valetApi.queryVirtualPhone(orderNo,1));
    }

    public ApiCall<BaseEntity<String>> submitRate(String orderNo, int rateType, String content, String goodIds, String remark) {
        // The service takes label ids and remark before content. For example, submitRate(no, 1,
        // "c", "3,5", "r") sends (no, 1, "3,5", "r", "c").
        return wrapObservable(valetApi.evaluateDriver(orderNo, rateType, goodIds, remark, content));
    }

}
