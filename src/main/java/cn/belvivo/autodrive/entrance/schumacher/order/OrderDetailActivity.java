/*
 * Shows one ride order on a map with a draggable bottom card, and keeps it current through timers,
 * presenter queries and event bus messages. onCreate reads the order, route and vehicle location
 * from intent extras, then builds the views, the map fragment and the car-move helper. Once the
 * map loads it renders the data it has or requests a combined detail. The public result methods
 * (getOrderDetailCallback, zipOrderDetail, onQueryOrderRouteV2, onQueryDriverLocation) replace the
 * shared fields order, orderRoute and vehicleLocation, and processResult then redraws through
 * processOrder, processMap and moveMap. onResume starts the location and vehicle polls and onPause
 * stops them, so refreshes only run while the screen is in front.
 */
package cn.belvivo.autodrive.entrance.schumacher.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.TopToastUtils;
import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.dynamic.page.DynamicDialog;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.model.CaocaoPolyline;
import belvivo.sdk.map.adapter.navi.adapter.CaocaoNaviAdapter;
import belvivo.sdk.map.adapter.navi.enums.CaocaoNaviType;
import belvivo.sdk.map.adapter.navi.enums.CaocaoPageType;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviPage;
import belvivo.sdk.map.adapter.navi.model.CaocaoNaviParams;
import belvivo.sdk.map.adapter.navi.model.CaocaoPoi;
import belvivo.sdk.map.amap.navi.model.ANaviParams;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.navi.CCNavi;
import belvivo.sdk.payui.PayCallback;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.mapsupport.LinePointParser;
import cn.belvivo.autodrive.push.ImMessageBridge;
import cn.belvivo.autodrive.push.OrderStatusEvent;
import cn.belvivo.autodrive.module.ad.AutoDriveAdManager;
import cn.belvivo.autodrive.module.base.ADBaseActivity;
import cn.belvivo.autodrive.module.confirm.entity.CallParams;
import cn.belvivo.autodrive.module.home.entity.OrderDetailZip;
import cn.belvivo.autodrive.module.order.dialog.CancelOrderDialog;
import cn.belvivo.autodrive.module.order.dialog.LookDoorDialog;
import cn.belvivo.autodrive.module.order.dialog.OpenDoorDialog;
import cn.belvivo.autodrive.module.order.entity.AutoOrder;
import cn.belvivo.autodrive.module.order.entity.AutoShareInfo;
import cn.belvivo.autodrive.module.order.entity.OrderVehicle;
import cn.belvivo.autodrive.module.order.entity.OrderVehicleLocation;
import cn.belvivo.autodrive.module.order.entity.line.MidPoint;
import cn.belvivo.autodrive.module.order.entity.line.OrderRoute;
import cn.belvivo.autodrive.module.order.entity.rate.EvaluateInfo;
import cn.belvivo.autodrive.module.order.event.MenuEvent;
import cn.belvivo.autodrive.module.order.lineutil.MapLineUtil;
import cn.belvivo.autodrive.module.order.lineutil.StraightLineWalkRouteBehavior;
import cn.belvivo.autodrive.module.order.service.AutoCallPhoneService;
import cn.belvivo.autodrive.module.order.service.AutoCancelOrderService;
import cn.belvivo.autodrive.module.order.service.AutoContactCustomerService;
import cn.belvivo.autodrive.module.order.util.AnimateMapUtil;
import cn.belvivo.autodrive.module.order.util.AutoShareUtil;
import cn.belvivo.autodrive.module.order.util.CallPhoneUtil;
import cn.belvivo.autodrive.module.order.util.LineCarMoveHelper;
import cn.belvivo.autodrive.module.order.widget.SlideTapView;
import cn.belvivo.autodrive.service.detail.RefreshOrderDetailService;
import cn.belvivo.autodrive.util.AutoDrivePrefs;
import cn.belvivo.autodrive.util.DebounceClickListener;
import cn.belvivo.intercity.widget.EmptyView;
import cn.belvivo.autodrive.widget.drag.AutoDragScrollView;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.rate.dialog.RateDriverDialog2;
import cn.belvivo.common.rate.dialog.RateInfoDialog;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.module.sos.SecurityDialogFactory;
import cn.belvivo.common.module.sos.enums.SecurityBizType;
import cn.belvivo.common.module.sos.views.SafeCenterViewV2;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.travel.component.lock.LockScreenUtils;
import cn.belvivo.common.travel.model.Evaluation;
import cn.belvivo.common.travel.model.ShareInfo;
import cn.belvivo.common.travel.model.eventbus.ServiceBack;
import cn.belvivo.common.travel.model.ui.RateDriver;
import cn.belvivo.common.travel.model.ui.RateUiInfo;
import cn.belvivo.common.travel.util.ChatLauncher;
import cn.belvivo.common.travel.widget.common.CommonSafeView;
import cn.belvivo.common.travel.widget.over.NewRateInfoView;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.utils.NetworkUtil2;
import cn.belvivo.common.utils.SpStore;
import cn.belvivo.common.webview.H5UrlBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AmapNaviParams;
import com.gyf.barlibrary.ImmersionBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 订单详情-舒马赫
 */
@Route(path = "/auto/orderDetailSchumacher")
public class OrderDetailActivity extends ADBaseActivity implements BaseView, View.OnClickListener {
    /**
     * Filled in by the router; when empty, onCreate falls back to the "orderNo" intent extra.
     * Every presenter request and push filter uses this value as the order key.
     */
    @Autowired
    public String orderNo;
    /**
     * Read from the "fromTrip" extra; when true, lock-screen interception is turned on in onCreate
     * and off again in onDestroy, so the two calls stay paired.
     */
    public boolean fromTrip;
    private View locationView;
    private View policeCallView;
    private TextView carNoFirstText;
    private TextView carNoSecondText;
    private TextView statusDescText;
    private TextView subtitleDescText;
    private TextView carInfoText;
    private TextView vehicleIdText;
    private TextView businessNameText;
    private View walkingGuideView;
    private View walkNavView;
    private View roadStatusView;
    private View serviceCarInfoContainer;
    private View carNumberContainer;
    private View dynamicMainView;
    private View safeCenterView;
    private View loadingContainer;
    private View bottomContainer;
    private View dynamicView;
    private View openDoorContainer;
    private View openDoorSuccessContainer;
    private View confirmCarContainer;
    private View noPeopleContainer;
    private View serviceNoPeopleContainer;
    private View overDriverInfoContainer;
    private TextView overCarNoText;
    private TextView overCarIdText;
    private View overNoPeopleView;
    private UXImageView overCarIconView;
    private TextView overBusinessNameText;
    private TextView overCarInfoText;
    private TextView loadingText;
    private TextView grayText;
    private UXImageView carIconBgView;
    private UXImageView carIconView;
    private View centerLineView;

    /**
     * Toggled by the walking-guide button; the button's selected state is its inverse, and
     * realShowWalk draws or removes the walk line according to it.
     */
    private boolean walkRouteEnabled = true;
    /**
     * Toggled by the road-status button and pushed straight to the map's traffic layer.
     */
    private boolean trafficEnabled = false;
    private EmptyView emptyView;
    private CaocaoMapFragment mapFragment;
    private CaocaoMapElementDelegate mapDelegate;
    private LineCarMoveHelper carMoveHelper;
    private OrderDetailPresenter presenter;
    /**
     * Latest order. It comes from the intent or from processResult and zipOrderDetail, and many
     * handlers read it without a null check, so they only work after a first load.
     */
    private AutoOrder order;
    /**
     * Last known vehicle position. For pony orders it is never taken from the intent or the
     * location query; drawPonyLineAndCar builds it from the first route point instead.
     */
    private OrderVehicleLocation vehicleLocation;
    /**
     * Latest route; its midPoint string is compressed and must go through
     * LinePointParser.decompress and parsePoints before the points can be used.
     */
    private OrderRoute orderRoute;
    /**
     * Ten-second timer that moves the user's own location marker; stopLocation and startLocation
     * both unsubscribe it first, so at most one runs.
     */
    private Subscription locationSubscription;
    /**
     * Five-second poll for the vehicle position (or the route for pony orders), started by
     * checkStartFetchCar and stopped in onPause.
     */
    private Subscription fetchCarSubscription;
    private CommonSafeView safeView;
    private Dialog securityDialog, safeCenterDialog, reasonDialog;
    private CancelOrderDialog cancelOrderDialog;
    private LookDoorDialog lookDoorDialog;
    private OpenDoorDialog openDoorDialog;
    private AutoDragScrollView dragScrollView;
    private StraightLineWalkRouteBehavior walkRouteBehavior;
    private CaocaoLatLng walkStartPoint;
    private CaocaoLatLng walkEndPoint;
    private LottieAnimationView loadingAnimationView;
    private DynamicDialog cancelDynamicPage;
    private DynamicDialog confirmCarDynamicPage;
    /**
     * Gate for refreshOrderDetail: true only between onResume and onPause, so refreshes requested
     * while paused are dropped rather than queued.
     */
    private boolean resumed = false;
    /**
     * Last order status handled by processResult; -1 means none yet, which stops the cancel dialog
     * from appearing on the first load of an already-cancelled order.
     */
    private int lastOrderStatus = -1;
    /**
     * Main-looper handler for delayed refreshes; onDestroy clears its queue and nulls it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private NewRateInfoView rateInfoView;
    /**
     * Filled by onQueryRateInfo; showRateDetailDialog does nothing while it is null.
     */
    private EvaluateInfo evaluateInfo;
    /**
     * Raw label JSON from onQueryEvaluateLabel; getRateDriver parses it into good and bad label
     * lists.
     */
    private String evaluateLabelJson;
    private MapLineUtil mapLineUtil;
    private CaocaoPolyline routeLine;
    /**
     * Re-routing flag of the last pony route drawn; starting at -1 makes the first pony route with
     * any other flag value run processOrder.
     */
    private int lastReRouting = -1;
    /**
     * First point of the last pony route drawn; a new route whose first point has the same
     * coordinates is skipped.
     */
    private CaocaoLatLng lastPonyPoint;
    public RateInfoDialog rateDetailDialog;
    public RateDriverDialog2 rateDriverDialog;

    /**
     * True when there is no order or its biz status is above 4. Example: status 4 gives false, so
     * the user's marker is shown; status 5 gives true and the marker is hidden.
     */
    private boolean disableShowMyLocation() {
        if (order == null) {
            return true;
        }

        return !(order.getOrderBizStatus() <= 4);
    }

    private void checkStartFetchCar() {
        // Biz statuses 2, 3, 4, 5 and 10 start the vehicle poll; any other status cancels it.
        // Restarting is safe because startFetchCarInterval drops the old subscription first.
        if (order.getOrderBizStatus() == 2
                || order.getOrderBizStatus() == 3
                || order.getOrderBizStatus() == 4
                || order.getOrderBizStatus() == 10
                || order.getOrderBizStatus() == 5) {
            Logger3.i("OrderDetail", "司机已到达或行程中，可以轮询获取司机位置");
            startFetchCarInterval();
        } else {
            if (fetchCarSubscription != null && !fetchCarSubscription.isUnsubscribed()) {
                fetchCarSubscription.unsubscribe();
            }
            Logger3.i("OrderDetail", "取消轮询获取司机位置");
        }
    }

