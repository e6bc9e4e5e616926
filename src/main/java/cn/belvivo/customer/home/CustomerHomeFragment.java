/*
 * Runs the ride-booking home screen: a map whose centre becomes the pickup point, tabs for order
 * types, pickup-time and duration pickers, flight and airport inputs, ad banners and an
 * unfinished-order banner. A finished camera move goes to moveMapTo, which asks RecommendManager
 * for pickup points. The rpListener callbacks then reverse-geocode the chosen point,
 * setStartAddress stores it, and refreshNearCars asks HomePresenter for nearby cars, which come
 * back through onElementsUpdated or showErrorState. addresses[0] (start), addresses[1] (end) and
 * orderType are shared by nearly every method, and checkOrderReady hands them to the confirm page
 * once enough inputs are set. Pushes, login, location and city changes arrive as EventBus
 * subscriptions and are mostly routed to the same setters or to scheduleRefresh.
 */
package cn.belvivo.customer.home;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.callback.CaocaoCameraUpdateCallback;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.router.RouteBuilder;
import belvivo.sdk.rp.AdsorbListener;
import belvivo.sdk.rp.CancelChecker;
import belvivo.sdk.rp.FenceListener;
import belvivo.sdk.rp.MarkerShowListener;
import belvivo.sdk.rp.RecommendListener;
import belvivo.sdk.rp.RecommendManager;
import belvivo.sdk.rp.data.RpInfo;
import belvivo.sdk.rp.draw.adapter.base.APoint;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.common.AppContext;
import cn.belvivo.common.DTO.AdInfo;
import cn.belvivo.common.DTO.PushBusinessData;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.config.AppUrlConfig;
import cn.belvivo.common.event2.ChangeStartAddressEvent;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.event2.PushDataHolder;
import cn.belvivo.common.eventbusDTO.EventUnfinishOrderChanged;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.event2.UserClearEvent;
import cn.belvivo.common.module.cityselect.CityModel;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.tcp.api.BizChecker;
import cn.belvivo.common.tcp.api.UnFinishOrderManager;
import cn.belvivo.common.tcp.api.UnfinishedOrdersCallback;
import cn.belvivo.common.travel.jump.OrderJumpManager;
import cn.belvivo.common.travel.model.Airport;
import cn.belvivo.common.travel.model.FlightNoInfo;
import cn.belvivo.common.travel.model.UnFinishOrder;
import cn.belvivo.common.travel.model.UnFinishOrderList;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.utils.AppLinkUtil2;
import cn.belvivo.common.utils.AppLinkUtil;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.NewMiddleBubbleView;
import cn.belvivo.customer.base.BaseCustomerFragment;
import cn.belvivo.customer.home.sign.SignPresenter;
import cn.belvivo.customer.map.AddressUtil;
import cn.belvivo.customer.util.GeographyHelper;
import cn.belvivo.customer.map.MapCameraListener;
import cn.belvivo.b.map.MapElementStyler;
import cn.belvivo.customer.model.EventBusReassign;
import cn.belvivo.customer.utils.AdManager;
import cn.belvivo.customer.utils.BottomAnimator;
import cn.belvivo.customer.utils.HomeLocateTracker;
import cn.belvivo.customer.utils.PageTracker;
import cn.belvivo.common.travel.widget.CustomIndicatorTabLayout;
import cn.belvivo.customer.widget.HomeView;
import cn.belvivo.embedment.constant.Constant;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.vip.DTO.EventCityChange;
import cn.belvivo.vip.DTO.EventLocation;
import cn.belvivo.vip.DTO.RecommendPosition;
import cn.belvivo.vip.R;
import cn.belvivo.vip.config.TravelConfig;
import cn.belvivo.vip.dialog.DurationPickerDialog;
import cn.belvivo.vip.time.TimeUtil;
import cn.belvivo.vip.time.TimePickerDialog;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view half of HomeContract: the presenter calls back into onElementsUpdated,
 * showErrorState, showBottomAd, showAdList, onAirportSelected, onRecommendPositionChanged,
 * showWarnText and onSignIcon.
 */
public class CustomerHomeFragment extends BaseCustomerFragment implements HomeContract.HomeContractView {
    /**
     * Static, so every instance posts to the same queue, and the no-argument constructor binds it
     * to the looper of the thread that first initialises the class. onSupportInvisible calls
     * removeCallbacksAndMessages(null) on it, which drops every pending runnable at once,
     * including locate, refresh, debounce and camera-timeout tasks.
     */
    private static Handler mainHandler = new Handler();


    private static final int FLIGHT_ORDER_TYPE = 3;
    /**
     * Debounces tab changes: each switch records the tab in selectedOrderType and pushes
     * orderTypeChangeTask 100 ms into the future. Several taps within 100 ms therefore run the
     * task only once, for the last tab chosen.
     */
    private OrderTypeTabHelper.OrderTypeTabListener orderTypeTabListener = new OrderTypeTabHelper.OrderTypeTabListener() {
        @Override
        public void onOrderTypeChange(int type) {
            homeView.resetLayout();
            // 延时切换，避免快速切换时地图与订单类型不同步
            selectedOrderType = type;
            mainHandler.removeCallbacks(orderTypeChangeTask);
            mainHandler.postDelayed(orderTypeChangeTask,100);
        }
    };
    /**
     * The committed order type that the rest of the fragment reads; it only changes inside
     * orderTypeChangeTask, so it lags selectedOrderType by up to 100 ms.
     */
    private int orderType = 1;
    private int selectedOrderType;
    private Runnable orderTypeChangeTask = new Runnable() {
        @Override
        public void run() {
            // orderType is assigned before resetOrderState runs because resetOrderState keeps the
            // end address and airport only when orderType is 4. Switching to type 4 therefore
            // keeps the previous end address, and switching to any other type clears it.
            orderType = selectedOrderType;
            resetOrderState();
            // These LayoutParams objects are edited in place and then passed back through
            // setLayoutParams so the new bottom margins take effect. Types 3 and 4 leave the
            // margins as they were and hide the recommend views instead.
            ViewGroup.MarginLayoutParams recommendLineLp = (ViewGroup.MarginLayoutParams) recommendVerticalLine.getLayoutParams();
            ViewGroup.MarginLayoutParams recommendWarnLp = (ViewGroup.MarginLayoutParams) recommendWarnIcon.getLayoutParams();
            // The tracking event carries the committed type as a string, e.g. "4" after switching
            // to the fourth tab.
            HashMap<String, String> map = SendDataUtil.getCustomMap();
            map.put("order_type", orderType + "");
            SendDataUtil.click("F040007", null, map);
            switch (selectedOrderType) {
                case 1://快车
                    sv(startAddressContainer, endAddressContainer, grayLine);
                    sg(startFlyContainer, rentContainer, grayRentLine);
                    hideTimeContainer();
                    recommendLineLp.bottomMargin = DensityUtil.dp2px(95);
                    recommendWarnLp.bottomMargin = DensityUtil.dp2px(88);
                    recommendVerticalLine.setLayoutParams(recommendLineLp);
                    recommendWarnIcon.setLayoutParams(recommendWarnLp);
                    break;
                case 2://预约
                    sv(startAddressContainer, endAddressContainer, grayLine);
                    sg(startFlyContainer, rentContainer, grayRentLine);
                    showTimeContainer();
                    recommendLineLp.bottomMargin = DensityUtil.dp2px(95);
                    recommendWarnLp.bottomMargin = DensityUtil.dp2px(88);
                    recommendVerticalLine.setLayoutParams(recommendLineLp);
                    recommendWarnIcon.setLayoutParams(recommendWarnLp);
                    break;
                case 3://接机
                    sv(startFlyContainer, endAddressContainer, grayLine);
                    sg(startAddressContainer, rentContainer, grayRentLine);
                    sv(emptyFlyView);
                    hideTimeContainer();
                    // The recommend views are hidden only if currently visible. Type 3 starts from
                    // a flight rather than a map point, so the recommendation banner has no
                    // meaning there.
                    if (recommendContainer.getVisibility() == View.VISIBLE) {
                        sg(recommendContainer, recommendVerticalLine, recommendWarnIcon);
                    }
                    break;
                case 4://送机
                    sv(startAddressContainer, endAddressContainer, grayLine);
                    sg(startFlyContainer, rentContainer, grayRentLine);
                    showTimeContainer();
                    // startAddressCache is read instead of addresses[0] because the camera
                    // listener sets addresses[0] to null while the map moves. The cache still
                    // holds the last resolved start, so airports can be requested for its city.
                    if (startAddressCache != null) {
                        presenter.requestAirport(startAddressCache.getCityCode());
                    }
                    if (recommendContainer.getVisibility() == View.VISIBLE) {
                        sg(recommendContainer, recommendVerticalLine, recommendWarnIcon);
                    }
                    sg(endRecommendContainer);
                    break;
                case 5://包天
                // Types 5 and 6 share one layout: the rent row and start row replace the
                // end-address and flight rows, and the recommend views sit lower (42/34 dp instead
                // of 95/88 dp) because the layout is shorter.
                case 6://包时
                    sv(rentContainer, startAddressContainer, grayLine, grayRentLine);
                    sg(endAddressContainer, startFlyContainer);
                    showTimeContainer();
                    recommendLineLp.bottomMargin = DensityUtil.dp2px(42);
                    recommendWarnLp.bottomMargin = DensityUtil.dp2px(34);
                    recommendVerticalLine.setLayoutParams(recommendLineLp);
                    recommendWarnIcon.setLayoutParams(recommendWarnLp);
                    break;
                default:
                    break;
            }
            // Recommendations are turned off only for type 3 and turned back on for every other
            // type. Before the map has loaded, rpManager is still null and this step does nothing.
            if (selectedOrderType == FLIGHT_ORDER_TYPE) {//接机
                if (rpManager != null) {
                    rpManager.setEnable(false);
                }
            } else {
                if (rpManager != null) {
                    rpManager.setEnable(true);
                }
            }
            // Re-queries nearby cars because the car category sent to the presenter depends on
            // orderType (1 stays 1, every other type becomes 2).
            refreshNearCars();
        }
    };
    private TextView predictTimeView;
    private CaocaoMapElementDelegate mapElementDelegate;
    /**
     * Index 0 is the start address and index 1 the end address; both may be null at any time, and
     * most readers check before use.
     */
    private AddressInfo[] addresses = new AddressInfo[2];
    /**
     * Follows addresses[0] in setStartAddress but is not cleared when the camera starts moving, so
     * it still holds the last resolved start during a drag.
     */
    private AddressInfo startAddressCache;
    private Date predictDate;
    private TimePickerDialog timePicker;
    private DurationPickerDialog durationPicker;
    /**
     * Chosen charter duration from DurationPickerDialog; 0 means not chosen yet, and
     * resetOrderState sets it back to 0.
     */
    private int rentDuration;
    private FlightNoInfo flightInfo;
    private Airport airport;
    private HomePresenter presenter;
    /**
     * Map centre after the last finished camera move. While it is null, camera changes do not
     * clear the start address. It is cleared on invisibility and set again by
     * updateTargetFromCamera, the moveCamera finish handler, or the existing-address branch of
     * onMapLoaded.
     */
    private CaocaoLatLng lastCameraTarget;

    /**
     * True until the first map load that finds a location fix; initData sets it back to true each
     * time the view is built.
     */
    private boolean firstLocate = true;
    /**
     * Lets onElementsUpdated zoom in to 17 only once, the first time more than three cars are
     * returned.
     */
    private boolean firstAutoZoom = true;
    /**
     * Passed to the confirm page; set to 2 only when the start comes from a chosen recommended
     * point in regeoRecommendPoint.
     */
    private int startAddressSource;

