package cn.belvivo.external.module.cancel.reason;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.external.api.ExternalApi;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.ObservableWrapper;
import com.belvivo.rxretrofit.RetrofitManager;

/**
 * Thin wrapper over the ExternalApi cancel endpoint, built against the base CAP host from
 * EnvHelper.
 */
public class CancelOrderApi {
    private ExternalApi api;

    public CancelOrderApi() {
        this.api = RetrofitManager.getInstance().createService(EnvHelper.getBaseCap(), ExternalApi.class);
    }

    /**
     * Adapts the raw rx observable into an ObservableWrapper so callers can bind it to a lifecycle
     * before subscribing.
     */
    private static <T> ObservableWrapper<T> wrapResponse(rx.b_2<T> rx) {
        return ObservableWrapper.wrap(rx);
    }

    public ObservableWrapper<BaseEntity<String>> cancelOrder(String orderno, int reasonId, String reasonText) {
        return wrapResponse(api.cancelOrder(orderno, reasonId, reasonText));
    }
}
