package cn.belvivo.external.module.cancel.reason;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.external.api.CancelApiService;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

/**
 * Thin wrapper over the CancelApiService cancel endpoint, built against the base CAP host from
 * EnvHelper.
 */
public class CancelOrderApi {
    private CancelApiService api;

    public CancelOrderApi() {
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CancelApiService.class);
    }

    /**
     * Adapts the raw rx observable into an ApiCall so callers can bind it to a lifecycle
     * before subscribing.
     */
    private static <T> ApiCall<T> wrapResponse(rx.Observable<T> rx) {
        return ApiCall.wrap(rx);
    }

    public ApiCall<BaseEntity<String>> cancelOrder(String orderno, int reasonId, String reasonText) {
        return wrapResponse(api.updateRevokeReason(orderno, reasonId, reasonText));
    }
}
