package cn.belvivo.customer.product.home.woman;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.travel.component.nearcar.NearCarManager;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.NearCarRequest;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.customer.model.MarketingAggregationResult;
import cn.belvivo.marketingapi.MarketingApi;
import cn.belvivo.order.api.OrderApi;
import cn.belvivo.vip.config.VipConfigValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter of the skinnable common home page. Every query carries the page's skin name:
 * <ul>
 *     <li>the page's dynamic panels (message, main, feature and top) through the common dynamic
 *     message bar (bps/commonMsgBarDynamic): each panel gets the condition key opened for its
 *     container, a panel without one is marked ready at once so the map can lay out;</li>
 *     <li>the home popup (bps/commonPopUp) and the skin's menu icon (the skin bubble of the
 *     marketing aggregation);</li>
 *     <li>the special-car distance settings, the suggested destination (bps/indexSuggestAddress)
 *     and the cars near the start, refreshed while the page shows.</li>
 * </ul>
 */
public class CommonHomePresenter extends BaseLifeCyclePresenter {
    /** Business line of the page (专车). */
    private static final int BIZ_VIP = 1;
    private static final long NEAR_CAR_INTERVAL = 10_000;

    static final String CONTAINER_MSG = "common_home_container_id";
    static final String CONTAINER_MAIN = "common_home_main_panel";
    static final String CONTAINER_FEATURE = "common_home_feature_panel";
    static final String CONTAINER_TOP = "common_home_top_panel";
    static final String CONTAINER_POPUP = "common_home_dialog";

    private final WomanHomeFragment view;
    private final OrderApi orderApi;
    private final TravelApi travelApi;
    private final MarketingApi marketingApi;
    private final NearCarManager nearCarManager;

    public CommonHomePresenter(WomanHomeFragment view) {
        this.view = view;
        orderApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
        travelApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
        marketingApi = new MarketingApi();
        nearCarManager = new NearCarManager()
                .setIntervalTime(NEAR_CAR_INTERVAL)
                .setCarsResponse(new NearCarManager.CarsResponse() {
                    @Override
                    public void showNearCars(ArrayList<CaocaoMapElement> cars, int trainTime, CustomerDrivers customerDrivers,
                                             boolean isAuto, NearCarRequest request) {
                        CommonHomePresenter.this.view.showNearCars(cars, trainTime, request != null ? request.getBizServiceType() : null);
                    }

                    @Override
                    public void onFailed(NearCarRequest request, int errorCode, String message) {
                        CommonHomePresenter.this.view.showNearCarsFail(message, errorCode);
                    }
                });
    }

    @Override
    public void start() {

    }

    /**
     * Cars near the start, asked again every 10 seconds until cancelNearByCars.
     *
     * @param orderType 1: ride now
     */
    public void queryNearCars(double lat, double lng, String cityCode, int orderType, String skinName) {
        HashMap<String, String> extra = new HashMap<>();
        extra.put("skinName", skinName);
        NearCarRequest request = NearCarRequest.build()
                .setBiz(BIZ_VIP)
                .setCityCode(cityCode)
                .setLt(lat)
                .setLg(lng)
                .setOrderType(orderType)
                .setRequestMap(extra);
        nearCarManager.getNearCars(request, true);
    }

    public void cancelNearByCars() {
        nearCarManager.clearRequest();
    }

    /**
     * Asks which dynamic panels the skin opens in the city and hands each one to the page.
     */
    public void queryPageConfig(String cityCode, String skinName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("functionScene", "commonHomePage");
        params.put("skinName", skinName);
        params.put("cityCode", cityCode);
        params.put("orderType", String.valueOf(BIZ_VIP));
        params.put("positionCityCode", AppSettings.getLocationCityCode());
        JSONArray containerIds = new JSONArray();
        containerIds.add(CONTAINER_MSG);
        containerIds.add(CONTAINER_MAIN);
        containerIds.add(CONTAINER_FEATURE);
        containerIds.add(CONTAINER_TOP);
        params.put("containerIds", containerIds.toJSONString());
        ApiCall.create(orderApi.queryCommonMsgBarDynamic(params)).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String response) {
                JSONObject json = TextUtils.isEmpty(response) ? null : JSON.parseObject(response);
                String protocol = json != null ? json.getString("dynamicProtocolDTO") : null;

                String msgKey = DynamicConditionUtils.findOpenConditionKey(protocol, CONTAINER_MSG);
                view.setMsgPage(msgKey, json);

                String mainKey = DynamicConditionUtils.findOpenConditionKey(protocol, CONTAINER_MAIN);
                if (TextUtils.isEmpty(mainKey)) {
                    view.setMainPanelReady(true);
                } else {
                    view.loadMainPanel(mainKey, json);
                }
                String featureKey = DynamicConditionUtils.findOpenConditionKey(protocol, CONTAINER_FEATURE);
                if (TextUtils.isEmpty(featureKey)) {
                    view.setFeaturePanelReady(true);
                } else {
                    view.loadFeaturePanel(featureKey, json);
                }
                String topKey = DynamicConditionUtils.findOpenConditionKey(protocol, CONTAINER_TOP);
                if (TextUtils.isEmpty(topKey)) {
                    view.setTopPanelReady(true);
                } else {
                    view.loadTopPanel(topKey, json);
                }
            }

