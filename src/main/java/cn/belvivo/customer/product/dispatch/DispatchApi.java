/*
 * Exposes the dispatch screen's network requests as ApiCall objects, each method being a one-line
 * delegation to a single endpoint of an OrderApi Retrofit service. The constructor builds that
 * service and stores it in a static field, so an instance must exist before any method is called,
 * and each new instance replaces the service that every instance shares. Method names do not
 * follow the endpoint names, so the endpoint a method reaches is only known from its body. Only
 * queryTravelTimeAndDistance adds arguments of its own: a JSON fragment, a timestamp and two fixed
 * strings.
 */
package cn.belvivo.customer.product.dispatch;

import cn.belvivo.customer.model.DemandCancelInfo;
import cn.belvivo.customer.model.DemandDetail;
import cn.belvivo.customer.model.DispatchDriverInfo;
import cn.belvivo.customer.model.JumpPower;
import cn.belvivo.customer.model.PriorityInfo;
import cn.belvivo.customer.model.ScheduleModel;

import belvivo.cccx.wrapper.base.state.EnvHelper;

import cn.belvivo.order.api.OrderApi;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import rx.Observable;

import java.util.HashMap;
import java.util.Map;

public class DispatchApi {

    /**
     * Static, so it is shared by every DispatchApi and subclass. It stays null until the first
     * constructor runs, and each later construction overwrites it.
     */
    protected static OrderApi api;

    public DispatchApi() {
        // Resolves the base address from EnvHelper at construction time and builds the service
        // through the RetrofitClient singleton.
        api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    /**
     * Every method routes its Observable through here, so all requests get the same ApiCall
     * wrapping.
     */
    protected static <T> ApiCall<T> wrapRequest(Observable<T> observable) {
        return ApiCall.wrap(observable);
    }

    /**
     * Passes the caller's map unchanged to bindDriver. Here and below, the endpoint is chosen per
     * method and does not match the method name.
     */
    public ApiCall<BaseEntity<String>> postDispatchAction(HashMap<String, String> param) {
        return wrapRequest(api.bindDriver(param));
    }

    public ApiCall<BaseEntity<String>> postCancelAction(HashMap<String, String> param) {
        return wrapRequest(api.queryCommonPopUpDynamic(param));
    }

    public ApiCall<BaseEntity<String>> postAcceptAction(HashMap<String, String> param) {
        return wrapRequest(api.genericCallMoreServiceType(param));
    }

    public ApiCall<BaseEntity<String>> postFeedback(HashMap<String, String> param) {
        return wrapRequest(api.cancelDemand(param));
    }

    public ApiCall<BaseEntity<String>> queryDemandState(String params) {
        return wrapRequest(api.genericContinueCallDemand(params));
    }

    public ApiCall<BaseEntity<String>> queryFlowStatus(int flowCode, String demandNo, int type) {
        // The two ints and the demand number go to respondSchedule in the same positions they
        // arrive in.
        return wrapRequest(api.respondSchedule(flowCode, demandNo, type));
    }

    public ApiCall<BaseEntity<String>> postConfirmRequest(HashMap<String, String> param) {
        return wrapRequest(api.giveUpDriver(param));
    }

    public ApiCall<BaseEntity<PriorityInfo>> queryPriorityInfo(Map<String, String> param) {
        return wrapRequest(api.queryCommonMsgBarDetail(param));
    }

    public ApiCall<BaseEntity<DemandCancelInfo>> queryDemandCancelInfo(HashMap<String, String> param) {
        return wrapRequest(api.queryDemandCancelStayInfo(param));
    }

    public ApiCall<BaseEntity<DemandDetail>> queryDemandDetail(String params) {
        return wrapRequest(api.queryDemandDetail(params));
    }

    public ApiCall<BaseEntity<String>> queryTravelTimeAndDistance(String demandNo,
                                                                  String businessParam, String demandJson) {
        // The third argument is placed as-is between the quotes of the demandNo key. For example,
        // demandJson D123 gives {"demandNo":"D123"}. The first argument is sent on its own.
        String params = String.format("{\"demandNo\":\"%s\"}", demandJson);
        // Besides the caller's two values, sends the fixed key travel_t_timeAndDistance, the JSON
        // built above, the current epoch time in milliseconds and the fixed label timeSlice.
        return wrapRequest(api.queryAbTestWithCutTime(demandNo, businessParam, "travel_t_timeAndDistance",
                params, System.currentTimeMillis(), "timeSlice"));
    }

    public ApiCall<BaseEntity<JumpPower>> queryJumpPower(Map<String, String> params) {
        return wrapRequest(api.queryEquityForOrderJump(params));
    }

    public ApiCall<BaseEntity<String>> postDemandUpdate(HashMap<String, String> param) {
        return wrapRequest(api.queryOrderRankAndMaxScheduleFee(param));
    }

    public ApiCall<BaseEntity<String>> postDemandCheck(HashMap<String, String> param) {
        return wrapRequest(api.queryPriorityPickUpDriver(param));
    }

    public ApiCall<BaseEntity<DispatchDriverInfo>> queryDispatchDriver(HashMap<String, String> param) {
        return wrapRequest(api.queryScheduleDriver(param));
    }

    public ApiCall<BaseEntity<ScheduleModel>> querySchedule(HashMap<String, String> param) {
        return wrapRequest(api.queryScheduleInfo(param));
    }

    public ApiCall<BaseEntity<String>> queryOrderStatus(String params) {
        return wrapRequest(api.queryDemandDynamicDetail(params));
    }

    /** Tells the chosen driver that the passenger picked them for the demand. */
    public ApiCall<BaseEntity<String>> sendDispatchNotice(HashMap<String, String> param) {
        return wrapRequest(api.chooseDriverService(param));
    }

    public ApiCall<BaseEntity<String>> postDemandSave(HashMap<String, String> param) {
        return wrapRequest(api.genericCallDemand(param));
    }

    public ApiCall<BaseEntity<String>> postTripRecord(Map<String, String> param) {
        return wrapRequest(api.useOrderJump(param));
    }

    public ApiCall<BaseEntity<String>> queryDemandPage(String demandNo, int vipAppId, int source) {
        // Forwards the three values to usePrivilege positionally.
        return wrapRequest(api.usePrivilege(demandNo, vipAppId, source));
    }
}
