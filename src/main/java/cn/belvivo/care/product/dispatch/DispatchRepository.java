/*
 * Builds one CareApi client per instance against EnvHelper's base address and exposes its cancel,
 * continue-dispatch and detail endpoints. Each method turns the Retrofit observable into an
 * ApiCall, so the presenter can bind and subscribe to all three the same way.
 */
package cn.belvivo.care.product.dispatch;

import cn.belvivo.care.model.DemandDetail;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import cn.belvivo.care.api.CareApi;

import java.util.HashMap;

import rx.Observable;

public class DispatchRepository {
    private CareApi api;

    public DispatchRepository() {
        api = RetrofitClient.getInstance().create(EnvHelper.getBaseCap(), CareApi.class);
    }

    /**
     * Shared by all three endpoints so they return the same ApiCall wrapper.
     */
    protected static <T> ApiCall<T> wrapResponse(Observable<T> rxObservable) {
        return ApiCall.from(rxObservable);
    }

    public ApiCall<BaseEntity<String>> revokeDemand(HashMap<String,String> params) {
        return wrapResponse(api.cancelDemand(params));
    }

    public ApiCall<BaseEntity<String>> requestDispatch(String demandNo) {
        return wrapResponse(api.continueCallDemand(demandNo));
    }

    public ApiCall<BaseEntity<DemandDetail>> getDemandDetail(String demandNo) {
        return wrapResponse(api.queryDemandDetail(demandNo));
    }


}
