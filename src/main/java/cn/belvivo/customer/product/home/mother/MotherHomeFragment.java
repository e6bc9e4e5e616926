/*
 * Runs a skinned map home screen for booking a ride: camera moves ask RpManager for recommended
 * pickup points, the chosen point is reverse-geocoded into the start address, and a chosen
 * destination then opens a confirm page with a CallParams payload. The camera, touch, location and
 * recommend callbacks share state that decides the bubble text, the start-field warnings and the
 * analytics fields sent with the order: statusFlags, recommendPoint, pendingStartAddress and the
 * AppSettings map-ready flag. initViews creates or reuses the map fragment and binds the views
 * first, and map setup waits until the map has loaded. The presenter calls back with near cars,
 * popups, banners, messages and the menu icon, while the unfinished-orders helper chooses between
 * an order bar and a dynamic message area.
 */
package cn.belvivo.customer.product.home.mother;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.map.adapter.location.callback.CaocaoLocationListener;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.callbackml.CaocaoOnMyLocationChangeListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMapOptions;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.base.model.UXLocation;
import belvivo.sdk.map.cmap.location.CCLocation;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.permission.PermissionManager;
import belvivo.sdk.permission.PermissionRequest;
import belvivo.sdk.permission.callback.PermissionCallback2;
import belvivo.sdk.router.Router;
import belvivo.sdk.rp.DialogListener;
import belvivo.sdk.rp.PointListener;
import belvivo.sdk.rp.RpListener;
import belvivo.sdk.rp.RpManager;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.rp.draw.adapter.base.PointSelection;
import belvivo.sdk.skin.UXSkin;
import belvivo.sdk.track.TrackUtil;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.tcp.api.ActionCallback2;
import cn.belvivo.common.tcp.api.BizChecker;
import cn.belvivo.common.tcp.api.CodeCallback;
import cn.belvivo.common.tcp.api.UnFinishOrderManager;
import cn.belvivo.common.tcp.api.UnfinishedOrdersCallback;
import cn.belvivo.common.travelpanel.VipRateConfig;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.base.TitleBarFragment;
import cn.belvivo.common.route.guide.RuleGuideDialog;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.event2.UserClearEvent;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.menu.HomeMenuDto;
import cn.belvivo.common.module.menu.HomeMenuManager;
import cn.belvivo.common.module.menu.HomeMenuQueryNotifier;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.model.CommonPopUpInfo;
import cn.belvivo.common.travel.model.RecommendEndAddress;
import cn.belvivo.common.travel.model.UnFinishOrder;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.util.CarConfirmUtil;
import cn.belvivo.common.travel.util.DynamicConditionUtils;
import cn.belvivo.common.travel.util.OrderTracker;
import cn.belvivo.common.travel.util.PoiSelector;
import cn.belvivo.common.travel.util.TravelTrackUtil;
import cn.belvivo.common.travel.util.UrlContactUtil;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.home.menu.LocationView;
import cn.belvivo.common.travel.widget.home.travelinput.AddressConverter;
import cn.belvivo.common.travel.widget.home.travelinput.parts.NewEndAddressView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.RecommendDestinationView;
import cn.belvivo.common.travel.widget.home.travelinput.parts.StartAddressView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.MiddleBubbleViewV6;
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.customer.mian.CustomerModule;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.MotherHomeMenuResult;
import cn.belvivo.customer.product.home.view.FestivalTopViewManager;
import cn.belvivo.customer.product.home.view.NewFestivalTopViewManager;
import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.b.map.MapElementStyler;
import cn.belvivo.vip.DTO.EventLocation;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipConfigValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the BaseView of MotherHomePresenter, which initPresenter creates and the code reaches
 * through mPresenter.
 */
public class MotherHomeFragment extends TitleBarFragment<MotherHomePresenter> implements BaseView {

    /**
     * Shared by the relocation runnable and the delayed unfinished-order query; queryUnFinishOrder
     * and onDestroy clear every callback on it, including a pending locateRunnable.
     */
    private Handler handler = new Handler();
    /**
     * Read from the fragment arguments in onCreate and passed to every UXSkin lookup; stays null
     * when no arguments are given.
     */
    private String skinName; //皮肤
    private UnFinishOrderManager unFinishOrderHelper;
    /**
     * Null means there are no orders to show, and refreshUnFinishOrderView then falls back to the
     * dynamic message area.
     */
    private ArrayList<UnFinishOrder> unFinishOrders; //未完成订单列表信息
    private Dialog unFinishDialog;
    /**
     * Set once the helper has made its dialog or push decision, or once an unfinished order is
     * known; the order bar only appears after this is true.
     */
    private boolean unFinishShown;//弹窗是否显示过
    /**
     * City code of the last non-null start address; it starts empty, so the first address is not
     * treated as a city change in setStartAddress.
     */
    private String lastCityCode;

    private UXImageView adIconView;
    /**
     * Kept from showMotherHomeIcon so the icon click can route to its jump URL.
     */
    private MotherHomeMenuResult homeMenuResult;

    @Override
    protected int getLayoutId() {
        return R.layout.customer_mother_home_fragment;
    }

    /**
     * Takes the first cached menu entry whose path contains the mother-home segment and stores
     * that path, or an empty string, in AppSettings, with the old-help status set to match. For an
     * empty or unloaded list the path is "", both settings are cleared and false is returned,
     * which makes onCreate register homeMenuQueryListener.
     */
    private boolean refreshHomeMenuUrl() {
        List<HomeMenuDto> list = HomeMenuManager.getHomeMenuList();
        String path = "";
        if (!CollectionUtils.isEmpty(list)) {
            for (HomeMenuDto menuDto : list) {
                if (!TextUtils.isEmpty(menuDto.getUrlPath()) && menuDto.getUrlPath().contains("/special/motherHome")) {
                    path = menuDto.getUrlPath();
                    break;
                }
            }
        }
        AppSettings.setMotherPath(path);
        boolean show = !TextUtils.isEmpty(path);
        AppSettings.setOldHelpStatus(show);
        return show;
    }

    /**
     * Registered only when the scan in onCreate found nothing, and removed in onDestroy. A normal
     * query result reruns the scan; the abroad result is passed on to HomeMenuQueryNotifier
     * unchanged.
     */
    private HomeMenuManager.OnQueryListener homeMenuQueryListener = new HomeMenuManager.OnQueryListener() {
        @Override
        public void onQueryFinish(String version) {
            refreshHomeMenuUrl();
        }

        @Override
        public void onQueryFinishByAbroad(String payload) {
            HomeMenuQueryNotifier.notifyQueryFinish(this, payload);
        }
    };

    /**
     * Does nothing until a start address exists, because the city code and coordinates come from
     * it.
     */
    private void refreshCityServices() {
        if (startAddress != null) {
            mPresenter.queryCityServices(startAddress.getCityCode(), startAddress.getLat(), startAddress.getLng());
        }
    }

    /**
     * Target of the last finished camera move; onCameraChange compares against it to skip
     * callbacks that have not left that point.
     */
    private CaocaoLatLng lastCameraTarget;  // 记录最后的地图中心位置

