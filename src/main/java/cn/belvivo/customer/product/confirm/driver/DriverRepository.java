/*
 * Creates the order API service against the base address from EnvHelper and wraps its
 * collected-driver query in an ApiCall for the presenter.
 */
package cn.belvivo.customer.product.confirm.driver;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.order.api.OrderApi;

import rx.Observable;

import java.util.HashMap;

public class DriverRepository {
    /**
     * Static, so each construction replaces the service shared by all instances.
     */
    protected static OrderApi service;

    public DriverRepository() {
        service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    protected static <T> ApiCall<T> toResult(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * Passes the presenter's parameter map directly to the collected-driver query.
     */
    public ApiCall<BaseEntity<String>> requestDrivers(HashMap<String, Object> params) {
        return toResult(service.queryCollectDrivers(params));
    }
}
