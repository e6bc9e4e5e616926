package cn.belvivo.customer.cancel;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.Map;

import rx.Observable;

/**
 * Base of the cancel clients: holds the cancel service and wraps its observables into ApiCalls.
 */
public abstract class BaseCancelApi {

    /** One service for every cancel client, built against the cap host on first use. */
    protected static CancelApi CancelApi;

    protected BaseCancelApi() {
        if (CancelApi == null) {
            CancelApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CancelApi.class);
        }
    }

    protected static <T> ApiCall<T> wrapResponse(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /** The cancel fee info for the given (signed) order parameters. */
    public ApiCall<BaseEntity<String>> requestWithParams(Map<String, String> params) {
        return wrapResponse(CancelApi.queryRevokeInfo(params));
    }
}