    /**
     * Posted 300 ms after the locate button and 600 ms after a one-shot fix, and any earlier
     * pending run is removed first. It prefers the live blue-dot location, but only animates when
     * AppSettings holds a location. It always clears the map-ready flag, which lets location
     * events move the map again and brings back the location warnings in the bubble.
     */
    private Runnable locateRunnable = new Runnable() {
        @Override
        public void run() {
            LocationInfo info = AppSettings.getCurrentLocation();
            if (info != null) {
                CaocaoLatLng latLngStart = myLocation != null
                        ? new CaocaoLatLng(myLocation.getLat(), myLocation.getLng())
                        : new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
                mapFragment.animateTo(latLngStart, 17.06F);
            }
            AppSettings.setMapReady(false);
        }
    };
    /**
     * Caches the latest blue-dot fix for locateRunnable; registered in setupMap and removed in
     * onDestroy.
     */
    protected CaocaoOnMyLocationChangeListener myLocationListener = new CaocaoOnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(UXLocation location) {
            myLocation = location;
        }
    };


    /**
     * After re-creation the map fragment is found again by its tag. Otherwise a new one is centred
     * on the saved start address, then on the saved location, or else opens with default options.
     * initView must bind the views before the unfinished-order helper and initMap use them, and
     * initMap can call setupMap straight away if the map is already there.
     */
    @Override
    protected void initViews() {
        mapFragment = (CaocaoMapFragment) getChildFragmentManager().findFragmentByTag("MapFragment");
        if (mapFragment == null) {
            startAddress = AppSettings.getCurrentAddress();
            LocationInfo info = AppSettings.getCurrentLocation();

            CaocaoLatLng latLng = null;
            if (startAddress != null) {
                latLng = new CaocaoLatLng(startAddress.getLat(), startAddress.getLng());
            } else if (info != null) {
                latLng = new CaocaoLatLng(info.getLat(), info.getLng());
            }
            if (latLng != null) {
                // Uses the 17.06 zoom that every camera move in this screen uses, with tilt and
                // bearing at zero.
                CaocaoCameraPosition position = CCMap.getInstance().createCameraPosition(
                        latLng,
                        17.06F,
                        0.0f, //tilt
                        0.0f //bearing
                );
                CaocaoMapOptions options = CCMap.getInstance().createMapOption(position);
                mapFragment = CCMap.getInstance().createMapFragment(options);
            } else {
                mapFragment = CCMap.getInstance().createMapFragment();
            }
            // Seeded with the same point the camera opened on, so a first location event close to
            // it does not animate the map.
            lastLocationLatLng = latLng;
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.fl_map_view, mapFragment, "MapFragment").commit();
        }
        initView();
        initUnFinishOrderHelper();
        initMap();
        fetchCityInfo();
    }

    /**
     * Looks only at the GPS provider; if it is off, a dialog offers the system location settings.
     */
    private void checkGpsEnabled() {
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {//没打开GPS定位
                showGpsDialog();
            }
        }
    }

    /**
     * Straight-line distance from the AppSettings location to the address. It returns 0 when
     * either is missing, and isBeyondNearbyRange then treats the address as in range.
     */
    public float getDistanceToMyLocation(AddressInfo info) {
        LocationInfo currentLocation = AppSettings.getCurrentLocation();
        if (currentLocation != null && info != null) {
            return MapHelper.distance(new CaocaoLatLng(info.getLat(), info.getLng()), new CaocaoLatLng(currentLocation.getLat(), currentLocation.getLng()));
        }
        return 0;
    }

    private AddressInfo startAddress, middleAddress;
    private AddressInfo endAddress;
    private boolean markerClicked;
    /**
     * Start picked on the search screen but not applied yet. onActivityResult sets it,
     * moveToPendingStart applies it on resume, and onPointUpdated clears it once the recommend
     * result for that spot arrives.
     */
    private AddressInfo pendingStartAddress; //待确认的出发地地址

    private MiddleBubbleViewV6 bubbleView;
    private APoint recommendPoint;
    private StartAddressView startAddressView;
    private NewEndAddressView endAddressView;
    private RpManager recommendPointDrawer;
    private PointSelection recommendResult;
    private UXLocation myLocation;
    /**
     * Pixel y of the map's logical centre, set in layoutBubbleView; it is 0 until the map has
     * loaded.
     */
    private int mapCenterOffset;
    private CaocaoLatLng lastLocationLatLng;
    private TextView tvInfo;
    private LinearLayout llUnFinishOrder;

    private DynamicView bannerDynamicView;
    private DynamicView msgDynamicView;
    private View dynamicContainer;
    private CaocaoAddressInfo lastLocation;
    /**
     * Bit set read by updateBubble: 0x2 means no fine-location permission, 0x4 no location or an
     * inaccurate one, 0x8 the selected point has recommend type 1, and 0x10 a recommended point is
     * selected.
     */
    private int statusFlags;
    private CaocaoMapElementDelegate mapElementDelegate;
    /**
     * Address type sent with the last recommend request (0 when no start was pending);
     * startCallCar and updateBubble read it.
     */
    private int addressType;

    private String dynamicPath;
    private JSONObject dynamicParams;
    private int recommendType;

    /**
     * When VipRateConfig asks for a warning, posts a RetryConfig(bizType, 3) whose hide callback
     * reopens the start search, and returns false so the caller stops. Otherwise it returns true
     * without checking anything else.
     */
    public boolean checkLoginForStart() {
        if (VipRateConfig.getInstance().isShowWarn()) {
            RetryConfig config = new RetryConfig(bizType, 3);
            config.setOnHide(new Runnable() {
                @Override
                public void run() {
                    openStartSearch();
                }
            });
            EventBus.getDefault().post(config);
            return false;
        }
        return true;
    }

    /**
     * Returns early without a root view, which leaves every view field null; the later methods
     * assume initView has bound them.
     */
    private void initView() {
        if (getView() == null) {
            return;
        }

        bubbleView = getView().findViewById(cn.belvivo.R.id.middle_bubble_view);
        startAddressView = (StartAddressView) getView().findViewById(R.id.startAddressView);
        endAddressView = (NewEndAddressView) getView().findViewById(R.id.newEndAddressView);
        CommonSafeView safeView = (CommonSafeView) getView().findViewById(R.id.safeView);
        LocationView locationView = (LocationView) getView().findViewById(R.id.locationView);
        ImageView back = (ImageView) getView().findViewById(R.id.iv_back);
        UXImageView image = (UXImageView) getView().findViewById(R.id.iv_bg);
        llUnFinishOrder = (LinearLayout) getView().findViewById(R.id.ll_unfinish_order);
        tvInfo = (TextView) getView().findViewById(R.id.tv_info);
        TextView tvTitle = (TextView) getView().findViewById(R.id.tv_title);
        bannerDynamicView = getView().findViewById(R.id.banner_dynamic_view);
        msgDynamicView = getView().findViewById(R.id.msg_dynamic_view);
        dynamicContainer = getView().findViewById(R.id.dynamic_container);
        adIconView = getView().findViewById(R.id.iv_ad_icon);

        // 设置添加地址栏的皮肤
        endAddressView.setSkinName(skinName);
        startAddressView.setSkinName(skinName);
        UXSkin.setSkin(tvTitle, skinName, "mother_title");
        UXSkin.setSkin(image, skinName, "mother_home_bg");
        //气泡
        Integer color = UXSkin.getColor(skinName, "mother_home_bubble_color");
        // Without a skin colour the bubble keeps its default background. With one, it gets a 12 dp
        // rounded rectangle and a 24 dp oval centre in that colour.
        if (color != null) {
            GradientDrawable rectangle = new GradientDrawable();
            rectangle.setColor(color);
            rectangle.setCornerRadius(SizeUtil.dpToPx(12.0f));
            bubbleView.setBackgroundDw(rectangle);

            GradientDrawable ellipse = new GradientDrawable();
            ellipse.setColor(color);
            ellipse.setShape(GradientDrawable.OVAL);
            ellipse.setSize(SizeUtil.dpToPx(24.0f), SizeUtil.dpToPx(24.0f));
            bubbleView.setCenterCircleBackground(ellipse);
        }

        // 未完成订单
        llUnFinishOrder.setOnClickListener(new ClickProxy(this));
        back.setOnClickListener(new ClickProxy(this));

        // 起终点输入框
        startAddressView.setOnClickListener(new ClickProxy(this));
        endAddressView.setOnClickListener(new ClickProxy(this));
        locationView.setOnClickListener(new ClickProxy(this));
        // Picking a recommended destination needs a login; when logged out it only posts a
        // RetryConfig. Otherwise it records the end as type 1 and tries to place the order, which
        // does nothing until a start address exists.
        endAddressView.setOnAddressClickListener(new RecommendDestinationView.OnAddressClickListener() {
            @Override
            public void onAddressSelected(AddressInfo addressInfo, RecommendEndAddress recommendEndAddress) {
                if (!UserPrefs.isLogin()) {
                    RetryConfig config = new RetryConfig(bizType, 3);
                    EventBus.getDefault().post(config);
                    return;
                }
                endAddressType = 1;
                endAddress = addressInfo;
                if (endAddress != null) {
                    endAddressView.setAddressText(endAddress.getTitle());
                    startCallCar();
                }
            }
        });
        // 安心打车
        safeView.setSkinName(skinName);
        safeView.setTrackInfo(String.valueOf(1));
        safeView.updateData(SecurityBizType.DA_CHE, null);
        safeView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5UrlBuilder.openWebView("passenger-main/safe-center/index?pageStyle=3&referer="
                        + "home" + "&clientFlag=2&skinName=" + "pregnantWoman" + "&bizLine=" + String.valueOf(1), true, 3, 1, null);
            }
        }));
        safeView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
            @Override
            public void onClick(int button) {
                if (button == 1) {
                    H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                }
            }
        });

        DynamicView welcomeDynamicView = getView().findViewById(R.id.dynamic_view_share);
        // Loads the share view with the fixed path "null_share" and no params.
        welcomeDynamicView.load(CommonUtil.getContext(), "null_share", null);

        new FestivalTopViewManager.Builder2(requireActivity())
                .withContainer((ViewGroup) getView().findViewById(R.id.map_container))
                .withSkin(skinName, "homePage_moodboardSkin")
                .withLoadImmediately(true)
                .build2();

        // The full-screen mood view is skipped only when the config value is exactly "1"; a
        // missing key or any other value keeps it.
        String disable = ConfigManager.getConfig("full_screen_mood_disable").getString("disable");
        if (!TextUtils.equals(disable, "1")) {
            new NewFestivalTopViewManager
                    .Builder(requireActivity())
                    .withContainer((ViewGroup) getView().findViewById(R.id.root_view))
                    .withSkin(skinName, "homePage_fullScreenMoodboardSkin")
                    .withAutoLoad(true)
                    .build();
        }
    }


    private void initUnFinishOrderHelper() {
        unFinishOrderHelper = new UnFinishOrderManager(this);
        // Returns true and hides the bar when the fragment is not visible or the list has no
        // orders. Otherwise the list is kept. If the helper reports no unfinished order, the bar
        // is refreshed once the dialog has been handled, or else the list dialog opens unless one
        // is already showing. When an unfinished order exists, the dialog counts as handled and
        // the bar is shown. These branches return false.
        unFinishOrderHelper.setInterceptor(new UnfinishedOrdersCallback() {
            @Override
            public boolean onUnfinishedOrders(UnFinishOrderList unFinishOrderList) {
                if (!isVisibleFragment() || !unFinishOrderHelper.hasOrders(unFinishOrderList)) {
                    unFinishOrders = null;
                    refreshUnFinishOrderView();
                    return true;
                } else {
                    unFinishOrders = unFinishOrderList.getUnfinishedOrderList();
                }
                if (!unFinishOrderHelper.hasUnfinishedOrder()) {
                    //判断是否已经显示过窗口
                    if (unFinishShown) {
                        refreshUnFinishOrderView();
                    } else if (unFinishDialog == null || !unFinishDialog.isShowing()) {
                        //显示弹窗
                        unFinishDialog = unFinishOrderHelper.showDialogForList(unFinishOrderList);
                    }
                } else {
                    unFinishShown = true;
                    refreshUnFinishOrderView();
                }
                return false;
            }
        });
        // Both checks mark the dialog as handled and return false. canPush also refreshes the bar
        // when an order list is already known.
        unFinishOrderHelper.setDialogListener(new BizChecker() {
            @Override
            public boolean canShow(int biz) {
                unFinishShown = true;
                return false;
            }

            @Override
            public boolean canPush(int biz) {
                unFinishShown = true;
                if (unFinishOrders == null) {
                    return false;
                } else {
                    refreshUnFinishOrderView();
                }
                return false;
            }
        });
        // Sends one analytics event each for start, finish and failure of the helper's loading.
        unFinishOrderHelper.setLoadingCallback(new ActionCallback2() {
            @Override
            public void onStart() {
                TrackUtil.trackEvent("F548255");
            }

            @Override
            public void onFinish() {
                TrackUtil.trackEvent("F548253");
            }

            @Override
            public void onFail() {
                TrackUtil.trackEvent("F548254");
            }
        });
        unFinishOrderHelper.setStateListener(new CodeCallback() {
            @Override
            public void onResult(int code) {
                // Sends an event only for state codes 1 and 2; other codes are ignored.
                if (code == 1) {
                    TrackUtil.trackEvent("F548258");
                } else if (code == 2) {
                    TrackUtil.trackEvent("F548259");
                }
            }
        });
    }

    /**
     * Hides both areas first so that at most one of them is visible.
     */
    private void refreshUnFinishOrderView() {
        llUnFinishOrder.setVisibility(View.GONE);
        dynamicContainer.setVisibility(View.GONE);
        //如果有未完成订单数据，就优先展示未完成订单，否则显示动态化消息
        if (unFinishOrders != null) {
            // Orders known before the dialog was handled leave both areas hidden. For example, 2
            // orders after handling show the bar with the text "您有2个未完成订单".
            if (unFinishShown) {//处理如果多次弹窗问题
                llUnFinishOrder.setVisibility(View.VISIBLE);
                String info = "您有" + unFinishOrders.size() + "个未完成订单";
                tvInfo.setText(info);
            }
        } else if (!TextUtils.isEmpty(dynamicPath)) {
            msgDynamicView.setContainerId("mother_home_container_id");
            msgDynamicView.loadByCondition(getActivity(), dynamicPath, dynamicParams, new DynamicView.LoadListener() {
                @Override
                public void onLoadStart() {
                    dynamicContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadSuccess() {
                    dynamicContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed() {
                    dynamicContainer.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Needs the loaded map and a computed mapCenterOffset, which is why setupMap calls
     * layoutBubbleView first.
     */
    private void initRecommendPoints() {
        recommendPointDrawer = new RpManager.Builder2()
                .setAppKey(EnvHelper.getBaseCap())
                .setMap(mapFragment.getMap())
                .setBizType(1)
                .setContext(getActivity())
                .setEnabled(true)
                .setLegacyFlag(true)
                .setListener(rpListener)
                .setMarkerStyle(dialogListener)
                .setPointStyle(new PointListener() {
                    @Override
                    public void onPoint(APoint point) {
                        // Resets the bubble whenever the reported point has different coordinates
                        // from the current recommendPoint, or when there is none yet.
                        if (point != null && (recommendPoint == null ||
                                !MapHelper.isSameLatLng(new CaocaoLatLng(recommendPoint.getLatitude(), recommendPoint.getLongitude()),
                                        new CaocaoLatLng(point.getLatitude(), point.getLongitude())))) {
                            bubbleView.reset();
                            Logger2.info("middleBubbleViewV6", "startMapLoading");
                        }
                        // Same coordinates with a different area index is the same pickup point
                        // reached by another route. The new point is adopted and re-geocoded so
                        // the title and analytics follow the route.
                        if (point != null && recommendPoint != null && MapHelper.isSameLatLng(new CaocaoLatLng(recommendPoint.getLatitude(), recommendPoint.getLongitude()), new CaocaoLatLng(point.getLatitude(), point.getLongitude()))
                                && point.getAreaIndex() != null && !point.getAreaIndex().equals(recommendPoint.getAreaIndex())) {//同一上车点，不同路线
                            recommendPoint = point;
                            bubbleView.reset();
                            regeocodeCurrentLocation(new CaocaoLatLng(point.getLatitude(), point.getLongitude()), point);
                        }
                        // 1 records a marker-click selection and 2 any other; markerClicked is
                        // used once and then cleared.
                        selectType = markerClicked ? 1 : 2;
                        markerClicked = false;
                    }
                })
                .build();


        // Bottom padding mirrors the gap between the view centre and the logical centre, so
        // recommendations avoid the lower area. Example: a 2000 px map gives offset 640, offset2 =
        // 1000 - 640 = 360, and padBottom = 720 px plus 60 dp.
        int padLeft2 = DensityUtil.dpToPx(10.0f);
        int padTop2 = DensityUtil.dpToPx(60.0f);
        int padRight2 = DensityUtil.dpToPx(10.0f);
        int mapHeight2 = mapFragment.getMap().getMapView().getHeight();
        int offset2 = mapHeight2 / 2 - mapCenterOffset;
        int padBottom2 = offset2 * 2 + DensityUtil.dpToPx(60.0f);
        recommendPointDrawer.setPadding(padLeft2, padTop2, padRight2, padBottom2);

    }

    private final RpListener rpListener = new RpListener() {
        /**
         * 推荐上车点回调
         *
         */
        @Override
        public void onRecommendUpdated(@Nullable CaocaoLatLng position, @Nullable RpInfo rpInfo, @Nullable List<APoint> points) {
            if (rpInfo != null) {
                recommendType = rpInfo.getRecommendType();
            }
        }

        /**
         * 推荐点选择结果回调
         */
        @Override
        public void onPointUpdated(PointSelection result) {
            // The result's point may be null, meaning no snap point; bits 0x8 and 0x10 are updated
            // to match before the start address is chosen.
            recommendResult = result;
            recommendPoint = result.getPoint();
            if (recommendPoint != null) {
                if (recommendPoint.getRecommendType() == 1) {
                    statusFlags |= 0x8;
                } else {
                    statusFlags &= ~0x8;
                }
                statusFlags |= 0x10;
            } else {
                statusFlags &= ~0x8;
                statusFlags &= ~0x10;
            }
            // With a pending start from search, no snap point means the pending address is used as
            // it is and marked as from history; a snap point wins over it. Without a pending start
            // the flag is always false.
            if (pendingStartAddress != null) {
                //如果没有吸附点，使用历史点
                if (recommendPoint == null) {
                    setStartAddress(pendingStartAddress, null);
                    startAddressFromHistory = true;
                } else {
                    //如果有吸附点，就不使用历史点
                    startAddressFromHistory = false;
                }
            } else {
                startAddressFromHistory = false;
            }
            //如果没有使用历史点，就通过坐标查询地址
            if (!startAddressFromHistory) {
                regeocodeCurrentLocation(result.getLatLng(), recommendPoint);
            }
            // Cleared on every path so that a later map move is not read as a search pick.
            pendingStartAddress = null;
        }

        @Override
        public void onStart(CaocaoLatLng latLng) {
            adsorbType = 0;
            recommendType = 0;
            recommendResult = null;
            realisticPic = null;
            poiCode = null;
            pointId = null;
            bubbleView.reset();
            Logger2.info("middleBubbleViewV6", "startMapLoading");
        }
    };

    /**
     * A null geocode result reaches setStartAddress as null, which shows the location-failed
     * title. With a snap point, the title and coordinates come from the point's label and position
     * instead of the geocoded ones.
     */
    private void regeocodeCurrentLocation(CaocaoLatLng latLng, APoint point) {
        CCSearch.getInstance().createGeographyManager().regeocodeSearch(CommonUtil.getContext(), latLng, new CaocaoOnRegeoListener() {
            @Override
            public void onRegeocodeSearched(CaocaoAddressInfo addressV3, CaocaoLatLng latLng, int resultCode) {
                AddressInfo addressInfo = null;
                if (addressV3 != null) {
                    addressInfo = AddressInfo.copy(addressV3);
                    if (point != null) {
                        // Keeps 1 when a marker click started this selection and otherwise records
                        // 2 for an automatic snap.
                        if (adsorbType != 1) {
                            adsorbType = 2;
                        }
                        recommendType = point.getRecommendType();
                        poiCode = point.getPoiCode();
                        pointId = point.getPoiId();
                        if (point.isRouteGuide()) {
                            addressInfo.setRuleId("" + point.getRuleId());
                        }
                        addressInfo.setTitle(point.getLabel());
                        addressInfo.setLat(point.getLatitude());
                        addressInfo.setLng(point.getLongitude());
                    } else {
                        adsorbType = 0;
                        poiCode = null;
                        pointId = null;
                    }
                }
                setStartAddress(addressInfo, point);// 设置起点
            }
        });
    }

    /**
     * Given to the drawer as its marker style; only dismissal does anything, and it opens the
     * start search.
     */
    private DialogListener dialogListener = new DialogListener() {
        @Override
        public void onShow() {
        }

        @Override
        public void onConfirm() {
        }

        @Override
        public void onDismiss() {
            openStartSearch();
        }

        @Override
        public void onClose() {
        }

    };
    /**
     * True when the current start came straight from a pending search pick; startCallCar then
     * reports start type 2.
     */
    private boolean startAddressFromHistory;

    private final CaocaoOnCameraChangeListener cameraChangeListener = new CaocaoOnCameraChangeListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition cameraPosition) {
            // Ignored while hidden, and also when the camera is still at the target of the last
            // finished move.
            if (!isVisibleFragment()) {
                return;
            }
            if (MapHelper.isSameLatLng(cameraPosition.getTarget(), lastCameraTarget)) {
                return;
            }
            //移除吸附点
            if (recommendPointDrawer != null) {
                // Removes the old recommendation and shows the start field as loading until
                // onCameraChangeFinish asks for new points.
                recommendPointDrawer.removeRecommend();
            }
            if (bubbleView != null) {
                bubbleView.setTitle(null);
                Logger2.info("middleBubbleViewV6", "startMapMove");
            }
            startAddressView.setLoading();
        }

        @Override
        public void onCameraIdle() {

        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
            if (!isVisibleFragment()) {
                return;
            }
            // Stored before the request so that later change callbacks at this same target are
            // skipped.
            lastCameraTarget = cameraPosition.getTarget();
            updateMapPoints(lastCameraTarget);
        }

        @Override
        public void onCameraMove() {

        }

        @Override
        public void onCameraMoveStarted(int reason) {

        }

        @Override
        public void onCameraMoveCanceled() {

        }
    };

    private final CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker caocaoMarker) {
            // Marks the choice as a marker click for the next onPoint and for adsorbType, and
            // returns true after handing the marker to the drawer.
            adsorbType = 1;
            markerClicked = true;
            recommendPointDrawer.onMarkerClick(caocaoMarker);
            return true;
        }
    };

    private final CaocaoOnMapTouchListener mapTouchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent event) {
            // Any touch-down marks the map as placed by hand. That stops location events from
            // moving it and hides the permission and signal warnings until locateRunnable or a new
            // location clears the flag.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                AppSettings.setMapReady(true);
                adsorbType = 0;
                if (recommendPointDrawer != null) {
                    recommendPointDrawer.onMapTouchDown();
                }
            }
        }
    };


    /**
     * Type 6 fixes pass under 600 and all others under 100. For example, type 6 at 450 is accurate
     * and type 1 at 150 is not. Without an event location it uses LocationHelper with the 100
     * limit, and with no location at all it returns false.
     */
    private boolean isLocationAccurate() {
        if (lastLocation != null) {
            if (lastLocation.getLocationType() == 6) {
                return lastLocation.getAccuracy() < 600;
            } else {
                return lastLocation.getAccuracy() < 100;
            }
        } else {
            if (LocationHelper.getLocation() != null) {
                return LocationHelper.getLocation().getAccuracy() < 100;
            }
        }
        return false;
    }


    /**
     * A visible but unselected recommend result is the case updateBubble and updateStartWarning
     * treat as the no-parking road warning.
     */
    private boolean isAtRecommendPoint() {
        return recommendResult != null && recommendResult.isVisible() && !recommendResult.isSelected();
    }

    /**
     * The threshold is a config string; when it is empty or not an integer, nothing counts as out
     * of range. Example: "300" with a distance of 450 returns true.
     */
    private boolean isBeyondNearbyRange(AddressInfo addressInfo) {
        String distanceWarn = VipRateConfig.getInstance().getDistanceWarn();
        if (TextUtils.isEmpty(distanceWarn)) {
            return false;
        }
        int limit;
        try {
            limit = Integer.parseInt(distanceWarn);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return getDistanceToMyLocation(addressInfo) > limit;
    }

    private boolean firstLocationDone;

    /**
     * The map-ready flag also works as the lock: it is true after a touch-down and false after
     * locateRunnable.
     */
    private boolean isLocationLocked() {
        return AppSettings.isMapReady();
    }

    private void relocateToMyLocation() {
        // Requests permission with a one-shot location on grant, or checks GPS when permission is
        // already held, then plays the delayed camera move again.
        requestLocationPermission(true);
        handler.removeCallbacks(locateRunnable);
        handler.postDelayed(locateRunnable, 300);
        if (recommendPointDrawer != null) {
            recommendPointDrawer.resetIndex();
        }
    }

    /**
     * Runs on resume and waits for a loaded map. It only acts when the pending start differs from
     * the current one: it animates there and applies the address right away. It also locks the map
     * so location events do not pull it back. The pending address stays set until onPointUpdated
     * clears it.
     */
    private void moveToPendingStart() {
        if (mapFragment == null) {
            return;
        }
        if (mapFragment.getMap() == null) {
            return;
        }
        //有待确认的出发地
        if (pendingStartAddress != null) {
            if (!MapHelper.isSameAddress(startAddress, pendingStartAddress)) {
                CaocaoLatLng latLng = new CaocaoLatLng(pendingStartAddress.getLat(), pendingStartAddress.getLng());
                mapFragment.animateTo(latLng);
                setStartAddress(pendingStartAddress, null);
                AppSettings.setMapReady(true);
            }
        }
    }

    /**
     * Without a pending start, the request goes out with address type 0 and an empty poi id.
     */
    private void updateMapPoints(CaocaoLatLng latLng) {
        if (recommendPointDrawer == null) {
            return;
        }
        CityModel model = AppSettings.getSelectedCity();
        String cityCode = model != null ? model.getCityCode() : "";
        String poiId = "";
        int addressType = 0;
        if (pendingStartAddress != null) {
            poiId = pendingStartAddress.getPoiId();
            // The checks run in a fixed order and the first match wins. For example, a pending
            // address with a search keyword gets 1 even if its common type is 1.
            if (!TextUtils.isEmpty(pendingStartAddress.getSearchKeyword())) { // 1表示搜索推荐词
                addressType = 1;
            } else if (pendingStartAddress.getCommonType() == 1 || pendingStartAddress.getCommonType() == 2) {
                addressType = 3;
            } else if (pendingStartAddress.getBpsType() == 3 || pendingStartAddress.getBpsType() == 1
                    || pendingStartAddress.getBpsType() == 2 || pendingStartAddress.getBpsType() == 4) {     // 5表示bps坐标
                addressType = 5;
            } else if (pendingStartAddress.getType() == 2) {    // 2表示地址本
                addressType = 2;
            } else {    // 4表示手动搜索
                addressType = 4;
            }
        }
        // 本次起点类型
        this.addressType = addressType;

        RpManager.RecommendRequest request = new RpManager.RecommendRequest()
                .setLatitude(latLng.getLat())
                .setLongitude(latLng.getLng())
                .setAddressType(addressType)
                .setPoiId(poiId)
                .setCityCode(cityCode)
                .setSkinName(skinName);
        recommendPointDrawer.onMapChanged(request);

        // 颜色
        Integer pointColor = UXSkin.getColor(skinName, "mother_home_point_color");
        if (pointColor != null) {
            recommendPointDrawer.setColor(pointColor);
        }
        Drawable endIcon = UXSkin.getDrawable(skinName, "mother_home_point_icon");
        if (endIcon != null) {
            recommendPointDrawer.setEndIcon(endIcon);
        }
        // 出口
        Drawable selectedIcon = UXSkin.getDrawable(skinName, "mother_home_point_exit_icon");
        if (selectedIcon != null) {
            recommendPointDrawer.setSelectedIcon(selectedIcon);
        }
        // 地址本
        Drawable fenceSelectedDrawable = UXSkin.getDrawable(skinName, "mother_home_point_history_icon");
        if (fenceSelectedDrawable != null) {
            recommendPointDrawer.setFenceSelectedIcon(fenceSelectedDrawable);
        }
        // 箭头
        Drawable fenceDrawable = UXSkin.getDrawable(skinName, "mother_home_point_history_arrow_icon");
        if (fenceDrawable != null) {
            recommendPointDrawer.setFenceIcon(fenceDrawable);
        }
        // 常用
        Drawable startIcon = UXSkin.getDrawable(skinName, "mother_home_point_many_use_icon");
        if (startIcon != null) {
            recommendPointDrawer.setStartIcon(startIcon);
        }
    }

    /**
     * Does nothing when no start address was restored in initViews.
     */
    private void fetchCityInfo() {
        if (startAddress != null) {
            mPresenter.queryCityInfo(startAddress.getCityCode());
        }
    }

    /**
     * The first non-null start loads both message bars. Later ones reload city services and the
     * bars only when the city code differs from the last one; the last code is empty at first, so
     * the first address is not counted as a change.
     */
    private void setStartAddress(AddressInfo addressInfo, APoint point) {
        if (startAddress == null && addressInfo != null) {
            mPresenter.loadMsgBar(addressInfo.getCityCode());
            mPresenter.loadFrontMsgBar(addressInfo.getCityCode());
        }
        startAddress = addressInfo;

        if (!TextUtils.isEmpty(lastCityCode) && addressInfo != null && !TextUtils.equals(lastCityCode, addressInfo.getCityCode())) {
            refreshCityServices();
            if (startAddress != null) {
                mPresenter.loadMsgBar(startAddress.getCityCode());
                mPresenter.loadFrontMsgBar(startAddress.getCityCode());
            }
        }

        // A null address clears startAddress and shows this failure title, but leaves the start
        // field text and warning as they were.
        String title = "定位失败";
        if (addressInfo != null) {
            title = addressInfo.getTitle();
            startAddressView.setAddressText(addressInfo);
            AppSettings.setCurrentAddress(addressInfo);
            // Uses recommendResult as it is at this moment, so the no-parking warning follows the
            // latest point result.
            updateStartWarning(addressInfo, isAtRecommendPoint());
            lastCityCode = addressInfo.getCityCode();

            getNearCars();
            // After near cars are requested, tries to place the order, which needs an end address
            // already chosen.
            startCallCar();
        }
        updateBubble(point, title);
    }

    /**
     * With no location, sets 0x4 and sets or clears 0x2 by permission. With a location, only the
     * accuracy bit is recomputed and 0x2 is left as it is.
     */
    private void checkLocationPermission() {
        if (LocationHelper.getLocation() == null) {
            statusFlags |= 0x4;
            if ((!PermissionManager.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION"))) {
                statusFlags |= 0x2;
            } else {
                statusFlags &= ~0x2;
            }
        } else {
            updateLocationFlag();
        }
    }

    private void updateLocationFlag() {
        if (isLocationAccurate()) {
            statusFlags &= ~0x4;
        } else {
            statusFlags |= 0x4;
        }
    }

    /**
     * 1 for a marker-click pick and 2 for any other, set in onPoint; 0 until the first point.
     */
    private int selectType;
    private int bizType = 1;
    private int orderType = 1;
    /**
     * 1 when the destination came from search or a recommendation; startCallCar reports 2 and 1
     * with their own events, and 0 leaves the type unset.
     */
    private int endAddressType;
    private String realisticPic;
    /**
     * 0 for no snap or a touched map, 1 for a marker click, and 2 for an automatic snap set during
     * geocoding.
     */
    private int adsorbType;
    private String pointId;
    private String poiCode;
    private String lastBubbleImage;

    /**
     * Needs both a start and an end. With a stop, the end slot carries the stop and the last slot
     * carries the final end.
     */
    private void startCallCar() {
        if (startAddress == null || endAddress == null) {
            return;
        }
        CallParams callParams = new CallParams();
        callParams.setRealisticPic(realisticPic);
        callParams.setAdsorbType(adsorbType);
        callParams.setRecommendType(recommendType);
        callParams.setPointId(pointId);
        callParams.setPoiCode(poiCode);
        callParams.setAdsorbLevel(recommendPointDrawer != null ? recommendPointDrawer.getRecommendIndex() : 0);
        callParams.setStartAddress(startAddress);
        callParams.setEndAddress(endAddress);
        if (middleAddress != null) {
            callParams.setEndAddress(middleAddress);
            callParams.setLastAddress(endAddress);
        }
        callParams.setOrderType(orderType);

        //添加地址标签
        if (recommendPoint != null) {
            callParams.setCommonlyUsedType(recommendPoint.getCommonlyUsedType());
            callParams.setSelectType(selectType);
            callParams.setRecommendAboardAreaIndex(recommendPoint.getAreaIndex());
            // Writes the snap point's poi id onto the start address object itself before it is
            // sent.
            if (recommendPoint.getPoiId() != null && startAddress != null) {
                startAddress.setPoiId(recommendPoint.getPoiId());
            }
            callParams.setPointType(recommendPoint.getPointType());
        }

        OrderTracker tracker = OrderTracker.getInstance();
        TravelTrackUtil.trackEvent("F547239");

        // Start type is 3 for a snap point, 2 for a pending search pick that had no snap, and 1
        // for a hand-placed pin; the tracker records the same value.
        if (recommendPoint != null) {
            callParams.setStartAddressType(3);
            if (addressType == 0) {
                Map<String, String> map = new HashMap<>();
                if (recommendPoint.getSpotType() == 1) {
                    map.put("param1", "true");
                } else {
                    map.put("param1", "false");
                }
                //有吸附点
                TravelTrackUtil.trackEventWithParams("F547229", map);
            } else {
                TravelTrackUtil.trackEvent("F5591688");
            }
            tracker.setStartAddressType(3);
            Map<String, String> map = new HashMap<>();
            map.put("param1", String.valueOf(recommendPoint.getPointType()));
            map.put("param2", String.valueOf(recommendPoint.getPoiCode()));
            TravelTrackUtil.trackActionWithParams("F5722431", map);
        } else if (startAddressFromHistory) {
            TravelTrackUtil.trackEvent("F547237");//地址本
            callParams.setStartAddressType(2);//地址本
            tracker.setStartAddressType(2);
        } else {
            callParams.setStartAddressType(1);//手动上车点
            TravelTrackUtil.trackEvent("F547238");//手选
            tracker.setStartAddressType(1);
        }

        if (endAddressType == 2) {
            callParams.setEndAddressType(2);
            TravelTrackUtil.trackEvent("F5702123");
            TravelTrackUtil.trackEvent("F548249");
        } else if (endAddressType == 1) {
            callParams.setEndAddressType(1);
            TravelTrackUtil.trackEvent("F5702121");
        }
        callParams.setSkinName(skinName);


        if (LocationHelper.getCachedLocation() != null) {
            tracker.setAccuracy(LocationHelper.getCachedLocation().getAccuracy());
            tracker.setLocationType(LocationHelper.getCachedLocation().getLocationType());
        }
        // Tells the confirm page whether the user moved the map by hand.
        tracker.setUpdateStartAddress(AppSettings.isMapReady());
        callParams.setUpdateStartAddress(AppSettings.isMapReady());
        Router.buildPostcard("/commonTravel/orderRootDetail").withString("pageParamsKey", "call_car_params")
                .withSerializable("pageParamsValue", callParams).
                withString("pagePath", "/special/confirmPage").navigation();

        // Clears the destination and stop after navigation so the next order needs a new
        // destination; the start address is kept.
        middleAddress = null;
        endAddress = null;
        endAddressView.setAddressText(null, null);
    }


    /**
     * Picks the bubble warning by priority: no-parking road, missing permission, weak signal, then
     * the point's own card content. The point's card is shown for the 0x8 bit, a mark point, point
     * text, or a selected point with a non-zero address type. The permission and signal warnings
     * are skipped while the map is locked by a touch.
     */
    private void updateBubble(APoint point, String defTitle) {
        String imageUrl = null;
        bubbleView.setDescIcon(null);
        bubbleView.setDescColor(null);

        String tipText = "";
        String iconUrl;
        String content;
        int resId;
        String color;
        if (isAtRecommendPoint()) {  // 路线禁停
            JSONObject object = ConfigManager.getConfig("pickup_spots_roadlimit");
            content = object.getString("text");
            resId = cn.belvivo.R.drawable.common_travel_icon_no_parking;
            iconUrl = object.getString("iconUrl");
            color = "#EB4747";
        } else if ((statusFlags & 0x2) != 0x0 && !isLocationLocked()) {
            resId = R.drawable.customer_icon_main_map_warn;
            content = "定位权限未开启";
            color = "#FDAB01";
            iconUrl = "";
        } else if ((statusFlags & 0x4) != 0x0 && !isLocationLocked()) {
            resId = R.drawable.customer_icon_main_map_warn;
            content = "当前信号差，请核对上车点";
            color = "#FDAB01";
            iconUrl = "";
        } else if (point != null && (statusFlags & 0x8) != 0x0) {
            content = point.getAdsorbCardContent();
            color = point.getAdsorbCardColor();
            iconUrl = point.getSpotIcon();
            resId = cn.belvivo.R.drawable.common_travel_icon_main_map_loction;
            bubbleView.setDescIcon(UXSkin.getDrawable(skinName, "mother_home_bubble_top_icon"));
            bubbleView.setDescColor(UXSkin.getColor(skinName, "mother_home_bubble_top_text_color"));
        } else if (point != null && point.isMark()) {//Mark点
            content = point.getAdsorbCardContent();
            color = point.getAdsorbCardColor();
            iconUrl = point.getSpotIcon();
            resId = cn.belvivo.R.drawable.common_travel_icon_main_map_loction;
            bubbleView.setDescIcon(UXSkin.getDrawable(skinName, "mother_home_bubble_top_icon"));
            bubbleView.setDescColor(UXSkin.getColor(skinName, "mother_home_bubble_top_text_color"));
        } else if (point != null && !TextUtils.isEmpty(point.getShowText())) {
            content = point.getAdsorbCardContent();
            color = point.getAdsorbCardColor();
            iconUrl = point.getSpotIcon();
            resId = cn.belvivo.R.drawable.common_travel_icon_main_map_loction;
            bubbleView.setDescIcon(UXSkin.getDrawable(skinName, "mother_home_bubble_top_icon"));
            bubbleView.setDescColor(UXSkin.getColor(skinName, "mother_home_bubble_top_text_color"));
        } else if ((statusFlags & 0x10) != 0x0 && point != null && addressType > 0) {
            content = point.getAdsorbCardContent();
            color = point.getAdsorbCardColor();
            iconUrl = point.getSpotIcon();
            resId = cn.belvivo.R.drawable.common_travel_icon_main_map_loction;
            bubbleView.setDescIcon(UXSkin.getDrawable(skinName, "mother_home_bubble_top_icon"));
            bubbleView.setDescColor(UXSkin.getColor(skinName, "mother_home_bubble_top_text_color"));
        } else {
            iconUrl = "";
            content = "";
            color = "";
            resId = 0;
        }
        realisticPic = null;
        JSONArray imageGallery = new JSONArray();
        // realisticPic gets the cover image, else the first route image, else all images, as a
        // JSON array; it stays null when none exists.
        if (point != null) {
            if (!TextUtils.isEmpty(point.getCoverImageUrl())) {
                imageGallery.add(point.getCoverImageUrl());
            } else if (!TextUtils.isEmpty(point.getFirstRouteImage())) {
                imageGallery.add(point.getFirstRouteImage());
            } else if (!CollectionUtils.isEmpty(point.getImages())) {
                List<String> imgs = Arrays.asList(point.getImages());
                imageGallery.addAll(imgs);
            }
            if (!CollectionUtils.isEmpty(imageGallery)) {
                realisticPic = imageGallery.toJSONString();
            }
            //气泡中展示图片
            imageUrl = point.getCoverImageUrl();
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = point.getFirstRouteImage();
            }
            if (TextUtils.isEmpty(imageUrl) && !CollectionUtils.isEmpty(point.getImages())) {
                imageUrl = point.getImages()[0];
            }
            if (!TextUtils.isEmpty(point.getFirstRouteImage()) || !TextUtils.isEmpty(point.getCoverImageUrl())) {
                tipText = "图文引导";
            } else if (!CollectionUtils.isEmpty(point.getImages())) {
                tipText = "查看实景";
            }
        }
        // Tells the bubble whether the picture differs from the last one shown; the first call
        // always counts as changed.
        boolean changed = lastBubbleImage == null || !lastBubbleImage.equals(imageUrl);
        bubbleView.setBubbleContentWithState(defTitle, "", content, color, resId, imageUrl, true, changed, tipText);
        Logger2.info("middleBubbleViewV6", "updateBubbleInfo");
        lastBubbleImage = imageUrl;
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.from(bubbleView.getTipImage()).load(iconUrl).scaleType(ImageView.ScaleType.FIT_XY).show();
        }
    }


    /**
     * The no-parking text comes from config startText, or a built-in default when that is empty.
     * The distance warning needs both an out-of-range address and an accurate location. Example:
     * 350.7 gives "距您当前位置350米", and 1200 gives the fixed ">1千米" text. Otherwise the warning is
     * cleared.
     */
    private void updateStartWarning(AddressInfo addressInfo, boolean onLane) {
        if (onLane) {
            startAddressView.setWarnTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_EB4747));
            JSONObject object = ConfigManager.getConfig("pickup_spots_roadlimit");

            String startText = object.getString("startText");
            if (TextUtils.isEmpty(startText)) {
                startText = "当前路段禁止停车，请移到红色框外上车";
            }
            startAddressView.setWarnText(startText);
        } else if (isBeyondNearbyRange(addressInfo) && isLocationAccurate()) {
            float distance = getDistanceToMyLocation(addressInfo);
            String start;
            if (distance < 1000) {
                start = "距您当前位置" + (int) distance + "米";
            } else {
                start = "距您当前位置>1千米";
            }
            startAddressView.setWarnTextColor(ContextCompat.getColor(getContext(), cn.belvivo.R.color.common_travel_FDAB01));
            startAddressView.setWarnText(start);
        } else {
            startAddressView.setWarnText("");
        }
    }

    private void getNearCars() {
        if (startAddress == null) {
            return;
        }
        double lat = startAddress.getLat();
        double lng = startAddress.getLng();
        String cityCode = startAddress.getCityCode();
        mPresenter.getNearByCars(lat, lng, cityCode, 1);
    }

    /**
     * Results that arrive while hidden or before the map delegate exists are dropped. A size of 0
     * clears the cars even if the list has entries.
     */
    public void showNearCars(ArrayList<CaocaoMapElement> nearByCars, int size, String bizType) {
        if (isVisibleFragment() && mapElementDelegate != null) {
            if (size == 0) {
                mapElementDelegate.updateElements(new ArrayList<CaocaoMapElement>());
            } else {
                mapElementDelegate.updateElements(nearByCars);
            }
        }
    }

    /**
     * Clears cars even while hidden. A non-empty message replaces the bubble title, keeping the
     * current point's content.
     */
    public void showNearCarsFail(String msg, int orderType) {
        if (mapElementDelegate != null) {
            mapElementDelegate.updateElements(new ArrayList<CaocaoMapElement>());
        }
        if (!TextUtils.isEmpty(msg)) {
            updateBubble(recommendPoint, msg);
        }
    }

    private DynamicDialog popupDialog;

    /**
     * Needs either a content list or doc content, plus an open condition key for
     * "motherHomePopup"; otherwise nothing is shown. The dialog is built from the raw origin data.
     */
    public void showCommonPopup(CommonPopUpInfo commonPopUpInfo) {
        if (commonPopUpInfo == null) {
            return;
        }
        if (CollectionUtils.isEmpty(commonPopUpInfo.getPopUpContentDTOList())
                && (commonPopUpInfo.getCommonDocDTO() == null || commonPopUpInfo.getCommonDocDTO().getDocContentDTO() == null)) {
            return;
        }
        String conditionKey = DynamicConditionUtils.findOpenConditionKey(commonPopUpInfo.getDynamicProtocol(), "motherHomePopup");
        if (TextUtils.isEmpty(conditionKey)) {
            return;
        }
        showPopup(getActivity(), JSON.parseObject(commonPopUpInfo.getOriginData()), conditionKey);
    }

    /**
     * Keeps at most one popup: a request that comes while one is showing is dropped.
     */
    private void showPopup(Activity activity, JSONObject json, String conditionKey) {
        boolean showing = popupDialog != null && popupDialog.isShowing();
        if (!showing) {
            popupDialog = new DynamicDialog(activity, "motherHomePopup", conditionKey, json);
            popupDialog.show();
        }
    }

    /**
     * The right button opens the system location settings with request code 0; onActivityResult
     * returns early when no data comes back.
     */
    private void showGpsDialog() {
        DialogUtil.show(getActivity(), "为方便司机更准确地接到您，请您打开定位服务", "取消", "立即设置", new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });
    }


    @Override
    protected View[] getClickViews() {
        // Click handling goes through ClickProxy listeners set in initView, so no views are listed
        // here.
        return new View[0];
    }

    @Override
    protected MotherHomePresenter initPresenter() {
        return new MotherHomePresenter(this);
    }

    /**
     * Runs setupMap now if the map exists, or else once the map fragment reports it has loaded.
     */
    private void initMap() {
        if (mapFragment.getMap() != null) {
            setupMap();
        } else {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    setupMap();
                }
            });
        }
    }

    // 按地图高度摆放气泡，并设置地图中心点
    private void layoutBubbleView() {
        // Example: a 2000 px map gives mapCenterOffset 640, or 170 dp when the device height reads
        // 0. A 300 px bubble gets top margin 640 - 300 + 36 dp; a bubble that still measures 0 is
        // treated as 210 dp.
        int height = mapFragment.getMap().getMapView().getHeight();
        int width = mapFragment.getMap().getMapView().getWidth();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
        mapCenterOffset = (int) (height * 0.32f);
        if (DeviceUtil.getHeight() == 0) {
            mapCenterOffset = DensityUtil.dpToPx(170.0f);
        }
        int bubbleHeight = bubbleView.getHeight();
        if (bubbleHeight == 0) {
            bubbleView.measure(0, 0);
            bubbleHeight = bubbleView.getMeasuredHeight();
        }
        int offset = bubbleHeight == 0 ? DensityUtil.dpToPx(210.0f) : bubbleHeight;
        layoutParams.setMargins(0, mapCenterOffset - offset + SizeUtil.dpToPx(36.0f), 0, 0);
        bubbleView.requestLayout();
        bubbleView.setVisibility(View.VISIBLE);
        // Moves the map's logical centre to this point, so the centre pin and recommend requests
        // line up with the bubble.
        mapFragment.getMap().setPointToCenter(width / 2, mapCenterOffset);
        mapFragment.moveTo(17.06f);
    }

    private void setupMap() {
        // Layout must come first because initRecommendPoints reads mapCenterOffset for its
        // padding.
        layoutBubbleView();
        initRecommendPoints();
        mapElementDelegate = mapFragment.getMapDelegate();

        MapElementStyler.applyDefaultStyle(mapElementDelegate);
        mapFragment.getMap().setOnCameraChangeListener(cameraChangeListener);
        mapFragment.getMap().setOnMarkerClickListener(markerClickListener);
        mapFragment.getMap().setOnMapTouchListener(mapTouchListener);
        mapFragment.addCaocaoOnMyLocationChangeListener(myLocationListener);
        mapFragment.showMyLocation(true);
        bubbleView.setBubbleViewClickListener(new MiddleBubbleViewV6.BubbleClickListener() {

            @Override
            public void onClick() {
                openStartAddressSearch();
            }

            @Override
            public void onGuideImageClick() {
                // A route or cover image opens the walk guide page; with plain images only, a
                // dialog shows them; with neither, the click does nothing.
                if (recommendPoint != null) {
                    //点击气泡实景图，进入图文引导页
                    if (!TextUtils.isEmpty(recommendPoint.getFirstRouteImage()) || !TextUtils.isEmpty(recommendPoint.getCoverImageUrl())) {
                        Map<String, String> params = new HashMap<>();
                        params.put("ruleId", String.valueOf(recommendPoint.getRuleId()));
                        params.put("routeName", recommendPoint.getLabel());
                        if (!TextUtils.isEmpty(recommendPoint.getAreaIndex())) {
                            // URL-encodes the area index with the platform default charset.
                            params.put("areaIndex", URLEncoder.encode(recommendPoint.getAreaIndex()));
                        }
                        Router.dispatch(UrlContactUtil.appendParams("passenger-special/walkGuide", params));
                    } else if (!CollectionUtils.isEmpty(recommendPoint.getImages())) { //弹窗展示
                        new RuleGuideDialog(getActivity(), recommendPoint.getImages(), recommendPoint.getLabel()).show();
                    }
                }
            }
        });

        moveMapToStart();
    }

    /**
     * Same pattern as checkLoginForStart, but the hide callback reopens the destination search
     * with the given end and stop.
     */
    public boolean checkLoginBeforeSearch(AddressInfo endInfo, AddressInfo middleInfo) {
        if (VipRateConfig.getInstance().isShowWarn()) {
            RetryConfig config = new RetryConfig(bizType, 3);
            config.setOnHide(new Runnable() {
                @Override
                public void run() {
                    openAddressSearch(endInfo, middleInfo);
                }
            });
            EventBus.getDefault().post(config);
            return false;
        }
        return true;
    }

    /**
     * With a start and a ready drawer, this requests points at the start without moving the
     * camera. Otherwise it only moves the camera to the saved location, which later triggers the
     * camera callbacks.
     */
    private void moveMapToStart() {
        if (recommendPointDrawer != null && startAddress != null) {
            updateMapPoints(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()));
        } else if (AppSettings.getCurrentLocation() != null) {
            mapFragment.moveTo(new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng()));
        }
    }

    /**
     * The end entry is always present; when a stop exists, a middle entry is added and focus goes
     * to the end.
     */
    protected void openAddressSearch(AddressInfo endInfo, AddressInfo middleInfo) {
        SearchConfig config = new SearchConfig();
        config.setShowCommon(true);
        config.setShowMap(true);
        config.setBiz(bizType);
        config.setOrderType(orderType);
        config.setNeedRecommend(true);
        config.setSupportPass(true);
        config.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());

        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        AddressConfig endConfig = new AddressConfig(AddressConfig.Type.END);
        endConfig.setOldAddress(endInfo);
        addressConfigs.add(endConfig);
        if (middleInfo != null) {
            AddressConfig middleConfig = new AddressConfig(AddressConfig.Type.MIDDLE);
            middleConfig.setOldAddress(middleInfo);
            addressConfigs.add(middleConfig);
            endConfig.setFocus(true);
        }

        config.setAddressConfigs(addressConfigs);

        config.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
        SearchManager.openSearchFromFragment(this, config);
    }

    /**
     * Start results go through the default PoiSelector, and stop and end results through
     * PoiSelector(true).
     */
    public AddressConverter addressConverter = new AddressConverter() {
        @Override
        public AddressInfo convert(AddressInfo old, AddressConfig.Type type) {

            if (type == AddressConfig.Type.START) {
                return new PoiSelector().selectPoi(old);
            } else {
                return new PoiSelector(true).selectPoi(old);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The end address view sees every result first, even ones not meant for the search screen.
        endAddressView.onActivityResult(requestCode, resultCode, data);

        HashMap<AddressConfig.Type, AddressInfo> map = SearchManager.getSearchResult(requestCode, resultCode, data);
        if (map == null) {
            return;
        }
        AddressInfo start = map.get(AddressConfig.Type.START);
        AddressInfo middle = map.get(AddressConfig.Type.MIDDLE);
        AddressInfo end = map.get(AddressConfig.Type.END);
        //转化AddressInfo
        if (addressConverter != null && isVisible()) {
            if (start != null) {
                start = addressConverter.convert(start, AddressConfig.Type.START);
            }
            if (middle != null) {
                middle = addressConverter.convert(middle, AddressConfig.Type.MIDDLE);
            }
            if (end != null) {
                end = addressConverter.convert(end, AddressConfig.Type.END);
            }
        }

        // 如果有经停地址，则更新经停地址
        if (middle != null && end != null) {
            middleAddress = middle;
            endAddress = end;
            endAddressView.setAddressText(end.getTitle(), middleAddress.getTitle());
            endAddressType = 1;
            startCallCar();
        } else if (middle != null){
            middleAddress = middle;
            endAddressView.setAddressText(null, middle.getTitle());
            endAddressType = 1;
            startCallCar();
        } else if (end != null) {
            // 没经停点，只更新终点地址
            endAddress = end;
            endAddressView.setAddressText(endAddress.getTitle());
            endAddressType = 1;
            startCallCar();
        }

        // The picked start is only stored as pending here; startCallCar still uses the current
        // start, and the pending one is applied on resume.
        if (start != null) {
            pendingStartAddress = start;
            startCallCar();
        }

    }

    protected void openStartAddressSearch() {
        // A second tap while points are being drawn clears them instead of opening the search.
        if (!checkLoginForStart()) return;
        // 如果推荐点正在绘制，再次点击时关闭绘制
        if (recommendPointDrawer != null && recommendPointDrawer.isDrawing()) {
            recommendPointDrawer.clearAll();
        } else {
            openStartSearch();
        }
    }

    protected void openStartSearch() {
        // City comes from the current start, else the selected city, else an empty CityModel; the
        // map picker is turned off for the start search.
        SearchConfig config = new SearchConfig();
        config.setShowCommon(true);
        config.setShowMap(false);
        config.setBiz(bizType);
        config.setOrderType(orderType);
        config.setNeedRecommend(true);

        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        CityModel cityModel = new CityModel();
        if (startAddress != null) {
            cityModel.setCityCode(startAddress.getCityCode());
            cityModel.setCityName(startAddress.getCityName());
            cityModel.setLat(startAddress.getLat());
            cityModel.setLng(startAddress.getLng());
        } else if (AppSettings.getSelectedCity() != null) {
            cityModel = AppSettings.getSelectedCity();
        }
        AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.START);
        addressConfigs.add(addressConfig);
        addressConfig.setCityModel(cityModel);
        config.setAddressConfigs(addressConfigs);

        config.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
        SearchManager.openSearchFromFragment(this, config);
    }

    public void setDynamicBanner(String path, JSONObject params) {
        JSONObject extendData = new JSONObject();
        // Sends an empty phone when no user is stored.
        String phone = UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "";
        extendData.put("phone", phone);
        bannerDynamicView.setExtendData(extendData);
        bannerDynamicView.load(CommonUtil.getContext(), path, params);
    }

    private CaocaoAddressInfo lastEventAddress;
    /**
     * Largest jump between two location events in a row since creation; it is never reset in this
     * code.
     */
    private float maxMoveDistance;

    @Subscribe
    public void eventLocation(EventLocation eventLocation) {
        onLocationChangeListener(eventLocation.getAddressInfo());
        if (lastEventAddress != null && eventLocation.getAddressInfo() != null) {
            float distance = MapDistanceUtil.calculateDistance(new CaocaoLatLng(lastEventAddress.getLat(), lastEventAddress.getLng()),
                    new CaocaoLatLng(eventLocation.getAddressInfo().getLat(), eventLocation.getAddressInfo().getLng()));
            maxMoveDistance = Math.max(maxMoveDistance, distance);
        }
        OrderTracker.getInstance().setOffsetLocationDistance(maxMoveDistance);
        lastEventAddress = eventLocation.getAddressInfo();
    }

    /**
     * A null event sets the signal bit, updates the permission bit and stops there.
     */
    public void onLocationChangeListener(CaocaoAddressInfo eventLocation) {
        lastLocation = eventLocation;
        if (eventLocation == null) {
            statusFlags |= 0x4;
            if ((!PermissionManager.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION"))) {
                statusFlags |= 0x2;
            } else {
                statusFlags &= ~0x2;
            }
            return;
        }
        statusFlags &= ~0x2;
        // While hidden or locked by a touch, only the accuracy bit is updated and the map stays
        // still.
        if (!isVisibleFragment() || AppSettings.isMapReady()) {  // 未选中或地图锁定
            updateLocationFlag();
            return;
        }
        CaocaoLatLng current = new CaocaoLatLng(eventLocation.getLat(), eventLocation.getLng());
        // 如果前后两次距离很近，则不移动
        if (lastLocationLatLng != null && MapHelper.distance(new CaocaoLatLng(lastLocationLatLng.getLat(), lastLocationLatLng.getLng()), current) < VipConfigValues.getDefaultLimit()) {
            updateLocationFlag();
            return;
        }

        if (mapFragment != null && mapFragment.getMap() != null) {
            // The first fix, when CustomerModule says so, jumps without animation and asks for
            // points right away; later fixes animate.
            if (!firstLocationDone && CustomerModule.isFirstLocation) {
                mapFragment.moveTo(current, 17.06F);  // 第一次直接定位
                firstLocationDone = true;
                updateMapPoints(current);
            } else {
                mapFragment.animateTo(current, 17.06F);
            }
            lastLocationLatLng = current;
        }
        updateLocationFlag();
    }

    /**
     * False once detached from the activity, so callbacks that arrive after detach are skipped.
     */
    public boolean isVisibleFragment() {
        if (getActivity() == null) {
            return false;
        }
        return isSupportVisible();
    }

    /**
     * Stores the message path and params and redraws the area; an order bar, if shown, still wins.
     */
    public void setDynamicMsg(String path, JSONObject params) {
        dynamicPath = path;
        dynamicParams = params;
        refreshUnFinishOrderView();
    }

    @Subscribe
    public void loginOut(UserClearEvent logout) {
        // Login and logout both refresh the unfinished orders and city services; logout clears the
        // order bar because queryUnFinishOrder checks the login state.
        queryUnFinishOrder();
        refreshCityServices();
    }

    @Subscribe
    public void loginSuccess(LoginSuccessEvent login) {
        queryUnFinishOrder();
        refreshCityServices();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.startAddressView) {
            openStartAddressSearch();
        } else if (v.getId() == R.id.newEndAddressView) {
            TrackUtil.trackAction("F5773135");
            if (!checkLoginBeforeSearch(endAddress, middleAddress)) {
                return;
            }
            openAddressSearch(endAddress, middleAddress);
        } else if (v.getId() == R.id.locationView) {
            relocateToMyLocation();
        } else if (v.getId() == R.id.iv_back) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            AppSettings.setMotherPath("");
            AppSettings.setOldHelpStatus(false);
        } else if (v.getId() == R.id.ll_unfinish_order) {
            if (unFinishOrderHelper != null) {
                unFinishOrderHelper.loadUnfinishedOrders();
            }
        } else if (v.getId() == R.id.iv_ad_icon) {
            // Does nothing until showMotherHomeIcon has supplied a result with a jump URL.
            if (homeMenuResult != null && !TextUtils.isEmpty(homeMenuResult.getJumpUrl())) {
                Router.dispatch(homeMenuResult.getJumpUrl());
                TrackUtil.trackAction("F5843920");
            }
        }
    }

    /**
     * Logged in, it waits 200 ms and drops all earlier handler work, so bursts of calls make one
     * request. Logged out, it clears the list and redraws.
     */
    private void queryUnFinishOrder() {
        if (UserPrefs.isLogin()) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (unFinishOrderHelper != null) {
                        unFinishOrderHelper.requestUnfinishedOrders();
                    }
                }
            }, 200);
        } else {
            unFinishOrders = null;
            refreshUnFinishOrderView();
        }
    }

    /**
     * skinName must be read here, before initViews, because initView applies the skin.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrackUtil.trackEventWithParams("F5773134", null);
        Bundle args = getArguments();
        if (args != null) {
            skinName = args.getString("skinName");
        }
        if (!refreshHomeMenuUrl()) {
            // 如果未初始化首页菜单，则添加菜单更新回调，初始化后刷新
            HomeMenuManager.addQueryListener(homeMenuQueryListener);
        }
    }

    /**
     * Disables and resets the drawer, drops pending handler work, the location listener and any
     * popup, and cancels near-car loading.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recommendPointDrawer != null) {
            recommendPointDrawer.setEnabled(false);
            recommendPointDrawer.reset();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mapFragment != null) {
            mapFragment.removeCaocaoOnMyLocationChangeListener(myLocationListener);
        }
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        mPresenter.cancelNearByCars();
        HomeMenuManager.removeQueryListener(homeMenuQueryListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a start picked on the search screen once the fragment is back.
        moveToPendingStart();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops near-car loading while hidden; showNearCars also drops results that arrive while
        // hidden.
        mPresenter.cancelNearByCars();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // When visible again, refreshes the location flags, orders, city services, message bars
        // and bubble skin.
        checkLocationPermission();
        queryUnFinishOrder();
        refreshCityServices();
        if (startAddress != null) {
            mPresenter.loadMsgBar(startAddress.getCityCode());
            mPresenter.loadFrontMsgBar(startAddress.getCityCode());
        }
        mPresenter.loadSkinBubble();
    }

    /**
     * The one-shot location runs only after a new grant with locate set. When permission is
     * already held, only the GPS check runs.
     */
    private void requestLocationPermission(boolean locate) {

        if (!PermissionManager.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            PermissionRequest.with(getActivity()).permission("android.permission.ACCESS_FINE_LOCATION").request(new PermissionCallback2() {
                @Override
                public void onSuccess() {
                    if (locate) {
                        requestLocationOnce();
                    }
                }
            });
        } else {
            checkGpsEnabled();
        }
    }

    private void requestLocationOnce() {
        CCLocation.getInstance().createLocationManager().startLocationOnce(CommonUtil.getContext(), true, false, false, false, false,new CaocaoLocationListener() {
            @Override
            public void onLocationListener(int type, CaocaoAddressInfo eventLocation) {
                // A fix updates the stored location and plays locateRunnable again 600 ms later; a
                // null fix is ignored.
                if (eventLocation != null) {
                    AppSettings.updateLocation(eventLocation);//更新最新定位信息
                    handler.removeCallbacks(locateRunnable);
                    handler.postDelayed(locateRunnable, 600);
                }
            }
        });
    }

    public void showRecommendEndAddress(List<RecommendEndAddress> addresses) {
        // An empty list clears the recommendation; with an address but no login, the view is left
        // as it is.
        final RecommendEndAddress address = CollectionUtils.isEmpty(addresses) ? null : addresses.get(0);
        if (address == null) {
            endAddressView.setRecommendAddress(null, false, this, bizType, orderType);
        } else if (UserPrefs.isLogin()) {//登录更新，未登录不更新
            endAddressView.setRecommendAddress(address, true, this, bizType, orderType);
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        AppSettings.setMotherPath("");
        AppSettings.setOldHelpStatus(false);
        return super.onBackPressedSupport();
    }

    /**
     * A missing result or icon URL hides the icon. Otherwise it loads the icon as a looping
     * animation, sets the click handler and sends an exposure event.
     */
    public void showMotherHomeIcon(MotherHomeMenuResult homeMenuResult) {
        this.homeMenuResult = homeMenuResult;
        if (homeMenuResult == null || TextUtils.isEmpty(homeMenuResult.getIconUrl())) {
            adIconView.setVisibility(View.GONE);
            return;
        }
        adIconView.setVisibility(View.VISIBLE);
        ImageLoader.from(adIconView)
                .load(homeMenuResult.getIconUrl())
                .autoPlay(true)
                .loop(true)
                .show();
        adIconView.setOnClickListener(new ClickProxy(this));
        TrackUtil.trackEventWithParams("F5843919", null);
    }
}
