package cn.belvivo.compat.load;

import java.util.HashMap;
import java.util.List;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MobileInfoUtils;
import belvivo.sdk.basis.tool.utils.NetUtils;

import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.UseCarSceneDTO;
import cn.belvivo.common.ad.AdManager;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.compat.DTO.TimeOffsetDTO;

import com.belvivo.rxretrofit.ApiCall;

/**
 * Splash screen requests: server time, device report, car-use scene and the splash ad. Results go
 * back to the LoadFragment.
 */
public class HomePresenter2 extends BaseLifeCyclePresenter {

    /**
     * Business line of ads shown outside a business line.
     */
    private static final String AD_BIZ_LINE = "00";
    /**
     * Ad slot of the splash screen. The code is not named anywhere in the source; the known slots
     * of the app start at 101 (home), so the splash takes 100.
     */
    private static final String AD_SPLASH_POSITION = "100";
    /**
     * Ad event type of an exposure (see AdDialogUtils.reportAdEvent).
     */
    private static final int AD_EVENT_EXPOSURE = 1;

    private final LoadFragment view;
    private LoadRepository repository;

    public HomePresenter2(LoadFragment view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    /**
     * Creates the repository, whose API service is bound to the current base host.
     */
    public void initApi() {
        repository = new LoadRepository();
    }

    /**
     * Gives the view the server's clock so it can keep the offset to the local one.
     */
    public void syncServerTime() {
        ApiCall.from(repository.fetchTimeOffset()).bindLifeCycle(this)
                .subscribe(new BaseBizSubscriber<TimeOffsetDTO>(false) {
                    @Override
                    protected void onCCSuccess(TimeOffsetDTO result) {
                        if (result != null && result.getServerTime() > 0) {
                            AppSettings.setServerTimeOffset(result.getServerTime() - System.currentTimeMillis());
                            view.syncServerTime(result.getServerTime());
                        }
                    }
                });
    }

    /**
     * Reports the device; the repository skips the request when nothing changed since the last
     * report.
     */
    public void reportDeviceInfo() {
        ApiCall.from(repository.uploadDeviceInfo(DeviceUtil.getIMEI(), "1",
                MobileInfoUtils.getMobileBrand(),
                MobileInfoUtils.getMobileModel(),
                NetUtils.getNetworkTypeName(CommonUtil.getContext()),
                DeviceUtil.getWidth() + "*" + DeviceUtil.getHeight(),
                DeviceUtil.getChannelName(),
                AppSettings.getFallbackCityCode(),
                MobileInfoUtils.getOSVersion(),
                DeviceUtil.getRandomId(),
                DeviceUtil.getDeviceId()))
                .bindLifeCycle(this)
                .subscribe(new BaseBizSubscriber<String>(false) {
                    @Override
                    protected void onCCSuccess(String result) {
                    }
                });
    }

    /**
     * The view goes on to the home page once the scene is known; a failed request goes on with no
     * scene.
     */
    public void loadUseCarScene() {
        HashMap<String, String> params = new HashMap<>();
        params.put("cityCode", AppSettings.getFallbackCityCode());
        ApiCall.from(repository.fetchUseCarScene(params)).bindLifeCycle(this)
                .subscribe(new BaseBizSubscriber<UseCarSceneDTO>(false) {
                    @Override
                    protected void onCCSuccess(UseCarSceneDTO result) {
                        view.onUseCarSceneLoaded(result);
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.onUseCarSceneLoaded(null);
                    }
                });
    }

    /**
     * Shows the first material of the splash slot; no ad, or a failure, skips the ad.
     */
    public void loadAds() {
        AdManager.getInstance().setRequestTag(this).fetchSizedAds(AD_BIZ_LINE, AD_SPLASH_POSITION,
                DeviceUtil.getWidth(), DeviceUtil.getHeight(), AppSettings.getFallbackCityCode(),
                new BaseBizSubscriber<List<AdDTO>>(false) {
                    @Override
                    protected void onCCSuccess(List<AdDTO> ads) {
                        if (ads != null && !ads.isEmpty()) {
                            List<AdInfo> details = ads.get(0).getDetail();
                            if (details != null && !details.isEmpty()) {
                                view.setAd(details.get(0));
                                return;
                            }
                        }
                        view.skipAd();
                    }

                    @Override
                    protected void onFailed(int code, String message) {
                        view.skipAd();
                    }
                });
    }

    public void reportAdExposure(AdInfo ad) {
        AdManager.getInstance().setRequestTag(this).reportAdTrace(ad, AD_BIZ_LINE,
                AppSettings.getFallbackCityCode(), AD_EVENT_EXPOSURE);
    }
}
