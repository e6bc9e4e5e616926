/*
 * Hosts the home screen: a drawer layout whose content area gets one of two wrapper layouts (a map
 * layout with a collapsible top area, or a plain one), plus child fragments for the map, side
 * menu, main panel and VIP module. onAttach reads the layout choice from the arguments.
 * onViewCreated then builds the wrapper, attaches the children, sets up the drawer and starts the
 * remote configs, in that order. The fragment listens on EventBus from onCreate to onDestroy for
 * drawer, city-page, top-fold and weather events. Weather results update the top cover and the
 * main panel's night mode.
 */
package cn.belvivo.platform.module.home;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import belvivo.cccx.wrapper.base.lifecycle.BaseLifeCyclePresenter;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.config2.ConfigCallback;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.router.Router;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.weather.WeatherManager;
import belvivo.sdk.weather.WeatherResult;
import belvivo.sdk.weather.WeatherView;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.backpress.CityPickerFragment;
import cn.belvivo.common.event2.CloseDrawerEvent;
import cn.belvivo.common.event2.DrawerClosedEvent;
import cn.belvivo.common.event2.DrawerOpenedEvent;
import cn.belvivo.common.event2.FinishHomePageEvent;
import cn.belvivo.common.event2.NightTopFoldEvent;
import cn.belvivo.common.event2.WeatherHolder;
import cn.belvivo.common.map.MapFragmentSetter;
import cn.belvivo.common.module.cityselect.CityFragment;
import cn.belvivo.common.module.home.HomeLayoutManager;
import cn.belvivo.common.module.sos.eventbus.RefreshInterfaceDTO;
import cn.belvivo.common.utils.StartupTracker;
import cn.belvivo.common.utils.FoldScreenUtil;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.TopWeatherCoverView;
import cn.belvivo.platform.R;
import cn.belvivo.platform.eventDTO.BooleanEvent;
import cn.belvivo.platform.eventDTO.MarkerEvent;
import cn.belvivo.platform.eventDTO.MutableBooleanEvent;
import cn.belvivo.platform.eventDTO.StringEvent;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment2 extends BaseFragment {
    private WeatherView weatherView;
    private TopWeatherCoverView topWeatherCoverView;
    private FrameLayout mapContainer;
    private View expandBorderView;
    private View topMaskView;
    /**
     * Set once the top area has collapsed, by foldTopView or animateFoldTop. Nothing here clears
     * it, so once set, later night-fold events are ignored.
     */
    private boolean topFolded = false;
    /**
     * Chosen in onAttach from the arguments; true selects the map wrapper with the collapsible
     * top, false the plain wrapper.
     */
    private boolean newLayout = false;
    /**
     * Read once from remote config; decides between the city picker and the plain city page in
     * onEventBusOpenCityPage.
     */
    private boolean switchCityEnabled = false;
    /**
     * Last ad-code event passed to refreshWeather, kept so a refresh event can repeat the request
     * for the same area.
     */
    private StringEvent lastAdEvent;

    private DrawerLayout drawerLayout;
    private View menuContainer;
    private View rootView;

    private void loadSwitchCityConfig() {
        try {
            // Any failure while reading the flag, such as a missing config entry, leaves city
            // switching off.
            switchCityEnabled = ConfigManager.getConfig("switch_city_config").getBooleanValue("isOpen");
        } catch (Exception e) {
            switchCityEnabled = false;
        }
    }

    private void setupGrayConfig() {
        // The callback greys the home views only when isOpen is the string "1". Any other value,
        // including a missing one, just logs.
        ConfigManager.observe("cccx_home_gray", new ConfigCallback() {
            @Override
            public void onConfigResult(@NonNull JSONObject jsonObject) {
                if (TextUtils.equals("1", jsonObject.getString("isOpen"))) {
                    try {
                        Logger3.i("HomeFragment", "开关配置信息:" + jsonObject.toJSONString());
                        // These ids span both the base layout and the wrapper added by
                        // addMapOrNormalLayout, so this must run after that wrapper is in place.
                        final View[] homeViews = new View[]{
                                rootView.findViewById(R.id.fl_platformView),
                                rootView.findViewById(R.id.fl_moduleView),
                                rootView.findViewById(R.id.fl_menu),
                                rootView.findViewById(R.id.top_weather_view),
                                rootView.findViewById(R.id.home_weather_view),
                        };
                        Window window = _mActivity.getWindow();
                        View decorView = window.getDecorView();
                        // The tint is posted on the window's decor view with a 10 ms delay, so it
                        // runs on that view's main-thread queue.
                        decorView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Paint grayPaint = new Paint();
                                ColorMatrix cm = new ColorMatrix();
                                // A saturation of 0 maps every colour to grey. Each view is then
                                // drawn through a hardware layer using this filtered paint.
                                cm.setSaturation(0);
                                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                                grayPaint.setColorFilter(f);
                                for (View view : homeViews) {
                                    view.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
                                }
                            }
                        }, 10);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    Logger3.i("HomeFragment", "首页置灰开关未配置或未开启");
                }
            }
        });
    }

    /**
     * Returns true only when it actually started closing the drawer, which lets back-press
     * handling consume the event.
     */
    private boolean closeDrawerIfOpen() {
        if (drawerLayout.isDrawerOpen(menuContainer)) {
            drawerLayout.closeDrawer(menuContainer);
            return true;
        }
        return false;
    }

    /**
     * Collapses the top area at once, without animation: it hides the mask and pulls the expand
     * border's top margin to 0. The tracking event fires only while the layout manager reports the
     * expanded state.
     */
    private void foldTopView() {
        if (HomeLayoutManager.isExpanded()){
            TrackUtil2.report("F6066899");
        }
        topFolded = true;
        if (topMaskView != null) {
            topMaskView.setVisibility(View.GONE);
        }
        if (expandBorderView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) expandBorderView.getLayoutParams();
            lp.topMargin = 0;
            expandBorderView.setLayoutParams(lp);
        }
    }

    /**
     * Animated form of foldTopView used for the night-fold event: the border's top margin slides
     * from 60 dp to 0 over 350 ms, slowing toward the end. It reports tracking unconditionally and
     * relies on its caller having checked that the views exist.
     */
    private void animateFoldTop() {
        TrackUtil2.report("F6066899");
        this.topFolded = true;
        topMaskView.setVisibility(View.GONE);
        final ValueAnimator topAnimator = ValueAnimator.ofInt(DensityUtil.dpToPx(60.0f), 0);
        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) expandBorderView.getLayoutParams();
                // Each frame writes the current animated value back as the margin. The
                // setLayoutParams call is what triggers the new layout pass.
                lp.topMargin = (int) animation.getAnimatedValue();
                expandBorderView.setLayoutParams(lp);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(topAnimator);
        animatorSet.setDuration(350);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    private void initConfigs() {
        setupGrayConfig();
        loadSwitchCityConfig();
    }

    private void initChildFragments(View view) {
        // Each child is looked up by tag first, so children restored after a recreation are reused
        // instead of being added twice.
        CaocaoMapFragment mapFragment = (CaocaoMapFragment) getChildFragmentManager().findFragmentByTag("MapFragment");
        if (mapFragment == null) {
            mapFragment = CCMap.getInstance().createMapFragment();
            // In the new layout, the map container is revealed 300 ms after the map fragment is
            // added.
            if (newLayout) {
                if (mapContainer == null) {
                    mapContainer = (FrameLayout) view.findViewById(R.id.fl_mapView);
                }
                // commitAllowingStateLoss lets these additions proceed even after state has been
                // saved; in that case they are not part of the saved state.
                getChildFragmentManager().beginTransaction().add(mapContainer.getId(), mapFragment, "MapFragment").commitAllowingStateLoss();
                mapContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mapContainer.setVisibility(View.VISIBLE);
                    }
                }, 300);
            } else {
                getChildFragmentManager().beginTransaction().add(R.id.fl_mapView, mapFragment, "MapFragment").commitAllowingStateLoss();
            }
        }
        ((MapFragmentSetter) getActivity()).setMapFragment(mapFragment);
        ((MapFragmentSetter) getActivity()).setPageFlag(1);

        Fragment currentMenuFragment = getChildFragmentManager().findFragmentByTag("MenuFragment");
        if (currentMenuFragment == null) {
            Fragment fragment = (Fragment) Router.buildPostcard("/menu/main").navigation();
            getChildFragmentManager().beginTransaction().add(R.id.fl_menu, fragment, "MenuFragment").commitAllowingStateLoss();
        }

        if (getChildFragmentManager().findFragmentByTag("HomeSecondFragment") == null) {
            HomeSecondFragment homeSecondFragment = new HomeSecondFragment();
            getChildFragmentManager().beginTransaction().add(R.id.fl_platformView, homeSecondFragment, "HomeSecondFragment").commitAllowingStateLoss();
        }
        StartupTracker.reportStartup();
        if (getChildFragmentManager().findFragmentByTag("VipFragment") == null) {
            Fragment vipFragment = (Fragment) Router.dispatch("/vip/main");
            getChildFragmentManager().beginTransaction().add(R.id.fl_moduleView, vipFragment, "VipFragment").commitAllowingStateLoss();
        }
    }

    /**
     * Inserts the chosen wrapper at index 0 of the content frame, so it sits beneath any children
     * the base layout already has there. Before that, it reports which layout state is shown.
     */
    private void addMapOrNormalLayout(View rootView) {
        FrameLayout contentLayout = (FrameLayout) rootView.findViewById(R.id.fl_content);
        View realRootView;
        if (newLayout) {
            // Expanded layouts report one fixed event; otherwise the layout info string is sent as
            // param1 of another.
            if (HomeLayoutManager.isExpanded()) {
                TrackUtil2.report("F6066900");
            } else {
                HashMap<String,String> map =new HashMap<>();
                map.put("param1",HomeLayoutManager.getLayoutInfo());
                TrackUtil2.reportWithParams("F2503057148",null,map);
            }
            realRootView = createMapLayout();
        } else {
            realRootView = createNormalLayout();
        }
        contentLayout.addView(realRootView, 0);
    }

    private void setupDrawer() {
        // The drawer starts locked closed, so edge swipes cannot open it and only
        // openDrawerIfClosed does. Once open, it is unlocked so the user can swipe it shut; on
        // close it is locked again. Each transition is posted on EventBus.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                EventBus.getDefault().post(new DrawerOpenedEvent());
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                EventBus.getDefault().post(new DrawerClosedEvent());
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        ViewGroup.LayoutParams params = menuContainer.getLayoutParams();
        // The menu takes 78% of the fold-aware width, e.g. 1080 px gives (int) 842.4 = 842 px.
        params.width = (int) (FoldScreenUtil.getFoldAwareWidth(_mActivity) * 0.78f);
        menuContainer.setLayoutParams(params);
    }

    private View createMapLayout() {
        // Inflated without a parent; addMapOrNormalLayout attaches it afterwards. The fold views
        // and map container cached here are later used by initChildFragments and the night-fold
        // handler.
        View mapRootView = LayoutInflater.from(_mActivity).inflate(R.layout.platform_layout_map_new_wrapper, null);
        expandBorderView = mapRootView.findViewById(R.id.home_view_expand_border);
        topMaskView = mapRootView.findViewById(R.id.top_view_mask);
        mapContainer = (FrameLayout) mapRootView.findViewById(R.id.fl_mapView);
        weatherView = mapRootView.findViewById(R.id.home_weather_view);
        topWeatherCoverView = mapRootView.findViewById(R.id.top_weather_view);

        // 折叠屏类型为1或屏幕高宽比不大于1.944时收起顶部区域
        if (FoldScreenUtil.isFoldable()) {
            if (FoldScreenUtil.getFoldScreenType(_mActivity) == 1) {
                foldTopView();
            } else {
                // Example: a height of 2340 and width of 1080 give 2.17 and keep the top area;
                // 1920 by 1080 gives 1.78 and folds it.
                if ((float) DeviceUtil.getHeight() / DeviceUtil.getWidth() <= 1.944) {
                    foldTopView();
                }
            }
        } else {
            if ((float) DeviceUtil.getHeight() / DeviceUtil.getWidth() <= 1.944) {
                foldTopView();
            }
        }

        return mapRootView;
    }

    private View createNormalLayout() {
        // The plain wrapper only supplies the two weather views. The fold views stay null, which
        // makes onEventBusNightTopFold ignore its event.
        View normalRootView = LayoutInflater.from(_mActivity).inflate(R.layout.platform_layout_map_normal_wrapper, null);
        weatherView = normalRootView.findViewById(R.id.home_weather_view);
        topWeatherCoverView = normalRootView.findViewById(R.id.top_weather_view);
        return normalRootView;
    }

    /**
     * Put the layout choice in the arguments; onAttach reads it back from there, so use this
     * rather than the bare constructor.
     */
    public static HomeFragment2 newInstance(Boolean newLayout) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("bundle_new_layout", newLayout);
        HomeFragment2 fragment = new HomeFragment2();
        fragment.setArguments(arguments);
        return fragment;
    }

    private boolean openDrawerIfClosed() {
        if (!drawerLayout.isDrawerOpen(menuContainer)) {
            drawerLayout.openDrawer(menuContainer);
            return true;
        }
        return false;
    }

    /**
     * The refresh value is passed into the weather request: "" for a new ad code, "1" when
     * repeating the last one.
     */
    private void refreshWeather(StringEvent stringEvent, String refresh) {
        if (stringEvent == null)
            return;
        // Saved before the empty check, so a later refresh repeats this event even if it carried
        // no code.
        lastAdEvent = stringEvent;
        final String adCode = stringEvent.getValue();
        if (TextUtils.isEmpty(adCode)) {
            Logger3.i("HomeFragment", "onEventBusStartAdChange: adcode is null");
            return;
        }
        Logger3.i("HomeFragment", "onEventBusStartAdChange: adcode is " + adCode + "  开关：" + AppSettings.isWeatherHitSwitchOpen());
        // The switch controls whether the weather strip shows. The cover over the top area is
        // enabled only for the plain layout, and only while the switch is on.
        if (AppSettings.isWeatherHitSwitchOpen()) {
            weatherView.setVisibility(View.VISIBLE);
            topWeatherCoverView.setCoverEnabled(!newLayout);
        } else {
            weatherView.setVisibility(View.GONE);
            topWeatherCoverView.setCoverEnabled(false);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("adCode", adCode);
        params.put("cityCode", AppSettings.getLocationCityCode());
        params.put("refresh", refresh);

        try {
            //请求天气接口
            weatherView.requestWeather(params, new WeatherManager.WeatherListener() {
                @Override
                public void onWeatherResult(boolean isSuccess, WeatherResult weatherResult) {
                    try {
                        HashMap<String, String> map = new HashMap<>();
                        // Tracking: param1 is "1" only for a successful result whose UI effect is
                        // on; param3 carries the scene number on success and "0" otherwise.
                        String value = (isSuccess && weatherResult.isWeatherUiEffect()) ? "1" : "0";
                        map.put("param1", value);
                        map.put("param2", adCode);
                        int resultWeatherScene = weatherResult.getWeatherScene();
                        map.put("param3", isSuccess ? resultWeatherScene + "" : "0");
                        TrackUtil2.reportCustom("F055504", "", map);

                        String sceneCode = weatherResult.getSceneCode();

                        if (isSuccess) {
                            topWeatherCoverView.setSkinUrl(weatherResult.getTopSkinImageUrl());
                        } else {
                            topWeatherCoverView.setSkinUrl(null);
                        }
                        // The child manager is used only while this fragment is still added, since
                        // the result can arrive later. Night mode is on only for a successful
                        // result whose scene code is nightTime.
                        if (HomeFragment2.this.isAdded()) {
                            Fragment homeSecondFragment = getChildFragmentManager().findFragmentByTag("HomeSecondFragment");
                            if (homeSecondFragment != null && homeSecondFragment instanceof HomeSecondFragment) {
                                ((HomeSecondFragment) homeSecondFragment).setNightMode(isSuccess && TextUtils.equals(sceneCode, "nightTime"));
                            }
                        }
                        // The result is posted to other subscribers whether or not the request
                        // succeeded. An exception anywhere in this callback is printed and skips
                        // the remaining steps.
                        EventBus.getDefault().post(new WeatherHolder(weatherResult));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments == null)
            return;
        newLayout = arguments.getBoolean("bundle_new_layout", false);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open drawer and consumes the event; default handling runs only when
        // the drawer was already closed.
        if (closeDrawerIfOpen()) {
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the map layout reacts: on a foldable of type 1 the top area collapses. Nothing here
        // expands it again.
        if (!newLayout) {
            return;
        }
        if (FoldScreenUtil.isFoldable()) {
            if (FoldScreenUtil.getFoldScreenType(_mActivity) == 1)
                foldTopView();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, which outlasts the view, so handlers that
        // touch views check them for null first.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.platform_fragment_home, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEventDrawerControl(CloseDrawerEvent event) {
        closeDrawerIfOpen();
    }

    @Subscribe
    public void onEventBusFinishHomePage(FinishHomePageEvent event) {
        _mActivity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNightTopFold(NightTopFoldEvent nightTopFold) {
        if (nightTopFold == null)
            return;
        if (expandBorderView == null || topMaskView == null || mapContainer == null) {
            return;
        }
        if (topFolded) {
            return;
        }
        animateFoldTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusOpenCityPage(MutableBooleanEvent mutableBooleanEvent) {
        Fragment cityFragment;
        if (switchCityEnabled) {
            cityFragment = CityPickerFragment.newInstance(0, 10086, mutableBooleanEvent.getValue());
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.anim_activity_bottom_to_top, 0, 0, R.anim.anim_activity_top_to_bottom)
                    .add(R.id.fl_city_select_view, cityFragment)
                    .addToBackStack(null)
                    .commit();
        } else {
            cityFragment = CityFragment.newInstance(0, 10086);
            getChildFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.anim_activity_bottom_to_top, 0, 0, R.anim.anim_activity_top_to_bottom)
                    .add(R.id.fl_city_select_view, cityFragment)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusStartAdChange(StringEvent stringEvent) {
        // Ignored until a wrapper has supplied the weather views.
        if (weatherView == null || topWeatherCoverView == null) {
            return;
        }
        refreshWeather(stringEvent, "");
    }

    @Subscribe
    public void onEventBusWeatherChange(RefreshInterfaceDTO event) {
        if (weatherView == null || topWeatherCoverView == null) {
            return;
        }
        refreshWeather(lastAdEvent, "1");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusWeatherControl(MarkerEvent event) {
        if (event == null)
            return;
        if (weatherView != null) {
            throw null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (weatherView == null)
            return;
        weatherView.resume();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (weatherView == null)
            return;
        weatherView.pause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        drawerLayout = view.findViewById(R.id.drawer_layout);
        menuContainer = view.findViewById(R.id.fl_menu);

        addMapOrNormalLayout(view);
        initChildFragments(view);
        setupDrawer();
        initConfigs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusEventDrawerControl(BooleanEvent event) {
        if (event.getValue()) {
            openDrawerIfClosed();
        } else {
            closeDrawerIfOpen();
        }
    }

    @Override
    protected BaseLifeCyclePresenter initPresenter() {
        return null;
    }
}
