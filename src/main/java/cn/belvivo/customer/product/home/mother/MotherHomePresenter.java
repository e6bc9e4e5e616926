/*
 * Fetches the data of the mother-and-child home page and hands each result to MotherHomeFragment.
 * Every network call is bound to this presenter's lifecycle, and only its success path (plus the
 * failure path of the skin bubble) reaches the page. The message bar and front banner share
 * queryContainer, which sends one container id and resolves the condition key opened for it. Cars
 * near the start are polled by a NearCarManager that getNearByCars starts and that
 * cancelNearByCars or onDestroy stops.
 */
package cn.belvivo.customer.product.home.mother;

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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Presenter of the mother-and-child home page: the message bar and the front banner (dynamic
 * containers of the common message bar, bps/commonMsgBarDynamic), the city popup
 * (bps/commonPopUp), the suggested destination (bps/indexSuggestAddress), the skin bubble icon
 * (marketing aggregation) and the cars near the start.
 */
public class MotherHomePresenter extends BaseLifeCyclePresenter {
    /** Business line of the page (专车). */
    private static final int BIZ_VIP = 1;
    /**
     * Polling interval handed to NearCarManager.
     */
    private static final long NEAR_CAR_INTERVAL = 10_000;
    /** Skin of the page, as its H5 pages name it. */
    private static final String SKIN_NAME = "pregnantWoman";

    /**
     * Container ids are package-visible and each identifies one dynamic container in the queries
     * below.
     */
    static final String CONTAINER_MSG = "mother_home_container_id";
    static final String CONTAINER_BANNER = "mother_home_banner_container_id";
    static final String CONTAINER_POPUP = "motherHomePopup";

    /**
     * Page that receives every result; the presenter keeps it for its whole life.
     */
    private final MotherHomeFragment view;
    private final OrderApi orderApi;
    private final TravelApi travelApi;
    private final MarketingApi marketingApi;
    private final NearCarManager nearCarManager;

