package cn.belvivo.poly.product.dispatch;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.log.Logger;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.customer.model.UnFinishOrderInfo;
import cn.belvivo.order.api.OrderApi;
import cn.belvivo.poly.model.DemandState;
import cn.belvivo.poly.model.OrderedEstimateInfo;
import cn.belvivo.poly.model.QueueInfoOfDemand;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;

/**
 * The aggregated call's dispatch wait: the demand's state (demand/queryDemandDetail: the partners'
 * orders it runs on, taken or cancelled), the queue of those orders (demand/queryDemandRankInfo),
 * the estimates of the types not called yet (demand/estimatePriceIntegration) and calling them as
 * well (demand/callMoreServiceType), cancelling (demand/cancelDemand) and calling again after no
 * car answered (demand/continueCallDemand).
 */
public class PolyDispatchPresenter extends BasePresenter {

    private final PolyDispatchFragment view;
    private final OrderApi api;
    private final PolyDispatchApi demandApi;
    /** The partners' orders the demand runs on, as the page last reported them. */
    private String orderNos;

    public PolyDispatchPresenter(PolyDispatchFragment view) {
        this.view = view;
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
        this.demandApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PolyDispatchApi.class);
    }

    @Override
    public void start() {
    }

    /** The demand's state: still dispatching (its orders shown), taken, or cancelled (the wait ends). */
    public void queryDemand(final String demandNo) {
        if (TextUtils.isEmpty(demandNo)) {
            return;
        }
        ApiCall.wrap(demandApi.queryDemandState(demandNo)).bind(this).subscribe(new BizSubscriber<DemandState>() {
            @Override
            protected void onCCSuccess(DemandState state) {
                if (state == null) {
                    return;
                }
                view.setDemandState(state);
                if (state.getDemandState() >= DemandState.DEMAND_CONFIRM_ORDER) {
                    // Taken by a driver or cancelled: the wait is over.
                    view.popBack();
                    return;
                }
                view.onCallResultsReceived(state.getOrderedAggregationCallV2Results(), demandNo, 1);
            }
        });
    }

    /** Where each of the demand's orders stands in its partner's queue. */
    public void queryQueueInfo(String cityCode, String demandNo, boolean checkCutLine) {
        ApiCall.wrap(api.queryDemandRankInfo(demandNo, checkCutLine ? 1 : 0, cityCode)).bind(this)
                .subscribe(new BizSubscriber<cn.belvivo.customer.model.QueueInfoOfDemand>() {
                    @Override
                    protected void onCCSuccess(cn.belvivo.customer.model.QueueInfoOfDemand info) {
                        view.updateQueueInfo(info == null ? null
                                : JSON.parseObject(JSON.toJSONString(info), QueueInfoOfDemand.class));
                    }
                });
    }

    /** The estimates of the demand's trip; the types already called come back selected. */
    public void queryEstimate(DemandState state, final int changeNum) {
        DemandState.CallParam trip = state == null ? null : state.getCallParam();
        if (trip == null) {
            return;
        }
        HashMap<String, String> form = new HashMap<>();
        form.put("demandNo", state.getDemandNo());
        form.put("startCityCode", trip.getStartCityCode());
        form.put("startDistrictCode", trip.getStartDistrictCode());
        form.put("endCityCode", trip.getEndCityCode());
        form.put("startLg", String.valueOf(trip.getOrderStartLg()));
        form.put("startLt", String.valueOf(trip.getOrderStartLt()));
        form.put("endLg", String.valueOf(trip.getOrderEndLg()));
        form.put("endLt", String.valueOf(trip.getOrderEndLt()));
        form.put("countPerson", String.valueOf(trip.getCountPerson()));
        form.put("origin", "1");
        form.put("demandOrigin", "aggregationCall");
        form.put("terminalType", "special");
        if (!TextUtils.isEmpty(trip.getWhoTel())) {
            form.put("whoTel", trip.getWhoTel());
        }
        ApiCall.wrap(api.estimatePriceIntegration(form)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                OrderedEstimateInfo info = TextUtils.isEmpty(result) ? null : JSON.parseObject(result, OrderedEstimateInfo.class);
                view.onEstimateInfoReceived(info, null, false, changeNum);
            }
        });
    }

    /** Calls the types chosen in "call more" on the same demand. */
    public void callMore(final String demandNo, String callServiceTypesJson, int callType) {
        if (TextUtils.isEmpty(callServiceTypesJson)) {
            return;
        }
        HashMap<String, String> form = new HashMap<>();
        form.put("demandNo", demandNo);
        form.put("callServiceTypesJson", callServiceTypesJson);
        form.put("callType", String.valueOf(callType));
        ApiCall.wrap(api.callMoreServiceType(form)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                String newDemandNo = TextUtils.isEmpty(result) ? null : JSON.parseObject(result).getString("demandNo");
                view.resetAfterCall(newDemandNo);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.refreshEstimateDialog();
            }
        });
    }

    public void cancelDemand(String demandNo) {
        HashMap<String, String> form = new HashMap<>();
        form.put("demandNo", demandNo);
        ApiCall.wrap(api.cancelDemand(form)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                view.popBack();
            }
        });
    }

    /** No car answered: the same trip is called again as a new demand. */
    public void continueCall(String demandNo) {
        ApiCall.wrap(api.continueCallDemand(demandNo)).bind(this).subscribe(new BizSubscriber<UnFinishOrderInfo>() {
            @Override
            protected void onCCSuccess(UnFinishOrderInfo info) {
                if (info != null && !TextUtils.isEmpty(info.getDemandNo())) {
                    view.resetDemand(info.getDemandNo());
                }
            }
        });
    }

    /** Keeps the partners' order numbers the demand runs on (a JSON list). */
    public void uploadOrderNos(String orderNos) {
        this.orderNos = orderNos;
        Logger.log("PolyDispatch", "orders " + orderNos);
    }

    /** The page is gone: its requests are cut off. */
    public void release() {
        onDestroy();
    }
}
