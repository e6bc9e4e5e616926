/*
 * Builds the network calls for creating, paying and checking a sale coupon order on TravelApi,
 * each wrapped as an ApiCall that the dialogs subscribe to. Every constructor call recreates the
 * API client and stores it in a static field shared by all instances.
 */
package cn.belvivo.common.sale.coupon;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.common.network.api.TravelApi;

import rx.Observable;

import java.util.HashMap;

public class SaleCouponRepository {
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
     * Queries the order's status by its orderNo; no order type is sent.
     */
    ApiCall<BaseEntity<String>> queryOrderStatus(HashMap<String, String> params) {
        // The map is reduced to its orderNo entry; all other keys are dropped.
        return wrap(api.queryOrderStatus(params.get("orderNo"), null));
    }

    ApiCall<BaseEntity<String>> createPayment(HashMap<String, String> params) {
        return wrap(api.payOrder(params));
    }

}
