/*
 * Plans candidate driving routes for an order, prices each route through the server, and lets the
 * user confirm one, reporting every outcome to the fragment. startCalculate either plans at once
 * or, for orders whose status is 3 or 8, first loads trip progress with
 * loadTripServiceThenCalculate. calculateRoute builds a strategy query for RoutePlanner.
 * toRouteInfos turns the planner's paths into SelectRouteInfo objects keyed by an MD5 id, and
 * requestPriceEstimate fills in prices by that id before calling showRoutes. Confirming runs
 * submitRealCost and then bindRoute, guarded by the shared requesting flag; business errors are
 * sent on by code, and one code opens a payment reminder dialog.
 */
package cn.belvivo.common.travel.component.selectroute.price;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.strategy.base.route.CaocaoPoiLatLng;
import belvivo.sdk.strategy.base.route.CaocaoStrategyQuery;
import belvivo.sdk.strategy.model.PathResult;
import belvivo.sdk.strategy.planner.RoutePlanListener;
import belvivo.sdk.strategy.planner.RoutePlanner;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.dialog.FreePayDialog;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.SelectPathEstimateParams;
import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.SelectRouteInfo;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.order.OrderLocationInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.utils.CollectionUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectRoutePricePresenter extends BaseSelectRoutePresenter {
    /**
     * Repository behind every network call here, created once per presenter in the constructor.
     */
    private RouteEstimateRepository api;

    /**
     * Set by submitRealCost and cleared only in that request's onFinish, so a second submit made
     * while one is in flight returns at once and sends nothing.
     */
    private boolean requesting;
    /**
     * The only place results go: route lists, load failures, warnings, loading dialogs and the
     * confirm request all go through this fragment.
     */
    private NewSelectRouteFragment fragment;

    public SelectRoutePricePresenter(NewSelectRouteFragment fragment) {
        this.fragment = fragment;
        this.api = new RouteEstimateRepository();
    }

    @Override
    public void start() {
    }

    /**
     * Linear search by encrypted route id that returns the first match, or null when none matches.
     * The id must not be null, because equals is called on it.
     */
    private SelectRouteInfo findRouteByEncrypt(String id, List<SelectRouteInfo> list) {
        for (SelectRouteInfo info : list) {
            if (id.equals(info.getRouteEncrypt())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Building the BigDecimal from the double's decimal string keeps the binary expansion out, and
     * UP rounds away from zero at two places: 12.341 gives 12.35, 12.34 stays 12.34, and -0.001
     * gives -0.01.
     */
    public static double roundUp(double num) {
        return new BigDecimal("" + num).setScale(2, RoundingMode.UP).doubleValue();
    }

    /**
     * 获取最后一个经过点
     */
    private CaocaoPoiLatLng getLastMidPoint(TripServiceInfo tripServiceInfo) {
        // Only the last mid point is used; earlier ones are ignored. A null info, an empty array
        // or a null last element all give null.
        if (tripServiceInfo != null) {
            JSONObject[] midPoints = tripServiceInfo.getMidPoints();
            if (!CollectionUtils.isEmpty(midPoints)) {
                JSONObject lastPoint = midPoints[midPoints.length - 1];
                if (lastPoint != null) {
                    double midLat = lastPoint.getDoubleValue("lt");
                    double midLng = lastPoint.getDoubleValue("lg");
                    // A zero in either coordinate counts as no point, so the caller falls back to
                    // the order's start location or reports a load failure.
                    if (midLat != 0 && midLng != 0) {
                        return new CaocaoPoiLatLng(midLat, midLng);
                    }
                }
            }
        }
        return null;
    }

    /**
     * One parameter per route, in the same order. pathId carries the MD5 route id, which the
     * response is matched on later.
     */
    private List<SelectPathEstimateParams> buildEstimateParams(List<SelectRouteInfo> routes) {
        List<SelectPathEstimateParams> params = new ArrayList<>();
        for (int i = 0; i < routes.size(); i++) {
            SelectRouteInfo route = routes.get(i);
            SelectPathEstimateParams param = new SelectPathEstimateParams();
            param.setEstimateTime(route.getTotalEstimatedMinute());
            param.setEstimateKm(route.getTotalDistanceKm());
            param.setPathId(route.getRouteEncrypt());
            param.setEncryptCode(route.getEncryptCode());
            params.add(param);
        }
        return params;
    }

    /**
     * Sends every route's time and distance in one request and then writes the returned price
     * fields into the same SelectRouteInfo objects before handing them to the fragment.
     */
    private void requestPriceEstimate(final String url, final String orderNo, String cityCode, final List<SelectRouteInfo> routes, final List<PathResult> results, final TripServiceInfo tripServiceInfo) {
        List<SelectPathEstimateParams> params = buildEstimateParams(routes);
        HashMap<String, String> map = new HashMap<>();
        map.put("cityCode", cityCode);
        map.put("orderNo", orderNo);
        // estimateDetail is the parameter list serialized as a JSON array string.
        map.put("estimateDetail", JSON.toJSONString(params));
        this.api.getSelectPathEstimate(url, map).bind(this).subscribe(new BaseBizSubscriber<SelectPathEstimateResult>() {
            @Override
            protected void onCCSuccess(SelectPathEstimateResult data) {
                if (data != null && data.getSelectPathEstimateResponses() != null) {
                    List<SelectPathEstimateResult.Estimate> estimates = data.getSelectPathEstimateResponses();
                    for (int i = 0; i < estimates.size(); i++) {
                        SelectPathEstimateResult.Estimate estimate = estimates.get(i);
                        // Matching goes by encrypted id, not by position, so the response may be
                        // in any order or leave routes out. An unmatched estimate is skipped, and
                        // a route with no estimate keeps its unset price fields.
                        SelectRouteInfo route = findRouteByEncrypt(estimate.getPathId(), routes);
                        if (route != null) {
                            route.setEstimateCost(estimate.getRealCostFee());
                            route.setEstimateId(estimate.getEstimateId());
                            route.setPriceName(estimate.getPriceName());
                            route.setDiscountTips(estimate.getDiscountTips());
                        }
                    }
                    // The raw planner results are passed next to the converted routes and are not
                    // changed by this merge.
                    fragment.showRoutes(routes, results, tripServiceInfo, data.getBuyoutPriceReminderTips());
                } else {
                    // Four nulls are how the fragment is told that estimating failed; a transport
                    // failure below sends the same signal.
                    fragment.showRoutes(null, null, null, null);
                }
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Records a tracking event with the business code, the message and a fixed label,
                // then returns whatever the base handler decides.
                HashMap<String, String> log = new HashMap<>();
                log.put("param1", baseEntity.code + "");
                log.put("param2", baseEntity.message);
                log.put("param3", "新选路");
                TrackUtil2.trackEvent("F6016249", null, log);
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                fragment.showRoutes(null, null, null, null);
            }

            @Override
            protected void onFinish() {
            }
        });
    }

    private List<SelectRouteInfo> toRouteInfos(List<PathResult> pathResults, float kmAdd, int minuteAdd, String orderNo) {
        List<SelectRouteInfo> routes = new ArrayList<>();
        for (int i = 0; i < pathResults.size(); i++) {
            PathResult pathResult = pathResults.get(i);
            SelectRouteInfo route = new SelectRouteInfo();

            // Distance and time conversions truncate toward zero and tolls are rounded. 12.3456 km
            // becomes 12345 m, 17.9 minutes become 1074 s, and a toll of 5.5 becomes 550.
            route.setDistance((int) (pathResult.getEstimateKm() * 1000));
            // Minutes become seconds after the multiply, truncated, so 17.9 becomes 1074 and not
            // 1080.
            route.setEstimatedTime((int) (pathResult.getEstimateTime() * 60L));
            route.setTollCost((long) Math.round(pathResult.getTolls() * 100));
            route.setTrafficLightCount(pathResult.getTotalTrafficLights());

            route.setRouteId(pathResult.getRouteID());
            // Hashing the order number joined with the planner's route id gives a stable id for
            // each route in each order. It serves as pathId for estimating, submitting and
            // uploading the highway fee.
            route.setRouteEncrypt(MD5Util.getMD5Str((orderNo + pathResult.getRouteID()).getBytes()));
            // The total adds the trip-so-far distance before rounding up, for example 10.123 km
            // planned plus 0.25 km already driven gives roundUp(10.373), which is 10.38.
            route.setTotalDistanceKm(roundUp(pathResult.getEstimateKm() + kmAdd));
            // Planner minutes are truncated first and then offset: 17.9 planned with 5 already
            // driven gives 22.
            route.setTotalEstimatedMinute((int) pathResult.getEstimateTime() + minuteAdd);
            route.setRecommend(pathResult.isRecommendFlag());
            route.setEncryptCode(pathResult.getEncryptCode());
            routes.add(route);
        }
        return routes;
    }

    /**
     * Only status 3 or 8 counts as in service; a null order does not.
     */
    private boolean isInService(VipOrder order) {
        if (order == null) {
            return false;
        }
        if (order.getOrderStatus() == 3 || order.getOrderStatus() == 8) {
            return true;
        }
        return false;
    }

    /**
     * Codes 70002, 70004, 70005 and 70008 go to the fragment's error handler with the code, 70003
     * shows a charge warning, 70009 opens the reminder dialog, and every other code only toasts
     * the message.
     */
    private void handleEstimateError(BaseEntity baseEntity, String orderNo, String gameCode, int channelCode) {
        String message = baseEntity.message;
        int code = baseEntity.code;
        switch (code) {
            default:
                ToastUtil.showMessage(message);
                break;

            case 70002:
            case 70004:
            case 70005:
            case 70008:
                fragment.onRequestError(message, code);
                break;

            case 70003:
                fragment.showChargeWarning(message);
                break;
            case 70009:
                // gameCode is passed on as the dialog's business name, and the fragment's activity
                // hosts the dialog.
                showReminderDialog(fragment.getActivity(), baseEntity, orderNo, gameCode, channelCode);
                break;

        }
    }


    /**
     * The order must not be null, since it is read at once. The start comes from the order's start
     * location with its POI id, unless this is an in-service call with a usable last mid point.
     */
    public void calculateRoute(VipOrder order, final String url, final boolean isInService, final TripServiceInfo tripServiceInfo) {
        CaocaoPoiLatLng startPoiPoint = null;

        if (order.getOrderBaseInfoDTO() != null && order.getOrderBaseInfoDTO().getStartLocation() != null) {
            OrderLocationInfo locationInfo = order.getOrderBaseInfoDTO().getStartLocation();
            startPoiPoint = new CaocaoPoiLatLng(locationInfo.getLt(), locationInfo.getLg(), locationInfo.getPoiId());
        }

        final CaocaoPoiLatLng midPoint = getLastMidPoint(tripServiceInfo);

        if (isInService && midPoint != null) {
            Logger2.info("calculateRoute", "isInService");
            // Planning from the last mid point covers only the rest of the trip; the part already
            // driven is added back as offsets in onRoutesReady.
            startPoiPoint = midPoint;
        }

        // 终点
        CaocaoPoiLatLng endPoiPoint = new CaocaoPoiLatLng(order.getOrderEndLt(), order.getOrderEndLg());

        if (order.getOrderBaseInfoDTO() != null && order.getOrderBaseInfoDTO().getEndLocation() != null) {
            OrderLocationInfo locationInfo = order.getOrderBaseInfoDTO().getEndLocation();
            endPoiPoint = new CaocaoPoiLatLng(locationInfo.getLt(), locationInfo.getLg(), locationInfo.getPoiId());
        }

        CaocaoStrategyQuery query = null;
        String userId = UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : null;
        VipRateConfig rateConfig = VipRateConfig.getInstance();
        // A null rate flag in either config field turns that switch on, so both default to true.
        query = new CaocaoStrategyQuery().startPoiPoint(startPoiPoint).endPoiPoint(endPoiPoint).setGroupType(0)
                .biz(1).userId(userId).orderType(order.getOrderType())
                .cityCode(order.getCostCity()).setUseUserParam(true)
                .setStrategySwitch(rateConfig.getRateFlagExtra() != null ? rateConfig.getRateFlagExtra().booleanValue() : true)
                .setUseNavi(rateConfig.getRateFlag() != null ? rateConfig.getRateFlag().booleanValue() : true);
        long useTime = order.getUseTime();

        // useTime is converted from milliseconds to seconds, so 90000 becomes 90. It is sent only
        // when the order type is not 1, the time is nonzero and the status is 2.
        if (order.getOrderType() != 1 && useTime != 0 && order.getOrderStatus() == 2) {
            query.setUseTime(useTime / 1000L);
        }

        query.setTripType("2");
        query.setNotUseDown(true);

        // Planning runs through callbacks: onRoutesReady goes on to pricing, a planning error
        // shows the load failure, and onPlanFinished does nothing.
        new RoutePlanner().planRoute(1, CommonUtil.getContext(), EnvHelper.getBaseCap(), query,
                new RoutePlanListener() {

                    @Override
                    public void onRoutesReady(int strategy, List<PathResult> caocaoPaths) {
                        // A null or empty path list ends here with a load failure, and no estimate
                        // is requested.
                        if (CollectionUtils.isEmpty(caocaoPaths)) {
                            fragment.showLoadFailed();
                            return;
                        }

                        List<SelectRouteInfo> routes = null;
                        float kmAdd = 0;
                        int minuteAdd = 0;
                        // The offsets are applied under the same condition that replaced the start
                        // point, so totals include the distance and minutes already driven;
                        // otherwise they stay zero.
                        if (isInService && midPoint != null) {
                            if (tripServiceInfo != null) {
                                kmAdd = tripServiceInfo.getDistance();
                                minuteAdd = tripServiceInfo.getMinute();
                            }
                        }
                        // The string form of the order number is used both inside the route hash
                        // and as the estimate's orderNo, so the two match.
                        String orderNo = order.getOrderNo() + "";

                        routes = toRouteInfos(caocaoPaths, kmAdd, minuteAdd, orderNo);
                        requestPriceEstimate(url, orderNo, order.getCostCity(), routes, caocaoPaths, tripServiceInfo);
                    }

                    @Override
                    public void onPlanError(int errorCode) {
                        fragment.showLoadFailed();
                    }

                    @Override
                    public void onPlanFinished() {

                    }

                });
    }

    /**
     * A null order shows a load failure at once. In-service orders need trip progress before
     * planning; any other order is planned from its own start with no offsets.
     */
    public void startCalculate(VipOrder order, String url, String tripServiceUrl, String product, String driverNo) {
        if (order == null) {
            //数据错误
            fragment.showLoadFailed();
            return;
        }
        if (isInService(order)) {
            Logger2.info("calculateRoute", "isInService0");
            loadTripServiceThenCalculate(order, tripServiceUrl, url, product, driverNo);
        } else {
            calculateRoute(order, url, false, null);
        }
    }

    /**
     * Runs only after submitRealCost succeeds. The request URL is the base address plus a fixed
     * path. A failure toasts and closes the loading dialogs; a success hands the chosen route to
     * the fragment.
     */
    void bindRoute(String orderNo, SelectRouteInfo route) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("routeId", route.getRouteId());
        map.put("sdkType", "Android");
        api.getEstimateText(EnvHelper.getBaseCap() + "genius/bindRouteInTrip/1.0", map).execute(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                ToastUtil.showMessage(message);
                fragment.dismissLoadingDialogs();
            }

            @Override
            protected void onCCSuccess(String data) {
                fragment.showRouteSuccess(route);
            }
        });
    }

    /**
     * The customer position is sent as empty strings when no current location is known. The cost
     * and estimate id come from the route's merged estimate, and additionalFee is the toll in
     * hundredths, so a toll of 5.5 is sent as 550.
     */
    void submitRealCost(String url, String orderNo, String bizCode, int channelCode, int orderStatus, SelectRouteInfo route) {
        if (requesting) {
            return;
        }
        requesting = true;
        LocationInfo locationInfo = AppSettings.getCurrentLocation();
        String lng = "";
        String lt = "";
        if (locationInfo != null) {
            lng = locationInfo.getLng() + "";
            lt = locationInfo.getLat() + "";
        }
        Map<String, String> map = new HashMap<>();
        map.put("customerLg", lng);
        map.put("customerLt", lt);
        map.put("estimateId", route.getEstimateId());
        map.put("orderNo", orderNo);
        map.put("pathId", route.getRouteEncrypt());
        map.put("realCostFee", route.getEstimateCost() + "");
        map.put("orderStatus", orderStatus + "");
        map.put("additionalFee", route.getTollCost() + "");

        // The loading dialog is closed here only on failure; on success it is left open while
        // bindRoute runs.
        fragment.showLoadingDialog(false);
        this.api.getRouteText(url, map).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onFailed(int code, String message) {
                fragment.dismissLoadingDialogs();
                super.onFailed(code, message);
            }

            @Override
            protected void onFinish() {
                // The only place the guard is cleared, so every path through the request
                // re-enables submitting once it completes.
                requesting = false;
            }

            @Override
            protected void onCCSuccess(String data) {
                bindRoute(orderNo, route);
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // The code-specific UI runs first, and the base handler's return value is then
                // passed through.
                handleEstimateError(baseEntity, orderNo, bizCode, channelCode);
                return super.onBizError(baseEntity);

            }
        });
    }

    /**
     * Sends the fee and attaches no handling to the response: both callbacks are empty. Prefixing
     * an empty string makes a null fee the text "null".
     */
    void uploadHighSpeedFee(String url, String orderNo, String pathEncrypt, String highSpeedFee) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("pathId", pathEncrypt);
        map.put("highSpeedFee", "" + highSpeedFee);

        this.api.getPriceText(url, map).execute(new BaseBizSubscriber<String>() {
            @Override
            protected void onFinish() {
            }

            @Override
            protected void onCCSuccess(String data) {
            }
        });
    }

    /**
     * Shows the payment reminder dialog; either outcome confirms the route again.
     */
    public void showReminderDialog(Activity activity, BaseEntity baseEntity, String orderNo, String bizName, int channelCode) {
        // orderNo, channelCode and the business name come through from submitRealCost's error
        // handling; the constant argument is passed as it stands.
        FreePayDialog dialog = new FreePayDialog(activity, baseEntity, orderNo, channelCode, "3", bizName);
        dialog.setPayJumpListener(new FreePayDialog.PayJumpListener() {
            @Override
            public void onBindSuccess() {
                fragment.requestConfirm();
            }

            @Override
            public void onJumpClick() {
                fragment.requestConfirm();
            }
        });
        dialog.show();
    }

    /**
     * The orderNo parameter is filled from the product argument, not from the order itself, and
     * lastTime is fixed at "0".
     */
    public void loadTripServiceThenCalculate(final VipOrder order, String tripServiceUrl, final String url, String product, String driverNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", product);
        params.put("driverNo", driverNo);
        params.put("lastTime", "0");
        api.getTripService(tripServiceUrl, params).bind(this).subscribe(new BaseBizSubscriber<TripServiceInfo>() {
            @Override
            protected void onCCSuccess(TripServiceInfo data) {
                if (data == null) {
                    fragment.showLoadFailed();
                    return;
                }
                // Planning goes ahead only when the trip has a usable last mid point, because
                // calculateRoute takes its in-service start and offsets from it; otherwise the
                // load fails.
                if (getLastMidPoint(data) == null) {
                    fragment.showLoadFailed();
                } else {
                    calculateRoute(order, url, true, data);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                // The base handler runs first, then the fragment shows the same load failure that
                // a null response gives.
                super.onFailed(code, message);
                fragment.showLoadFailed();
            }
        });
    }
}
