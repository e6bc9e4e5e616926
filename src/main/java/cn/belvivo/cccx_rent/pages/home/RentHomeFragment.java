/*
 * Builds the rent home screen: once the view exists it pushes the root below the title and status
 * bars, binds the banner, loading, guide web view and tab views, then asks the presenter for city
 * configuration. The presenter answers through the HomeView callbacks, which switch the loading
 * view between its LOADING, FINISH, ERROR, NO_NETWORK and CITY states and show or hide the app bar
 * and content. If no current city is cached, a retry is posted three seconds later, and that retry
 * either loads or shows the city error without waiting again. EventBus subscriptions, registered
 * in onCreate and removed in onDestroy, react to city changes, web view loading status and message
 * badge counts.
 */
package cn.belvivo.cccx_rent.pages.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseFragment;
import cn.belvivo.cccx_rent.baidu.LocationManager;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.dto.BaseAggreationDTO;
import cn.belvivo.common.eventbusDTO.CityChangeEvent;
import cn.belvivo.cccx_rent.model.event.HomeWebViewLoadingEvent;
import cn.belvivo.cccx_rent.model.event.NeedOperateEvent;
import cn.belvivo.cccx_rent.pages.home.ad.AdLoader;
import cn.belvivo.cccx_rent.pages.home.card.RentHomeBannerView;
import cn.belvivo.cccx_rent.pages.home.card.RentHomeLoadingView;
import cn.belvivo.cccx_rent.pages.home.card.RentHomeWebView;
import cn.belvivo.cccx_rent.pages.home.tab.RentHomeTabView;
import cn.belvivo.common.utils.DensityUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.TrackParamUtil;
import cn.belvivo.cccx_rent.utils.UserUtils;
import cn.belvivo.common.DTO.AdDTO;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.module.cityselect.CityModel;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/rent/main")
public class RentHomeFragment extends BaseFragment implements HomeContract.HomeView {

    public static final String KEY_BIZ_REFRESH = "key_biz_refresh";
    public static final String KEY_BIZ_ARGUMENTS = "key_biz_arguments";

