/*
 * Creates the order service client for the environment's base address and exposes one call that
 * sends estimate parameters and wraps the returned observable as an ApiCall.
 */
package cn.belvivo.customer.product.home.predict.page;

import java.util.HashMap;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.order.api.OrderApi;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import rx.Observable;

public class PredictApi {
    /**
     * Static, so every instance shares whichever service the most recent constructor call
     * assigned.
     */
    private static OrderApi apiService;

    private static <T> ApiCall<T> wrapCall(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    public PredictApi() {
        apiService = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    public ApiCall<BaseEntity<String>> requestPredict(HashMap<String, String> params) {
        return wrapCall(apiService.chooseDriverService(params));
    }
}
