package cn.belvivo.common.sale.coupon;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;

import rx.Observable;

import java.util.HashMap;

/**
 * Builds the coupon order calls on TravelApi, pointed at the base address from EnvHelper.
 */
public class SaleCouponRepository {
    /**
     * Each new instance rebuilds the shared static api, so the last one created wins.
     */
    protected static TravelApi api;

    public SaleCouponRepository() {
        api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), TravelApi.class);
    }

    protected static <T> ApiCall<T> wrap(Observable<T> obj) {
        return ApiCall.of(obj);
    }

    ApiCall<BaseEntity<String>> createOrder(HashMap<String, String> params) {
        return wrap(api.applyOrder(params));
    }

    /**
     * queryOrderStatus is backed by api.cancelOrder, so callers send a cancel request under this
     * name.
     */
    ApiCall<BaseEntity<String>> queryOrderStatus(HashMap<String, String> params) {
        return wrap(api.cancelOrder(params));
    }

    ApiCall<BaseEntity<String>> createPayment(HashMap<String, String> params) {
        return wrap(api.payOrder(params));
    }

}
