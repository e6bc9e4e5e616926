/*
 * Loads the rental settings for the located city and area, then drives the home view from the
 * response. A missing response, or a city without the rental, shows the unopen guide and nothing
 * else. An open city has its settings applied to DailyPriceCache before the view gets the banner,
 * the business tabs and the location-permission state, in that order. A failed call only reports
 * its error code.
 */
package cn.belvivo.cccx_rent.pages.home;

import android.Manifest;

import com.belvivo.rxretrofit.ApiCall;
import com.belvivo.rxretrofit.subscriber.BizSubscriber;

import java.util.ArrayList;
import java.util.List;

import belvivo.sdk.permission.PermissionManager;
import cn.belvivo.cccx_rent.api.RentApi;
import cn.belvivo.cccx_rent.config.DailyPriceCache;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.BaseAggreationDTO;
import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.mvp.BasePresenter;
import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * Loads the rental's settings of the rental city: where the rental is open the home gets its
 * businesses and banner and the city's settings are kept (DailyPriceCache); else the guide.
 */
public class HomePresenter extends BasePresenter {
    private final HomeContract.HomeView view;

    public HomePresenter(HomeContract.HomeView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    public void loadConfig(String adCode) {
        // The city code comes from LocationCache, and adCode is passed alongside it.
        ApiCall.call(RentApi.service().queryBaseAggregation(LocationCache.getCityCode(), adCode)).bind(this)
                .subscribe(new BizSubscriber<BaseAggreationDTO>() {
                    @Override
                    protected void onCCSuccess(BaseAggreationDTO config) {
                        showConfig(config);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        // Only the code reaches the view, and the guide is not shown.
                        view.showLoadError(code);
                    }
                });
    }

    /**
     * Package-private, so it can be called with a config directly without a network call.
     */
    void showConfig(BaseAggreationDTO config) {
        if (config == null || !config.isHasOpenCity()) {
            // The guide gets the backend's unopen info, or null when there was no config at all.
            // Returning here keeps the cache and the banner unchanged.
            view.showUnopenPosition(config == null ? null : config.getUnopenPosition());
            return;
        }
        // Applied before any view call, so anything the views read from DailyPriceCache already
        // reflects this city.
        DailyPriceCache.apply(config);
        List<AdInfo> pictures = new ArrayList<>();
        if (config.getRotationPictures() != null) {
            for (BaseAggreationDTO.RotationPicturesBean picture : config.getRotationPictures()) {
                AdInfo ad = new AdInfo();
                ad.setMaterialUrl(picture.getPictureUrl());
                ad.setLinkUrl(picture.getForwardUrl());
                // Each banner item is tagged with the current located city code, not a code from
                // the response.
                ad.setCityCode(LocationCache.getCityCode());
                pictures.add(ad);
            }
        }
        if (pictures.isEmpty()) {
            // No pictures, either null or empty, clears the banner instead of showing an empty ad.
            view.clearBanner("");
        } else {
            AdDTO banner = new AdDTO();
            banner.setDetail(pictures);
            view.showAd(banner);
        }
        view.showCityConfig(config.getBizConfigs());
        // Reports whether fine-location permission is held at this moment. It is checked again on
        // each config that is shown.
        view.handleLocationEnabled(PermissionManager.hasPermission(CommonUtil.getContext(),
                Manifest.permission.ACCESS_FINE_LOCATION));
    }
}
