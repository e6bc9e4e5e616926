/*
 * Wraps the three lost-item OrderApi calls (create order, estimate price, update demand) as
 * ApiCall objects for the presenter to execute or subscribe.
 */
package cn.belvivo.customer.product.lost;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class LostOrderRepository {
    /**
     * Static, so shared by every instance; each constructor call recreates it against the current
     * EnvHelper base address.
     */
    private static OrderApi api;

    public LostOrderRepository() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    private static <T> ApiCall<T> wrapObservable(Observable<T> rx) {
        return ApiCall.create(rx);
    }

    public ApiCall<BaseEntity<String>> requestHashMap(HashMap<String, String> data) {
        return wrapObservable(api.createLostItemOrder(data));
    }

    public ApiCall<BaseEntity<String>> requestStringMap(Map<String, String> params) {
        return wrapObservable(api.estimateLostItemPrice(params));
    }

    public ApiCall<BaseEntity<String>> requestObjectMap(Map<String, Object> params) {
        return wrapObservable(api.updateDemand(params));
    }


}
