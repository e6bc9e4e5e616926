/*
 * Request layer for the pay flow. Subclasses provide the order-specific endpoints through the
 * abstract methods, while the base builds its own PayCoreService for driver menus. Each call
 * returns an ApiCall made by wrapObservable, which the presenter binds to its lifecycle and
 * subscribes to.
 */
package cn.belvivo.zytaxi.product.pay.base;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.zytaxi.api.PayCoreService;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public abstract class PayDataSource {
    private PayCoreService apiService;

    public PayDataSource() {
        apiService = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PayCoreService.class);
    }

    /**
     * Static helper that subclasses use to turn a Retrofit Observable into an ApiCall.
     */
    public static <T> ApiCall<T> wrapObservable(Observable<T> rxObservable) {
        return ApiCall.create(rxObservable);
    }

    public ApiCall<BaseEntity<List<DriverMenu>>> fetchDriverMenus(String cityCode, String orderNo, int bizType, int rightType, String token) {
        // The constant 1 is always sent as the final argument after the token.
        return wrapObservable(apiService.queryJourneyCardInfo(cityCode,orderNo,bizType,rightType, token, 1));
    }

    public abstract ApiCall<BaseEntity<String>> submitPayment(HashMap<String, String> params);

    /**
     * PayRemoteDataSource sends the int as the third argument, in string form.
     */
    public abstract ApiCall<BaseEntity<String>> createPayOrder(String orderNo, String outTradeNo, int payChannel, String payType);

    public abstract ApiCall<BaseEntity<String>> confirmPayRequest(String orderNo, String payWay);

    public abstract ApiCall<BaseEntity<String>> confirmBillRequest(String orderNo);

    public abstract ApiCall<BaseEntity<String>> queryOrderInfo(long orderNo);
    public abstract ApiCall<BaseEntity<CancelInfo>> queryCancelInfo(String orderNo);
}
