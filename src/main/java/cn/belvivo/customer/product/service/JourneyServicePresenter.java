/*
 * Drives the screen shown while a ride is in progress: it loads order details, the driver menu,
 * pop-ups, cancel content, carpool orders, wait info and display data, and hands each result to
 * the ServiceView. Two loops run on one Handler and re-post themselves every 10 seconds while
 * view.isPolling() is true: one reports the rider's location and reads back the driver's, and one
 * fetches trip service info. The fields orderNo, demandNo and lastTime are shared between the
 * public start methods and these loops, so a start method must set them before its task runs.
 * onDestroy clears every pending post on the Handler.
 */
package cn.belvivo.customer.product.service;

import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.UserHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.prefs.TravelPrefs;
import cn.belvivo.common.route.guide.PopUpFactory;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.CancelInfo;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.DriverMenu;
import cn.belvivo.common.travel.model.order.VipOrder;
import cn.belvivo.common.travel.util.TrackUploadConfigUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.CarpoolServiceOrder;
import cn.belvivo.customer.model.WaitInfo;
import cn.belvivo.customer.model.adapter.AdapterFactory;
import cn.belvivo.customer.model.confirm.ConfirmMessageInfo;
import cn.belvivo.customer.model.ui.ServiceOrder;
import cn.belvivo.vip.DTO.TripServiceInfo;
import cn.belvivo.vip.config.VipPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JourneyServicePresenter extends BaseServicePresenter {


    /**
     * Receives every result; its isPolling() answer decides whether the loops keep rescheduling.
     */
    private ServiceView view;

    /**
     * Created by the constructor and used for every network call; most calls are bound to this
     * presenter, but the pop-up, location, trip info and user-selection calls use execute instead.
     */
    private ServiceModel repository;
    /**
     * Created on the constructing thread, so the order fetch and both poll loops run on that
     * thread's looper.
     */
    private Handler handler;

    /**
     * Set while a submitOrderNo request is in flight and cleared in its onFinish, so repeat taps
     * in between are dropped without a request.
     */
    private boolean requesting;

    /**
     * Starts at 0 and then holds the server time from the last trip info result;
     * startTripInfoPolling does not reset it, so a restarted loop sends the last value it stored.
     */
    private long lastTime;

    /**
     * Shared by the order fetch, the relay query in the location loop and the trip info loop; each
     * start method that sets it overwrites the value the others read.
     */
    private String orderNo;
    private String demandNo;

    /**
     * Builds its own ServiceModel and Handler, so it must be created on a thread that has a
     * looper.
     */
    JourneyServicePresenter(ServiceView view) {
        this.view = view;
        this.repository = new ServiceModel();
        this.handler = new Handler();
    }


    /**
     * Nothing loads here; each load begins with its own public call.
     */
    @Override
    public void start() {

    }

    /**
     * The super call runs first, then every pending post on the handler is removed, which stops
     * the order fetch and both poll loops from firing again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Posted only by loadOrderState after a delay, and reads orderNo when it runs, not when it was
     * posted.
     */
    private Runnable fetchOrderTask = new Runnable() {
        @Override
        public void run() {
            TrackUtil2.trackEvent("F548304");
            // retry(2) is applied before bind, so the subscriber only sees the outcome after those
            // retries.
            repository.getVipOrder(orderNo)
                    .retry(2)
                    .bind(JourneyServicePresenter.this)
                    .subscribe(new BaseBizSubscriber<VipOrder>() {

                        // A business error and a transport failure both end in onOrderLoadFailed,
                        // each sending its own track event plus a shared one; true is returned
                        // after the view is told.
                        @Override
                        protected boolean onBizError(BaseEntity entity) {
                            super.onBizError(entity);
                            view.onOrderLoadFailed();
                            TrackUtil2.trackEvent("F548307");
                            TrackUtil2.trackEvent("F548598");
                            return true;
                        }

                        @Override
                        protected void onFailed(int errCode, String errMsg) {
                            super.onFailed(errCode, errMsg);
                            view.onOrderLoadFailed();
                            TrackUtil2.trackEvent("F548308");
                            TrackUtil2.trackEvent("F548598");
                        }

                        // The VipOrder is converted through the order adapter, so the view only
                        // ever gets a ServiceOrder.
                        @Override
                        protected void onCCSuccess(VipOrder order) {
                            ServiceOrder serviceOrder = AdapterFactory.createOrderAdapter().convert(order);

                            view.showOrderInfo(serviceOrder);
                            TrackUtil2.trackEvent("F548309");
                        }
                    });
        }
    };

    /**
     * uid is the user's token, or an empty string when no user is stored, so the request is still
     * sent while logged out.
     */
    @Override
    public void loadDriverMenu(String orderNo, String demandNo, int orderType, int orderStatus) {

        User user = UserPrefs.getUser();
        String uid = user != null ? user.getToken() : "";
        repository.getDriverMenus(orderNo, demandNo, orderType, orderStatus, uid)
                .bind(this)
                .subscribe(new BaseBizSubscriber<List<DriverMenu>>() {
                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        view.clearDriverMenu();
                    }

                    @Override
                    protected void onCCSuccess(List<DriverMenu> list) {
                        // The demandNo is passed to TravelPrefs.setShareTipText only when the list
                        // has entries; an empty or null list clears the menu, the same as a failed
                        // request.
                        if (!CollectionUtils.isEmpty(list)) {
                            TravelPrefs.setShareTipText(demandNo);
                            List serviceMenus = (List) AdapterFactory.createDriverMenuAdapter().convert(list);
                            view.showDriverMenu(serviceMenus);
                        } else {
                            view.clearDriverMenu();
                        }
                    }
                });
    }

    /**
     * Works as a debounce: if it is called at 0 ms and again at 200 ms, the first post is removed
     * and one fetch runs at 500 ms with the second orderNo.
     */
    @Override
    public void loadOrderState(String orderNo) {
        this.orderNo = orderNo;
        handler.removeCallbacks(fetchOrderTask);
        handler.postDelayed(fetchOrderTask, 300);
    }

    /**
     * Takes its arguments and does nothing with them.
     */
    public void noop(String orderNo, int orderType, int orderStatus) {
        //Ignore
    }

    /**
     * Builds one request that asks the server for several pop-up checks at once; each check is
     * added to methodParam as its own keyed section only when its condition holds, and the reply
     * goes to showPopUp.
     */
    public void showJourneyPopUps(String orderNo, String demandNo, int bizLine, int orderStatus, String cityCode, String orderType, int sourceFlag) {
        // The touch-point check is skipped once VipPrefs records it as shown for this order and
        // status.
        boolean needTouchPoint = !VipPrefs.isOrderTouchPointShown(orderNo, orderStatus);
        boolean needAirCondition = !TravelPrefs.isRefreshAirDialogShown();
        boolean needSpecialCar = false;
        // The special-car check applies only to the "zhuanche" order type: sourceFlag 1 checks a
        // per-order shown flag, and any other flag checks one global flag.
        if ("zhuanche".equals(orderType)) {
            if (1 == sourceFlag) {
                needSpecialCar = !TravelPrefs.isVipDownCategoryDialogShown(orderNo);
            } else {
                needSpecialCar = !TravelPrefs.isVipCategoryDialogShown();
            }

        }
        HashMap<String, String> params = new HashMap<>();
        params.put("functionScene", "journeyPopUp");
        JSONObject methodParam = new JSONObject();
        if (needTouchPoint) {
            JSONObject touchParams = new JSONObject();
            // The "orderType" key here carries bizLine, not the orderType string argument.
            touchParams.put("orderStatus", orderStatus);
            touchParams.put("orderType", bizLine);
            touchParams.put("cityCode", cityCode);
            touchParams.put("bizLine", 1);
            methodParam.put("touchPoint", touchParams);
        }

        if (needAirCondition) {
            JSONObject airParams = new JSONObject();
            airParams.put("orderNo", orderNo);

            airParams.put("bizLine", 1);

            methodParam.put("airCondition", airParams);
        }
        if (needSpecialCar) {
            JSONObject specialCarParams = new JSONObject();
            specialCarParams.put("orderNo", orderNo);
            specialCarParams.put("biz", 1);

            methodParam.put("specialCarPop", specialCarParams);
        }
        //行中安全弹框
        if (!PopUpFactory.shouldShow("journeySecurityPop", orderNo, orderStatus)) {
            JSONObject safetyCenterJourneyParam = new JSONObject();
            safetyCenterJourneyParam.put("orderNo", orderNo);
            safetyCenterJourneyParam.put("cityCode", cityCode);
            safetyCenterJourneyParam.put("biz", 1);
            safetyCenterJourneyParam.put("orderType", bizLine);
            safetyCenterJourneyParam.put("orderStatus", orderStatus);
            safetyCenterJourneyParam.put("queryScene", "safeCenterJourney");

            methodParam.put("safeCenterJourney", safetyCenterJourneyParam);
        }

        // Statuses 2, 9 and 12 add three sections at once: advert, equity and car pop.
        if (2 == orderStatus || 9 == orderStatus || 12 == orderStatus) {
            LocationInfo info = AppSettings.getCurrentLocation();
            JSONObject advertParams = new JSONObject();
            advertParams.put("terminal", "1");
            advertParams.put("bizline", "1");
            advertParams.put("position", "163");
            advertParams.put("cityCode", cityCode);
            // With no stored location, lat and lng are sent as empty strings instead of numbers.
            advertParams.put("lat", info != null ? info.getLat() : "");
            advertParams.put("lng", info != null ? info.getLng() : "");
            advertParams.put("width", DeviceUtil.getWidth());
            advertParams.put("height", DeviceUtil.getHeight());
            advertParams.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
            advertParams.put("brand", MobileInfoUtils.getMobileBrand());
            advertParams.put("globalBizline", true);

            JSONObject ext = new JSONObject();
            ext.put("firstStart", AppSettings.isFirstStart());
            advertParams.put("extInfo", ext.toJSONString());
            advertParams.put("orderNo", orderNo);
            methodParam.put("pullAdvertPopUp", advertParams);

            JSONObject equityParams = new JSONObject();
            equityParams.put("orderStatus", orderStatus + "");
            equityParams.put("demandNo", demandNo);
            // uid here is the user's id, unlike loadDriverMenu, which sends the token.
            equityParams.put("uid", UserPrefs.getUser() != null ? UserPrefs.getUser().getId() : "");
            equityParams.put("equityList", "[14,16,23,24]");
            equityParams.put("orderNo", orderNo);
            equityParams.put("sceneType", "1");
            equityParams.put("userType", "2");
            methodParam.put("equityComplete", equityParams);

            JSONObject carConstraint = new JSONObject();
            carConstraint.put("orderNo", orderNo);
            carConstraint.put("orderType", bizLine);
            carConstraint.put("orderStatus", orderStatus);
            methodParam.put("caocao60CarPop", carConstraint);
        }

        // For example, status 3 with touch point, air dialog and special car all already shown,
        // and shouldShow returning true, sends only the emotionalPop section.
        if (3 == orderStatus) {
            JSONObject emotionalParams = new JSONObject();
            emotionalParams.put("orderNo", orderNo);
            methodParam.put("emotionalPop", emotionalParams);
        }

        // methodParam is always sent, even as "{}" when no section was added; the top-level
        // orderType is again bizLine.
        params.put("methodParam", methodParam.toJSONString());
        params.put("cityCode", cityCode);
        params.put("orderType", bizLine + "");
        params.put("orderNo", orderNo);
        params.put("orderStatus", orderStatus + "");
        params.put("demandNo", demandNo);
        params.put("positionCityCode", AppSettings.getLocationCityCode());

        JSONArray containerIds = new JSONArray();
        containerIds.add("wait_dialog");
        // The container list is sent as a JSON array string holding one id.
        params.put("containerIds", containerIds.toJSONString());

        repository.getPopUpInfo(params)
                .execute(new BaseBizSubscriber<CommonPopUpInfo>() {
                    @Override
                    protected void onCCSuccess(CommonPopUpInfo popUpInfo) {
                        view.showPopUp(popUpInfo);
                    }

                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // A failure still calls showPopUp, with null, so the view always gets an
                        // answer.
                        view.showPopUp(null);
                    }
                });
    }


    /**
     * 请求取消页内容
     *
     * @param orderNo 订单id
     */
    public void queryCancelInfo(String orderNo) {
        // No failure handler is overridden here, so on error the view gets no call from this
        // method.
        repository.getCancelInfo(orderNo)
                .bind(this)
                .subscribe(new BaseBizSubscriber<CancelInfo>() {
                    @Override
                    protected void onCCSuccess(CancelInfo cancelInfo) {
                        // The cancel page is opened only when the reply has non-empty tips, and
                        // those tips become its title; a null reply or empty tips falls back to
                        // the view's own cancel handling.
                        boolean isUseCancelPage = cancelInfo != null && !TextUtils.isEmpty(cancelInfo.getTips());
                        if (isUseCancelPage) {
                            UXService uxService = (UXService) Router.navigate("/special/cancelTheCar");
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("customerType", "1");
                            param.put("title", cancelInfo.getTips());
                            uxService.request(param);
                        } else {
                            view.showCancelFallback();
                        }
                    }
                });
    }

    /**
     * Called only from the location loop, with the view's real dispatch type passed in the
     * orderStatus slot.
     */
    private void queryRelayOrder(String orderNo, int orderStatus, String demandNo) {
        repository.updateOrderStatus(orderNo, orderStatus, demandNo)
                .bind(this)
                .subscribe(new BaseBizSubscriber<String>() {

                    @Override
                    protected void onCCSuccess(String result) {
                        // Results that arrive after polling stopped, or that are empty, are
                        // dropped.
                        if (!view.isPolling() || TextUtils.isEmpty(result)) {
                            return;
                        }
                        JSONObject body = JSON.parseObject(result);
                        if (body == null) {
                            return;
                        }
                        // fastjson's getDoubleValue gives 0 for a missing key.
                        double endLt = body.getDoubleValue("lastOrderEndLt");
                        double endLg = body.getDoubleValue("lastOrderEndLg");
                        int needReminder = body.getIntValue("needReminder");
                        String relayOrderReminder = body.getString("relayOrderReminder");
                        int waitSeconds = body.getIntValue("waitSeconds");
                        // For example, a reply without lastOrderEndLg reads that value as 0 and
                        // triggers refreshOrder; only when both coordinates are non-zero is the
                        // relay point passed on.
                        if (endLg == 0 || endLt == 0) {
                            view.refreshOrder();
                        } else {
                            view.onRelayPointLoaded(endLt, endLg, needReminder, relayOrderReminder, waitSeconds);
                        }
                    }
                });
    }

    /**
     * Each run reports the rider's current location for demandNo, then reads the driver location
     * from the reply.
     */
    private Runnable locationPollTask = new Runnable() {
        @Override
        public void run() {
            LocationInfo info = AppSettings.getCurrentLocation();
            double lng = 0;
            double lat = 0;
            if (info != null) {
                lat = info.getLat();
                lng = info.getLng();
            }
            // A missing location leaves both values at 0.
            double finalLng = lng;
            double finalLat = lat;
            User loginInfo = UserPrefs.getUser();
            // With no stored user the loop returns without re-posting, so it stops until
            // startLocationPolling is called again.
            if (null == loginInfo) {
                return;
            }
            try {
                // With no current location, info is null and this call throws; the catch then
                // re-posts in 10 seconds without reporting, the same as when the accuracy is not
                // allowed for upload.
                boolean needUpload = TrackUploadConfigUtil.isUploadAllowed(info.getAccuracy());
                if(!needUpload){
                    handler.removeCallbacks(locationPollTask);
                    // These skip paths re-post whether or not the view is still polling.
                    handler.postDelayed(locationPollTask,10 * 1000);
                    return;
                }
            }catch (Throwable e){
                handler.removeCallbacks(locationPollTask);
                handler.postDelayed(locationPollTask,10 * 1000);
                return;
            }

            repository.reportLocation(1, loginInfo.getId(), demandNo, finalLat, finalLng)
                    .execute(new BaseBizSubscriber<String>() {
                        @Override
                        protected void onFinish() {
                            // Re-posting in onFinish keeps the 10-second cycle going whether the
                            // report succeeded or failed, as long as the view is polling.
                            super.onFinish();
                            if (view.isPolling()) {
                                handler.removeCallbacks(locationPollTask);
                                handler.postDelayed(locationPollTask, 10000);
                            }
                        }

                        @Override
                        protected void onCCSuccess(String data) {
                            if (data == null || !view.isPolling()) {
                                return;
                            }

                            if (TextUtils.isEmpty(data)) {
                                return;
                            }

                            JSONObject body = JSON.parseObject(data);
                            if (body == null) {
                                return;
                            }

                            // The driver location is read only when the reply has both keys; the
                            // reply's lat is passed to updateDriverLocation first and its lng
                            // second.
                            if (body.get("lng") != null && body.get("lat") != null) {
                                double endLt = body.getDoubleValue("lng");
                                double endLg = body.getDoubleValue("lat");
                                view.updateDriverLocation(endLg, endLt);
                            }

                            // While in trip with no relay point yet, each tick asks for the relay
                            // order, so this query repeats every 10 seconds until the view holds a
                            // relay point.
                            if (view.isInTrip() && view.getRelayPoint() == null) {
                                queryRelayOrder(orderNo, view.getRealDispatchType(), demandNo);
                            }
                        }
                    });
        }
    };

    /**
     * Sets both ids the loop reads, drops any pending tick and starts a fresh one after 300 ms, so
     * calling it twice does not make two loops.
     */
    public void startLocationPolling(String orderNo, String demandNo) {
        this.orderNo = orderNo;
        this.demandNo = demandNo;
        handler.removeCallbacks(locationPollTask);
        handler.postDelayed(locationPollTask, 300);
    }

    public void queryExperimentGroup(String key, String version) {
        // Logged-out users get no request, and the motion display is left as it is.
        if (!UserHelper.isLogin()) {
            return;
        }
        repository.getWeatherBubble(UserHelper.getUserInfo().getId(), key, version)
                .bind(this)
                .subscribe(new BizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String s) {
                        // A parse failure, including a null result object, counts as a non-"A"
                        // group and turns the motion display off.
                        try {
                            JSONObject result = JSON.parseObject(s);
                            String group = result.getString("group");
                            // Only group "A" turns the driver motion display on; any other group,
                            // or none, turns it off.
                            if ("A".equals(group)) {
                                view.setDriverMotionDisplay(true);
                            } else {
                                view.setDriverMotionDisplay(false);
                            }
                        } catch (Exception e) {
                            view.setDriverMotionDisplay(false);
                        }
                    }
                });
    }

    /**
     * 查询行程中展示的接口
     */
    public void queryJourneyDisplay(ServiceOrder serviceOrder, String orderNo,
                                    String demandNo,
                                    int orderStatus,
                                    String cityCode,
                                    boolean needEquity,
                                    boolean needBarrier,
                                    boolean needSurge,
                                    boolean needRush) {
        // Each flag adds one section to methodParam; with all four false the request is still sent
        // with "{}".
        HashMap<String, String> params = new HashMap<>();
        JSONObject methodParam = new JSONObject();
        if (needEquity) {
            JSONObject req = new JSONObject();
            req.put("orderNo", orderNo);
            req.put("bizLine", String.valueOf(1));
            methodParam.put("equityDisplay4ZhunShiBao", req);
        }
        if (needBarrier) {
            JSONObject req = new JSONObject();
            req.put("orderNo", orderNo);
            req.put("cityCode", cityCode);
            req.put("biz", String.valueOf(1));
            methodParam.put("journeyNewUser", req);
        }
        if (needSurge) {
            JSONObject req = new JSONObject();
            req.put("orderNo", orderNo);
            req.put("cityCode", cityCode);
            req.put("biz", String.valueOf(1));
            req.put("orderStatus", orderStatus);
            // Customer coordinates are added only when a current location exists, and order
            // coordinates only when serviceOrder is non-null.
            LocationInfo info = AppSettings.getCurrentLocation();
            if (info != null) {
                req.put("customerLg", info.getLng());
                req.put("customerLt", info.getLat());
            }
            if (serviceOrder != null) {
                req.put("orderStartLg", serviceOrder.getOrderStartLg());
                req.put("orderStartLt", serviceOrder.getOrderStartLt());
                req.put("orderEndLg", serviceOrder.getOrderEndLg());
                req.put("orderEndLt", serviceOrder.getOrderEndLt());
            }
            methodParam.put("userMarketingTask", req);
        }
        if (needRush) {
            JSONObject req = new JSONObject();
            req.put("orderNo", orderNo);
            req.put("demandNo", demandNo);
            req.put("equityList", "[23]");
            req.put("termination", "1");
            req.put("cityCode", cityCode);
            methodParam.put("superBatchQuery", req);
        }
        params.put("functionScene", "journeyDisplay");
        params.put("methodParam", methodParam.toJSONString());
        repository.submitEvaluation(params)
                .bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // A failed request shows null, the same as a reply that does not parse.
                        view.showConfirmMessage(null);
                    }

                    @Override
                    protected void onCCSuccess(String s) {
                        ConfirmMessageInfo rst = null;
                        try {
                            // A parse failure is printed and leaves rst null; on success the raw
                            // reply is kept on the object through setOriginJson.
                            rst = JSON.parseObject(s, ConfirmMessageInfo.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (rst != null) {
                            rst.setOriginJson(s);
                        }
                        view.showConfirmMessage(rst);
                    }
                });
    }


    public void queryCarpoolOrders(String orderNo) {
        repository.getCarpoolOrders(orderNo)
                .bind(this)
                .subscribe(new BaseBizSubscriber<List<CarpoolServiceOrder>>() {
                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        // Failure and an empty list both lead to showCarpoolOrdersError.
                        view.showCarpoolOrdersError();
                    }

                    @Override
                    protected void onCCSuccess(List<CarpoolServiceOrder> carpoolServiceOrders) {
                        // An empty or null carpool list is shown as the error, the same as on
                        // failure.
                        if (carpoolServiceOrders != null && carpoolServiceOrders.size() > 0) {
                            view.showCarpoolOrders(carpoolServiceOrders);
                        } else {
                            view.showCarpoolOrdersError();
                        }
                    }
                });
    }

    /**
     * Unlike the other loops, the first tick is posted with no delay; any pending tick is removed
     * first, so there is only ever one loop.
     */
    public void startTripInfoPolling(String orderNo) {
        this.orderNo = orderNo;
        handler.removeCallbacks(tripInfoPollTask);
        handler.post(tripInfoPollTask);
    }

    private Runnable tripInfoPollTask = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<>();
            // lastTime is sent on each tick; it is 0 on the very first run.
            params.put("lastTime", lastTime);
            params.put("orderNo", orderNo);
            repository.getTripService(params)
                    .execute(new BaseBizSubscriber<TripServiceInfo>() {

                        @Override
                        protected void onCCSuccess(TripServiceInfo result) {
                            // A null result, or one that arrives after polling stopped, neither
                            // updates lastTime nor reaches the view.
                            if (result == null || !view.isPolling()) {
                                return;
                            }
                            lastTime = result.getCurrentTime();
                            view.showTripService(result);
                        }

                        @Override
                        protected void onFinish() {
                            super.onFinish();
                            if (view.isPolling()) {
                                handler.removeCallbacks(tripInfoPollTask);
                                // The next tick is posted after each request finishes, success or
                                // failure, only while the view is polling.
                                handler.postDelayed(tripInfoPollTask, 10000);
                            }
                        }
                    });
        }
    };

    public void queryWaitInfo(String oderNo) {
        // Appending "" turns a null id into the text "null".
        repository.getWaitInfo(oderNo + "")
                .bind(this)
                .subscribe(new BaseBizSubscriber<WaitInfo>() {

                    @Override
                    protected void onCCSuccess(WaitInfo result) {
                        // A null result is ignored; there is no failure handler here.
                        if (result == null) {
                            return;
                        }
                        view.showWaitInfo(result);
                    }
                });
    }

    /**
     * For example, a second call while the first is in flight returns at once; requesting goes
     * back to false in onFinish, after either outcome.
     */
    public void submitOrderNo(String orderNo) {
        if (requesting) {
            return;
        }
        requesting = true;
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        repository.submitRemark(params)
                .bind(this)
                .subscribe(new ActivityBizSubscriber<String>(view.getActivity()) {
                    @Override
                    protected void onFailed(int errCode, String errMsg) {
                        super.onFailed(errCode, errMsg);
                        view.onSelectRouteChecked(false, errMsg);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        requesting = false;
                    }

                    @Override
                    protected void onCCSuccess(String data) {
                        view.onSelectRouteChecked(true, "");
                    }
                });
    }

    /**
     * Sends the choice as "1" or "0" for the city and ignores the reply body.
     */
    public void saveUserSelection(String cityCode, boolean selected) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("userSelected", selected ? "1" : "0");
        repository.getUserInfo(params)
                .execute(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String result) {

                    }
                });
    }
}