    private void startFetchCarInterval() {
        if (order == null) {
            return;
        }

        // Drops any running poll so repeated calls never stack timers.
        if (fetchCarSubscription != null && !fetchCarSubscription.isUnsubscribed()) {
            fetchCarSubscription.unsubscribe();
        }

        // interval emits its first tick only after five seconds, and each tick is handled on the
        // main thread so the presenter and views can be touched directly.
        fetchCarSubscription = Observable.interval(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Pony orders fetch the route, from which drawPonyLineAndCar takes the
                        // vehicle position; other partners fetch the vehicle location and upload
                        // the user's own position for tracking.
                        if (isPony()) { // 波妞的话，是查订单路线
                            presenter.queryOrderRouteV2(orderNo, false);
                        } else { // 司机位置
                            presenter.queryDriverLocation(orderNo);
                            // The upload is skipped on ticks where no current location is known.
                            if (AppSettings.getCurrentLocation() != null) {
                                presenter.trackAndUploadPosition(order.getBizLine(), order.getOrderNo() + "", AutoDrivePrefs.getUserId(), order.getDriverNo() + "", AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
                            }
                        }
                    }
                });
    }

    private boolean isPony() {
        // The partner id must be exactly "pony"; a null order counts as not pony.
        return order != null && TextUtils.equals("pony", order.getPartnerId());
    }

    private void stopFetchCar() {
        Logger3.i("OrderDetail", "stopFetchCar");
        // Unsubscribes without checking state; calling unsubscribe twice on an rx Subscription has
        // no further effect.
        if (fetchCarSubscription != null) {
            fetchCarSubscription.unsubscribe();
        }

    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        emptyView = findViewById(R.id.auto_empty_view);

        findViewById(R.id.iv_back).setOnClickListener(this);
        safeCenterView = findViewById(R.id.ll_safe_center);
        safeCenterView.setOnClickListener(this);
        walkingGuideView = findViewById(R.id.iv_walking_guide);
        walkNavView = findViewById(R.id.ll_walk_nav);
        walkingGuideView.setOnClickListener(this);
        walkNavView.setOnClickListener(this);
        // Selected means the walk line is switched off, the inverse of walkRouteEnabled.
        walkingGuideView.setSelected(!walkRouteEnabled);
        roadStatusView = findViewById(R.id.iv_road_status);
        roadStatusView.setOnClickListener(this);
        locationView = findViewById(R.id.iv_location);
        locationView.setOnClickListener(this);
        policeCallView = findViewById(R.id.fl_110);
        policeCallView.setOnClickListener(this);

        statusDescText = findViewById(R.id.tv_status_desc);
        subtitleDescText = findViewById(R.id.tv_subtitle_desc);
        carNoFirstText = findViewById(R.id.tv_car_no_first);
        carNoSecondText = findViewById(R.id.tv_car_no_second);
        carNumberContainer = findViewById(R.id.ll_car_number_container);
        // The loading animation loops until onDestroy cancels it.
        loadingAnimationView = (LottieAnimationView) findViewById(R.id.lottie_animation_view);
        loadingAnimationView.setAnimation("customer_loading_page_normal.json");
        loadingAnimationView.loop(true);
        loadingAnimationView.playAnimation();
        carInfoText = findViewById(R.id.tv_car_info);
        vehicleIdText = findViewById(R.id.tv_car_vehicle_id);
        businessNameText = findViewById(R.id.tv_service_business_name);
        confirmCarContainer = findViewById(R.id.ll_confirm_car_container);
        noPeopleContainer = findViewById(R.id.ll_no_people_container);
        noPeopleContainer.setOnClickListener(new DebounceClickListener(this));
        serviceNoPeopleContainer = findViewById(R.id.ll_service_no_people_container);
        serviceNoPeopleContainer.setOnClickListener(new DebounceClickListener(this));
        slideTapView = findViewById(R.id.slide_tap_view);
        loadingContainer = findViewById(R.id.ll_loading_container);
        loadingText = findViewById(R.id.tv_loading_text);
        openDoorContainer = findViewById(R.id.fl_open_door_container);
        openDoorSuccessContainer = findViewById(R.id.fl_open_door_success_container);
        grayText = findViewById(R.id.tv_gray_text);

        overDriverInfoContainer = findViewById(R.id.ll_over_driver_info_container);
        bottomContainer = findViewById(R.id.ll_bottom_container);
        overNoPeopleView = findViewById(R.id.iv_over_no_people);
        overCarNoText = findViewById(R.id.tv_over_car_no);
        centerLineView = findViewById(R.id.over_center_line);
        overCarIdText = findViewById(R.id.tv_over_car_id);
        overCarIconView = findViewById(R.id.ad_over_car_icon);
        overBusinessNameText = findViewById(R.id.tv_over_service_business_name);
        overCarInfoText = findViewById(R.id.tv_over_car_info);
        serviceCarInfoContainer = findViewById(R.id.ll_service_car_info_container);
        dynamicMainView = findViewById(R.id.order_detail_dynamic_main);
        dynamicView = findViewById(R.id.order_detail_dynamic);

        openDoorContainer.setOnClickListener(new DebounceClickListener(this));
        confirmCarContainer.setOnClickListener(new DebounceClickListener(this));
        openDoorSuccessContainer.setOnClickListener(new DebounceClickListener(this));
        loadingContainer.setOnClickListener(new DebounceClickListener(this));
        safeView = findViewById(R.id.commonSafeView);
        carIconView = findViewById(R.id.ad_order_car_icon);
        carIconBgView = findViewById(R.id.ad_order_car_icon_bg);
        cardView = findViewById(R.id.order_detail_card);
        rateInfoView = findViewById(R.id.rate_info);
        dragScrollView = findViewById(R.id.ad_order_drag_layout);
        // Sets how many cards show by default and the touch offset of the drag layout.
        dragScrollView.setDefShowCount(3);
        dragScrollView.setTouchOffset(SizeUtil.dpToPx(60));
        // Stays in loading state until getOrderDetailCallback receives a non-null order and hides
        // it.
        emptyView.showLoading();

        // A confirmed slide swaps the slide control for the loading panel and opens the unlock
        // dialog with an empty status, meaning no result is known yet.
        slideTapView.setConfirmListener(new SlideTapView.ConfirmListener() {
            @Override
            public void confirmLock() {
                loadingContainer.setVisibility(View.VISIBLE);
                loadingText.setText("解锁中");
                slideTapView.setVisibility(View.GONE);
                openDoorContainer.setVisibility(View.GONE);
                openDoorSuccessContainer.setVisibility(View.GONE);
                showLookDoorDialog("");
            }
        });
        // All four door panels start hidden; processOrder and the show*View methods decide which
        // one appears later.
        slideTapView.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.GONE);
        openDoorContainer.setVisibility(View.GONE);
        openDoorSuccessContainer.setVisibility(View.GONE);


        // Uses the order from the intent, if any; handleAllData calls initSafeView again once data
        // has loaded.
        initSafeView();

    }

    private void initSafeView() {
        // With no order both views keep their layout visibility until a later call.
        if (order == null) {
            return;
        }
        // Only bizLine 77 with an order status other than 11 or 12 gets the shared safe view;
        // everything else shows the separate 110 call button instead.
        if (77 == order.getBizLine() && order.getOrderStatus() != 11 && order.getOrderStatus() != 12) {
            safeView.setVisibility(View.VISIBLE);
            policeCallView.setVisibility(View.GONE);
            initSafe();
        } else {
            safeView.setVisibility(View.GONE);
            policeCallView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the shared safe view with this screen's skin, tracking values and the car and driver
     * text from getCarInfo and getDriverInfo.
     */
    private void initSafe() {
        safeView.setSkinName("Schumacher");
        safeView.setTrackInfo("77", "1", order.getOrderStatus() + "");
        String driverInfo = getDriverInfo();
        String carInfo = getCarInfo();
        safeView.updateDataWithTitles(SecurityBizType.AUTO_DRIVER, order.getOrderNo() + "", driverInfo, carInfo);
        safeView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
            @Override
            public void onClick(int type) {
                // Button type 1 shares the trip; other types are left to the view itself.
                if (type == 1) {
                    shareOrder();
                }
            }
        });
        // Tapping the view body opens the full security dialog, debounced against repeated taps.
        safeView.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSafeCenterDialog();
            }
        }));
    }

    /**
     * Joins color and brand+model with a bullet only when both are present. Example: color
     * "White", brand "B", model "M" gives "White•BM"; no color gives "BM"; no brand or model gives
     * "White". Without a vehicle it returns an empty string.
     */
    private String getCarInfo() {
        String carInfo = "";
        if (order != null && order.getVehicle() != null) {
            String color = order.getVehicle().getColor();
            String brandAndModel = (order.getVehicle().getBrand() != null ? order.getVehicle().getBrand() : "") + (order.getVehicle().getModel() != null ? order.getVehicle().getModel() : "");
            if (!TextUtils.isEmpty(color) && !TextUtils.isEmpty(brandAndModel)) {
                carInfo = color + "•" + brandAndModel;
            } else {
                carInfo = (color != null ? color : "") + brandAndModel;
            }
        }
        return carInfo;
    }

    private String getDriverInfo() {
        String driverInfo = "";
        if (order != null && order.getVehicle() != null) {
            String carNumber = order.getVehicle().getVehicleNo();
            // Uses the plate number and falls back to the vehicle id when the plate is empty.
            driverInfo = TextUtils.isEmpty(carNumber) ? order.getVehicle().getVehicleId() : carNumber;
        }
        return driverInfo;
    }

    private void processMap(AutoOrder order) {
        // Does nothing before initMap has created the fragment.
        if (mapFragment == null) {
            return;
        }

        // Statuses above 4 hide the user's location layer and stop its timer; otherwise the marker
        // is drawn at once from the cached location and then refreshed every ten seconds.
        if (disableShowMyLocation()) {
            mapFragment.setMyLocationEnable(false);
            stopLocation();
        } else {
            mapFragment.setMyLocationEnable(true);
            if (AppSettings.getCurrentLocation() != null) {
                CaocaoLatLng latLng = new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
                mapFragment.showMyLocationMarker(latLng, AppSettings.getCurrentLocation().getBearing());
            }
            startLocation();
        }
    }

    private void startLocation() {
        // Applies the same status rule as processMap, so onResume does not start the timer for a
        // finished ride.
        if (disableShowMyLocation()) {
            return;
        }

        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }

        // First tick comes after ten seconds; ticks are delivered on the main thread.
        locationSubscription = Observable.interval(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {

                    @Override
                    public void call(Long aLong) {
                        // Checked again on each tick because the order may have moved past status
                        // 4 since the timer started.
                        if (disableShowMyLocation()) {
                            return;
                        }
                        LocationInfo location = AppSettings.getCurrentLocation();
                        // The weak-GPS top toast appears at most once per screen instance, since
                        // the flag is never reset; tapping it opens the Wi-Fi settings.
                        if (!gpsWeakToastShown && location == null) {
                            gpsWeakToastShown = true;
                            TopToastUtils.create(OrderDetailActivity.this).showMessage("GPS信号弱，请开启WiFi重新定位", 5000L, new TopToastUtils.ClickListener() {
                                @Override
                                public void onClick() {
                                    NetworkUtil2.openWifiSettings(OrderDetailActivity.this);
                                }
                            });

                            return;
                        }

                        if (location != null) {
                            CaocaoLatLng latLng = new CaocaoLatLng(location.getLat(), location.getLng());
                            // The bearing is negated here, whereas processMap passes it unchanged
                            // for the first marker.
                            mapFragment.showMyLocationMarker(latLng, -location.getBearing());
                        }
                    }
                });
    }

    /**
     * Set after the weak-GPS toast has been shown once.
     */
    private boolean gpsWeakToastShown;

    private void stopLocation() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: intent extras are read before initView and initMap because initSafeView
        // and the car-move helper read order and isPony.
        super.onCreate(savedInstanceState);

        // Transparent status bar with light text, drawn over the map.
        ImmersionBar.with(this).statusBarDarkFont(false).statusBarColorInt(Color.TRANSPARENT).init();
        setContentView(R.layout.ad_activity_order_detail_schumacher);

        Logger3.i("OrderDetail", "onCreate");
        presenter = new OrderDetailPresenter(this);

        fromTrip = getIntent().getBooleanExtra("fromTrip", false);

        if (fromTrip) {
            // Paired with the reset in onDestroy.
            LockScreenUtils.setIntercepting(true);
        }

        // The router-injected value wins; the intent extra is only a fallback.
        if (TextUtils.isEmpty(orderNo)) {
            orderNo = getIntent().getStringExtra("orderNo");
        }

        // A failed cast leaves the field null and is only printed; the map-loaded listener then
        // fetches the missing data through zipOrderDetail.
        try {
            order = (AutoOrder) getIntent().getSerializableExtra("order_detail_order");
            if (order != null) {
                // The confirm-page flag follows bizLine 77 and is set again every time the order
                // is replaced, because showWalkNavView and reOrder depend on it.
                ConfirmPageRouter.setSchumacherEnabled(77 == order.getBizLine());
            }
            orderRoute = (OrderRoute) getIntent().getSerializableExtra("order_detail_route");
            // Pony orders get their vehicle position from the route instead, so the extra is
            // ignored.
            if (!isPony()) {
                vehicleLocation = (OrderVehicleLocation) getIntent().getSerializableExtra("order_detail_location");
            }
            Logger2.log("CCCCCCCCCCCCCCC", JSON.toJSONString(orderRoute));
        } catch (Exception e) {
            e.printStackTrace();
        }


        initView();
        initMap();

        initAdDialogManager();
        // Registered last, after views exist, because event handlers touch them; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    private AutoDriveAdManager adManager;

    private void initAdDialogManager() {
        // The ad manager gets a bottom banner host and is queried with the intent order, which may
        // still be null; processResult queries again with each new order.
        adManager = new AutoDriveAdManager(this);
        adManager.setBottomBannerHost((ViewGroup) findViewById(R.id.order_detail_dynamic_ad));
        adManager.queryAdWithOrder(order);

    }

    private RateDriver getRateDriver(int type) {

        RateDriver rateDriver = new RateDriver();

        if (!TextUtils.isEmpty(evaluateLabelJson)) {
            JSONObject jsonObject = JSON.parseObject(evaluateLabelJson);
            String good = jsonObject.getJSONObject("evaluateLabelMap").getString("1");
            String bad = jsonObject.getJSONObject("evaluateLabelMap").getString("2");

            List<Evaluation> goods = JSON.parseArray(good, Evaluation.class);
            List<Evaluation> bads = JSON.parseArray(bad, Evaluation.class);

            rateDriver.setBadList(bads);
            rateDriver.setGoodList(goods);
        }

        rateDriver.setBlack(false);
        rateDriver.setRedWarn("");
        rateDriver.setType(type);

        return rateDriver;
    }

    private View cardView;

    private void initMap() {
        Logger3.i("OrderDetail", "initMap");
        // Reuses a fragment already registered under the class-name tag, such as after recreation,
        // so a second map is not stacked; otherwise it creates and adds a new one.
        mapFragment = (CaocaoMapFragment) getSupportFragmentManager().findFragmentByTag(CaocaoMapFragment.class.getName());
        if (mapFragment == null) {
            mapFragment = CCMap.getInstance().createMapFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.order_detail_mapView, mapFragment, CaocaoMapFragment.class.getName())
                    .commit();
        }


        mapDelegate = mapFragment.getMapDelegate();

        // isPony is read now, when the order may still be null; drawPonyLineAndCar calls
        // setPonyCar again once the route arrives.
        carMoveHelper = new LineCarMoveHelper(this, mapFragment, isPony());
    }


    private void checkMapElement() {
        // Redraws map markers only once both the order and the helper exist.
        if (order != null && carMoveHelper != null) {
            carMoveHelper.reFillElement(order, vehicleLocation, orderRoute);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before refreshOrderDetail below, which would otherwise drop the request.
        resumed = true;
        // The listener is added on every resume, so onMapLoaded can run again after a return to
        // this screen.
        mapFragment.addOnMapLoadedListener(mapLoadedListener);
        ImMessageBridge.register();
        startLocation();
        // Any exception is ignored, for example from an order that is still null before the first
        // load.
        try {
            checkStartFetchCar();
        } catch (Throwable e) {
        }

        // Each resume fetches a fresh detail with the bar flag set to true.
        refreshOrderDetail(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first so callbacks arriving during pause do not start new refreshes.
        resumed = false;
        ImMessageBridge.unregister();
        stopLocation();
        stopFetchCar();
    }

    @Override
    public void onClick(View view) {
        // One click handler for all view buttons, split by view id.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.ll_safe_center) {
            // Ignores taps while the dialog from an earlier tap is still open.
            if (safeCenterDialog != null && safeCenterDialog.isShowing()) {
                return;
            }

            if (order == null) {
                return;
            }

            // Car details come from the vehicle object when present and from the order's own car
            // fields otherwise. Example: color "White", brand "B", car type "T" gives "White•BT";
            // no color gives "BT".
            String myCarColor = "";
            String myCarTypeName = "";
            String carNumber = "";
            if (order.getVehicle() != null) {
                myCarColor = order.getVehicle().getColor();
                myCarTypeName = order.getVehicle().getBrand();
                carNumber = order.getVehicle().getVehicleNo();
            } else {
                myCarColor = order.getCarColor();
                myCarTypeName = order.getCarBrand();
                carNumber = order.getCarNumber();
            }

            String carInfo = myCarTypeName + order.getCarType();
            if (!TextUtils.isEmpty(myCarColor)) {
                carInfo = myCarColor + "•" + myCarTypeName + order.getCarType();
            }
            String driverInfo = order.getDriverName() + " " + carNumber;

            new SecurityDialogFactory.Builder()
                    .setBizNo(String.valueOf(order.getBizLine()))
                    .setSecurityBizType(SecurityBizType.AUTO_DRIVER)
                    .setUType("1")
                    .setOrderNo(String.valueOf(order.getOrderNo()))
                    .setOrderType(String.valueOf(order.getOrderType()))
                    .setOrderStatus(order.getOrderStatus() + "")
                    .setSkinName("Schumacher")
                    .setCarInfo(carInfo)
                    .setDriverInfo(driverInfo)
                    .setServiceOptions(127)
                    .setBottomOptions(3)
                    .setShareAbilityDesc(order.getOrderStatus() == 2 ? "查看" : "去分享")
                    .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                        @Override
                        public void onSosDialogDismiss() {

                        }

                        @Override
                        public void onFunctionClick(int functionId) {
                            // Function 32 opens the travel-share web page.
                            if (functionId == 32) {
                                H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                            }

                        }
                    })
                    .setSecurityBizType(SecurityBizType.AUTO_DRIVER)
                    .create()
                    .makeSecurityDialogAsyn(OrderDetailActivity.this, new SecurityDialogFactory.DialogCreateListener() {
                        @Override
                        public void onCreateDialog(Dialog dialog) {
                            // The dialog arrives asynchronously, so it is shown only if the
                            // activity is not finishing or destroyed by then.
                            safeCenterDialog = dialog;
                            if (safeCenterDialog != null && !isFinishing() && !isDestroyed()) {
                                safeCenterDialog.show();
                            }
                        }
                    });

        } else if (view.getId() == R.id.fl_110) {
            OrderDetailViewHelper.openPoliceCallPage(order);
        } else if (view.getId() == R.id.iv_walking_guide) {
            // Flips the setting and redraws at once through showWalkLine.
            walkRouteEnabled = !walkRouteEnabled;
            Logger3.i("OrderDetail", "canShowWalkRouteLine:" + walkRouteEnabled);
            walkingGuideView.setSelected(!walkRouteEnabled);
            showWalkLine();
        } else if (view.getId() == R.id.ll_walk_nav) {
            openWalkNavPage();
        } else if (view.getId() == R.id.iv_road_status) {
            if (mapFragment != null) {
                // Traffic is toggled only once the map fragment exists.
                trafficEnabled = !trafficEnabled;
                mapFragment.getMap().setTrafficEnabled(trafficEnabled);
                roadStatusView.setSelected(trafficEnabled);
            }

        } else if (view.getId() == R.id.iv_location) {

            // In wait, arrived or service states the camera fits all decoded route points, falling
            // back to start and end when there is no route or no points; in other states moveMap
            // decides the framing.
            if (OrderDetailViewHelper.isWaitStatus(order.getOrderStatus()) || OrderDetailViewHelper.isArrivedStatus(order.getOrderStatus()) || OrderDetailViewHelper.isServiceStatus(order.getOrderStatus())) {
                if (orderRoute != null) {
                    // The midPoint string is decompressed and then parsed into latitude/longitude
                    // pairs.
                    List<MidPoint> midPointList = LinePointParser.parsePoints(LinePointParser.decompress(orderRoute.getMidPoint()));
                    if (!CollectionUtils.isEmpty(midPointList)) {
                        ArrayList<CaocaoLatLng> latLngList = new ArrayList<>();
                        for (MidPoint point : midPointList) {
                            latLngList.add(new CaocaoLatLng(point.getLt(), point.getLg()));
                        }
                        AnimateMapUtil.zoomMap(mapFragment, latLngList, 17.06f, getMapPaddingBottom());
                    } else {
                        zoomOverMap();
                    }

                } else {
                    zoomOverMap();
                }

            } else {
                moveMap(order);
            }

        } else if (view.getId() == R.id.btn_confirm) {
            if (order == null) {
                return;
            }
        } else if (view.getId() == R.id.fl_open_door_container) {
            showOPenDoorDialog("");
        } else if (view.getId() == R.id.ll_confirm_car_container) {
            showDynamicDialog();
        } else if (view.getId() == R.id.ll_service_no_people_container || view.getId() == R.id.ll_no_people_container) {
            presenter.queryPopupContent(orderNo, 0);
        } else if (view.getId() == R.id.fl_open_door_success_container) {
            // The success panel reopens the dialog it came from: the gray text equals the string
            // showOpenSuccessView writes for an opened door only after an open-door success,
            // otherwise it came from an unlock.
            if (TextUtils.equals("车门已打开", grayText.getText().toString())) {
                showOPenDoorDialog("OPEN");
            } else {
                showLookDoorDialog("OPEN");
            }
        } else if (view.getId() == R.id.ll_loading_container) {
            // The loading text equals the string showOpenDoorLoadingView writes only while a door
            // is opening; otherwise the panel came from the slide unlock.
            if (TextUtils.equals("开门中", loadingText.getText().toString())) {
                showOPenDoorDialog("");
            } else {
                showLookDoorDialog("");
            }
        }

    }


    /**
     * 地图加载完成之后再添加标签
     */
    private CaocaoOnMapLoadedListener mapLoadedListener = new CaocaoOnMapLoadedListener() {
        // Runs once the map view has a size, which setCenterPoint needs. When all three intent
        // extras arrived the screen renders them directly; otherwise one combined request fetches
        // order, route and location.
        @Override
        public void onMapLoaded() {
            setCenterPoint();

            // Created once and kept across repeated map loads, since onResume adds this listener
            // again.
            if (mapLineUtil == null) {
                mapLineUtil = new MapLineUtil(routeSuccessListener);
            }

            if (vehicleLocation != null && order != null && orderRoute != null) {
                handleAllData();
            } else {
                // 获取订单状态信息
                presenter.zipOrderDetail(orderNo);
            }

            // Pony orders also draw the route and the car here, because their car position comes
            // only from route points.
            if (isPony() && orderRoute != null) {
                drawPonyLineAndCar();
            }
        }
    };

    /**
     * 设置地图中心点
     */
    private void setCenterPoint() {
        // Puts the map's focus point at 32% of the height so the car sits above the bottom card.
        // Example: a 1080×2000 view centers at (540, 640).
        int mapHeight = mapFragment.getMap().getMapView().getHeight();
        int mapWidth = mapFragment.getMap().getMapView().getWidth();
        mapFragment.getMap().setPointToCenter(mapWidth / 2, (int) (mapHeight * 0.32f));
    }

    private void handleAllData() {
        // processResult must run first because checkMapElement and initSafeView read the order it
        // stores.
        Logger3.i("OrderDetail", "handleAllData");
        processResult(order, false);
        checkMapElement();
        initSafeView();
    }

    public void getOrderDetailCallback(final AutoOrder order, final boolean barShow) {
        // A null result shows the network-error page only before the first success; later failures
        // leave the last good order on screen. Retry switches back to loading and asks again.
        if (order == null) {
            if (firstLoad) {
                emptyView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        emptyView.showLoading();
                        refreshOrderDetail(false);
                    }
                });
            }
        } else {
            firstLoad = false;
            emptyView.hide();
            processResult(order, barShow);
        }
    }

    private boolean firstLoad = true;

    public void zipOrderDetail(OrderDetailZip zip) {
        // Combined response; a null zip falls back to a plain detail refresh. Pony orders keep
        // their route-derived vehicle position.
        if (zip != null) {
            if (!isPony()) {
                vehicleLocation = zip.getOrderVehicleLocation();
            }
            orderRoute = zip.getOrderRoute();
            order = zip.getAutoOrder();
            if (order != null) {
                ConfirmPageRouter.setSchumacherEnabled(77 == order.getBizLine());
            }
            handleAllData();
        } else {
            refreshOrderDetail(false);
        }
    }

    /**
     * 处理详情页请求
     *
     * @param newOrder
     */
    private void processResult(final AutoOrder newOrder, boolean barShow) {

        // Applies a new order: shows a cancel dialog on the transition into cancelled, swaps in
        // the order, refetches the route on a biz-status change, and then redraws polling, card
        // and map in that order.
        if (newOrder.getBizLine() == 77 && newOrder.getOpenTrialOperation() == 1 && (newOrder.getBizLine() == 6 || newOrder.getBizLine() == 7)) {
            return;
        }


        // 已取消
        if (newOrder.getOrderBizStatus() == 11 || newOrder.getOrderBizStatus() == 12) {
            // The dialog appears only on a transition: the previous status must be known (not -1)
            // and not 11 or 12, the cancel text must be non-empty and the reason type must be 2 or
            // 4. Any older dialog is dismissed first so two never stack.
            if (lastOrderStatus != 11 && lastOrderStatus != 12 && lastOrderStatus != -1 && !TextUtils.isEmpty(newOrder.getCancelText()) && needShowDialog(newOrder.getCancelReasonType())) {
                if (reasonDialog != null) {
                    reasonDialog.dismiss();
                }

                reasonDialog = DialogUtil.show(OrderDetailActivity.this, newOrder.getCancelText(), "", "知道了", "重新下单", new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        Map<String, String> map = new HashMap<>();
                        map.put("param1", newOrder.getPartnerId());
                        map.put("param2", newOrder.getOrderNo() + "");
                        TrackUtil2.click("AC000047", null, map);
                    }

                    @Override
                    public void onRightClicked() {
                        // The right button starts a new order, which also closes this screen.
                        reOrder();
                        Map<String, String> map = new HashMap<>();
                        map.put("param1", newOrder.getPartnerId());
                        map.put("param2", newOrder.getOrderNo() + "");
                        TrackUtil2.click("AC000048", null, map);
                    }
                });

                // Records the dialog exposure with the previous status as a tracking value.
                Map<String, String> map = new HashMap<>();
                map.put("param1", newOrder.getPartnerId());
                map.put("param2", newOrder.getCancelText());
                map.put("param3", lastOrderStatus + "");
                map.put("param4", newOrder.getOrderNo() + "");
                TrackUtil2.show("AC000046", null, map);
            }

        }

        // Stored before the order is swapped so the next call can detect a transition.
        lastOrderStatus = newOrder.getOrderStatus();
        if (this.order != null) {

            // A biz-status change also reloads the route with the true flag, because the line to
            // draw depends on the ride state.
            if (this.order.getOrderBizStatus() != newOrder.getOrderBizStatus()) {
                Logger3.i("OrderDetail", "查订单详情，发现状态改变");
                presenter.queryOrderRouteV2(orderNo, true);
                order = newOrder;
            } else {
                order = newOrder;
            }
        } else {
            order = newOrder;
        }

        if (order != null) {
            ConfirmPageRouter.setSchumacherEnabled(77 == order.getBizLine());
        }

        if (adManager != null) {
            adManager.queryAdWithOrder(order);
        }


        // Runs after the swap so polling, card, map and popups all read the new status.
        checkStartFetchCar();
        processOrder(order);
        processMap(order);
        // While waiting (statuses 2 to 4) the popup content is requested with mode 1; the
        // no-people buttons request it with mode 0.
        if (inWaitStatus()) {
            presenter.queryPopupContent(order.getOrderNo() + "", 1);
        }

    }

    private void processOrder(AutoOrder autoOrder) {
        // Stops the view helper's timer before the card is bound again so an old countdown does
        // not keep running.
        OrderDetailViewHelper.cancelTimer();
        // Any exception is ignored, such as when the order has no vehicle.
        try {
            carMoveHelper.initCarStyle(order.getVehicle().getSmallCarIcon());
        } catch (Throwable e) {
        }
        OrderDetailViewHelper.applyRideStateVisibility(safeCenterView, walkingGuideView, roadStatusView, locationView, autoOrder.getOrderBizStatus());

        String carNumber = autoOrder.getCarNumber();
        // The vehicle's plate takes priority over the order's own car number.
        if (autoOrder.getVehicle() != null) {
            carNumber = autoOrder.getVehicle().getVehicleNo();
        }
        // 车牌号拆成首字和其余部分分别显示
        String carNoFirst = carNumber;
        // The plate is split so its first character and the rest can be styled apart. Example:
        // "A12345" gives "A" and "12345". With no plate the vehicle id goes into the second part
        // and the first stays empty.
        String carNoSecond;
        if (TextUtils.isEmpty(carNumber)) {
            if (autoOrder.getVehicle() != null && !TextUtils.isEmpty(autoOrder.getVehicle().getVehicleId())) {
                carNoSecond = autoOrder.getVehicle().getVehicleId();
                carNoFirst = "";
            } else {
                carNoFirst = "";
                carNoSecond = "";
            }
        } else {
            try {
                String first = carNumber.substring(0, 1);
                carNoSecond = carNumber.substring(1);
                carNoFirst = first;
            } catch (Exception e) {
                carNoSecond = "";
            }
        }
        carNoFirstText.setText(carNoFirst);
        carNoSecondText.setText(carNoSecond);
        // The second part uses a bundled font, loaded from assets on each render.
        Typeface typeface = Typeface.createFromAsset(CommonUtil.getContext().getAssets(), "fonts/D-DIN-Bold.ttf");
        carNoSecondText.setTypeface(typeface);

        if (autoOrder.getVehicle() != null) {
            OrderVehicle vehicle = autoOrder.getVehicle();
            String partnerName = vehicle.getPartnerName();
            if (!TextUtils.isEmpty(partnerName)) {
                businessNameText.setText(partnerName);
                businessNameText.setVisibility(View.VISIBLE);
                // Green label background for bizLine 77, blue for others.
                businessNameText.setBackground(getResources().getDrawable(autoOrder.getBizLine() == 77 ? R.drawable.ad_service_green_label_bg : R.drawable.ad_service_blue_label_bg));
            } else {
                businessNameText.setVisibility(View.GONE);
            }
            // The no-driver badge shows only when canDriverLess is 1.
            noPeopleContainer.setVisibility(vehicle.getCanDriverLess() == 1 ? View.VISIBLE : View.GONE);
        }
        confirmCarContainer.setVisibility(inWaitStatus() ? View.VISIBLE : View.GONE);

        // Door controls apply only at biz status 4 with a route that is not re-routing; a vehicle
        // that allows unlocking then has its door state queried using the order start point and
        // its canOpenDoor flag. Outside that case all door panels are hidden.
        if (order.getOrderBizStatus() == 4 && orderRoute != null && orderRoute.getReRouting() != 1) {
            if (order != null && order.getVehicle() != null && order.getVehicle().getCanUnlockDoor() == 1) {
                presenter.queryDoorResult(order.getOrderNo() + "", new CaocaoLatLng(order.getOrderStartLt(), order.getOrderStartLg()), order.getVehicle().getCanOpenDoor());
            }
        } else {
            slideTapView.setVisibility(View.GONE);
            loadingContainer.setVisibility(View.GONE);
            openDoorContainer.setVisibility(View.GONE);
            openDoorSuccessContainer.setVisibility(View.GONE);
        }

        String carBrand = autoOrder.getCarBrand();
        String carInfo = autoOrder.getVehicle() != null
                ? autoOrder.getVehicle().getColor() + " " + autoOrder.getVehicle().getBrand() + autoOrder.getVehicle().getModel()
                : carBrand;
        carInfoText.setText(carInfo);

        // bizLine 77 with a vehicle gets a taller center block (124dp instead of 104dp) and a
        // stats row with order count, mileage and good-review count.
        if (autoOrder.getBizLine() == 77 && autoOrder.getVehicle() != null) {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.rl_center_container).getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(124.0f);
            findViewById(R.id.rl_center_container).setLayoutParams(layoutParams);
            findViewById(R.id.ll_car_other_info).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_order_count)).setText(autoOrder.getVehicle().getCustomerAmountFormat() + "单");
            ((TextView) findViewById(R.id.tv_km_count)).setText(autoOrder.getVehicle().getMileageAmountFormat() + "公里");
            ((TextView) findViewById(R.id.tv_good_count)).setText(autoOrder.getVehicle().getGoodEvaluateAmountFormat() + "好评");
        } else {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.rl_center_container).getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(104.0f);
            findViewById(R.id.rl_center_container).setLayoutParams(layoutParams);
            findViewById(R.id.ll_car_other_info).setVisibility(View.GONE);
        }

        // The return value says whether dynamic cards are shown; status text, action buttons and
        // the choice between dynamic and static car info all depend on it.
        boolean dynamicShown = OrderDetailViewHelper.bindDynamicCards(dynamicMainView, autoOrder);
        OrderDetailViewHelper.bindCarImages(carIconView, carIconBgView, autoOrder);
        OrderDetailViewHelper.bindStatusText(statusDescText, subtitleDescText, serviceNoPeopleContainer, orderRoute, autoOrder, dynamicShown);
        OrderDetailViewHelper.bindActionButtons(findViewById(R.id.menu_view), autoOrder, dynamicShown);
        OrderDetailViewHelper.bindPayPanels(findViewById(R.id.fr_pay_price), findViewById(R.id.ll_over_bill_info), findViewById(R.id.ll_cancel_container), autoOrder);
        processRate(autoOrder);
        // The camera, car markers and walk line are refreshed after the card so they read the
        // updated fields.
        moveMap(autoOrder);
        checkMapElement();
        carMoveHelper.onStatusChanged(autoOrder, false);
        showWalkLine();

        // Statuses outside 2, 3, 4, 5, 6 and 10 switch to the after-ride layout, which uses a
        // pay-style background for 11 and 12 and a finished-style one otherwise, and which fills
        // the after-ride car block from the vehicle.
        if (order.getOrderBizStatus() != 2 && order.getOrderBizStatus() != 3 && order.getOrderBizStatus() != 4
                && order.getOrderBizStatus() != 10 && order.getOrderBizStatus() != 5 && order.getOrderBizStatus() != 6) {
            if (order.getOrderBizStatus() != 11 && order.getOrderBizStatus() != 12) {
                bottomContainer.setBackgroundResource(R.drawable.ad_over_service_bg16);
            } else {
                bottomContainer.setBackgroundResource(R.drawable.ad_pay_service_bg16);
            }
            overDriverInfoContainer.setVisibility(View.VISIBLE);
            serviceCarInfoContainer.setVisibility(View.GONE);
            dynamicMainView.setVisibility(View.GONE);
            if (autoOrder.getVehicle() != null) {
                OrderVehicle vehicle = autoOrder.getVehicle();
                overCarNoText.setText(vehicle.getVehicleNo());
                overCarIdText.setText(vehicle.getVehicleId());
                overNoPeopleView.setVisibility(vehicle.getCanDriverLess() == 1 ? View.VISIBLE : View.GONE);
                overCarNoText.setVisibility(TextUtils.isEmpty(vehicle.getVehicleNo()) ? View.GONE : View.VISIBLE);
                overCarIdText.setVisibility(TextUtils.isEmpty(vehicle.getVehicleId()) ? View.GONE : View.VISIBLE);
                // The divider shows only when both plate and vehicle id are present.
                centerLineView.setVisibility(!TextUtils.isEmpty(vehicle.getVehicleNo()) && !TextUtils.isEmpty(vehicle.getVehicleId()) ? View.VISIBLE : View.GONE);
                ImageLoader.from(overCarIconView).load(autoOrder.getVehicle().getImageUrl()).enabled(true)
                        .scaleType(ImageView.ScaleType.FIT_CENTER).placeholder(R.drawable.ad_normal_car).show();
                overBusinessNameText.setText(vehicle.getPartnerName());
                overBusinessNameText.setVisibility(TextUtils.isEmpty(vehicle.getPartnerName()) ? View.GONE : View.VISIBLE);
                overBusinessNameText.setBackground(getResources().getDrawable(autoOrder.getBizLine() == 77 ? R.drawable.ad_service_green_label_bg : R.drawable.ad_service_blue_label_bg));
                overCarInfoText.setText(carInfo);
            }
        } else {
            overDriverInfoContainer.setVisibility(View.GONE);
            // During service the dynamic card replaces the static car info when it is shown.
            if (dynamicShown) {
                dynamicMainView.setVisibility(View.VISIBLE);
                serviceCarInfoContainer.setVisibility(View.GONE);
            } else {
                dynamicMainView.setVisibility(View.GONE);
                serviceCarInfoContainer.setVisibility(View.VISIBLE);
            }
            bottomContainer.setBackgroundResource(R.drawable.ad_service_bg16);
        }

        // At biz status 4 an exposure event records the route state: "1" while re-routing, "3"
        // when a re-route time is set and already past, "2" otherwise; with no route that value is
        // left out.
        if (autoOrder.getOrderBizStatus() == 4) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", autoOrder.getPartnerId());
            if (orderRoute != null) {
                map.put("param2", orderRoute.getReRouting() == 1 ? "1"
                        : orderRoute.getReRoutedTime() != 0L && System.currentTimeMillis() > orderRoute.getReRoutedTime() ? "3" : "2");
            }
            map.put("param3", autoOrder.getOrderNo() + "");
            TrackUtil2.show("AC000012", null, map);
        }
    }

    private boolean inWaitStatus() {
        // Biz statuses 2, 3 and 4; the caller must make sure the order is non-null.
        return order.getOrderBizStatus() == 2 || order.getOrderBizStatus() == 3 || order.getOrderBizStatus() == 4;
    }

    /**
     * 重新下单
     */
    private void reOrder() {
        // Builds call parameters from the current order and opens the confirm page with them. If
        // anything throws, the trace is printed and the screen still finishes; it finishes in
        // every path.
        try {
            CallParams params = OrderDetailViewHelper.buildCallParams(order);
            ConfirmPageRouter.setSchumacherEnabled(77 == order.getBizLine());
            Router.build("/auto/confirm").withSerializable("call_param", params).navigation();
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable e2) {
                finish();
                throw e2;
            }

        }

        finish();
    }

    private void showLookDoorDialog(String status) {
        // Only one unlock dialog at a time; a second tap is ignored while it shows.
        if (lookDoorDialog != null && lookDoorDialog.isShowing()) {
            return;
        }

        lookDoorDialog = new LookDoorDialog(OrderDetailActivity.this, order, status);
        lookDoorDialog.setStatusListener(new LookDoorDialog.StatusListener() {
            @Override
            public void statusCallBack(boolean result) {
                // After an unlock, vehicles that can open doors go to the open-door panel and
                // others to the unlocked-success panel; a failure goes back to the slide-to-unlock
                // panel.
                if (result) {
                    if (order.getVehicle().getCanOpenDoor() == 1) {
                        showOpenDoorView();
                    } else {
                        showOpenSuccessView(false);
                    }
                } else {
                    showLockView();
                }

            }

            @Override
            public void openDoor() {
                showOPenDoorDialog("");
            }
        });
        lookDoorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the dialog closes and the vehicle allows unlocking, the door state is asked
                // for again so the panels match the real state.
                if (order == null || order.getVehicle() == null || order.getVehicle().getCanUnlockDoor() != 1) {
                    return;
                }

                presenter.queryDoorResult(order.getOrderNo() + "", new CaocaoLatLng(order.getOrderStartLt(), order.getOrderStartLg()), order.getVehicle().getCanOpenDoor());
            }
        });

        lookDoorDialog.show();
    }

    private void showOPenDoorDialog(String status) {
        if (openDoorDialog != null && openDoorDialog.isShowing()) {
            return;
        }
        // The "OPEN" status means the door is already open, so the opening panel is not shown.
        if (!TextUtils.equals(status, "OPEN")) {
            showOpenDoorLoadingView();
        }
        openDoorDialog = new OpenDoorDialog(OrderDetailActivity.this, order, status);
        openDoorDialog.setStatusListener(new OpenDoorDialog.StatusListener() {
            @Override
            public void statusCallBack(boolean result) {
                // Success shows the door-opened panel and failure goes back to the open-door
                // button.
                if (result) {
                    showOpenSuccessView(true);
                } else {
                    showOpenDoorView();
                }
            }
        });
        openDoorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Same re-query on dismiss as the unlock dialog.
                if (order == null || order.getVehicle() == null || order.getVehicle().getCanUnlockDoor() != 1) {
                    return;
                }

                presenter.queryDoorResult(order.getOrderNo() + "", new CaocaoLatLng(order.getOrderStartLt(), order.getOrderStartLg()), order.getVehicle().getCanOpenDoor());
            }
        });

        openDoorDialog.show();
    }


    public void showLockView() {
        // The panels change only at order status 4 while not re-routing; in every case an open
        // unlock dialog is told "CLOSE".
        if (order.getOrderStatus() == 4) {

            if (orderRoute == null || orderRoute.getReRouting() != 1) {
                slideTapView.setVisibility(View.VISIBLE);
                loadingContainer.setVisibility(View.GONE);
                openDoorContainer.setVisibility(View.GONE);
                openDoorSuccessContainer.setVisibility(View.GONE);
                if (lookDoorDialog != null) {
                    lookDoorDialog.refreshDialogStatus("CLOSE");
                }
                Map<String, String> map = new HashMap<>();
                map.put("param1", order.getPartnerId());
                map.put("param2", "未解锁");
                map.put("param3", order.getOrderNo() + "");
                TrackUtil2.show("AC000040", null, map);
                return;
            }
        }

        if (lookDoorDialog != null) {
            lookDoorDialog.refreshDialogStatus("CLOSE");
        }

    }

    public void showOpenDoorLoadingView() {
        // Shows the opening panel and logs an exposure; it is skipped outside status 4 or while
        // re-routing.
        if (order.getOrderStatus() == 4) {
            if (orderRoute == null || orderRoute.getReRouting() != 1) {
                slideTapView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                loadingText.setText("开门中");
                openDoorContainer.setVisibility(View.GONE);
                openDoorSuccessContainer.setVisibility(View.GONE);
                Map<String, String> map = new HashMap<>();
                map.put("param1", order.getPartnerId());
                map.put("param2", "开门中");
                map.put("param3", order.getOrderNo() + "");
                TrackUtil2.show("AC000043", null, map);
            }
        }
    }

    public void showOpenDoorView() {
        // Shows the open-door button and logs an exposure, with the same status and re-routing
        // guard.
        if (order.getOrderStatus() == 4) {
            if (orderRoute == null || orderRoute.getReRouting() != 1) {
                slideTapView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                openDoorContainer.setVisibility(View.VISIBLE);
                openDoorSuccessContainer.setVisibility(View.GONE);
                Map<String, String> map = new HashMap<>();
                map.put("param1", order.getPartnerId());
                map.put("param2", "未开门");
                map.put("param3", order.getOrderNo() + "");
                TrackUtil2.show("AC000043", null, map);
            }
        }
    }

    public void showOpenSuccessView(boolean type) {
        // type true means the door was opened, false means the car was only unlocked; the gray
        // text and the dialog told "OPEN" follow that choice. Outside status 4 or while
        // re-routing, only the dialog is updated.
        if (order.getOrderStatus() == 4) {
            if (orderRoute == null || orderRoute.getReRouting() != 1) {
                slideTapView.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.GONE);
                openDoorContainer.setVisibility(View.GONE);
                openDoorSuccessContainer.setVisibility(View.VISIBLE);
                grayText.setText(type ? "车门已打开" : "车辆已解锁");

                if (type) {
                    if (openDoorDialog != null) {
                        openDoorDialog.refreshDialogStatus("OPEN");
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", order.getPartnerId());
                    map.put("param2", "已开门");
                    map.put("param3", order.getOrderNo() + "");
                    TrackUtil2.show("AC000043", null, map);
                } else {
                    if (lookDoorDialog != null) {
                        lookDoorDialog.refreshDialogStatus("OPEN");
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("param1", order.getPartnerId());
                    map.put("param2", "已解锁");
                    map.put("param3", order.getOrderNo() + "");
                    TrackUtil2.show("AC000040", null, map);
                }
                return;
            }
        }

        if (type) {
            if (openDoorDialog != null) {
                openDoorDialog.refreshDialogStatus("OPEN");
            }
        } else {
            if (lookDoorDialog != null) {
                lookDoorDialog.refreshDialogStatus("OPEN");
            }
        }
    }


    @SuppressLint("NumberParseDetector")
    private void processRate(AutoOrder order) {
        boolean isRateType = false;
        if (order != null && order.getEvaluate() != null && !order.getEvaluate().isEvaluateTimeout()) {
            if (order.getOrderStatus() == 8) {
                presenter.queryEvaluateLabel(order.getOrderNo());
                isRateType = true;
            } else if (order.getOrderStatus() == 9) {
                presenter.queryRateInfo(order.getOrderNo());
                isRateType = true;
            } else {
                findViewById(R.id.fl_rate_info_container).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.fl_rate_info_container).setVisibility(View.GONE);
        }

        if (isRateType) {
            findViewById(R.id.fl_rate_info_container).setVisibility(View.GONE);
            try {
                int type = 1;
                int gradeStar = -1;
                // For status 9 the view gets type 2 and the parsed grade, or -1 when parsing
                // fails. For status 8 with a live evaluation the second check holds, so type
                // becomes 3.
                if (this.order.getOrderStatus() == 9) {
                    type = 2;
                    try {
                        gradeStar = Integer.parseInt(order.getEvaluate().getGrade());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.order.getOrderStatus() != 8 || this.order.getEvaluate() == null || !this.order.getEvaluate().isEvaluateTimeout()) {
                    type = 3;
                }

                // Any exception while binding is ignored and the block then stays hidden.
                rateInfoView.bindRateState(type, gradeStar, "", "");
                rateInfoView.setClickListener(rateClickListener);
                findViewById(R.id.fl_rate_info_container).setVisibility(View.VISIBLE);
            } catch (Throwable throwable) {

            }
        }
    }

    /**
     * Maps the rating view's buttons to dialog types: good is 1, bad is 2, and detail opens the
     * saved rating.
     */
    public NewRateInfoView.RateClickListener rateClickListener = new NewRateInfoView.RateClickListener() {
        @Override
        public void goodClick() {
            showRateDialog(1);
        }

        @Override
        public void badClick() {
            showRateDialog(2);
        }

        @Override
        public void detailClick() {
            showRateDetailDialog();
        }
    };

    public void showRateDialog(int type) {
        // Skipped while a rating dialog is open or the screen is finishing.
        if (rateDriverDialog != null && rateDriverDialog.isShowing() || isFinishing()) {
            return;
        }

        rateDriverDialog = new RateDriverDialog2(this, getRateDriver(type));
        rateDriverDialog.setTrackParams(null);
        rateDriverDialog.setRateListener(new RateDriverDialog2.RateDriverListener() {
            @Override
            public void onRateDriver(int grade, String labels, String content, String remark, int flag) {
                String leaseNo;
                String driverNo;
                if (order.getVehicle() != null) {
                    leaseNo = "" + order.getVehicle().getLeaseNo();
                    driverNo = "" + order.getVehicle().getDriverNo();
                } else {
                    driverNo = "" + order.getDriverNo();
                    leaseNo = "";
                }
                int bizLine = order.getBizLine();
                presenter.rateDriver(orderNo, grade, labels, remark, content, bizLine, driverNo, leaseNo);
            }
        });
        rateDriverDialog.show();
        // The block-driver row is hidden after show, once the dialog's views exist; a missing view
        // only prints the error.
        try {
            ((View) rateDriverDialog.findViewById(R.id.tv_black_driver).getParent()).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rateFail() {
        // Re-enables the submit button so the user can try again.
        if (rateDriverDialog != null && rateDriverDialog.isShowing()) {
            rateDriverDialog.resetSubmitButton();
        }
    }

    public void rateSuccess() {
        ToastUtil.showMessage("评价成功");
        if (rateDriverDialog != null && rateDriverDialog.isShowing()) {
            rateDriverDialog.resetSubmitButton();
            rateDriverDialog.dismiss();
        }
        // The refresh waits one second and goes through the handler, so onDestroy can cancel it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshOrderDetail(false);
            }
        }, 1000L);
    }

    private void showRateDetailDialog() {
        if (rateDetailDialog != null && rateDetailDialog.isShowing()) {
            return;
        }

        // Nothing is shown until onQueryRateInfo has delivered the saved rating.
        if (evaluateInfo == null) {
            return;
        }

        rateDetailDialog = new RateInfoDialog(OrderDetailActivity.this, new RateUiInfo(evaluateInfo.getCustomerScore(), evaluateInfo.getRemark(), evaluateInfo.getEvaluateContent()), "");

        rateDetailDialog.show();
    }

    public void onQueryRateInfo(EvaluateInfo info) {
        evaluateInfo = info;
    }

    public void onQueryEvaluateLabel(String json) {
        // An empty response keeps the labels from the previous load.
        if (!TextUtils.isEmpty(json)) {
            evaluateLabelJson = json;
        }
    }


    private boolean needShowDialog(int cancelReasonType) {
        // Only cancel reason types 2 and 4 get the cancel dialog.
        return cancelReasonType == 2 || cancelReasonType == 4;
    }

    public void onQueryDriverLocation(OrderVehicleLocation location) {
        // Pony orders never use this result; their vehicle position comes from the route.
        if (isPony()) {
            return;
        }

        // With no result and no earlier position, a placeholder is put at the order start with the
        // current biz status, and the route is requested so the line can be drawn.
        if (location == null && vehicleLocation == null) { // 给司机定位
            vehicleLocation = new OrderVehicleLocation();
            vehicleLocation.setLt(order.getStartLocation().getLt());
            vehicleLocation.setLg(order.getStartLocation().getLg());
            vehicleLocation.setOrderBizStatus(order.getOrderBizStatus());
            Logger3.i("OrderDetail", "兜底，没司机位置信息，查下路线");
            presenter.queryOrderRouteV2(orderNo, false);
            return;
        } else {
            Logger3.i("OrderDetail", "司机位置查询成功:" + JSON.toJSONString(location));
        }

        // A null result after a position was already known keeps the old one.
        if (location == null) {
            Logger3.i("OrderDetail", "司机位置查询成功：位置为空");
            return;
        }

        // 用路线的时间判断是否换了路线
        if (orderRoute != null && vehicleLocation != null) {
            // The stored position takes the route's time as its route-change time, so a new
            // location with a different routeChangeTime triggers a route reload; a missing route
            // or empty point string also triggers one.
            vehicleLocation.setRouteChangeTime(orderRoute.getTime());
        }

        if (vehicleLocation != null && vehicleLocation.getRouteChangeTime() != location.getRouteChangeTime()) {
            Logger3.i("OrderDetail", "换路线了，重新获取路线");
            presenter.queryOrderRouteV2(orderNo, false);
        } else if (orderRoute == null || TextUtils.isEmpty(orderRoute.getMidPoint())) {
            Logger3.i("OrderDetail", "兜底，司机位置有了，但是之前没路线，现在来重新获取路线");
            presenter.queryOrderRouteV2(orderNo, false);
        }


        // The new position replaces the old, then the camera and car marker follow it.
        vehicleLocation = location;
        moveMap(order);

        carMoveHelper.updateDriverCar(order, location, new CaocaoLatLng(location.getLt(), location.getLg()));


    }

    private void drawPonyLineAndCar() {
        // The caller must have checked that orderRoute is non-null. The first decoded point
        // becomes the vehicle position and the route's remaining time, distance, direction,
        // percentage and pay fields are copied into a new vehicleLocation.
        if (!TextUtils.isEmpty(orderRoute.getMidPoint())) {
            List<MidPoint> midPointList = LinePointParser.parsePoints(LinePointParser.decompress(orderRoute.getMidPoint()));

            List<CaocaoLatLng> midPoints = new ArrayList<>();

            for (MidPoint point : midPointList) {
                midPoints.add(new CaocaoLatLng(point.getLt(), point.getLg()));
            }

            CaocaoLatLng last = midPoints.get(0);
            // A route whose first point equals the last one drawn is skipped, so identical polls
            // do not redraw.
            if (lastPonyPoint != null && lastPonyPoint.getLat() == last.getLat() && lastPonyPoint.getLng() == last.getLng()) {
                return;
            }

            lastPonyPoint = midPoints.get(0);

            vehicleLocation = new OrderVehicleLocation();
            vehicleLocation.setEnRouteRemainingTime(orderRoute.getEnRouteRemainingTime());
            vehicleLocation.setEnRouteRemainingDistance(orderRoute.getEnRouteRemainingDistance());
            vehicleLocation.setOnTripRemainingTime(orderRoute.getOnTripRemainingTime());
            vehicleLocation.setOnTripRemainingDistance(orderRoute.getOnTripRemainingDistance());
            vehicleLocation.setLt(lastPonyPoint.getLat());
            vehicleLocation.setLg(lastPonyPoint.getLng());
            vehicleLocation.setDirection(orderRoute.getDirection());
            vehicleLocation.setTime(orderRoute.getTime());
            vehicleLocation.setRouteChangeTime(orderRoute.getRouteChangeTime());
            vehicleLocation.setPercentage(orderRoute.getPercentage());
            vehicleLocation.setOrderBizStatus(order != null ? order.getOrderBizStatus() : orderRoute.getOrderBizStatus());
            vehicleLocation.setPayAmount(orderRoute.getPayAmount());
            vehicleLocation.setPriceType(orderRoute.getPriceType());
            vehicleLocation.setSmallCarIcon(orderRoute.getSmallCarIcon());

            moveMap(order);

            Logger2.log("CCCCCCCCCCCCCCC", lastPonyPoint.toString());
            // Marks the helper as pony in case it was built before the order was known.
            carMoveHelper.setPonyCar(isPony());
            carMoveHelper.updateLine(order, orderRoute, midPoints);
            carMoveHelper.updateDriverCar(order, vehicleLocation, lastPonyPoint);
            if (statusDescText != null && subtitleDescText != null && serviceNoPeopleContainer != null && order != null) {
                // A change of the re-routing flag rebinds the whole card, since status text and
                // door panels depend on it.
                if (orderRoute.getReRouting() != lastReRouting) {
                    processOrder(order);
                }
                lastReRouting = orderRoute.getReRouting();
            }
        } else {
            Logger2.log("CCCCCCCCCCCCCCC", "0");
        }
    }

    private void drawSelfLine() {
        // 解析线
        if (!TextUtils.isEmpty(orderRoute.getMidPoint())) {
            // Decodes the route and hands it to the helper to draw the line; car position stays
            // with onQueryDriverLocation.
            List<MidPoint> midPointList = LinePointParser.parsePoints(LinePointParser.decompress(orderRoute.getMidPoint()));

            List<CaocaoLatLng> midPoints = new ArrayList<>();

            for (MidPoint point : midPointList) {
                midPoints.add(new CaocaoLatLng(point.getLt(), point.getLg()));
            }


            carMoveHelper.updateLine(order, orderRoute, midPoints);
        }
    }

    public void onQueryOrderRouteV2(OrderRoute route) {
        // A null route keeps the old one.
        if (route == null) {
            return;
        }
        orderRoute = route;

        // Pony routes move the car too; a detail fetch flagged by a -4110 or -4109 push runs after
        // the route is drawn.
        if (TextUtils.equals("pony", order.getPartnerId())) {
            drawPonyLineAndCar();
            if (pendingDetailRefresh) {
                presenter.getOrderDetail(orderNo, false);
                pendingDetailRefresh = false;
            }
        } else {
            drawSelfLine();
        }

    }

    /**
     * Set by the -4110 and -4109 pushes; cleared after the next pony route triggers a detail
     * fetch.
     */
    private boolean pendingDetailRefresh;

    @Subscribe
    public void bindSuccess(BindSuccessEvent bindSuccess) {
        if (!TextUtils.isEmpty(orderNo)) {
            presenter.getOrderDetail(orderNo, false);
        }
    }

    @Subscribe
    public void cancelOrder(AutoCancelOrderService.CancelUseCar cancelUseCar) {
        // Cancels with the order's own driver number; the order must already be loaded.
        presenter.cancelOrder(order.getOrderNo() + "", order.getDriverNo() + "");

    }

    @Subscribe
    public void callPhoneService(AutoCallPhoneService.CallPhoneService callPhoneService) {
        callPhone();
    }

    @Subscribe
    public void contactCustomerService(AutoContactCustomerService.ContactCustomerService contactCustomerService) {
        contactCustomerService();
    }

    @Subscribe
    public void refreshService(RefreshOrderDetailService.RefreshOrderEvent refreshOrderEvent) {
        refreshOrderDetail(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChanged(OrderStatusEvent statusEvent) {
        if (TextUtils.isEmpty(statusEvent.getContent())) {
            return;
        }
        Logger3.i("OrderDetail", "tcp orderStatusChanged:" + statusEvent.toString());
        presenter.getOrderDetail(orderNo, false);
        presenter.queryOrderRouteV2(orderNo, true);
        checkStartFetchCar();

        switch (statusEvent.getCmd()) {
            // Command -4200 requests another refresh, which is dropped while paused.
            case -4200:
                refreshOrderDetail(false);
                break;
            case -4111: // 开锁开门结果
                // Door command result: the door state is re-queried, then the matching open dialog
                // gets the pushed status, chosen by the commandType value.
                if (order != null && order.getVehicle() != null && order.getVehicle().getCanUnlockDoor() == 1) {
                    presenter.queryDoorResult(order.getOrderNo() + "", new CaocaoLatLng(order.getOrderStartLt(), order.getOrderStartLg()), order.getVehicle().getCanOpenDoor());
                }
                JSONObject object = JSON.parseObject(statusEvent.getContent());
                String commandType = object.getString("commandType");
                String status = object.getString("status");
                if (TextUtils.equals(commandType, "UNLOCK_DOOR")) { // 解锁
                    if (lookDoorDialog != null) {
                        lookDoorDialog.refreshDialogStatus(status);
                    }
                } else if (TextUtils.equals(commandType, "OPEN_DOOR")) { // 打开车门
                    if (openDoorDialog != null) {
                        openDoorDialog.refreshDialogStatus(status);
                    }
                }
                break;
            case -4110:
            case -4109:
                // The route is fetched first; a pony route then triggers the detail fetch in
                // onQueryOrderRouteV2.
                pendingDetailRefresh = true;
                presenter.queryOrderRouteV2(orderNo, false);
                break;
            case -4108: // 偏航
                Logger3.i("OrderDetail", "收到tcp，偏航");
                break;
            case -4107:
            case -4106:
            case -4105:
            case -4104:
            case -4103:
            case -4102:
            case -4101:
                // 只处理当前订单的消息，延迟刷新详情
                try {
                    // Pushes for another order are ignored; if the content cannot be parsed, the
                    // refresh still goes ahead.
                    if (!TextUtils.equals(JSON.parseObject(statusEvent.getContent()).getString("orderNo"), orderNo)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Detail is refreshed one second after the push.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshOrderDetail(false);
                    }
                }, 1000L);
                break;
            default:
                break;
        }

    }

    private void contactCustomerService() {
        // bizLine 67 calls the order's service phone, or a fixed number when it is empty;
        // otherwise a remote config switch chooses the web support chat or the in-app chat.
        if (order.getBizLine() == 67) {
            CallPhoneUtil.callPhone(this, order != null && !TextUtils.isEmpty(order.getCustomerServicePhone()) ? order.getCustomerServicePhone() : "95129");
        } else if (ConfigManager.getConfig("service_im_h5_switch").getBooleanValue("switch")) {
            Router.openUrl(MessageFormat.format("passenger-im/customer-service?terminalType=0&source=APP_H5&orderNo={0}&bizNo={1}&clientType=2", order.getOrderNo() + "", order.getBizLine()));
        } else {
            ChatLauncher.openChatWithText(this, order.getBizLine(), String.valueOf(order.getOrderNo()));
        }
    }

    /**
     * synchronized, and it drops the call when not resumed; the bar flag is passed through to the
     * presenter.
     */
    public synchronized void refreshOrderDetail(boolean barShow) {
        if (!resumed) {
            return;
        }

        if (presenter != null) {
            presenter.getOrderDetail(orderNo, barShow);
        }
    }

    private void callPhone() {
        // Needs a vehicle because the driver number comes from it; the call goes through a
        // virtual-number helper.
        if (order == null || order.getVehicle() == null) {
            return;
        }

        CallPhoneUtil.callPhoneWithVirtual(OrderDetailActivity.this, order.getBizLine(), order.getOrderNo() + "", order.getVehicle().getDriverNo() + "", order.getDriverPhone());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 1111 carries a scanned code in the
        // "qrcode" extra, which is verified behind a loading dialog.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1111) {
            String token = data.getStringExtra("qrcode");
            showLoadingDialog(true);
            presenter.verifyQrCode(token);
        }

    }

    public void verifyQrCodeCallback(boolean isSuccess) {
        // The loading dialog is always closed; on success the order number is stored under a
        // user-specific key in the "auto" store.
        dismissLoadingDialogs();
        if (isSuccess) {
            ToastUtil.showMessage(getString(R.string.ad_order_driver_arrived_verify_qr_success));
            SpStore.getInstance("auto").putString("key_last_scan_order" + AutoDrivePrefs.getUserId(), orderNo);
        }

    }

    protected void showSafeCenterDialog() {
        // Opens the full security dialog for the safe view; an already open one blocks a second.
        if (securityDialog != null && securityDialog.isShowing()) {
            return;
        }

        new SecurityDialogFactory.Builder()
                .setBizNo(String.valueOf(SecurityBizType.AUTO_DRIVER))
                .setSecurityBizType(SecurityBizType.AUTO_DRIVER)
                .setUType("1")
                .setOrderNo(order.getOrderNo() + "")
                .setOrderType("1")
                .setOrderStatus(String.valueOf(order.getOrderStatus()))
                .setSkinName("Schumacher")
                .setCarInfo(getCarInfo())
                .setDriverInfo(getDriverInfo())
                .setServiceOptions(127)
                .setBottomOptions(3)
                .setShareAbilityDesc("去分享")
                .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                    @Override
                    public void onSosDialogDismiss() {
                        // When the SOS dialog closes, the detail is refreshed after 300 ms.
                        safeView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                presenter.getOrderDetail(orderNo, false);
                            }
                        }, 300);

                    }

                    @Override
                    public void onFunctionClick(int functionId) {
                        // Function 32 shares the trip from inside the dialog.
                        if (functionId == 32) {
                            shareOrder();
                        }

                    }
                })
                .setSecurityBizType(SecurityBizType.AUTO_DRIVER)
                .create()
                .makeSecurityDialogAsyn(OrderDetailActivity.this, new SecurityDialogFactory.DialogCreateListener() {
                    @Override
                    public void onCreateDialog(Dialog dialog) {
                        // Checked again because the dialog is built asynchronously and another may
                        // have appeared meanwhile; a finishing screen also gets nothing.
                        if (securityDialog != null && securityDialog.isShowing()) {
                            return;
                        }

                        if (isFinishing() || isDestroyed()) {
                            return;
                        }

                        securityDialog = dialog;
                        securityDialog.show();
                    }
                });
    }

    private void shareOrder() {
        // Biz statuses 2, 3, 4, 5, 6 and 10 share the live trip, but only when the order carries
        // share info; any other status opens a fixed web page whose path depends on debug mode.
        if (order.getOrderBizStatus() == 2
                || order.getOrderBizStatus() == 3
                || order.getOrderBizStatus() == 4
                || order.getOrderBizStatus() == 10
                || order.getOrderBizStatus() == 5
                || order.getOrderBizStatus() == 6
        ) {
            if (order.getShareInfoDto() == null) {
                return;
            }

            AutoShareInfo autoShareInfo = order.getShareInfoDto();

            ShareInfo shareInfo = new ShareInfo(
                    autoShareInfo.getShareTitle(),
                    autoShareInfo.getShareImg(),
                    autoShareInfo.getShareContent(),
                    autoShareInfo.getShareUrl(),
                    "",
                    "1",
                    order.getOrderNo() + "",
                    order.getOrderStatus() + "");
            // Marks the share as a ride share and copies the mini-program fields from the order's
            // share info.
            shareInfo.setCallCar(true);
            shareInfo.setMiniProgramId(autoShareInfo.getMiniProgramId());
            shareInfo.setMiniProgramPath(autoShareInfo.getMiniProgramPath());
            shareInfo.setMiniProgramType(autoShareInfo.getMiniProgramType());
            openShareDialog(shareInfo);

            // Closes the security dialog so the share sheet is not stacked under it.
            if (securityDialog != null) {
                securityDialog.dismiss();
            }
        } else {
            String url = EnvHelper.isDebugMode() ? "mobile-tools/activity/97F7E36F57508335?pageStyle=3" : "mobile-tools/activity/24EF4ED3BDDC00BC?pageStyle=3";
            H5UrlBuilder.openWebView(url, true);
        }
    }

    private AutoShareUtil shareUtil;

    public void openShareDialog(ShareInfo info) {
        // The share helper is created once and reused.
        if (shareUtil == null) {
            shareUtil = new AutoShareUtil();
        }
        shareUtil.setSkinName("Schumacher");
        shareUtil.openShareDialog(this, info);
    }

    private void zoomOverMap() {
        // Fits the camera to start and end with the same zoom cap and bottom padding used
        // elsewhere.
        if (order != null) {
            CaocaoLatLng start = new CaocaoLatLng(order.getStartLocation().getLt(), order.getStartLocation().getLg());
            CaocaoLatLng end = new CaocaoLatLng(order.getEndLocation().getLt(), order.getEndLocation().getLg());

            ArrayList<CaocaoLatLng> latLngList = new ArrayList<>();
            latLngList.add(end);
            latLngList.add(start);

            AnimateMapUtil.zoomMap(mapFragment, latLngList, 17.06f, getMapPaddingBottom());
        }
    }

    public void showDynamicDialog(JSONObject data, String path) {

        // Shows a dynamic page from a template path and data; only one is open at a time.
        if (waitDynamicPage != null && waitDynamicPage.isShowing()) {
            return;
        }

        waitDynamicPage = new DynamicDialog(this, "waitDialog", path, data);
        waitDynamicPage.setLoadListener(new DynamicView.LoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailed() {

            }
        });
        waitDynamicPage.show();

    }

    public void showDynamicDialog() {
        // Needs a plate image URL; plate number and vehicle id are passed along, and the tap is
        // tracked only when the page opens.
        if (confirmCarDynamicPage != null && confirmCarDynamicPage.isShowing()) {
            return;
        }

        if (order != null && order.getVehicle() != null && !TextUtils.isEmpty(order.getVehicle().getVehicleNoUrl())) {
            JSONObject data = new JSONObject();
            data.put("url", order.getVehicle().getVehicleNoUrl());
            data.put("carNumber", order.getVehicle().getVehicleNo());
            data.put("carId", order.getVehicle().getVehicleId());
            confirmCarDynamicPage = new DynamicDialog(OrderDetailActivity.this, "auto_confirm_car", "null_confirmCar", data);
            confirmCarDynamicPage.show();
            Map<String, String> map = new HashMap<>();
            map.put("param1", order.getPartnerId());
            map.put("param2", order.getOrderStatus() + "");
            map.put("param3", order.getOrderNo() + "");
            TrackUtil2.click("AC000049", null, map);
        }


    }

    public void showCancelDynamicDialog(String data, String path) {
        // The parsed data sits under "data" and the bizLine under "biz" in the context; if the
        // dynamic page fails to load, the native cancel dialog is shown instead.
        JSONObject dataJO = new JSONObject();
        dataJO.put("data", JSON.parseObject(data));
        JSONObject context = new JSONObject();
        context.put("biz", order.getBizLine());

        cancelDynamicPage = new DynamicDialog(OrderDetailActivity.this, "autoCancelContainer", path, dataJO, context);
        cancelDynamicPage.setLoadListener(new DynamicView.LoadListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailed() {
                showCancelOrderDialog();
            }
        });
        cancelDynamicPage.show();

    }

    private DynamicDialog waitDynamicPage;

    private void showCancelOrderDialog() {
        // Only one cancel dialog at a time.
        if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
            return;
        }

        String title;

        // Order status 4 gets a fixed title. Otherwise a known remaining distance builds a title
        // with distance and minutes: 850 m and 130 s give "850m" and 3 (130/60 rounded up); 2500 m
        // gives "2.5km". Zero seconds rounds to 0 and shows as "1".
        if (order.getOrderStatus() == 4) {
            title = this.getString(R.string.ad_order_cancel_title);
        } else if (vehicleLocation != null && vehicleLocation.getEnRouteRemainingDistance() > 0) {
            String distance;
            if (vehicleLocation.getEnRouteRemainingDistance() < 1000) {
                distance = vehicleLocation.getEnRouteRemainingDistance() + "m";
            } else {
                distance = vehicleLocation.getEnRouteRemainingDistance() / 1000.0f + "km";
            }

            BigDecimal minuteS = new BigDecimal(vehicleLocation.getEnRouteRemainingTime()).divide(new BigDecimal(60), 0, RoundingMode.UP);
            String minute = minuteS.intValue() == 0 ? "1" : minuteS.toString();

            title = this.getString(R.string.ad_order_cancel_title2, distance, minute);

        } else {
            title = this.getString(R.string.ad_order_cancel_title1);
        }

        cancelOrderDialog = new CancelOrderDialog(OrderDetailActivity.this, order, title);
        cancelOrderDialog.setOnCancelClickListener(new CancelOrderDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                presenter.cancelOrder(order.getOrderNo() + "", order.getDriverNo() + "");
            }
        });
        cancelOrderDialog.show();
    }

    public void cancelResult(boolean success, String msg, String code) {
        // Both cancel dialogs are closed and the detail refreshed whether or not the cancel
        // worked; the success flag, message and code are not read.
        if (cancelOrderDialog != null && cancelOrderDialog.isShowing()) {
            cancelOrderDialog.dismiss();
        }

        if (cancelDynamicPage != null && cancelDynamicPage.isShowing()) {
            cancelDynamicPage.dismiss();
        }

        refreshOrderDetail(false);
    }

    /**
     * 支付状态回调
     */
    private PayCallback payCallback = new PayCallback() {

        // Every payment outcome refreshes the detail so the pay panels match the server; a failure
        // also logs an event with the order number.
        @Override
        public void onPaySuccess(Map<Object, Object> map) {
            //支付成功
            ToastUtil.showMessage("支付成功");
            refreshOrderDetail(false);
        }

        @Override
        public void onPayFail(Map<Object, Object> map) {
            // 支付失败
            Map<String, String> map1 = new HashMap<>();
            map1.put("param1", orderNo);
            TrackUtil2.show("F400007", "", map1);
            refreshOrderDetail(false);
        }

        @Override
        public void onPayCancle(Map<Object, Object> map) {
            // 支付取消，刷新订单详情
            refreshOrderDetail(false);
        }
    };


    private MapLineUtil.SuccessListener routeSuccessListener = new MapLineUtil.SuccessListener() {
        @Override
        public void onSuccess() {
            // After the route line is drawn the camera fits it with 100dp padding on three sides
            // and the card height at the bottom.
            if (mapFragment != null) {
                if (mapFragment.getMap() != null) {
                    mapLineUtil.zoomMap(mapFragment, DensityUtil.dip2px(100.0f), DensityUtil.dip2px(100.0f), DensityUtil.dip2px(100.0f), cardView.getHeight());
                }

            }

        }
    };

    @Override
    protected void onDestroy() {
        // Releases presenter, route helper, event bus, dialogs, markers, animation, timers and
        // pending handler tasks, then posts a ServiceBack event.
        super.onDestroy();
        Logger3.i("OrderDetail", "onDestroy");
        // Everything runs inside one try, so a failure skips the remaining cleanup; the helper and
        // handler are nulled in both paths.
        try {
            ImmersionBar.with(this).destroy();

            if (presenter != null) {
                presenter.onDestroy();
            }
            if (mapLineUtil != null) {
                mapLineUtil.unSubscribe();
            }

            EventBus.getDefault().unregister(this);

            if (cancelOrderDialog != null) {
                cancelOrderDialog.dismiss();
            }

            if (cancelDynamicPage != null && cancelDynamicPage.isShowing()) {
                cancelDynamicPage.dismiss();
            }

            if (safeCenterDialog != null) {
                safeCenterDialog.dismiss();
            }

            removeLine();

            if (carMoveHelper != null) {
                carMoveHelper.onDestroy();
            }

            if (loadingAnimationView != null) {
                loadingAnimationView.cancelAnimation();
            }

            if (reasonDialog != null) {
                reasonDialog.dismiss();
            }

            if (confirmCarDynamicPage != null) {
                confirmCarDynamicPage.dismiss();
            }

            if (waitDynamicPage != null) {
                waitDynamicPage.dismiss();
            }

            OrderDetailViewHelper.cancelTimer();
            CallPhoneUtil.callPhoneDestroy();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            EventBus.getDefault().post(new ServiceBack());
            if (fromTrip) {
                LockScreenUtils.setIntercepting(false);
            }
        } catch (Throwable e) {
            try {
                e.printStackTrace();
            } catch (Throwable ll) {
                throw ll;
            } finally {

                carMoveHelper = null;
                handler = null;
            }
        }

        carMoveHelper = null;
        handler = null;
    }

    private void removeLine() {
        // Removes the route polyline if one was drawn.
        if (routeLine != null) {
            Logger3.i("OrderDetail", "removeLine");
            routeLine.remove();
        }
    }

    private int getMapPaddingBottom() {

        // Bottom padding is the card's measured height plus 50dp. Example: a 600px card at density
        // 3 gives 600 + 150 = 750px. Before layout the measured height is 0.
        int cardHeight = findViewById(R.id.order_detail_card).getMeasuredHeight();
        int locationViewTop = SizeUtil.dpToPx(50);
        int mapPaddingBottom = cardHeight + locationViewTop;

        Logger3.i("OrderDetail", "getMapPaddingBottom:" + mapPaddingBottom);

        return mapPaddingBottom;
    }

    private void moveMap(AutoOrder autoOrder) {
        // Picks the points to fit by biz status and zooms with a 17.06 cap.
        CaocaoLatLng start = new CaocaoLatLng(autoOrder.getStartLocation().getLt(), autoOrder.getStartLocation().getLg());
        CaocaoLatLng end = new CaocaoLatLng(autoOrder.getEndLocation().getLt(), autoOrder.getEndLocation().getLg());

        int orderBizStatus = autoOrder.getOrderBizStatus();
        // Statuses 2 to 4 fit the start point, plus the user's location when it lies within 5000 m
        // of the start and the vehicle when its coordinates are non-zero.
        if (orderBizStatus == 2 || orderBizStatus == 3 || orderBizStatus == 4) {
            ArrayList<CaocaoLatLng> latLngList = new ArrayList<>();
            LocationInfo currentLocation = AppSettings.getCurrentLocation();
            if (currentLocation != null) {
                CaocaoLatLng currentPoint = new CaocaoLatLng(currentLocation.getLat(), currentLocation.getLng());
                float distance = MapHelper.distance(start, currentPoint);
                if (distance < 5000) {
                    latLngList.add(currentPoint);
                }
            }
            latLngList.add(start);
            if (vehicleLocation != null && vehicleLocation.getLt() != 0 && vehicleLocation.getLg() != 0) {
                latLngList.add(new CaocaoLatLng(vehicleLocation.getLt(), vehicleLocation.getLg()));
            }

            Logger2.log("CCCCCCCCCCCCCCC", vehicleLocation != null ? "true" : "false" + latLngList.size());
            AnimateMapUtil.zoomMap(mapFragment, latLngList, 17.06f, getMapPaddingBottom());
        } else if (orderBizStatus == 5 || orderBizStatus == 10) {
            ArrayList<CaocaoLatLng> latLngList = new ArrayList<>();
            latLngList.add(end);
            if (vehicleLocation != null && vehicleLocation.getLt() != 0 && vehicleLocation.getLg() != 0) {
                latLngList.add(new CaocaoLatLng(vehicleLocation.getLt(), vehicleLocation.getLg()));
            }
            AnimateMapUtil.zoomMap(mapFragment, latLngList, 17.06f, getMapPaddingBottom());
        } else {
            ArrayList<CaocaoLatLng> latLngList = new ArrayList<>();
            latLngList.add(end);
            latLngList.add(start);
            AnimateMapUtil.zoomMap(mapFragment, latLngList, 17.06f, getMapPaddingBottom());
        }
    }

    private void closeWalkLine() {
        // Removes the walk line if a walk route has been created.
        if (walkRouteBehavior != null) {
            walkRouteBehavior.closeWalkRouteLine();
        }

    }

    private void openWalkNavPage() {
        // The tap is tracked even when no walk points exist yet; navigation needs both points from
        // realShowWalk.
        if (order != null) {
            Map<String, String> map = new HashMap<>();
            map.put("param1", order.getOrderStatus() + "");
            map.put("param2", order.getOrderNo() + "");
            TrackUtil2.click("AC000053", null, map);
        }
        if (walkStartPoint == null || walkEndPoint == null) {
            return;
        }
        CaocaoNaviAdapter adapter = CCNavi.getInstance();
        CaocaoPoi startPoi = new CaocaoPoi("", walkStartPoint, "");
        CaocaoPoi endPoi = new CaocaoPoi("", walkEndPoint, "");
        CaocaoNaviPage naviPage = adapter.createCaocaoNaviManager().createNaviPage();
        // Single-route walking navigation from the user's position to the order start.
        CaocaoNaviParams<ANaviParams, AmapNaviParams> params = new ANaviParams(startPoi, null, endPoi, CaocaoNaviType.WALK, CaocaoPageType.NAVI);
        params.setMultipleRouteNaviMode(false);
        adapter.createCaocaoNaviManager().createNavi(CommonUtil.getContext()).startSpeak();
        // Speech is started and the player flag then cleared before the route page opens.
        AMapNavi.setTtsPlaying(false);
        naviPage.showRouteActivity(OrderDetailActivity.this, params, null);

    }


    private void realShowWalk() {
        Logger3.i("OrderDetail", "realShowWalk");


        // Without a current location no walk route can be planned, so a toast asks the user to
        // turn location on.
        if (AppSettings.getCurrentLocation() == null) {
            Logger3.i("OrderDetail", "当前用户位置获取失败，无法规划");
            ToastUtil.showMessage("请打开定位后重试");
            return;
        }
        walkStartPoint = new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
        // The guide button is disabled while drawing so the toggle cannot change mid-update.
        walkingGuideView.setEnabled(false);
        // The walk ends at the order's start location.
        walkEndPoint = new CaocaoLatLng(order.getStartLocation().getLt(), order.getStartLocation().getLg());
        if (walkRouteBehavior == null) {
            walkRouteBehavior = new StraightLineWalkRouteBehavior(this, mapFragment.getMap());
        }

        // When enabled the straight walk line is drawn and the camera fits both ends; otherwise
        // the line is removed.
        if (walkRouteEnabled) {
            walkRouteBehavior.openWalkRouteLine(walkStartPoint, walkEndPoint);
            ArrayList<CaocaoLatLng> latLngList = new ArrayList<>();
            latLngList.add(walkStartPoint);
            latLngList.add(walkEndPoint);

            int paddingBottom = getMapPaddingBottom();

            AnimateMapUtil.zoomMap(mapFragment, latLngList, 17.06f, paddingBottom);
        } else {
            walkRouteBehavior.closeWalkRouteLine();
        }
        walkingGuideView.setEnabled(true);
    }

    private void showWalkLine() {
        Logger3.i("OrderDetail", "showWalkLine");
        // Biz statuses 2, 3 and 4 show the walk line and button; all others remove them.
        int orderBizStatus = order.getOrderBizStatus();

        if (orderBizStatus == 3 || orderBizStatus == 4 || orderBizStatus == 2) {
            realShowWalk();
            showWalkNavView(true);
        } else {
            closeWalkLine();
            showWalkNavView(false);
        }
    }

    private void showWalkNavView(boolean canShowWalkRouteLine) {
        // The walk-nav button appears only when the confirm-page flag is set, and each time it
        // appears an exposure event is logged.
        if (!ConfirmPageRouter.getSchumacherEnabled()) {
            walkNavView.setVisibility(View.GONE);
            return;
        }
        if (canShowWalkRouteLine) {
            walkNavView.setVisibility(View.VISIBLE);
            if (order != null) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", order.getOrderStatus() + "");
                map.put("param2", order.getOrderNo() + "");
                TrackUtil2.show("AC000052", null, map);
            }

        } else {
            walkNavView.setVisibility(View.GONE);
        }
    }


    private SlideTapView slideTapView;

    @Deprecated
    @Subscribe
    public void onImMessageChange(ImMessageEvent change) {

    }

    @Subscribe
    public void onMenuEvent(MenuEvent event) {
        if (event == null) {
            return;
        }

        if (event.type == 0) {
            UXDetector.event("F401004");
            String time = "";
            Long distance = null;
            if (vehicleLocation != null) {
                // Minutes are floored: 130 s gives "2", 45 s gives "1", and 0 leaves time empty; a
                // zero distance is sent as null.
                long min = vehicleLocation.getEnRouteRemainingTime();
                if (min != 0) {
                    long m = min / 60;
                    time = (m == 0 ? "1" : m + "");
                }
                long distances = vehicleLocation.getEnRouteRemainingDistance();
                if (distances != 0) {
                    distance = distances;
                }
            }
            presenter.getCancelInfo(orderNo, time, distance);

        } else if (event.type == 1) {
            contactCustomerService();
            if (order != null) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", order.getPartnerId());
                map.put("param2", order.getOrderStatus() + "");
                map.put("param3", order.getOrderNo() + "");
                TrackUtil2.click("AC000050", null, map);
            }

        } else if (event.type == 2) {
            reOrder();
        } else if (event.type == 3) {
            // 去支付
            UXDetector.event("F401003");
            // Pays through payCallback, which refreshes the detail on every outcome.
            presenter.toPay(this, order, payCallback);
        } else if (event.type == 4) {
            callPhone();
            if (order != null) {
                Map<String, String> map = new HashMap<>();
                map.put("param1", order.getOrderStatus() + "");
                map.put("param2", order.getOrderNo() + "");
                TrackUtil2.click("AC000051", null, map);
            }
        } else if (event.type == 5) {
            showDynamicDialog();
        }
    }

}
