/*
 * Drives the home screen: it fetches advertising, use-car scene, message-bar, abroad-city and
 * configuration data through one MarketingApi and hands each result either to the HomeView or to
 * shared static holders such as VipPrefs, VipConfigValues, PoiSelector and VipRateConfig. A
 * NearCarManager polls for nearby cars and reports through two callback fields that first check
 * whether the view is still visible. The advert request runs on a Handler with a 500 ms debounce
 * and reads the cityCode field that loadAdvertByCity writes just before posting. loadAbTestGroup
 * falls back to queryDeviceFinger, which calls loadAbTestGroup again once a fingerprint is
 * available. The advert, message-bar and abroad loaders clear their view area on failure instead
 * of leaving old content.
 */
package cn.belvivo.b.home.presenter;

import android.os.Handler;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.devicefinger.Dto.UXDeviceInfo;
import belvivo.sdk.devicefinger.UXDefaultDeviceFingerManager;
import belvivo.sdk.devicefinger.listener.DeviceFingerListener;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.SceneChangeEvent;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.travel.component.nearcar.NearCarManager;
import cn.belvivo.common.travel.model.AddressCouponInfo;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.NearCarRequest;
import cn.belvivo.common.travel.model.PickUpTimeAndDistanceInfo;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.EndCouponInfoTrackUtil;
import cn.belvivo.common.travel.util.PickUpFareAdjuster;
import cn.belvivo.common.travel.util.PoiSelector;
import cn.belvivo.common.travel.util.TravelSpCache;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.customer.model.AbroadResultDTO;
import cn.belvivo.customer.model.ConfigRouteSwitchInfo;
import cn.belvivo.customer.model.MarketingAggregationResult;
import cn.belvivo.customer.model.MsgBarContentDTO;
import cn.belvivo.customer.product.confirm.estimate.DeviceAbTester;
import cn.belvivo.marketingapi.MarketingApi;
import cn.belvivo.vip.config.VipConfigValues;
import cn.belvivo.vip.config.VipPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页Presenter：广告、配置开关、周边车等请求
 */
public class HomePresenter2 extends BaseHomePresenter {

