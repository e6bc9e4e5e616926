/*
 * Drives a home screen where the user picks a pickup point on a map and a destination, then hands
 * both to an order confirmation page. Camera moves feed showPointsAt, which sends a request to
 * orderPointManager; routeCallback reports the chosen point, regeocodeAndSet turns it into an
 * address, and setStartAddress updates the address view, the warning text and the centre bubble,
 * then tries goToConfirmPage. Three dynamic panels report readiness into tryLayoutMap, which sizes
 * the map once, and adjustMapPadding then places the bubble and the map centre. Search results,
 * location callbacks and EventBus events all write the shared start, middle and end addresses and
 * the stateFlags bits that updateBubble reads.
 */
package cn.belvivo.customer.product.home.woman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.state.LocationHelper;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.ClickProxy;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.page.DynamicPageDialog;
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
import belvivo.sdk.track.TrackHelper;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.b.map.MapDistanceUtil;
import cn.belvivo.b.map.MapElementStyler;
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
import cn.belvivo.common.webview.H5UrlBuilder;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.module.menu.HomeMenuDto;
import cn.belvivo.common.module.menu.HomeMenuManager;
import cn.belvivo.common.module.menu.HomeMenuQueryNotifier;
import cn.belvivo.common.module.search.AddressConfig;
import cn.belvivo.common.module.search.SearchConfig;
import cn.belvivo.common.module.search.SearchManager;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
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
import cn.belvivo.customer.mian.CustomerModule;
import cn.belvivo.customer.model.CallParams;
import cn.belvivo.customer.model.MotherHomeMenuResult;
import cn.belvivo.customer.model.PageService;
import cn.belvivo.customer.product.home.view.FestivalTopViewManager;
import cn.belvivo.customer.product.home.view.NewFestivalTopViewManager;
import cn.belvivo.vip.DTO.EventLocation;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.VipConfigValues;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WomanHomeFragment extends TitleBarFragment<CommonHomePresenter> implements BaseView {

    private UnFinishOrderManager unFinishOrderPresenter;
    /**
     * Latest list from the unfinished-order interceptor. Null means no orders, an invisible
     * fragment or a logged-out user, and refreshUnFinishOrder then offers the message panel
     * instead of the order strip.
     */
    private ArrayList<UnFinishOrder> unFinishOrders;
    /**
     * Set to true by the interceptor and by both BizChecker callbacks, and never set back to false
     * in this class. Once true, a non-null order list is shown as the strip rather than as a
     * dialog.
     */
    private boolean hasUnFinishOrder;
    private Dialog unFinishDialog;
    private LinearLayout unFinishOrderLayout;
    private TextView unFinishOrderText;
    /**
     * Read from the fragment arguments in onCreate, before any view is built, and used as the key
     * for every UXSkin lookup, presenter query and dynamic page parameter. It stays null when the
     * fragment has no arguments.
     */
    private String skinName;
    /**
     * City of the last non-null start address. setStartAddress compares it with each new address
     * to detect a city change. It is empty until the first address arrives, so the first address
     * does not count as a change.
     */
    private String cityCode;
    private String msgPageId;
    private JSONObject msgPageParams;
    private View dynamicContainer;
    private DynamicView msgDynamicView;
    private DynamicPageDialog popupDialog;
    /**
     * The *PanelReady flags turn true on both success and failure, so a failing panel never blocks
     * map sizing. The *LoadSuccess flags are set only on success and decide which panel heights
     * tryLayoutMap takes off the map.
     */
    private boolean featureLoadSuccess;
    private boolean mainLoadSuccess;
    private DynamicView mainDynamicView;
    private boolean mainPanelReady;
    private DynamicView topDynamicView;
    private boolean topPanelReady;

    private int orderType = 1;
    private FrameLayout titleBarLayout;
    private ScrollView scrollView;
    private MapViewContainer mapViewContainer;
    private StartAddressView startAddressView;
    private NewEndAddressView endAddressView;
    private View topBarContainer;
    private View whiteTitleBar;
    private DynamicView featureDynamicView;
    private MiddleBubbleViewV6 bubbleView;

    // 状态位：2 定位权限未开启，4 定位信号弱，8 推荐类型上车点，0x10 存在上车点
    private int stateFlags;

    // 待定起点的地址类型
    private int addressType;
    /**
     * The route being built. startAddress follows the map centre, while middleAddress and
     * endAddress come from search or the recommendation list and are cleared after each navigation
     * to the confirmation page.
     */
    private AddressInfo startAddress;
    private AddressInfo middleAddress;
    private AddressInfo endAddress;
    /**
     * Set to 1 for destinations taken from search results or the recommendation list.
     * goToConfirmPage copies the value into the request and picks tracking events from it.
     */
    private int endAddressType;
    private int bizType = 1;
    /**
     * Start address picked in search but not yet applied. applyPendingAddress moves the camera to
     * it in onResume, showPointsAt derives the request's address type from it, and
     * routeCallback.onPointUpdated clears it after one round.
     */
    private AddressInfo pendingAddress;
    /**
     * True when the last point update found no recommended point and kept the pending search
     * address as the start. goToConfirmPage then reports start type 2.
     */
    private boolean startAddressPending;
    /**
     * Position last reported by the map's own location layer. locateRunnable prefers it over the
     * stored current location.
     */
    private UXLocation myLocation;
    /**
     * Last value passed to onLocationChangeListener, including null. isLocationAccurate reads its
     * accuracy before falling back to LocationHelper.
     */
    private CaocaoAddressInfo lastLocation;
    private CaocaoAddressInfo lastEventLocation;
    /**
     * Runs on search results in onActivityResult. START results go through a default PoiSelector,
     * while MIDDLE and END results go through PoiSelector(true).
     */
    public AddressConverter addressFilter = new AddressConverter() {
        @Override
        public AddressInfo convert(AddressInfo addressInfo, AddressConfig.Type type) {
            if (type == AddressConfig.Type.START) {
                return new PoiSelector().selectPoi(addressInfo);
            }
            return new PoiSelector(true).selectPoi(addressInfo);
        }
    };

    /**
     * Properties of the current pickup point that goToConfirmPage copies into CallParams.
     * routeCallback.onStart clears most of them whenever a new recommendation round begins, so
     * stale values never reach the order.
     */
    private int recommendType;
    private String poiCode;
    private String pointId;
    /**
     * Y position inside the map, in pixels, where the bubble points and where the map centre is
     * placed. adjustMapPadding sets it.
     */
    private int pointY;
    /**
     * Guide image of the previous bubble update. A different image forces the bubble to reload its
     * picture.
     */
    private String lastBubbleImage;
    /**
     * JSON array string of guide images for the current point, or null when the point has none. It
     * is rebuilt on every bubble update.
     */
    private String realisticPic;
    private RpManager orderPointManager;
    private APoint recommendPoint;
    private PointSelection pointProvider;
    /**
     * 0 after a map drag or when geocoding without a point, 1 after a marker tap, 2 when the
     * address came from a recommended point without a tap. regeocodeAndSet keeps 1 rather than
     * overwriting it with 2.
     */
    private int adsorbType;
    /**
     * 1 when the latest point callback followed a marker tap, 2 otherwise. It is set in the
     * PointListener built in initPointManager.
     */
    private int selectType;
    private CaocaoMapElementDelegate mapElementDelegate;
    private UXImageView adIconView;
    private MotherHomeMenuResult menuResult;
    /**
     * Guards the one-time map sizing. tryLayoutMap and updateMapHeight both set it, and neither
     * resizes the map once it is true.
     */
    private boolean mapLayoutDone;
    /**
     * Shared between tryLayoutMap and the runnables it posts, which subtract panel heights from it
     * before the delayed apply reads it.
     */
    private int mapHeight;
    /**
     * Receives the point manager's results. onStart resets the point state, onPointUpdated chooses
     * the start address, and onRecommendUpdated records the recommend type.
     */
    private final RpListener routeCallback = new RpListener() {
        @Override
        public void onStart(CaocaoLatLng point) {
            // A new round drops every value tied to the previous point and blanks the bubble, so
            // nothing from the old point leaks into the next order.
            adsorbType = 0;
            recommendType = 0;
            pointProvider = null;
            realisticPic = null;
            poiCode = null;
            pointId = null;
            bubbleView.reset();
            Logger2.log("middleBubbleViewV6", "startMapLoading");
        }

        @Override
        public void onPointUpdated(PointSelection selection) {
            // Bit 0x10 tracks whether any point exists and bit 8 whether it is of recommend type
            // 1. With no point, both bits are cleared together.
            pointProvider = selection;
            recommendPoint = selection.getPoint();
            if (recommendPoint != null) {
                if (recommendPoint.getRecommendType() == 1) {
                    stateFlags |= 8;
                } else {
                    stateFlags &= ~8;
                }
                stateFlags |= 0x10;
            } else {
                stateFlags &= ~8;
                stateFlags &= ~0x10;
            }

            // With a pending search address and no point nearby, the pending address becomes the
            // start as it is and no reverse geocode runs. When a point exists, the point wins and
            // is geocoded below.
            if (pendingAddress != null) {
                if (recommendPoint == null) {
                    setStartAddress(pendingAddress, null);
                    startAddressPending = true;
                } else {
                    startAddressPending = false;
                }
            } else {
                startAddressPending = false;
            }

            if (!startAddressPending) {
                //请求地址
                regeocodeAndSet(selection.getLatLng(), recommendPoint);
            }
            // Cleared after every update, so a search address shapes only one recommendation
            // round.
            pendingAddress = null;
        }

        @Override
        public void onRecommendUpdated(@Nullable CaocaoLatLng latLng, @Nullable RpInfo info, @Nullable List<APoint> points) {
            // Only recommendType is taken from here; the point list and coordinates are ignored.
            if (info != null) {
                WomanHomeFragment.this.recommendType = info.getRecommendType();
            }
        }
    };

    /**
     * Largest jump seen between two consecutive location events, reported to OrderTracker.
     */
    private float maxMoveDistance;
    /**
     * Last position the camera was moved to for a location update. initViews seeds it with the
     * cached centre. Later fixes closer than the configured limit do not move the camera.
     */
    private CaocaoLatLng lastLocationLatLng;
    /**
     * Last target the camera settled on. onCameraChange ignores changes that report this same
     * target.
     */
    private CaocaoLatLng cameraTarget;
    /**
     * Separate handlers let each kind of delayed work be cancelled on its own: mainHandler for
     * locate and unfinished-order requests, mapHandler for bubble placement, layoutHandler for map
     * sizing.
     */
    private Handler mainHandler = new Handler();
    private Handler mapHandler = new Handler();
    private Handler layoutHandler = new Handler();
    /**
     * Registered in onCreate only when the menu list had no matching entry yet. A finished query
     * retries refreshHomeMenu, and onDestroy removes the listener.
     */
    private HomeMenuManager.OnQueryListener homeMenuListener = new HomeMenuManager.OnQueryListener() {
        @Override
        public void onQueryFinish(String type) {
            refreshHomeMenu();
        }

        @Override
        public void onQueryFinishByAbroad(String payload) {
            HomeMenuQueryNotifier.notifyQueryFinish(this, payload);
        }
    };

    /**
     * Computed once when the class loads. It is the scroll distance over which the white title bar
     * fades in.
     */
    private static final int scrollThreshold = SizeUtil.dpToPx(40.0F);

    /**
     * scrollView 滑动监听
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // The white title bar fades in with scroll: at 3x density the threshold is 120 px, so
            // a scrollY of 60 gives alpha 0.5. At scrollY 0 the bar is hidden.
            whiteTitleBar.setVisibility(scrollView.getScrollY() == 0 ? View.GONE : View.VISIBLE);
            whiteTitleBar.setAlpha((float) scrollView.getScrollY() / scrollThreshold);
            // At or past the threshold the status bar switches to dark text to match the white
            // bar. Below it, light text is restored.
            if (scrollView.getScrollY() >= scrollThreshold) {
                ImmersionBar.with(getActivity())
                        .statusBarDarkFont(true)
                        .init();
            } else {
                ImmersionBar.with(getActivity())
                        .statusBarDarkFont(false)
                        .init();
            }
        }
    };
    /**
     * Passed to the point manager through setMarkerStyle, not to popupDialog. Only onDismiss acts:
     * it opens the start-address search.
     */
    private DialogListener popupListener = new DialogListener() {
        @Override
        public void onShow() {

        }

        @Override
        public void onConfirm() {

        }

        @Override
        public void onClose() {

        }

        @Override
        public void onDismiss() {
            searchStart();
        }
    };

    @Override
    protected CommonHomePresenter initPresenter() {
        return new CommonHomePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.customer_woman_home_fragment;
    }

    //布局节点管理
    public void setMainPanelReady(boolean b) {
        // Each setter records one panel's readiness and retries tryLayoutMap, which does nothing
        // until all three panels are ready.
        mainPanelReady = b;
        tryLayoutMap();
    }

    public void setTopPanelReady(boolean b) {
        topPanelReady = b;
        tryLayoutMap();
    }

    public void setFeaturePanelReady(boolean b) {
        featurePanelReady = b;
        tryLayoutMap();
    }

    private boolean featurePanelReady;

    @Override
    protected void initViews() {
        // A map fragment kept by the child fragment manager, for example after recreation, is
        // reused. A new one is built and added under the same tag only when none is found.
        mapFragment = (CaocaoMapFragment) getChildFragmentManager().findFragmentByTag("MapFragment");
        if (mapFragment == null) {
            //定位成功前先用缓存的位置
            startAddress = AppSettings.getCurrentAddress();
            LocationInfo locationInfo = AppSettings.getCurrentLocation();
            CaocaoLatLng centerLatLng = null;
            if (startAddress != null) {
                centerLatLng = new CaocaoLatLng(startAddress.getLat(), startAddress.getLng());
            } else if (locationInfo != null) {
                centerLatLng = new CaocaoLatLng(locationInfo.getLat(), locationInfo.getLng());
            }
            // The cached address wins over the cached location. With neither, the map fragment is
            // created with its own default camera.
            if (centerLatLng != null) {
                CaocaoCameraPosition position = CCMap.getInstance().createCameraPosition(centerLatLng, 17.06F, 0, 0);
                CaocaoMapOptions options = CCMap.getInstance().createMapOption(position);
                mapFragment = CCMap.getInstance().createMapFragment(options);
            } else {
                mapFragment = CCMap.getInstance().createMapFragment();
            }
            // Seeds the camera history, so a first location fix close to the cached centre does
            // not move the camera again.
            lastLocationLatLng = centerLatLng;
            getChildFragmentManager().beginTransaction().add(R.id.fl_map_view, mapFragment, "MapFragment").commit();
        }
        // initView must run before initMap, because setupMap uses bubbleView. queryHomeMenu relies
        // on the cached startAddress set above, so it does nothing when no address was cached.
        initView();
        initUnFinishOrder();
        initMap();
        queryHomeMenu();
    }

    public void showCommonPopup(CommonPopUpInfo popUpList) {
        // Nothing is shown unless the popup has a content list or doc content, and the dynamic
        // protocol gives an open key for the common home dialog. The original JSON payload becomes
        // the page data.
        if (popUpList == null) {
            return;
        }
        if (CollectionUtils.isEmpty(popUpList.getPopUpContentDTOList()) && (popUpList.getCommonDocDTO() == null || popUpList.getCommonDocDTO().getDocContentDTO() == null)) {
            return;
        }

        String protocol = DynamicConditionUtils.findOpenConditionKey(popUpList.getDynamicProtocol(), "common_home_dialog");
        if (TextUtils.isEmpty(protocol)) {
            return;
        }
        JSONObject popUpPageData = JSON.parseObject(popUpList.getOriginData());
        showPopup(getActivity(), popUpPageData, protocol);
    }

    private void showPopup(Activity activity, JSONObject data, String protocol) {
        // Skips while an earlier popup is still showing, so repeated popup queries never stack
        // dialogs.
        if (popupDialog == null || !popupDialog.isShowing()) {
            popupDialog = new DynamicPageDialog(activity, "motherHomePopup", protocol, data);
            popupDialog.show();
        }
    }

    public float distanceFromMe(AddressInfo addressInfo) {
        // Returns 0 when the current location or the address is missing. Such a distance never
        // exceeds a non-negative limit in isFarFromMe.
        LocationInfo currenLocation = AppSettings.getCurrentLocation();
        if (currenLocation == null || addressInfo == null) {
            return 0;
        }

        return MapHelper.distance(new CaocaoLatLng(addressInfo.getLat(), addressInfo
                        .getLng()),
                new CaocaoLatLng(currenLocation.getLat(), currenLocation.getLng()));
    }

    @Override
    protected View[] getClickViews() {
        return new View[0];
    }

    private void queryHomeMenu() {
        if (startAddress != null) {
            mPresenter.queryMenuIcon(startAddress.getCityCode(), skinName);
        }
    }

    /**
     * Stores the message page and redraws at once. refreshUnFinishOrder loads the page only while
     * no unfinished orders are listed.
     */
    public void setMsgPage(String url, JSONObject params) {
        msgPageId = url;
        msgPageParams = params;

        refreshUnFinishOrder();
    }

    public void loadMainPanel(String url, JSONObject params) {
        // Adds the user's phone to the caller's params object, or an empty string when no user is
        // stored.
        if (params != null) {
            params.put("phone", UserPrefs.getUser() != null ? UserPrefs.getUser().getPhone() : "");
        }

        //用自己的容器加载
        mainDynamicView.loadByCondition(CommonUtil.getContext(), url, params, new DynamicView.LoadCallback() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {
                // Success and failure both re-place the bubble and mark the panel ready. Only
                // success sets mainLoadSuccess, which makes tryLayoutMap also take this panel's
                // height off the map.
                adjustMapPadding();
                mainPanelReady = true;
                mainLoadSuccess = true;
                tryLayoutMap();
            }

            @Override
            public void onLoadFailed() {
                adjustMapPadding();
                mainPanelReady = true;
                tryLayoutMap();
            }
        });
    }

    public void loadFeaturePanel(String url, JSONObject params) {
        //用自己的容器加载
        featureDynamicView.loadByCondition(CommonUtil.getContext(), url, params, new DynamicView.LoadCallback() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {
                // Mirrors loadMainPanel. featureLoadSuccess alone already makes tryLayoutMap
                // subtract the feature panel's height.
                adjustMapPadding();
                featurePanelReady = true;
                featureLoadSuccess = true;
                tryLayoutMap();
            }

            @Override
            public void onLoadFailed() {
                adjustMapPadding();
                featurePanelReady = true;
                tryLayoutMap();
            }
        });
    }

    public void loadTopPanel(String url, JSONObject params) {
        //用自己的容器加载
        topDynamicView.loadByCondition(topDynamicView.getContext(), url, params, new DynamicView.LoadCallback() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {
                if (titleBarLayout != null) {
                    // Pushes content below the title bar. For a width of 1080 px, topMargin 0, bar
                    // height 132 px and 57dp = 171 px at 3x: 1080 / 1.569 ≈ 688.3, minus 132 and
                    // 171, gives about 385.3, cast to 385.
                    ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) titleBarLayout.getLayoutParams());
                    layoutParams.bottomMargin = (int) (DeviceUtil.getWidth() / 1.569 - layoutParams.topMargin - (titleBarLayout.getHeight()) - SizeUtil.dpToPx(57));
                    titleBarLayout.setLayoutParams(layoutParams);
                }
                topPanelReady = true;
                tryLayoutMap();
            }

            @Override
            public void onLoadFailed() {
                // On failure the title bar margin is left as it was; only readiness is reported.
                topPanelReady = true;
                tryLayoutMap();
            }
        });
    }

    public void setRecommendEnd(List<RecommendEndAddress> list) {
        // Only the first entry is used. An empty list clears the recommendation. A non-empty list
        // is shown only to a logged-in user and otherwise leaves the view unchanged.
        RecommendEndAddress recommendEndAddress = CollectionUtils.isEmpty(list) ? null : list.get(0);
        if (recommendEndAddress == null) {
            endAddressView.setRecommendAddress(null, false, this, bizType, orderType);
        } else {
            //登录
            if (UserPrefs.isLogin()) {
                endAddressView.setRecommendAddress(recommendEndAddress, true, this, bizType, orderType);
                return;
            }
        }
    }

    /**
     * 适配屏幕下，地图偏移
     */
    private void adjustMapPadding() {
        try {
            // Posted so that the map and bubble sizes are read after layout. It runs after every
            // panel load and map resize, so the bubble follows the final map height.
            mapHandler.post(new Runnable() {
                @Override
                public void run() {
                    int height = mapFragment.getMap().getMapView().getHeight();
                    int width = mapFragment.getMap().getMapView().getWidth();
                    RelativeLayout.LayoutParams paramsBubble = (RelativeLayout.LayoutParams) bubbleView.getLayoutParams();
                    // The bubble points at 32% of the map height: a 1500 px map gives pointY 480.
                    // When the device height reads 0, a fixed 170dp is used instead.
                    int pointY1 = (int) (height * 0.32f);
                    pointY = pointY1;
                    if (DeviceUtil.getHeight() == 0) {
                        pointY = DensityUtil.dpToPx(170);
                    }
                    Logger2.log("sssssssssssssssssssssss", "pointY:" + pointY + "height:" + height + "device:" + DeviceUtil.getHeight());
                    int bubbleHeight = bubbleView.getHeight();
                    // An unmeasured bubble is measured on the spot. If it still reports 0, 210dp
                    // is used so the margin below stays meaningful.
                    if (bubbleHeight == 0) {
                        bubbleView.measure(0, 0);
                        bubbleHeight = bubbleView.getMeasuredHeight();
                    }
                    if (bubbleHeight == 0) {
                        bubbleHeight = DensityUtil.dpToPx(210);
                    }
                    // The bubble's bottom lands 36dp below pointY. For pointY 480, a bubble 300 px
                    // high and 36dp = 108 px: top margin 480 - 300 + 108 = 288.
                    paramsBubble.setMargins(0, pointY - bubbleHeight + SizeUtil.dpToPx(36), 0, 0);
                    bubbleView.requestLayout();
                    bubbleView.setVisibility(View.VISIBLE);

                    //将地图中心点设置在气泡所指的位置
                    mapFragment.getMap().setPointToCenter(width / 2, pointY);
                    // Applies the fixed 17.06 value used wherever this screen recentres the
                    // camera.
                    mapFragment.moveTo(17.06F);
                }
            });

            int left = DensityUtil.dpToPx(10);
            int top = DensityUtil.dpToPx(60);
            int right = DensityUtil.dpToPx(10);
            // Runs before the posted block, so it uses whatever pointY already holds. For a 1500
            // px map, pointY 480 and 60dp = 180 px: (750 - 480) * 2 + 180 = 720.
            int bottom = (mapFragment.getMap().getMapView().getHeight() / 2 - pointY) * 2 + DensityUtil.dpToPx(60);
            if (orderPointManager != null) {
                orderPointManager.setPadding(left, top, right, bottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the bubble's hint line by precedence and a guide image from the point, then draws both
     * with the address as the title. The hint icon and colour are reset first, so only the
     * branches that set them show them.
     */
    private void updateBubble(APoint point, String address) {
        String desc = "";
        String descIcon = "";
        String color = "";
        int flag = 0;

        bubbleView.setDescIcon(null);
        bubbleView.setDescColor(null);
        String guideImageUrl = null;
        String guideText = "";

        // Precedence, first match wins: pickup-spot road limit, permission off, weak signal (both
        // skipped once isStartAddressLocked), recommend-type point, marked point, point with show
        // text, start from a searched source, else no hint. With bits 4 and 8 set and an untouched
        // map, the weak-signal warning wins.
        if (isAtPickupSpot()) {
            //停靠点
            JSONObject jsonObject = ConfigManager.getConfig("pickup_spots_roadlimit");
            desc = jsonObject.getString("text");
            flag = cn.belvivo.R.drawable.common_travel_icon_no_parking;
            descIcon = jsonObject.getString("iconUrl");
            color = "#EB4747";
        } else if ((stateFlags & 2) != 0 && !isStartAddressLocked()) {
            //定位权限未开启
            flag = R.drawable.customer_icon_main_map_warn;
            desc = "定位权限未开启";
            color = "#FDAB01";
        } else if ((stateFlags & 4) != 0 && !isStartAddressLocked()) {
            //定位信号弱
            flag = R.drawable.customer_icon_main_map_warn;
            desc = "当前信号差，请核对上车点";
            color = "#FDAB01";
        } else if (point != null && (stateFlags & 8) != 0) {
            //推荐类型上车点
            desc = point.getAdsorbCardContent();
            color = point.getAdsorbCardColor();
            descIcon = point.getSpotIcon();
            flag = cn.belvivo.R.drawable.common_travel_icon_main_map_loction;
            bubbleView.setDescIcon(UXSkin.getDrawable(skinName, "mother_home_bubble_top_icon"));
            bubbleView.setDescColor(UXSkin.getColor(skinName, "mother_home_bubble_top_text_color"));
        } else if (point != null && point.isMark()) {
            desc = point.getAdsorbCardContent();
            color = point.getAdsorbCardColor();
            descIcon = point.getSpotIcon();
            flag = cn.belvivo.R.drawable.common_travel_icon_main_map_loction;
            bubbleView.setDescIcon(UXSkin.getDrawable(skinName, "mother_home_bubble_top_icon"));
            bubbleView.setDescColor(UXSkin.getColor(skinName, "mother_home_bubble_top_text_color"));
        } else if (point != null && !TextUtils.isEmpty(point.getShowText())) {
            //自定义文案
            desc = point.getAdsorbCardContent();
            color = point.getAdsorbCardColor();
            descIcon = point.getSpotIcon();
            flag = cn.belvivo.R.drawable.common_travel_icon_main_map_loction;
            bubbleView.setDescIcon(UXSkin.getDrawable(skinName, "mother_home_bubble_top_icon"));
            bubbleView.setDescColor(UXSkin.getColor(skinName, "mother_home_bubble_top_text_color"));
        } else if ((stateFlags & 0x10) != 0 && point != null && addressType > 0) {
            //搜索、收藏点、自定义地址等选中的起点
            desc = point.getAdsorbCardContent();
            color = point.getAdsorbCardColor();
            descIcon = point.getSpotIcon();
            flag = cn.belvivo.R.drawable.common_travel_icon_main_map_loction;
            bubbleView.setDescIcon(UXSkin.getDrawable(skinName, "mother_home_bubble_top_icon"));
            bubbleView.setDescColor(UXSkin.getColor(skinName, "mother_home_bubble_top_text_color"));
        } else {
            desc = "";
            descIcon = "";
            color = "";
        }
        realisticPic = null;

        // The JSON carries one image only: the cover image, else the first route image, else every
        // entry of the image list. A point with no images leaves realisticPic null.
        JSONArray jsonArray = new JSONArray();
        if (point != null) {
            if (!TextUtils.isEmpty(point.getCoverImageUrl())) {
                jsonArray.add(point.getCoverImageUrl());
            } else if (!TextUtils.isEmpty(point.getFirstRouteImage())) {
                jsonArray.add(point.getFirstRouteImage());
            } else if (!CollectionUtils.isEmpty(point.getImages())) {
                jsonArray.addAll(Arrays.asList(point.getImages()));
            }
            if (!CollectionUtils.isEmpty(jsonArray)) {
                realisticPic = jsonArray.toJSONString();
            }

            // The same priority picks the bubble's single guide image, falling back to the first
            // element of the image list.
            guideImageUrl = point.getCoverImageUrl();
            if (TextUtils.isEmpty(guideImageUrl)) {
                guideImageUrl = point.getFirstRouteImage();
            }
            if (TextUtils.isEmpty(guideImageUrl) && !CollectionUtils.isEmpty(point.getImages())) {
                guideImageUrl = point.getImages()[0];
            }

            // Images from the list alone are labelled with the live-view text. A cover or route
            // image gets the picture-guide label, which is the path that opens the walk guide on
            // tap.
            if (TextUtils.isEmpty(point.getFirstRouteImage()) && TextUtils.isEmpty(point.getCoverImageUrl())) {
                if (!CollectionUtils.isEmpty(point.getImages())) {
                    guideText = "查看实景";
                }
            } else {
                guideText = "图文引导";
            }
        }

        // The image is reloaded only when the URL changed or no earlier image was recorded, so
        // repeated updates at one point do not flicker.
        boolean forceSet = lastBubbleImage == null || !lastBubbleImage.equals(guideImageUrl);
        bubbleView.setBubbleContentWithState(address, "", desc, color, flag, guideImageUrl, true, forceSet, guideText);
        Logger2.log("middleBubbleViewV6", "updateBubbleInfo");
        lastBubbleImage = guideImageUrl;
        // The hint icon URL is loaded after the bubble content is set, into the bubble's tip image
        // view.
        if (!TextUtils.isEmpty(descIcon)) {
            ImageLoader.from(bubbleView.getTipImage()).url(descIcon).scaleType(ImageView.ScaleType.FIT_XY).load();
        }
    }

    private boolean isAtPickupSpot() {
        // True while the point selection is shown on the map but not selected. updateBubble and
        // updateWarnText then show the road-limit warning.
        return pointProvider != null && pointProvider.isVisible() && !pointProvider.isSelected();
    }

    private boolean isStartAddressLocked() {
        // True once the user touched the map or a pending address was applied. locateRunnable sets
        // it back to false. While true, location updates do not move the camera and permission and
        // signal hints are hidden.
        return AppSettings.isMapReady();
    }

    private void updateWarnText(AddressInfo addressInfo, boolean isAtPickupSpot) {
        // At a pickup spot the configured start text is shown in red, with a built-in text when
        // the config gives none. Otherwise the distance warning applies only when the start is far
        // away and the fix is accurate.
        if (isAtPickupSpot) {
            //显示警告
            startAddressView.setWarnTextColor(ContextCompat.getColor(getContext(), R.color.common_travel_EB4747));
            JSONObject jsonObject = ConfigManager.getConfig("pickup_spots_roadlimit");
            String warn = jsonObject.getString("startText");
            if (TextUtils.isEmpty(warn)) {
                warn = "当前路段禁止停车，请移到红色框外上车";
            }
            startAddressView.setWarnText(warn);
        } else {
            if (isFarFromMe(addressInfo) && isLocationAccurate()) {
                float distance = distanceFromMe(addressInfo);
                String format;
                // The distance is truncated to whole metres: 350.7 m shows as 350 with the metre
                // suffix. Anything from 1000 m up shows the fixed over-1-km text.
                if (distance < 1000) {
                    format = "距您当前位置";

                    format += (int) distance + "米";
                } else {
                    format = "距您当前位置>1千米";
                }
                startAddressView.setWarnTextColor(ContextCompat.getColor(getContext(), cn.belvivo.R.color.common_travel_FDAB01));
                startAddressView.setWarnText(format);
            } else {
                startAddressView.setWarnText("");
            }
        }
    }

    private boolean isLocationAccurate() {
        // Fixes of location type 6 pass with accuracy under 600, and all other types need under
        // 100. For example, accuracy 450 passes only for type 6. Without any fix the location
        // counts as inaccurate.
        if (lastLocation != null) {
            if (lastLocation.getLocationType() == 6) {
                return lastLocation.getAccuracy() < 600;
            }
            return lastLocation.getAccuracy() < 100;
        }
        if (LocationHelper.getLocation() != null) {
            return LocationHelper.getLocation().getAccuracy() < 100;
        }

        return false;
    }

    /**
     * 判断是否离我很远
     */
    private boolean isFarFromMe(AddressInfo addressInfo) {
        // The limit is a whole number of metres from remote config. An empty or unparsable value
        // disables the warning. With a limit of "200", a start 350 m away counts as far.
        String config = VipRateConfig.getInstance().getDistanceWarn();

        if (TextUtils.isEmpty(config)) {
            return false;
        }
        int distance;
        try {
            distance = Integer.parseInt(config);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return distanceFromMe(addressInfo) > distance;
    }

    private void relocateAndCenter() {
        // Asks for permission, locating once if it is granted, then recentres after 300 ms. Any
        // earlier pending recentre is dropped, so repeated taps recentre only once.
        requestLocationPermission(true);
        mainHandler.removeCallbacks(locateRunnable);
        mainHandler.postDelayed(locateRunnable, 300);
        if (orderPointManager != null) {
            orderPointManager.resetIndex();
        }
    }

    private void relocate() {
        // With a point manager and a start address, recommendations are requested at the start;
        // otherwise the camera only moves to the current location. With neither, nothing happens.
        if (orderPointManager != null && startAddress != null) {
            showPointsAt(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()));
        } else if (AppSettings.getCurrentLocation() != null) {
            //相机移动到当前位置中心点
            mapFragment.moveTo(new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng()));
        }
    }

    protected void searchStart() {
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(false);
        searchConfig.setBiz(bizType);
        searchConfig.setOrderType(orderType);
        searchConfig.setNeedRecommend(true);
        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();
        CityModel cityModel = new CityModel();
        // The search starts in the current start address's city. Without a start address it falls
        // back to the selected city, or to an empty CityModel.
        if (startAddress != null) {
            cityModel.setCityCode(startAddress.getCityCode());
            cityModel.setCityName(startAddress.getCityName());
            cityModel.setLat(startAddress.getLat());
            cityModel.setLng(startAddress.getLng());
        } else {
            if (AppSettings.getSelectedCity() != null) {
                cityModel = AppSettings.getSelectedCity();
            }
        }

        AddressConfig addressConfig = new AddressConfig(AddressConfig.Type.START);
        addressConfigs.add(addressConfig);
        addressConfig.setCityModel(cityModel);
        searchConfig.setAddressConfigs(addressConfigs);
        searchConfig.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
        SearchManager.openSearchFromFragment(this, searchConfig);
    }

    private void updateLocationFlag() {
        // Bit 4 mirrors isLocationAccurate on every location update, so the weak-signal hint
        // disappears as soon as a precise fix arrives.
        if (isLocationAccurate()) {
            stateFlags &= ~4;
        } else {
            stateFlags |= 4;
        }
    }

    private void goToConfirmPage() {
        // Needs both a start and an end address. Since setStartAddress and every destination path
        // call this, the confirmation page opens as soon as the second address is known.
        if (startAddress == null || endAddress == null) {
            return;
        }

        CallParams params = new CallParams();
        params.setRealisticPic(realisticPic);
        params.setAdsorbType(adsorbType);
        params.setRecommendType(recommendType);
        params.setPointId(pointId);
        params.setPoiCode(poiCode);
        if (orderPointManager != null) {
            // The recommendation index is taken only when the point manager exists, otherwise 0.
            params.setAdsorbLevel(orderPointManager.getRecommendIndex());
        } else {
            params.setAdsorbLevel(0);
        }

        params.setStartAddress(startAddress);
        params.setEndAddress(endAddress);
        if (middleAddress != null) {
            // With a waypoint, the request's end becomes the waypoint and the final destination
            // moves to the last address.
            params.setEndAddress(middleAddress);
            params.setLastAddress(endAddress);
        }
        params.setOrderType(orderType);
        if (recommendPoint != null) {
            params.setCommonlyUsedType(recommendPoint.getCommonlyUsedType());
            params.setSelectType(selectType);
            params.setRecommendAboardAreaIndex(recommendPoint.getAreaIndex());

            if (recommendPoint.getPoiId() != null) {
                // The recommended point's POI id is written into startAddress itself, not into a
                // copy.
                if (startAddress != null) {
                    startAddress.setPoiId(recommendPoint.getPoiId());
                }
            }
            params.setPointType(recommendPoint.getPointType());
        }

        TravelTrackUtil.report("F547239");
        if (recommendPoint != null) {
            // Start type 3 means a recommended point was used, 2 means the pending search address
            // was kept without a point, and 1 means a plain map position. The same value goes to
            // OrderTracker.
            params.setStartAddressType(3);
            if (addressType == 0) {
                Map<String, String> map = new HashMap<>();
                if (recommendPoint.getSpotType() == 1) {
                    map.put("param1", "true");
                } else {
                    map.put("param1", "false");
                }

                TravelTrackUtil.reportWithParams("F547229", map);
            } else {
                TravelTrackUtil.report("F5591688");
            }
            OrderTracker.getInstance().setStartAddressType(3);

            Map<String, String> map = new HashMap<>();
            map.put("param1", String.valueOf(recommendPoint.getPointType()));
            map.put("param2", String.valueOf(recommendPoint.getPoiCode()));
            TravelTrackUtil.reportCustom("F5722431", map);
        } else if (startAddressPending) {
            params.setStartAddressType(2);
            TravelTrackUtil.report("F547237");
            OrderTracker.getInstance().setStartAddressType(2);
        } else {
            params.setStartAddressType(1);
            TravelTrackUtil.report("F547238");
            OrderTracker.getInstance().setStartAddressType(1);
        }

        // Only end types 1 and 2 are copied; any other value leaves the request's default.
        if (endAddressType == 2) {
            params.setEndAddressType(2);
            TravelTrackUtil.report("F5702123");
            TravelTrackUtil.report("F548249");
        } else if (endAddressType == 1) {
            params.setEndAddressType(1);
            TravelTrackUtil.report("F5702121");
        }

        params.setSkinName(skinName);

        if (LocationHelper.getCachedLocation() != null) {
            OrderTracker.getInstance().setAccuracy(LocationHelper.getCachedLocation().getAccuracy());
            OrderTracker.getInstance().setLocationType(LocationHelper.getCachedLocation().getLocationType());
        }
        // Records whether the user moved the map themselves before ordering.
        OrderTracker.getInstance().setUpdateStartAddress(AppSettings.isMapReady());
        params.setUpdateStartAddress(AppSettings.isMapReady());

        Router.build("/commonTravel/orderRootDetail")
                .withString("pageParamsKey", "call_car_params")
                .withSerializable("pageParamsValue", params)
                .withString("pagePath", "/special/confirmPage")
                .navigation();

        // Cleared after navigating, so a later start change does not reopen the confirmation page
        // with the old destination.
        middleAddress = null;
        endAddress = null;
        endAddressView.setAddressText(null, null);
    }

    private void checkGpsEnabled() {
        // Only the GPS provider is checked. When it is off, the user is asked to open location
        // settings.
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        boolean enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!enabled) {
            showLocationSettingsDialog();
        }
    }

    private void regeocodeAndSet(CaocaoLatLng latLng, APoint point) {
        // The geocoder's address gives the text, but when a point is given its label and exact
        // coordinates replace the geocoded title and position.
        CCSearch.getInstance()
                .createGeographyManager()
                .regeocodeSearch(CommonUtil.getContext(), latLng,  new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo addressInfo, CaocaoLatLng latLng, int code) {
                        AddressInfo newInfo = null;
                        if (addressInfo != null) {
                            newInfo = AddressInfo.copy(addressInfo);

                            if (point != null) {
                                // Keeps 1 after a marker tap. Otherwise any address that came from
                                // a point is marked 2.
                                if (adsorbType != 1) {
                                    adsorbType = 2;
                                }
                                recommendType = point.getRecommendType();
                                poiCode = point.getPoiCode();
                                pointId = point.getPoiId();
                                // A rule id is attached only for route-guide points. The
                                // concatenation turns it into a string.
                                if (point.isRouteGuide()) {
                                    newInfo.setRuleId(point.getRuleId() + "");
                                }
                                newInfo.setTitle(point.getLabel());
                                newInfo.setLng(point.getLongitude());
                                newInfo.setLat(point.getLatitude());
                            } else {
                                adsorbType = 0;
                                poiCode = null;
                                pointId = null;
                            }
                        }

                        // A failed geocode passes null, which makes setStartAddress show the
                        // failure title and skip navigation.
                        setStartAddress(newInfo, point);
                    }
                });
    }

    private final CaocaoOnCameraChangeListener cameraListener = new CaocaoOnCameraChangeListener() {
        public void onCameraIdle() {
        }

        public void onCameraChange(CaocaoCameraPosition position) {
            // Camera moves are ignored while the fragment is hidden.
            if (!isVisibleFragment()) {
                return;
            }

            // A change that reports the last settled target, such as a repeated callback at the
            // same spot, leaves the point, bubble and address untouched.
            if (MapHelper.isSameLatLng(position.getTarget(), cameraTarget)) {
                return;
            }

            if (orderPointManager != null) {
                orderPointManager.onMapMove();
            }
            if (bubbleView != null) {
                bubbleView.setTitle(null);
                Logger2.log("middleBubbleViewV6", "startMapMove");
            }
            // The address view shows loading until the next point update sets a new address.
            startAddressView.setLoading();
        }

        public void onCameraChangeFinish(CaocaoCameraPosition position) {
            if (!isVisibleFragment()) {
                return;
            }
            // The settled target becomes the reference for the next change and triggers a new
            // recommendation request.
            cameraTarget = position.getTarget();
            showPointsAt(cameraTarget);
        }

        public void onCameraMove() {
        }

        public void onCameraMoveStarted(int i) {
        }

        public void onCameraMoveCanceled() {
        }
    };
    protected CaocaoOnMyLocationChangeListener myLocationListener = new CaocaoOnMyLocationChangeListener() {
        @Override
        public void onMyLocationChange(UXLocation location) {
            myLocation = location;
        }
    };
    private boolean markerClicked;
    private final CaocaoOnMarkerClickListener markerListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(final CaocaoMarker marker) {
            // Marks the tap so that both the adsorb type and the next point callback's selectType
            // reflect it. Returning true keeps the map from handling the tap itself.
            adsorbType = 1;
            markerClicked = true;
            orderPointManager.onMarkerClick(marker);
            return true;
        }
    };

    private final CaocaoOnMapTouchListener touchListener = new CaocaoOnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // A finger down marks the map as user-controlled, which stops location updates from
            // moving the camera. It also resets adsorb to 0, pauses the recommender, and
            // recomputes the map height until the panels have laid it out.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                AppSettings.setMapReady(true);
                adsorbType = 0;
                if (orderPointManager != null) {
                    orderPointManager.pause();
                }
                if (!mapLayoutDone) {
                    updateMapHeight();
                }

            }
        }
    };
    private Runnable locateRunnable = new Runnable() {
        @Override
        public void run() {
            // Recentres only when a stored location exists, preferring the map's own location dot.
            // The map is then marked as not user-controlled, so later location updates may move
            // the camera again.
            if (AppSettings.getCurrentLocation() != null) {
                CaocaoLatLng latLng;
                if (myLocation != null) {
                    latLng = new CaocaoLatLng(myLocation.getLat(), myLocation.getLng());
                } else {
                    latLng = new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
                }

                mapFragment.animateTo(latLng, 17.06F);
            }
            AppSettings.setMapReady(false);
        }
    };

    /**
     * This recomputes the height like tryLayoutMap but always with 38dp and no panel heights, and
     * applies it at once. It is called on touch-down until the map height has been laid out.
     */
    private void updateMapHeight() {
        int screenHeight = getFullScreenHeight();
        int mapHeight = screenHeight - SizeUtil.dpToPx(44);

        ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleBarLayout.getLayoutParams();
        mapHeight = mapHeight - titleLayoutParams.topMargin - titleLayoutParams.bottomMargin;

        if (topBarContainer.getVisibility() == View.VISIBLE) {
            mapHeight -= SizeUtil.dpToPx(42);
        }
        mapHeight -= SizeUtil.dpToPx(38);

        ViewGroup.LayoutParams mapContainerParams = mapViewContainer.getLayoutParams();
        mapContainerParams.height = mapHeight;
        mapViewContainer.setLayoutParams(mapContainerParams);

        mapLayoutDone = true;
        adjustMapPadding();
    }

    protected void searchRoute(AddressInfo addressInfo, AddressInfo middleInfo) {
        // Opens the destination search with the current end and waypoint prefilled. When a
        // waypoint exists, focus starts on the end field.
        SearchConfig searchConfig = new SearchConfig();
        searchConfig.setShowCommon(true);
        searchConfig.setShowMap(true);
        searchConfig.setBiz(bizType);
        searchConfig.setOrderType(orderType);
        searchConfig.setNeedRecommend(true);
        searchConfig.setSupportPass(true);
        searchConfig.setSecondConfirm(CarConfirmUtil.isSecondConfirmEnabled());
        ArrayList<AddressConfig> addressConfigs = new ArrayList<>();

        AddressConfig endConfig = new AddressConfig(AddressConfig.Type.END);
        endConfig.setOldAddress(addressInfo);
        addressConfigs.add(endConfig);

        if (middleInfo != null) {
            AddressConfig middleConfig = new AddressConfig(AddressConfig.Type.MIDDLE);
            middleConfig.setOldAddress(middleInfo);
            addressConfigs.add(middleConfig);
            endConfig.setFocus(true);
        }

        searchConfig.setAddressConfigs(addressConfigs);
        searchConfig.setPlanTrack(VipRateConfig.getInstance().getTrackExtra());
        SearchManager.openSearchFromFragment(this, searchConfig);
    }

    public boolean checkLoginForRoute(final AddressInfo addressInfo, final AddressInfo middleInfo) {
        // When the rate-config warning applies, a RetryConfig is posted on the event bus and the
        // route search reopens once it hides. The caller gets false and must stop.
        if (VipRateConfig.getInstance().isShowWarn()) {
            RetryConfig eventWarnConfig = new RetryConfig(bizType, 3);
            eventWarnConfig.setOnHide(new Runnable() {
                @Override
                public void run() {
                    searchRoute(addressInfo, middleInfo);
                }
            });
            EventBus.getDefault().post(eventWarnConfig);
            return false;
        }
        return true;
    }

    public boolean checkLoginForCall() {
        // Same check as checkLoginForRoute, but once the warning hides it reopens the start search
        // instead.
        if (VipRateConfig.getInstance().isShowWarn()) {
            RetryConfig eventWarnConfig = new RetryConfig(bizType, 3);
            eventWarnConfig.setOnHide(new Runnable() {
                @Override
                public void run() {
                    searchStart();
                }
            });
            EventBus.getDefault().post(eventWarnConfig);
            return false;
        }
        return true;
    }

    private void requestLocationPermission(final boolean locate) {
        // Without fine location permission it is requested, locating once on success when locate
        // is true. With permission it only checks that GPS is on.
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

    private void showLocationSettingsDialog() {
        // The right button opens the system location settings. Cancel only closes the dialog.
        DialogUtil.show(getActivity(), "为方便司机更准确地接到您，请您打开定位服务", "取消", "立即设置", new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 0);
            }
        });
    }

    private void requestLocationOnce() {
        // A fix is stored as the current location, then the camera recentres after 600 ms,
        // replacing any recentre already pending.
        CCLocation.getInstance().createLocationManager()
                .startLocationOnce(CommonUtil.getContext(), true, false, false, false, false,  new CaocaoLocationListener() {
            @Override
            public void onLocationListener(int code, CaocaoAddressInfo addressInfo) {
                if (addressInfo != null) {
                    AppSettings.updateLocation(addressInfo);
                    mainHandler.removeCallbacks(locateRunnable);
                    mainHandler.postDelayed(locateRunnable, 600);
                }
            }
        });
    }

    private void setStartAddress(AddressInfo addressInfo, APoint point) {
        // The first non-null start loads the distance and page configs for its city. cityCode is
        // still empty then, so the city-change block below does not query them a second time.
        if (startAddress == null && addressInfo != null) {
            mPresenter.queryDistanceConfig(addressInfo.getCityCode(), skinName);
            mPresenter.queryPageConfig(addressInfo.getCityCode(), skinName);
        }

        startAddress = addressInfo;
        // A move into another city refreshes the destination recommendations and both configs. For
        // example, cityCode "A" and a new address in "B" triggers them, and cityCode becomes "B"
        // below.
        if (!TextUtils.isEmpty(cityCode) && addressInfo != null && !TextUtils.equals(cityCode, addressInfo.getCityCode())) {
            queryRecommendAddress();
            if (startAddress != null) {
                mPresenter.queryDistanceConfig(startAddress.getCityCode(), skinName);
                mPresenter.queryPageConfig(startAddress.getCityCode(), skinName);
            }
        }

        // The failure text is used as the bubble title when no address could be found.
        String address = "定位失败";
        if (addressInfo != null) {
            address = addressInfo.getTitle();
            startAddressView.setAddressText(addressInfo);
            AppSettings.setCurrentAddress(addressInfo);
            updateWarnText(addressInfo, isAtPickupSpot());

            cityCode = addressInfo.getCityCode();
            getNearCars();
            // The new start is stored and shown first, then nearby cars are queried and the
            // confirmation page opens if a destination is already set.
            goToConfirmPage();
        }

        updateBubble(point, address);
    }

    private void applyPendingAddress() {
        // Waits until the map exists. onResume calls this again each time the screen returns.
        if (mapFragment == null || mapFragment.getMap() == null) {
            return;
        }
        if (pendingAddress == null) {
            return;
        }
        //不是同一个点
        if (!MapHelper.isSameAddress(startAddress, pendingAddress)) {
            CaocaoLatLng latLng = new CaocaoLatLng(pendingAddress.getLat(), pendingAddress.getLng());
            mapFragment.animateTo(latLng);

            setStartAddress(pendingAddress, null);
            // Marks the map as user-controlled, so a location update does not pull the camera away
            // from the chosen address.
            AppSettings.setMapReady(true);
        }
    }

    private void queryRecommendAddress() {
        if (startAddress != null) {
            // Recommended destinations are queried for the start city and exact position, and only
            // when a start address exists.
            mPresenter.queryRecommendEnd(startAddress.getCityCode(), startAddress.getLat(), startAddress.getLng());
        }
    }

    private void getNearCars() {
        if (startAddress == null) {
            return;
        }

        double lat = startAddress.getLat();
        double lng = startAddress.getLng();
        String cityCode = startAddress.getCityCode();
        // Queries nearby cars around the start address. The results arrive in showNearCars or
        // showNearCarsFail.
        mPresenter.queryNearCars(lat, lng, cityCode, 1, skinName);
    }

    public void showNearCars(ArrayList<CaocaoMapElement> elements, int totalTimeHour, String serviceId) {
        // Results that arrive while the fragment is hidden are dropped.
        if (!isVisibleFragment()) {
            return;
        }

        if (mapElementDelegate != null) {
            // A total time of 0 clears the cars instead of drawing the given elements.
            if(totalTimeHour == 0){
                mapElementDelegate.updateElements(new ArrayList<CaocaoMapElement>());
            }else {
                mapElementDelegate.updateElements(elements);
            }
        }
    }

    public void showNearCarsFail(String msg, int code) {
        //清空地图车辆
        if(mapElementDelegate != null){
            // Clears drawn cars. A non-empty error message replaces the bubble title while the
            // current point's hint stays.
            mapElementDelegate.updateElements(new ArrayList<CaocaoMapElement>());
        }
        if (!TextUtils.isEmpty(msg)) {
            updateBubble(recommendPoint, msg);
        }
    }

    public void showMenuIcon(MotherHomeMenuResult menuResult) {
        this.menuResult = menuResult;
        // Without a result or an icon URL the icon is hidden. The result is still kept, and
        // onClick checks its jump URL.
        if (menuResult == null || TextUtils.isEmpty(menuResult.getIconUrl())) {
            adIconView.setVisibility(View.GONE);
            return;
        }
        adIconView.setVisibility(View.VISIBLE);
        ImageLoader.from(adIconView).url(menuResult.getIconUrl()).webp(true).cache(true).load();
        adIconView.setOnClickListener(new ClickProxy(this));
        TrackHelper.show("F5843919", null);
    }

    private void initView() {
        // Returns before binding anything if the view is gone, which leaves every view field null.
        if (getView() == null) {
            return;
        }
        bubbleView = getView().findViewById(cn.belvivo.R.id.middle_bubble_view);
        startAddressView = getView().findViewById(R.id.startAddressView);
        endAddressView = getView().findViewById(R.id.newEndAddressView);

        final CommonSafeView safeView = getView().findViewById(R.id.safeView);

        LocationView locationView = getView().findViewById(R.id.locationView);
        ImageView backImage = getView().findViewById(R.id.iv_back);
        ImageView whiteBackImage = getView().findViewById(R.id.white_iv_back);
        whiteTitleBar = getView().findViewById(R.id.white_title_bar);
        unFinishOrderLayout = getView().findViewById(R.id.ll_unfinish_order);
        unFinishOrderText = getView().findViewById(R.id.tv_info);
        TextView title = getView().findViewById(R.id.tv_title);
        TextView whiteTitle = getView().findViewById(R.id.white_tv_title);
        mainDynamicView = getView().findViewById(R.id.dynamic_view);
        topDynamicView = getView().findViewById(R.id.top_dynamic_view);
        featureDynamicView = getView().findViewById(R.id.dynamic_feature_view);
        titleBarLayout = getView().findViewById(R.id.title_bar);
        msgDynamicView = getView().findViewById(R.id.msg_dynamic_view);
        dynamicContainer = getView().findViewById(R.id.dynamic_container);
        adIconView = getView().findViewById(R.id.iv_ad_icon);
        ImageView topBarBg = (ImageView) findView(R.id.iv_top_bar_bg);
        ImageView topBar = (ImageView) findView(R.id.iv_top_bar);
        topBarContainer = findView(R.id.rl_top_bar_container);

        mapViewContainer = (MapViewContainer) findView(R.id.fl_map_view);
        scrollView = (ScrollView) findView(R.id.scroll_view);
        // Gives the map container the scroll view it sits in.
        mapViewContainer.setScrollView(scrollView);

        endAddressView.setSkinName(skinName);
        startAddressView.setSkinName(skinName);

        endAddressView.setBgRes(R.drawable.common_travel_20_black_shape);

        String titleContent = UXSkin.getText(skinName, "mother_title");
        if (!TextUtils.isEmpty(titleContent)) {
            title.setText(titleContent);
            whiteTitle.setText(titleContent);
        }

        Drawable scrollViewBackground = UXSkin.getDrawable(skinName, "mother_home_bg");
        if (scrollViewBackground != null) {
            scrollView.setBackground(scrollViewBackground);
        }

        Drawable topBarBgDrawable = UXSkin.getDrawable(skinName, "woman_slogan_bg");
        if (topBarBgDrawable != null) {
            topBarBg.setImageDrawable(topBarBgDrawable);
        }

        Drawable topBarDrawable = UXSkin.getDrawable(skinName, "woman_slogan_text");
        if (topBarDrawable != null) {
            topBar.setImageDrawable(topBarDrawable);
        }

        // The slogan bar shows only when both skin images exist. Its visibility also decides
        // whether 42dp is taken off the map height.
        topBarContainer.setVisibility((topBarBgDrawable != null && topBarDrawable != null) ? View.VISIBLE : View.GONE);

        Integer arrowColor = UXSkin.getColor(skinName, "mother_home_bubble_color");
        // One skin colour paints both the rounded bubble background (13dp corners) and the 24dp
        // centre circle. Without it the bubble keeps its default look.
        if (arrowColor != null) {
            GradientDrawable bubbleBg = new GradientDrawable();
            bubbleBg.setColor(arrowColor);
            bubbleBg.setCornerRadius(SizeUtil.dpToPx(13));
            bubbleView.setBackgroundDw(bubbleBg);

            GradientDrawable bubbleCenterDrawable = new GradientDrawable();
            bubbleCenterDrawable.setColor(arrowColor);
            bubbleCenterDrawable.setShape(GradientDrawable.OVAL);
            bubbleCenterDrawable.setSize(SizeUtil.dpToPx(24), SizeUtil.dpToPx(24));
            bubbleView.setCenterCircleBackground(bubbleCenterDrawable);
        }

        unFinishOrderLayout.setOnClickListener(new ClickProxy(this));
        backImage.setOnClickListener(new ClickProxy(this));
        whiteBackImage.setOnClickListener(new ClickProxy(this));
        startAddressView.setOnClickListener(new ClickProxy(this));
        endAddressView.setOnClickListener(new ClickProxy(this));
        locationView.setOnClickListener(new ClickProxy(this));
        endAddressView.setOnAddressClickListener(new RecommendDestinationView.OnAddressClickListener() {
            @Override
            public void onAddressSelected(AddressInfo addressInfo, RecommendEndAddress recommendEndAddress) {
                // A logged-out user gets a RetryConfig event and no destination. Otherwise the
                // choice becomes the end address and may open the confirmation page at once.
                if (!UserPrefs.isLogin()) {
                    RetryConfig eventWarnConfig = new RetryConfig(bizType, 3);
                    EventBus.getDefault().post(eventWarnConfig);
                    return;
                }

                endAddressType = 1;
                endAddress = addressInfo;
                if (endAddress != null) {
                    endAddressView.setAddressText(endAddress.getTitle());
                    goToConfirmPage();
                }
            }
        });
        safeView.setSkinName(skinName);

        safeView.setTrackInfo(String.valueOf(1));
        safeView.updateData(SecurityBizType.DA_CHE, null);
        safeView.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5UrlBuilder.openWithStyle("passenger-main/safe-center/index?pageStyle=3&referer=home&clientFlag=2&skinName=" + skinName + "&bizLine=" + String.valueOf(1), true, 3, 1, null);
            }
        }));
        safeView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    case 1:
                        H5UrlBuilder.open("passenger-main/contact/travelShare", true);
                        break;
                    default:
                        break;
                }
            }
        });

        //分享入口，页面id为 null_{skinName}HomeShare
        DynamicView dynamicViewShare = getView().findViewById(R.id.dynamic_view_share);
        JSONObject dynamicJsonShare = new JSONObject();
        dynamicJsonShare.put("skinName", skinName);
        dynamicViewShare.load(CommonUtil.getContext(), "null_" + skinName + "HomeShare", dynamicJsonShare);

        DynamicView dynamicViewShareWhite = getView().findViewById(R.id.white_dynamic_view_share);
        JSONObject dynamicJsonShareWhite = new JSONObject();
        dynamicJsonShareWhite.put("skinName", skinName);
        dynamicJsonShareWhite.put("isBlack", 1);
        dynamicViewShareWhite.load(CommonUtil.getContext(), "null_" + skinName + "HomeShare", dynamicJsonShareWhite);

        //加载动效蒙层
        new FestivalTopViewManager.Builder2(requireActivity())
                .withContainer((ViewGroup) getView().findViewById(R.id.map_container))
                .withSkin(skinName, "homePage_moodboardSkin")
                .withLoadImmediately(true)
                .build2();

        //全屏动效开关
        String swtich = ConfigManager.getConfig("full_screen_mood_disable").getString("disable");
        // The full-screen effect is built unless the config's disable value is exactly "1"; a
        // missing value keeps it on.
        if (!TextUtils.equals(swtich, "1")) {
            new NewFestivalTopViewManager.Builder(requireActivity())
                    .withContainer((ViewGroup) getView().findViewById(R.id.root_view))
                    .withSkin(skinName, "homePage_fullScreenMoodboardSkin")
                    .withAutoLoad(true)
                    .build();
        }

        // Usually does nothing here, because the panel ready flags are still false.
        tryLayoutMap();

        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    public void tryLayoutMap() {
        // Runs at most once, and only after all three panels are ready. Example at 3x density:
        // screen 2403 px minus 44dp (132) is 2271; minus 0 margins, the 42dp bar (126) and 52dp
        // (156) leaves 1989 px before any panel height.
        if (mainPanelReady && featurePanelReady && topPanelReady  && !mapLayoutDone) {
            try {
                int screenHeight = getFullScreenHeight();
                mapHeight = screenHeight - SizeUtil.dpToPx(44);

                ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleBarLayout.getLayoutParams();
                mapHeight = mapHeight - titleLayoutParams.topMargin - titleLayoutParams.bottomMargin;

                if (topBarContainer.getVisibility() == View.VISIBLE) {
                    mapHeight -= SizeUtil.dpToPx(42);
                }
                // 52dp is reserved when both panels loaded and 38dp otherwise. The loaded panel's
                // height is then taken off in a posted runnable, after the panel has been laid
                // out.
                mapHeight -= SizeUtil.dpToPx(mainLoadSuccess && featureLoadSuccess ? 52 : 38);
                if (mainLoadSuccess && featureLoadSuccess) {
                    featureDynamicView.post(new Runnable() {
                        @Override
                        public void run() {
                            mapHeight -= featureDynamicView.getHeight();
                        }
                    });
                } else if (featureLoadSuccess) {
                    featureDynamicView.post(new Runnable() {
                        @Override
                        public void run() {
                            mapHeight -= featureDynamicView.getHeight();
                        }
                    });
                } else if (mainLoadSuccess) {
                    mainDynamicView.post(new Runnable() {
                        @Override
                        public void run() {
                            mapHeight -= mainDynamicView.getHeight();
                        }
                    });
                }

                // Any earlier pending apply is dropped. The height is applied one second later,
                // giving the posted subtractions time to run, and then the bubble is re-placed.
                layoutHandler.removeCallbacksAndMessages(null);
                layoutHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams mapContainerParams = mapViewContainer.getLayoutParams();
                        mapContainerParams.height = mapHeight;
                        mapViewContainer.setLayoutParams(mapContainerParams);
                        adjustMapPadding();
                    }
                }, 1000);

                // Set right away, so touch-downs before the delayed apply do not call
                // updateMapHeight.
                mapLayoutDone = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initMap() {
        // Sets up immediately when the map already exists, otherwise once it has loaded.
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

    private void setupMap() {
        // The point manager is built before any listener is attached, because the camera and
        // marker listeners call into it.
        adjustMapPadding();
        initPointManager();
        mapElementDelegate = mapFragment.getMapDelegate();
        MapElementStyler.applyDefaultStyle(mapElementDelegate);
        mapFragment.getMap().setOnCameraChangeListener(cameraListener);
        mapFragment.getMap().setOnMarkerClickListener(markerListener);
        mapFragment.getMap().setOnMapTouchListener(touchListener);
        mapFragment.addCaocaoOnMyLocationChangeListener(myLocationListener);
        mapFragment.showMyLocation(true);
        bubbleView.setBubbleViewClickListener(new MiddleBubbleViewV6.BubbleClickListener() {
            @Override
            public void onClick() {
                handleBubbleClick();
            }

            @Override
            public void onGuideImageClick() {
                // Points with only a plain image list open a dialog with those images. Points with
                // a cover or route image open the walk guide with the rule id, label and
                // URL-encoded area index.
                if (recommendPoint != null) {
                    if (TextUtils.isEmpty(recommendPoint.getFirstRouteImage()) && TextUtils.isEmpty(recommendPoint.getCoverImageUrl())) {
                        if (!CollectionUtils.isEmpty(recommendPoint.getImages())) {
                            RuleGuideDialog dialog = new RuleGuideDialog(getActivity(), recommendPoint.getImages(), recommendPoint.getLabel());
                            dialog.show();
                        }
                    } else {
                        Map<String, String> map = new HashMap<>();
                        map.put("ruleId", String.valueOf(recommendPoint.getRuleId()));
                        map.put("routeName", recommendPoint.getLabel());
                        if (!TextUtils.isEmpty(recommendPoint.getAreaIndex())) {
                            map.put("areaIndex", URLEncoder.encode(recommendPoint.getAreaIndex()));
                        }

                        Router.open(UrlContactUtil.appendParams("passenger-special/walkGuide", map));
                    }
                }
            }
        });

        // Requests recommendations at the start address, or just centres on the current location.
        relocate();
    }

    private void handleBubbleClick() {
        // Stops when the rate-config warning is posted; the warning reopens the search itself when
        // it hides.
        if (!checkLoginForCall()) {
            return;
        }

        // While the point manager is drawing, a tap clears the drawing instead of opening the
        // search.
        if (orderPointManager != null && orderPointManager.isDrawing()) {
            orderPointManager.clearAll();
        } else {
            searchStart();
        }
    }

    private void showPointsAt(CaocaoLatLng latLng) {
        if (orderPointManager != null) {
            CityModel cityModel = AppSettings.getSelectedCity();
            String cityCode = "";
            if (cityModel != null) {
                cityCode = cityModel.getCityCode();
            }
            int type = 0;
            String poiId = "";

            // Only a pending search address sets a type, and the first test that matches wins. For
            // example, an address with a search keyword and common type 1 counts as a searched
            // address (1), not a common one (3). Without a pending address the type stays 0.
            if (pendingAddress != null) {
                poiId = pendingAddress.getPoiId();
                if (!TextUtils.isEmpty(pendingAddress.getSearchKeyword())) {
                    //搜索地址
                    type = 1;
                } else if (pendingAddress.getCommonType() == 1 || pendingAddress.getCommonType() == 2) {
                    //常用地址
                    type = 3;
                } else if (pendingAddress.getBpsType() == 3 || pendingAddress.getBpsType() == 1 || pendingAddress.getBpsType() == 2 || pendingAddress.getBpsType() == 4) {
                    //收藏地址
                    type = 5;
                } else if (pendingAddress.getType() == 2) {
                    //历史地址
                    type = 2;
                } else {
                    //自定义地址
                    type = 4;
                }
            }
            // Stored so that updateBubble can tell whether the start came from one of these
            // address sources.
            addressType = type;

            RpManager.RecommendRequest request = new RpManager.RecommendRequest().setLatitude(latLng.getLat()).setLongitude(latLng.getLng()).setAddressType(type).setPoiId(poiId).setCityCode(cityCode).setSkinName(skinName);
            orderPointManager.onMapChanged(request);
            // Skin colours and icons are applied again after each request. Those the skin does not
            // define keep the manager's defaults.
            Integer attachColor = UXSkin.getColor(skinName, "mother_home_point_color");
            if (attachColor != null) {
                orderPointManager.setColor(attachColor);
            }
            Drawable drawable = UXSkin.getDrawable(skinName, "mother_home_point_icon");
            if (drawable != null) {
                orderPointManager.setEndIcon(drawable);
            }
            drawable = UXSkin.getDrawable(skinName, "mother_home_point_exit_icon");
            if (drawable != null) {
                orderPointManager.setSelectedIcon(drawable);
            }
            drawable = UXSkin.getDrawable(skinName, "mother_home_point_history_icon");
            if (drawable != null) {
                orderPointManager.setFenceSelectedIcon(drawable);
            }
            drawable = UXSkin.getDrawable(skinName, "mother_home_point_history_arrow_icon");
            if (drawable != null) {
                orderPointManager.setFenceIcon(drawable);
            }
            drawable = UXSkin.getDrawable(skinName, "mother_home_point_many_use_icon");
            if (drawable != null) {
                orderPointManager.setStartIcon(drawable);
            }
        }

    }

    private void checkLocationPermission() {
        // Without a stored fix the signal counts as weak, and bit 2 mirrors the permission. With a
        // fix, only the accuracy flag is updated and bit 2 is left as it is.
        if (LocationHelper.getLocation() == null) {
            stateFlags |= 4;
            if (!PermissionManager.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                stateFlags |= 2;
            } else {
                stateFlags &= ~2;
            }
        } else {
            updateLocationFlag();
        }
    }

    private void initPointManager() {
        // popupListener is passed as the marker style, so closing that dialog opens the start
        // search. The listener below keeps the bubble and selection in step with every point the
        // manager reports.
        orderPointManager = new RpManager.Builder2().
                setAppKey(EnvHelper.getBaseCap()).setMap(mapFragment.getMap()).
                setBizType(1).
                setContext(getActivity()).
                setEnabled(true).
                setLegacyFlag(true).
                setListener(routeCallback).
                setMarkerStyle(popupListener).
                setPointStyle(new PointListener() {
                    @Override
                    public void onPoint(APoint point) {
                        // The bubble is blanked whenever the reported point lies somewhere other
                        // than the current recommendation, or when there is no recommendation yet.
                        if (point != null &&
                                (recommendPoint == null || !MapHelper.isSameLatLng(
                                        new CaocaoLatLng(recommendPoint.getLatitude(), recommendPoint.getLongitude()),
                                        new CaocaoLatLng(point.getLatitude(), point.getLongitude())))) {
                            bubbleView.reset();
                            Logger2.log("middleBubbleViewV6", "startMapLoading");
                        }
                        // Same position but a different area index: the point replaces
                        // recommendPoint and is reverse geocoded again, so the area change reaches
                        // the start address.
                        if (point != null
                                && recommendPoint != null
                                && MapHelper.isSameLatLng(new CaocaoLatLng(recommendPoint.getLatitude(), recommendPoint.getLongitude()),
                                new CaocaoLatLng(point.getLatitude(), point.getLongitude()))
                                && point.getAreaIndex() != null
                                && !point.getAreaIndex().equals(recommendPoint.getAreaIndex())) {
                            recommendPoint = point;
                            bubbleView.reset();
                            //逆地址获取
                            regeocodeAndSet(new CaocaoLatLng(point.getLatitude(), point.getLongitude()), point);
                        }

                        // The tap flag is consumed here, so only the first point report after a
                        // marker tap counts as a tap.
                        selectType = markerClicked ? 1 : 2;
                        markerClicked = false;
                    }
                }).

                build();
    }

    private void initUnFinishOrder() {
        unFinishOrderPresenter = new UnFinishOrderManager(this);
        unFinishOrderPresenter.setInterceptor(new UnfinishedOrdersCallback() {
            @Override
            public boolean onUnfinishedOrders(final UnFinishOrderList unFinishOrderList) {
                // A hidden fragment or an empty order list clears the list and returns true.
                // Otherwise the list is stored and false is returned.
                if (!isVisibleFragment() || !unFinishOrderPresenter.hasOrders(unFinishOrderList)) {
                    unFinishOrders = null;
                    refreshUnFinishOrder();
                    return true;
                }

                unFinishOrders = unFinishOrderList.getUnfinishedOrderList();
                // When the manager reports none of its own unfinished orders, the list appears as
                // the strip once hasUnFinishOrder is set, or else as a dialog unless one is
                // already showing.
                if (!unFinishOrderPresenter.hasUnfinishedOrder()) {
                    if (hasUnFinishOrder) {
                        refreshUnFinishOrder();
                    } else {
                        if (unFinishDialog != null && unFinishDialog.isShowing()) {
                            //有个弹窗显示中，不显示了
                        } else {
                            unFinishDialog = unFinishOrderPresenter.showDialogForList(unFinishOrderList);
                        }
                    }
                } else {
                    hasUnFinishOrder = true;
                    refreshUnFinishOrder();
                }

                return false;
            }
        });

        unFinishOrderPresenter.setDialogListener(new BizChecker() {
            @Override
            public boolean canShow(int i) {
                // Both checks record that an order exists and always return false. canPush also
                // redraws when a list is already held.
                hasUnFinishOrder = true;
                return false;
            }

            @Override
            public boolean canPush(int i) {
                hasUnFinishOrder = true;
                if (unFinishOrders == null) {
                    return false;
                }

                refreshUnFinishOrder();
                return false;
            }
        });

        unFinishOrderPresenter.setLoadingCallback(new ActionCallback2() {
            // Loading start, finish and failure are reported as tracking events only.
            @Override
            public void onStart() {
                TrackHelper.trackEvent("F548255");
            }

            @Override
            public void onFinish() {
                TrackHelper.trackEvent("F548253");
            }

            @Override
            public void onFail() {
                TrackHelper.trackEvent("F548254");
            }
        });

        unFinishOrderPresenter.setStateListener(new CodeCallback() {
            @Override
            public void onResult(int reportType) {
                if (reportType == 1) {
                    TrackHelper.trackEvent("F548258");
                } else if (reportType == 2) {
                    TrackHelper.trackEvent("F548259");
                }
            }
        });
    }

    private void refreshUnFinishOrder() {
        // Both areas start hidden, so exactly one is shown at most. With two orders and
        // hasUnFinishOrder set, the strip shows the count 2 in its text.
        unFinishOrderLayout.setVisibility(View.GONE);
        dynamicContainer.setVisibility(View.GONE);

        if (unFinishOrders != null) {
            if (hasUnFinishOrder) {
                unFinishOrderLayout.setVisibility(View.VISIBLE);
                String text = "您有" + unFinishOrders.size() + "个未完成订单";
                unFinishOrderText.setText(text);
            }
        } else {
            // The message page loads only when no order list is held and a page id was set. Its
            // container shows while loading or loaded, and hides on failure.
            if (!TextUtils.isEmpty(msgPageId)) {
                msgDynamicView.setContainerId("common_home_container_id");
                msgDynamicView.loadByCondition(getActivity(), msgPageId, msgPageParams, new DynamicView.LoadCallback() {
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
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies a start address picked in search once the screen is back in front.
        applyPendingAddress();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the nearby-car query while the screen is hidden; showNearCars would drop its
        // result anyway.
        mPresenter.cancelNearByCars();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Each return to the screen refreshes location flags, orders, recommendations, the city
        // configs and the common popup.
        checkLocationPermission();
        queryUnFinishOrder();
        queryRecommendAddress();

        if (startAddress != null) {
            mPresenter.queryDistanceConfig(startAddress.getCityCode(), skinName);
            mPresenter.queryPageConfig(startAddress.getCityCode(), skinName);
        }
        mPresenter.queryCommonPopup(skinName);
    }

    private void queryUnFinishOrder() {
        if (UserPrefs.isLogin()) {
            // Clears every message on mainHandler, including a pending locateRunnable, before
            // requesting orders 200 ms later. A logged-out user gets the message panel right away.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (unFinishOrderPresenter != null) {
                        unFinishOrderPresenter.requestUnfinishedOrders();
                    }
                }
            }, 200);
        } else {
            unFinishOrders = null;
            refreshUnFinishOrder();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // skinName must be read here, before initViews, because every skin lookup depends on it.
        // The menu listener is added only when no matching menu entry exists yet.
        if (bundle != null) {
            skinName = bundle.getString("skinName");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("param1", skinName);
        TrackHelper.showWithParams("F5925074", null, map);
        if (!refreshHomeMenu()) {
            HomeMenuManager.addQueryListener(homeMenuListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The point manager is disabled and reset, every handler is cleared, and all listeners are
        // removed, so no delayed work or callback reaches this fragment after it is destroyed.
        if (orderPointManager != null) {
            orderPointManager.setEnabled(false);
            orderPointManager.reset();
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (mapHandler != null) {
            mapHandler.removeCallbacksAndMessages(null);
        }
        if (layoutHandler != null) {
            layoutHandler.removeCallbacksAndMessages(null);
        }
        if (mapFragment != null) {
            mapFragment.removeCaocaoOnMyLocationChangeListener(myLocationListener);
        }
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        if (scrollView != null && scrollView.getViewTreeObserver() != null) {
            scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        mPresenter.cancelNearByCars();
        HomeMenuManager.removeQueryListener(homeMenuListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onLocationChangeListener(CaocaoAddressInfo addressInfo) {
        // A null fix marks the signal weak and mirrors the permission into bit 2. Any real fix
        // clears bit 2.
        lastLocation = addressInfo;
        if (addressInfo == null) {
            stateFlags |= 4;
            if (!PermissionManager.hasPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                stateFlags |= 2;
            } else {
                stateFlags &= ~2;
            }
            return;
        } else {
            stateFlags &= ~2;
        }

        // The camera follows the location only while the screen is visible and the user has not
        // taken control of the map.
        if (isVisibleFragment() && !AppSettings.isMapReady()) {
            CaocaoLatLng latLng = new CaocaoLatLng(addressInfo.getLat(), addressInfo.getLng());
            // Fixes within the configured limit of the last followed position only update the
            // accuracy flag. For example, with a limit of 50, a fix 20 m away leaves the camera
            // where it is.
            if (lastLocationLatLng != null && MapHelper.distance(new CaocaoLatLng(lastLocationLatLng.getLat(), lastLocationLatLng.getLng()), latLng) < VipConfigValues.getDefaultLimit()) {
                updateLocationFlag();
                return;
            }

            if (mapFragment != null && mapFragment.getMap() != null) {
                // Only the first fix, and only when the module flags a first location, jumps
                // without animation and requests recommendations directly. Later fixes animate,
                // and the camera listener requests them.
                if (!firstLocationDone && CustomerModule.isFirstLocation) {
                    mapFragment.moveTo(latLng, 17.06F);
                    firstLocationDone = true;
                    showPointsAt(latLng);
                } else {
                    mapFragment.animateTo(latLng, 17.06F);
                }

                lastLocationLatLng = latLng;
            }
        }

        updateLocationFlag();
    }

    private boolean firstLocationDone;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result without an intent is ignored, including one from the location settings screen.
        if (intent == null) {
            return;
        }

        // The end address view gets the result first; the search result is then read separately.
        endAddressView.onActivityResult(requestCode, resultCode, intent);

        HashMap<AddressConfig.Type, AddressInfo> addressInfoHashMap = SearchManager.getSearchResult(requestCode, resultCode, intent);
        if (addressInfoHashMap == null) {
            return;
        }

        AddressInfo startAddressInfo = addressInfoHashMap.get(AddressConfig.Type.START);
        AddressInfo middleAddressInfo = addressInfoHashMap.get(AddressConfig.Type.MIDDLE);
        AddressInfo endAddressInfo = addressInfoHashMap.get(AddressConfig.Type.END);

        // The POI filter is applied only while the fragment is visible. Otherwise the raw results
        // are used.
        if (addressFilter != null && isVisible()) {
            if (startAddressInfo != null) {
                startAddressInfo = addressFilter.convert(startAddressInfo, AddressConfig.Type.START);
            }
            if (middleAddressInfo != null) {
                middleAddressInfo = addressFilter.convert(middleAddressInfo, AddressConfig.Type.MIDDLE);
            }
            if (endAddressInfo != null) {
                endAddressInfo = addressFilter.convert(endAddressInfo, AddressConfig.Type.END);
            }
        }

        // Each branch sets the addresses and tries to open the confirmation page. A waypoint-only
        // result opens it only when an end address is already held.
        if (middleAddressInfo != null && endAddressInfo != null) {
            //都不为空
            middleAddress = middleAddressInfo;
            endAddress = endAddressInfo;
            endAddressView.setAddressText(endAddress.getTitle(), middleAddress.getTitle());
            endAddressType = 1;
            goToConfirmPage();
        } else if (middleAddressInfo != null) {
            middleAddress = middleAddressInfo;
            endAddressView.setAddressText(null, middleAddress.getTitle());
            endAddressType = 1;
            goToConfirmPage();
        } else if (endAddressInfo != null) {
            endAddress = endAddressInfo;
            endAddressView.setAddressText(endAddress.getTitle());
            endAddressType = 1;
            goToConfirmPage();
        }

        if (startAddressInfo != null) {
            // A picked start is not applied here but parked until onResume, so the confirmation
            // attempt below still uses the old start.
            pendingAddress = startAddressInfo;
            goToConfirmPage();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        // Leaving the screen clears the stored home path and help status that refreshHomeMenu set.
        AppSettings.setMotherPath("");
        AppSettings.setOldHelpStatus(false);
        return super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the start address behaves like tapping the bubble: a warning check, then either
        // clearing the drawing or opening the start search.
        if (v.getId() == R.id.startAddressView) {
            handleBubbleClick();
        } else if (v.getId() == R.id.newEndAddressView) {
            TrackHelper.click("F5773135");
            if (!checkLoginForRoute(endAddress, middleAddress)) {
                return;
            }

            searchRoute(endAddress, middleAddress);
        } else if (v.getId() == R.id.locationView) {
            relocateAndCenter();
        } else if (v.getId() == R.id.iv_back || v.getId() == R.id.white_iv_back) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            AppSettings.setMotherPath("");
            AppSettings.setOldHelpStatus(false);
        } else if (v.getId() == R.id.ll_unfinish_order) {
            if (unFinishOrderPresenter != null) {
                unFinishOrderPresenter.loadUnfinishedOrders();
            }
        } else if (v.getId() == R.id.iv_ad_icon) {
            // The ad icon opens its jump URL only when the menu result has one.
            if (menuResult != null && !TextUtils.isEmpty(menuResult.getJumpUrl())) {
                Router.open(menuResult.getJumpUrl());
                TrackHelper.click("F5914708");
            }
        }
    }

    public int getFullScreenHeight() {
        Resources resources = CommonUtil.getContext().getResources();
        // Adds the system status bar height to the device height, or 0 when the resource is
        // missing. A 63 px bar on a 2340 px device gives 2403.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight;

        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight = 0;
        }

        return statusBarHeight + DeviceUtil.getHeight();
    }

    @Subscribe
    public void loginSuccess(LoginSuccessEvent loginSuccessEvent) {
        // Login and logout both refresh orders and recommended destinations, since both depend on
        // the signed-in user.
        queryUnFinishOrder();
        queryRecommendAddress();
    }

    @Subscribe
    public void loginOut(UserClearEvent logoutEvent) {
        queryUnFinishOrder();
        queryRecommendAddress();
    }

    /**
     * Posted by MessageRefreshService ("/special/refreshMsg"): the message panel is reloaded
     * through the same unfinished-order query that decides whether it shows.
     */
    @Subscribe
    public void refreshMessage(MessageRefreshService.MessageRefreshEvent event) {
        queryUnFinishOrder();
    }

    @Subscribe
    public void eventLocation(EventLocation eventLocation) {
        // The fix first goes through the shared location handling. Then the largest jump between
        // consecutive events is kept: jumps of 30, 120 and 50 m leave 120.
        onLocationChangeListener(eventLocation.getAddressInfo());

        if (lastEventLocation != null && eventLocation.getAddressInfo() != null) {
            maxMoveDistance = Math.max(maxMoveDistance, MapDistanceUtil.calculateDistance(
                    new CaocaoLatLng(lastEventLocation.getLat(), lastEventLocation.getLng()),
                    new CaocaoLatLng(eventLocation.getAddressInfo().getLat(), eventLocation.getAddressInfo().getLng())));
        }

        OrderTracker.getInstance().setOffsetLocationDistance(maxMoveDistance);
        lastEventLocation = eventLocation.getAddressInfo();
    }

    @Subscribe
    public void refreshPage(final PageService pageService) {
        // Only page-refresh type 15 reloads the distance config for the current start city.
        if (pageService.getType() == 15) {
            if (this.startAddress != null) {
                mPresenter.queryDistanceConfig(this.startAddress.getCityCode(), this.skinName);
            }
        }
    }

    public boolean isVisibleFragment() {
        // Visible only when attached to an activity and reported visible by the base fragment.
        if (getActivity() == null) {
            return false;
        }
        return isSupportVisible();
    }

    private boolean refreshHomeMenu() {
        // Uses the first menu entry whose path contains the common home route. The result is saved
        // as the home path, and whether one was found becomes the help status and the return
        // value.
        List<HomeMenuDto> homeMenuDtos = HomeMenuManager.getHomeMenuList();
        String urlPath = "";

        if (!CollectionUtils.isEmpty(homeMenuDtos)) {
            for (HomeMenuDto homeMenuDto : homeMenuDtos) {
                if (!TextUtils.isEmpty(homeMenuDto.getUrlPath()) && homeMenuDto.getUrlPath().contains("/special/commonHome")) {
                    urlPath = homeMenuDto.getUrlPath();
                    break;
                }
            }
        }

        AppSettings.setMotherPath(urlPath);
        boolean newStatus = !TextUtils.isEmpty(urlPath);
        AppSettings.setOldHelpStatus(newStatus);
        return newStatus;
    }
}
