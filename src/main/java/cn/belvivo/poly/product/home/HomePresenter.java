package cn.belvivo.poly.product.home;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.component.nearcar.NearCarManager;
import cn.belvivo.common.travel.model.CustomerDrivers;
import cn.belvivo.common.travel.model.NearCarRequest;
import cn.belvivo.customer.home.HomePresenter.AdsCallback;
import cn.belvivo.platform.api.PlatformApi;

import com.alibaba.fastjson.JSONObject;
import com.belvivo.rxretrofit.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the aggregated-call home: the cars near the start (bps/nearDriver, refreshed while
 * the page runs), the ads of the home (advert-bss/pullAdvertMaterial: the top bar's ad and the
 * banners) and the city's warning text.
 */
public class HomePresenter extends BasePresenter {

    /** Business line of the aggregated call, as the ad and near-car services name it. */
    private static final int BIZ_POLY = 18;
    /** Ad position of the top bar's ad. */
    private static final String AD_POSITION_TOP = "102";
    /** Ad position of the banners under the call box. */
    private static final String AD_POSITION_BANNER = "110";
    /** Near cars are asked again at this interval while the page runs. */
    private static final long NEAR_CAR_INTERVAL = 10_000;

    private final HomeContract.IView view;
    private final PlatformApi platformApi;
    private NearCarManager nearCarManager;

    public HomePresenter(HomeContract.IView view) {
        this.view = view;
        platformApi = RetrofitClient.getInstance().createService(EnvHelper.getBaseCap(), PlatformApi.class);
    }

    @Override
    public void start() {
    }

    /** The page's views are bound: near cars may be asked for. */
    public void init() {
        nearCarManager = new NearCarManager()
                .setIntervalTime(NEAR_CAR_INTERVAL)
                .setCarsResponse(new NearCarManager.CarsResponse() {
                    @Override
                    public void showNearCars(ArrayList<CaocaoMapElement> cars, int trainTime, CustomerDrivers customerDrivers,
                                             boolean isAuto, NearCarRequest request) {
                        String remainTime = trainTime > 0 ? trainTime + "分钟" : null;
                        view.onMapElementsLoaded(cars == null ? new ArrayList<CaocaoMapElement>() : cars, 0, remainTime);
                    }

                    @Override
                    public void onFailed(NearCarRequest request, int errorCode, String message) {
                        view.onElementsError(TextUtils.isEmpty(message) ? "附近暂无可用车辆" : message, 1);
                    }
                });
    }

    /**
     * Cars near the point.
     *
     * @param type 1: ride now, 2: a later ride
     */
    public void loadMapElements(double lat, double lng, String cityCode, int type) {
        if (nearCarManager == null) {
            return;
        }
        NearCarRequest request = NearCarRequest.build()
                .setBiz(BIZ_POLY)
                .setCityCode(cityCode)
                .setLt(lat)
                .setLg(lng)
                .setOrderType(type);
        nearCarManager.getNearCars(request, true);
    }

    /** The page is hidden or gone: no more refreshes. */
    public void cancelRequests() {
        if (nearCarManager != null) {
            nearCarManager.clearRequest();
        }
    }

    /** The banners of the start's city. */
    public void loadBanners(String cityCode, double lat, double lon) {
        pullAds(cityCode, AD_POSITION_BANNER, new AdsCallback() {
            @Override
            public void onAds(List<AdInfo> ads) {
                view.onAdListLoaded(ads);
            }
        });
    }

    /** The top bar's ad of the city. */
    public void loadAdInfo(String cityCode) {
        pullAds(cityCode, AD_POSITION_TOP, new AdsCallback() {
            @Override
            public void onAds(List<AdInfo> ads) {
                view.onAdInfoLoaded(ads.isEmpty() ? null : ads.get(0));
            }
        });
    }

    /** The city's settings: the warning the city wants shown when the location is not precise. */
    public void loadCityData(String cityCode) {
        JSONObject config = belvivo.sdk.config2.ConfigManager.getConfig("homeWarnText");
        String text = config == null ? null : config.getString(cityCode);
        if (!TextUtils.isEmpty(text)) {
            view.setWarnText(text);
        }
    }

    /** The customer home's ad request, for business 18. */
    private void pullAds(String cityCode, String position, final AdsCallback callback) {
        cn.belvivo.customer.home.HomePresenter.pullAds(this, platformApi, BIZ_POLY, cityCode, position, callback);
    }

    @Override
    public void onDestroy() {
        cancelRequests();
        super.onDestroy();
    }
}
