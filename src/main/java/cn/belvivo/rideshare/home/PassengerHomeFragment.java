/*
 * Passenger home page: it checks whether the selected city is open, then shows either the booking
 * content, a city-not-open picture or a failure view, and it fills the ad banner, menu banner,
 * coupons and role-activity images. onCreateView inflates rootView and registers with EventBus.
 * onViewCreated then looks up the views and child fragments and creates the presenter, which must
 * exist before loadCityData runs. The presenter answers through onCityCheckResult, which sets
 * cityReady; the pending-trip callback reads that flag. onResume, retry, login and page-select
 * events all rerun refreshAll, and onDestroyView unregisters from EventBus.
 */
package cn.belvivo.rideshare.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.cccx.wrapper.base.net.BaseBizSubscriber;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.ad.view.AdLoadResult;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.travel.widget.home.adbanner.AdBannerView;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.api.dto.RoleActivityInfoDTO;
import cn.belvivo.rideshare.base.RSBaseFragment;
import cn.belvivo.rideshare.base.ConfigFlags;
import cn.belvivo.rideshare.entity.event.CityHolder;
import cn.belvivo.rideshare.entity.event.IndexHolder;
import cn.belvivo.rideshare.home.addressmodule.RouteSiteFragment;
import cn.belvivo.rideshare.home.f.CityOpenView;
import cn.belvivo.rideshare.home.f.PassengerCityCheckPresenter;
import cn.belvivo.rideshare.home.pendtravel.BasePendTravelFragment;
import cn.belvivo.rideshare.api.RideshareApi2;
import cn.belvivo.rideshare.service.AddressLocator;
import cn.belvivo.rideshare.service.RideShareSettings;
import cn.belvivo.rideshare.trip.dialog.CouponDialog;
import cn.belvivo.rideshare.trip.entity.Coupon;
import cn.belvivo.rideshare.utils.MapBuilder;
import cn.belvivo.rideshare.widget.PowerEmptyView;
import cn.belvivo.rideshare.widget.RSAdBannerView;
import cn.belvivo.rideshare.widget.RSMenuBannerView;
import cn.belvivo.rideshare.widget.RSScrollView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/*
 * 乘客首页
 */
public class PassengerHomeFragment extends RSBaseFragment implements CityOpenView {

    /** 输入地址的布局 */
    private RouteSiteFragment addressFragment;
    /** 待出行列表 */
    private BasePendTravelFragment pendFragment;

    /** 当前城市开通状态 */
    public boolean cityReady;

    /**
     * Parent home page. It supplies the scroll-alpha target, the shown-fragment state used by
     * onCityCheckResult and the fallback for the safety centre when no MainFragment is bound.
     */
    private HomeFragment2 homeParent;

    /**
     * 广告动态图片列表
     */
    private RSAdBannerView adBannerView;

    /** 空状态/失败提示 */
    private PowerEmptyView emptyView;
    /** 城市开通检查 */
    private PassengerCityCheckPresenter presenter;
    /** 城市未开通图片 */
    private UXImageView cityNotOpenImage;
    /** 首页的根view */
    private View rootView;

    /** 动态背景图 */
    private UXImageView backgroundImage;

    /** 前景图 */
    private UXImageView foregroundImage;

    private LinearLayout menuBannerContainer;
    private RSMenuBannerView menuBannerView;


    public HomeFragment2 getHomeParent() {
        return homeParent;
    }

    /** The home (MainFragment) that shows this page, as the driver page keeps it (setMainFragment). */
    private MainFragment mainFragment;

    /**
     * Once bound, this takes precedence over homeParent in setSafeCenterVisible.
     */
    public void bindMainFragment(MainFragment mainFragment) {
        this.mainFragment = mainFragment;
    }

    /** The safety centre of the home that shows this page: MainFragment's once bound, else HomeFragment2's. */
    private void setSafeCenterVisible(boolean visible) {
        if (mainFragment != null) {
            mainFragment.setSafeCenterVisible(visible);
        } else {
            homeParent.setSafeCenterVisible(visible);
        }
    }

    public void setHomeParent(HomeFragment2 homeParent) {
        this.homeParent = homeParent;
    }

    private RSScrollView scrollView;

