/*
 * Runs the confirm page's network and config work and hands each result back to the fragment.
 * requestEstimate posts the trip as a form and turns the answer into tab names plus estimates.
 * requestNearCars builds one NearCarManager on first use, reuses it for later requests, and
 * reports pickup minutes to the page. callCar flattens a CallCarParams into a form and, when the
 * answer carries a demand number, starts dispatch. The latest call's params and route are kept so
 * onPrepaySuccess can repeat the call, and onDestroy stops the near-car polling.
 */
package cn.belvivo.poly.product.confirm;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.strategy.base.route.CaocaoRouteResult;

import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.nearcar.NearCarManager;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.NearCarRequest;
import cn.belvivo.order.api.OrderApi;
import cn.belvivo.poly.model.CallCarParams;
import cn.belvivo.poly.model.ErrorCode;
import cn.belvivo.poly.model.EstimateInfo;
import cn.belvivo.poly.model.OrderedEstimateInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The aggregated-call confirm page's requests: the partners' estimates of the trip
 * (demand/estimatePriceIntegration, one tab per service category), the cars near the start and
 * the minutes they need (bps/nearDriver for business 18), the partners' ride protocol (the config
 * centre's {@code polyUserCarProtocol}), and the call of the chosen cards (demand/genericCallDemand
 * with demandOrigin aggregationCall), which opens the dispatch wait.
 */
public class PolyConfirmPresenter extends BasePresenter {

    /** Business line of the aggregated call. */
    private static final int BIZ_POLY = 18;
    /** Near cars are asked again at this interval while the page runs. */
    private static final long NEAR_CAR_INTERVAL = 10_000;

    private final PolyConfirmFragment view;
    private final OrderApi api;
    /**
     * Created by the first requestNearCars and reused after that; stopNearCars and onDestroy only
     * clear its request.
     */
    private NearCarManager nearCarManager;
    /**
     * The params and route of the latest callCar, kept so onPrepaySuccess can resend them; nothing
     * in this class resets them.
     */
    private CallCarParams lastCallParams;
    private CaocaoRouteResult lastRoute;

    public PolyConfirmPresenter(PolyConfirmFragment view) {
        this.view = view;
        // The API service is built once per presenter from the RetrofitClient singleton.
        this.api = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
    }

    @Override
    public void start() {
    }

