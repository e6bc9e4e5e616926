/*
 * A thin layer over the Retrofit OrderApi service used by the dispatch presenter. Each method
 * forwards its arguments to exactly one OrderApi endpoint and wraps the returned Observable in an
 * ApiCall. The caller then runs that ApiCall with execute or subscribe. Several method names
 * differ from the endpoint they call, so check the OrderApi method on each line before changing a
 * caller.
 */
package cn.belvivo.customer.product.dispatch.predict;

import cn.belvivo.customer.model.ContinueCallDemandConfig;
import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.PriorityInfo;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class PredictApi {

    /**
     * Every request method routes through here, so any change to how the ApiCall is built applies
     * to all of them.
     */
    protected static <T> ApiCall<T> wrap(Observable<T> observable) {
        return ApiCall.create(observable);
    }

    private final OrderApi api;

    public PredictApi() {
        // The base address is read once, at construction. A PredictApi made earlier keeps using
        // the address it was built with.
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    /**
     * Sends the cancel-demand request. The presenter's cancelDemand passes a map that
     * RequestSigner has already signed.
     */
    public ApiCall<BaseEntity<String>> queryPredict(HashMap<String, String> parma){
        return wrap(api.cancelDemand(parma));
    }

    public ApiCall<BaseEntity<String>> queryDemand(String demandNo){
        return wrap(api.genericContinueCallDemand(demandNo));
    }

    /**
     * Calls genericReOrderWithCancel. The presenter uses it to send device and terminal details
     * for a demand.
     */
    public ApiCall<BaseEntity<String>> queryOrderState(HashMap<String ,String> params){
        return wrap(api.genericReOrderWithCancel(params));
    }

    public ApiCall<BaseEntity<PriorityInfo>> queryPriority(Map<String,String> params){
       return wrap(api.queryCommonMsgBarDetail(params));
    }

    public ApiCall<BaseEntity<ContinueCallDemandConfig>> queryContinueConfig( String demandNo){
       return wrap(api.queryContinueCallDemandConfig(demandNo));
    }

    public ApiCall<BaseEntity<DemandCancelInfo>> queryCancelInfo(HashMap<String ,String> params){
        return wrap(api.queryDemandCancelStayInfo(params));
    }

    public ApiCall<BaseEntity<String>> queryTimeSlice(String customerNo, String cityCode, String demandNo){
        // The JSON body is built with String.format, so demandNo "123" gives {"demandNo":"123"}.
        // Each call also sends the current time in milliseconds along with fixed scene and key
        // names.
        String data = String.format("{\"demandNo\":\"%s\"}", demandNo);
        return wrap(api.queryAbTestWithCutTime(customerNo, cityCode, "travel_t_timeAndDistance", data, System.currentTimeMillis(), "timeSlice"));
    }

    public ApiCall<BaseEntity<String>> queryDemandDetail(String demandNo){
        return wrap(api.queryDemandDynamicDetail(demandNo));
    }

}
