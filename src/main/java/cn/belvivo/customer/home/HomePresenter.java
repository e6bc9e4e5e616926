package cn.belvivo.customer.home;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.rp.draw.adapter.base.APoint;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.network.api.TravelApi;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.api.FlightApi;
import cn.belvivo.common.travel.component.nearcar.NearCarManager;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.NearCarRequest;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.platform.api.PlatformApi;
import cn.belvivo.vip.DTO.RecommendPosition;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

/**
 * Presenter of the 专车 home: the cars near the start (bps/nearDriver, refreshed while the page
 * runs), the suggested destination for the start (bps/indexSuggestAddress), the airport of the
 * start city (bps/flightAcquireAirport), the ads of the home (advert-bss/pullAdvertMaterial) and
 * the recommended pickup points around the start.
 */
public class HomePresenter extends BasePresenter {

    /** Business line of the 专车 home, as the ad and near-car services name it. */
    private static final int BIZ_VIP = 1;
    /** Ad position of the banners under the call box. */
    private static final String AD_POSITION_BANNER = "110";
    /** Ad position of the ad at the bottom of the home. */
    private static final String AD_POSITION_BOTTOM = "111";
    /** Near cars are asked again at this interval while the page runs. */
    private static final long NEAR_CAR_INTERVAL = 10_000;

    private final HomeContract.HomeContractView view;
    private final TravelApi travelApi;
    private final FlightApi flightApi;
    private final PlatformApi platformApi;
    private final NearCarManager nearCarManager;

    private NearCarRequest lastNearCarRequest;
    private Subscription suggestSubscription;
    private List<APoint> recommendPoints = new ArrayList<>();
    private int carpoolCount;
    private boolean running;

