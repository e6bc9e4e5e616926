/*
 * Defines the network calls the payment page needs. Each call wraps an rx Observable into an
 * ApiCall, which the presenter binds to its lifecycle. Calls that differ by business line are left
 * abstract. Coupon-box, VIP pre-order, dynamic message bar and driver menu requests are shared,
 * and they use one TravelApi created per instance for the base address from EnvHelper.
 */
package cn.belvivo.common.pay.order.ui;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.DriverMenu;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

import java.util.HashMap;
import java.util.List;

public abstract class PayApi {
    /**
     * Built when the instance is constructed. Each PayApi subclass instance therefore holds its
     * own TravelApi service.
     */
    private TravelApi travelApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);

    public static <T> ApiCall<T> toApiCall(Observable<T> rxObservable) {
        return ApiCall.wrap(rxObservable);
    }

    public abstract ApiCall<BaseEntity<String>> createCouponOrder(HashMap<String, String> map);

    /**
     * 创建超级会员订单
     */
    public ApiCall<BaseEntity<String>> createVipOrder(HashMap<String, String> map) {
        return toApiCall(travelApi.applyPreOrder(map));
    }

    public abstract ApiCall<BaseEntity<String>> confirmBill(String orderId);

    public abstract ApiCall<BaseEntity<String>> payOrder(String orderId, String payType, String paywayExtraInfo);

    public abstract ApiCall<BaseEntity<String>> fetchPullBill(String orderId, String tripId, int bizCode, String tip,
                                                              double lng, double lat, String module, boolean isRefreshOrderData);

    public abstract ApiCall<BaseEntity<String>> getTripInfo(long orderId);

    public abstract ApiCall<BaseEntity<CancelInfo>> getCancelInfo(String orderNo);

    public ApiCall<BaseEntity<String>> getPullBillProtocol(HashMap<String, String> map) {
        return toApiCall(travelApi.fetchCommonMsgBarDynamic(map));
    }

    public ApiCall<BaseEntity<List<DriverMenu>>> getDriverMenus(String cityCode, String orderNo, int orderStatus, int orderType, String payType) {
        // The trailing 1 is always passed as the last query argument. Callers cannot change it.
        return toApiCall(travelApi.getJourneyDriverMenus(cityCode, orderNo, orderStatus, orderType, payType, 1));
    }
}
