/*
 * Network access for cancel reasons. It builds a TravelApi service against the base address from
 * EnvHelper and wraps the revoke-reason query as an ApiCall for callers to bind and execute.
 */
package cn.belvivo.common.travel.cancelreason;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.model.CancelReason;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.List;

public class CancelReasonModel {

    private TravelApi cancelApi;

    public CancelReasonModel(){
        // The service is created once for each model instance.
        cancelApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
    }

    public ApiCall<BaseEntity<List<CancelReason>>> loadCancelReasons() {
        return toRequest(cancelApi.queryRevokeReasons());
    }

    /**
     * Adapts an RxJava 1 Observable to the ApiCall wrapper.
     */
    private static <T> ApiCall<T> toRequest(rx.Observable<T> observable) {
        return ApiCall.wrap(observable);
    }

}