    public HomePresenter(HomeContract.HomeContractView view) {
        this.view = view;
        travelApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), TravelApi.class);
        flightApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), FlightApi.class);
        platformApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PlatformApi.class);
        nearCarManager = new NearCarManager()
                .setIntervalTime(NEAR_CAR_INTERVAL)
                .setCarsResponse(new NearCarManager.CarsResponse() {
                    @Override
                    public void showNearCars(ArrayList<CaocaoMapElement> cars, int trainTime, CustomerDrivers customerDrivers,
                                             boolean isAuto, NearCarRequest request) {
                        String remainTime = trainTime > 0 ? trainTime + "分钟" : null;
                        HomePresenter.this.view.onElementsUpdated(cars, trainTime, remainTime);
                    }

                    @Override
                    public void onFailed(NearCarRequest request, int errorCode, String message) {
                        HomePresenter.this.view.onElementsUpdated(new ArrayList<CaocaoMapElement>(), 0, null);
                        HomePresenter.this.view.showErrorState(TextUtils.isEmpty(message) ? "附近暂无可用车辆" : message, 1);
                    }
                });
    }

    /** The page is shown: near cars are refreshed again. */
    @Override
    public void start() {
        running = true;
        if (lastNearCarRequest != null) {
            nearCarManager.getNearCars(lastNearCarRequest, true);
        }
    }

    /** The page is hidden: no more refreshes. */
    public void stop() {
        running = false;
        nearCarManager.clearRequest();
    }

    /** The user signed out: everything learnt for the previous user is dropped. */
    public void reset() {
        cancelCarRequest();
        lastNearCarRequest = null;
        recommendPoints = new ArrayList<>();
        carpoolCount = 0;
        view.showAdList(new ArrayList<AdInfo>());
        view.showBottomAd(null);
    }

    /**
     * Cars near the point.
     *
     * @param type 1: ride now, 2: any later ride
     */
    public void requestNearCars(double lat, double lng, String cityCode, int type) {
        lastNearCarRequest = NearCarRequest.build()
                .setBiz(BIZ_VIP)
                .setCityCode(cityCode)
                .setLt(lat)
                .setLg(lng)
                .setOrderType(type);
        nearCarManager.getNearCars(lastNearCarRequest, running);
    }

    /** The start is moving: the running near-car request is dropped. */
    public void cancelCarRequest() {
        nearCarManager.clearRequest();
    }

    /** The start changed: asks for the destination suggested from there. */
    public void updateCity(String cityCode, double lat, double lng) {
        if (suggestSubscription != null) {
            suggestSubscription.unsubscribe();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", cityCode);
        params.put("lt", String.valueOf(lat));
        params.put("lg", String.valueOf(lng));
        params.put("biz", String.valueOf(BIZ_VIP));
        suggestSubscription = ApiCall.create(travelApi.suggestIndexAddress(params))
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<List<RecommendEndAddress>>() {
                    @Override
                    protected void onCCSuccess(List<RecommendEndAddress> addresses) {
                        if (addresses == null || addresses.isEmpty()) {
                            return;
                        }
                        RecommendEndAddress first = addresses.get(0);
                        RecommendPosition position = new RecommendPosition();
                        position.setLatitude(first.getLatitude());
                        position.setLongitude(first.getLongitude());
                        position.setAddressName(first.getAddressText());
                        view.onRecommendPositionChanged(position);
                    }
                });
    }

    /** The recommended pickup points around the start, and how many of them suit a carpool. */
    public void updateRecommendPoints(List<APoint> points, int carpoolCount) {
        this.recommendPoints = points == null ? new ArrayList<APoint>() : new ArrayList<>(points);
        this.carpoolCount = carpoolCount;
    }

    /**
     * What the confirm page needs to know of the start as a pickup point: the recommended point it
     * sits on (id, type, rule), the carpool count around it; null when the start is no
     * recommended point.
     */
    public String getStartPointInfo(AddressInfo start) {
        if (start == null) {
            return null;
        }
        for (APoint point : recommendPoints) {
            if (point.getPoiId() != null && point.getPoiId().equals(start.getPoiId())
                    || point.getLatitude() == start.getLat() && point.getLongitude() == start.getLng()) {
                JSONObject info = new JSONObject();
                info.put("poiId", point.getPoiId());
                info.put("recommendType", point.getRecommendType());
                info.put("ruleId", point.getRuleId());
                info.put("carpoolCount", carpoolCount);
                return info.toJSONString();
            }
        }
        return null;
    }

    /**
     * The airport of the start city, for a drop-off there. The service answers with the city's
     * airports (a JSON array): a city with one airport has it chosen at once; with several (or
     * none) nothing is chosen and the user picks one from the list.
     */
    public void requestAirport(String cityCode) {
        ApiCall.create(flightApi.acquireAirport(cityCode))
                .bindLifecycle(this)
                .subscribe(new BaseBizSubscriber<String>() {
                    @Override
                    protected void onCCSuccess(String data) {
                        Airport airport = null;
                        try {
                            Airport[] airports = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, Airport[].class);
                            if (airports != null && airports.length == 1) {
                                airport = airports[0];
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        view.onAirportSelected(airport);
                    }
                });
    }

    /** The city's settings: the warning the city wants under the call box. */
    public void requestCityConfig(String cityCode) {
        JSONObject config = belvivo.sdk.config2.ConfigManager.getConfig("homeWarnText");
        String text = config == null ? null : config.getString(cityCode);
        if (!TextUtils.isEmpty(text)) {
            view.showWarnText(text);
        }
    }

    /** The banners of the city; an ad flagged as top becomes the sign-in icon. */
    public void requestAdList(String cityCode) {
        pullAds(cityCode, AD_POSITION_BANNER, new AdsCallback() {
            @Override
            public void onAds(List<AdInfo> ads) {
                List<AdInfo> banners = new ArrayList<>();
                AdInfo sign = null;
                for (AdInfo ad : ads) {
                    if (ad.getTopFlag() == 1 && sign == null) {
                        sign = ad;
                    } else {
                        banners.add(ad);
                    }
                }
                if (sign != null) {
                    view.onSignIcon(sign);
                }
                view.showAdList(banners);
            }
        });
    }

    /** The ad at the bottom of the home. */
    public void requestTopAd(String cityCode) {
        pullAds(cityCode, AD_POSITION_BOTTOM, new AdsCallback() {
            @Override
            public void onAds(List<AdInfo> ads) {
                view.showBottomAd(ads.isEmpty() ? null : ads.get(0));
            }
        });
    }

    public interface AdsCallback {
        void onAds(List<AdInfo> ads);
    }

    private void pullAds(String cityCode, String position, final AdsCallback callback) {
        pullAds(this, platformApi, BIZ_VIP, cityCode, position, callback);
    }

    /** The ads of a business at a position (the poly home asks them too). Each material comes as the JSON of one ad; unreadable ones are left out. */
    public static void pullAds(BasePresenter owner, PlatformApi platformApi, int biz, String cityCode, String position,
                               final AdsCallback callback) {
        ApiCall.create(platformApi.pullAdvertMaterial(String.valueOf(biz), cityCode, position, "1",
                        String.valueOf(DeviceUtil.getWidth()), String.valueOf(DeviceUtil.getHeight())))
                .bindLifecycle(owner)
                .subscribe(new BaseBizSubscriber<ArrayList<String>>() {
                    @Override
                    protected void onCCSuccess(ArrayList<String> materials) {
                        List<AdInfo> ads = new ArrayList<>();
                        if (materials != null) {
                            for (String material : materials) {
                                try {
                                    AdInfo ad = JSON.parseObject(material, AdInfo.class);
                                    if (ad != null) {
                                        ads.add(ad);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        callback.onAds(ads);
                    }
                });
    }

    @Override
    public void onDestroy() {
        stop();
        super.onDestroy();
    }
}