    /**
     * Both Retrofit services are created against the same base address from EnvHelper.
     */
    public MotherHomePresenter(MotherHomeFragment view) {
        this.view = view;
        orderApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), OrderApi.class);
        travelApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
        marketingApi = new MarketingApi();
        // One manager is built per presenter, so repeated getNearByCars calls go through the same
        // instance.
        nearCarManager = new NearCarManager()
                .setIntervalTime(NEAR_CAR_INTERVAL)
                .setCarsResponse(new NearCarManager.CarsResponse() {
                    @Override
                    public void showNearCars(ArrayList<CaocaoMapElement> cars, int trainTime, CustomerDrivers customerDrivers,
                                             boolean isAuto, NearCarRequest request) {
                        // The third argument is always BIZ_VIP as text, "1", whatever the request
                        // carried.
                        MotherHomePresenter.this.view.showNearCars(cars, trainTime, String.valueOf(BIZ_VIP));
                    }

                    @Override
                    public void onFailed(NearCarRequest request, int errorCode, String message) {
                        // When no request is passed back the page is told order type 1.
                        MotherHomePresenter.this.view.showNearCarsFail(message, request != null ? request.getOrderType() : 1);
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
    public void getNearByCars(double lat, double lng, String cityCode, int orderType) {
        // The business line is fixed to BIZ_VIP; only position, city and order type vary per call.
        NearCarRequest request = NearCarRequest.build()
                .setBiz(BIZ_VIP)
                .setCityCode(cityCode)
                .setLt(lat)
                .setLg(lng)
                .setOrderType(orderType);
        // The second argument is passed as true on every call from this page.
        nearCarManager.getNearCars(request, true);
    }

    public void cancelNearByCars() {
        // Clears the pending request so no further near-car results arrive.
        nearCarManager.clearRequest();
    }

    /**
     * The message bar under the addresses; shown by the page when no unfinished order is pending.
     */
    public void loadMsgBar(String cityCode) {
        // The condition key is passed on even when empty, so the page decides what an unopened
        // container means.
        queryContainer(cityCode, "motherHomeMsgBar", CONTAINER_MSG, new ContainerResult() {
            @Override
            public void onResult(String conditionKey, JSONObject data) {
                view.setDynamicMsg(conditionKey, data);
            }
        });
    }

    /**
     * The banner at the top of the page.
     */
    public void loadFrontMsgBar(String cityCode) {
        queryContainer(cityCode, "motherHomeBanner", CONTAINER_BANNER, new ContainerResult() {
            @Override
            public void onResult(String conditionKey, JSONObject data) {
                // Unlike the message bar, an empty key leaves the banner untouched.
                if (!TextUtils.isEmpty(conditionKey)) {
                    view.setDynamicBanner(conditionKey, data);
                }
            }
        });
    }

    /**
     * Builds the common dynamic message bar query for a single container and reports the condition
     * key opened for that container together with the whole parsed response.
     */
    private void queryContainer(String cityCode, String functionScene, final String containerId, final ContainerResult result) {
        HashMap<String, String> params = new HashMap<>();
        params.put("functionScene", functionScene);
        params.put("skinName", SKIN_NAME);
        params.put("cityCode", cityCode);
        // The order type sent is the business line value, "1".
        params.put("orderType", String.valueOf(BIZ_VIP));
        // The city of the device's location is sent next to the page's city, which may differ.
        params.put("positionCityCode", AppSettings.getLocationCityCode());
        JSONArray containerIds = new JSONArray();
        containerIds.add(containerId);
        // The ids travel as a JSON array string, e.g. ["mother_home_container_id"].
        params.put("containerIds", containerIds.toJSONString());
        ApiCall.create(orderApi.queryCommonMsgBarDynamic(params)).bindLifecycle(this).subscribe(new BaseBizSubscriber<String>() {
            @Override
            protected void onCCSuccess(String response) {
                // An empty body gives a null object, and then a null protocol is handed to
                // findOpenConditionKey.
                JSONObject json = TextUtils.isEmpty(response) ? null : JSON.parseObject(response);
                String protocol = json != null ? json.getString("dynamicProtocolDTO") : null;
                // The key is looked up for the same container id that was sent.
                result.onResult(DynamicConditionUtils.findOpenConditionKey(protocol, containerId), json);
            }
        });
    }

    /**
     * Lets the two container queries differ only in what they do with the key.
     */
    private interface ContainerResult {
        void onResult(String conditionKey, JSONObject data);
    }

    /**
     * The popup of the city the page opened in.
     */
    public void queryCityInfo(String cityCode) {
        // Same container query shape as queryContainer but against the popup endpoint and without
        // order type or location city.
        HashMap<String, String> params = new HashMap<>();
        params.put("functionScene", "motherHomePopUp");
        params.put("skinName", SKIN_NAME);
        params.put("cityCode", cityCode);
        JSONArray containerIds = new JSONArray();
        containerIds.add(CONTAINER_POPUP);
        params.put("containerIds", containerIds.toJSONString());
        // The popup object is passed to the page as received, with no check here.
        ApiCall.create(orderApi.queryCommonPopUp(params)).bindLifecycle(this).subscribe(new BaseBizSubscriber<CommonPopUpInfo>() {
            @Override
            protected void onCCSuccess(CommonPopUpInfo popUpInfo) {
                view.showCommonPopup(popUpInfo);
            }
        });
    }

    /**
     * Destinations suggested from the start (for a signed-in user).
     */
    public void queryCityServices(String cityCode, double lat, double lng) {
        // Coordinates are sent as decimal strings under the short keys lt and lg.
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("lt", String.valueOf(lat));
        params.put("lg", String.valueOf(lng));
        params.put("biz", String.valueOf(BIZ_VIP));
        ApiCall.create(travelApi.suggestIndexAddress(params)).bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<List<RecommendEndAddress>>() {
                    @Override
                    protected void onCCSuccess(List<RecommendEndAddress> addresses) {
                        view.showRecommendEndAddress(addresses);
                    }
                });
    }

    /**
     * The skin bubble icon of the page; none (or a failure) hides it.
     */
    public void loadSkinBubble() {
        // The bubble is requested for the device's location city, not for a page city.
        JSONObject params = new JSONObject();
        JSONObject bubble = new JSONObject();
        bubble.put("cityCode", AppSettings.getLocationCityCode());
        bubble.put("skinName", SKIN_NAME);
        params.put("skinSpecialBubble", bubble);
        // The second argument names the section of the aggregation to return, matching the key
        // used in params.
        marketingApi.fetchMarketingAggregation(params.toJSONString(), "skinSpecialBubble").bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<MarketingAggregationResult>() {
                    @Override
                    protected void onCCSuccess(MarketingAggregationResult result) {
                        // A null result and a result without a bubble both reach the page as null.
                        view.showMotherHomeIcon(result != null ? result.getSkinSpecialBubble() : null);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // The base handling runs first, then the icon is hidden by passing null.
                        super.onFailed(code, message);
                        view.showMotherHomeIcon(null);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops near-car polling once the presenter is destroyed.
        nearCarManager.clearRequest();
    }
}