    private static final String TAG = "RentHomeFragment";
    private RentHomeBannerView bannerView;
    private AppBarLayout appBarLayout;
    private RentHomeLoadingView loadingView;
    private RentHomeWebView webView;
    private View contentView;
    private HomePresenter presenter;
    /**
     * True only after showCityConfig has run; every new load, load error, unopened-city result or
     * city error resets it to false.
     */
    private boolean cityConfigLoaded;
    private RentHomeTabView tabView;
    /**
     * Last city code taken from a CityChangeEvent; it starts null, so the first event with a
     * non-empty code always triggers a load.
     */
    private String currentCityCode;
    /**
     * Main-looper handler used only for the delayed city retry; cancelReload sets it to null and
     * ensureHandler recreates it before the next post.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private UXImageView bubbleImage;
    /**
     * Calls refreshCityData, which, unlike loadCityConfig, never schedules another wait.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            refreshCityData();
        }
    };

    @Override
    protected void initData() {

    }

    @Nullable
    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    /**
     * Requests an ad with an empty slot argument and draws it into the bubble image only when the
     * callback delivers a non-null ad; a null result leaves the bubble as it was.
     */
    private void loadAd() {
        AdLoader.load("", new AdLoader.AdCallback() {
            @Override
            public void onAdLoaded(AdDTO ad) {
                if (ad != null) {
                    AdLoader.show("", ad, bubbleImage);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rent_home;
    }

    /**
     * Registration and the presenter are set up here, before onViewCreated calls loadCityConfig,
     * which does nothing while the presenter is null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new HomePresenter(this);
    }

    @Override
    protected void initViews() {
        // Broadcasts an OPERATE_INDICATOR_AND_TITLE_BAR element event with the flag true each time
        // the views are set up.
        EventBus.getDefault().post(new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true));

        appBarLayout = getView().findViewById(R.id.rent_home_appbar);
        contentView = getView().findViewById(R.id.rent_home_main_content);
        bannerView = getView().findViewById(R.id.rent_home_header_view);
        bubbleImage = getView().findViewById(R.id.rent_home_bubble);
        loadingView = getView().findViewById(R.id.rent_home_loading_view);
        webView = getView().findViewById(R.id.rent_home_guide_view);
        tabView = getView().findViewById(R.id.rent_home_tab_bar);
        // The switcher is prepared before any config arrives, because showCityConfig hands the tab
        // data straight to this view.
        tabView.initFragmentSwitcher(this, R.id.rent_home_fragment_container);
        loadingView.setErrorDesc(getString(R.string.rent_home_load_error_hint));
        // Stays in LOADING until a presenter callback or a web view loading event changes it;
        // retry returns to LOADING and runs the whole city load again.
        loadingView.setStatus(RentHomeLoadingView.Status.LOADING);
        loadingView.setOnRetryListener(new RentHomeLoadingView.RetryListener() {
            @Override
            public void onRetry() {
                loadingView.setStatus(RentHomeLoadingView.Status.LOADING);
                loadCityConfig();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
        // Sends a tracking event on every start, with parameters built from the cached location
        // and the current user info.
        StatTracker.track("", null, TrackParamUtil.buildParams(LocationCache.getLocation(), UserUtils.getUserInfo()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 顶部留出标题栏和状态栏的高度
        FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The cast requires the parent to be a FrameLayout. For example, at 3x density 76 dp is
        // 228 px, and with a 72 px status bar the margin becomes 300 px.
        rootLayoutParams.topMargin = DensityUtil.dp2px(76f) + StatusBarUtils.getStatusBarHeight(getContext());
        view.setLayoutParams(rootLayoutParams);
        // initViews must run first, since setupTabMask reads appBarLayout and bannerView, and the
        // load callbacks write to the bound views.
        initViews();
        setupTabMask();
        loadCityConfig();
    }

    private void setupTabMask() {
        final View tabMask = getView().findViewById(R.id.rent_home_tab_mask);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appbar, int verticalOffset) {
                // Example: banner height 600 px and 20 dp = 60 px; at offset 0 the sum is 540, so
                // the mask is transparent; at offset -540 the sum is 0, so the mask turns white
                // once the banner has scrolled to within 20 dp of its bottom.
                if (bannerView.getMeasuredHeight() - DensityUtil.dp2px(20f) + verticalOffset > 0) {
                    tabMask.setBackgroundColor(0);
                } else {
                    tabMask.setBackgroundColor(Color.WHITE);
                }
            }
        });
    }

    private void loadCityConfig() {
        if (presenter != null) {
            cityConfigLoaded = false;
            LogUtil.i(TAG, "initCityConfig getCurrentCityInfo " + LocationCache.getCurrentCityInfo());
            // With a cached city, config is requested with an empty argument and the ad loaded at
            // once; otherwise the location gets 3000 ms to arrive before refreshCityData checks
            // again.
            if (LocationCache.getCurrentCityInfo() != null) {
                presenter.loadConfig("");
                loadAd();
            } else {
                ensureHandler();
                handler.postDelayed(reloadRunnable, 3000L);
            }
        }
    }

    private void refreshCityData() {
        // Second check after the delay: a city that is still missing ends in the CITY error state
        // rather than another wait.
        if (LocationCache.getCurrentCityInfo() != null) {
            presenter.loadConfig("");
            loadAd();
        } else {
            showCityError();
        }
    }

    /**
     * Hides both the app bar and the content so only the loading view with its CITY status
     * remains.
     */
    private void showCityError() {
        cityConfigLoaded = false;
        loadingView.setStatus(RentHomeLoadingView.Status.CITY);
        contentView.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
    }

    private void ensureHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Drops any pending retry and releases the handler; if the handler is already null nothing
     * happens, and the next loadCityConfig recreates it.
     */
    private void cancelReload() {
        if (handler != null && reloadRunnable != null) {
            handler.removeCallbacks(reloadRunnable);
            handler = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelReload();
        EventBus.getDefault().unregister(this);
        // The presenter is always set by onCreate, so this call relies on onCreate having run.
        presenter.onDestroy();
        // Stops the location updates that handleLocationEnabled starts.
        LocationManager.stop();
    }

    /**
     * The banner auto-scrolls only while this fragment is visible; onSupportInvisible stops it
     * again.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (bannerView != null) {
            bannerView.startAutoScroll();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeWebViewLoadingEvent(HomeWebViewLoadingEvent eventBusLoginSuccess) {
        // The loading view takes the status carried by the event unchanged.
        loadingView.setStatus(eventBusLoginSuccess.getStatus());
    }

    @Override
    public void showAd(AdDTO adDTO) {
        bannerView.setData(adDTO);
    }

    @Override
    public void clearBanner(String url) {
        bannerView.showPlaceholder();
    }

    /**
     * The only success path: it sets the loaded flag, hides the guide, finishes loading and shows
     * the app bar and content before filling the tabs.
     */
    @Override
    public void showCityConfig(List<BaseAggreationDTO.BizConfigsBean> bizConfigsBeans) {
        LogUtil.i(TAG, "onCityConfigSuccess");
        cityConfigLoaded = true;
        webView.hideGuide();
        loadingView.setStatus(RentHomeLoadingView.Status.FINISH);
        appBarLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        tabView.setData(bizConfigsBeans);
    }

    @Override
    public void handleLocationEnabled(boolean isEnable) {
        if (isEnable) {
            LocationManager.start(getContext());
        }
    }

    /**
     * A non-null unopened-position result shows the guide web view; null falls back to ERROR. App
     * bar and content visibility are left as they were.
     */
    @Override
    public void showUnopenPosition(BaseAggreationDTO.UnopenPositionBean unopenPositionBean) {
        cityConfigLoaded = false;
        if (unopenPositionBean != null) {
            webView.showGuide(this);
        } else {
            loadingView.setStatus(RentHomeLoadingView.Status.ERROR);
        }
    }

    @Override
    public void showLoadError(int errorCode) {
        cityConfigLoaded = false;
        // Error code -1002 selects the NO_NETWORK status, and any other code selects ERROR; both
        // hide the app bar and content.
        if (-1002 == errorCode) {
            loadingView.setStatus(RentHomeLoadingView.Status.NO_NETWORK);
        } else {
            loadingView.setStatus(RentHomeLoadingView.Status.ERROR);
        }
        contentView.setVisibility(View.GONE);
        appBarLayout.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChange(CityChangeEvent cityChangeEvent) {
        // Events arriving after the activity is gone or destroyed are ignored.
        if (getActivity() == null || getActivity().isDestroyed()) return;
        // Any city event that gets past the activity check cancels a pending retry, even when its
        // code turns out empty or unchanged.
        cancelReload();

        CityModel cityModel = cityChangeEvent.getCityModel();
        if (cityModel == null || TextUtils.isEmpty(cityModel.getCityCode())) return;

        LogUtil.d(TAG, "onCityChange cityModel " + cityModel.getCityCode() + " currentCityCode " + currentCityCode);
        // Reloads only on a real change: receiving code "A" twice loads once, and the second event
        // only cancels the retry.
        if (!cityModel.getCityCode().equals(currentCityCode)) {
            currentCityCode = cityModel.getCityCode();
            loadCityConfig();
        }
    }

    /**
     * 消息角标改变通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewUserCenterMessage(NeedOperateEvent userCenterTipsEvent) {
        // Passes the badge count bean from the event to the tab view.
        tabView.updateOperateDot(userCenterTipsEvent.getNumBean());
    }
}
