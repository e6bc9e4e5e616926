/*
 * Loads up to three navigation routes for an order, adds server recommendations and price
 * estimates to them, and submits the route the user picks. loadRoutes turns navigation paths into
 * route infos, first adding extra minutes and distance from the trip service when no start marker
 * is shown. It then asks the recommend service for encrypt codes and a recommended flag.
 * RouteFetchAction and RouteResultSubscriber pass the result to requestEstimate, which matches
 * estimates to routes by their MD5 path id and reports to the fragment. submitOrder blocks double
 * submission with a flag that is cleared in the request's onFinish, and sends business error codes
 * to handleBizError.
 */
package cn.belvivo.common.travel.component.selectroute;

import android.app.Activity;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.map.adapter.sctx.model.CaocaoNaviPathInfo;
import belvivo.sdk.track.TrackUtil2;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.dialog.FreePayDialog;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.PolylineRecommend;
import cn.belvivo.common.travel.model.PolylineRecommendInfo;
import cn.belvivo.common.travel.model.RoutePathParams;
import cn.belvivo.common.travel.model.SelectPathEstimateParams;
import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.SelectRouteInfo;
import cn.belvivo.common.travel.model.TripServiceInfo;

import com.alibaba.fastjson.JSON;
import com.belvivo.rxretrofit.BaseEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SelectRoutePresenter extends SelectRouteBase {
    private SelectRouteRepository repository;
    /**
     * Set when a submission starts and cleared in that request's onFinish; while it is true,
     * submitOrder returns at once.
     */
    private boolean orderSubmitting;
    /**
     * Outer subscription of the last route load; loadRoutes cancels it, if still active, before
     * starting another.
     */
    private Subscription routeSubscription;

    /**
     * Package-private so RouteResultSubscriber can reach it through action.presenter.fragment.
     */
    SelectRouteFragment fragment;

    public SelectRoutePresenter(SelectRouteFragment fragment) {
        this.fragment = fragment;
        this.repository = new SelectRouteRepository();
    }

    @Override
    public void start() {

    }

    /**
     * Sends each route's distance, minutes and traffic-light count to the recommend service,
     * numbered by list index. It writes the returned encrypt codes and recommended flag back onto
     * the same route objects.
     */
    private Observable<List<SelectRouteInfo>> fetchRecommendedRoutes(final List<SelectRouteInfo> routes, String cityCode,
                                                                     double startLat, double startLng, double endLat, double endLng) {

        List<RoutePathParams> pathParamsList = new ArrayList<>();
        for (int i = 0; i < routes.size(); i++) {
            SelectRouteInfo routeInfo = routes.get(i);
            RoutePathParams routePathParams = new RoutePathParams();
            routePathParams.setEstimateDistance(routeInfo.getTotalDistanceKm());
            routePathParams.setEstimateTime(routeInfo.getTotalEstimatedMinute());
            // The polyline number is the list index, so the response's polyline numbers index
            // straight back into routes.
            routePathParams.setPolylineNo(i);
            routePathParams.setTrafficNum(routeInfo.getTrafficLightCount());
            pathParamsList.add(routePathParams);
        }
        Map<String, String> params = new HashMap<>();

        params.put("bizType", "1");
        params.put("cityCode", cityCode);//城市code
        params.put("polylineStartLg", startLng + "");//始发地经度
        params.put("polylineStartLt", startLat + "");//始发地纬度
        params.put("polylineEndLg", endLng + "");//目的地经度
        params.put("polylineEndLt", endLat + "");//目的地纬度
        params.put("polylines", JSON.toJSONString(pathParamsList));//线路

        return repository.fetchPolylineRecommend(params)
                .bind(this)
                .flatMap(new Func1<BaseEntity<PolylineRecommendInfo>, Observable<List<SelectRouteInfo>>>() {
                    @Override
                    public Observable<List<SelectRouteInfo>> call(BaseEntity<PolylineRecommendInfo> polylineRecommendInfoBaseEntity) {
                        // Any exception while applying recommendations, such as absent data or a
                        // polyline number outside the list, is printed and swallowed. The routes
                        // still flow on, without the values that were not applied.
                        try {
                            PolylineRecommendInfo polylineRecommendInfo = polylineRecommendInfoBaseEntity.data;
                            List<PolylineRecommend> recommends = polylineRecommendInfo.getList();
                            for (PolylineRecommend polylineRecommend : recommends) {
                                SelectRouteInfo selectRouteInfo = routes.get(polylineRecommend.getPolylineNo());
                                selectRouteInfo.setEncryptCode(polylineRecommend.getEncryptCode());
                                // Only the route whose number equals the response's top polyline
                                // number is flagged. For example, a top number of 1 flags
                                // routes[1] and clears the flag on the other listed routes.
                                selectRouteInfo.setRecommend(polylineRecommend.getPolylineNo() == polylineRecommendInfo.getPolylineNo());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Emits the very list that was passed in, now updated in place.
                        return Observable.just(routes);
                    }
                });

    }

    /**
     * Linear search by path id, returning the first match or null. encrypt must be non-null
     * because equals is called on it.
     */
    private SelectRouteInfo findRouteByEncrypt(String encrypt, List<SelectRouteInfo> routes) {
        for (SelectRouteInfo route : routes) {
            if (encrypt.equals(route.getRouteEncrypt())) {
                return route;
            }
        }
        return null;
    }

    /**
     * Rounds away from zero at two decimals: 2.341 gives 2.35, 2.34 stays 2.34, and -1.231 gives
     * -1.24.
     */
    public static double roundUpTwoDecimals(double value) {
        // BigDecimal.valueOf uses the shortest decimal form of the double, so a binary value
        // just above a two-decimal number is not rounded up.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.UP).doubleValue();
    }

    /**
     * Builds one estimate entry per route, in list order. Each entry pairs the route's MD5 path id
     * from buildRouteInfos with the encrypt code from the recommend step.
     */
    private List<SelectPathEstimateParams> buildEstimateParams(List<SelectRouteInfo> routes) {
        List<SelectPathEstimateParams> estimateParams = new ArrayList<>();
        for (int i = 0; i < routes.size(); i++) {
            SelectRouteInfo info = routes.get(i);
            SelectPathEstimateParams param = new SelectPathEstimateParams();
            param.setEstimateTime(info.getTotalEstimatedMinute());
            param.setEstimateKm(info.getTotalDistanceKm());
            param.setPathId(info.getRouteEncrypt());
            param.setEncryptCode(info.getEncryptCode());
            estimateParams.add(param);
        }
        return estimateParams;
    }

    /**
     * 请求路线预估价格，并设置到路线信息中
     */
    final void requestEstimate(String accessToken,
                               String orderNo,
                               String cityCode,
                               List<SelectRouteInfo> routes) {
        // All routes go in one request. The answers are matched back by path id, not by position.
        List<SelectPathEstimateParams> estimateParams = buildEstimateParams(routes);
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("orderNo", orderNo);
        params.put("estimateDetail", JSON.toJSONString(estimateParams));
        repository.fetchSelectPathEstimate(accessToken, params)
                .bind(this)
                .subscribe(new BaseBizSubscriber<SelectPathEstimateResult>() {

                    // Records the error code, message and a fixed scene label as a tracking event,
                    // then falls back to the default business-error handling.
                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("param1", entity.code + "");
                        map.put("param2", entity.message);
                        map.put("param3", "老选路");
                        TrackUtil2.trackEvent("F6016249", null, map);
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onCCSuccess(SelectPathEstimateResult result) {
                        // Fewer estimates than routes counts as failure. For example, three routes
                        // with two estimates clear the list instead of showing partly priced
                        // routes.
                        if (result == null || result.getSelectPathEstimateResponses() == null
                                || result.getSelectPathEstimateResponses().size() < routes.size()) {
                            fragment.onRouteListLoaded(null, null);
                            return;
                        }
                        List<SelectPathEstimateResult.Estimate> estimates = result.getSelectPathEstimateResponses();
                        for (int i = 0; i < estimates.size(); i++) {
                            SelectPathEstimateResult.Estimate estimate = estimates.get(i);
                            String encrypt = estimate.getPathId();
                            // An estimate whose path id matches no route is skipped, and a route
                            // with no matching estimate keeps its earlier cost fields.
                            SelectRouteInfo route = findRouteByEncrypt(encrypt, routes);
                            if (route != null) {
                                route.setEstimateCost(estimate.getRealCostFee());
                                route.setEstimateId(estimate.getEstimateId());
                                route.setPriceName(estimate.getPriceName());
                                route.setDiscountTips(estimate.getDiscountTips());
                            }
                        }
                        // Passes the same list, now priced, to the fragment together with the
                        // buyout reminder tips.
                        fragment.onRouteListLoaded(routes, result.getBuyoutPriceReminderTips());
                    }

                    @Override
                    protected void onFailed(int errcode, String errmsg) {
                        // After the default failure handling, the fragment gets an empty result so
                        // the route list is not left waiting.
                        super.onFailed(errcode, errmsg);
                        fragment.onRouteListLoaded(null, null);
                    }

                    @Override
                    protected void onFinish() {

                    }
                });
    }

    /**
     * Converts at most the first three navigation paths. The kilometre value is the distance
     * divided by 1000 and rounded up to two decimals, so 12345 gives 12.35. Minutes are the
     * estimated time divided by 60.
     */
    private List<SelectRouteInfo> buildRouteInfos(List<CaocaoNaviPathInfo> pathInfos, String orderNo) {
        List<SelectRouteInfo> routes = new ArrayList<>();
        for (int i = 0; i < pathInfos.size() && i < 3; i++) {
            CaocaoNaviPathInfo pathInfo = pathInfos.get(i);
            SelectRouteInfo info = new SelectRouteInfo();
            info.setDistance(pathInfo.getDistance());
            info.setEstimatedTime(pathInfo.getEstimatedTime());
            // The toll cost is stored multiplied by 100, so 15 becomes 1500; submitOrder sends
            // this stored value as the additional fee.
            info.setTollCost(pathInfo.getTollCost() * 100L);
            info.setTrafficLightCount(pathInfo.getTrafficLightCount());
            info.setRouteId(pathInfo.getRouteId());
            // The path id is the MD5 of the order number joined to the route id, so a given route
            // in a given order always gets the same id. requestEstimate depends on that id to
            // match estimates.
            info.setRouteEncrypt(MD5Util.getMD5Str((orderNo + pathInfo.getRouteId()).getBytes()));
            info.setTotalDistanceKm(roundUpTwoDecimals(pathInfo.getDistance() / 1000.0));
            info.setTotalEstimatedMinute(pathInfo.getEstimatedTime() / 60);
            routes.add(info);
        }
        return routes;
    }

    /**
     * Sends submission error codes to the UI. Codes 70002, 70004, 70005 and 70008 go to
     * onSelectRouteError with the code, 70009 opens the pay dialog, 70003 shows a charge warning,
     * and any other code shows its message as a toast.
     */
    private void handleBizError(BaseEntity entity, String orderNo, String cityCode, int bindScene) {
        String errorMsg = entity.message;
        int code = entity.code;
        boolean endService = code == 70002 || code == 70004 || code == 70005 || code == 70008;
        if (endService) {
            fragment.onSelectRouteError(errorMsg, code);
        } else if (code == 70009) {
            showErrorDialog(fragment.getActivity(), entity, orderNo, cityCode, bindScene);
        } else if (code == 70003) {
            fragment.showChargeWarning(errorMsg);
        } else {
            ToastUtil.showMessage(errorMsg);
        }
    }

    /**
     * Fetches trip-service data for the order and driver, builds route infos from the navigation
     * paths, and adds the returned minutes and distance to every route.
     */
    private Observable<List<SelectRouteInfo>> fetchTripAdjustedRoutes(String orderType, String orderNo, String driverNo, List<CaocaoNaviPathInfo> pathInfos) {
        Map<String, String> paramsTrip = new HashMap<>();
        paramsTrip.put("orderNo", orderNo);
        paramsTrip.put("driverNo", driverNo);
        paramsTrip.put("lastTime", "0");
        return repository.fetchTripService(orderType, paramsTrip)
                .bind(this)
                .flatMap(new Func1<BaseEntity<TripServiceInfo>, Observable<List<SelectRouteInfo>>>() {
                    @Override
                    public Observable<List<SelectRouteInfo>> call(BaseEntity<TripServiceInfo> tripServiceInfoBaseEntity) {
                        try {
                            int timeExceed = 0;
                            float distanceExceed = 0.0f;

                            TripServiceInfo tripServiceInfo = tripServiceInfoBaseEntity.data;
                            // Without trip data both additions stay zero, so the routes keep their
                            // navigation values.
                            if (tripServiceInfo != null) {
                                timeExceed = tripServiceInfo.getMinute();
                                distanceExceed = tripServiceInfo.getDistance();
                            }

                            List<SelectRouteInfo> routes = buildRouteInfos(pathInfos, orderNo);
                            for (SelectRouteInfo route : routes) {
                                // The sum is rounded up again to two decimals; for example, 12.35
                                // plus 0.5 gives 12.85.
                                double newDistanceKm = roundUpTwoDecimals(route.getTotalDistanceKm() + distanceExceed);
                                int newTotalEstimatedMinute = route.getTotalEstimatedMinute() + timeExceed;
                                route.setTotalDistanceKm(newDistanceKm);
                                route.setTotalEstimatedMinute(newTotalEstimatedMinute);
                            }

                            return Observable.just(routes);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return Observable.error(e);
                        }
                    }
                });

    }

    /**
     * 获取线路列表：直接请求推荐线路，
     * 或先叠加行程服务返回的时长和里程再请求推荐线路
     */
    void loadRoutes(String accessToken, String orderType, List<CaocaoNaviPathInfo> pathInfos, String orderNo,
                    String driverNo, String cityCode, double startLat, double startLng, double endLat, double endLng) {
        Observable<List<SelectRouteInfo>> routeInfos;
        // With the start marker shown, the navigation routes go straight to recommendation.
        // Otherwise the trip-service extras are added first and recommendation follows in the
        // chained flatMap.
        if (fragment.shouldShowStartMarker()) {
            routeInfos = fetchRecommendedRoutes(buildRouteInfos(pathInfos, orderNo), cityCode, startLat, startLng, endLat, endLng);
        } else {
            routeInfos = fetchTripAdjustedRoutes(orderType, orderNo, driverNo, pathInfos)
                    .flatMap(new Func1<List<SelectRouteInfo>, Observable<List<SelectRouteInfo>>>() {
                        @Override
                        public Observable<List<SelectRouteInfo>> call(List<SelectRouteInfo> selectRouteInfos) {
                            return fetchRecommendedRoutes(selectRouteInfos, cityCode, startLat, startLng, endLat, endLng);
                        }
                    });
        }
        // The route observable is wrapped in an outer one, so the schedulers below govern the
        // delivery of the inner observable to RouteFetchAction on the main thread.
        // RouteFetchAction then subscribes to the inner observable.
        Observable<Observable<List<SelectRouteInfo>>> selectRouteInfos = Observable.just(routeInfos);

        // Cancels the previous load's outer subscription if it is still active, before replacing
        // it.
        if (routeSubscription != null && !routeSubscription.isUnsubscribed()) {
            routeSubscription.unsubscribe();
        }
        routeSubscription = selectRouteInfos
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RouteFetchAction(this, accessToken, orderNo, cityCode));
    }

    /**
     * 提交用户选定的线路
     */
    void submitOrder(String accessToken,
                     final String orderNo,
                     final String cityCode,
                     final int bindScene,
                     int pushState,
                     SelectRouteInfo routeInfo) {
        // A second tap while a submission is in flight is ignored; the flag resets only in
        // onFinish.
        if (orderSubmitting) {
            return;
        }
        orderSubmitting = true;
        final String longitude;
        final String latitude;
        // When no current location is known, empty strings are sent for both coordinates.
        LocationInfo curLoc = AppSettings.getCurrentLocation();
        if (curLoc != null) {
            longitude = curLoc.getLng() + "";
            latitude = curLoc.getLat() + "";
        } else {
            longitude = "";
            latitude = "";
        }

        Map<String, String> params = new HashMap<>();
        params.put("customerLg", longitude);//当前位置经度
        params.put("customerLt", latitude);//当前位置纬度
        params.put("estimateId", routeInfo.getEstimateId());//预估id
        params.put("orderNo", orderNo);//订单号
        params.put("pathId", routeInfo.getRouteEncrypt());//路线id
        params.put("realCostFee", routeInfo.getEstimateCost() + "");//路线费用
        params.put("orderStatus", pushState + "");
        params.put("additionalFee", routeInfo.getTollCost() + "");

        // The loading dialog shown here is dismissed in onFailed.
        fragment.showLoadingDialog(false);
        repository.fetchRouteNotice(accessToken, params)
                .bind(this)
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected boolean onBizError(BaseEntity entity) {
                        // Business errors go through the code mapping first, then through the
                        // default handling.
                        handleBizError(entity, orderNo, cityCode, bindScene);
                        return super.onBizError(entity);
                    }

                    @Override
                    protected void onFailed(int errcode, String errmsg) {
                        fragment.dismissLoadingDialogs();
                        super.onFailed(errcode, errmsg);
                    }

                    @Override
                    protected void onFinish() {
                        // Clearing the guard here lets the user submit again once the request has
                        // ended.
                        orderSubmitting = false;
                    }

                    @Override
                    protected void onCCSuccess(String result) {
                        // On success the fragment moves on with the selected route.
                        fragment.selectRoute();
                    }

                });
    }

    /**
     * 上报高速费
     * 结果不做处理
     */
    void reportHighSpeedFee(String accessToken, String orderNo, String pathId, String highSpeedFee) {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);//订单号
        params.put("pathId", pathId);//路线id
        params.put("highSpeedFee", highSpeedFee + "");//高速费
        repository.fetchRouteTip(accessToken, params)
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected void onCCSuccess(String result) {

                    }

                    @Override
                    protected void onFinish() {

                    }

                });
    }

    /**
     * Opens a pay dialog for the order after error code 70009. Both a jump and a successful bind
     * continue with the fragment's route confirmation.
     */
    public void showErrorDialog(Activity activity, BaseEntity baseEntity, String orderNo, String cityCode, final int bindScene) {
        FreePayDialog payDialog = new FreePayDialog(activity, baseEntity, orderNo, bindScene, "3", cityCode);
        payDialog.setPayJumpListener(new FreePayDialog.PayJumpListener() {
            @Override
            public void onJumpClick() {
                fragment.confirmRoute();
            }

            @Override
            public void onBindSuccess() {
                fragment.confirmRoute();
            }
        });
        // The dialog is created and shown each time this is called; the listener is attached
        // before show.
        payDialog.show();
    }
}