            @Override
            protected void onFailed(int code, String message) {
                super.onFailed(code, message);
                // Without config no panel loads, and the map must not wait for them.
                view.setMainPanelReady(true);
                view.setFeaturePanelReady(true);
                view.setTopPanelReady(true);
            }
        });
    }

    /**
     * The special-car distance settings (the same "specialCar" config the special-car home reads),
     * kept in VipConfigValues for the pickup and location checks of the page.
     */
    public void queryDistanceConfig(String cityCode, String skinName) {
        marketingApi.fetchStringConfig("specialCar").bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String response) {
                JSONObject json = TextUtils.isEmpty(response) ? null : JSON.parseObject(response);
                String contentValue = json != null ? json.getString("contentValue") : null;
                if (TextUtils.isEmpty(contentValue)) {
                    return;
                }
                JSONObject content = JSON.parseObject(contentValue);
                VipConfigValues.setMaxRetry(content.getIntValue("waitDriverLimit"));
                VipConfigValues.setMinRadius(content.getIntValue("payEnquiryFirst"));
                VipConfigValues.setResultCode(content.getIntValue("payEnquirySecond"));
                VipConfigValues.setCachedCount(content.getIntValue("fenceCacheSeconds"));
            }
        });
    }

    /**
     * The skin's home popup; the page shows it when the "common_home_dialog" container is open.
     */
    public void queryCommonPopup(String skinName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("functionScene", "commonHomePopUp");
        params.put("skinName", skinName);
        params.put("cityCode", AppSettings.getLocationCityCode());
        JSONArray containerIds = new JSONArray();
        containerIds.add(CONTAINER_POPUP);
        params.put("containerIds", containerIds.toJSONString());
        ApiCall.create(orderApi.queryCommonPopUp(params)).bindLifecycle(this).subscribe(new BaseBizSubscriber<CommonPopUpInfo>() {
            @Override
            protected void onCCSuccess(CommonPopUpInfo popUpInfo) {
                view.showCommonPopup(popUpInfo);
            }
        });
    }

    /**
     * The icon of the skin shown at the top of the page; none (or a failure) hides it.
     */
    public void queryMenuIcon(String cityCode, String skinName) {
        JSONObject params = new JSONObject();
        JSONObject bubble = new JSONObject();
        bubble.put("cityCode", cityCode);
        bubble.put("skinName", skinName);
        params.put("skinSpecialBubble", bubble);
        marketingApi.fetchMarketingAggregation(params.toJSONString(), "skinSpecialBubble").bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<MarketingAggregationResult>() {
                    @Override
                    protected void onCCSuccess(MarketingAggregationResult result) {
                        view.showMenuIcon(result != null ? result.getSkinSpecialBubble() : null);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        super.onFailed(code, message);
                        view.showMenuIcon(null);
                    }
                });
    }

    /**
     * Destinations suggested from the start; the first one is offered in the end address view.
     */
    public void queryRecommendEnd(String cityCode, double lat, double lng) {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("lt", String.valueOf(lat));
        params.put("lg", String.valueOf(lng));
        params.put("biz", String.valueOf(BIZ_VIP));
        ApiCall.create(travelApi.suggestIndexAddress(params)).bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<List<RecommendEndAddress>>() {
                    @Override
                    protected void onCCSuccess(List<RecommendEndAddress> addresses) {
                        view.setRecommendEnd(addresses);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        nearCarManager.clearRequest();
    }
}