    /**
     * Final and assigned only in the constructor; the callbacks below still null-check it because
     * they are created as field initializers, before the constructor body runs.
     */
    private final NearCarManager nearCarManager;
    private Handler handler;
    /**
     * Posted by loadAdvertByCity. It reads cityCode when it runs, not when it is posted, so a
     * later loadAdvertByCity call changes the city used by a request that is still pending.
     */
    private Runnable advertRunnable = new Runnable() {
        @Override
        public void run() {
            // One aggregated request carries three sub-requests (pullAdvert, interactiveInfo,
            // umpMarketing), each a nested object under its own key, and the server answers with
            // one MarketingAggregationResult.
            JSONObject params = new JSONObject();

            // pullAdvert
            JSONObject pullAdvert = new JSONObject();
            pullAdvert.put("deviceId", DeviceUtil.getDeviceId());
            pullAdvert.put("terminal", "1");
            UXLocation location = LocationHelper.getLocation();
            // Without a current location, lat and lng are sent as empty strings instead of being
            // left out, so the payload always has the same set of keys.
            pullAdvert.put("lat", location == null ? "" : location.getLat() + "");
            pullAdvert.put("lng", location == null ? "" : location.getLng() + "");
            pullAdvert.put("width", DeviceUtil.getWidth() + "");
            pullAdvert.put("height", DeviceUtil.getHeight() + "");
            pullAdvert.put("network", NetUtils.getNetworkTypeName(CommonUtil.getContext()));
            pullAdvert.put("brand", MobileInfoUtils.getMobileBrand());
            pullAdvert.put("bizline", "10");
            pullAdvert.put("cityCode", cityCode);
            pullAdvert.put("position", "126");

            JSONObject extInfo = new JSONObject();
            extInfo.put("firstStart", AppSettings.isFirstStart());
            // extInfo is serialized to a JSON string before it is stored, so the server receives a
            // string field holding JSON, not a nested object.
            pullAdvert.put("extInfo", extInfo.toJSONString());
            params.put("pullAdvert", pullAdvert);

            // interactiveInfo
            JSONObject interactiveInfo = new JSONObject();
            interactiveInfo.put("originalSystemName", "uc");
            interactiveInfo.put("sceneType", 2);
            interactiveInfo.put("source", 2);
            interactiveInfo.put("type", 4);

            params.put("interactiveInfo", interactiveInfo);

            // umpMarketing
            JSONObject umpMarketing = new JSONObject();
            umpMarketing.put("cityCode", cityCode);
            params.put("umpMarketing", umpMarketing);

            // This call uses execute rather than bind(this), so unlike the other loaders it is not
            // tied to the presenter lifecycle.
            homeApi.fetchMarketingAggregation(params.toJSONString(), "firstPageBubbleMerge")
                    .execute(new BaseBizSubscriber<MarketingAggregationResult>() {
                        @Override
                        protected void onCCSuccess(MarketingAggregationResult t) {
                            // Every path ends in exactly one showAdvert call, so the view always
                            // learns the outcome; all-null arguments mean nothing is shown.
                            if (t == null) {
                                view.showAdvert(null, null, null, cityCode);
                                return;
                            }
                            // Priority order: interactiveInfo wins, then the first detail of the
                            // first pullAdvert entry, then umpMarketing's doc content. For
                            // example, a response with both pullAdvert and umpMarketing data shows
                            // only the pullAdvert item.
                            if (t.getInteractiveInfo() != null && t.getInteractiveInfo().getInteractiveInfo() != null) {
                                //显示interactiveInfo
                                view.showAdvert(null, t.getInteractiveInfo(), null, cityCode);
                            } else if (t.getPullAdvert() != null && !CollectionUtils.isEmpty(t.getPullAdvert())
                                    && !CollectionUtils.isEmpty(t.getPullAdvert().get(0).getDetail())) {
                                //显示pullAdvert
                                view.showAdvert(t.getPullAdvert().get(0).getDetail().get(0), null, null, cityCode);
                            } else if (t.getUmpMarketing() != null && t.getUmpMarketing().getDocContentDTO() != null) {
                                //显示umpMarketing
                                view.showAdvert(null, null, t.getUmpMarketing().getDocContentDTO(), cityCode);
                            }else{
                                view.showAdvert(null, null, null, cityCode);
                            }
                        }
                        @Override
                        protected void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            // After the base failure handling, the advert slot for this city is
                            // cleared.
                            view.showAdvert(null, null, null, cityCode);
                        }
                    });
        }
    };

    /**
     * Receives nearby-car results from nearCarManager. When the view is hidden, the manager's
     * request is cleared and the result is dropped, which stops updates for an invisible screen.
     */
    private NearCarManager.CarsResponse nearCarsCallback = new NearCarManager.CarsResponse() {
        @Override
        public void showNearCars(ArrayList<CaocaoMapElement> carsList, int count, CustomerDrivers drivers, boolean isRealCar, NearCarRequest request) {
            if (!view.isSupportVisible()) {
                if (nearCarManager != null) {
                    nearCarManager.clearRequest();
                }
                return;
            }
            view.showNearCars(carsList, count, drivers.getGuideTips());
        }

        @Override
        public void onFailed(NearCarRequest request, int code, String message) {
            if (!view.isSupportVisible()) {
                if (nearCarManager != null) {
                    nearCarManager.clearRequest();
                }
                return;
            }
            // Error code 70001 passes the server message with mode 4; every other code passes no
            // message with mode 3.
            if (code == 70001) {
                view.showNearCarsFail(message, 4);
            } else {
                view.showNearCarsFail(null, 3);
            }
        }
    };
    private HomeView view;
    private MarketingApi homeApi;

    /**
     * view must be assigned here before any callback fires, because advertRunnable,
     * nearCarsCallback and autoRefreshListener all read it when they run. The Handler is created
     * on the constructing thread's Looper, so the advert runnable runs on that thread.
     */
    protected HomePresenter2(HomeView view) {
        this.view = view;
        homeApi = new MarketingApi();
        handler = new Handler();

        nearCarManager = new NearCarManager();
        // autoRefreshListener is declared further down but is still non-null here, because Java
        // runs all field initializers before the constructor body. The poll interval is set to
        // 20000.
        nearCarManager.setIntervalTime(20000L).setCarsResponse(nearCarsCallback)
        .setAutoRefreshListener(autoRefreshListener);
    }

    /**
     * Builds one element {"switchKey": key} for the route-switch request array.
     */
    private JsonObject createSwitchItem(String key) {
        JsonObject switchItem = new JsonObject();
        switchItem.addProperty("switchKey", key);
        return switchItem;
    }

    /**
     * Asks the fingerprint SDK for device info and, once a non-empty fingerprint exists, re-enters
     * loadAbTestGroup, which then takes its request branch. Failures are only logged, so the A/B
     * group stays unset until loadAbTestGroup is called again.
     */
    private void queryDeviceFinger() {
        UXDefaultDeviceFingerManager.queryDeviceInfo(new DeviceFingerListener() {
            @Override
            public void onSuccess(UXDeviceInfo uxDeviceInfo) {
                String finger = UXDefaultDeviceFingerManager.getDeviceFinger();
                // Both conditions are needed: with an empty fingerprint, loadAbTestGroup would
                // call queryDeviceFinger again and start another lookup.
                if (uxDeviceInfo != null && !TextUtils.isEmpty(finger)) {
                    Logger2.log("queryUXDevice", "onSuccess:" + finger);
                    loadAbTestGroup();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                Logger2.log("queryUXDevice", "onFailed:" + code + "msg:" + msg);
            }
        });
    }

    /**
     * Forwards the start and end of nearCarManager's automatic refresh to the view.
     */
    private NearCarManager.AutoRefreshListener autoRefreshListener = new NearCarManager.AutoRefreshListener() {
        @Override
        public void onStartRefresh() {
            view.onRefreshStarted();
        }

        @Override
        public void onFinishRefresh() {
            view.onRefreshFinished();
        }
    };

    /**
     * Intentionally empty; each loader is started by its own explicit call.
     */
    @Override
    public void start() {

    }


    /**
     * The response is parsed twice: the outer JSON holds a contentValue string, which is itself
     * JSON holding the settings. An empty contentValue leaves every setting and the position
     * notice untouched.
     */
    @Override
    void loadSpecialCarConfig() {
        homeApi.fetchStringConfig("specialCar")
                .bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String t) {
                        String contentValue = JSON.parseObject(t).getString("contentValue");
                        if (TextUtils.isEmpty(contentValue)) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(contentValue);
                        String positionNotice = jsonObject.getString("positionNotice");
                        view.showPositionNotice(positionNotice);

                        // getIntValue yields 0 for absent keys, so a missing field overwrites the
                        // stored value with 0. The mapping is by code: waitDriverLimit goes to
                        // setMaxRetry, payEnquiryFirst to setMinRadius, payEnquirySecond to
                        // setResultCode and fenceCacheSeconds to setCachedCount.
                        int waitDriverLimit, payEnquirySecond, payEnquiryFirst, fenceCacheSeconds;
                        payEnquirySecond = jsonObject.getIntValue("payEnquirySecond");
                        payEnquiryFirst = jsonObject.getIntValue("payEnquiryFirst");
                        waitDriverLimit = jsonObject.getIntValue("waitDriverLimit");
                        fenceCacheSeconds = jsonObject.getIntValue("fenceCacheSeconds");
                        VipConfigValues.setMaxRetry(waitDriverLimit);
                        VipConfigValues.setMinRadius(payEnquiryFirst);
                        VipConfigValues.setResultCode(payEnquirySecond);
                        VipConfigValues.setCachedCount(fenceCacheSeconds);
                        try {
                            // getInteger returns null when the key is absent, so the stored
                            // minimum POI distance is kept in that case; the catch covers a value
                            // that cannot be read as an integer.
                            Integer minPoiDistance = jsonObject.getInteger("minPoiDistance");
                            if (minPoiDistance != null) {
                                VipPrefs.setMinPoiDistance(minPoiDistance);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * The switch keys are sent as one JSON array string under switchKeyParam, together with the
     * current location city code.
     */
    @Override
    public void loadRouteSwitches() {
        //路线相关开关请求
        JsonArray switchArray = new JsonArray();
        // Switches are requested only for a logged-in user; for a guest the array stays empty and
        // the method returns without a request.
        if (UserPrefs.getUser() != null) {
            switchArray.add(createSwitchItem("start_poiid"));
            switchArray.add(createSwitchItem("poiStrategy"));
            switchArray.add(createSwitchItem("paidPop"));
            switchArray.add(createSwitchItem("navigationRule"));
            switchArray.add(createSwitchItem("caoCaoPolicy"));
        }
        if (switchArray.size() == 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("switchKeyParam", switchArray.toString());
        map.put("cityCode", AppSettings.getLocationCityCode());
        homeApi.fetchRouteSwitchInfo(map)
                .bind(this)
                .subscribe(new BizSubscriber<List<ConfigRouteSwitchInfo>>() {
                    @Override
                    protected void onCCSuccess(List<ConfigRouteSwitchInfo> switchInfoList) {

                        // A null or empty list leaves all switch state as it was. Keys not listed
                        // below are ignored.
                        if (switchInfoList == null || switchInfoList.size() <= 0) {
                            return;
                        }
                        for (ConfigRouteSwitchInfo switchInfo : switchInfoList) {
                            if ("start_poiid".equals(switchInfo.getSwitchKey())) {
                                VipPrefs.setPoiSwitch(switchInfo.isOpenFlag());
                            } else if ("poiStrategy".equals(switchInfo.getSwitchKey())) {
                                // When poiStrategy is open, the config value goes through
                                // VipPrefs.saveEndPoiStrategy and PoiSelector is updated only when
                                // that returns non-null; when it is closed, the mode is reset to
                                // "1".
                                if (switchInfo.isOpenFlag()) {
                                    String strategy = VipPrefs.saveEndPoiStrategy(switchInfo.getConfigValue());
                                    if (strategy != null) {
                                        PoiSelector.setPoiMode(strategy);
                                    }
                                } else {
                                    PoiSelector.setPoiMode("1");
                                }
                            } else if ("paidPop".equals(switchInfo.getSwitchKey())) {
                                TravelSpCache.setEnabled(switchInfo.isOpenFlag());
                            } else if ("navigationRule".equals(switchInfo.getSwitchKey())) {
                                boolean openFlag = switchInfo.isOpenFlag();
                                VipRateConfig.getInstance().setRateFlag(openFlag);
                            } else if ("caoCaoPolicy".equals(switchInfo.getSwitchKey())) {
                                boolean openFlag = switchInfo.isOpenFlag();
                                VipRateConfig.getInstance().setRateFlagExtra(openFlag);
                            }
                        }
                    }
                });

    }

    /**
     * Applies the local "jieli_wait_eta_change" config synchronously, then requests the pick-up
     * time/distance list over the network; the two results go to separate PickUpFareAdjuster
     * setters.
     */
    @Override
    public void loadPickUpConfig() {
        JSONObject configJson = ConfigManager.getConfig("jieli_wait_eta_change");
        // The config is applied and the tracking event F6107180 fires only when a non-null
        // "content" object is present.
        if (configJson.containsKey("content")) {
            JSONObject jsonObject = configJson.getJSONObject("content");
            if (jsonObject != null) {
                PickUpFareAdjuster.setConfig(jsonObject);
                TrackUtil2.trackEvent("F6107180");
            }
        }
        homeApi.fetchEstimateTimeConfig()
                .bind(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String t) {
                        // A response that fails to parse as a list of PickUpTimeAndDistanceInfo is
                        // swallowed, so the previously set list stays in effect.
                        try {
                            List<PickUpTimeAndDistanceInfo> list = JSON.parseObject(t, new TypeReference<List<PickUpTimeAndDistanceInfo>>() {
                            });
                            PickUpFareAdjuster.setPickUpInfos(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Runs only when no user is logged in. With a fingerprint it requests the device-based group
     * for the "travelDPostLogin" cut scene; without one it defers to queryDeviceFinger, which
     * calls back here on success.
     */
    @Override
    public void loadAbTestGroup() {
        if (UserPrefs.getUser() == null) {
            String fingerValue = UXDefaultDeviceFingerManager.getDeviceFinger();
            if (!TextUtils.isEmpty(fingerValue)) {
                Map<String, String> params = new HashMap<>();
                params.put("cityCode", AppSettings.getLocationCityCode());
                params.put("cutScene", "travelDPostLogin");
                params.put("abTestType", "device");
                params.put("deviceCutId", fingerValue);
                homeApi.fetchStringResult(params)
                        .bind(this)
                        .subscribe(new BaseBizSubscriber<String>() {
                            @Override
                            protected void onCCSuccess(String t) {
                                try {
                                    // The returned "group" is stored as track extra on
                                    // VipRateConfig; parse errors are ignored and leave the
                                    // previous value.
                                    JSONObject jsonObject = JSON.parseObject(t);
                                    String group = jsonObject.getString("group");
                                    VipRateConfig.getInstance().setTrackExtra(group);
                                } catch (Exception e) {
                                }
                            }
                        });
            } else {
                queryDeviceFinger();
            }
        }
    }

    /**
     * Starts the confirm-page A/B query with a null first argument and the fallback city code.
     */
    @Override
    public void showPreConfirm() {
        DeviceAbTester.queryAbTests(null, AppSettings.getFallbackCityCode());
    }


    /**
     * Debounces advert loading: pending runs are removed and a new one is posted after 500 ms. For
     * example, calls for city A and then city B 200 ms apart produce a single request, for B.
     */
    @Override
    public void loadAdvertByCity(String cityCode) {
        this.cityCode = cityCode;
        handler.removeCallbacks(advertRunnable);
        handler.postDelayed(advertRunnable, 500);
    }

    /**
     * Clears the manager's current request.
     */
    @Override
    void cancelNearByCars() {
        if (nearCarManager != null) {
            nearCarManager.clearRequest();
        }
    }

    /**
     * Written only by loadAdvertByCity and read by advertRunnable; it is separate from the
     * cityCode parameters of the other methods.
     */
    private String cityCode;

    /**
     * Builds a nearby-car request from the coordinates, city and order type with fixed biz, scene,
     * use-scene and scene-origin values, and hands it to nearCarManager, which reports back
     * through nearCarsCallback.
     */
    @Override
    void getNearByCars(double la, double lo, String cityCode, int requestSource) {
        NearCarRequest request = NearCarRequest.build()
                .setBiz(1)
                .setLt(la)
                .setLg(lo)
                .setCityCode(cityCode)
                .setOrderType(requestSource)
                .setScene(1)
                .setUseScene(1)
                .setSceneOrigins("[6]");
        nearCarManager.getNearCars(request, true);
    }

    /**
     * Refreshes the home layout scene for the fallback city, fires a scene-change event when the
     * layout moves between scenes, applies the skin named by the response and then notifies the
     * view.
     */
    public void loadUseCarScene() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", AppSettings.getFallbackCityCode());
        homeApi.fetchUseCarScene(params)
                .bind(this)
                .subscribe(new BaseBizSubscriber<UseCarSceneDTO>() {
                    @Override
                    protected void onCCSuccess(UseCarSceneDTO t) {
                        // The old scene and the full flag must be read before updateScene, and the
                        // lite flag and new scene after it, because the event compares the state
                        // before and after the update.
                        String oldScene = HomeLayoutManager.getCurrentScene();
                        boolean isSceneFull = HomeLayoutManager.isSceneFull();
                        HomeLayoutManager.updateScene(t);
                        boolean isSceneLite = HomeLayoutManager.isSceneLite();
                        String newScene = HomeLayoutManager.getCurrentScene();
                        // The event goes out only if the layout was full before, is lite after,
                        // and both scene names are non-empty and differ; any other transition is
                        // silent.
                        if (isSceneFull && isSceneLite
                                && !TextUtils.isEmpty(oldScene)
                                && !TextUtils.isEmpty(newScene)
                                && !TextUtils.equals(oldScene, newScene)) {
                            // 场景变化时发送事件
                            EventBus.c().l(new SceneChangeEvent());
                        }

                        // A null response leaves the skin unchanged; a response with an empty
                        // useCarScene resets the default skin name to an empty string.
                        if (t != null) {
                            String colorScene = t.getUseCarScene();
                            if (!TextUtils.isEmpty(colorScene)) {
                                UXSkin.setDefaultSkinName(colorScene);
                            } else {
                                //清空
                                UXSkin.setDefaultSkinName("");
                            }
                        }

                        // Called on every success path, including a null response, so the view
                        // always learns that loading has finished.
                        view.onUseCarSceneLoaded();
                    }

                    // Business errors are tracked as event F6016388, with the code and message in
                    // param1 and param2, before the base class decides how they are handled.
                    @Override
                    protected boolean onBizError(BaseEntity baseEntity) {
                        HashMap<String, String> map = new HashMap<>();

                        map.put("param1", baseEntity.code + "");
                        map.put("param2", baseEntity.message);
                        TrackUtil2.trackEventWithParams("F6016388", null, map);
                        return super.onBizError(baseEntity);
                    }
                });
    }

    /**
     * An empty cityCode falls back to the app's fallback city. Each outcome sets all three areas
     * (top coupon, bottom coupon, end address), so no stale content survives a refresh.
     */
    public void loadMsgBar(String cityCode) {
        String city = TextUtils.isEmpty(cityCode) ? AppSettings.getFallbackCityCode() : cityCode;
        homeApi.fetchMsgBar("firstPageAddressBar", city)
                .bind(this)
                .subscribe(new BaseBizSubscriber<MsgBarContentDTO>() {
                    @Override
                    protected void onCCSuccess(MsgBarContentDTO t) {
                        if (t == null) {
                            view.showTopCoupon(null);
                            view.showBottomCoupon(null);
                            view.showEndAddress(null, null);
                            return;
                        }
                        //根据动态协议数据,获取当前终点地址
                        String endAddressTag = DynamicConditionUtils.getConditionValue(t.getDynamicProtocolDTO(), "home_end_address_tag");
                        //当终点地址tag不存在时,展示优惠券
                        if (TextUtils.isEmpty(endAddressTag)) {
                            // Coupon branch: only the first list entry is considered, and only
                            // when its type is firstPageAddressCouponBar; a null or empty list, a
                            // null first entry or another type clears both coupons.
                            view.showEndAddress(null, null);
                            List<MsgBarContentDTO.MsgBarContent> result = t.getMsgBarContentList();
                            if (result == null) {
                                view.showTopCoupon(null);
                                view.showBottomCoupon(null);
                            } else if (result.isEmpty()) {
                                view.showTopCoupon(null);
                                view.showBottomCoupon(null);
                            } else {
                                MsgBarContentDTO.MsgBarContent msgBarContent = result.get(0);
                                if (msgBarContent == null) {
                                    view.showTopCoupon(null);
                                    view.showBottomCoupon(null);
                                } else {
                                    String msgBarType = msgBarContent.getMsgBarType();
                                    if (!TextUtils.equals(msgBarType, "firstPageAddressCouponBar")) {
                                        view.showTopCoupon(null);
                                        view.showBottomCoupon(null);
                                    } else {
                                        String subType = msgBarContent.getSubType();
                                        // Sub-type B or C puts the coupon at the bottom and clears
                                        // the top; any other sub-type, including null, puts it at
                                        // the top and clears the bottom. Each shown coupon is
                                        // reported through EndCouponInfoTrackUtil first.
                                        if (TextUtils.equals(subType, "B") || TextUtils.equals(subType, "C")) {
                                            view.showTopCoupon(null);
                                            AddressCouponInfo addressCouponInfo = new AddressCouponInfo(msgBarContent.getMainTitle(), msgBarContent.getMainReminderContentMap(), subType, t.getExtendInfo());
                                            EndCouponInfoTrackUtil.reportCouponInfo(addressCouponInfo);
                                            view.showBottomCoupon(addressCouponInfo);
                                        } else {
                                            AddressCouponInfo addressCouponInfo = new AddressCouponInfo(msgBarContent.getMainTitle(), msgBarContent.getMainReminderContentMap(), subType, t.getExtendInfo());
                                            EndCouponInfoTrackUtil.reportCouponInfo(addressCouponInfo);
                                            view.showTopCoupon(addressCouponInfo);
                                            view.showBottomCoupon(null);
                                        }
                                    }
                                }
                            }

                        } else {
                            //当终点地址tag存在时,展示终点地址
                            view.showTopCoupon(null);
                            view.showBottomCoupon(null);
                            // A non-empty end-address tag takes precedence over coupons: the tag
                            // and the raw origin data go to the view and both coupon slots are
                            // cleared.
                            view.showEndAddress(endAddressTag, t.getOriginData());
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        // On failure the top coupon, the bottom coupon and the end address are
                        // all cleared.
                        view.showTopCoupon(null);
                        view.showBottomCoupon(null);
                        view.showEndAddress(null, null);
                    }
                });
    }


    /**
     * Coordinates are sent as decimal strings from String.valueOf, for example 31.2 becomes
     * "31.2".
     */
    public void loadAbroadStatus(double lat, double lng) {
        homeApi.fetchAbroadResult(String.valueOf(lat), String.valueOf(lng))
                .bind(this)
                .subscribe(new BaseBizSubscriber<AbroadResultDTO>() {
                    @Override
                    protected void onCCSuccess(AbroadResultDTO t) {
                        // Only abroad status 3 shows a city; a null response, any other status or
                        // a failure clears the abroad city with three nulls.
                        if (t == null) {
                            view.showAbroadCity(null, null, null);
                        } else if (t.getAbroadStatus() != 3) {
                            view.showAbroadCity(null, null, null);
                        } else {
                            view.showAbroadCity(t.getCity(), t.getCityCode(), t.getCenterLngLat());
                        }
                    }

                    @Override
                    protected void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        view.showAbroadCity(null, null, null);
                    }
                });
    }

}
