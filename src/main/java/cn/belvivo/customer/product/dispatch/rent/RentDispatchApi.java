/*
 * Thin client for the rent dispatch flow. The constructor builds one Retrofit OrderApi service
 * against the base address from EnvHelper. Each public method passes its argument unchanged to one
 * OrderApi endpoint and wraps the returned Observable in an ApiCall. RentDispatchPresenter then
 * binds and subscribes to that ApiCall.
 */
package cn.belvivo.customer.product.dispatch.rent;

import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.SelectedDriver;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;

import rx.Observable;

public class RentDispatchApi {
    /**
     * Created once in the constructor and shared by every request method of this instance.
     */
    private final OrderApi api;

    public RentDispatchApi() {
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    /**
     * Every request passes through here, so callers always get an ApiCall to bind, retry or
     * subscribe rather than a raw Observable.
     */
    protected static <T> ApiCall<T> wrapObservable(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    /**
     * Whatever the name says, this goes to the cancel-demand endpoint;
     * RentDispatchPresenter.cancelDemand hands it a signed map.
     */
    public ApiCall<BaseEntity<String>> sendParamsMap(HashMap<String, String> params) {
        return wrapObservable(api.cancelDemand(params));
    }

    /**
     * Calls the continue-call endpoint, keyed only by the demand number.
     */
    public ApiCall<BaseEntity<String>> queryByDemandNo(String demandNo) {
        return wrapObservable(api.genericContinueCallDemand(demandNo));
    }


    /**
     * Calls the re-order-with-cancel endpoint, which recallOtherDriver uses to ask for another
     * driver.
     */
    public ApiCall<BaseEntity<String>> submitParamsMap(HashMap<String, String> params) {
        return wrapObservable(api.genericReOrderWithCancel(params));
    }

    public ApiCall<BaseEntity<DemandCancelInfo>> getDemandCancelInfo(HashMap<String, String> params) {
        return wrapObservable(api.queryDemandCancelStayInfo(params));
    }

    public ApiCall<BaseEntity<DemandDetail>> getDemandDetail(String demandNo) {
        return wrapObservable(api.queryDemandDetail(demandNo));
    }

    public ApiCall<BaseEntity<SelectedDriver>> getSelectedDriver(HashMap<String, String> params) {
        return wrapObservable(api.queryDriverInfo(params));
    }
}