    private void initAdBanner() {
        // The ad banner listeners below use bgView, so onViewCreated looks bgView up before it
        // calls this method.
        adBannerView = (RSAdBannerView) rootView.findViewById(R.id.adBannerView);
        adBannerView.setContainerBackgroundColor(getResources().getColor(R.color.rs_color_f7f7fa));
        adBannerView.setContainerTopViewBackgroundColor(getResources().getColor(R.color.rs_color_f7f7fa));
        adBannerView.setOnAdExposureListener(new AdBannerView.AdBannerExposureListener() {

            @Override
            public void onAdExposure(AdInfo adInfo, int index) {
            }
        });

        adBannerView.setOnAdClickListener(new AdBannerView.AdBannerClickListener() {
            @Override
            public boolean onAdClick(AdInfo adInfo, int index) {
                // Click tracking sends the index exactly as the banner passes it, unlike the
                // exposure loop below, which counts from 1.
                if (adInfo != null) {
                    Map<String, String> param = new HashMap<String, String>();
                    param.put("param1", index + "");
                    param.put("param2", "1");
                    param.put("city", adInfo.getCityCode());
                    param.put("advertisement", adInfo.getPositionId() + "");
                    param.put("campaignsId", adInfo.getCampaignsId() + "");
                    param.put("positionCode", adInfo.getPosition() + "");
                    TrackUtil2.trackClickWithParams("S008145", null, param);
                }
                return false;
            }
        });
        adBannerView.setAdQueryListener(new AdBannerView.AdBannerQueryListener() {
            @Override
            public void onAdResult(AdLoadResult adLoadResult) {
                // An empty or missing result hides the banner background; any ads at all show it
                // and report one exposure per ad.
                if (adLoadResult == null || adLoadResult.getAds() == null || adLoadResult.getAds().size() <= 0) {
                    bgView.setVisibility(View.GONE);
                } else {
                    bgView.setVisibility(View.VISIBLE);
                    List<AdInfo> adInfos = adLoadResult.getAds();

                    if ((adInfos != null) && (adInfos.size() > 0)) {
                        int i = 0;
                        for (AdInfo adInfo : adInfos) {
                            // The counter goes up before the null check, so a null entry still
                            // uses a position. For ads [a, null, b], a is reported as "1" and b as
                            // "3".
                            i++;
                            if (adInfo != null) {
                                Map<String, String> param = new HashMap<String, String>();
                                param.put("param1", i + "");
                                param.put("param2", "1");
                                param.put("city", adInfo.getCityCode());
                                param.put("advertisement", adInfo.getPositionId() + "");
                                param.put("campaignsId", adInfo.getCampaignsId() + "");
                                param.put("positionCode", adInfo.getPosition() + "");
                                TrackUtil2.trackShowWithParams("S008127", null, param);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Without a presenter (before onViewCreated) this does nothing. Without a selected city it
     * shows the failure view at once and skips the network check.
     */
    private void loadCityData() {
        if (presenter == null) {
            return;
        }

        CityModel city = AppSettings.getSelectedCity();
        if (city == null) {
            showCityFailed();
            return;
        }

        String cityCode = city.getCityCode();

        presenter.checkCityOpen(cityCode);
    }

    private void initMenuBanner() {
        scrollView = (RSScrollView) rootView.findViewById(R.id.rs_passenger_home_sv);
        // The scroll listener is built with getHomeParent(), so setHomeParent should be called
        // before the view is created for the alpha effect to have a target.
        scrollView.setOnScrollListener(new RSScrollView.AlphaScrollListener(getHomeParent(), false));
        menuBannerContainer = (LinearLayout) rootView.findViewById(R.id.rs_passenger_home_menu_bannerview_contaier);
        menuBannerView = (RSMenuBannerView) rootView.findViewById(R.id.rs_passenger_home_menu_bannerview);
        menuBannerView.setOnAdClickListener(new RSMenuBannerView.AdClickListener() {
            @Override
            public boolean onAdClick(AdInfo adInfo, int index) {
                TrackUtil2.trackClickWithParams("S008121", null, MapBuilder.buildAdParams(adInfo, index));
                return false;
            }
        });
        menuBannerView.setAdQueryListener(new AdBannerView.AdBannerQueryListener() {
            @Override
            public void onAdResult(AdLoadResult adLoadResult) {
                // Any non-null result shows the container, whatever its ad count; only a null
                // result hides it. The show event is tracked each time a result arrives.
                if (adLoadResult != null) {
                    TrackUtil2.trackShow("S008120", null);
                    menuBannerContainer.setVisibility(View.VISIBLE);
                } else {
                    menuBannerContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    private void loadCoupons() {
        // Coupons are only fetched for a logged-in user, since the request needs the user id.
        boolean login = UserPrefs.isLogin();
        if (!login) {
            return;
        }

        if (RideShareSettings.isCouponDisabled()) return;

        RideshareApi2.getCouponList(UserPrefs.getUser().getId(), AppSettings.getSelectedCityCode(), "1")
                .bind(this)
                .subscribe(new BaseBizSubscriber<List<Coupon>>() {
                    @Override
                    protected void onCCSuccess(List<Coupon> coupons) {
                        if (CollectionUtils.isEmpty(coupons)) {
                            return;
                        }

                        // The disabled flag is checked again when the response arrives, so a
                        // change made while the request was pending still stops the dialog. An
                        // empty or null list shows nothing.
                        if (RideShareSettings.isCouponDisabled()) return;
                        CouponDialog dialog = new CouponDialog(getContext());
                        dialog.setCoupons(coupons);
                        dialog.show();
                    }
                });
    }

    private void refreshAdBanner() {
        CityModel city = AppSettings.getSelectedCity();
        // Ads are only requested when a city is selected. The background visibility depends only
        // on whether the banner view exists, and the query listener in initAdBanner may hide it
        // again once the result comes in.
        if (city != null && adBannerView != null) {
            adBannerView.loadAds(city.getCityCode(), "110", 1);
        }

        if (adBannerView != null) {
            adBannerView.showChildViews();
            bgView.setVisibility(View.VISIBLE);
        } else {
            bgView.setVisibility(View.GONE);
        }
    }

    private void refreshMenuBanner() {
        String cityCode = AppSettings.getSelectedCityCode();
        // The city code is passed as stored, with no null check here, unlike refreshAdBanner.
        menuBannerView.loadAds(cityCode, "149", 1);
    }

    /**
     * The shared refresh path for onResume, retry, login and page-select. It reloads the pending
     * trips, both banners and the role activity, but not the city check or coupons.
     */
    private void refreshAll() {
        refreshPendTravel();
        refreshAdBanner();
        refreshMenuBanner();
        loadRoleActivity();
    }

    private void refreshPendTravel() {
        if (pendFragment != null) {
            pendFragment.refresh();
        }
    }


    private void reloadAddress() {
        if (addressFragment != null) {
            addressFragment.refreshModules();
        }
    }

    /**
     * Despite its name, this only refreshes the usual-route module. onEventBusTokenExpire calls it
     * just before the full module reload.
     */
    private void clearAddress() {
        if (addressFragment != null) {
            addressFragment.refreshUsualRouteModule();
        }
    }

    private View bgView;
    private final String logTag = "PassengerHF";

    @Override
    public void startLoading() {
        // The empty view doubles as the loading indicator while the presenter checks the city.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.showLoading();
        }
    }

    public void showCityFailed() {
        // Hides the whole booking content and shows the failure view with a positioning-failure
        // image. It is used when no city is selected.
        rootView.findViewById(R.id.rs_passenger_home_content).setVisibility(View.GONE);
        TrackUtil2.trackShow("S020014", null);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setAsFailed(getString(R.string.rs_home_city_get_failed), R.drawable.rs_img_default_positioning_failure);
    }

    /**
     * 加载乘客角色的活动信息
     */
    private void loadRoleActivity() {
        // A guest user or a missing city is sent as an empty string, so the request is still made.
        // For a logged-out user in an unselected city, both userId and cityCode are "".
        boolean login = UserPrefs.isLogin();
        String userId = login ? UserPrefs.getUser().getId() : "";
        CityModel city = AppSettings.getSelectedCity();
        String cityCode = city != null ? city.getCityCode() : "";

        RideshareApi2.getRoleActivityInfo(userId, 1, cityCode)
                .bind(this).subscribe(new BaseBizSubscriber<RoleActivityInfoDTO>() {
            @Override
            protected void onCCSuccess(RoleActivityInfoDTO roleActivityInfo) {
                // A null body clears the activity info in the address module but leaves the
                // current background images as they are.
                if (roleActivityInfo == null) {
                    if (addressFragment != null) {
                        addressFragment.applyRoleActivityInfo(null);
                    }
                    return;
                }
                addressFragment.applyRoleActivityInfo(roleActivityInfo);
                showBackgroundImages(roleActivityInfo.getBgImage(), roleActivityInfo.getVisionImage());
            }

            @Override
            protected void onFailed(int code, String msg) {
                // Failure also clears the address module's activity info so it does not keep
                // showing stale activity data.
                super.onFailed(code, msg);
                addressFragment.applyRoleActivityInfo(null);
            }
        });
    }

    /**
     * 显示角色活动的动态图以及广告图片
     *
     * @param dynamicUrl 动态图片
     * @param advertUrl  广告图片
     */
    private void showBackgroundImages(String dynamicUrl, String advertUrl) {
        // Each image is handled on its own: an empty URL hides its view, and a non-empty one loads
        // it (animated images autoplay).
        if (!TextUtils.isEmpty(dynamicUrl)) {
            backgroundImage.setVisibility(View.VISIBLE);
            ImageLoader.from(backgroundImage)
                    .url(dynamicUrl)
                    .scaleType(ImageView.ScaleType.FIT_START)
                    .autoPlay(true)
                    .show();
        } else {
            backgroundImage.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(advertUrl)) {
            foregroundImage.setVisibility(View.VISIBLE);
            ImageLoader.from(foregroundImage)
                    .url(advertUrl)
                    .scaleType(ImageView.ScaleType.CENTER_CROP)
                    .autoPlay(true)
                    .show();
        } else {
            foregroundImage.setVisibility(View.GONE);
        }

        // Both URLs are stored even when empty. onViewCreated reads them back to show the last
        // images immediately, before loadRoleActivity returns.
        RideShareSettings.setBackgroundImageUrl(dynamicUrl);
        RideShareSettings.setForegroundImageUrl(advertUrl);
    }

    /** show city is ready. */
    @SuppressLint("NewThread")
    @Override
    public void onCityCheckResult(boolean openStatus, boolean pullOpen, final String cityCode, String bgStr) {
        // Only the case where both flags are true counts as ready. The pending-trip callback
        // relies on this flag before it shows the safety centre.
        cityReady = openStatus && pullOpen;

        Fragment currentFragment = null;
        if (homeParent != null) {
            currentFragment = homeParent.currentFragment;
        }

        // 开通城市
        if (homeParent != null && openStatus && !pullOpen && !homeParent.isFragmentShown) {
            homeParent.switchFragment(false);
        }

        // Three outcomes: both flags true shows the content; open only shows the city-not-open
        // picture loaded from bgStr; not open shows the generic failure view. For example,
        // openStatus=true and pullOpen=false hides the content and the empty view, then loads
        // bgStr into the picture.
        if (openStatus && pullOpen) {
            emptyView.setVisibility(View.GONE);
            ((ViewGroup) (cityNotOpenImage.getParent())).setVisibility(View.GONE);
            rootView.findViewById(R.id.rs_passenger_home_content).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.rs_passenger_home_content).setVisibility(View.GONE);
            if (openStatus) {
                emptyView.setVisibility(View.GONE);
                ((ViewGroup) (cityNotOpenImage.getParent())).setVisibility(View.VISIBLE);

                ImageLoader.loadUrl(getActivity(), bgStr, new ImageLoader.LoadCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        ViewGroup.LayoutParams lp = cityNotOpenImage.getLayoutParams();
                        // The picture is sized to the screen width, with its height scaled to keep
                        // the bitmap's aspect ratio. Multiplying before dividing keeps integer
                        // precision: width 1080 and a 750x1334 bitmap give 1080*1334/750 = 1920
                        // (truncated from 1920.96).
                        lp.width = DeviceUtil.getWidth(); //使图片充满屏幕宽
                        lp.height = DeviceUtil.getWidth() * bitmap.getHeight() / bitmap.getWidth(); //保持宽高比
                        cityNotOpenImage.setLayoutParams(lp);
                        cityNotOpenImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onSuccessWithEmptyBitmap() {
                    }

                    @Override
                    public void onFailure(String e) {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
            } else {
                // This branch shows the failure view without the custom message and image that
                // showCityFailed uses.
                TrackUtil2.trackShow("S020014", null);
                emptyView.setVisibility(View.VISIBLE);
                ((ViewGroup) (cityNotOpenImage.getParent())).setVisibility(View.GONE);
                emptyView.setAsFailed();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Page exposure is tracked once per view creation, with "2" or "1" depending on
        // ConfigFlags.flagSecond.
        Map<String, String> param = MapBuilder.buildParamMap(ConfigFlags.flagSecond ? "2" : "1");
        TrackUtil2.trackShowWithParams("S008052", null, param);

        // Both child fragments come from the inflated layout, so either may be null; later calls
        // on them are guarded.
        addressFragment = (RouteSiteFragment) getChildFragmentManager().findFragmentById(R.id.fragment_select_address);
        pendFragment = (BasePendTravelFragment) getChildFragmentManager().findFragmentById(R.id.fragment_pend_list);
        emptyView = view.findViewById(R.id.rs_passenger_home_empty);
        cityNotOpenImage = view.findViewById(R.id.rs_img_city_not_open);
        bgView = view.findViewById(R.id.rs_bg_view);
        backgroundImage = view.findViewById(R.id.rs_passenger_home_iv_background);
        foregroundImage = view.findViewById(R.id.rs_passenger_home_iv_foreground);
        // Shows the images cached by the last showBackgroundImages call so the page is not blank
        // while the role-activity request runs.
        showBackgroundImages(RideShareSettings.getBackgroundImageUrl(),RideShareSettings.getForegroundImageUrl());

        emptyView.setRetryListener(new PowerEmptyView.RetryListener() {
            @Override
            public void onRetry() {
                // Retry reruns the city check and the shared refresh, but not coupons.
                loadCityData();
                refreshAll();
            }
        });

        // Posted so that it runs after layout, when the parent's root view has a measured height.
        // The empty view is then stretched to that height. If the parent or its view is gone, the
        // size is left alone.
        emptyView.post(new Runnable() {
            @Override
            public void run() {

                if (getHomeParent() == null || getHomeParent().getView() == null) {

                    return;
                }

                emptyView.getLayoutParams().height = getHomeParent().getView().findViewById(R.id.main_fragment_root_view).getHeight();
                emptyView.setLayoutParams(emptyView.getLayoutParams());
            }
        });
        if (pendFragment != null) {
            pendFragment.setCallback(new BasePendTravelFragment.PendTravelCallback() {
                @Override
                public void onInProgress() {
                    // The safety centre is shown for a trip in progress only when the last city
                    // check found the city ready.
                    if (cityReady) {
                        cityReady = true;
                        setSafeCenterVisible(true);
                    }
                }

                @Override
                public void onNotInProgress() {
                    // With no trip in progress only the safety centre is hidden; cityReady keeps
                    // the result of the last city check.
                    setSafeCenterVisible(false);
                }
            });
        }

        // The presenter must be created before loadCityData; loadCityData returns without doing
        // anything while presenter is null.
        presenter = new PassengerCityCheckPresenter(getContext(), this);

        initAdBanner();
        initMenuBanner();
        loadCityData();

        // A location request and the coupon and role-activity loads start once per view creation.
        // The role activity is loaded again later by refreshAll on each resume.
        AddressLocator.getInstance().requestLocation();
        loadCoupons();
        loadRoleActivity();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rs_fragment_passenger_home, container, false);
        // Registering here and unregistering in onDestroyView ties the EventBus subscription to
        // the view's lifetime, so the handlers below can use the views.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (adBannerView != null) {
            // Banner children are destroyed with the view. The background is reset to visible for
            // the next view.
            adBannerView.destroyChildViews();
            bgView.setVisibility(View.VISIBLE);
        }

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent event) {
        // A detached or hidden page ignores the token-expiry event.
        if (isDetached() || !isVisible()) {
            return;
        }

        refreshPendTravel();
        clearAddress();
        // Address modules are refreshed after the usual-route module has been refreshed by
        // clearAddress.
        reloadAddress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Ignored when detached or not visible.
        if (isDetached() || !isVisible()) {
            return;
        }

        refreshAll();
        reloadAddress();
        // refreshAll already reloads the ad banner, so this loads it a second time.
        refreshAdBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainCityChange(CityHolder cityHolder) {
        // A city change only reruns the open check; a null city in the event is ignored. This
        // handler has no visibility check, unlike the login and token handlers.
        CityModel cityModel = cityHolder.getCity();
        if (cityModel != null) {
            presenter.checkCityOpen(cityModel.getCityCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageSelectRefresh(IndexHolder indexHolder) {
        if (EnvHelper.isDebugMode()) {
            Logger2.log(logTag, "onPageSelectRefresh page:" + indexHolder.getIndex());
        }

        // Only index 0 refreshes this page; other indexes are just logged in debug builds.
        if (indexHolder.getIndex() == 0) {
            refreshAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adBannerView != null) {
            // Banner children and the background are hidden while paused. onResume's refreshAll
            // shows them again through refreshAdBanner.
            adBannerView.hideChildViews();

            bgView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, including the first one right after onViewCreated, so the
        // banners and role activity load twice at startup.
        refreshAll();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the address child fragment, which is where the address pickers
        // are started.
        if (addressFragment != null) {
            addressFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