    /** The estimates of the trip; the page gets one tab per category, or "city not open". */
    public void requestEstimate(AddressInfo start, AddressInfo end, int seatCount, String phone) {
        // Without both ends no estimate can be asked for, so the page is told at once that the
        // call failed.
        if (start == null || end == null) {
            view.onCallFailed();
            return;
        }
        HashMap<String, String> form = new HashMap<>();
        form.put("startCityCode", start.getCityCode());
        form.put("startDistrictCode", start.getAdCode());
        form.put("endCityCode", end.getCityCode());
        form.put("startLg", String.valueOf(start.getLng()));
        form.put("startLt", String.valueOf(start.getLat()));
        form.put("endLg", String.valueOf(end.getLng()));
        form.put("endLt", String.valueOf(end.getLat()));
        form.put("useTime", String.valueOf(System.currentTimeMillis()));
        form.put("countPerson", String.valueOf(seatCount));
        form.put("origin", "1");
        form.put("demandOrigin", "aggregationCall");
        form.put("terminalType", "special");
        // Whether the ride is for someone else depends only on the phone: a non-empty phone adds
        // whoTel and demand label 2, the same rule CallCarParamsBuilder uses for the call itself.
        if (!TextUtils.isEmpty(phone)) {
            form.put("whoTel", phone);
            form.put("demandLabels", "2");
        }
        ApiCall.wrap(api.estimatePriceIntegration(form)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                // An empty body or a missing list still reaches the page, with no tab names and
                // null estimates. Tab names follow the list's order, one per estimate, so tab i
                // matches estimate i.
                OrderedEstimateInfo info = TextUtils.isEmpty(result) ? null : JSON.parseObject(result, OrderedEstimateInfo.class);
                List<EstimateInfo> estimates = info == null ? null : info.getOrderedEstimateInfo();
                ArrayList<String> tabNames = new ArrayList<>();
                if (estimates != null) {
                    for (EstimateInfo estimate : estimates) {
                        tabNames.add(estimate.getServiceTypeCategoryName());
                    }
                }
                // The third argument is null here; the protocols come from the answer whenever it
                // was parsed.
                view.onRouteResult(tabNames, estimates, null, info == null ? null : info.getUserCarProtocols());
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // The city-not-open code is handled completely here and returns true. Any other
                // business error marks the call as failed and then falls through to
                // BizSubscriber's default handling.
                if (baseEntity.code == ErrorCode.CITY_NOT_OPEN_CODE) {
                    view.onCityNotOpen();
                    return true;
                }
                view.onCallFailed();
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.onCallFailed();
            }
        });
    }

    /** Cars of the chosen partners near the start; the page shows the minutes the nearest needs. */
    public void requestNearCars(double lat, double lng, String cityCode, String bizTypesJson, String orderChannelsJson) {
        // The manager and its callbacks are built once, with the 10-second interval set at that
        // point; later calls only send a new request through the same manager.
        if (nearCarManager == null) {
            nearCarManager = new NearCarManager()
                    .setIntervalTime(NEAR_CAR_INTERVAL)
                    .setCarsResponse(new NearCarManager.CarsResponse() {
                        // A trainTime of zero or less becomes -3; for example, 4 stays 4.
                        @Override
                        public void showNearCars(ArrayList<CaocaoMapElement> cars, int trainTime, CustomerDrivers customerDrivers,
                                                 boolean isAuto, NearCarRequest request) {
                            // No car near: the bubble shows no time (-3).
                            view.showPickupTime(trainTime > 0 ? trainTime : -3, null);
                        }

                        @Override
                        public void onFailed(NearCarRequest request, int errorCode, String message) {
                            // Failures map to the bubble as -1 for the city-not-open code and -2
                            // for any other code.
                            view.showPickupTime(errorCode == ErrorCode.CITY_NOT_OPEN_CODE ? -1 : -2, null);
                        }
                    });
        }
        NearCarRequest request = NearCarRequest.build()
                .setBiz(BIZ_POLY)
                .setCityCode(cityCode)
                .setLt(lat)
                .setLg(lng)
                .setOrderType(1)
                .setBizServiceType(bizTypesJson)
                .setOrderFeatures(orderChannelsJson);
        nearCarManager.getNearCars(request, true);
    }

    public void stopNearCars() {
        if (nearCarManager != null) {
            // Only the pending request is cleared; the manager stays available for the next
            // requestNearCars.
            nearCarManager.clearRequest();
        }
    }

    /** The partners' ride protocol, as the config centre holds it: {"title": .., "content": ..}. */
    public void requestProtocol() {
        // A missing config or empty content shows nothing; the title passed on may be null.
        JSONObject config = belvivo.sdk.config2.ConfigManager.getConfig("polyUserCarProtocol");
        String content = config == null ? null : config.getString("content");
        if (!TextUtils.isEmpty(content)) {
            view.showProtocolDialog(config.getString("title"), content);
        }
    }

    /** Calls the chosen cards; an accepted call opens the dispatch wait of its demand. */
    public void callCar(final CallCarParams params, CaocaoRouteResult routeResult) {
        // Saved before sending so onPrepaySuccess can resend the same params and route.
        lastCallParams = params;
        lastRoute = routeResult;
        HashMap<String, String> form = new HashMap<>();
        // The params are flattened to their fastjson fields. Null fields are dropped and every
        // other value becomes its String.valueOf text; for example, countPerson 2 becomes "2".
        JSONObject fields = (JSONObject) JSON.toJSON(params);
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getValue() != null) {
                form.put(field.getKey(), String.valueOf(field.getValue()));
            }
        }
        ApiCall.wrap(api.genericCallDemand(form)).bind(this).subscribe(new BizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String result) {
                JSONObject answer = TextUtils.isEmpty(result) ? null : JSON.parseObject(result);
                String demandNo = answer == null ? null : answer.getString("demandNo");
                // An answer without a demandNo counts as not accepted: stopCall runs and no
                // dispatch starts.
                if (TextUtils.isEmpty(demandNo)) {
                    view.stopCall();
                    return;
                }
                // The price dialog is dismissed before dispatch starts with the sent params and
                // the new demand number.
                view.dismissPriceDialog();
                view.startDispatch(params, demandNo);
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // stopCall runs on every business error first. The estimate-refresh code then
                // shows its message in a dialog and returns true, so the default handling is
                // skipped.
                view.stopCall();
                if (baseEntity.code == cn.belvivo.customer.model.ErrorCode.ESTIMATE_REFRESH_CODE) {
                    view.showCancelDialog(baseEntity.message);
                    return true;
                }
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int code, String message) {
                view.stopCall();
            }
        });
    }

    /** The prepay the call asked for is paid: the same call again. */
    public void onPrepaySuccess() {
        // Does nothing before the first call. Otherwise it resends the last params and route
        // unchanged, including their original useTime.
        if (lastCallParams != null) {
            callCar(lastCallParams, lastRoute);
        }
    }

    @Override
    public void onDestroy() {
        // Near-car polling is stopped before the base presenter is torn down.
        stopNearCars();
        super.onDestroy();
    }
}