    private View timeContainer;
    private LinearLayout startFlyContainer;
    private TextView emptyFlyView;
    private LinearLayout hasFlyContainer;
    private TextView flyNoView;
    private TextView airportInfoView;
    private TextView startInfoView;
    private TextView endAddressView;
    private View callPoliceView;
    private View recommendWarnIcon;
    private View recommendWarnClose;
    private View recommendContainer;
    private View recommendVerticalLine;
    private View locationButton;
    private TextView orderInfoView;
    private LinearLayout bannerContainer;
    private TextView tvRentTime;
    /**
     * Set by moveCamera for the length of a programmatic animation; onMapLoaded then skips its own
     * repositioning and clears this flag and needMoveToTarget.
     */
    private boolean ignoreCameraChange;
    /**
     * Set after the user picks a start address or a flight, so the next onMapLoaded centres on
     * that choice rather than on the device location.
     */
    private boolean needMoveToTarget;

    /**
     * Posted to bottomContainer so it runs after layout, when getHeight returns the measured
     * height. Running it inline before layout would give an offset of 0.
     */
    private Runnable updateBottomOffsetTask = new Runnable() {
        @Override
        public void run() {
            updateBottomOffset();
            setMapLogoMargin(bottomOffset);
            BottomAnimator.setBottomMargin(rightButtonContainer, bottomOffset);
        }
    };
    private AdInfo bottomAd;
    /**
     * Run 320 ms after the page becomes visible. Registering mapLoadedListener is what starts
     * drawing, because onMapLoaded sets up markers, listeners, RecommendManager and the initial
     * camera position.
     */
    private Runnable enableLocationTask = new Runnable() {
        @Override
        public void run() {
            mapFragment.setMyLocationEnable(true);
            mapFragment.addOnMapLoadedListener(mapLoadedListener);
        }
    };
    private MapCameraListener cameraChangeListener = new MapCameraListener() {
        @Override
        public void onCameraChange(CaocaoCameraPosition cameraPosition) {
            // Camera events are ignored while the page is hidden, so a hidden page never loses its
            // start address.
            if (!isPageVisible()) {
                return;
            }
            // Once the centre leaves the last settled target, the old start no longer matches the
            // pin. It is cleared and the label shows a "getting address" text until the move
            // finishes and a new address arrives.
            if (lastCameraTarget != null && !AddressUtil.isSamePosition(cameraPosition.getTarget(), lastCameraTarget)) {
                addresses[0] = null;
                startInfoView.setText(R.string.customer_home_get_start_address_ing);
                // The moving bubble is shown only when a finger started the move; programmatic
                // animations leave the bubble unchanged.
                if (userTouchingMap) {
                    updateMiddleBubble(NewMiddleBubbleView.Status.STATUS_MOVING, 0, null, 0);
                }
            }
        }

        @Override
        public void onCameraChangeFinish(CaocaoCameraPosition cameraPosition) {
            // Cleared before the visibility check so a touch that began just before the page hid
            // does not carry over to the next camera event.
            userTouchingMap = false;
            if (!isPageVisible()) {
                return;
            }
            // The settled centre is sent to RecommendManager with a cancelable request; the reply
            // arrives in rpListener, which then resolves the start address.
            updateTargetFromCamera(cameraPosition);
            reportCarShowState(1);
        }
    };
    private CaocaoOnRegeoListener regeoListener = new CaocaoOnRegeoListener() {
        @Override
        public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int errorCode) {
            // Geocoding replies are asynchronous, so the fragment may have been detached by then;
            // getString and the view updates below need it attached.
            if (!isAdded()) {
                return;
            }
            // Only error code 1000 counts as success here. Any other code clears the start, shows
            // the get-car failure bubble with error type 2, and sends two error reports.
            if (errorCode != 1000) {
                setStartAddress(null);
                showErrorState(getString(R.string.customer_home_get_car_fail), 2);
                HashMap<String, String> map = new HashMap<>();
                map.put("Error", "逆地理失败code:" + errorCode);
                SendDataUtil.show("F037501", "", null, null, map);
                reportError("" + errorCode);
            } else {
                // setStartAddress runs before refreshNearCars because refreshNearCars reads
                // coordinates and city from addresses[0].
                AddressInfo startAddress1 = AddressInfo.copy(caocaoAddressInfo);
                setStartAddress(startAddress1);
                refreshNearCars();
            }
        }
    };


    /**
     * Every marker click goes to RecommendManager, which can select the tapped point. The click is
     * tracked only when the marker maps to a known APoint. It returns true in every case, even
     * after a caught exception.
     */
    private CaocaoOnMarkerClickListener markerClickListener = new CaocaoOnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(CaocaoMarker marker) {
            try {
                if (rpManager != null) {
                    rpManager.onMarkerClick(marker);

                    APoint point = rpManager.getPoint(marker);
                    if (point != null) {
                        SendDataUtil.click("E043203", "", buildPointParams(point));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            // Clearing the map also removes recommended markers, so they are redrawn right after.
            mapFragment.clear(true);
            //地图清除后重新绘制推荐点
            if (rpManager != null) {
                rpManager.redraw();
            }

            mapFragment.getMap().setOnMarkerClickListener(markerClickListener);

            // RecommendManager is built only once, on the first map load, and reused on later
            // loads. Its refresh interval comes from the configured seconds; for example 30
            // seconds becomes 30000 ms.
            if (rpManager == null) {
                rpManager = new RecommendManager.Builder()
                        .setUrl(AppUrlConfig.BASE_URL)
                        .setMap(mapFragment.getMap())
                        .setBizType(1)
                        .setActivity(_mActivity)
                        .setRecommendListener(rpListener)
                        .setMarkerShowListener(rpMarkerListener)
                        .setAdsorbListener(rpPointListener)
                        .setFenceListener(rpStatusListener)
                        .setAdsorbEnable(true)
                        .setFenceEnable(true)
                        .setRefreshInterval((long) (TravelConfig.getRecommendRefreshSeconds() * 1000))
                        .build();
            }
            // A moveCamera animation is in progress and will request points itself when it
            // finishes, so repositioning here would conflict. Both one-shot flags are consumed.
            if (ignoreCameraChange) {
                ignoreCameraChange = false;
                needMoveToTarget = false;
            } else {

                mapFragment.clear(true);
                if (rpManager != null) {
                    rpManager.redraw();
                }

                mapFragment.getMap().setOnCameraChangeListener(cameraChangeListener);
                // ACTION_DOWN marks the map as moved by hand, both in memory and in AppConfig,
                // which initData reads back. After that, location updates no longer recentre the
                // map, and the camera listener shows the moving bubble.
                mapFragment.getMap().setOnMapTouchListener(new CaocaoOnMapTouchListener() {
                    @Override
                    public void onTouch(MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            AppConfig.setMapMoved(true);
                            userMovedMap = true;
                            SendDataUtil.click("F047901", null);
                            userTouchingMap = true;
                        }
                    }
                });
                mapElementDelegate = mapFragment.getMapDelegate();
                MapElementStyler.applyDefaultStyle(mapElementDelegate);
                // Where to centre is decided in priority order: a pending picked target, an
                // existing start address, the first location fix, then AppConfig's stored
                // location. When the camera is not yet on the point it is animated there at zoom
                // 15, and the point request is left to the camera listener. When it already sits
                // there, moveMapTo is called directly.
                CaocaoLatLng cameraTarget = mapFragment.getMap().getCameraPosition().getTarget();
                if (needMoveToTarget) {
                    needMoveToTarget = false;
                    // In type 3 the map centres on the flight's arrival coordinates; without
                    // flightInfo nothing moves.
                    if (FLIGHT_ORDER_TYPE == orderType) {
                        if (flightInfo != null) {
                            CaocaoLatLng latLng = new CaocaoLatLng(flightInfo.getLat(), flightInfo.getLng());
                            moveMapTo(latLng, false);
                        }
                    } else {
                        if (addresses[0] != null) {
                            CaocaoLatLng latLng = new CaocaoLatLng(addresses[0].getLat(), addresses[0].getLng());
                            if (!AddressUtil.isSamePosition(latLng, cameraTarget)) {
                                mapFragment.animateTo(latLng, 15);
                            } else {
                                // refreshRp is true here, so this request is marked non-cancelable
                                // for the user-picked start.
                                moveMapTo(latLng, true);
                            }
                        }
                    }
                } else if (addresses[0] != null) {
                    CaocaoLatLng latLng = new CaocaoLatLng(addresses[0].getLat(), addresses[0].getLng());
                    if (!AddressUtil.isSamePosition(latLng, cameraTarget)) {
                        mapFragment.animateTo(latLng, 15);
                    } else {
                        // Recording the target lets a later drag away from it clear the start
                        // address through the camera listener.
                        lastCameraTarget = new CaocaoLatLng(addresses[0].getLat(), addresses[0].getLng());
                        moveMapTo(latLng, false);
                    }
                } else if (firstLocate && lastLocation != null) {
                    // Cleared first so this branch runs only once; reverse-geocoding the fix then
                    // fills in the start address.
                    firstLocate = false;
                    CaocaoLatLng latLng = new CaocaoLatLng(lastLocation.getLat(), lastLocation.getLng());
                    if (AddressUtil.isSamePosition(latLng, cameraTarget)) {
                        moveMapTo(latLng, false);
                    } else {
                        mapFragment.animateTo(latLng, 15);
                    }
                    regeoCurrentPosition(latLng);
                } else if (!firstLocate && AppConfig.getLastLocation() != null) {
                    CaocaoLatLng latLng = new CaocaoLatLng(AppConfig.getLastLocation().getLat(), AppConfig.getLastLocation().getLng());
                    if (AddressUtil.isSamePosition(latLng, cameraTarget)) {
                        moveMapTo(latLng, false);
                    } else {
                        mapFragment.animateTo(latLng, 15);
                    }
                    regeoCurrentPosition(latLng);
                } else if (!TextUtils.isEmpty(AppConfig.getLocationCityCode())
                        && AppConfig.getLastLocation() != null) {
                    CaocaoLatLng latLng = new CaocaoLatLng(AppConfig.getLastLocation().getLat(), AppConfig.getLastLocation().getLng());
                    if (AddressUtil.isSamePosition(latLng, cameraTarget)) {
                        moveMapTo(latLng, false);
                    } else {
                        mapFragment.animateTo(latLng, 15);
                    }
                    regeoCurrentPosition(latLng);
                }
            }
        }
    };

    public boolean hasPendingPush;
    private boolean userMovedMap;
    private LinearLayout rightButtonContainer;
    private FrameLayout bottomContainer;
    private View endRecommendContainer;
    private TextView recommendNameView;
    private View recommendClose;
    private View grayLine;
    private View grayRentLine;
    private TextView warnInfoView;
    private NewMiddleBubbleView middleBubbleView;
    private ArrayList<UnFinishOrder> unfinishOrders;
    private Dialog unfinishOrderDialog;

    private View orderInfoContainer;
    private View bannerBgView;
    private TextView adInfoView;
    private View containerView;

    private int bottomOffset;
    private LinearLayout startAddressContainer;
    private LinearLayout endAddressContainer;
    private LinearLayout rentContainer;

    private UnFinishOrderManager unfinishOrderManager;
    private SignPresenter signPresenter;

    private RecommendManager rpManager;

    private String warnText;
    private AddressInfo recommendAddress;
    private int recommendType;
    private String recommendPoiId;
    private boolean recommendShown;

    private CaocaoAddressInfo lastLocation;
    private boolean locationFailed;
    private String lastAdCityCode;
    private AdManager adManager;

    /**
     * 1-based positions of ads whose exposure was already reported. It stops duplicate reports and
     * is cleared on upward scroll and when the main press view is tapped, so those ads can be
     * reported again.
     */
    private ArrayList<Integer> shownAdPositions;
    private View mainPressView;
    private View topContainer;
    private View backgroundView;
    private HomeView homeView;
    private int adHeight;
    private int adCount;
    private boolean needRefreshAd;
    private List<AdInfo> adList;
    private boolean userTouchingMap;
    private View adInfoContainer;
    private TextView adFlagView;
    private boolean hasUnfinishDialog;
    private UXImageView signIconView;

    @Override
    protected int getLayoutId() {
        return R.layout.customer_frg_home;
    }

    @Override
    protected View[] getClickViews() {
        // onClick branches on the ids of these views; a view missing from this array is never
        // matched there.
        return new View[]{timeContainer, startFlyContainer
                , startAddressContainer, mainPressView, recommendWarnClose, recommendClose, recommendNameView
                , endAddressContainer, rentContainer, callPoliceView, locationButton, orderInfoContainer
                , adInfoContainer, signIconView};
    }

    @Override
    protected void initData() {
        // Restores the manual-move flag kept in AppConfig, so a rebuilt view does not snap back to
        // the device location.
        if (AppConfig.isMapMoved()) {
            userMovedMap = true;
        }

        grayLine = findView(R.id.v_gray_line);
        timeContainer = findView(R.id.ll_customer_time_container);
        predictTimeView = (TextView) findView(R.id.tv_predict_time);
        startFlyContainer = (LinearLayout) findView(R.id.ll_customer_start_fly_address);
        emptyFlyView = (TextView) findView(R.id.tv_empty_fly);
        hasFlyContainer = (LinearLayout) findView(R.id.ll_has_fly);
        flyNoView = (TextView) findView(R.id.tv_fly_no);
        airportInfoView = (TextView) findView(R.id.tv_airport_info);
        startAddressContainer = (LinearLayout) findView(R.id.ll_customer_start_address);
        startInfoView = (TextView) findView(R.id.tv_strart_info);
        endAddressContainer = (LinearLayout) findView(R.id.ll_customer_end_address);
        endAddressView = (TextView) findView(R.id.tv_end_address);
        rentContainer = (LinearLayout) findView(R.id.ll_customer_rent);
        tvRentTime = (TextView) findView(R.id.tv_rent_time);
        grayRentLine = findView(R.id.v_gray_rent_line);
        orderInfoContainer = findView(R.id.ll_order_info);
        orderInfoView = (TextView) findView(R.id.tv_order_info);
        adFlagView = (TextView) findView(R.id.tv_ad_flag);
        adInfoContainer = findView(R.id.ll_ad_info);
        adInfoView = (TextView) findView(R.id.tv_ad_info);
        bannerBgView = findView(R.id.top_info_container);
        rightButtonContainer = (LinearLayout) findView(R.id.ll_right_button_container);
        bannerContainer = (LinearLayout) findView(R.id.ll_banner_container);
        recommendContainer = findView(R.id.ll_recommend_container);
        recommendVerticalLine = findView(R.id.v_vertical_line);
        recommendWarnIcon = findView(R.id.iv_recommend_warn);
        recommendWarnClose = findView(R.id.rl_recommend_warn_close);
        callPoliceView = findView(R.id.iv_call_the_police);
        locationButton = findView(R.id.iv_home_location);
        bottomContainer = (FrameLayout) findView(R.id.fl_bottom_container);
        endRecommendContainer = findView(R.id.ll_end_recommend_container);
        recommendNameView = (TextView) findView(R.id.tv_recommend_name);
        recommendClose = findView(R.id.rl_recommend_close);
        warnInfoView = (TextView) findView(R.id.tv_warn_info);
        middleBubbleView = (NewMiddleBubbleView) findView(R.id.middle_bubble_view);
        signIconView = (UXImageView) findView(R.id.iv_sign_icon);
        middleBubbleView.setOnArrowClickListener(new NewMiddleBubbleView.ArrowClickListener() {
            @Override
            public void onClick() {
                // The arrow opens the end-address picker, but only for types other than 5 and 4,
                // and only after the login check passes. isLoggedIn posts a login request when it
                // fails.
                if (orderType != 5 && orderType != 4) {
                    PageTracker.click("F048103");

                    boolean isLogin = isLoggedIn();
                    if (isLogin) {
                        jumpToAddressSelect(true);
                    }
                }
            }
        });

        OrderTypeTabHelper.bind((CustomIndicatorTabLayout) findView(R.id.tabLayout), orderTypeTabListener);
        homeView = (HomeView) findView(R.id.home_view);
        topContainer = findView(R.id.fl_top_container);
        backgroundView = findView(R.id.view_background);
        mainPressView = findView(R.id.iv_main_press);
        containerView = findView(R.id.fl_container_view);
        // Alpha ramps from 0 at threshold to 1 at scrollHeight. With threshold 372 px,
        // scrollHeight 100 and top 236: (372-236)/(372-100) = 0.5. Values above 1 are clamped to
        // 1.
        int threshold = DensityUtil.dp2px(124);
        int screenHeight = DeviceUtil.getHeight();
        homeView.setScroolListener(new HomeView.ScrollListener() {

            @Override
            public void onTopChange(int top, int scrollHeight) {
                try {
                    if (top < threshold) {
                        float alpha = (float) (threshold - top) / (threshold - scrollHeight);
                        if (alpha > 0) {
                            alpha = alpha > 1F ? 1F : alpha;
                            sv(topContainer, backgroundView);
                            topContainer.setAlpha(alpha);
                            backgroundView.setAlpha(alpha);
                            containerView.setVisibility(View.VISIBLE);
                            containerView.setAlpha(alpha);
                        }
                    } else {
                        sg(topContainer, backgroundView);
                        backgroundView.setAlpha(0f);
                        topContainer.setAlpha(0f);
                        containerView.setAlpha(0f);
                        containerView.setVisibility(View.INVISIBLE);
                    }
                    // Keeps containerView 10 dp above the scroll edge, whatever its own height is.
                    containerView.setY(scrollHeight - containerView.getHeight() - DensityUtil.dp2px(10));

                    // Only upward movement (top smaller than before) reports exposures.
                    // lastScrollY starts at Integer.MAX_VALUE, so the first callback with a
                    // positive top counts. Example: screen 2000, scrollHeight 200, top 500, 2 dp =
                    // 6, item 400 gives (2000-200-500+6)/400 = 3 ads.
                    if (top > 0 && top < lastScrollY) {
                        int count = (screenHeight - scrollHeight - top + DensityUtil.dp2px(2)) / adItemHeight;
                        LogWriter.e("Top", "count:" + count);
                        reportAdExposure(count);
                    } else if (top < 0 && top < lastScrollY) {
                        int count = (screenHeight - scrollHeight + Math.abs(top)) / adItemHeight;
                        LogWriter.e("Top", "count:" + count);
                        reportAdExposure(count);
                    }
                    lastScrollY = top;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean interceptTouch(MotionEvent event) {
                // Returns true for touches inside the warn-close view or the right-button column,
                // so those touches are handled apart from the sheet's scrolling.
                boolean onWarnClose = HomeView.isTouchInside(recommendWarnClose, event);
                boolean onRightButton = HomeView.isTouchInside(rightButtonContainer, event);
                return onWarnClose || onRightButton;
            }

            @Override
            public void onScroolEnd(boolean isAnchorTop, boolean isAnchorCenter, int anchor, boolean isUp) {
                super.onScroolEnd(isAnchorTop, isAnchorCenter, anchor, isUp);
                try {
                    if (!CollectionUtils.isEmpty(adList)) {
                        // Scrolling up clears the record, so ads that come back into view are
                        // reported again.
                        if (isUp && shownAdPositions != null) {
                            shownAdPositions.clear();
                            LogWriter.e("CustomerHomeFragment", " clear:" + shownAdPositions.size());
                        }
                        int height = 0;
                        if (isAnchorTop) {
                            if (anchor < 0) {
                                height = DeviceUtil.getHeight() + Math.abs(anchor) - bottomContainer.getHeight();
                            } else {
                                height = DeviceUtil.getHeight() - anchor - bottomContainer.getHeight();
                            }
                        } else if (isAnchorCenter) {
                            height = DeviceUtil.getHeight() - bottomContainer.getHeight() - DensityUtil.dp2px(88);
                        }
                        // adItemHeight stays 0 until showAdList has run with ads; this check
                        // avoids dividing by zero and skips the anchor cases that leave height at
                        // 0.
                        if (adItemHeight != 0 && height != 0) {
                            float count = (float) height / (adItemHeight + DensityUtil.dp2px(8));
                            reportAdExposure(Math.round(count));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        firstLocate = true;
        if (addresses == null) {
            addresses = new AddressInfo[2];
        }
        // addresses[0] may already hold the start restored in onCreate, so its title is shown
        // before any geocoding finishes.
        if (addresses[0] != null) {
            startInfoView.setText(addresses[0].getTitle());
        }
        bottomContainer.post(updateBottomOffsetTask);

        // The presenter is started last, after every view it may call back into has been found.
        presenter.start();

    }

    private int adItemHeight;

    /**
     * The count is clamped to the list size, and every position from 1 to that count not yet in
     * shownAdPositions is reported and recorded. Example: count 5 with 3 ads reports positions 1
     * to 3 once each. Calling it again with the same count reports nothing. shownAdPositions is
     * created in onCreate and must not be null here.
     */
    private void reportAdExposure(int id) {
        if (!CollectionUtils.isEmpty(adList)) {
            int currentId = id > adList.size() ? adList.size() : id;
            for (int i = 0; i < currentId; i++) {
                AdInfo info = adList.get(i);
                if (!shownAdPositions.contains(i + 1)) {
                    SendDataUtil.show("F040069", null, buildAdParams(info, i + 1));
                    shownAdPositions.add((i + 1));
                    LogWriter.e("CustomerHomeFragment", "add" + shownAdPositions.size());
                    try {
                        adManager.onAdShow(adList, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Previous top value from onTopChange; the MAX_VALUE start makes the first upward comparison
     * true.
     */
    private int lastScrollY = Integer.MAX_VALUE;

    /**
     * Example: bottomContainer 600 px, with ads adds 25 dp (75 px), and a visible recommend banner
     * removes 74 dp (222 px), giving 453. showBottomListener and hideBottomListener later adjust
     * this by 54 dp for the time row.
     */
    void updateBottomOffset() {
        bottomOffset = bottomContainer.getHeight();
        if (adList != null && adList.size() > 0) {
            bottomOffset += DensityUtil.dp2px(25);
        }
        if (recommendContainer.getVisibility() == View.VISIBLE) {
            bottomOffset -= DensityUtil.dp2px(74);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shownAdPositions = new ArrayList<>();
        // The start saved in AppConfig is restored before the view exists, so initData can show
        // its title and later requests have a city.
        addresses[0] = AppConfig.getStartAddress();
        startAddressCache = addresses[0];
        // The unfinished-order manager and its callbacks must exist before any scheduleRefresh
        // runs, because refreshElementsTask calls it directly.
        initTravelListeners();
        //初始化签到管理
        signPresenter = new SignPresenter(this, presenter);
        signPresenter.init(getActivity());
        adManager = new AdManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPageVisible()) {
            if (rpManager != null) {
                // Resume repeats part of onSupportVisible: it reactivates recommendations,
                // re-enables location after 320 ms, and schedules an order refresh when business 1
                // is current.
                rpManager.setActive(true);
            }
            EventBusHomeElementDTO eventBus = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true);
            EventBus.getDefault().post(eventBus);

            if (AppConfig.isCurrentBiz(1)) {
                scheduleRefresh();
            }
            // Removing before posting keeps at most one enableLocationTask pending when resume and
            // visibility fire together.
            mainHandler.removeCallbacks(enableLocationTask);
            mainHandler.postDelayed(enableLocationTask, 320);
        }
    }

    @Override
    public void onSupportVisible() {
        PageTracker.pageStart(this,"E048210");
        // The city config is requested for the user's home city when one is set, not for the map's
        // city.
        if (UserPrefs.getUser() != null && !TextUtils.isEmpty(UserPrefs.getUser().getLiveCityCode())) {
            presenter.requestCityConfig(UserPrefs.getUser().getLiveCityCode());
        }
        if (AppConfig.isCurrentBiz(1)) {
            hasPendingPush = true;
        }
        super.onSupportVisible();
        if (rpManager != null) {
            rpManager.setActive(true);
        }

        EventBusHomeElementDTO eventBus = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, true);
        EventBus.getDefault().post(eventBus);

        // The bubble starts in loading state until the next car query or error result replaces it.
        updateMiddleBubble(NewMiddleBubbleView.Status.STATUS_LOADING, 0, null, 0);
        mainHandler.removeCallbacks(enableLocationTask);
        mainHandler.postDelayed(enableLocationTask, 320);

        if (AppConfig.isCurrentBiz(1)) {
            scheduleRefresh();
        }
        if (bottomOffset != 0) {
            setMapLogoMargin(bottomOffset);
        }
        updateCityParams();
        if (!TextUtils.isEmpty(AppConfig.getLocationCityCode())
                && AppConfig.getLastLocation() != null) {
            refreshLocationWarn();
        }
        // Ads are reloaded when a loaded ad asked for a refresh or AdManager reports the list
        // stale, but only when a start city is known. The flag is cleared only when the request is
        // actually sent.
        if ((needRefreshAd || (adManager != null && adManager.needRefresh(adList))) && addresses[0] != null) {
            presenter.requestAdList(addresses[0].getCityCode());
            needRefreshAd = false;
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        HashMap<String, String> params = new HashMap<>();
        params.put("BizId","1");
        PageTracker.pageEnd(this, "E048210",params);
        if (rpManager != null) {
            rpManager.setActive(false);
        }
        // While hidden, the map logo margin is reset to a fixed 30 instead of following
        // bottomOffset.
        setMapLogoMargin(30);
        presenter.stop();
        // Drops every pending task on the shared handler, including the debounced tab switch, the
        // camera timeout and any deferred push handling.
        mainHandler.removeCallbacksAndMessages(null);
        // Elements and listeners are cleared only once a map delegate exists, i.e. after at least
        // one onMapLoaded. The map listeners are attached again on the next load.
        if (mapElementDelegate != null) {
            if (mapFragment.getMap() != null) {
                mapElementDelegate.clearAllElement();
                mapFragment.clear(true);
                mapFragment.getMap().setOnCameraChangeListener(null);
                mapFragment.getMap().setOnMarkerClickListener(null);
                mapFragment.getMap().setOnMapTouchListener(null);
            }
        }
        if (unfinishOrderDialog != null) {
            unfinishOrderDialog.dismiss();
        }
        // With no previous target, the first camera change after returning cannot clear the start
        // address until a move has settled.
        lastCameraTarget = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (unfinishOrderDialog != null) {
            unfinishOrderDialog.dismiss();
        }
    }

    /**
     * 地图移动结束后，按新的中心点请求推荐点
     */
    private void updateTargetFromCamera(CaocaoCameraPosition newPosition) {
        if (newPosition != null) {
            moveMapTo(newPosition.getTarget(), false);
            // Recorded after the request so later camera changes compare against this settled
            // centre.
            lastCameraTarget = newPosition.getTarget();
        }
    }

    private RecommendListener rpListener = new RecommendListener() {
        @Override
        public void onRequestStart(CaocaoLatLng center) {
            //请求开始
            sg(recommendContainer, recommendVerticalLine, recommendWarnIcon);
            updateMiddleBubble(NewMiddleBubbleView.Status.STATUS_LOADING, 0, null, 0);
            if (presenter != null) {
                presenter.cancelCarRequest();
            }

        }

        @Override
        public void onRequestFinish(@Nullable RpInfo rpInfo, @Nullable List<APoint> orderNo) {
            /**
             * 当没有推荐点时候隐藏推荐点相关功能
             */
            if (rpInfo == null || rpInfo.getRecommendType() != 1
                    || CollectionUtils.isEmpty(orderNo)) {
                sg(recommendContainer, recommendVerticalLine, recommendWarnIcon);
            } else {
                if (!recommendShown) {
                    sv(recommendContainer, recommendVerticalLine, recommendWarnIcon);
                    recommendShown = true;
                }
            }
            // Recommend-banner visibility changes updateBottomOffset's result, so the layout and
            // offsets are recomputed.
            initMapFragment();
            if (rpInfo != null && !CollectionUtils.isEmpty(orderNo) && presenter != null) {
                presenter.updateRecommendPoints(orderNo,rpInfo.getCarpoolCount());
            }
        }

        @Override
        public void onPointSelected(CaocaoLatLng latLng, APoint point, boolean showInfo) {
            if (latLng != null && showInfo) {
                regeoRecommendPoint(latLng, point);
            } else {
                refreshNearCars();
            }
        }
    };


    /**
     * 逆地理推荐点
     */
    private void regeoRecommendPoint(CaocaoLatLng latLng, final APoint point) {
        // Same success code and failure handling as regeoListener. On success the geocoded address
        // is kept, but its title, rule id, recommend type and POI id come from the chosen point,
        // and the start source becomes 2.
        GeographyHelper.getInstance().requestAddress(AppContext.context, latLng, true,
                new CaocaoOnRegeoListener() {
                    @Override
                    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng caocaoLatLng, int errorCode) {
                        if (errorCode != 1000) {
                            setStartAddress(null);
                            showErrorState(getString(R.string.customer_home_get_car_fail), 2);
                        } else {
                            AddressInfo startAddress = AddressInfo.copy(caocaoAddressInfo);
                            if (point != null) {
                                startAddressSource = 2;
                                startAddress.setRuleId(point.getRuleId() + "");
                                startAddress.setTitle(point.getLabel());
                                recommendType = point.getRecommendType();
                                recommendPoiId = point.getPoiId();
                            }
                            setStartAddress(startAddress);
                            refreshNearCars();
                        }
                    }
                });
    }

    /**
     * 按指定坐标请求推荐点
     */
    void moveMapTo(CaocaoLatLng latLng, boolean refreshRp) {
        // Does nothing before onMapLoaded has built rpManager, or for a null point. refreshRp true
        // marks the request non-cancelable; false, the camera-drag case, lets RecommendManager
        // cancel it. The city code is "" when AppConfig has no city model.
        if (rpManager != null && latLng != null) {
            final boolean cancelable = !refreshRp;
            rpManager.setCancelChecker(new CancelChecker() {
                @Override
                public boolean isCancelable() {
                    return cancelable;
                }
            });
            CityModel cityModel = AppConfig.getCityModel();
            String cityCode = cityModel != null ? cityModel.getCityCode() : "";
            rpManager.request(latLng.getLat(), latLng.getLng(), cityCode);
        }
    }

    private MarkerShowListener rpMarkerListener = new MarkerShowListener() {
        @Override
        public void onMarkerShow(CaocaoMarker marker, APoint point) {
            SendDataUtil.show("E043201", "", buildPointParams(point));
        }
    };

    private AdsorbListener rpPointListener = new AdsorbListener() {
        @Override
        public void onAdsorb(APoint point) {
            SendDataUtil.upOther("E043202", "", 0, 0, Constant.EVENTTYPE.EVENTTYPE_OTHER.value, buildPointParams(point));
        }
    };


    /**
     * Called after nearly every banner or visibility change: the sheet layout is reset, and the
     * offset update is posted until after the next layout pass.
     */
    private void initMapFragment() {
        homeView.resetLayout();
        bottomContainer.post(updateBottomOffsetTask);
    }

    private FenceListener rpStatusListener = new FenceListener() {
        @Override
        public void onShow() {
            SendDataUtil.show("F046600", "", buildBaseParams());
        }

        @Override
        public void onCancelClick() {
            SendDataUtil.click("F046601", "", buildBaseParams());
        }

        @Override
        public void onConfirmClick() {
            SendDataUtil.click("F046602", "", buildBaseParams());
        }

        // Choosing another address from the fence prompt opens the start-address picker.
        @Override
        public void onSelectAddressClick() {
            SendDataUtil.click("F046603", "", buildBaseParams());
            jumpToAddressSelect(false);
        }
    };

    private void showTimeContainer() {
        // The animation starts only when the row is not already visible, so repeated calls from
        // tab changes do not add 54 dp twice.
        if (timeContainer.getVisibility() != View.VISIBLE) {
            sv(timeContainer);
            BottomAnimator.animateVisibility(timeContainer, 0, showBottomListener);
        }
    }

    private void hideTimeContainer() {
        // Same guard in reverse: hiding an already hidden row would subtract another 54 dp from
        // bottomOffset.
        if (timeContainer.getVisibility() != View.GONE) {
            BottomAnimator.animateVisibility(timeContainer, View.GONE, hideBottomListener);
        }
    }

    private BottomAnimator.BottomAnimatorCallback showBottomListener = new BottomAnimator.BottomAnimatorCallback() {
        @Override
        public void onHeightChange(int animateHeight) {
            // An animateHeight of -1000 ends the animation: the 54 dp of the time row is added to
            // bottomOffset permanently. Other values are frame heights, and the right buttons and
            // map logo follow bottomOffset + animateHeight.
            if (animateHeight == -1000) {
                bottomOffset += DensityUtil.dp2px(54);
                setMapLogoMargin(bottomOffset);
            } else {
                ViewGroup.MarginLayoutParams rightButtonParams = (ViewGroup.MarginLayoutParams) rightButtonContainer.getLayoutParams();
                rightButtonParams.bottomMargin = bottomOffset + animateHeight;
                setMapLogoMargin(rightButtonParams.bottomMargin);
                LogWriter.e("CustomerHome:", "showChange:" + rightButtonParams.bottomMargin);
                rightButtonContainer.setLayoutParams(rightButtonParams);
            }
        }
    };

    private BottomAnimator.BottomAnimatorCallback hideBottomListener = new BottomAnimator.BottomAnimatorCallback() {
        @Override
        public void onHeightChange(int animateHeight) {
            if (animateHeight == -1000) {
                bottomOffset -= DensityUtil.dp2px(54);
                setMapLogoMargin(bottomOffset);
            } else {
                ViewGroup.MarginLayoutParams rightButtonParams = (ViewGroup.MarginLayoutParams) rightButtonContainer.getLayoutParams();
                // Frames move the buttons down from the old offset. Example: bottomOffset 600, 54
                // dp = 162, frame height 100 gives 600 - (162 - 100) = 538. The final -1000 call
                // subtracts the full 54 dp from bottomOffset.
                int totalHeight = bottomOffset - (DensityUtil.dp2px(54) - animateHeight);
                setMapLogoMargin(totalHeight);
                rightButtonParams.bottomMargin = totalHeight;
                LogWriter.e("CustomerHome:", "hideChange:" + rightButtonParams.bottomMargin);
                rightButtonContainer.setLayoutParams(rightButtonParams);
            }
        }
    };
    private Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            // Zooms to 15 even when already centred, because moveCamera is forced, and
            // reverse-geocodes the fix as the new start. The manual-move flag is cleared in every
            // case, so location updates recentre the map again.
            if (AppConfig.getLastLocation() != null) {
                CaocaoLatLng latLng = new CaocaoLatLng(AppConfig.getLastLocation().getLat(), AppConfig.getLastLocation().getLng());
                moveCamera(latLng, 15, true);
                regeoCurrentPosition(latLng);
            }
            userMovedMap = false;
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // These four ids are handled before the login check, so they work when logged out. Every
        // later id needs a logged-in user.
        if (v.getId() == R.id.iv_home_location) {
            HomeLocateTracker.track(1, 0);
            // The 300 ms delay debounces repeated taps; only the last tap runs locateTask.
            mainHandler.removeCallbacks(locateTask);
            mainHandler.postDelayed(locateTask, 300);
            return;
        } else if (v.getId() == R.id.iv_main_press) {
            homeView.scrollToAnchor(0);
            if (shownAdPositions != null) {
                shownAdPositions.clear();
            }
            return;
        } else if (v.getId() == R.id.rl_recommend_warn_close) {
            sg(recommendContainer, recommendVerticalLine, recommendWarnIcon);
            initMapFragment();
            SendDataUtil.click("F030406", null);
            return;
        } else if (v.getId() == R.id.ll_ad_info) {
            // A bottom ad opens immediately if its link can open without login or is supported.
            // Otherwise checkLoginThen either confirms login (and the ad opens now) or queues the
            // ad to open after login.
            boolean canDeeplink = false;
            boolean canLink = false;
            if (bottomAd != null) {
                canDeeplink = AppLinkUtil2.canOpenWithoutLogin(bottomAd.getLinkUrl());
                canLink = AppLinkUtil.isSupported(bottomAd.getLinkUrl());
            }
            Runnable bottomAdRunnbale = new Runnable() {
                @Override
                public void run() {
                    openBottomAd();
                }
            };
            if (canDeeplink || canLink) {
                openBottomAd();
            } else if (checkLoginThen(bottomAdRunnbale)) {
                openBottomAd();
            }
            return;
        }

        boolean isLogin = isLoggedIn();
        if (!isLogin) {
            return;
        }
        if (v.getId() == R.id.ll_customer_time_container) {
            showTimePicker();
        } else if (v.getId() == R.id.ll_customer_rent) {
            showDurationPicker();
        } else if (v.getId() == R.id.ll_customer_start_address) {
            // Inside a recommendation fence, the start row shows the fence's points instead of the
            // free address picker.
            if (rpManager != null && rpManager.isInFence()) {
                rpManager.showFencePoints();
            } else {
                jumpToAddressSelect(false);
            }
        } else if (v.getId() == R.id.ll_customer_end_address) {
            // In type 3 with a flight chosen, the end picker is seeded with the arrival airport's
            // coordinates, city and district. The title prefers the airport's full name and falls
            // back to the short name.
            if (orderType == FLIGHT_ORDER_TYPE && flightInfo != null) {
                AddressInfo arriveAddress = new AddressInfo();
                arriveAddress.setLng(flightInfo.getLng());
                arriveAddress.setLat(flightInfo.getLat());
                arriveAddress.setCityCode(flightInfo.getCityCode());
                arriveAddress.setAdCode(flightInfo.getDistrictCode());
                arriveAddress.setAdName(flightInfo.getDistrict());
                arriveAddress.setCityName(flightInfo.getFlightArr());
                arriveAddress.setTitle(TextUtils.isEmpty(flightInfo.getFlightArrAirportFullName()) ? flightInfo.getFlightArrAirport() : flightInfo.getFlightArrAirportFullName());
                AddressPickerLauncher.openAddressSelect(this, arriveAddress, orderType, 4098);
            } else {
                jumpToAddressSelect(true);
            }
        } else if (v.getId() == R.id.ll_customer_start_fly_address) {
            AddressPickerLauncher.openFlightNoSelect(this);
            HashMap<String, String> map = SendDataUtil.getCustomMap();
            map.put("BizId","1");
            map.put("order_type", orderType+"");
            map.put("input_type","1");
            SendDataUtil.click("F040009", null, map);
        } else if (v.getId() == R.id.iv_call_the_police) {
            RouteBuilder.build("/security/alarm").withString("uType", "1").navigation();

            HashMap<String, String> map = SendDataUtil.getCustomMap();
            map.put("BizId","1");
            SendDataUtil.click("E046813", null,map);
        } else if (v.getId() == R.id.ll_order_info) {
            // The result goes to the interceptor set in initTravelListeners.
            unfinishOrderManager.loadUnfinishedOrders();
        } else if (v.getId() == R.id.rl_recommend_close) {
            sg(endRecommendContainer);
        } else if (v.getId() == R.id.tv_recommend_name) {
            // Taking the suggested destination makes it the end address; the suggestion row is
            // hidden whether or not one was stored.
            if (recommendAddress != null) {
                setEndAddress(recommendAddress);
            }
            sg(endRecommendContainer);
        } else if (v.getId() == R.id.iv_sign_icon) {
            if (signPresenter != null) {
                signPresenter.onIconClick();
            }
        }
    }

    /**
     * 旅行相关部分的监听器
     */
    private void initTravelListeners() {
        unfinishOrderManager = new UnFinishOrderManager(this);
        unfinishOrderManager.setInterceptor(new UnfinishedOrdersCallback() {
            @Override
            public boolean onUnfinishedOrders(UnFinishOrderList unFinishOrderList) {
                // Returning true when the page is hidden or there are no orders stops the
                // manager's default handling, after the order banner has been replaced.
                if (!isPageVisible() || !unfinishOrderManager.hasOrders(unFinishOrderList)) {
                    showNoUnfinishOrders();
                    return true;
                }
                unfinishOrders = unFinishOrderList.getUnfinishedOrderList();
                // shouldSkip's result is stored as showAd. When it is true, nothing is shown here
                // and the method still returns false.
                boolean showAd = unfinishOrderManager.shouldSkip(unFinishOrderList);
                if (!showAd) {
                    int orderSize = unFinishOrderList.getUnfinishedOrderList().size();
                    String tips = getString(R.string.customer_home_you_has) + orderSize + getString(R.string.customer_home_unfinish_order);
                    // The dialog is shown once per fragment lifetime (hasUnfinishDialog is reset
                    // only in onDestroy). Later results only update the banner text, and only
                    // while the dialog is not on screen.
                    if (hasUnfinishDialog) {
                        if (unfinishOrderDialog == null || !unfinishOrderDialog.isShowing()){
                                orderInfoView.setText(tips);
                                sg(adInfoContainer);
                                sv(orderInfoContainer, bannerBgView);
                                initMapFragment();
                        }
                    } else {
                        if (unfinishOrderDialog != null) {
                            unfinishOrderDialog.dismiss();
                        }
                        sg(bannerBgView);
                        initMapFragment();
                        unfinishOrderDialog = unfinishOrderManager.showDialogForList(unFinishOrderList);
                        hasUnfinishDialog = true;
                        EventBus.getDefault().post(new EventUnfinishOrderChanged());
                        // The event id depends on whether there is exactly one unfinished order or
                        // several.
                        SendDataUtil.show(unfinishOrders.size() == 1 ? "F181116" : "F181119", null);
                    }
                }
                return false;
            }
        });
        unfinishOrderManager.setDialogListener(new BizChecker() {
            @Override
            public boolean canPush(int cls) {
                // Returning false in both callbacks refuses the push and the show. canPush shows
                // the order banner instead, and canShow only tracks.
                if (unfinishOrders != null) {
                    String tips = getString(R.string.customer_home_you_has) + unfinishOrders.size() + getString(R.string.customer_home_unfinish_order);
                    orderInfoView.setText(tips);

                    sg(adInfoContainer);
                    sv(orderInfoContainer, bannerBgView);
                    initMapFragment();
                    SendDataUtil.click(unfinishOrders.size() == 1 ? "F181117" : "F181120", null);
                }
                return false;
            }

            @Override
            public boolean canShow(int cls) {
                if (unfinishOrders != null) {
                    SendDataUtil.click(unfinishOrders.size() > 1 ? "F181121" : "F181118", null);
                }
                return false;
            }
        });
    }


    private void showNoUnfinishOrders() {
        sg(orderInfoContainer);
        unfinishOrders = null;
        // bottomAd is stored only after passing showBottomAd's checks, so it is shown again when
        // present. unfinishOrders must be null first, because showBottomAd hides the ad while
        // orders are pending.
        if (bottomAd == null) {
            sg(bannerBgView);
        } else {
            unfinishOrders = null;
            showBottomAd(bottomAd);
        }
        initMapFragment();
    }


    /**
     * 更新业务相关参数
     */
    private void updateCityParams() {
        // Does nothing until a start address exists, so the presenter's city and coordinates
        // always describe the current start.
        if (addresses[0] != null) {
            String cityCode = addresses[0].getCityCode();
            double startLat = addresses[0].getLat();
            double startLng = addresses[0].getLng();
            presenter.updateCity(cityCode, startLat, startLng);
        }
    }

    @Override
    public void onRecommendPositionChanged(final RecommendPosition position) {
        // Zero coordinates count as no position. Suggestions are offered only for types 1, 2 and
        // 3, where a free end address applies.
        if (position != null
                && position.getLatitude() != 0f
                && position.getLongitude() != 0f
                && (orderType == 1 || orderType == 2 || orderType == FLIGHT_ORDER_TYPE)) {
            GeographyHelper.getInstance().requestAddress(getContext(),
                    new CaocaoLatLng(position.getLatitude(), position.getLongitude()), true,
                    new CaocaoOnRegeoListener() {
                        @Override
                        public void onRegeocodeSearched(CaocaoAddressInfo result,
                                                        CaocaoLatLng latLng, int error) {
                            if (error == 1000) {
                                recommendAddress = AddressInfo.copy(result);
                                // The geocoded address is kept, but its title is replaced by the
                                // position's own name. The suggestion is only shown here; tapping
                                // the name makes it the end address.
                                recommendAddress.setTitle(position.getAddressName());
                                recommendNameView.setText(position.getAddressName());
                                sv(endRecommendContainer);
                                initMapFragment();
                            } else {
                                reportError("" + error);
                            }
                        }
                    });
        }
    }

    private void openBottomAd() {
        if (bottomAd != null) {
            RouteBuilder.open(bottomAd.getLinkUrl());
            HashMap<String, String> map = SendDataUtil.getCustomMap();
            map.put("advertisement",bottomAd.getPositionId()+"");
            map.put("BizId","1");
            map.put("city",bottomAd.getCityCode());
            map.put("positionId",bottomAd.getPositionId()+"");
            // The bottom ad reports positionCode "102", while banner-list ads use "110" in
            // buildAdParams.
            map.put("positionCode","102");
            map.put("campaignsId",bottomAd.getCampaignsId()+"");
            SendDataUtil.click("F040005", null,map);
        }
    }

    /**
     * 是否登录（未登录则发出登录事件）
     */
    public boolean isLoggedIn() {
        // Returns false and posts a login request when logged out; callers simply stop in that
        // case.
        if (!UserPrefs.isLogin()) {
            EventBus.getDefault().post(new LoginRequestEvent(1));
            return false;
        }
        return true;
    }

    /**
     * Returns true only when already logged in, and the caller then runs the action itself.
     * Otherwise the action is attached to the login event, to run after login, and false is
     * returned.
     */
    public boolean checkLoginThen(Runnable afterLoginAction) {
        if (!UserPrefs.isLogin()) {
            LoginRequestEvent event = new LoginRequestEvent(1);
            event.setAfterLoginAction(afterLoginAction);
            EventBus.getDefault().post(event);
            return false;
        }
        return true;
    }


    /**
     * 地址选择页
     */
    private void jumpToAddressSelect(boolean isEndAddress) {
        // Request code 4097 means the start picker and 4098 the end picker; onFragmentResult
        // switches on the same values. In type 4 the end is an airport, so that picker opens
        // without the tracking event.
        int flag = isEndAddress ? 4098 : 4097;
        if (isEndAddress && orderType == 4) {
            AddressPickerLauncher.openAirportSelect(this, addresses[0]);
        } else {
            AddressPickerLauncher.openAddressSelect(this, addresses[0], orderType, flag);
            HashMap<String, String> map = SendDataUtil.getCustomMap();
            map.put("BizId", "1");
            map.put("order_type", "" + orderType);
            map.put("address_type", isEndAddress ? "1" : "0");
            SendDataUtil.click("F040008", null, map);
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled pickers return without touching any state.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 4097:
                AddressInfo resultAddress = (AddressInfo) data.get("resultAddress");
                // A picked start takes over from the device location. The map is flagged as moved
                // so location updates do not recentre it. locationFailed suppresses the accuracy
                // warning, and the next map load centres on this address.
                needMoveToTarget = true;
                locationFailed = true;
                userMovedMap = true;
                refreshLocationWarn();
                setStartAddress(resultAddress);
                if (resultAddress != null) {
                    CaocaoLatLng latLng = new CaocaoLatLng(resultAddress.getLat(), resultAddress.getLng());
                    // Zoom 0 keeps the current zoom level. refreshNearCars and a non-cancelable
                    // point request then run for the picked coordinates without waiting for the
                    // animation.
                    moveCamera(latLng, 0, false);
                    refreshNearCars();
                    moveMapTo(latLng, true);
                }
                break;
            case 4098:
                resultAddress = (AddressInfo) data.get("resultAddress");
                setEndAddress(resultAddress);
                sg(endRecommendContainer);
                break;
            case 4100:
                flightInfo = (FlightNoInfo) data.getSerializable("FLY_INFO");
                if (flightInfo != null) {
                    userMovedMap = true;
                    needMoveToTarget = true;
                    // The map moves to the flight's arrival coordinates, and the flight row shows
                    // arrival time, airport (full name preferred) and flight number.
                    mapFragment.animateTo(new CaocaoLatLng(flightInfo.getLat(), flightInfo.getLng()));
                    String air = TextUtils.isEmpty(flightInfo.getFlightArrAirportFullName()) ? flightInfo.getFlightArrAirport() : flightInfo.getFlightArrAirportFullName();
                    String date = TimeUtil.formatMonthDayTime(flightInfo.getFlightArrtimeDate());
                    airportInfoView.setText(date + getString(R.string.customer_arrive) + " " + air);
                    flyNoView.setText(flightInfo.getFlightNo());
                    sv(hasFlyContainer);
                    sg(emptyFlyView);
                    double lat = flightInfo.getLat();
                    double lng = flightInfo.getLng();
                    String cityCode = flightInfo.getCityCode();
                    int type = orderType;
                    // Maps the order type to the presenter's car category: type 1 stays 1, and
                    // types 2 to 6 all become 2.
                    if (type > 1) {
                        type = 2;
                    }
                    presenter.requestNearCars(lat, lng, cityCode, type);
                    checkOrderReady();
                }
                break;
            case 4101:
                airport = (Airport) data.getSerializable("AIRPORT_MESSAGE");
                // The selected airport is stored and shown as the end only in type 4; in other
                // types onAirportSelected ignores it.
                onAirportSelected(airport);
                checkOrderReady();
                break;
            default:
                break;
        }
    }

    private void moveCamera(final CaocaoLatLng latLng, float zoomLevel, boolean moveMap2LatLng) {
        if (mapFragment.getMap() != null) {
            CaocaoCameraPosition pos = mapFragment.getMap().getCameraPosition();
            // Skips moving when the camera is already on the point, unless the move is forced and
            // the zoom is not yet 15.
            if (!AddressUtil.isSamePosition(pos.getTarget(), latLng) || (moveMap2LatLng && pos.getZoom() != 15)) {
                float zoom = zoomLevel == 0 ? pos.getZoom() : zoomLevel;
                // For the animation, the camera listener is detached, so intermediate positions do
                // not clear the start, and onMapLoaded is told to leave the camera alone. The 550
                // ms timeout restores the listener if neither callback arrives.
                ignoreCameraChange = true;
                mapFragment.getMap().setOnCameraChangeListener(null);
                cameraMoveDone = false;
                LogWriter.e("mMapFragment", "move");
                mainHandler.removeCallbacks(moveTimeoutTask);
                mainHandler.postDelayed(moveTimeoutTask, 550);
                mapFragment.animateTo(latLng, zoom, 200, new CaocaoCameraUpdateCallback() {
                    @Override
                    public void onCancel() {
                        // A cancelled animation restores the listener at once and sends no point
                        // request.
                        ignoreCameraChange = false;
                        mapFragment.getMap().setOnCameraChangeListener(cameraChangeListener);
                        cameraMoveDone = true;
                        mainHandler.removeCallbacks(moveTimeoutTask);
                        LogWriter.e("mMapFragment", "onCancel");
                    }

                    @Override
                    public void onFinish() {
                        // On finish the listener is reattached 100 ms later, and only then is
                        // lastCameraTarget set, so the tail of the animation is ignored. The point
                        // request for the target is sent right away and cannot be cancelled.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ignoreCameraChange = false;
                                mapFragment.getMap().setOnCameraChangeListener(cameraChangeListener);
                                cameraMoveDone = true;
                                lastCameraTarget = latLng;
                                mainHandler.removeCallbacks(moveTimeoutTask);
                            }
                        }, 100);
                        LogWriter.e("mMapFragment", "onFinish");
                        moveMapTo(latLng, true);
                    }
                });

            }
        }
    }

    /**
     * Shared by moveCamera's callbacks and moveTimeoutTask; whichever runs first restores the
     * camera listener and marks the move done.
     */
    private boolean cameraMoveDone = false;
    private Runnable moveTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // Runs only when no animation callback arrived within 550 ms; it skips
            // lastCameraTarget and the point request that onFinish would do.
            if (!cameraMoveDone) {
                ignoreCameraChange = false;
                mapFragment.getMap().setOnCameraChangeListener(cameraChangeListener);
                cameraMoveDone = true;
            }
        }
    };

    private void resetOrderState() {
        if (orderType != 4) {
            setEndAddress(null);
            airport = null;
        }
        // Clears the inputs that belong to a single order, after a tab switch or after
        // checkOrderReady hands them to the confirm page. The start address is never cleared here.
        predictDate = null;
        rentDuration = 0;

        predictTimeView.setText(null);
        tvRentTime.setText(null);

        // The flight is cleared in every case, including type 3, and the flight row returns to its
        // empty state.
        flightInfo = null;
        sg(hasFlyContainer);
        sv(emptyFlyView);
    }

    /**
     * 设置起点的地址信息
     */
    private void setStartAddress(AddressInfo address) {
        // The same value goes to the field, the cache and AppConfig, so a null here also empties
        // the stored start that onCreate restores later.
        addresses[0] = address;
        startAddressCache = addresses[0];
        AppConfig.setStartAddress(addresses[0]);
        if (addresses[0] == null) {
            startInfoView.setText(getString(R.string.customer_start_fail));
            setBottomWarnVisible(false);
        } else {
            updateCityParams();
            startInfoView.setText(addresses[0].getTitle());
            AppSettings.setCurrentAddress(addresses[0]);
            EventBus.getDefault().post(new ChangeStartAddressEvent());
            String tips = AppContext.context.getString(R.string.customer_fence_point_tips);
            // Inside a fence, the warning line shows the fence tip. Outside it, the line is hidden
            // only if it still shows the fence tip, so an accuracy warning is left alone.
            if (rpManager != null && rpManager.isInFence()) {
                if (warnInfoView != null) {
                    warnInfoView.setText(tips);
                    setBottomWarnVisible(true);
                }
            } else if (warnInfoView != null && tips.equals(warnInfoView.getText().toString())) {
                setBottomWarnVisible(false);
            }
            // A new start may complete the order inputs, in which case the confirm page opens from
            // here.
            checkOrderReady();
            // Ads and airports are requested only when the start's city differs from the last one
            // used. Example: moving within city "A" twice sends one request; moving to "B" sends
            // another.
            if (TextUtils.isEmpty(lastAdCityCode) || !lastAdCityCode.equals(address.getCityCode())) {
                LogWriter.e("CustomerHomeFragment", "getTopAd");
                lastAdCityCode = address.getCityCode();
                presenter.requestTopAd(address.getCityCode());
                presenter.requestAdList(address.getCityCode());

                if (orderType == 4) {
                    presenter.requestAirport(address.getCityCode());
                }
            }
        }
    }

    /**
     * 设置终点的地址信息
     */
    private void setEndAddress(AddressInfo address) {
        addresses[1] = address;
        // Only a non-null end can complete an order; clearing it just empties the label.
        if (addresses[1] != null) {
            endAddressView.setText(addresses[1].getTitle());
            checkOrderReady();
        } else {
            endAddressView.setText(null);
        }
    }

    private void checkOrderReady() {
        // Every collected input is passed to AddressPickerLauncher. When it reports true,
        // resetOrderState clears the time, duration and flight, so coming back does not reuse
        // them.
        boolean canQuery = AddressPickerLauncher.openConfirmIfReady(this, orderType, addresses[0], addresses[1], predictDate, rentDuration, flightInfo, airport, startAddressSource, presenter.getStartPointInfo(addresses[0]), recommendType, recommendPoiId);
        if (canQuery) {
            resetOrderState();
        }
    }


    /**
     * 展示时间选择器
     */
    private void showTimePicker() {
        HashMap<String, String> map = SendDataUtil.getCustomMap();
        map.put("BizId","1");
        map.put("order_type", orderType + "");
        map.put("input_type","0");
        SendDataUtil.click("F040009", null,map);
        // A picker already on screen is not opened a second time; the tracking event above is
        // still sent.
        if (timePicker != null && timePicker.isShowing()) {
            return;
        }
        // The existing dialog is reused only when its chosen time is more than 30 minutes (1800000
        // ms) from now. Example: a time 20 minutes ahead builds a fresh picker, one 45 minutes
        // ahead reopens the old one.
        if (timePicker == null || predictDate == null || predictDate.getTime() - System.currentTimeMillis() <= 1800000) {
            timePicker = new TimePickerDialog(getActivity());
            timePicker.setListener(new TimePickerDialog.TimeSelectListener() {
                @Override
                public void onTimeSelected(Calendar calendar) {
                    predictDate = calendar.getTime();
                    predictTimeView.setText(TimeUtil.formatSmartTime(calendar.getTime()));
                    timePicker.dismiss();
                    checkOrderReady();
                }

                @Override
                public void cancel() {

                }
            });
            timePicker.show();
        } else {
            timePicker.show();
        }
    }


    /**
     * 展示时长选择器
     */
    private void showDurationPicker() {
        HashMap<String, String> map = SendDataUtil.getCustomMap();
        map.put("BizId","1");
        map.put("order_type", orderType + "");
        map.put("input_type","2");
        SendDataUtil.click("F040009", null,map);

        if (durationPicker != null && durationPicker.isShowing()) {
            return;
        }
        // A new dialog is built on each open, seeded with the current duration, 0 if none chosen.
        durationPicker = new DurationPickerDialog(getActivity(), rentDuration);

        durationPicker.setListener(new DurationPickerDialog.DurationPickListener() {
            @Override
            public void onDurationPicked(int duration) {
                String durationTime = duration + getString(R.string.customer_en_time);
                tvRentTime.setText(durationTime);
                rentDuration = duration;
                checkOrderReady();
            }
        });
        durationPicker.show();
    }


    public void onLocationChanged(CaocaoAddressInfo caocaoAddressInfo) {
        if (caocaoAddressInfo != null) {
            // The map follows location updates only while visible and not moved by hand. An update
            // closer than 20 (as AddressUtil.distance measures it) to the previous fix returns
            // early without replacing lastLocation. Small drifts are therefore measured against
            // the older fix until the total reaches 20.
            if (isPageVisible() && !userMovedMap) {
                CaocaoLatLng latLng = new CaocaoLatLng(caocaoAddressInfo.getLat(), caocaoAddressInfo.getLng());
                if (lastLocation != null) {
                    CaocaoLatLng last = new CaocaoLatLng(lastLocation.getLat(), lastLocation.getLng());
                    float distance = AddressUtil.distance(last, latLng);
                    if (distance < 20) {
                        refreshLocationWarn();
                        return;
                    }
                }
                if (mapFragment != null && mapFragment.getMap() != null) {
                    mapFragment.animateTo(latLng, 15);
                }
            }
            // Hidden pages and hand-moved maps still record the fix, so the first-location branch
            // of onMapLoaded can use it.
            lastLocation = caocaoAddressInfo;
            refreshLocationWarn();
        }
    }

    public void onCityChanged(CityModel cityModel) {
        // A missing city or a failed first location counts as a manual move, so later location
        // updates do not recentre the map.
        if (cityModel == null || !cityModel.isFirstLocationSuccess()) {
            userMovedMap = true;
        }
    }

    private void refreshLocationWarn() {
        // Skipped inside a fence, where the warning line belongs to the fence tip. Outside one,
        // the warning shows when accuracy is not below 70 and no start was picked by hand.
        // warnText from showWarnText is applied only when present.
        if (rpManager == null || !rpManager.isInFence()) {
            if (warnInfoView != null && AppConfig.getLastLocation() != null
                    && !(AppConfig.getLastLocation().getAccuracy() < 70) && !locationFailed) {
                if (!TextUtils.isEmpty(warnText)) {
                    warnInfoView.setText(warnText);
                }
                setBottomWarnVisible(true);
            } else {
                setBottomWarnVisible(false);
            }
        }
    }

    @Override
    public void showWarnText(String warnText) {
        // The text is kept for refreshLocationWarn; visibility is not changed here.
        this.warnText = warnText;
        if (!TextUtils.isEmpty(this.warnText)) {
            warnInfoView.setText(this.warnText);
        }
    }

    public void updateMiddleBubble(NewMiddleBubbleView.Status status, int param, String message, int colorType) {
        if (status == NewMiddleBubbleView.Status.STATUS_LOADING) {
            middleBubbleView.setLoading();
        } else if (status == NewMiddleBubbleView.Status.STATUS_FINISH) {
            // Types 5 and 4 get the green-only style when a positive minute count is given. Other
            // types mark colour types 0 and 3 as "other" in the bubble. A param of 0 shows only
            // the message text.
            if (orderType != 5 && orderType != 4) {
                boolean isOther = colorType == 0 || colorType == 3;
                if (param > 0) {
                    middleBubbleView.setFinishWithGreenAndWhite(String.valueOf(param), getString(R.string.customer_confirm_start_min), message, isOther);
                } else {
                    middleBubbleView.setFinishWithPureWhite(message, isOther);
                }
            } else {
                if (param > 0) {
                    middleBubbleView.setFinishWithPureGreen(String.valueOf(param), getString(R.string.customer_confirm_start_min));
                } else {
                    middleBubbleView.setFinishWithPureWhite(message, false);
                }
            }
        } else if (status == NewMiddleBubbleView.Status.STATUS_MOVING) {
            middleBubbleView.setMoving();
        }
    }

    private void setMapLogoMargin(int mapLogoMargin) {
        // The map or its UI settings may not exist yet, in which case the margin is dropped and
        // applied again on the next visible pass.
        if (mapFragment != null && mapFragment.getMap() != null
                && mapFragment.getMap().getUiSettings() != null) {
            mapFragment.getMap().getUiSettings().setLogoBottomMargin(mapLogoMargin);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is kept in a field because nearly every request in this class goes through
        // it.
        presenter = new HomePresenter(this);
        return presenter;
    }


    public void regeoCurrentPosition(CaocaoLatLng caocaoLatLng) {
        // Results go to regeoListener, which sets the start and refreshes cars.
        GeographyHelper.getInstance().requestAddress(getContext(), caocaoLatLng, true, regeoListener);
    }

    @Override
    public void onSignIcon(AdInfo adInfo) {
        if (signPresenter != null) {
            signPresenter.showSignIcon(signIconView, adInfo, presenter);
        }
    }

    @Override
    public void showBottomAd(AdInfo adInfo) {
        // An ad without link text or URL is treated as no ad. The banner background is hidden only
        // if no unfinished-order banner needs it.
        if (!isPageVisible() || adInfo == null || TextUtils.isEmpty(adInfo.getLinkWord())
                || TextUtils.isEmpty(adInfo.getLinkUrl())) {
            sg(adInfoContainer);
            if (unfinishOrders == null) {
                sg(bannerBgView);
            }
            initMapFragment();
        } else {
            // The ad is stored even while the order banner hides it, so showNoUnfinishOrders and
            // onCloseAllFra can bring it back.
            this.bottomAd = adInfo;
            if (unfinishOrders != null) {
                sg(adInfoContainer);
            } else {

                HashMap<String, String> map = SendDataUtil.getCustomMap();
                map.put("advertisement",bottomAd.getPositionId()+"");
                map.put("BizId","1");
                map.put("city",bottomAd.getCityCode()+"");
                map.put("positionId",bottomAd.getPositionId()+"");
                map.put("positionCode","102");
                map.put("campaignsId",bottomAd.getCampaignsId()+"");
                String extParams = adInfo.getExtInfo();
                if (!TextUtils.isEmpty(extParams)) {
                    // extInfo is parsed as a JSON object; only adFlag "1" shows the ad marker.
                    JSONObject jsonObject = JSONObject.parseObject(extParams);
                    String adFlag = jsonObject.getString("adFlag");
                    adFlagView.setVisibility("1".equals(adFlag) ? View.VISIBLE : View.GONE);
                } else {
                    adFlagView.setVisibility(View.GONE);
                }
                SendDataUtil.show("F040004", null, map);
                adInfoView.setText(adInfo.getLinkWord());
                sg(orderInfoContainer);
                sv(adInfoContainer, bannerBgView);
                initMapFragment();
            }
        }
    }

    @Override
    public void showAdList(List<AdInfo> adInfoList) {
        homeView.resetLayout();
        adList = adInfoList;
        bannerContainer.removeAllViews();
        if (adManager != null) {
            adManager.clear();
        }
        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        // An empty list collapses the banner to height 0, so the sheet layout does not keep space
        // for it.
        if (CollectionUtils.isEmpty(adList)) {
            sg(bannerContainer);
            bannerContainer.measure(0, 0);
            if (layoutParams != null) {
                layoutParams.height = 0;
            }
            initMapFragment();

        } else {
            // Width is the screen minus 16 dp and the height is 0.362 of it. Example: 1080 px wide
            // at 3x gives 1032 and (int)(1032 * 0.362) = 373.
            int width = DeviceUtil.getWidth() - DensityUtil.dp2px(16);
            adItemHeight = (int) (width * 0.362);

            int count = 0;
            for (int i = 0; i < adInfoList.size(); i++) {
                AdInfo info = adInfoList.get(i);
                // Only ads that AdManager reports as added count toward the height.
                if (addAdView(info, adItemHeight, width, i + 1)) {
                    count++;
                }
            }
            adHeight = 0;
            adCount = 0;
            if (adManager != null) {
                adManager.calculateExtraHeight(adInfoList, new AdManager.AdLayoutCallback() {
                    @Override
                    public void onLayout(int height, int count) {
                        adHeight = height;
                        adCount = count;
                    }
                });
            }
            sv(bannerContainer);
            // Each loaded ad adds its height plus an 8 dp gap, and extra AdManager rows add their
            // height plus 8 dp each. Example: 3 ads of 373 px with 24 px gaps give 1191 before
            // extras. adHeight and adCount are read right after calculateExtraHeight returns.
            int height = adItemHeight * count + DensityUtil.dp2px(8) * count;
            height += adHeight + DensityUtil.dp2px(8) * adCount;

            bannerContainer.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            if (layoutParams != null) {
                layoutParams.height = height;
            }
            // When nothing fits, the container is emptied and the ad list cleared, so exposure
            // reporting and updateBottomOffset treat it as having no ads.
            if (height == 0) {
                bannerContainer.removeAllViews();
                sg(bannerContainer);
                adList.clear();
            }
            initMapFragment();
        }

    }

    @Override
    public void onAirportSelected(Airport airport) {
        // Outside type 4 the airport is ignored, so a late airport reply cannot overwrite another
        // type's end address.
        if (orderType == 4) {
            this.airport = airport;
            if (this.airport != null) {
                endAddressView.setText(this.airport.getFlightArrAirport());
            } else {
                endAddressView.setText(null);
            }
        }
    }

    public boolean addAdView(final AdInfo adInfo, int height, int totalWidth, final int position) {
        try {
            // With no start address the literal "0000" is passed as the city code.
            String cityCode = addresses[0] != null ? addresses[0].getCityCode() : "0000";
            boolean loadSuccess = adManager.addAdView(bannerContainer, adInfo, height, totalWidth, cityCode, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same rule as the bottom ad: links usable without login open at once, others
                    // open after a successful login check.
                    boolean canDeeplink = AppLinkUtil2.canOpenWithoutLogin(adInfo.getLinkUrl());
                    boolean canLink = AppLinkUtil.isSupported(adInfo.getLinkUrl());

                    Runnable adClickRunnbale = new Runnable() {
                        @Override
                        public void run() {
                            openAd(adInfo, position);
                        }
                    };
                    if (canDeeplink || canLink) {
                        openAd(adInfo, position);
                    } else if (checkLoginThen(adClickRunnbale)) {
                        openAd(adInfo, position);
                    }
                }
            }, new AdManager.AdLoadCallback() {
                @Override
                public void onLoaded(boolean isLoadSuccess) {
                    // Any load callback marks the list for refresh on the next visible pass. A
                    // successful load while visible with a known start reloads the list now.
                    needRefreshAd = true;
                    if (isLoadSuccess && isSupportVisible() && addresses[0] != null) {
                        presenter.requestAdList(addresses[0].getCityCode());
                    }
                }
            });
            return loadSuccess;
        } catch (Exception e) {
            // A failure here counts as not loaded, so the ad adds no height in showAdList.
            e.printStackTrace();
        }
        return false;
    }

    private void openAd(AdInfo adInfo, int position) {
        RouteBuilder.open(adInfo.getLinkUrl());
        SendDataUtil.click("F040070", null, buildAdParams(adInfo, position));
    }

    private HashMap<String, String> buildAdParams(AdInfo adInfo, int position) {
        // Unlike most tracking maps here, this starts from a plain HashMap rather than
        // SendDataUtil.getCustomMap, and number is the 1-based position.
        HashMap<String, String> map = new HashMap<>();
        map.put("advertisement",adInfo.getPositionId()+"");
        map.put("BizId","1");
        map.put("city",adInfo.getCityCode());
        map.put("positionId",adInfo.getPositionId()+"");
        map.put("positionCode","110");
        map.put("campaignsId",adInfo.getCampaignsId()+"");
        map.put("number",position+"");
        map.put("real_time","true");
        return map;
    }

    /**
     * 获取对应的orderNo
     *
     * @param bizType
     * @param demandNo
     * @return orderNo
     */
    public long getOrderNoByDemand(int bizType, String demandNo) {
        long orderNo = 0;
        // Scans every unfinished order, so the last order matching both demand number and business
        // type wins; 0 is returned when none matches.
        for (UnFinishOrder order : unfinishOrders) {
            if (order != null && !TextUtils.isEmpty(order.getDemandNo())
                    && order.getDemandNo().equals(demandNo)
                    && order.getBiz() == bizType) {
                orderNo = order.getOrderNo();
            }
        }
        return orderNo;
    }

    private void refreshNearCars() {
        // Needs a start address; the car category follows the same 1-or-2 mapping as the flight
        // result.
        if (addresses[0] != null) {
            double startLat = addresses[0].getLat();
            double startLng = addresses[0].getLng();
            String cityCode = addresses[0].getCityCode();
            int type = orderType;
            if (type > 1) {
                type = 2;
            }
            presenter.requestNearCars(startLat, startLng, cityCode, type);
        }
    }

    @Override
    public void onElementsUpdated(ArrayList<CaocaoMapElement> elements, int leastWaitTime, String remainTime) {
        if (isPageVisible()) {
            // With no wait time, the finish bubble with remainTime is shown and the markers are
            // cleared. The normal update below is skipped.
            if (leastWaitTime == 0) {
                updateMiddleBubble(NewMiddleBubbleView.Status.STATUS_FINISH, 0, remainTime, 0);
                if (mapElementDelegate != null) {
                    mapElementDelegate.updateElements(new ArrayList<CaocaoMapElement>());
                }
                reportCarShowState(3);
                return;
            }
            reportCarShowState(0);

            // The one-time zoom to 17 happens only when more than three cars are returned.
            if (firstAutoZoom && elements.size() > 3) {
                mapFragment.animateTo(17);
                firstAutoZoom = false;
            }
            if (mapElementDelegate != null) {
                mapElementDelegate.updateElements(elements);
            }
            // leastWaitTime is passed as the bubble's minute count, and colour type 0 gives the
            // "other" style outside types 5 and 4.
            updateMiddleBubble(NewMiddleBubbleView.Status.STATUS_FINISH, leastWaitTime, remainTime, 0);

            HashMap<String, String> loadParams = SendDataUtil.getCustomMap();
            loadParams.put("nearCar", elements.size() + "");
            loadParams.put("pickTime", leastWaitTime + "");
            SendDataUtil.upOther("E047131", "", 0, 0, Constant.EVENTTYPE.EVENTTYPE_OTHER.value, loadParams);
        }
    }


    @Override
    public void showErrorState(String statusMessage, int errorType) {
        // Errors empty the car markers and report errorType as the show state. errorType is also
        // the bubble's colour type, so the regeo failures' 2 gives a different style from 0 or 3.
        if (mapElementDelegate != null) {
            mapElementDelegate.updateElements(new ArrayList<CaocaoMapElement>());
        }
        reportCarShowState(errorType);
        updateMiddleBubble(NewMiddleBubbleView.Status.STATUS_FINISH, 0, statusMessage, errorType);
    }

    private HashMap<String, String> buildPointParams(APoint point) {
        HashMap<String, String> params = SendDataUtil.getCustomMap();
        // Fields of the recommended point, with recommend "1" for an adsorption point and "0"
        // otherwise.
        params.put("Bizid", "1");
        params.put("pointid", point.getPoiId());
        params.put("pointname", point.getLabel());
        params.put("source", point.getRecommendType() + "");
        params.put("distance", point.getDistance() + "");
        params.put("recommend", point.isAdsorptionPoint() ? "1" : "0");
        return params;
    }

    private HashMap<String, String> buildBaseParams() {
        HashMap<String, String> baseParams = SendDataUtil.getCustomMap();
        baseParams.put("Bizid", "1");
        return baseParams;
    }

    private Runnable refreshElementsTask = new Runnable() {
        @Override
        public void run() {
            // Runs only while visible; the reply passes through the unfinished-orders interceptor.
            if (isPageVisible()) {
                unfinishOrderManager.requestUnfinishedOrders();
            }
        }
    };

    private void scheduleRefresh() {
        // Logged-out users skip the refresh. Repeated calls within 200 ms collapse into one
        // request.
        if (UserPrefs.isLogin()) {
            mainHandler.removeCallbacks(refreshElementsTask);
            mainHandler.postDelayed(refreshElementsTask, 200);
        }
    }

    @Subscribe
    public void checkUnfinishOrder(final PushDataHolder eventBusServiceStartPop) {
        if (eventBusServiceStartPop != null) {
            hasPendingPush = true;
            // Handling is posted to the handler so it runs after the current event delivery, on
            // the handler's looper.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handlePush(eventBusServiceStartPop);
                }
            });
        }
    }

    private void handlePush(PushDataHolder eventBusServiceStartPop) {
        PushBusinessData data = eventBusServiceStartPop.getData();
        if (isPageVisible()) {
            if (data == null) {
                scheduleRefresh();
                return;
            }
            /**
             * 获取推送中的原始链接
             */
            String pushUrl = getPushOrigin(data.getPushUrl());
            if (!isIgnoredPushUrl(pushUrl)) {
                RouteBuilder.open(pushUrl);
                return;
            }
            // Logged out, only a business 1 or 13 push of type 3 prompts login; any other push is
            // dropped without a refresh.
            if (!UserPrefs.isLogin()) {
                if (isTaxiBizPush(data) && data.getPushType() == 3) {
                    isLoggedIn();
                }
                return;
            }
            int bizType = data.getBizType();
            if (bizType != 1 && bizType != 13) {
                scheduleRefresh();
                return;
            }
            switch (data.getPushType()) {
                case 2:
                    // Type 2 opens the order named by the URL's orderNo, but only when the holder
                    // allows it; otherwise the orders are refreshed.
                    if (eventBusServiceStartPop == null || !eventBusServiceStartPop.canOpenOrder()) {
                        scheduleRefresh();
                        return;
                    }
                    String orderNo = getPushOrderNo(data.getPushUrl());
                    if (!TextUtils.isEmpty(orderNo)) {
                        OrderJumpManager.getInstance().jump(bizType, orderNo, this);
                    }
                    break;
                case 3:
                    String destination = getPushDestination(data.getPushUrl());
                    if (!TextUtils.isEmpty(destination)) {
                        switch (destination) {
                            case "1":
                            case "2":
                                // Destination "1" uses the company address and "2" the home
                                // address as the end. The tracking attribute is "2" for company
                                // and "3" for home, and it is sent even when no address is saved.
                                boolean isToCompany = "1".equals(destination);
                                AddressInfo endAddress;
                                if (isToCompany) {
                                    endAddress = UserPrefs.getCompanyAddress();
                                } else {
                                    endAddress = UserPrefs.getHomeAddress();
                                }
                                if (endAddress != null) {
                                    setEndAddress(endAddress);
                                }
                                HashMap<String, String> map = SendDataUtil.getCustomMap();
                                map.put("address_Attributes", isToCompany ? "2" : "3");
                                SendDataUtil.click("F042501", null, map);
                                break;
                            case "3":
                                jumpToAddressSelect(true);
                                SendDataUtil.click("F042502", null);
                                break;
                            default:
                                scheduleRefresh();
                                break;
                        }
                    }
                    break;
                default:
                    scheduleRefresh();
                    break;
            }
        }

    }


    private boolean isIgnoredPushUrl(String origin) {
        // An empty origin counts as ignored, so pushes without one reach the business-type
        // handling.
        return TextUtils.isEmpty(origin)
                || origin.contains("pushService/detail")
                || origin.contains("specialCar/callCar");
    }

    private boolean isTaxiBizPush(PushBusinessData data) {
        return data != null && (data.getBizType() == 1 || data.getBizType() == 13);
    }


    private String getPushOrigin(String url) {
        // Reads a single query parameter from the push URL; null for an empty URL or a missing
        // parameter.
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("origin");
    }

    private String getPushOrderNo(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("orderNo");
    }


    private String getPushDestination(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getQueryParameter("destination");
    }


    @Subscribe
    public void loginSuccess(LoginSuccessEvent eventBusLoginSuccess) {
        // After login, orders, city parameters and ads are reloaded for the current start.
        scheduleRefresh();
        updateCityParams();
        if (addresses[0] != null) {
            presenter.requestAdList(addresses[0].getCityCode());
        }
    }

    @Subscribe
    public void onCloseAllFra(UserClearEvent eventBusTokenExpire) {
        // On a user clear, the banners and sign icon are hidden, pending orders forgotten and the
        // presenter reset. A stored bottom ad is posted to show again after this handler returns,
        // once unfinishOrders is null.
        sg(adInfoContainer, orderInfoContainer, bannerBgView, signIconView);
        unfinishOrders = null;
        presenter.reset();
        if (bottomAd != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showBottomAd(bottomAd);
                }
            });
        }
        popTo(getClass(), false);
        if (addresses[0] != null) {
            presenter.requestAdList(addresses[0].getCityCode());
        }
    }

    private void setBottomWarnVisible(boolean visible) {
        if (warnInfoView != null) {
            if (visible) {
                warnInfoView.setVisibility(View.VISIBLE);
            } else {
                warnInfoView.setVisibility(View.GONE);
            }
            try {
                // Setting the same LayoutParams again makes the bottom container lay out with the
                // warning's new visibility. If the view is not found, the exception is caught and
                // only logged.
                View v = bannerContainer.findViewById(R.id.ll_buttom_container);
                v.setLayoutParams(v.getLayoutParams());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void reportError(String error) {
        HashMap<String, String> map = SendDataUtil.getCustomMap();
        map.put("BizId","1");
        map.put("Error", error);
        SendDataUtil.show("F040073", null,map);
    }

    private void reportCarShowState(int show) {
        HashMap<String, String> map = SendDataUtil.getCustomMap();
        map.put("BizId","1");
        map.put("show", show + "");
        // Show states used here: 0 for cars shown, 1 after a camera move, 3 when the wait time is
        // zero, and the error type for errors.
        SendDataUtil.show("F040074", null, map);
    }

    @Subscribe
    public void serviceBack(ServiceBack serviceBack) {
        // Resets the start and the location flags in memory only; the start stored in AppConfig
        // and firstLocate are left unchanged.
        addresses[0] = null;
        startInfoView.setText(getString(R.string.customer_start_fail));
        setBottomWarnVisible(false);
        lastLocation = null;
        needMoveToTarget = false;
        ignoreCameraChange = false;
        locationFailed = false;
        userMovedMap = false;
    }

    @Override
    public void orderReassign(EventBusReassign eventBusReassign) {
        // Refreshes orders only while visible and while business 1 is current.
        if (isPageVisible() && AppConfig.isCurrentBiz(1)) {
            scheduleRefresh();
        }
    }

    public boolean isPageVisible() {
        // A detached fragment counts as not visible even if the support visibility flag says
        // otherwise.
        if (getActivity() == null) {
            return false;
        }
        return isSupportVisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets a new instance show the unfinished-order dialog again, then releases the sign and
        // ad helpers.
        hasUnfinishDialog = false;
        if (signPresenter != null) {
            signPresenter.destroy();
        }
        if (adManager != null) {
            adManager.destroy();
        }
    }

    /**
     * 定位通知
     *
     * @param eventLocation
     */
    @Subscribe
    public void eventLocation(EventLocation eventLocation) {
        // Location events go through onLocationChanged, which decides whether the map follows
        // them.
        onLocationChanged(eventLocation.getAddressInfo());
    }

    /**
     * 通知城市选择
     *
     * @param eventCityChange
     */
    @Subscribe
    public void eventCityChange(EventCityChange eventCityChange) {
        // Only the first-location outcome matters here; a city without it, or a missing city,
        // marks the map as moved.
        onCityChanged(eventCityChange.getCityModel());
    }
}
