/*
 * Presenter for a trip screen while an order is in progress: each public or package method builds
 * a parameter map, sends one request through journeyApi (or commonApi for pick-up changes), and
 * hands the result, or null on failure, to the ServiceOrderView. Four Runnables on one Handler
 * carry the repeated work: a debounced one-shot order refresh and three self-rescheduling loops
 * for the driver's location, trip info and the pick-up navigation path, all reading the shared
 * orderNo and driverNo fields set by their start methods. Optional routes flow from onPathChanged
 * through fetchRouteEstimates and buildEstimateParams to the view, and a picked route is sent back
 * in onOptionalRouteSelected. onDestroy drops pending Handler work and clears the tracked
 * subscriptions.
 */
package cn.belvivo.zy.product.service;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.ab.manager.AbManager;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.dialog.FreePayDialog;
import cn.belvivo.common.pickup.update.ModifyPickUpRepository;
import cn.belvivo.common.prefs.TravelPrefs;
import cn.belvivo.common.route.guide.PopUpFactory;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.ConfirmMessageInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.EntranceInfo;
import cn.belvivo.common.travel.model.EntranceShareInfo;
import cn.belvivo.common.travel.model.PickNaviPathInfo;
import cn.belvivo.common.travel.model.RelayLocation;
import cn.belvivo.common.travel.model.SelectPathEstimateParams;
import cn.belvivo.common.travel.model.SelectPathEstimateResult;
import cn.belvivo.common.travel.model.TripServiceInfo;
import cn.belvivo.common.travel.model.UserEquityDisplayInfo;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.model.ui.BaseOrderInfo;
import cn.belvivo.common.travel.util.GzipUtils;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.util.TrackUploadConfigUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.zy.R;
import cn.belvivo.zy.cache.ConfigPrefs;
import cn.belvivo.zy.drivingkeeplive.KeepLiveLocationUploader;
import cn.belvivo.zy.model.RealPictureInfo;
import cn.belvivo.zy.model.WaitInfo;
import cn.belvivo.zy.model.adapter.AdapterFactory;
import cn.belvivo.zy.model.api.BpsAggregationResult;
import cn.belvivo.zy.model.api.OptionalRouteInfo;
import cn.belvivo.zy.model.ui.ServiceOrder;
import cn.belvivo.zy.product.service.dialog.DriverCancelHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.belvivo.rxretrofit.util.LoadingUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 进行中
 */
public class JourneyPresenter extends OptionalRouteCallback {

    //主路线的路径标识
    private final String MAIN_PATH_ID_KEY = "MAIN_PATH_ID";
    /**
     * 修改上车点接口
     */
    private ModifyPickUpRepository commonApi;


    /**
     * Repository behind nearly every request here; commonApi is used only by changeStartPoint.
     */
    private TravelServiceRepository journeyApi;
    /**
     * Receives every result and also supplies the Activity used by ActivityBizSubscriber, dialogs
     * and the loading indicator.
     */
    private ServiceOrderView view;
    /**
     * Only loadExtractPictureAsync adds subscriptions here, so clearing it in loadExtractPicture
     * or onDestroy cancels just those pending picture chains; the other requests are not tracked.
     */
    private CompositeSubscription subscriptions;

    /**
     * Created with the no-argument constructor, so it runs the Runnables on the Looper of the
     * thread that built the presenter; every polling task is posted and removed through it.
     */
    private Handler handler;
    /**
     * Cursor sent as "lastTime" in each trip-info poll; it starts at 0 and is replaced by the
     * currentTime of each successful response.
     */
    private long lastTripTime;

    /**
     * Shared by all polling tasks; startTripInfoPolling, startPickNaviPolling, loadOrderState and
     * startRouteMonitor each overwrite it, so the latest call decides the order every running loop
     * queries.
     */
    private String orderNo;
    /**
     * Set by startTripInfoPolling and startRouteMonitor; read by the trip-info and location loops.
     */
    private String driverNo;
    /**
     * tripType of the last non-empty driver menu shown; starting at -1 makes the first non-empty
     * load reset the view unless tripType itself is -1.
     */
    private int lastDriverMenuType = -1;
    /**
     * Guard for submitOrderRequest: true while a route-info request is in flight, reset in that
     * request's onFinish.
     */
    private boolean requesting;
    /**
     * Saved by startPickNaviPolling and handed to OrderTracker.updatePath when the first
     * navigation path arrives.
     */
    private BaseOrderInfo baseOrderInfo;
    /**
     * Read once in the constructor; only the value "A" turns on auto pop in isAutoPopEnabled and
     * in OrderTracker.
     */
    private final String abTestType;


    JourneyPresenter(ServiceOrderView view) {
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        this.journeyApi = new TravelServiceRepository();
        this.commonApi = new ModifyPickUpRepository();
        this.handler = new Handler();
        // The experiment parameter is fetched once per presenter, so a change in the AB assignment
        // takes effect only for a new presenter.
        abTestType = AbManager.getParamValue("cccx_app_user_scene", "startChangeOpAB", "type");
        if (TextUtils.equals(abTestType, "A")) {
            OrderTracker.getInstance().setCheckAutoPop("1");
        }
    }

    /**
     * Intentionally empty: no request starts here; the screen drives work through the explicit
     * load and start methods.
     */
    @Override
    public void start() {

    }

    /**
     * Linear search for the route whose pathCode equals the given code; returns null for null
     * info, a null code, an empty route list or no match. The codes compared are the MD5 ids
     * written by buildEstimateParams.
     */
    private OptionalRouteInfo.OptionalRoute findRouteByPathCode(String pathCode, OptionalRouteInfo optionalRouteInfo) {
        if (optionalRouteInfo == null) {
            return null;
        }
        List<OptionalRouteInfo.OptionalRoute> optionalRoutes = optionalRouteInfo.getOptionalRoutes();
        if (pathCode == null || CollectionUtils.isEmpty(optionalRoutes)) {
            return null;
        }
        for (OptionalRouteInfo.OptionalRoute route : optionalRoutes) {
            if (pathCode.equals(route.getPathCode())) {
                return route;
            }
        }
        return null;
    }

    /**
     * 进位2为小数
     */
    public static double roundUpTwoDecimals(double value) {
        // BigDecimal.valueOf uses the shortest decimal form of the double, and RoundingMode.UP
        // moves away from zero, so 12.341 becomes 12.35, 12.34 stays 12.34 and -1.231 becomes
        // -1.24.
        BigDecimal bd = BigDecimal.valueOf(value);
        bd = bd.setScale(2, RoundingMode.UP);
        return bd.doubleValue();
    }

    /**
     * Returns null when there is no info, no optional routes or no ETA snapshot; otherwise one
     * estimate per optional route followed by one for the main path. As a side effect it rewrites
     * each route's pathCode to its MD5 id so estimate responses can be matched back.
     */
    private List<SelectPathEstimateParams> buildEstimateParams(String orderNo, OptionalRouteInfo optionalRouteInfo) {
        if (optionalRouteInfo == null) {
            return null;
        }
        if (CollectionUtils.isEmpty(optionalRouteInfo.getOptionalRoutes())
                || optionalRouteInfo.getEtaInfoSnapshot() == null) {
            return null;
        }
        List<SelectPathEstimateParams> paramList = new ArrayList<>();
        List<OptionalRouteInfo.OptionalRoute> optionalRoutes = optionalRouteInfo.getOptionalRoutes();
        for (int i = 0; i < optionalRoutes.size(); i++) {
            //可选路线信息
            OptionalRouteInfo.OptionalRoute route = optionalRoutes.get(i);
            SelectPathEstimateParams params = new SelectPathEstimateParams();
            // 行驶时间,分钟
            params.setEstimateTime((int)((route.getAllTime() + route.getGoneDuration())/ 60));
            // 行驶距离,公里
            params.setEstimateKm(roundUpTwoDecimals((route.getAllLength() + route.getGoneDistance()) / 1000D));
            // Hash of orderNo and the route's own pathId; onOptionalRouteSelected recomputes the
            // same hash, so both requests name the route identically.
            String md5PathId = buildMd5PathId(orderNo, route.getPathId());
            params.setPathId(md5PathId);
            params.setEncryptCode("");
            // 高速费用
            params.setHighSpeedFee((int) (route.getRouteTotalFee() * 100));
            paramList.add(params);
            // Writing the hashed id back is what lets findRouteByPathCode find this route from the
            // pathId in the estimate response.
            route.setPathCode(md5PathId);
        }
        OptionalRouteInfo.EtaInfoSnapshot etaInfo = optionalRouteInfo.getEtaInfoSnapshot();
        // The main-path entry adds the remaining time and distance from the ETA snapshot to the
        // part already driven, taken from the first optional route, e.g. 900 s remaining plus 300
        // s gone gives 20 minutes.
        OptionalRouteInfo.OptionalRoute mainRoute = optionalRoutes.get(0);
        SelectPathEstimateParams params = new SelectPathEstimateParams();
        // 主路线行驶时间,分钟
        params.setEstimateTime((int) ((etaInfo.getRemainTime() + mainRoute.getGoneDuration())/60));
        // 主路线行驶距离,公里
        params.setEstimateKm(roundUpTwoDecimals(( etaInfo.getRemainDistance() + mainRoute.getGoneDistance()) / 1000D));
        // Fixed key instead of a hash; fetchRouteEstimates uses it to tell the main-path estimate
        // apart from the optional ones.
        params.setPathId(MAIN_PATH_ID_KEY);
        params.setEncryptCode("");
        // 高速费用
        if (optionalRouteInfo.getMasterRoute() != null) {
            params.setHighSpeedFee((int) (optionalRouteInfo.getMasterRoute().getRouteTotalFee() * 100));
        }
        paramList.add(params);
        return paramList;
    }

