/*
 * Wraps CancelService Retrofit calls as ApiCall objects, with the service created per repository
 * from EnvHelper.getBaseCap(). Going by the calls, cancelOrder uses customerRevokeOrder,
 * cancelGroupOrder uses isFreeRevoke, queryCancelStatus uses getRevokeReasonDetail, and
 * queryCancelInfo uses updateRevokeReason.
 */
package cn.belvivo.zytaxi.cancel;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.zytaxi.api.CancelService;

import java.util.HashMap;
import java.util.Map;

public class CancelRepository {
    protected CancelService service = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), CancelService.class);

    /**
     * This is the one adapter from an rx Observable to ApiCall, which is what lets callers chain
     * bindLifeCycle and execute.
     */
    protected static <T> ApiCall<T> wrapObservable(rx.Observable<T> observable) {
        return ApiCall.from(observable);
    }

    public ApiCall<BaseEntity<String>> cancelOrder(HashMap<String, String> params) {
        return wrapObservable(service.customerRevokeOrder(params));
    }
    /** What cancelling costs now (OrderCancelInfo), asked before the cancel dialog shows its price. */
    public ApiCall<BaseEntity<String>> cancelGroupOrder(Map<String, String> params) {
        return wrapObservable(service.isFreeRevoke(params));
    }
    public ApiCall<BaseEntity<String>> queryCancelStatus() {
        return wrapObservable(service.getRevokeReasonDetail());
    }

    public ApiCall<BaseEntity<JSONObject>> queryCancelInfo(HashMap<String, String> param) {
        return wrapObservable(service.updateRevokeReason(param));
    }
}