    private String buildMd5PathId(String orderNo, String pathId) {
        // Hashes the plain string concatenation of the two values, so the result depends on both
        // and on their order.
        return MD5Util.getMD5Str((orderNo + pathId).getBytes());
    }

    /**
     * Routes a business error from updateOrder by code: 70009 opens the FreePayDialog through
     * showErrorDialog, 70003 shows the message through the view, and every other code shows it as
     * a toast.
     */
    private void handleBizError(BaseEntity baseEntity, String orderNo, String demandNo, int orderType) {
        String msg = baseEntity.message;
        switch (baseEntity.code) {
            case 70009:
                showErrorDialog(view.getActivity(), baseEntity, orderNo, demandNo, orderType);
                break;
            case 70003:
                view.showMessage(msg);
                break;
            default:
                ToastUtil.showMessage(msg);
        }
    }

    /**
     * Sends the driver uid through queryServiceConfig; success only dismisses the view's dialog
     * and failure adds a fixed retry toast after the default handling.
     */
    void favoriteDriver(String driverUid) {
        Map<String, String> params = new HashMap<>();
        params.put("driverUid", driverUid);
        journeyApi.queryServiceConfig(params).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onFailed(int errcode, String errmsg) {
                super.onFailed(errcode, errmsg);
                ToastUtil.showMessage("收藏失败，请稍后重试");
            }

            @Override
            protected void onCCSuccess(String s) {
                view.dismissDialog();
            }
        });
    }

    /**
     * Builds one queryPopUpInfo request whose methodParam JSON holds a sub-request per pop-up
     * kind, each included only when its condition holds, then passes the returned CommonPopUpInfo
     * to showPopUpDialog, or null on failure so the view still gets an answer.
     */
    public void showJourneyPopUp(String orderNo, String demandNo, int orderType, int orderStatus, String cityCode, String serviceGroup, int bizType, int upgradeCount, double lat, double lng) {
        // True when ConfigPrefs.isShowOrderTouchPoint returns false for this order and status; the
        // same inversion applies to the air pop flag below.
        boolean showTouchPoint = !ConfigPrefs.isShowOrderTouchPoint(orderNo, orderStatus);
        boolean showAir = !TravelPrefs.isRefreshAirPopShown();

        boolean showZhuanche = false;
        // Only the "zhuanche" service group can include the special-car pop; bizType 1 checks a
        // per-order shown flag, any other bizType a single global flag.
        if ("zhuanche".equals(serviceGroup)) {
            if (1 == bizType) {
                showZhuanche = !TravelPrefs.isOrderSpecialCarPopShown(orderNo);
            } else {
                showZhuanche = !TravelPrefs.isSpecialCarPopShown();
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("functionScene", "journeyPopUp");

        JSONObject methodParam = new JSONObject();
        if (showTouchPoint) {
            JSONObject touchPoint = new JSONObject();
            touchPoint.put("orderStatus", orderStatus);
            touchPoint.put("orderType", orderType);
            touchPoint.put("cityCode", cityCode);
            touchPoint.put("bizLine", 13);
            methodParam.put("touchPoint", touchPoint);
        }

        if (showAir) {
            JSONObject airMethodParam = new JSONObject();
            airMethodParam.put("orderNo", orderNo);
            airMethodParam.put("bizLine", 13);
            methodParam.put("airCondition", airMethodParam);
        }

        if (showZhuanche) {
            JSONObject zhuancheMethodParam = new JSONObject();
            zhuancheMethodParam.put("orderNo", orderNo);
            zhuancheMethodParam.put("biz", 13);
            methodParam.put("specialCarPop", zhuancheMethodParam);
        }

        // The safe-centre entry is added when PopUpFactory.shouldShow returns false for this order
        // and status.
        if (!PopUpFactory.shouldShow("journeySecurityPop", orderNo, orderStatus)) {
            JSONObject methodParamObj = new JSONObject();
            methodParamObj.put("orderNo", orderNo);
            methodParamObj.put("cityCode", cityCode);
            methodParamObj.put("biz", 13);
            methodParamObj.put("orderType", orderType);
            methodParamObj.put("orderStatus", orderStatus);
            methodParamObj.put("queryScene", "safeCenterJourney");
            methodParam.put("safeCenterJourney", methodParamObj);
        }
        // Statuses 2, 9 and 12 add four entries (advert, equity, 60-car pop and the related data);
        // status 3 adds only the emotional pop.
        if (orderStatus == 2 || orderStatus == 9 || orderStatus == 12) {
            LocationInfo currentLocation = AppSettings.getCurrentLocation();
            JSONObject pullAdvert = new JSONObject();
            pullAdvert.put("terminal", "1");
            pullAdvert.put("bizline", "1");
            pullAdvert.put("position", "163");
            pullAdvert.put("cityCode", cityCode);
            // Missing location sends empty strings instead of coordinates, so the server receives
            // strings in that case and numbers otherwise.
            pullAdvert.put("lat", currentLocation != null ? currentLocation.getLat() : "");
            pullAdvert.put("lng", currentLocation != null ? currentLocation.getLng() : "");
            pullAdvert.put("width", DeviceUtil.getWidth());
            pullAdvert.put("height", DeviceUtil.getHeight());
            pullAdvert.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
            pullAdvert.put("brand", MobileInfoUtils.getMobileBrand());
            pullAdvert.put("globalBizline", true);

            JSONObject extInfo = new JSONObject();
            extInfo.put("firstStart", AppSettings.isFirstStart());
            // extInfo is embedded as a serialized JSON string inside the advert object, not as a
            // nested object.
            pullAdvert.put("extInfo", extInfo.toJSONString());
            pullAdvert.put("orderNo", orderNo);
            methodParam.put("pullAdvertPopUp", pullAdvert);

            JSONObject equityComplete = new JSONObject();
            equityComplete.put("orderStatus", "" + orderStatus);
            equityComplete.put("demandNo", demandNo);
            equityComplete.put("uid", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
            // equityList is sent as a string holding a JSON array, not as an array value.
            equityComplete.put("equityList", "[14,16,23,24]");
            equityComplete.put("orderNo", orderNo);
            equityComplete.put("serviceCategory", serviceGroup);
            equityComplete.put("levelVipUpgrade", upgradeCount);
            equityComplete.put("sceneType", "1");
            equityComplete.put("userType", "2");
            methodParam.put("equityComplete", equityComplete);
            JSONObject caocao60Car = new JSONObject();
            caocao60Car.put("orderNo", orderNo);
            caocao60Car.put("orderType", orderType);
            caocao60Car.put("orderStatus", orderStatus);
            methodParam.put("caocao60CarPop",caocao60Car);
        }
        if (orderStatus == 3) {
            JSONObject emotional = new JSONObject();
            emotional.put("orderNo", orderNo);
            methodParam.put("emotionalPop", emotional);
        }
        //闪找车
        JSONObject flashCarPop = new JSONObject();
        // The flash-car entry is added for every status, so methodParam is never empty.
        flashCarPop.put("orderNo", orderNo);
        flashCarPop.put("cityCode", cityCode);
        flashCarPop.put("orderStatus", String.valueOf(orderStatus));
        flashCarPop.put("orderType", String.valueOf(orderType));
        methodParam.put("flashCarPop", flashCarPop);
        params.put("cityCode", cityCode);
        params.put("orderType", "" + orderType);
        params.put("orderNo", orderNo);
        params.put("orderStatus", "" + orderStatus);
        params.put("demandNo", demandNo);
        params.put("positionCityCode", AppSettings.getLocationCityCode()); //定位城市
        JSONArray containerIds = new JSONArray();
        containerIds.add("wait_dialog");
        // Container ids travel as a serialized JSON array with the single id "wait_dialog".
        params.put("containerIds", containerIds.toJSONString());
        // The whole methodParam object is flattened to one string parameter after all conditional
        // entries are in place.
        params.put("methodParam", methodParam.toJSONString());

        JSONObject extInfo = new JSONObject();
        extInfo.put("equityType", "30");
    
        // Longitude and latitude from the caller are turned into strings; the keys pair startLg
        // with lng and startLt with lat.
        extInfo.put("startLg", "" + lng);
        extInfo.put("startLt", "" + lat);
        params.put("extInfo", extInfo.toJSONString());

        journeyApi.queryPopUpInfo(params).subscribe(new BaseBizSubscriber<CommonPopUpInfo>() {
            @Override
            protected void onCCSuccess(CommonPopUpInfo o) {
                view.showPopUpDialog(o);
            }

            @Override
            protected void onFailed(int errCode, String errorMessage) {
                super.onFailed(errCode, errorMessage);
                view.showPopUpDialog(null);
            }
        });
    }

    public void showEquityPopUp(String orderNo, String cityCode, int orderType, int orderStatus, String demandNo, String equityType) {
        // Asks queryDriverInfo for the journeyPopUp scene with the equity type and status in
        // extInfo, passes the raw response string to the view, and shows the error text as a toast
        // on failure.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cityCode", cityCode);
        params.put("orderType", String.valueOf(orderType));
        params.put("demandNo", demandNo);
        // Uses the cached location's city code, or an empty string when no location is cached.
        params.put("positionCityCode", LocationHelper.getCachedLocation() != null ? LocationHelper.getCachedLocation().getCityCode() : "");
        params.put("functionScene", "journeyPopUp");

        JSONObject extInfo = new JSONObject();
        extInfo.put("equityType", equityType);
        extInfo.put("orderStatus", String.valueOf(orderStatus));
        params.put("extInfo", extInfo.toJSONString());
        journeyApi.queryDriverInfo(params).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onCCSuccess(String string) {
                view.showJourneyContainerPopUpTip(string);
            }

            @Override
            protected void onFailed(int errcode, String errmsg) {
                super.onFailed(errcode, errmsg);
                ToastUtil.showMessage(errmsg);
            }


        });
    }

    void loadExtractPicture(String orderNo) {
        // Clearing here cancels any chain still held from loadExtractPictureAsync, the only code
        // that adds to this container, so its results cannot race with this call.
        if (subscriptions != null){
            subscriptions.clear();
        }
        TrackUtil2.track("F5894519", null);
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("entranceType", "4");
        map.put("bizType", String.valueOf(13));
        // Two-step chain: submitFeedback first, and only on its success a queryOrderTip request
        // for the extracted frame. Every failure path, including parsing, ends in
        // showExtractPicture with nulls and zeros.
        journeyApi.submitFeedback(map)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        // 请求 抽帧结果
                        TrackUtil2.track("F5894520", null);
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("param1", orderNo);
                        paramsMap.put("param2","1");
                        TrackUtil2.trackWithParams("F5894521",null,paramsMap);
                        Map<String, String> feedBackResMap = new HashMap<>();
                        feedBackResMap.put("orderNo", orderNo);
                        feedBackResMap.put("entranceType", "4");
                        feedBackResMap.put("enterResourceShow", "0");
                        journeyApi.queryOrderTip(feedBackResMap)
                                .bind(JourneyPresenter.this)
                                .timeout(5000L, TimeUnit.MILLISECONDS)
                                .subscribe(new BaseBizSubscriber<String>() {
                                    @Override
                                    protected void onFailed(int errcode, String errmsg) {
                                        super.onFailed(errcode, errmsg);
                                        view.showExtractPicture(null, 0, 0, null);
                                    }

                                    @Override
                                    protected void onCCSuccess(String result) {
                                        TrackUtil2.track("F5894522", null);
                                        // Takes only the first item of frameTruncationList; a
                                        // missing list or an empty one throws, which lands in the
                                        // catch and reports no picture.
                                        try {
                                            JSONObject jsonObject = JSON.parseObject(result);
                                            JSONArray frameTruncationList = jsonObject.getJSONArray("frameTruncationList");
                                            JSONObject picInfo = frameTruncationList.getJSONObject(0);
                                            String picUrl = picInfo.getString("picUrl");
                                            // fastjson's getDoubleValue gives 0 for a missing key,
                                            // so an absent coordinate arrives as 0 rather than
                                            // failing.
                                            double lat = picInfo.getDoubleValue("extractLt");
                                            double lng = picInfo.getDoubleValue("extractLg");
                                            String taskId = picInfo.getString("extractTaskId");
                                            view.showExtractPicture(picUrl, lat, lng, taskId);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            view.showExtractPicture(null, 0, 0, null);
                                        }
                                    }

                                });
                    }

                    @Override
                    protected void onFailed(int errcode, String errmsg) {
                        super.onFailed(errcode, errmsg);
                        view.showExtractPicture(null, 0, 0, null);
                    }
                });
    }

    /**
     * Same two-step chain as loadExtractPicture but the result goes to showDriverLocation; a parse
     * error is only printed, and the inner request has no onFailed override here, so only an outer
     * failure reports nulls.
     */
    void loadExtractPictureAsync(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("entranceType", "4");
        map.put("bizType", String.valueOf(13));
        Subscription subscription = journeyApi.submitFeedback(map)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        // 请求 抽帧结果
                        Map<String, String> resultMap = new HashMap<>();
                        resultMap.put("orderNo", orderNo);
                        resultMap.put("entranceType", "4");
                        resultMap.put("enterResourceShow", "0");
                        // Inner subscription created inside the outer success callback and added
                        // to subscriptions right after, so onDestroy or loadExtractPicture can
                        // cancel it too.
                        Subscription resultSubscription = journeyApi.queryOrderTip(resultMap)
                                .bind(JourneyPresenter.this)
                                .timeout(5000L, TimeUnit.MILLISECONDS)
                                .subscribe(new BaseBizSubscriber<String>() {
                                    @Override
                                    protected void onCCSuccess(String result) {
                                        TrackUtil2.track("F5894522", null);
                                        try {
                                            JSONObject jsonObject = JSON.parseObject(result);
                                            JSONArray frameTruncationList = jsonObject.getJSONArray("frameTruncationList");
                                            JSONObject picInfo = frameTruncationList.getJSONObject(0);
                                            String picUrl = picInfo.getString("picUrl");
                                            double lat = picInfo.getDoubleValue("extractLt");
                                            double lng = picInfo.getDoubleValue("extractLg");
                                            String taskId = picInfo.getString("extractTaskId");
                                            view.showDriverLocation(picUrl, lat, lng, taskId);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }

                                });
                        if (subscriptions != null) {
                            subscriptions.add(resultSubscription);
                        }
                    }

                    @Override
                    protected void onFailed(int errcode, String errmsg) {
                        super.onFailed(errcode, errmsg);
                        view.showDriverLocation(null, 0, 0, null);
                    }
                });

        // Added after subscribe returns; if the request already finished, the container just holds
        // a completed subscription.
        if (subscriptions != null) {
            subscriptions.add(subscription);
        }
    }

    void queryEntranceInfo(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("entranceType", "5");
        map.put("bizType", String.valueOf(13));
        // Requests entrance type "5"; the share entrance is shown with the server's switch only
        // when both the entrance info and its share extension are present, otherwise it is hidden.
        journeyApi.queryEntranceInfo(map).subscribe(new ActivityBizSubscriber<EntranceInfo>(view.getActivity()) {
            @Override
            protected void onCCSuccess(EntranceInfo entranceInfo) {
                try {
                    if (entranceInfo == null) {
                        view.showShareEntrance(false, null);
                        return;
                    }
                    //未获取到分享信息时不展示分享入口
                    EntranceShareInfo entranceShareInfo = entranceInfo.getExt();
                    if (entranceShareInfo == null) {
                        view.showShareEntrance(false, null);
                        return;
                    }
                    // The switch value decides visibility even when share info exists, so a false
                    // switch hides the entrance.
                    view.showShareEntrance(entranceInfo.isEntranceSwitch(), entranceShareInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void onFailed(int errcode, String errmsg) {
                super.onFailed(errcode, errmsg);
                view.showShareEntrance(false, null);
            }
        });
    }

    public void showContainerPopUp(String cityCode, int orderType, String orderNo, int orderStatus, String demandNo, String containerIds, String equityType, String functionScene, String driverNo) {
        // extInfo is attached only when equityType is non-empty; the response string and the
        // container ids go to showSignedTip, and a failure shows the error as a toast.
        // showJourneyContainerPopUp builds the same map but sends it through queryContainerPopUp.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cityCode", cityCode);
        params.put("orderType", String.valueOf(orderType));
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("demandNo", demandNo);
        params.put("positionCityCode", LocationHelper.getCachedLocation() != null ? LocationHelper.getCachedLocation().getCityCode() : "");
        params.put("containerId", containerIds);
        params.put("functionScene", functionScene);

        if (!TextUtils.isEmpty(equityType)) {
            JSONObject extInfo = new JSONObject();
            extInfo.put("orderStatus", String.valueOf(orderStatus));
            extInfo.put("equityType", equityType);
            extInfo.put("driverNo", driverNo);
            params.put("extInfo", extInfo.toJSONString());
        }
        journeyApi.queryDriverInfo(params).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onCCSuccess(String string) {
                view.showSignedTip(string,containerIds);
            }

            @Override
            protected void onFailed(int errcode, String errmsg) {
                super.onFailed(errcode, errmsg);
                ToastUtil.showMessage(errmsg);
            }


        });
    }

    public void queryWaitTime(String cityCode, String orderNo, String demandNo, String equityType) {
        // Sends the ids and equity type through submitDriverEvent and reads waitTime from the JSON
        // reply; a parse error or request failure hides the bottom message with an empty text.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cityCode", cityCode);
        params.put("demandNo", demandNo);
        params.put("equityType", equityType);
        journeyApi.submitDriverEvent(params).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onCCSuccess(String string) {
                try {
                    JSONObject jsonObject = JSON.parseObject(string);
                    String waitTime = jsonObject.getString("waitTime");
                    view.setBottomMessage(true,waitTime);
                } catch (Exception e) {
                    e.printStackTrace();
                    view.setBottomMessage(false,"");
                }
            }

            @Override
            protected void onFailed(int errcode, String errmsg) {
                super.onFailed(errcode, errmsg);
                ToastUtil.showMessage(errmsg);
                view.setBottomMessage(false,"");
            }


        });
    }

    public void queryLostPickUp(String orderNo, boolean isPinnedInfo) {
        // Asks submitPayInfo with source "1" and the callForOtherFlag in extInfo; the view is
        // updated only when userCurrentScene is "hasLost", and any other scene or a parse error
        // leaves it unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("source", "1");
        JSONObject extInfo = new JSONObject();
        extInfo.put("callForOtherFlag", isPinnedInfo);
        params.put("extInfo", extInfo.toJSONString());

        journeyApi.submitPayInfo(params).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String string) {
                try {
                    JSONObject jsonObject = JSON.parseObject(string);
                    String userCurrentScene = jsonObject.getString("userCurrentScene");
                    if ("hasLost".equals(userCurrentScene)) {
                        String modifyPickUpMainTitle = jsonObject.getString("modifyPickUpMainTitle");
                        String modifyPickUpSubTitle = jsonObject.getString("modifyPickUpSubTitle");
                        // getIntValue gives 0 when pickUpRadiusLimit is absent.
                        int pickUpRadiusLimit = jsonObject.getIntValue("pickUpRadiusLimit");
                        view.showOrderStatus(modifyPickUpMainTitle, modifyPickUpSubTitle, pickUpRadiusLimit);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        });
    }

    public void queryNoticeBubble(String cityCode, String orderNo, String functionScene, String containerId) {
        // containerId is not sent; it is only handed back with the raw response so the view knows
        // which container to fill. Failures get no custom handling.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cityCode", cityCode);
        params.put("functionScene", functionScene);
        journeyApi.queryContainerPopUp(params).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                view.showOrderDialog(s,containerId);
            }
        });
    }

    public void showFrontBackPopUp(String orderNo, String demandNo, int orderType, int orderStatus, String cityCode, String serviceGroup, int bizType, int upgradeCount, double lat, double lng) {

        boolean showTouchPoint = !ConfigPrefs.isShowOrderTouchPoint(orderNo, orderStatus);
        boolean showAir = !TravelPrefs.isRefreshAirPopShown();

        boolean showZhuanche = false;
        if ("zhuanche".equals(serviceGroup)) {
            if (1 == bizType) {
                showZhuanche = !TravelPrefs.isOrderSpecialCarPopShown(orderNo);
            } else {
                showZhuanche = !TravelPrefs.isSpecialCarPopShown();
            }
        }

        Map<String, Object> params = new HashMap<>();
        params.put("functionScene", "frontBackPopUp");

        JSONObject methodParam = new JSONObject();
        if (showTouchPoint) {
            JSONObject touchPoint = new JSONObject();
            touchPoint.put("orderStatus", orderStatus);
            touchPoint.put("orderType", orderType);
            touchPoint.put("cityCode", cityCode);
            touchPoint.put("bizLine", 13);
            methodParam.put("touchPoint", touchPoint);
        }

        if (showAir) {
            JSONObject airMethodParam = new JSONObject();
            airMethodParam.put("orderNo", orderNo);
            airMethodParam.put("bizLine", 13);
            methodParam.put("airCondition", airMethodParam);
        }

        if (showZhuanche) {
            JSONObject zhuancheMethodParam = new JSONObject();
            zhuancheMethodParam.put("orderNo", orderNo);
            zhuancheMethodParam.put("biz", 13);
            methodParam.put("specialCarPop", zhuancheMethodParam);
        }

        if (!PopUpFactory.shouldShow("journeySecurityPop", orderNo, orderStatus)) {
            JSONObject methodParamObj = new JSONObject();
            methodParamObj.put("orderNo", orderNo);
            methodParamObj.put("cityCode", cityCode);
            methodParamObj.put("biz", 13);
            methodParamObj.put("orderType", orderType);
            methodParamObj.put("orderStatus", orderStatus);
            methodParamObj.put("queryScene", "safeCenterJourney");
            methodParam.put("safeCenterJourney", methodParamObj);
        }
        if (orderStatus == 2 || orderStatus == 9 || orderStatus == 12) {
            LocationInfo currentLocation = AppSettings.getCurrentLocation();
            JSONObject pullAdvert = new JSONObject();
            pullAdvert.put("terminal", "1");
            pullAdvert.put("bizline", "1");
            pullAdvert.put("position", "163");
            pullAdvert.put("cityCode", cityCode);
            pullAdvert.put("lat", currentLocation != null ? currentLocation.getLat() : "");
            pullAdvert.put("lng", currentLocation != null ? currentLocation.getLng() : "");
            pullAdvert.put("width", DeviceUtil.getWidth());
            pullAdvert.put("height", DeviceUtil.getHeight());
            pullAdvert.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
            pullAdvert.put("brand", MobileInfoUtils.getMobileBrand());
            pullAdvert.put("globalBizline", true);

            JSONObject extInfo = new JSONObject();
            extInfo.put("firstStart", AppSettings.isFirstStart());
            pullAdvert.put("extInfo", extInfo.toJSONString());
            pullAdvert.put("orderNo", orderNo);
            methodParam.put("pullAdvertPopUp", pullAdvert);

            JSONObject equityComplete = new JSONObject();
            equityComplete.put("orderStatus", "" + orderStatus);
            equityComplete.put("demandNo", demandNo);
            equityComplete.put("uid", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
            equityComplete.put("equityList", "[14,16,23,24]");
            equityComplete.put("orderNo", orderNo);
            equityComplete.put("serviceCategory", serviceGroup);
            equityComplete.put("levelVipUpgrade", upgradeCount);
            equityComplete.put("sceneType", "1");
            equityComplete.put("userType", "2");
            methodParam.put("equityComplete", equityComplete);
            JSONObject caocao60Car = new JSONObject();
            caocao60Car.put("orderNo", orderNo);
            caocao60Car.put("orderType", orderType);
            caocao60Car.put("orderStatus", orderStatus);
            methodParam.put("caocao60CarPop",caocao60Car);
        }
        if (orderStatus == 3) {
            JSONObject emotional = new JSONObject();
            emotional.put("orderNo", orderNo);
            methodParam.put("emotionalPop", emotional);
        }
        //闪找车
        JSONObject flashCarPop = new JSONObject();
        flashCarPop.put("orderNo", orderNo);
        flashCarPop.put("cityCode", cityCode);
        flashCarPop.put("orderStatus", String.valueOf(orderStatus));
        flashCarPop.put("orderType", String.valueOf(orderType));
        methodParam.put("flashCarPop", flashCarPop);
        params.put("cityCode", cityCode);
        params.put("orderType", "" + orderType);
        params.put("orderNo", orderNo);
        params.put("orderStatus", "" + orderStatus);
        params.put("demandNo", demandNo);
        params.put("positionCityCode", AppSettings.getLocationCityCode()); //定位城市
        JSONArray containerIds = new JSONArray();
        containerIds.add("frontBackPopUpContainer");
        params.put("containerIds", containerIds.toJSONString());
        params.put("methodParam", methodParam.toJSONString());

        JSONObject extInfo = new JSONObject();
        extInfo.put("equityType", "30");
        extInfo.put("startLg", "" + lng);
        extInfo.put("startLt", "" + lat);
        params.put("extInfo", extInfo.toJSONString());

        journeyApi.queryPopUpInfo(params).subscribe(new BaseBizSubscriber<CommonPopUpInfo>() {
            @Override
            protected void onCCSuccess(CommonPopUpInfo o) {
                view.showPopUp(o);
            }

        });
    }

    void queryPageBubble(BaseOrderInfo orderInfo) {
        // Maps the UI order status to an advert position: -1 or 1 gives "159", 2 gives "160", 3
        // gives "161"; any other status leaves it empty and the method returns without a request.
        String position = "";

        if (orderInfo.getUiOrderStatus() == -1 || orderInfo.getUiOrderStatus() == 1) {
            position = "159";
        } else if (orderInfo.getUiOrderStatus() == 2) {
            position = "160";
        } else if (orderInfo.getUiOrderStatus() == 3) {
            position = "161";
        }

        if (TextUtils.isEmpty(position)) {
            return;
        }

        JSONObject dsp = new JSONObject();

        JSONObject pull = new JSONObject();
        pull.put("deviceId", DeviceUtil.getDeviceId());
        pull.put("terminal", "1");
        UXLocation currentLocation = LocationHelper.getLocation();
        // Coordinates are sent as strings and empty when no location is known.
        pull.put("lat", currentLocation == null ? "" : "" + currentLocation.getLat());
        pull.put("lng", currentLocation == null ? "" : "" + currentLocation.getLng());

        pull.put("width", "" + DeviceUtil.getWidth());
        pull.put("height", "" + DeviceUtil.getHeight());
        pull.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
        pull.put("brand", MobileInfoUtils.getMobileBrand());
        pull.put("bizline", "10");
        pull.put("cityCode", orderInfo.getCostCity());

        pull.put("position", position);
        dsp.put("pullAdvert", pull);

        JSONObject skin = new JSONObject();
        skin.put("skinName", orderInfo.getSkinName());
        dsp.put("skinSpecialBubble", skin);

        JSONObject extInfo = new JSONObject();
        extInfo.put("displayScene", "journey");

        Map<String, Object> params = new HashMap<>();
        params.put("functionScene", "pageBubbleMerge");
        // Unlike the pop-up queries, methodParam and extInfo are put into the map as JSON objects,
        // not serialized strings.
        params.put("methodParam", dsp);
        params.put("extInfo", extInfo);

        journeyApi.queryBpsAggregation(params).subscribe(new BaseBizSubscriber<BpsAggregationResult>() {
            @Override
            protected void onCCSuccess(BpsAggregationResult bpsAggregationResult) {
                // The aggregation result, or null on failure, goes to showAggregation.
                view.showAggregation(bpsAggregationResult);
            }

            @Override
            protected void onFailed(int errCode, String errorMessage) {
                super.onFailed(errCode, errorMessage);
                view.showAggregation(null);
            }
        });
    }

    public void checkCancelInfo(String orderNo) {
        // Chooses the cancel flow: null info or empty tips show the fallback; revokePageType 1
        // with a new order number dispatches a switch-order route to that order; cancel code
        // "-203" opens the driver-cancel dialog; any other code opens the cancel page through a
        // UXService with the tips as title.
        journeyApi.queryCancelInfo(orderNo).bind(this)
            .subscribe(new BaseBizSubscriber<CancelInfo>() {

                @Override
                protected void onCCSuccess(CancelInfo cancelInfo) {
                    if (cancelInfo == null) {
                        view.showCancelFallback();
                        return;
                    }
                    // The switch-order check comes first, so a new order number wins even when
                    // tips are present.
                    if ((cancelInfo.getRevokePageType() == 1 && !TextUtils.isEmpty(cancelInfo.getNewOrderNo()))) {

                        Router.dispatch("caocaoApp://commonTravel/switchOrder?biz=13&orderNo="
                            + cancelInfo.getNewOrderNo());
                       
                    } else if (TextUtils.isEmpty(cancelInfo.getTips())) {
                        view.showCancelFallback();
                    } else {
                        if (TextUtils.equals("-203", cancelInfo.getCancelCode())) {
                            DriverCancelHelper.getInstance().showCancelDialog(view.getActivity(), cancelInfo);
                        } else {
                            UXService uxService = (UXService) Router.navigate("/special/cancelTheCar");
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("customerType", "1");
                            params.put("title", cancelInfo.getTips());
                            uxService.request(params);
                        }

                    }

                }

            });
    }

    public void queryCancelInfoAndNotify(String orderNo, String pagerScene) {
        // Same query as checkCancelInfo, but every case other than the switch to a new order ends
        // in showWaitTip with the caller's order number and page scene.
        journeyApi.queryCancelInfo(orderNo).bind(this)
            .subscribe(new BaseBizSubscriber<CancelInfo>() {

                @Override
                protected void onCCSuccess(CancelInfo cancelInfo) {
                    if (cancelInfo == null) {
                        view.showWaitTip(orderNo, pagerScene);
                        return;
                    }
                    if ((cancelInfo.getRevokePageType() == 1 && !TextUtils.isEmpty(cancelInfo.getNewOrderNo()))) {
                        Router.dispatch("caocaoApp://commonTravel/switchOrder?biz=13&orderNo="
                            + cancelInfo.getNewOrderNo());
                       
                    } else {
                        view.showWaitTip(orderNo, pagerScene);
                    }

                }

            });


    }

    void queryLastLocation(String orderNo, String driverNo) {
        // Reads lastLocation from the submitTripEvent reply and hands it to setPageState; a
        // missing key gives 0 through getIntValue, and a parse error is only printed.
        TrackUtil2.track("F5884381", null);

        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("driverNo", driverNo);
        map.put("bizType", String.valueOf(13));
        journeyApi.submitTripEvent(map)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(s);
                            int lastLocation = jsonObject.getIntValue("lastLocation");
                            TrackUtil2.track("F5884382", null);
                            view.setPageState(lastLocation);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onFailed(int errcode, String errmsg) {
                        super.onFailed(errcode, errmsg);
                        view.showAggregation(null);
                    }
                });

    }

    public void queryAbGroup(String orderNo, String cityCode) {
        // Runs only for a logged-in user; group "A" turns on setWaiting2, while any other group, a
        // missing key or a parse error falls through to setWaiting2(false).
        if (!UserHelper.isLogin()) {
            return;
        }
        journeyApi.queryWeatherBubble(UserHelper.getUserInfo().getId(), orderNo, cityCode).bind(this)
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String result) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String group = jsonObject.getString("group");
                            if ("A".equals(group)) {
                                view.setWaiting2(true);
                                return;
                            }
                        } catch (Exception e) {

                        }
                        view.setWaiting2(false);
                    }
                });
    }

    public void showJourneyDisplayPop(ServiceOrder order, String orderNo, String demandNo, int orderStatus, String cityCode, boolean isShowSvipDisplay, boolean isShowNewUser, boolean isMarketingTask, boolean isLevelVip) {
        // Four flags each add one sub-request to methodParam for the journeyDisplay scene; the
        // reply is parsed into ConfirmMessageInfo with the raw JSON kept through setOriginJson,
        // and a parse error or request failure gives the view null.
        HashMap<String, String> params = new HashMap<>();

        JSONObject methodParam = new JSONObject();

        if (isShowSvipDisplay) {
            JSONObject svipDisplay = new JSONObject();
            svipDisplay.put("orderNo", orderNo);
            svipDisplay.put("bizLine", String.valueOf(13));
            methodParam.put("svipDisplay4ZhunShiBao", svipDisplay);
        }

        if (isShowNewUser) {
            JSONObject newUser = new JSONObject();
            newUser.put("orderNo", orderNo);
            newUser.put("cityCode", cityCode);
            newUser.put("biz", String.valueOf(13));
            methodParam.put("journeyNewUser", newUser);
        }
        if (isMarketingTask) {
            JSONObject userMarketingTask = new JSONObject();
            userMarketingTask.put("orderNo", orderNo);
            userMarketingTask.put("cityCode", cityCode);
            userMarketingTask.put("biz", String.valueOf(13));
            userMarketingTask.put("orderStatus", orderStatus);
            // Uses the saved location info rather than the current location read elsewhere;
            // customer coordinates are omitted when nothing is saved.
            LocationInfo prePosition = AppSettings.readSavedLocationInfo();
            if (prePosition != null) {
                userMarketingTask.put("customerLg",prePosition.getLng());
                userMarketingTask.put("customerLt",prePosition.getLat());
            }
            // Start and end coordinates come from the order and are skipped when no order is
            // passed.
            if (order != null) {
                userMarketingTask.put("orderStartLg", order.getOrderStartLg());
                userMarketingTask.put("orderStartLt", order.getOrderStartLt());
                userMarketingTask.put("orderEndLg", order.getOrderEndLg());
                userMarketingTask.put("orderEndLt", order.getOrderEndLt());
            }
            methodParam.put("userMarketingTask", userMarketingTask);
        }

        if (isLevelVip) {
            JSONObject levelVipJourney = new JSONObject();
            levelVipJourney.put("orderNo", orderNo);
            levelVipJourney.put("demandNo", demandNo);
            levelVipJourney.put("equityList", "[23]");
            levelVipJourney.put("termination", "1");
            levelVipJourney.put("cityCode", cityCode);
            methodParam.put("levelVipJourneyMerge", levelVipJourney);
        }

        params.put("functionScene", "journeyDisplay");
        params.put("orderNo", orderNo);
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("methodParam", methodParam.toJSONString());
        JSONObject extInfo = new JSONObject();
        extInfo.put("equityType", "30");
        // isAutoPop follows the AB group read in the constructor.
        extInfo.put("isAutoPop", isAutoPopEnabled());
        params.put("extInfo", extInfo.toJSONString());
        journeyApi.submitCallInfo(params).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                ConfirmMessageInfo messageInfo = null;
                try {
                    messageInfo = JSON.parseObject(s, ConfirmMessageInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (messageInfo != null) {
                    messageInfo.setOriginJson(s);
                }
                view.showConfirmDialog(messageInfo);
            }

            @Override
            protected void onFailed(int errCode, String errorMessage) {
                super.onFailed(errCode, errorMessage);
                view.showConfirmDialog(null);
            }
        });
    }

    public void queryRelayLocation(String orderNo, String demandNo, String orderStatus) {
        // With no relay location or no route midpoints the order is refreshed; otherwise the relay
        // route is drawn with its reminder data. The second tracking event fires after either
        // branch.
        TrackUtil2.track("F5722215", null);
        journeyApi.queryRelayLocation(orderNo, demandNo, orderStatus).bind(this)
            .subscribe(new BaseBizSubscriber<RelayLocation>() {
                @Override
                protected void onCCSuccess(RelayLocation relayLocation) {
                    if (relayLocation == null || relayLocation.getRouteMidPoints() == null || relayLocation.getRouteMidPoints().size() <= 0) {
                        view.refreshOrder();
                    } else {
                        view.showRelayRoute(relayLocation.getRouteMidPoints(), relayLocation.getNeedReminder(), relayLocation.getRelayOrderReminder(), relayLocation.getWaitSeconds(), relayLocation.getPreviousOrderNo());
                    }
                    TrackUtil2.track("F5722216", null);
                }
            });
    }

    public void startTripInfoPolling(String orderNo, String driverNo) {
        // Stores the ids the task reads, then removes any pending run before posting; the task's
        // onFinish does the same, so at most one run stays queued.
        this.orderNo = orderNo;
        this.driverNo = driverNo;
        handler.removeCallbacks(tripInfoPollTask);
        handler.post(tripInfoPollTask);
    }

    public void startPickNaviPolling(BaseOrderInfo orderInfo) {
        // First run waits 500 ms; later runs are scheduled by the task itself every 10 s.
        baseOrderInfo = orderInfo;
        this.orderNo = orderInfo.getOrderNo();
        handler.removeCallbacks(pickNaviPollTask);
        handler.postDelayed(pickNaviPollTask, 500);
    }

    void queryActivityDoc(String cityCode, String orderNo, String pageScene) {
        // The reply is a chain of JSON strings, each parsed again: mariActivityMerge,
        // commonDocDTO, docContentDTO, extendInfo; showAlert runs only if every level is present,
        // while showDriverTip gets any non-empty reply regardless.
        HashMap<String, Object> params = new HashMap<>();

        JSONObject methodParam = new JSONObject();

        JSONObject mariActivityMerge = new JSONObject();
        mariActivityMerge.put("startCityCode", cityCode);
        mariActivityMerge.put("buyChannel", "1");

        methodParam.put("mariActivityMerge", mariActivityMerge);

        params.put("methodParam", methodParam);
        params.put("cityCode", cityCode);
        params.put("pageScene", pageScene);
        params.put("orderNo", orderNo);

        journeyApi.submitTrackInfo(params).bind(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject singleJsonObject = JSON.parseObject(s);
                    if (singleJsonObject != null) {
                        JSONObject activityJsonObject = JSON.parseObject(singleJsonObject.getString("mariActivityMerge"));
                        if (activityJsonObject != null) {
                            JSONObject docJsonObject = JSON.parseObject(activityJsonObject.getString("commonDocDTO"));
                            if (docJsonObject != null) {
                                JSONObject spaceJsonObject = JSON.parseObject(docJsonObject.getString("docContentDTO"));
                                if (spaceJsonObject != null) {
                                    JSONObject entityJsonObject = JSON.parseObject(spaceJsonObject.getString("extendInfo"));
                                    if (entityJsonObject != null) {
                                        String iconUrl = entityJsonObject.getString("displayIcon");
                                        String jumpUrl = entityJsonObject.getString("jumpUrl");
                                        view.showAlert(iconUrl, jumpUrl);
                                    }
                                }
                            }
                        }
                    }

                    view.showDriverTip(s);
                }
            }
        });

    }

    /**
     * Parses the reply as a list of DriverMenu; a non-empty list is marked shown for the demand,
     * converted by the adapter and shown with the raw reply as tip. An empty list, parse error or
     * failure clears the menu and the tip.
     */
    @Override
    public void loadDriverMenu(String orderNo, String demandNo, int orderStatus, int tripType) {

        User user = UserPrefs.getUser();
        // Without a stored user the token is sent as an empty string.
        String token = user != null ? user.getToken() : "";

        journeyApi.queryOptionalRoute(orderNo, demandNo, orderStatus, tripType, token)
            .bind(this)
            .subscribe(new BaseBizSubscriber<String>() {

                @Override
                protected boolean onBizError(BaseEntity baseEntity) {
                    // Records an event for business errors and then keeps the default handling.
                    UXDetector.event("F5732525");
                    return super.onBizError(baseEntity);
                }

                @Override
                protected void onFailed(int errCode, String errorMessage) {
                    super.onFailed(errCode, errorMessage);

                    view.clearDriverMenu();
                    view.showTip(null);
                }

                @Override
                protected void onCCSuccess(String s) {
                    List<DriverMenu> driverMenus = null;
                    try {
                        driverMenus = JSON.parseArray(s, DriverMenu.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!CollectionUtils.isEmpty(driverMenus)) {
                        TravelPrefs.markDriverMenuShown(demandNo);
                        // A changed tripType hides everything first and tells the adapter to
                        // reset, e.g. going from tripType 1 to 2 rebuilds the menu, while a repeat
                        // of 2 updates it in place.
                        boolean reset = lastDriverMenuType != tripType;
                        if (reset) {
                            view.hideAll();
                        }
                        List uiDriverMenus = (List) AdapterFactory
                            .createDriverMenuAdapter(reset)
                            .convert(driverMenus);
                        view.showDriverMenu(uiDriverMenus);
                        view.showTip(s);
                        lastDriverMenuType = tripType;
                    } else {
                        view.clearDriverMenu();
                        view.showTip(null);
                    }
                }

            });
    }

    public void queryWaitInfo(String orderNo) {
        journeyApi.queryWaitInfo(orderNo).bind(this).subscribe(new BaseBizSubscriber<WaitInfo>() {

            @Override
            protected void onCCSuccess(WaitInfo waitInfo) {
                // A null reply is ignored, leaving the previous wait info on screen.
                if (waitInfo == null) {
                    return;
                }
                view.showWaitInfo(waitInfo);
            }

        });
    }

    /**
     * Removing the pending task before a 300 ms delay debounces calls: several calls within 300 ms
     * produce one request for the last order number.
     */
    @Override
    public void loadOrderState(String orderNo) {
        this.orderNo = orderNo;
        handler.removeCallbacks(orderStatusTask);
        handler.postDelayed(orderStatusTask, 300L);
    }

    /**
     * Decodes a pick-up path: "steps" is a gzip-compressed JSON list of paths,
     * "routeTrafficLights" an optional list of points. It sums path times, turns each link's
     * coordinates into points, finds the trailing stretch of links counted as unknown and returns
     * everything in a PickNaviPathInfo, or null on any exception.
     */
    private PickNaviPathInfo parseNaviPath(String decryptJson) {

        try {
            JSONObject dataJsonObject = JSON.parseObject(decryptJson);
            String stepsData = dataJsonObject.getString("steps");
            String routeTrafficLights = dataJsonObject.getString("routeTrafficLights");

            String pathJson = GzipUtils.decompressGzip(stepsData);
            List<PickNaviPathInfo.Path> paths = JSON.parseArray(pathJson, PickNaviPathInfo.Path.class);
            List<PickNaviPathInfo.Point> lightList = null;
            if (!TextUtils.isEmpty(routeTrafficLights)) {
                lightList = JSON.parseArray(routeTrafficLights, PickNaviPathInfo.Point.class);
            }

            CaocaoLatLng pathEndPoint = null;
            int totalTime = 0;
            for (PickNaviPathInfo.Path path : paths) {
                totalTime += path.getTime();
                for (PickNaviPathInfo.Link link : path.getLinks()) {
                    // Coordinates are "lng,lat" pairs separated by ";", longitude first:
                    // "120.1,30.2;120.3,30.4" gives two points (30.2, 120.1) and (30.4, 120.3). An
                    // entry that does not parse throws and the whole result is null.
                    String[] coordData = link.getCoords().split(";");
                    List<CaocaoLatLng> latLngs = new ArrayList<>();

                    for (String xy : coordData) {
                        String[] xyDataArray = xy.split(",");
                        double lng = Double.parseDouble(xyDataArray[0]);
                        double lat = Double.parseDouble(xyDataArray[1]);
                        // Overwritten on every point, so it ends as the last coordinate of the
                        // last link.
                        pathEndPoint = new CaocaoLatLng(lat, lng);
                        latLngs.add(pathEndPoint);
                    }

                    link.setLatLngList(latLngs);
                }
            }
            //找到最后一个未知
            CaocaoLatLng pathPoint = null;
            int roadClass = -1;
            int unknownLength = 0;
            int ownershipType = -1;
            // Walks links backwards from the end, adding the length of each link with road class
            // 10 or a positive ownership type, and stops at the first other link, whose last point
            // becomes the unknown stretch's start. Links A (class 1), B (class 10, 50 m), C (class
            // 2, ownership 3, 30 m) give length 80 and A's last point.
            for (int j = paths.size() - 1; j >= 0; j--) {
                PickNaviPathInfo.Path path = paths.get(j);
                for (int i = path.getLinks().size() - 1; i >= 0; i--) {
                    PickNaviPathInfo.Link link = path.getLinks().get(i);
                    if (link.getRoadClass() != 10 && link.getOwnershipType() <= 0) {
                        // Relies on the first loop having filled each link's point list.
                        pathPoint = link.getLatLngList().get(link.getLatLngList().size() - 1);
                        break;
                    } else {
                        unknownLength += link.getLength();
                        roadClass = link.getRoadClass();
                        // These end as the values of the earliest link in the trailing stretch, or
                        // stay -1 when the last link is already a known one.
                        ownershipType = link.getOwnershipType();
                    }
                }
                if (pathPoint != null) {
                    break;
                }
            }
            // The tracker receives the values on every successful parse, including -1 when no
            // unknown stretch exists.
            OrderTracker.getInstance().setOwnShiperType(ownershipType);
            OrderTracker.getInstance().setRoadClassType(roadClass);
            PickNaviPathInfo pathInfo = new PickNaviPathInfo();
            pathInfo.setPaths(paths);
            pathInfo.setPathEndPoint(pathEndPoint);
            pathInfo.setUnknownLength(unknownLength);
            pathInfo.setUnknownLastPoint(pathPoint);
            pathInfo.setTime(totalTime);
            pathInfo.setLightList(lightList);
            return pathInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }

    //查询订单详情
    private Runnable orderStatusTask = new Runnable() {
        // Runs once per loadOrderState call and does not reschedule itself. retry(2) resubscribes
        // up to two more times on error before the failure callbacks run; success converts the
        // VipOrder with the order adapter and shows it.
        @Override
        public void run() {
            TrackUtil2.trackEvent("F548304");
            journeyApi.queryOrderWithWifi(orderNo, false)
                    .retry(2)
                    .bind(JourneyPresenter.this)
                    .subscribe(new BaseBizSubscriber<VipOrder>() {

                    @Override
                    protected boolean onBizError(com.belvivo.rxretrofit.BaseEntity baseEntity) {
                        // Default handling runs first, then the wait state is hidden and the
                        // tracking events sent; returning true comes after that.
                        super.onBizError(baseEntity);
                        view.hideWaitState();
                        TrackUtil2.trackEvent("F548307");
                        TrackUtil2.trackEvent("F548598");
                        TrackUtil2.trackEvent("F6016334");
                        return true;
                    }

                    @Override
                    protected void onFailed(int errcode, String errmsg) {
                        super.onFailed(errcode, errmsg);
                        view.hideWaitState();
                        TrackUtil2.trackEvent("F548308");
                        TrackUtil2.trackEvent("F548598");
                    }

                    @Override
                    protected void onCCSuccess(VipOrder vipOrder) {
                        ServiceOrder serviceOrder = AdapterFactory
                                .createOrderAdapter()
                                .convert(vipOrder);
                        view.showServiceOrder(serviceOrder);
                        TrackUtil2.trackEvent("F548309");
                    }

                });
        }
    };

    /**
     * 获取司机位置
     */
    private Runnable locationPollTask = new Runnable() {
        // Polls the driver's position for this order using the passenger's location, falling back
        // to 0, 0 when none is known. The loop ends when no user is stored, and after a request it
        // continues only while logged in, the map is ready and the view is not navigating.
        @Override
        public void run() {
            LocationInfo currentLocation = AppSettings.getCurrentLocation();
            final double lat;
            final double lng;

            if (currentLocation != null) {
                lat = currentLocation.getLat();
                lng = currentLocation.getLng();
            } else {
                lat = 0;
                lng = 0;
            }
            if (UserPrefs.getUser() == null) {
                return;
            }
            // Interval while the order is active; inactive orders are polled every 10000 ms.
            long delay = 6000L;
            try {
                // When the accuracy check rejects the fix, the task only reschedules without a
                // request; a null location throws here, is caught below and also just reschedules.
                if (!TrackUploadConfigUtil.isUploadAllowed(currentLocation.getAccuracy())) {
                    handler.removeCallbacks(locationPollTask);
                    handler.postDelayed(locationPollTask, view.isOrderActive() ? 6000 : 10000);
                    return;
                }
            } catch (Throwable ex) {
                handler.removeCallbacks(locationPollTask);
                handler.postDelayed(locationPollTask, view.isOrderActive() ? delay : 10000);
                return;
            }
            TrackUtil2.track("F5661909", null);
            // The user is read again here; the null check above ensures getId has a user.
            journeyApi.queryNearbyCars(UserPrefs.getUser().getId(), orderNo, driverNo, lat, lng)
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (UserHelper.isLogin() && view.isMapReady() && !view.isNavigating()) {
                            handler.removeCallbacks(locationPollTask);
                            handler.postDelayed(locationPollTask, view.isOrderActive() ? 6000L : 10000);
                        }
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        TrackUtil2.track("F5661910", null);
                        if (s == null || !view.isMapReady()) {
                            return;
                        }
                        
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(s);
                        // The marker moves only when both lng and lat keys are present in the
                        // reply.
                        if (jsonObject == null || jsonObject.get("lng") == null || jsonObject.get("lat") == null) {
                            return;
                        }
                        double lng = jsonObject.getDoubleValue("lng");
                        double lat = jsonObject.getDoubleValue("lat");
                        view.moveDriverMarker(lat,lng);
                    }
                });
        }

    };
    private Runnable tripInfoPollTask = new Runnable() {
        // Sends the lastTime cursor with the order and driver; success stores the reply's
        // currentTime as the next cursor and shows the info. onFinish repeats every 10000 ms while
        // the map is ready, so the loop ends once it is not.
        @Override
        public void run() {
            final Map<String, Object> map = new HashMap<>();
            map.put("lastTime", lastTripTime);
            map.put("orderNo", orderNo);
            map.put("driverNo", driverNo);
            journeyApi.queryTripService(map)
                .subscribe(new BaseBizSubscriber<TripServiceInfo>() {
                    @Override
                    protected void onCCSuccess(TripServiceInfo s) {
                        if (s == null || !view.isMapReady()) {
                            return;
                        }
                        lastTripTime = s.getCurrentTime();
                        view.showServiceInfo(s);
                    }

                    @Override
                    protected boolean onBizError(com.belvivo.rxretrofit.BaseEntity baseEntity) {
                        // Records an event on business errors and keeps the default handling.
                        UXDetector.event("F5732524");
                        return super.onBizError(baseEntity);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (view.isMapReady()) {
                            handler.removeCallbacks(tripInfoPollTask);
                            handler.postDelayed(tripInfoPollTask, 10000);
                        }
                    }

                });
        }
    };
    private Runnable pickNaviPollTask = new Runnable() {
        // Requests the path with orderStatus "1" and parses it with parseNaviPath; the view gets
        // every new path, but OrderTracker is updated only while it has no end point, so only the
        // first path is recorded there. Repeats every 10000 ms under the same conditions as the
        // location loop.
        @Override
        public void run() {
            final Map<String, String> params = new HashMap<>();
            params.put("orderId", orderNo);
            params.put("orderStatus", "1");
            journeyApi.queryShareInfo(params)
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        PickNaviPathInfo pathInfo = parseNaviPath(s);
                        if (pathInfo == null) {
                            return;
                        }
                        if (OrderTracker.getInstance().getPathEndPoint() == null) {
                            OrderTracker.getInstance().updatePath(baseOrderInfo, pathInfo);
                        }
                        view.showNaviPath(pathInfo);

                    }

                    @Override
                    protected void onFailed(int errCode, String errorMessage) {
                        super.onFailed(errCode, errorMessage);

                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        if (UserHelper.isLogin() && view.isMapReady() && !view.isNavigating()) {
                            handler.removeCallbacks(pickNaviPollTask);
                            handler.postDelayed(pickNaviPollTask, 10000);
                        }
                    }

                });
        }
    };

    void queryRealPicture(String orderNo) {
        // Tracks the request and its success, and gives showRealPicture the picture info or null
        // on failure.
        TrackUtil2.track("F5894517", null);
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        journeyApi.queryRealPicture(map)
                .subscribe(new BaseBizSubscriber<RealPictureInfo>() {
                    @Override
                    protected void onCCSuccess(RealPictureInfo realPictureInfo) {
                        TrackUtil2.track("F5894518", null);
                        view.showRealPicture(realPictureInfo);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        view.showRealPicture(null);
                    }

                });
    }


    @Override
    public void onPathChanged(String cityCode, String orderNo) {
        // Remote config switch: "1" for isUnOpen disables route suggestions and no request is
        // made.
        final String isOpen = ConfigManager.getConfig("journey_smartroute").getString("isUnOpen");
        boolean close = TextUtils.equals("1", isOpen);
        if (close) {
            return;
        }
        final HashMap<String, String> map = new HashMap<>();
        //订单编号
        map.put("orderNo", orderNo);
        // needMaster asks for the master route too, which buildEstimateParams and
        // fetchRouteEstimates use for the main-path fee and price texts.
        map.put("needMaster", "true");
        journeyApi.queryOptionalRouteInfo(map).bind(this)
                .subscribe(new BizSubscriber<OptionalRouteInfo>() {
                    @Override
                    protected void onCCSuccess(OptionalRouteInfo optionalRouteInfo) {

                        fetchRouteEstimates(cityCode, orderNo, optionalRouteInfo);
                    }

                    @Override
                    protected void onFailed(int errCode, String errorMessage) {
                        super.onFailed(errCode, errorMessage);
                        view.showOptionalRoute(null);
                    }
                });
    }

    /**
     * Same request as queryRealPicture without tracking; the result or null goes to
     * showPictureGuide instead.
     */
    void queryRealPictureAsync(String orderNo) {
        Map<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        journeyApi.queryRealPicture(map)
                .subscribe(new BaseBizSubscriber<RealPictureInfo>() {
                    @Override
                    protected void onCCSuccess(RealPictureInfo realPictureInfo) {
                        view.showPictureGuide(realPictureInfo);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        view.showPictureGuide(null);
                    }

                });
    }

    @Override
    public void onOptionalRouteSelected(String orderNo, String demandNo, int orderType, int orderStatus, OptionalRouteInfo.OptionalRoute route) {
        // Customer coordinates are sent as strings, empty when no current location is known.
        String lng = "";
        String lat = "";
        LocationInfo prePosition = AppSettings.getCurrentLocation();
        if (prePosition != null) {
            lng = "" + prePosition.getLng();
            lat = "" + prePosition.getLat();
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("customerLg", lng);
        map.put("customerLt", lat);
        map.put("estimateId", route.getEstimateId());
        map.put("orderNo", orderNo);
        // pathId is the same MD5 id sent in the estimate request, routeId the route's own id, and
        // estimateId comes from the estimate filled in by fetchRouteEstimates.
        map.put("pathId", buildMd5PathId(orderNo, route.getPathId()));
        map.put("routeId", route.getPathId());
        map.put("realCostFee", "" + route.getEstimateCost());
        map.put("orderStatus", "" + orderStatus);
        // additionalFee is sent in fen only for a non-zero fee: 3.5 becomes "350"; with no fee the
        // key is absent.
        if (route.getRouteTotalFee() != 0) {
            map.put("additionalFee", "" + (int) (route.getRouteTotalFee() * 100));
        }
        map.put("avoidCongestionMark", "1");
        journeyApi.updateOrder(map).bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        // The price flag is cleared before the code-specific handling, so the view
                        // reflects the failure even when a dialog opens.
                        view.setPriceCalculated(false);
                        handleBizError(baseEntity, orderNo, demandNo, orderType);
                        super.onBizError(baseEntity);
                        return true;
                    }


                    @Override
                    protected void onFailed(int errCode, String errorMessage) {
                        view.setPriceCalculated(false);
                        ToastUtil.showMessage(errorMessage);
                        super.onFailed(errCode, errorMessage);

                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        view.setPriceCalculated(true);
                    }
                });

    }

    public void submitOrderRequest(String orderNo) {
        // Calls made while a request is in flight are dropped; the flag clears in onFinish after
        // success or failure.
        if (requesting) {
            return;
        }
        requesting = true;
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        journeyApi.queryRouteInfo(params).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onFailed(int errcode, String errmsg) {
                super.onFailed(errcode, errmsg);
                view.onOrderRequestResult(false, errmsg);
            }

            @Override
            protected void onFinish() {
                super.onFinish();
                requesting = false;
            }

            @Override
            protected void onCCSuccess(String s) {
                view.onOrderRequestResult(true, "");
            }
        });
    }

    public void fetchRouteEstimates(String cityCode, String orderNo, OptionalRouteInfo optionalRouteInfo) {
        // Builds the estimate list, which also rewrites each route's pathCode; when it returns
        // null the view is told there are no optional routes.
        List<SelectPathEstimateParams> estimateParams = buildEstimateParams(orderNo, optionalRouteInfo);
        if (estimateParams == null) {
            view.showOptionalRoute(null);
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("orderNo", orderNo);
        params.put("estimateDetail", JSON.toJSONString(estimateParams));
        // Fills optionalRouteInfo in place: the main-path estimate sets the master cost and the
        // master route's price texts, other estimates are matched by pathCode. One unmatched
        // estimate abandons the whole result with null even if earlier ones were applied.
        journeyApi.estimatePath(params).bind(this).subscribe(new BaseBizSubscriber<SelectPathEstimateResult>() {
            @Override
            protected void onCCSuccess(SelectPathEstimateResult result) {
                if (result != null && result.getSelectPathEstimateResponses() != null) {
                    List<SelectPathEstimateResult.Estimate> estimates = result.getSelectPathEstimateResponses();
                    for (int i = 0; i < estimates.size(); i++) {
                        SelectPathEstimateResult.Estimate estimate = estimates.get(i);
                        if (MAIN_PATH_ID_KEY.equals(estimate.getPathId())) {
                            optionalRouteInfo.setMasterEstimateCost(estimate.getRealCostFee());
                            if (optionalRouteInfo.getMasterRoute() != null) {
                                optionalRouteInfo.getMasterRoute().setPriceName(estimate.getPriceName());
                                optionalRouteInfo.getMasterRoute().setDiscountTips(estimate.getDiscountTips());
                            }
                        } else {
                            OptionalRouteInfo.OptionalRoute route = findRouteByPathCode(estimate.getPathId(), optionalRouteInfo);
                            if (route == null) {
                                view.showOptionalRoute(null);
                                return;
                            }
                            route.setEstimateCost(estimate.getRealCostFee());
                            route.setEstimateId(estimate.getEstimateId());
                            route.setPriceName(estimate.getPriceName());
                            route.setDiscountTips(estimate.getDiscountTips());
                        }
                    }
                    optionalRouteInfo.setEstimateDynamicProtocol(result.getDynamicProtocol());
                    optionalRouteInfo.setBuyoutPriceReminderTips(result.getBuyoutPriceReminderTips());
                    view.showOptionalRoute(optionalRouteInfo);
                } else {
                    view.showOptionalRoute(null);
                }
            }

            @Override
            protected boolean onBizError(BaseEntity baseEntity) {
                // Reports the error code, message and the fixed source "map" before the default
                // handling.
                HashMap<String, String> trackParams = new HashMap<>();
                trackParams.put("param1", "" + baseEntity.code);
                trackParams.put("param2", baseEntity.message);
                trackParams.put("param3", "map");
                TrackUtil2.trackEventWithParams("F6016249", null, trackParams);
                return super.onBizError(baseEntity);
            }

            @Override
            protected void onFailed(int errCode, String errorMessage) {
                super.onFailed(errCode, errorMessage);
                view.showOptionalRoute(null);
            }
        });
    }

    public void showErrorDialog(Activity activity, BaseEntity baseEntity, String orderNo, String demandNo, int orderType) {
        // Opens a FreePayDialog for the failed route change with the order data and the fixed
        // value "3".
        new FreePayDialog(activity, baseEntity, orderNo, orderType, "3", demandNo).show();
    }

    public void confirmOrderAction(String orderNo) {
        // Sends action "1" through cancelOrder; success enables cancelling with an empty text,
        // failure disables it and passes the error message.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("action", "1");

        journeyApi.cancelOrder(params)
            .subscribe(new com.belvivo.rxretrofit.subscriber.BizSubscriber<String>() {
                @Override
                protected void onFailed(int errCode, String errorMessage) {
                    super.onFailed(errCode, errorMessage);
                    view.setCancelEnabled(false, errorMessage);
                }

                @Override
                protected void onCCSuccess(String result) {
                    view.setCancelEnabled(true, "");
                }
            });
    }

    public void showJourneyContainerPopUp(String cityCode, int orderType, String orderNo, int orderStatus, String demandNo, String containerIds, String equityType, String functionScene, String driverNo) {
        // Same parameters as showContainerPopUp, but sent through queryContainerPopUp.
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cityCode", cityCode);
        params.put("orderType", String.valueOf(orderType));
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("demandNo", demandNo);
        params.put("positionCityCode", LocationHelper.getCachedLocation() != null ? LocationHelper.getCachedLocation().getCityCode() : "");
        params.put("containerId", containerIds);
        params.put("functionScene", functionScene);

        if (!TextUtils.isEmpty(equityType)) {
            JSONObject extInfo = new JSONObject();
            extInfo.put("orderStatus", String.valueOf(orderStatus));
            extInfo.put("equityType", equityType);
            extInfo.put("driverNo", driverNo);
            params.put("extInfo", extInfo.toJSONString());
        }

        journeyApi.queryContainerPopUp(params).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onCCSuccess(String string) {
                view.showSignedTip(string, containerIds);
            }

            @Override
            protected void onFailed(int errcode, String errmsg) {
                super.onFailed(errcode,errmsg);
                ToastUtil.showMessage(errmsg);
            }


        });
    }

    public void reportUserSelected(String cityCode, boolean userSelected) {
        // Reports the choice as "1" or "0"; the result is ignored.
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("userSelected", userSelected ? "1" : "0");
        journeyApi.submitUserSelected(params).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String s) {

            }
        });
    }

    public void changeStartPoint(APoint point,final String orderNo) {
        // Reverse-geocodes the chosen point with a loading indicator; only error code 1000
        // continues, copying the address to get district, district code and city code for
        // modifyPickUp. Any other code shows the network error toast.
        CaocaoLatLng latLng = new CaocaoLatLng(point.getLatitude(), point.getLongitude());

        LoadingUtil.show(view.getActivity());
        CCSearch
        .getInstance()
        .createGeographyManager()
        .regeocodeSearch(view.getActivity(), latLng, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng caocaoLatLng, int errorCode) {
                // The indicator is dismissed as soon as the geocode returns and again in the
                // modify request's onFinish, so neither branch leaves it showing.
                LoadingUtil.dismiss();
                if (errorCode == 1000) {
                    final AddressInfo address = AddressInfo.copy(addressInfo);
                    Map<String,String> params = new HashMap<>();
                    params.put("orderNo", orderNo);
                    params.put("startAddr", point.getLabel());
                    params.put("startLg", ""+ point.getLongitude());
                    params.put("startLt", ""+ point.getLatitude());
                    params.put("startDistrict", address.getAdName());
                    params.put("startDistrictCode", address.getAdCode());
                    params.put("startCityCode", address.getCityCode());
                    commonApi.modifyPickUp(params).bind(JourneyPresenter.this)
                        .subscribe(new BaseBizSubscriber<String>(true) {


                            @Override
                            protected void onFinish() {
                                super.onFinish();
                                LoadingUtil.dismiss();
                            }

                            @Override
                            protected void onCCSuccess(String s) {
                                view.hideLoading();
                                ToastUtil.showMessage("修改成功，请前往新上车点");
                                Map<String,String> params = new HashMap<>();
                                // Tracking uses param2 "1" for success and "2" for failure of the
                                // pick-up change.
                                params.put("param1", orderNo);
                                params.put("param2","1");
                                TrackUtil2.trackEventWithParams("F5803328",null,params);
                            }

                            @Override
                            protected void onFailed(int errcode, String errmsg) {
                                super.onFailed(errcode, errmsg);
                                Map<String,String> params = new HashMap<>();
                                params.put("param1", orderNo);
                                params.put("param2","2");
                                TrackUtil2.trackEventWithParams("F5803328",null,params);
                            }


                        });
                } else {
                    ToastUtil.showMessage(view.getActivity().getString(R.string.common_travel_network_error_message));
                    LoadingUtil.dismiss();
                }

            }
        });
    }

    public void startRouteMonitor(String orderNo, String driverNo, int orderStatus, boolean isImpr) {
        // Stores the ids first so the location task reads them. Unless the status is 2, background
        // location hands uploading to KeepLiveLocationUploader; otherwise the in-app location loop
        // restarts immediately.
        this.orderNo = orderNo;
        this.driverNo = driverNo;
        if (orderStatus != 2 && AppSettings.isBackgroundLocation()) {
            KeepLiveLocationUploader.startUpload(orderNo, driverNo, isImpr);
        } else {
            handler.removeCallbacks(locationPollTask);
            handler.post(locationPollTask);
        }
    }

    public void queryUserEquityDisplay(String orderNo, String cityCode, int orderStatus, String demandNo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("cityCode", cityCode);
        params.put("orderStatus", String.valueOf(orderStatus));
        params.put("demandNo", demandNo);
        journeyApi.queryUserEquity(params).subscribe(new BizSubscriber<UserEquityDisplayInfo>() {
            @Override
            protected void onCCSuccess(UserEquityDisplayInfo userEquityDisplayInfo) {
                view.showEquityInfo(userEquityDisplayInfo);
            }

            @Override
            protected void onFailed(int errCode, String errorMessage) {
                super.onFailed(errCode, errorMessage);
                view.showEquityInfo(null);
            }

        });
    }

    @Override
    public void onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending poll on the handler; clearing
        // subscriptions cancels the tracked picture requests.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    boolean isAutoPopEnabled() {
        // Null, empty and any value other than "A" all give false.
        if (!TextUtils.isEmpty(abTestType)) {
            return TextUtils.equals(abTestType, "A");
        }
        return false;
    }

    /**
     * 查询行程中的提示文案
     *
     * @param orderNo
     */
    public void queryDriverTips(String orderNo) {
        // Failure codes 50063 and 50064 get the default handling; any other failure, an empty
        // reply or a parse error shows no tip through showToast(null), while success shows the
        // "tips" value.
        journeyApi.queryPassengerState(orderNo).bind(this).subscribe(new ActivityBizSubscriber<String>(view.getActivity(),true) {
            @Override
            protected void onFailed(int errcode, String errmsg) {
                if (errcode == 50063 || errcode == 50064) {
                    super.onFailed(errcode,errmsg);
                } else {
                    view.showToast(null);
                }

            }

            @Override
            protected void onCCSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    view.showToast(null);
                    return;
                }
                try {
                    JSONObject jsonObject = JSON.parseObject(s);
                    String tips = jsonObject.getString("tips");
                    view.showToast(tips);
                } catch (Exception e) {
                    view.showToast(null);
                }
            }
        });
    }


    void cancelFavoriteDriver(String driverUid) {
        // Sends the driver uid through queryCommonConfig; success hides the route preview and
        // failure adds a fixed retry toast after the default handling.
        Map<String, String> params = new HashMap<>();
        params.put("driverUid", driverUid);
        journeyApi.queryCommonConfig(params).subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
            @Override
            protected void onFailed(int errcode, String errmsg) {
                super.onFailed(errcode, errmsg);
                ToastUtil.showMessage("取消失败，请稍后重试");
            }

            @Override
            protected void onCCSuccess(String s) {
                view.hideRoutePreview();
            }
        });
    }
}
