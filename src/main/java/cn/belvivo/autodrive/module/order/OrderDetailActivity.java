/*
 * Shows one ride order on a map screen and keeps it current. A presenter fetches the order, its
 * route and the vehicle position, and callbacks such as getOrderDetailCallback, zipOrderDetail,
 * onQueryOrderRouteV2 and onQueryDriverLocation store them in mVipOrder, orderRoute and
 * lastOrderVehicleLocation. processResult then runs processOrder and processMap, which redraw the
 * card, the camera, the walk line and the door controls from the order's biz status. Two RxJava
 * interval subscriptions poll the vehicle every 5 seconds and the user location every 10 seconds
 * while the page is visible. EventBus events from push and menus trigger refreshes, cancel, pay,
 * rating, share and door dialogs.
 */
package cn.belvivo.autodrive.module.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import belvivo.sdk.payui.PayResultCallback;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.autodrive.R;
import cn.belvivo.autodrive.confirm.ConfirmPageRouter;
import cn.belvivo.autodrive.mapsupport.LinePointParser;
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
import cn.belvivo.autodrive.module.order.util.OrderDetailUtil;
import cn.belvivo.autodrive.module.order.widget.SlideTapView;
import cn.belvivo.autodrive.push.ImMessageBridge;
import cn.belvivo.autodrive.push.OrderStatusEvent;
import cn.belvivo.autodrive.util.AutoDrivePrefs;
import cn.belvivo.autodrive.util.DebounceClickListener;
import cn.belvivo.intercity.widget.EmptyView;
import cn.belvivo.autodrive.widget.drag.AutoDragScrollView;
import cn.belvivo.common.map.overlay.MapHelper;
import cn.belvivo.common.rate.dialog.RateDriverDialog2;
import cn.belvivo.common.rate.dialog.RateInfoDialog;
import cn.belvivo.common.config2.AppSettings;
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

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

@Route(path = "/auto/orderDetail")
public class OrderDetailActivity extends ADBaseActivity implements OrderDetailContract.View, View.OnClickListener {

    /**
     * Zoom level passed to every AnimateMapUtil.zoomMap call in this class, whether it fits the
     * route, the walk line, the vehicle or the start and end points.
     */
    public static final float ZOOM_LEVEL = 17.06f;
    public static final float ZOOM_LEVEL_DEFAULT = 15.06f;
    private final static String TAG = "OrderDetail";

    /**
     * Request code matched in onActivityResult; a successful result with it hands the "qrcode"
     * extra to the presenter for verification.
     */
    private static final int REQUEST_CODE_QRSCAN = 1111;

    private CaocaoMapFragment mMapFragment;
    private CaocaoMapElementDelegate mMapDelegate;
    /**
     * Read from the "fromTrip" intent extra; when true, lock-screen interception is turned on in
     * onCreate and turned off again in onDestroy.
     */
    public boolean mFromTrip;
    private OrderDetailPresenter mOrderDetailPresenter;
    private View mSafeCenterView;
    private View mWalkGuideView;
    private View mWalkNavView;
    private View mRoadStatusView;
    private View mLocationView;

    private TextView mTvStatusDesc;
    private TextView mTvSubTitleDesc;
    private TextView mTvCarNoFirst;
    private TextView mTvCarNoSecond;
    private View llCarNoContainer;
    private View llConfirmCarContainer;
    private LottieAnimationView lottieAnimationView;
    private TextView mTvCarInfo;
    private TextView mTvCarVehicleId;
    private TextView mTvServiceBusinessName;
    private View mNoPeopleContainer;
    private View mServiceNoPeopleContainer;
    private View llLoadingContainer;
    private View llBottomContainer;
    private View ivOverNoPeople;
    private SlideTapView slideTapView;
    private TextView tvLoadingText;
    private View flOpenDoorContainer;
    private View flOpenDoorSuccessContainer;
    private TextView tvGrayText;
    private View llServiceCarInfoContainer;
    private View overDriverInfoContainer;
    private TextView tvOverCarInfo;
    private UXImageView adOverCarIcon;
    private TextView tvOverServiceBusinessName;
    private TextView tvOverCarId;
    private View overCenterLine;
    private TextView tvOverCarNo;
    private UXImageView carImage;
    private UXImageView carImageBg;
    private CommonSafeView commonSafeView;
    private View mCardView;
    private EmptyView mEmptyView;
    private NewRateInfoView newRateInfoView;
    private AutoDragScrollView dragScrollView;
    /**
     * Filled by the router's injection; onCreate falls back to the "orderNo" extra. Every
     * presenter query and the push-event order check use this value, not the number inside
     * mVipOrder.
     */
    @Autowired
    public String mOrderNo;
    private AutoDriveAdManager autoDriveAdManager;
    private View bottomBannerContainer;
    private View fl110View;
    /**
     * 当前订单状态，如果发现有变化再检查此时是否需要弹窗
     */
    private int mLastStatus = -1;
    /**
     * Subscription for the 10-second user location timer from startLocation; stopLocation cancels
     * it in onPause and when the status hides the user's location.
     */
    private Subscription mSubscribe;
    /**
     * Subscription for the 5-second vehicle polling timer. startFetchCarInterval replaces it;
     * checkStartFetchCar and stopFetchCar cancel it.
     */
    private Subscription mSubscribeCar;
    /**
     * True only between onResume and onPause. startFetchCarInterval and refreshOrderDetail do
     * nothing while it is false, so results that arrive in the background cause no reload until
     * the next onResume.
     */
    private boolean isPageVisiable = false;
    /**
     * Set by push commands -4110 and -4109. On the partner path the next route result in
     * onQueryOrderRouteV2 refetches the order detail once and clears it.
     */
    private boolean isStateChange;
    private CaocaoPolyline mPolyLine;
    /**
     * Draws the route line and the moving car. It is built in initMap with isPony() as known at
     * that moment and set to null in onDestroy's finally block.
     */
    private LineCarMoveHelper lineCarMoveHelper;
    /**
     * First point of the last route drawn by drawPonyLineAndCar. A new route whose first point has
     * the same latitude and longitude is ignored completely.
     */
    private CaocaoLatLng lastItem;
    /**
     * 默认显示步行路线
     */
    private boolean canShowWalkRouteLine = true;
    /**
     * Traffic layer toggle driven by the road status button; it starts off.
     */
    private boolean showTraffic = false;
    /**
     * Latest order. It is replaced by processResult, zipOrderDetail and the intent extra. Many
     * methods read it without a null check and rely on it being set before they run.
     */
    private AutoOrder mVipOrder;
    /**
     * Most recent vehicle position. On the normal path it comes from the intent, zipOrderDetail or
     * onQueryDriverLocation; on the partner path drawPonyLineAndCar builds it from route fields.
     * moveMap treats a latitude or longitude of 0 as no position.
     */
    private OrderVehicleLocation lastOrderVehicleLocation;
    /**
     * 步行起点
     */
    private CaocaoLatLng mWalkStart;
    /**
     * 步行终点
     */
    private CaocaoLatLng mWalkEnd;
    /**
     * Latest route. Its midPoint string holds compressed points that LinePointParser decodes, and
     * a reRouting value of 1 hides the door controls.
     */
    private OrderRoute orderRoute;
    /**
     * Created lazily by realShowWalk once the map exists; until then closeWalkLine does nothing.
     */
    private StraightLineWalkRouteBehavior walkRouteBehavior;
    /**
     * Server-driven cancel dialog from showCancelDynamicDialog; if its layout fails to load, the
     * native dialog in mCancelOrderDialog is shown instead.
     */
    private DynamicDialog mCancelDialog;
    private CancelOrderDialog mCancelOrderDialog;
    public RateDriverDialog2 mRateDialog;
    public RateInfoDialog mRateDetailDialog;
    private LookDoorDialog mLookDialog;
    private DynamicDialog dyNamicDialog;
    private DynamicDialog dyNamicPopDialog;
    private OpenDoorDialog openDoorDialog;
    private Dialog cancelDialog;
    private boolean isRemindShow;
    private AutoShareUtil mShareUtil;
    private Dialog mSosAlarmDialog;
    private Dialog mSosDialog;
    /**
     * reRouting value seen by the previous drawPonyLineAndCar. It starts at -1 so the first route
     * always reprocesses the card.
     */
    private int lastRoutingStatus = -1;
    /**
     * Main-thread handler for the 1-second delayed refreshes. onDestroy clears its callbacks and
     * then sets it to null.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    protected static final String FREE_REVOKE_CODE_NEED = "1";
    protected static final String FREE_REVOKE_CODE_NOT_NEED = "0";
    /**
     * Asset path of the typeface applied to the second part of the car number in processOrder.
     */
    private static final String D_DIN_BOLD = "fonts/D-DIN-Bold.ttf";

    /**
     * True when the order's partner id equals the literal compared here. Such an order gets its
     * car position from the route result instead of the driver location query; the comments below
     * call this the partner path.
     */
    private boolean isPony() {
        return mVipOrder != null && TextUtils.equals("pony", mVipOrder.getPartnerId());
    }

    /**
     * 默认是都有，先判断有车才能手机号，不然都没有
     */
    private void callPhone() {
        // A call is placed only when the order has a vehicle. The order number and driver number
        // are passed as strings by concatenating them with an empty string.
        if (mVipOrder != null && mVipOrder.getVehicle() != null) {
            CallPhoneUtil.callPhoneWithVirtual(this, mVipOrder.getBizLine(), mVipOrder.getOrderNo() + "", mVipOrder.getVehicle().getDriverNo() + "",
                mVipOrder.getDriverPhone());
        }
    }

    private void checkMapElement() {
        if (mVipOrder != null && lineCarMoveHelper != null) {
            // Lets the helper redraw line and car from the current order, vehicle location and
            // route together, so it is called after any of the three may have changed.
            lineCarMoveHelper.reFillElement(mVipOrder, lastOrderVehicleLocation, orderRoute);
        }
    }

    /**
     * 根据订单状态开始或取消轮询司机位置
     */
    private void checkStartFetchCar() {

        // Statuses 2, 3, 4, 10 and 5 start polling the vehicle; any other status cancels a running
        // poll. mVipOrder must already be set, and startFetchCarInterval still refuses while the
        // page is hidden.
        switch (mVipOrder.getOrderBizStatus()) {
            case 2:
            case 3:
            case 4:
            case 10:
            case 5:
                Logger3.i(TAG, "司机已到达或行程中，可以轮询获取司机位置");
                startFetchCarInterval();
                break;
            default:
                if (mSubscribeCar != null && !mSubscribeCar.isUnsubscribed()) {
                    mSubscribeCar.unsubscribe();
                }
                Logger3.i(TAG, "取消轮询获取司机位置");
                break;
        }
    }

    private int getMapPaddingBottom() {

        // The card height is the measured height, so before the first layout pass it is 0 and only
        // the 50 dp margin remains. For example a 600 px card plus 50 dp converted to 150 px gives
        // 750 px of bottom padding, which keeps fitted points above the card.
        int height = findViewById(R.id.order_detail_card).getMeasuredHeight();
        height += SizeUtil.dpToPx(50);

        Logger3.i(TAG, "getMapPaddingBottom:" + height);
        return height;
    }

    private RateDriver getRateDriver(int type) {
        RateDriver rateDriver = new RateDriver();
        // evaluateLabel is the JSON stored by onQueryEvaluateLabel. The evaluateLabelMap entry
        // under key "1" becomes the good list and the entry under key "2" the bad list; with no
        // label the dialog receives neither list.
        if (!TextUtils.isEmpty(evaluateLabel)) {
            JSONObject jsonObject = JSON.parseObject(evaluateLabel);
            String badLabel = jsonObject.getJSONObject("evaluateLabelMap").getString("1");
            String blackLabel = jsonObject.getJSONObject("evaluateLabelMap").getString("2");
            List<Evaluation> badList = JSON.parseArray(badLabel, Evaluation.class);
            rateDriver.setBadList(JSON.parseArray(blackLabel, Evaluation.class));
            rateDriver.setGoodList(badList);
        }
        // The black flag is off and the red warning is empty; showRateDialog also hides the
        // black-driver row after the dialog shows.
        rateDriver.setBlack(false);
        rateDriver.setRedWarn("");
        rateDriver.setType(type);
        return rateDriver;
    }

    private void handleAllData() {
        // Runs once order, route and vehicle location are all known, either from the map-loaded
        // callback or from zipOrderDetail; processResult comes first because it replaces the order
        // the later steps read.
        Logger3.i(TAG, "handleAllData");
        processResult(mVipOrder, false);
        checkMapElement();
        initSafeView();
    }

    private boolean inWaitStatus() {
        // Statuses 2, 3 and 4 count as waiting: they show the confirm-car entry and make
        // processResult fetch the popup content.
        return mVipOrder.getOrderBizStatus() == 2 || mVipOrder
            .getOrderBizStatus() == 3 || mVipOrder
            .getOrderBizStatus() == 4;
    }

    private void initAdDialogManager() {
        // The bottom banner is hosted in order_detail_dynamic. This first query uses whatever
        // order came with the intent, possibly none, and processResult queries again with each new
        // order.
        autoDriveAdManager = new AutoDriveAdManager(this);
        autoDriveAdManager.setBottomBannerHost((ViewGroup) findViewById(R.id.order_detail_dynamic));
        autoDriveAdManager.queryAdWithOrder(mVipOrder);
    }

    private void initMap() {
        Logger3.i(TAG, "initMap");

        // Reuses a fragment restored by the fragment manager under the class-name tag, so
        // recreating the activity does not add a second map.
        mMapFragment = (CaocaoMapFragment) getSupportFragmentManager().findFragmentByTag(CaocaoMapFragment.class.getName());
        if (mMapFragment == null) {
            mMapFragment = CCMap.getInstance().createMapFragment();
            getSupportFragmentManager().beginTransaction()
                .add(R.id.order_detail_mapView, mMapFragment, CaocaoMapFragment.class.getName())
                .commit();
        }
        mMapDelegate = mMapFragment.getMapDelegate();
        // isPony() is evaluated now, from the intent order; drawPonyLineAndCar later passes the
        // current value to the helper through setPonyCar.
        lineCarMoveHelper = new LineCarMoveHelper(this, mMapFragment, isPony());
    }

    private void initSafe() {
        commonSafeView.setSkinName("Schumacher");
        commonSafeView.setTrackInfo("77", "1", mVipOrder.getOrderStatus() + "");
        commonSafeView
            .updateDataWithTitles(SecurityBizType.AUTO_DRIVER, mVipOrder.getOrderNo() + "", getDriverInfo(),
                getCarInfo());
        // Button position 1 opens the share flow and other positions are ignored. A tap on the
        // whole view opens the safety dialog through a debounced listener.
        commonSafeView.setClickButtonListener(new SafeCenterViewV2.ButtonClickListener() {
            @Override
            public void onClick(int pos) {
                if (pos == 1) {
                    // 去分享
                    shareOrder();
                }
            }
        });

        commonSafeView.setOnClickListener(new DebounceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSafeCenterDialog();
            }
        }));
    }

    private void initSafeView() {
        if (mVipOrder == null) {
            return;
        }
        if (77 == mVipOrder.getBizLine() && mVipOrder.getOrderStatus() != 11
            && mVipOrder.getOrderStatus() != 12) {
            commonSafeView.setVisibility(View.VISIBLE);
            fl110View.setVisibility(View.GONE);
            initSafe();
        } else {
            commonSafeView.setVisibility(View.GONE);
            fl110View.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        // Binds the card and map controls. Several containers share this activity's onClick
        // through DebounceClickListener, and all four door views start hidden until one of the
        // showLock or showOpen callbacks shows one.
        mEmptyView = findViewById(R.id.auto_empty_view);
        findViewById(R.id.iv_back).setOnClickListener(this);
        mSafeCenterView = findViewById(R.id.ll_safe_center);
        mSafeCenterView.setOnClickListener(this);
        mWalkGuideView = findViewById(R.id.iv_walking_guide);
        mWalkNavView = findViewById(R.id.ll_walk_nav);
        mWalkGuideView.setOnClickListener(this);
        mWalkNavView.setOnClickListener(this);
        mWalkGuideView.setSelected(false);
        mRoadStatusView = findViewById(R.id.iv_road_status);
        mRoadStatusView.setOnClickListener(this);
        mLocationView = findViewById(R.id.iv_location);
        mLocationView.setOnClickListener(this);
        fl110View = findViewById(R.id.fl_110);
        fl110View.setOnClickListener(this);
        mTvStatusDesc = findViewById(R.id.tv_status_desc);
        mTvSubTitleDesc = findViewById(R.id.tv_subtitle_desc);

        mTvCarNoFirst = findViewById(R.id.tv_car_no_first);
        mTvCarNoSecond = findViewById(R.id.tv_car_no_second);
        llCarNoContainer = findViewById(R.id.ll_car_number_container);
        lottieAnimationView = (LottieAnimationView) findViewById(R.id.lottie_animation_view);
        // The loading animation loops until onDestroy cancels it.
        lottieAnimationView.setAnimation("customer_loading_page_normal.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();

        mTvCarInfo = findViewById(R.id.tv_car_info);
        mTvCarVehicleId = findViewById(R.id.tv_car_vehicle_id);
        mTvServiceBusinessName = findViewById(R.id.tv_service_business_name);
        llConfirmCarContainer = findViewById(R.id.ll_confirm_car_container);
        mNoPeopleContainer = findViewById(R.id.ll_no_people_container);
        mNoPeopleContainer.setOnClickListener(new DebounceClickListener(this));

        mServiceNoPeopleContainer = findViewById(R.id.ll_service_no_people_container);
        mServiceNoPeopleContainer.setOnClickListener(new DebounceClickListener(this));
        slideTapView = findViewById(R.id.slide_tap_view);
        llLoadingContainer = findViewById(R.id.ll_loading_container);
        tvLoadingText = findViewById(R.id.tv_loading_text);
        flOpenDoorContainer = findViewById(R.id.fl_open_door_container);
        flOpenDoorSuccessContainer = findViewById(R.id.fl_open_door_success_container);
        tvGrayText = findViewById(R.id.tv_gray_text);
        overDriverInfoContainer = findViewById(R.id.ll_over_driver_info_container);
        llBottomContainer = findViewById(R.id.ll_bottom_container);
        ivOverNoPeople = findViewById(R.id.iv_over_no_people);
        tvOverCarNo = findViewById(R.id.tv_over_car_no);
        overCenterLine = findViewById(R.id.over_center_line);
        tvOverCarId = findViewById(R.id.tv_over_car_id);
        adOverCarIcon = findViewById(R.id.ad_over_car_icon);
        tvOverServiceBusinessName = findViewById(R.id.tv_over_service_business_name);
        tvOverCarInfo = findViewById(R.id.tv_over_car_info);
        llServiceCarInfoContainer = findViewById(R.id.ll_service_car_info_container);
        bottomBannerContainer = findViewById(R.id.order_detail_dynamic);
        flOpenDoorContainer.setOnClickListener(new DebounceClickListener(this));
        llConfirmCarContainer.setOnClickListener(new DebounceClickListener(this));
        flOpenDoorSuccessContainer.setOnClickListener(new DebounceClickListener(this));
        llLoadingContainer.setOnClickListener(new DebounceClickListener(this));
        commonSafeView = findViewById(R.id.commonSafeView);
        carImage = findViewById(R.id.ad_order_car_icon);
        carImageBg = findViewById(R.id.ad_order_car_icon_bg);
        mCardView = findViewById(R.id.order_detail_card);
        newRateInfoView = findViewById(R.id.rate_info);
        dragScrollView = findViewById(R.id.ad_order_drag_layout);
        dragScrollView.setDefShowCount(3);
        dragScrollView.setTouchOffset(SizeUtil.dpToPx(60));
        // The empty view stays in loading state until getOrderDetailCallback either hides it or
        // shows the network error screen.
        mEmptyView.showLoading();
        // A completed slide switches the card to the unlocking loading state and opens the unlock
        // dialog with an empty status.
        slideTapView.setConfirmListener(new SlideTapView.ConfirmListener() {
            @Override
            public void confirmLock() {
                llLoadingContainer.setVisibility(View.VISIBLE);
                tvLoadingText.setText("解锁中");
                slideTapView.setVisibility(View.GONE);
                flOpenDoorContainer.setVisibility(View.GONE);
                flOpenDoorSuccessContainer.setVisibility(View.GONE);
                showLookDoorDialog("");
            }
        });
        slideTapView.setVisibility(View.GONE);
        llLoadingContainer.setVisibility(View.GONE);
        flOpenDoorContainer.setVisibility(View.GONE);
        flOpenDoorSuccessContainer.setVisibility(View.GONE);
        initSafeView();
    }

    private void moveMap(AutoOrder order) {
        // Picks the points to fit from the biz status. For 2, 3 and 4 it fits the user, the start
        // point and the vehicle; for 5 and 10 the end point and the vehicle; for any other status
        // the start and end points. A vehicle location with latitude or longitude 0 is left out.
        CaocaoLatLng startGps = new CaocaoLatLng(order.getStartLocation().getLt(), order.getStartLocation().getLg());
        CaocaoLatLng endGps = new CaocaoLatLng(order.getEndLocation().getLt(), order.getEndLocation().getLg());
        switch (order.getOrderBizStatus()) {
            case 2:
            case 3:
            case 4:
                ArrayList<CaocaoLatLng> polyPoint2 = new ArrayList<>();
                LocationInfo l2 = AppSettings.getCurrentLocation();
                if (l2 != null) {
                    CaocaoLatLng userT = new CaocaoLatLng(l2.getLat(), l2.getLng());
                    // The user is included only when closer than 5 * 1000 by MapHelper.distance to
                    // the start, so a user 7000 away is skipped and only start and vehicle are
                    // fitted.
                    if (MapHelper.distance(startGps, userT) < 5 * 1000) {
                        polyPoint2.add(userT);
                    }
                }
                polyPoint2.add(startGps);
                if (lastOrderVehicleLocation != null && lastOrderVehicleLocation.getLt() != 0 && lastOrderVehicleLocation.getLg() != 0) {
                    polyPoint2.add(new CaocaoLatLng(lastOrderVehicleLocation.getLt(), lastOrderVehicleLocation.getLg()));
                }
                Logger2.log("CCCCCCCCCCCCCCC", lastOrderVehicleLocation != null ? "true" : "false" + polyPoint2.size());
                AnimateMapUtil.zoomMap(mMapFragment, polyPoint2, ZOOM_LEVEL, getMapPaddingBottom());
                break;
            case 5:
            case 10:
                ArrayList<CaocaoLatLng> polyPoint = new ArrayList<>();
                polyPoint.add(endGps);
                if (lastOrderVehicleLocation != null && lastOrderVehicleLocation.getLt() != 0 && lastOrderVehicleLocation.getLg() != 0) {
                    polyPoint.add(new CaocaoLatLng(lastOrderVehicleLocation.getLt(), lastOrderVehicleLocation.getLg()));
                }
                AnimateMapUtil.zoomMap(mMapFragment, polyPoint, ZOOM_LEVEL, getMapPaddingBottom());
                break;
            default:
                ArrayList<CaocaoLatLng> polyPoints = new ArrayList<>();
                polyPoints.add(endGps);
                polyPoints.add(startGps);
                AnimateMapUtil.zoomMap(mMapFragment, polyPoints, ZOOM_LEVEL, getMapPaddingBottom());
                break;
        }
    }

    private void openWalkNavPage() {
        // Logs the click, then opens walking navigation from mWalkStart to mWalkEnd. Both are set
        // only by realShowWalk, so nothing opens until a walk line has been planned.
        if (mVipOrder != null) {
            Map<String, String> param = new HashMap<>();
            param.put("param1", "" + mVipOrder.getOrderStatus());
            param.put("param2", "" + mVipOrder.getOrderNo());
            TrackUtil2.click("AC000053", null, param);
        }
        if (mWalkStart != null && mWalkEnd != null) {

            CaocaoNaviAdapter navi = CCNavi.getInstance();
            CaocaoPoi startPoi = new CaocaoPoi("", mWalkStart, "");
            CaocaoPoi endPoi = new CaocaoPoi("", mWalkEnd, "");
            CaocaoNaviPage naviPage = navi.createCaocaoNaviManager().createNaviPage();
            CaocaoNaviParams<ANaviParams, AmapNaviParams> params = new ANaviParams(
                startPoi,
                null,
                endPoi,
                CaocaoNaviType.WALK,
                CaocaoPageType.NAVI);
            // Single-route mode; a navi instance starts speech and the navigation library's TTS
            // playing flag is set to false before the route page opens.
            params.setMultipleRouteNaviMode(false);
            navi.createCaocaoNaviManager().createNavi(CommonUtil.getContext()).startSpeak();
            AMapNavi.setTtsPlaying(false);
            naviPage.showRouteActivity(this, params, null);
        }
    }

    private void processMap(AutoOrder order) {

        // With no map nothing happens. For statuses above 4, or no order, the location marker and
        // its timer are turned off; otherwise the marker is drawn at once from the cached location
        // and the 10-second timer is restarted.
        if (mMapFragment == null) {
            return;
        }
        if (disableShowMyLocation()) {
            mMapFragment.setMyLocationEnable(false);
            stopLocation();
        } else {
            mMapFragment.setMyLocationEnable(true);
            if (AppSettings.getCurrentLocation() != null) {
                CaocaoLatLng myLoc = new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
                mMapFragment.showMyLocationMarker(myLoc, AppSettings.getCurrentLocation().getBearing());
            }
            startLocation();
        }
    }

    private boolean disableShowMyLocation() {
        if (mVipOrder == null) {
            return true;
        }
        // Biz status 5 and higher hide the user's location, as does a missing order.
        return mVipOrder.getOrderBizStatus() > 4;
    }

    private void processOrder(AutoOrder order) {
        // Rebuilds the whole card from the order; processResult and drawPonyLineAndCar call it. It
        // also moves the camera, redraws line and car and draws or clears the walk line, so every
        // call has map side effects.
        OrderDetailUtil.clearCount();
        //设置车型样式
        try {
            // A failure while setting the car icon is swallowed so the rest of the card still
            // renders.
            lineCarMoveHelper.initCarStyle(mVipOrder.getVehicle().getSmallCarIcon());
        } catch (Throwable e) {
        }
        OrderDetailUtil
            .setTopMenuByStatus(mSafeCenterView, mWalkGuideView, mRoadStatusView, mLocationView, order.getOrderBizStatus());
        String carNoF = "";
        // The vehicle's number wins over the order's car number. A number like "A12345" splits
        // into "A" and "12345"; an empty number leaves the first part blank and shows the vehicle
        // id in the second.
        String carNoV = order.getCarNumber();
        if (order.getVehicle() != null) {
            carNoV = order.getVehicle().getVehicleNo();
        }
        String carNoS = "";

        if (TextUtils.isEmpty(carNoV)) {
            if (order.getVehicle() != null && !TextUtils.isEmpty(order.getVehicle().getVehicleId())) {
                carNoS = order.getVehicle().getVehicleId();
            }
        } else {
            try {
                carNoF = carNoV.substring(0, 1);
                carNoS = carNoV.substring(1);
            } catch (Exception e) {
            }
        }
        mTvCarNoFirst.setText(carNoF);
        mTvCarNoSecond.setText(carNoS);

        // 从字体包中获取字体对象
        Typeface typeface = Typeface.createFromAsset(CommonUtil.getContext().getAssets(), D_DIN_BOLD);

        mTvCarNoSecond.setTypeface(typeface);
        if (order.getVehicle() != null) {
            OrderVehicle vehicle = order.getVehicle();
            String partnerName = vehicle.getPartnerName();
            if (!TextUtils.isEmpty(partnerName)) {
                mTvServiceBusinessName.setText(partnerName);
                mTvServiceBusinessName.setVisibility(View.VISIBLE);
                mTvServiceBusinessName.setBackground(getResources()
                    .getDrawable(order.getBizLine() == 77 ?
                        R.drawable.ad_service_green_label_bg : R.drawable.ad_service_blue_label_bg));
            } else {
                mTvServiceBusinessName.setVisibility(View.GONE);
            }
            // The no-people badge shows only when canDriverLess is 1.
            mNoPeopleContainer.setVisibility(vehicle.getCanDriverLess() == 1 ? View.VISIBLE : View.GONE);
        }
        llConfirmCarContainer.setVisibility(inWaitStatus() ? View.VISIBLE : View.GONE);
        // The door state is queried only at biz status 4 with a route that is not rerouting and a
        // vehicle whose canUnlockDoor is 1; the answer arrives through the showLock and showOpen
        // callbacks. Without a route, or in any other status, all four door views are hidden.
        if (mVipOrder.getOrderBizStatus() == 4 && orderRoute != null && orderRoute.getReRouting() != 1) {
            if (mVipOrder != null && mVipOrder.getVehicle() != null && mVipOrder.getVehicle().getCanUnlockDoor() == 1) {
                mOrderDetailPresenter.queryDoorResult(mVipOrder.getOrderNo() + "", new CaocaoLatLng(mVipOrder.getOrderStartLt(), mVipOrder.getOrderStartLg()),
                    mVipOrder.getVehicle().getCanOpenDoor());
            }
        } else {
            slideTapView.setVisibility(View.GONE);
            llLoadingContainer.setVisibility(View.GONE);
            flOpenDoorContainer.setVisibility(View.GONE);
            flOpenDoorSuccessContainer.setVisibility(View.GONE);
        }
        String carInfo = order.getCarBrand();
        if (order.getVehicle() != null) {
            // Color, a space, then brand and model with no space between, so "White", "X" and "1"
            // give "White X1". Without a vehicle the order's car brand is used.
            carInfo = order.getVehicle().getColor() + " " + order.getVehicle().getBrand() + order.getVehicle().getModel();
        }
        mTvCarInfo.setText(carInfo);

        if (order.getBizLine() == 77 && order.getVehicle() != null) {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.rl_center_container).getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(124);
            findViewById(R.id.rl_center_container).setLayoutParams(layoutParams);

            findViewById(R.id.ll_car_other_info).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_order_count)).setText(order.getVehicle().getCustomerAmountFormat() + "单");
            ((TextView) findViewById(R.id.tv_km_count)).setText(order.getVehicle().getMileageAmountFormat() + "公里");
            ((TextView) findViewById(R.id.tv_good_count)).setText(order.getVehicle().getGoodEvaluateAmountFormat() + "好评");
        } else {
            ViewGroup.LayoutParams layoutParams = findViewById(R.id.rl_center_container).getLayoutParams();
            layoutParams.height = SizeUtil.dpToPx(104);
            findViewById(R.id.rl_center_container).setLayoutParams(layoutParams);
            findViewById(R.id.ll_car_other_info).setVisibility(View.GONE);
        }

        OrderDetailUtil.setCarRes(carImage, carImageBg, order);

        OrderDetailUtil.refreshTitle(mTvStatusDesc, mTvSubTitleDesc, mServiceNoPeopleContainer, orderRoute, order);

        OrderDetailUtil.refreshMenu(findViewById(R.id.menu_view), order);

        OrderDetailUtil.setPrice(findViewById(R.id.fr_pay_price), findViewById(R.id.ll_over_bill_info), findViewById(
            R.id.ll_cancel_container), order);

        // Order matters: processRate and moveMap read the new order, checkMapElement and
        // onStatusChanged redraw the map, and showWalkLine then draws or clears the walk line for
        // the same status.
        processRate(order);

        moveMap(order);

        checkMapElement();

        lineCarMoveHelper.onStatusChanged(order, false);

        showWalkLine();

        // Statuses 2, 3, 4, 10, 5 and 6 keep the in-service car block. Any other status shows the
        // finished block, with one background for 11 and 12 and another for the rest.
        if (mVipOrder.getOrderBizStatus() == 2 || mVipOrder
            .getOrderBizStatus() == 3 || mVipOrder
            .getOrderBizStatus() == 4 || mVipOrder
            .getOrderBizStatus() == 10 || mVipOrder
            .getOrderBizStatus() == 5 || mVipOrder.getOrderBizStatus() == 6) {
            overDriverInfoContainer.setVisibility(View.GONE);
            llServiceCarInfoContainer.setVisibility(View.VISIBLE);
            llBottomContainer.setBackgroundResource(R.drawable.ad_service_bg16);
        } else {
            if (mVipOrder.getOrderBizStatus() == 11 || mVipOrder.getOrderBizStatus() == 12) {
                llBottomContainer.setBackgroundResource(R.drawable.ad_pay_service_bg16);
            } else {
                llBottomContainer.setBackgroundResource(R.drawable.ad_over_service_bg16);
            }
            overDriverInfoContainer.setVisibility(View.VISIBLE);
            llServiceCarInfoContainer.setVisibility(View.GONE);
            if (order.getVehicle() != null) {
                OrderVehicle vehicle = order.getVehicle();
                tvOverCarNo.setText(vehicle.getVehicleNo());
                tvOverCarId.setText(vehicle.getVehicleId());
                ivOverNoPeople.setVisibility(vehicle.getCanDriverLess() == 1 ? View.VISIBLE : View.GONE);
                tvOverCarNo.setVisibility(TextUtils.isEmpty(vehicle.getVehicleNo()) ? View.GONE : View.VISIBLE);
                tvOverCarId.setVisibility(TextUtils.isEmpty(vehicle.getVehicleId()) ? View.GONE : View.VISIBLE);
                overCenterLine.setVisibility(!TextUtils.isEmpty(vehicle.getVehicleNo()) && !TextUtils.isEmpty(vehicle.getVehicleId()) ?
                    View.VISIBLE :
                    View.GONE);
                ImageLoader.from(adOverCarIcon)
                    .url(order.getVehicle().getImageUrl())
                    .autoPlay(true)
                    .scaleType(ImageView.ScaleType.FIT_CENTER)
                    .placeholder(R.drawable.ad_normal_car)
                    .show();

                tvOverServiceBusinessName.setText(vehicle.getPartnerName());
                tvOverServiceBusinessName.setVisibility(TextUtils.isEmpty(vehicle.getPartnerName()) ? View.GONE : View.VISIBLE);
                tvOverServiceBusinessName.setBackground(getResources()
                    .getDrawable(order.getBizLine() == 77 ?
                        R.drawable.ad_service_green_label_bg : R.drawable.ad_service_blue_label_bg));

                tvOverCarInfo.setText(carInfo);
            }
        }

        // At biz status 4 a tracking event records the route state: param2 is "1" while rerouting,
        // "2" when reRoutedTime is 0 or still ahead of the current time, and "3" once it has
        // passed. Without a route param2 is left out.
        if (order.getOrderBizStatus() == 4) {
            Map<String, String> param = new HashMap<>();
            param.put("param1", order.getPartnerId());
            if (orderRoute != null) {
                param.put("param2", orderRoute.getReRouting() == 1 ? "1" : orderRoute.getReRoutedTime() == 0 ?
                    "2" :
                    System.currentTimeMillis() > orderRoute.getReRoutedTime() ? "3" : "2");

            }

            param.put("param3", "" + order.getOrderNo());
            TrackUtil2.event("AC000012", null, param);
        }

    }

    @SuppressLint("NumberParseDetector")
    private void processRate(AutoOrder order) {
        // Hides the rating box when there is no evaluation or it has timed out. Status 9 requests
        // the submitted rating and status 8 the label set; the results land in evaluateInfo and
        // evaluateLabel for the dialogs opened later. Only these two statuses reach the block
        // below.
        boolean special = false;
        if (order == null || (order.getEvaluate() == null) || order.getEvaluate().isEvaluateTimeout()) {
            findViewById(R.id.fl_rate_info_container).setVisibility(View.GONE);
        } else if (order.getOrderStatus() == 9) {
            mOrderDetailPresenter.queryRateInfo(order.getOrderNo());
            special = true;

        } else if (order.getOrderStatus() == 8) {
            mOrderDetailPresenter.queryEvaluateLabel(order.getOrderNo());
            special = true;
        } else {
            findViewById(R.id.fl_rate_info_container).setVisibility(View.GONE);

        }

        if (special) {
            findViewById(R.id.fl_rate_info_container).setVisibility(View.GONE);
            try {

                int type = 1;
                int level = -1;
                // Status 9 binds type 2 with the grade parsed as the level, and a non-numeric
                // grade leaves level -1. Status 8 binds type 3 unless the evaluation is timed out,
                // which gives type 1.
                switch (mVipOrder.getOrderStatus()) {
                    case 9:
                        type = 2;
                        try {
                            level = Integer.parseInt(order.getEvaluate().getGrade());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        break;
                    case 8:
                        if (mVipOrder.getEvaluate() != null && mVipOrder.getEvaluate().isEvaluateTimeout()) {
                            type = 1;
                        } else {
                            type = 3;
                        }
                        break;
                    default:
                        type = 3;
                        break;
                }
                // Binds with empty texts and routes taps to mRateClickListener. Any failure leaves
                // the box hidden, because it was hidden before this block.
                newRateInfoView.bindRateState(type, level, "", "");
                newRateInfoView.setClickListener(mRateClickListener);
                findViewById(R.id.fl_rate_info_container).setVisibility(View.VISIBLE);
            } catch (Throwable e) {
            }
        }

    }

    private void processResult(AutoOrder vipOrder, boolean hasNewData) {
        if (vipOrder.getBizLine() == 77 && vipOrder.getOpenTrialOperation() == 1 && (vipOrder.getBizLine() == 6 || vipOrder
            .getBizLine() == 7)) {
            return;
        }
        // The cancel dialog shows only when the order moves into 11 or 12: mLastStatus must be
        // neither 11, 12 nor the initial -1, so loading an already cancelled order shows nothing.
        // It also needs cancel text and reason type 2 or 4, and any older dialog is dismissed
        // first.
        if (vipOrder.getOrderBizStatus() == 11
            || vipOrder.getOrderBizStatus() == 12) {
            if (mLastStatus != 11 && mLastStatus != 12 && mLastStatus != -1
                && !TextUtils.isEmpty(vipOrder.getCancelText()) && needShowDialog(vipOrder.getCancelReasonType())) {
                if (this.cancelDialog != null) {
                    this.cancelDialog.dismiss();
                }

                // The left button only records a tracking event; the right button re-orders, which
                // finishes this page.
                cancelDialog = DialogUtil.show(this, vipOrder.getCancelText(), "", "知道了", "重新下单", new DialogUtil.ClickListener() {
                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        Map<String, String> param = new HashMap<>();

                        param.put("param1", vipOrder.getPartnerId());
                        param.put("param2", "" + vipOrder.getOrderNo());

                        TrackUtil2.click("AC000047", null, param);
                    }

                    @Override
                    public void onRightClicked() {
                        reOrder();
                        Map<String, String> param = new HashMap<>();

                        param.put("param1", vipOrder.getPartnerId());
                        param.put("param2", "" + vipOrder.getOrderNo());

                        TrackUtil2.click("AC000048", null, param);
                    }
                });
                Map<String, String> param = new HashMap<>();

                param.put("param1", vipOrder.getPartnerId());
                param.put("param2", vipOrder.getCancelText());
                param.put("param3", "" + mLastStatus);
                param.put("param4", "" + vipOrder.getOrderNo());

                TrackUtil2.event("AC000046", null, param);
            }
        }
        // Stored after the check above so the next call compares against this result; the value
        // comes from getOrderStatus.
        mLastStatus = vipOrder.getOrderStatus();
        //  如果行程状态发生变化，主动查询路线

        if (mVipOrder != null && mVipOrder.getOrderBizStatus() != vipOrder.getOrderBizStatus()) {
            // Compared before mVipOrder is replaced: a biz status change asks for the route with
            // the true flag, which push events also use, while polls pass false.
            Logger3.i(TAG, "查订单详情，发现状态改变");
            mOrderDetailPresenter.queryOrderRouteV2(mOrderNo, true);
            this.mVipOrder = vipOrder;
        } else {
            this.mVipOrder = vipOrder;
        }
        if (this.mVipOrder != null) {
            ConfirmPageRouter.setSchumacherEnabled(77 == this.mVipOrder.getBizLine());
        }
        if (autoDriveAdManager != null) {
            autoDriveAdManager.queryAdWithOrder(this.mVipOrder);
        }

        // Polling depends on the new status, so it is checked only after mVipOrder has been
        // replaced.
        checkStartFetchCar();
        processOrder(mVipOrder);
        processMap(mVipOrder);
        // 如果是等待用户中，需要查询内容
        if (inWaitStatus()) {
            // Waiting statuses fetch popup content with type 1; the no-people tap in onClick uses
            // type 0.
            mOrderDetailPresenter.queryPopupContent(mVipOrder.getOrderNo() + "", 1);
        }
    }

    private void reOrder() {
        // Builds call parameters from the current order and routes to the confirm page. finish
        // runs in finally, so this page closes even when building the parameters throws.
        try {
            CallParams params = OrderDetailUtil.remakeCall(mVipOrder);
            ConfirmPageRouter.setSchumacherEnabled(77 == mVipOrder.getBizLine());
            Router.buildPostcard("/auto/confirm").withSerializable("call_param", params).navigation();

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            finish();
        }
    }

    private void realShowWalk() {
        // Needs a cached user location; without one it shows a toast and leaves any old line as it
        // is. The walk goes from the user to the order start, and canShowWalkRouteLine decides
        // between drawing the line and fitting both ends, or closing it. The guide view is
        // disabled while this runs.
        Logger3.i(TAG, "realShowWalk");
        if (AppSettings.getCurrentLocation() == null) {
            Logger3.i(TAG, "当前用户位置获取失败，无法规划");
            ToastUtil.showMessage("请打开定位后重试");
            return;
        }
        mWalkStart = new CaocaoLatLng(AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation().getLng());
        mWalkGuideView.setEnabled(false);
        mWalkEnd = new CaocaoLatLng(mVipOrder.getStartLocation().getLt(), mVipOrder.getStartLocation().getLg());
        if (walkRouteBehavior == null) {
            // Created once on first use; it needs the map object, so it must run after initMap.
            walkRouteBehavior = new StraightLineWalkRouteBehavior(this, mMapFragment.getMap());
        }
        if (canShowWalkRouteLine) {
            walkRouteBehavior.openWalkRouteLine(mWalkStart, mWalkEnd);
            ArrayList<CaocaoLatLng> polyPoints = new ArrayList<>();
            polyPoints.add(mWalkStart);
            polyPoints.add(mWalkEnd);
            int bottom = getMapPaddingBottom();
            AnimateMapUtil.zoomMap(mMapFragment, polyPoints, ZOOM_LEVEL, bottom);
        } else {
            walkRouteBehavior.closeWalkRouteLine();
        }

        mWalkGuideView.setEnabled(true);
    }

    private void removeLine() {
        if (mPolyLine != null) {
            Logger3.i(TAG, "removeLine");
            mPolyLine.remove();
        }
    }

    private void setCenterPoint() {
        // Moves the map's center point to half the width and 32% of the height, so 1080 x 2000
        // gives (540, 640) and markers sit above the bottom card.
        int height = mMapFragment.getMap().getMapView().getHeight();
        int width = mMapFragment.getMap().getMapView().getWidth();

        mMapFragment.getMap().setPointToCenter(width / 2, (int) (height * 0.32F));
    }

    private void share() {
        Router.buildPostcard("/auto/share").navigation(this);
    }

    private void shareOrder() {
        // During statuses 2, 3, 4, 10, 5 and 6 it shares the order's share data and closes the
        // safety dialog; with no share data nothing happens. Any other status opens a web page
        // whose path depends on EnvHelper.isDevEnv().
        if (mVipOrder.getOrderBizStatus() == 2 || mVipOrder
            .getOrderBizStatus() == 3 || mVipOrder
            .getOrderBizStatus() == 4 || mVipOrder
            .getOrderBizStatus() == 10 || mVipOrder
            .getOrderBizStatus() == 5 || mVipOrder.getOrderBizStatus() == 6) {
            if (mVipOrder.getShareInfoDto() != null) {
                AutoShareInfo shareInfo = mVipOrder.getShareInfoDto();
                ShareInfo shareInfo1 = new ShareInfo(
                    shareInfo.getShareTitle(),
                    shareInfo.getShareImg(),
                    shareInfo.getShareContent(),
                    shareInfo.getShareUrl(),
                    "",
                    "1",
                    mVipOrder.getOrderNo() + "", mVipOrder.getOrderStatus() + "");
                shareInfo1.setCallCar(true);
                shareInfo1.setMiniProgramId(shareInfo.getMiniProgramId());
                shareInfo1.setMiniProgramPath(shareInfo.getMiniProgramPath());
                shareInfo1.setMiniProgramType(shareInfo.getMiniProgramType());
                openShareDialog(shareInfo1);
                if (mSosDialog != null) {
                    mSosDialog.dismiss();
                }
            }
        } else {
            if (EnvHelper.isDevEnv()) {
                H5UrlBuilder.openWebView("mobile-tools/activity/97F7E36F57508335?pageStyle=3", true);
            } else {
                H5UrlBuilder.openWebView("mobile-tools/activity/24EF4ED3BDDC00BC?pageStyle=3", true);
            }
        }
    }

    private void showCancelOrderDialog() {
        // Does nothing while the dialog is showing. Order status 4 uses a fixed title. Otherwise a
        // positive remaining distance builds a title with distance and minutes: 850 gives "850m"
        // and 2500 gives "2.5km"; time 130 divided by 60 and rounded up gives "3", and 0 shows
        // "1".
        if (mCancelOrderDialog != null && mCancelOrderDialog.isShowing()) {
            return;
        }
        String cancelText ;
        if (mVipOrder.getOrderStatus() == 4) {
            cancelText = getString(R.string.ad_order_cancel_title);
        } else {
            if (lastOrderVehicleLocation != null && lastOrderVehicleLocation.getEnRouteRemainingDistance() > 0) {
                String distance = (lastOrderVehicleLocation.getEnRouteRemainingDistance() < 1000 ?
                    (lastOrderVehicleLocation.getEnRouteRemainingDistance() + "m") :
                    (lastOrderVehicleLocation.getEnRouteRemainingDistance() / 1000F + "km"));
                BigDecimal minBigDecimal = new BigDecimal(String.valueOf(lastOrderVehicleLocation.getEnRouteRemainingTime())).divide(BigDecimal.valueOf(60), 0, RoundingMode.UP);

                String minutes = minBigDecimal.intValue() == 0 ? "1" : minBigDecimal.toString();
                String remainTime ;
                remainTime = minutes;
                cancelText = getString(R.string.ad_order_cancel_title2, distance, remainTime);
            } else {
                cancelText = getString(R.string.ad_order_cancel_title1);
            }
        }

        mCancelOrderDialog = new CancelOrderDialog(this, mVipOrder, cancelText);
        // Confirming sends the cancel request; cancelResult then closes the dialog and refreshes.
        mCancelOrderDialog.setOnCancelClickListener(new CancelOrderDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                mOrderDetailPresenter.cancelOrder(mVipOrder.getOrderNo() + "", mVipOrder.getDriverNo() + "");
            }
        });
        mCancelOrderDialog.show();
    }

    /**
     * Opens the unlock dialog with the given status, either empty or "OPEN", unless one is already
     * showing.
     */
    private void showLookDoorDialog(String status) {
        if (mLookDialog != null && mLookDialog.isShowing()) {
            return;
        }
        mLookDialog = new LookDoorDialog(this, mVipOrder, status);
        // openDoor chains to the open-door dialog. For statusCallBack, success with canOpenDoor 1
        // shows the open-door button, success without it shows the unlocked view, and failure
        // shows the slide-to-unlock view.
        mLookDialog.setStatusListener(new LookDoorDialog.StatusListener() {
            @Override
            public void openDoor() {
                showOPenDoorDialog("");
            }

            @Override
            public void statusCallBack(boolean canOpen) {
                if (canOpen) {
                    if (mVipOrder.getVehicle().getCanOpenDoor() == 1) {
                        //显示开门view
                        showOpenDoorView();
                    } else {
                        showOpenSuccessView(false);
                    }
                } else {
                    showLockView();
                }
            }

        });
        // Closing the dialog queries the door result again so the card matches the latest state.
        mLookDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mVipOrder != null && mVipOrder.getVehicle() != null && mVipOrder.getVehicle().getCanUnlockDoor() == 1) {
                    mOrderDetailPresenter.queryDoorResult(mVipOrder.getOrderNo() + "", new CaocaoLatLng(mVipOrder.getOrderStartLt(),
                            mVipOrder.getOrderStartLg()),
                        mVipOrder.getVehicle().getCanOpenDoor());
                }
            }
        });
        mLookDialog.show();
    }

    private void showOPenDoorDialog(String status) {
        if (openDoorDialog != null && openDoorDialog.isShowing()) {
            return;
        }
        // Any status other than "OPEN" first switches the card to the opening loading state.
        if (!TextUtils.equals(status, "OPEN")) {
            showOpenDoorLoadingView();
        }
        openDoorDialog = new OpenDoorDialog(this, mVipOrder, status);
        openDoorDialog.setStatusListener(new OpenDoorDialog.StatusListener() {
            // Success shows the door-open view; failure goes back to the open-door button.
            @Override
            public void statusCallBack(boolean canOpen) {
                if (canOpen) {
                    // 开门成功
                    showOpenSuccessView(true);
                } else {
                    // 未开门
                    showOpenDoorView();
                }
            }
        });
        openDoorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mVipOrder != null && mVipOrder.getVehicle() != null && mVipOrder.getVehicle().getCanUnlockDoor() == 1) {
                    mOrderDetailPresenter.queryDoorResult(mVipOrder.getOrderNo() + "", new CaocaoLatLng(mVipOrder.getOrderStartLt(),
                            mVipOrder.getOrderStartLg()),
                        mVipOrder.getVehicle().getCanOpenDoor());
                }
            }
        });

        openDoorDialog.show();
    }

    /**
     * 评价详情
     */
    private void showRateDetailDialog() {
        // Needs evaluateInfo from onQueryRateInfo; until that result arrives the tap does nothing.
        if (mRateDetailDialog != null && mRateDetailDialog.isShowing()) {
            return;
        }
        if (evaluateInfo == null) {
            return;
        }
        mRateDetailDialog = new RateInfoDialog(this, new RateUiInfo(evaluateInfo
            .getCustomerScore(), evaluateInfo
            .getRemark(), evaluateInfo.getEvaluateContent()), "");
        mRateDetailDialog.show();
    }

    /**
     * 画步行路线
     */
    private void showWalkLine() {
        Logger3.i(TAG, "showWalkLine");
        // The walk line and the nav entry show only for statuses 2, 3 and 4; other statuses close
        // the line and hide the entry.
        if (mVipOrder.getOrderBizStatus() == 3 || mVipOrder
            .getOrderBizStatus() == 4 || mVipOrder.getOrderBizStatus() == 2) {
            realShowWalk();
            showWalkNavView(true);
        } else {
            closeWalkLine();
            showWalkNavView(false);
        }
    }

    private void closeWalkLine() {
        if (walkRouteBehavior != null) {
            walkRouteBehavior.closeWalkRouteLine();
        }
    }

    private void showWalkNavView(boolean isShow) {
        if (!ConfirmPageRouter.getSchumacherEnabled()) {
            mWalkNavView.setVisibility(View.GONE);
            return;
        }

        if (isShow) {
            mWalkNavView.setVisibility(View.VISIBLE);
            if (mVipOrder != null) {
                Map<String, String> param = new HashMap<>();

                param.put("param1", "" + mVipOrder.getOrderStatus());
                param.put("param2", "" + mVipOrder.getOrderNo());

                TrackUtil2.event("AC000052", null, param);
            }
        } else {
            mWalkNavView.setVisibility(View.GONE);
        }
    }

    private void startFetchCarInterval() {
        // Returns without polling when there is no order or the page is hidden. A running poll is
        // cancelled first, so repeated calls never stack timers.
        if (mVipOrder == null || !isPageVisiable) {
            return;
        }
        if (mSubscribeCar != null && !mSubscribeCar.isUnsubscribed()) {
            mSubscribeCar.unsubscribe();
        }
        // interval emits its first tick after one period, so the first poll comes 5 seconds after
        // the start; ticks are handled on the main thread.
        mSubscribeCar = Observable.interval(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long e) {
                    // The partner path reads the car from the route. The other path queries the
                    // vehicle location and, when a user location is cached, uploads it together
                    // with order and driver numbers.
                    if (isPony()) {
                        mOrderDetailPresenter.queryOrderRouteV2(mOrderNo, false);
                    } else {
                        mOrderDetailPresenter.queryDriverLocation(mOrderNo);
                        if (AppSettings.getCurrentLocation() != null) {
                            mOrderDetailPresenter.trackAndUploadPosition(mVipOrder.getBizLine(), mVipOrder.getOrderNo() + "", AutoDrivePrefs
                                    .getUserId(), mVipOrder.getDriverNo() + "", AppSettings.getCurrentLocation().getLat(), AppSettings.getCurrentLocation()
                                .getLng());
                        }
                    }
                }
            });
    }

    private void startLocation() {
        // Stops at once for statuses that hide the user's location, and each tick repeats that
        // check, so a later status change stops marker updates.
        if (disableShowMyLocation()) {
            return;
        }
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
        mSubscribe = Observable.interval(10, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long e) {
                    if (disableShowMyLocation())  {
                        return;
                    }
                    LocationInfo l = AppSettings.getCurrentLocation();
                    // With no location the top toast that offers WiFi settings shows once;
                    // isRemindShow is set only here, so later missing fixes just skip the tick.
                    // The marker gets the negated bearing.
                    if ((!isRemindShow) && l == null) {
                        isRemindShow = true;
                        TopToastUtils.create(OrderDetailActivity.this)
                            .showMessage("GPS信号弱，请开启WiFi重新定位", 5 * 1000,
                                new TopToastUtils.ClickListener() {
                                    @Override
                                    public void onClick() {
                                        NetworkUtil2.openWifiSettings(OrderDetailActivity.this);
                                    }
                                });
                        return;
                    }
                    if (l != null) {
                        CaocaoLatLng myLoc = new CaocaoLatLng(l.getLat(), l.getLng());
                        mMapFragment.showMyLocationMarker(myLoc, -l.getBearing());
                    }
                }
            });
    }

    private void stopFetchCar() {
        Logger3.i(TAG, "stopFetchCar");
        if (mSubscribeCar != null) {
            mSubscribeCar.unsubscribe();
        }
    }

    private void stopLocation() {
        if (mSubscribe != null && !mSubscribe.isUnsubscribed()) {
            mSubscribe.unsubscribe();
        }
    }

    private void zoomOverMap() {
        // Fits the start and end points; with no order nothing happens.
        if (mVipOrder != null) {
            CaocaoLatLng startGps = new CaocaoLatLng(mVipOrder.getStartLocation().getLt(), mVipOrder.getStartLocation().getLg());
            CaocaoLatLng endGps = new CaocaoLatLng(mVipOrder.getEndLocation().getLt(), mVipOrder.getEndLocation().getLg());
            ArrayList<CaocaoLatLng> polyPoints = new ArrayList<>();
            polyPoints.add(endGps);
            polyPoints.add(startGps);
            AnimateMapUtil.zoomMap(mMapFragment, polyPoints, ZOOM_LEVEL, getMapPaddingBottom());
        }
    }

    /**
     * A bind event refetches the detail when the order number is known.
     */
    @Subscribe
    public void bindSuccess(BindSuccessEvent event) {
        if (!TextUtils.isEmpty(mOrderNo)) {
            mOrderDetailPresenter.getOrderDetail(mOrderNo, false);
        }
    }

    @Subscribe
    public void callPhoneService(AutoCallPhoneService.CallPhoneService callPhoneService) {
        callPhone();
    }

    /**
     * Sends the cancel request directly, with no confirmation dialog; mVipOrder must be set.
     */
    @Subscribe
    public void cancelOrder(AutoCancelOrderService.CancelUseCar cancelOrderService) {
        mOrderDetailPresenter.cancelOrder(mVipOrder.getOrderNo() + "", mVipOrder.getDriverNo() + "");
    }

    /**
     * 订单详情取消订单接口回调
     */
    @Override
    public void cancelResult(boolean success, String telephone, String cancelName) {
        // Closes both cancel dialogs and refreshes whether or not the cancel succeeded.
        if (mCancelOrderDialog != null && mCancelOrderDialog.isShowing()) {
            mCancelOrderDialog.dismiss();
        }
        if (mCancelDialog != null && mCancelDialog.isShowing()) {
            mCancelDialog.dismiss();
        }
        refreshOrderDetail(false);
    }

    @Subscribe
    public void contactCustomerService(AutoContactCustomerService.ContactCustomerService contactCustomerService) {
        contactCustomerService();
    }

    @Override
    public void getOrderDetailCallback(AutoOrder order, boolean hasNewData) {
        // A null result shows the retry screen only before the first successful load; later nulls
        // are ignored and the page stays as it was. Retry shows loading again and calls
        // refreshOrderDetail, which does nothing while the page is hidden.
        if (order == null) {
            //回调结果为空 && 首次进入页面
            if (firstRefreshOrderDetail) {
                mEmptyView.showNetworkError(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mEmptyView.showLoading();
                            refreshOrderDetail(false);
                        }
                    });
            }
        } else {
            //首次进入页面回调数据有数据不再进入，以避免EmptyView的显示与移除问题
            firstRefreshOrderDetail = false;
            mEmptyView.hide();
            processResult(order, hasNewData);
        }
    }

    /**
     * 首次进入页面
     */
    private boolean firstRefreshOrderDetail = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results continue. For the scan request a loading dialog stays up until
        // verifyQrCodeCallback dismisses it.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_QRSCAN:
                String disRegCode = data.getStringExtra("qrcode");
                showLoadingDialog(true);
                mOrderDetailPresenter.verifyQrCode(disRegCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the views bound in initView, branching on the view id.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.ll_safe_center) {

            // A safety dialog that is already showing blocks another.
            if (mSosAlarmDialog != null && mSosAlarmDialog.isShowing()) {
                return;
            }

            if (mVipOrder == null) {
                return;
            }
            String carColor;
            String carBrand;
            String carNumber;
            if (mVipOrder.getVehicle() != null) {
                carColor = mVipOrder.getVehicle().getColor();
                carBrand = mVipOrder.getVehicle().getBrand();
                carNumber = mVipOrder.getVehicle().getVehicleNo();
            } else {
                carColor = mVipOrder.getCarColor();
                carBrand = mVipOrder.getCarBrand();
                carNumber = mVipOrder.getCarNumber();
            }
            // Vehicle data wins over the order's car fields. Color "Red", brand "B" and type "T"
            // give "Red•BT", and an empty color gives "BT". The driver text is the driver name, a
            // space and the plate.
            String carInfo = !TextUtils.isEmpty(carColor) ? (carColor + "•" + carBrand + mVipOrder.getCarType()) :
                (carBrand + mVipOrder.getCarType());
            String driverInfo = mVipOrder.getDriverName() + " " + carNumber;

            new SecurityDialogFactory.Builder()
                .setBizNo(mVipOrder.getBizLine() + "")
                .setSecurityBizType(SecurityBizType.AUTO_DRIVER)
                .setUType("1")
                .setOrderNo(mVipOrder.getOrderNo() + "")
                .setOrderType(String.valueOf(mVipOrder.getOrderType()))
                .setOrderStatus(mVipOrder.getOrderStatus() + "")
                .setSkinName("Schumacher")
                .setCarInfo(carInfo)
                .setDriverInfo(driverInfo)
                .setServiceOptions(127)
                .setBottomOptions(3)
                .setShareAbilityDesc(mVipOrder.getOrderStatus() == 2 ? "查看" : "去分享")
                .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                    @Override
                    public void onFunctionClick(int i) {
                        if (i == 32) {
                            H5UrlBuilder.openWebView("passenger-main/contact/travelShare", true);
                        }
                    }

                    @Override
                    public void onSosDialogDismiss() {

                    }
                }).setSecurityBizType(SecurityBizType.AUTO_DRIVER).create()
                .makeSecurityDialogAsyn(this, new SecurityDialogFactory.DialogCreateListener() {
                    // The dialog is built asynchronously, so it is shown only if the activity is
                    // still alive when it arrives.
                    @Override
                    public void onCreateDialog(Dialog dialog) {
                        mSosAlarmDialog = dialog;
                        if (mSosAlarmDialog != null && !isFinishing() && !isDestroyed()) {
                            mSosAlarmDialog.show();
                        }
                    }
                });
        } else if (v.getId() == R.id.fl_110) {
            OrderDetailUtil.showSosPage(mVipOrder);
        } else if (v.getId() == R.id.iv_walking_guide) {
            // Flips the walk line toggle and redraws; the view is selected while the line is
            // turned off.
            canShowWalkRouteLine = !canShowWalkRouteLine;
            Logger3.i(TAG, "canShowWalkRouteLine:" + canShowWalkRouteLine);
            mWalkGuideView.setSelected(!canShowWalkRouteLine);
            showWalkLine();
        } else if (v.getId() == R.id.ll_walk_nav) {
            openWalkNavPage();
        } else if (v.getId() == R.id.iv_road_status) {
            if (mMapFragment != null) {
                showTraffic = !showTraffic;
                mMapFragment.getMap().setTrafficEnabled(showTraffic);
                mRoadStatusView.setSelected(showTraffic);
            }

        } else if (v.getId() == R.id.iv_location) {
            // For completed, cancelled or to-comment orders the button fits the decoded route
            // points, or start and end when there is no route or no points. For active orders it
            // refits the same way as moveMap.
            if (OrderDetailUtil.isOrderComplete(mVipOrder.getOrderStatus()) || OrderDetailUtil.isOrderCancel(
                mVipOrder.getOrderStatus()) || OrderDetailUtil.isToComment(mVipOrder.getOrderStatus())) {
                if (orderRoute != null) {
                    ArrayList<MidPoint> drivePoints = LinePointParser.parsePoints(LinePointParser.decompress(orderRoute.getMidPoint()));
                    if (!CollectionUtils.isEmpty(drivePoints)) {
                        ArrayList<CaocaoLatLng> polyPoints = new ArrayList<>();
                        for (MidPoint p : drivePoints) {
                            polyPoints.add(new CaocaoLatLng(p.getLt(), p.getLg()));
                        }
                        AnimateMapUtil.zoomMap(mMapFragment, polyPoints, ZOOM_LEVEL, getMapPaddingBottom());
                    } else {
                        zoomOverMap();
                    }
                } else {
                    zoomOverMap();
                }
            } else {
                moveMap(mVipOrder);
            }
        } else if (v.getId() == R.id.btn_confirm) {
            if (mVipOrder == null) {
                return;
            }
        } else if (v.getId() == R.id.fl_open_door_container) {
            showOPenDoorDialog("");
        } else if (v.getId() == R.id.ll_confirm_car_container) {
            showDynamicDialog();
        } else if (v.getId() == R.id.ll_service_no_people_container || v.getId() ==  R.id.ll_no_people_container) {
            mOrderDetailPresenter.queryPopupContent(mOrderNo, 0);
        } else if (v.getId() == R.id.fl_open_door_success_container) {
            // The success view's text tells which action it reflects: the door-open text reopens
            // the open-door dialog, anything else the unlock dialog, both with status "OPEN". The
            // loading view below picks its dialog by its text in the same way.
            if (TextUtils.equals("车门已打开", tvGrayText.getText().toString())) {
                showOPenDoorDialog("OPEN");
            } else {
                showLookDoorDialog("OPEN");
            }
        } else if (v.getId() == R.id.ll_loading_container) {
            if (TextUtils.equals("开门中", tvLoadingText.getText().toString())) {
                showOPenDoorDialog("");
            } else {
                showLookDoorDialog("");
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar with light icons.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColorInt(0x00000000)
            .init();
        setContentView(R.layout.ad_activity_order_detail);
        Logger3.i(TAG, "onCreate");
        // The presenter exists before any view lookup. The intent extras below may supply order,
        // route and location, so the map-loaded callback can draw without waiting for a query.
        mOrderDetailPresenter = new OrderDetailPresenter(this);
        mFromTrip = getIntent().getBooleanExtra("fromTrip", false);
        if (mFromTrip) {
            LockScreenUtils.setIntercepting(true);
        }
        if (TextUtils.isEmpty(mOrderNo)) {
            mOrderNo = getIntent().getStringExtra("orderNo");
        }
        try {
            mVipOrder = (AutoOrder) getIntent().getSerializableExtra("order_detail_order");
            if (mVipOrder != null) {
                ConfirmPageRouter.setSchumacherEnabled(77 == mVipOrder.getBizLine());
            }
            orderRoute = (OrderRoute) getIntent().getSerializableExtra("order_detail_route");
            // The partner path ignores the passed vehicle location because it rebuilds it from the
            // route.
            if (!isPony()) {
                lastOrderVehicleLocation = (OrderVehicleLocation) getIntent().getSerializableExtra("order_detail_location");
            }
            Logger2.log("CCCCCCCCCCCCCCC", JSON.toJSONString(orderRoute));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initMap needs isPony(), so the intent order is read first; EventBus registration comes
        // last, after every view and the map exist.
        initView();
        initMap();
        initAdDialogManager();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs inside one try so a failing step does not skip the rest; the finally block
        // clears lineCarMoveHelper and mHandler whatever happens.
        super.onDestroy();
        Logger3.i(TAG, "onDestroy");
        try {
            ImmersionBar.with(this).destroy();
            if (mOrderDetailPresenter != null) {
                mOrderDetailPresenter.onDestroy();
            }
            if (mMapLineUtil != null) {
                mMapLineUtil.unSubscribe();
            }
            EventBus.getDefault().unregister(this);
            if (mCancelOrderDialog != null) {
                mCancelOrderDialog.dismiss();
            }
            if (mCancelDialog != null && mCancelDialog.isShowing()) {
                mCancelDialog.dismiss();
            }
            if (mSosAlarmDialog != null) {
                mSosAlarmDialog.dismiss();
            }
            if (mSosDialog != null) {
                mSosDialog.dismiss();
            }
            if (mLookDialog != null) {
                mLookDialog.dismiss();
            }
            if (openDoorDialog != null) {
                openDoorDialog.dismiss();
            }
            if (mRateDialog != null) {
                mRateDialog.dismiss();
            }
            if (mRateDetailDialog != null) {
                mRateDetailDialog.dismiss();
            }
            stopFetchCar();
            removeLine();
            if (lineCarMoveHelper != null) {
                lineCarMoveHelper.onDestroy();
            }
            if (lottieAnimationView != null) {
                lottieAnimationView.cancelAnimation();
            }
            if (cancelDialog != null) {
                cancelDialog.dismiss();
            }
            if (dyNamicDialog != null) {
                dyNamicDialog.dismiss();
            }
            if (dyNamicPopDialog != null) {
                dyNamicPopDialog.dismiss();
            }
            OrderDetailUtil.clearCount();
            CallPhoneUtil.callPhoneDestroy();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            // Posts ServiceBack for other subscribers once this page goes away.
            EventBus.getDefault().post(new ServiceBack());
            if (mFromTrip) {
                LockScreenUtils.setIntercepting(false);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            lineCarMoveHelper = null;
            mHandler = null;
        }
    }

    @Deprecated
    @Subscribe
    public void onImMessageChange(ImMessageEvent imMessageEvent) {
    }

    @Subscribe
    public void onMenuEvent(MenuEvent event) {
        // Menu type 0 asks for cancel info, 1 contacts customer service, 2 re-orders, 3 pays and 4
        // calls.
        if (event == null) {
            return;
        }
        if (event.type == 0) {
            UXDetector.event("F401004");
            Long enRouteRemainingDistance = null;
            String time = "";
            if (lastOrderVehicleLocation != null) {
                // A remaining time of 0 sends an empty string; otherwise it is divided by 60 with
                // integer division and 0 is raised to "1", so 45 gives "1" and 130 gives "2". A
                // distance of 0 is sent as null.
                time = lastOrderVehicleLocation.getEnRouteRemainingTime()==0?"":((lastOrderVehicleLocation.getEnRouteRemainingTime() / 60) ==0?"1":lastOrderVehicleLocation.getEnRouteRemainingTime() / 60 + "");
                enRouteRemainingDistance = lastOrderVehicleLocation.getEnRouteRemainingDistance()==0?null:lastOrderVehicleLocation.getEnRouteRemainingDistance();
            }
            mOrderDetailPresenter.getCancelInfo(mOrderNo, time, enRouteRemainingDistance);
        } else if (event.type == 1) {
            contactCustomerService();
            if (mVipOrder != null) {
                Map<String, String> param = new HashMap<>();

                param.put("param1", mVipOrder.getPartnerId());
                param.put("param2", "" + mVipOrder.getOrderStatus());
                param.put("param3", "" + mVipOrder.getOrderNo());

                TrackUtil2.click("AC000050", null, param);
            }
        } else if (event.type == 2) {
            reOrder();
        } else if (event.type == 3) {
            UXDetector.event("F401003");
            // The pay result comes back through payUIResultCallBack, which reloads the order.
            mOrderDetailPresenter.toPay(this, mVipOrder, payUIResultCallBack);
        } else if (event.type == 4) {
            callPhone();
            if (mVipOrder != null) {
                Map<String, String> param = new HashMap<>();

                param.put("param1", "" + mVipOrder.getOrderStatus());
                param.put("param2", "" + mVipOrder.getOrderNo());

                TrackUtil2.click("AC000051", null, param);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the page hidden before stopping both timers, so refreshes triggered by late
        // results skip the reload.
        isPageVisiable = false;
        ImMessageBridge.unregister();
        stopLocation();
        stopFetchCar();
    }

    @Override
    public void onQueryDriverLocation(OrderVehicleLocation data) {

        // The partner path takes its car from the route, so driver location results are ignored.
        if (isPony()) {
            return;
        }
        // 如果没获取到司机位置，主动去查路线
        if (data == null && lastOrderVehicleLocation == null) {
            // When there is no result and no earlier location, a location at the order start with
            // the current biz status is stored and the route is requested.
            lastOrderVehicleLocation = new OrderVehicleLocation();
            lastOrderVehicleLocation.setLt(mVipOrder.getStartLocation().getLt());
            lastOrderVehicleLocation.setLg(mVipOrder.getStartLocation().getLg());
            lastOrderVehicleLocation.setOrderBizStatus(mVipOrder.getOrderBizStatus());
            Logger3.i(TAG, "兜底，没司机位置信息，查下路线");
            mOrderDetailPresenter.queryOrderRouteV2(mOrderNo, false);
            return;
        }
        Logger3.i(TAG, "司机位置查询成功:" + JSON.toJSONString(data));
        if (data == null) {
            Logger3.i(TAG, "司机位置查询成功：位置为空");
            return;
        }
        // The stored location takes the route's time as its route change time. A different value
        // in the new result means the route changed and it is fetched again; with no route or no
        // midPoint it is fetched anyway.
        if (orderRoute != null) {
            if (lastOrderVehicleLocation != null) {
                lastOrderVehicleLocation.setRouteChangeTime(orderRoute.getTime());
            }
        }
        // 如果换路线了，重新获取路线
        if (lastOrderVehicleLocation != null && lastOrderVehicleLocation.getRouteChangeTime() != data.getRouteChangeTime()) {
            Logger3.i(TAG, "换路线了，重新获取路线");
            mOrderDetailPresenter.queryOrderRouteV2(mOrderNo, false);
        } else {
            // 如果没有路线，也要尝试重新获取
            if (orderRoute == null || TextUtils.isEmpty(orderRoute.getMidPoint())) {
                Logger3.i(TAG, "兜底，司机位置有了，但是之前没路线，现在来重新获取路线");
                mOrderDetailPresenter.queryOrderRouteV2(mOrderNo, false);
            }
        }
        // Stored before moveMap so the camera includes the new vehicle point.
        lastOrderVehicleLocation = data;
        // 每次司机位置更新移动地图
        moveMap(mVipOrder);
        CaocaoLatLng car = new CaocaoLatLng(data.getLt(), data.getLg());
        lineCarMoveHelper.updateDriverCar(mVipOrder, data, car);
    }

    @Override
    public void onQueryEvaluateLabel(String info1) {
        // An empty result keeps the previous label.
        if (!TextUtils.isEmpty(info1)) {
            evaluateLabel = info1;
        }
    }

    @Override
    public void onQueryOrderRouteV2(OrderRoute route) {
        // A null result keeps the old route. The partner path draws line and car from the route
        // and, after a -4110 or -4109 push, refetches the detail once; other orders redraw only
        // the line.
        if (route == null) {
            return;
        }
        orderRoute = route;
        if (TextUtils.equals("pony", mVipOrder.getPartnerId())) {
            drawPonyLineAndCar();
            if (isStateChange) {
                mOrderDetailPresenter.getOrderDetail(mOrderNo, false);
                isStateChange = false;
            }
        } else {
            drawSelfLine();
        }
    }

    @Override
    public void onQueryRateInfo(EvaluateInfo info) {
        evaluateInfo = info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the page visible first, since startFetchCarInterval and refreshOrderDetail require
        // it. The map-loaded listener is added on every resume.
        isPageVisiable = true;
        mMapFragment.addOnMapLoadedListener(mCaocaoOnMapLoadedListener);
        ImMessageBridge.register();
        startLocation();
        // mVipOrder may still be null on the first resume, so the polling check is wrapped in a
        // try.
        try {
            checkStartFetchCar();
        } catch (Throwable e) {
        }
        refreshOrderDetail(true);
    }

    /**
     * Runs when the map is ready: it sets the center point, creates mMapLineUtil once, draws from
     * data already held when order, route and location are all present or else asks for the zipped
     * detail, and on the partner path draws line and car.
     */
    private CaocaoOnMapLoadedListener mCaocaoOnMapLoadedListener = new CaocaoOnMapLoadedListener() {
        @Override
        public void onMapLoaded() {
            setCenterPoint();
            if (mMapLineUtil == null) {
                mMapLineUtil = new MapLineUtil(successListener);
            }
            if (lastOrderVehicleLocation != null && mVipOrder != null && orderRoute != null) {
                handleAllData();
            } else {
                mOrderDetailPresenter.zipOrderDetail(mOrderNo);
            }
            if (isPony()) {
                drawPonyLineAndCar();
            }
        }
    };

    /**
     * Creates the share helper once and reuses it.
     */
    public void openShareDialog(ShareInfo shareInfo) {
        if (mShareUtil == null) {
            mShareUtil = new AutoShareUtil();
        }
        mShareUtil.setSkinName("Schumacher");
        mShareUtil.openShareDialog(this, shareInfo);
    }

    /**
     * Any event with content refetches the detail and the route with the true flag and rechecks
     * polling before the command-specific work below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderStatusChanged(OrderStatusEvent orderStatusEvent) {
        if (TextUtils.isEmpty(orderStatusEvent.getContent())) {
            return;
        }
        Logger3.i(TAG, "tcp orderStatusChanged:" + orderStatusEvent.toString());
        mOrderDetailPresenter.getOrderDetail(mOrderNo, false);
        mOrderDetailPresenter.queryOrderRouteV2(mOrderNo, true);
        if (mVipOrder != null) {
            checkStartFetchCar();
        }
        switch (orderStatusEvent.getCmd()) {
            // 解锁的实时监听
            case -4111:
                if (mVipOrder != null && mVipOrder.getVehicle() != null && mVipOrder.getVehicle().getCanUnlockDoor() == 1) {
                    mOrderDetailPresenter.queryDoorResult(mVipOrder.getOrderNo() + "", new CaocaoLatLng(mVipOrder.getOrderStartLt(),
                            mVipOrder.getOrderStartLg()),
                        mVipOrder.getVehicle().getCanOpenDoor());
                }
                // The content is JSON with commandType and status. UNLOCK_DOOR updates the unlock
                // dialog and OPEN_DOOR the open-door dialog, each only if it was created; the door
                // result is queried before parsing.
                JSONObject object = JSON.parseObject(orderStatusEvent.getContent());
                String commandType = object.getString("commandType");
                String status = object.getString("status");
                if (TextUtils.equals(commandType, "UNLOCK_DOOR")) {
                    // 解锁
                    if (mLookDialog != null) {
                        mLookDialog.refreshDialogStatus(status);
                    }
                } else if (TextUtils.equals(commandType, "OPEN_DOOR")) {
                    if (openDoorDialog != null) {
                        openDoorDialog.refreshDialogStatus(status);
                    }
                }
                break;
            case -4110:
            case -4109:
                // The flag is consumed by onQueryOrderRouteV2, which refetches the detail on the
                // partner path.
                isStateChange = true;
                mOrderDetailPresenter.queryOrderRouteV2(mOrderNo, false);
                break;
            case -4108:
                Logger3.i(TAG, "收到tcp，偏航");
                break;
            case -4107:
            case -4106:
            case -4105:
            case -4104:
            case -4103:
            case -4102:
            case -4101:
                // Commands -4101 to -4107 refresh only for this order: a different orderNo in the
                // content returns, while unparsable content still refreshes. The refresh runs 1000
                // ms later on mHandler.
                try {
                    JSONObject orderNoObj = JSON.parseObject(orderStatusEvent.getContent());
                    if (!TextUtils.equals(orderNoObj.getString("orderNo"), mOrderNo)) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshOrderDetail(false);
                    }
                }, 1000);
                break;
            default:
                break;
        }
    }

    @Override
    public void rateFail() {
        // Re-enables the submit button so the user can try again.
        if (mRateDialog != null && mRateDialog.isShowing()) {
            mRateDialog.resetSubmitButton();
        }
    }

    @Override
    public void rateSuccess() {
        // Closes the dialog and reloads the order one second later.
        ToastUtil.showMessage("评价成功");
        if (mRateDialog != null && mRateDialog.isShowing()) {
            mRateDialog.resetSubmitButton();
            mRateDialog.dismiss();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshOrderDetail(false);
            }
        }, 1000);
    }

    /**
     * Good maps to showRateDialog(1), bad to showRateDialog(2), and detail to the rating info
     * dialog.
     */
    public NewRateInfoView.RateClickListener mRateClickListener = new NewRateInfoView.RateClickListener() {
        @Override
        public void badClick() {
            showRateDialog(2);
        }

        @Override
        public void detailClick() {
            showRateDetailDialog();
        }

        @Override
        public void goodClick() {
            showRateDialog(1);
        }
    };

    /**
     * Every payment outcome reloads the order; a failure also logs F400007 with the order number.
     */
    private PayResultCallback payUIResultCallBack = new PayResultCallback() {
        @Override
        public void onPayCancle(Map<Object, Object> map) {
            refreshOrderDetail(false);
        }

        @Override
        public void onPayFail(Map<Object, Object> map) {
            Map<String, String> param = new HashMap<>();
            param.put("param1", mOrderNo);
            TrackUtil2.event("F400007", "", param);
            refreshOrderDetail(false);
        }

        @Override
        public void onPaySuccess(Map<Object, Object> map) {
            ToastUtil.showMessage("支付成功");
            refreshOrderDetail(false);
        }
    };

    @Override
    public void showCancelDynamicDialog(String dialogData, String condition) {
        // The dialog receives the parsed JSON under "data" and the biz line as a variable. If the
        // dynamic layout fails to load, the native cancel dialog is shown instead.
        JSONObject dataObject = new JSONObject();
        dataObject.put("data", JSON.parseObject(dialogData));
        JSONObject variables = new JSONObject();
        variables.put("biz", mVipOrder.getBizLine());
        mCancelDialog = new DynamicDialog(this, "autoCancelContainer", condition, dataObject, variables);
        mCancelDialog.setLoadListener(new DynamicView.LoadListener() {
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
        mCancelDialog.show();
    }

    public void showDynamicDialog() {
        // Confirm-car dialog; it needs an order, a vehicle and a non-empty vehicleNoUrl, and is
        // not stacked while showing. URL, plate and vehicle id go in as JSON.
        if (dyNamicDialog != null && dyNamicDialog.isShowing()) {
            return;
        }
        if (mVipOrder == null || mVipOrder.getVehicle() == null) {
            return;
        }
        if (TextUtils.isEmpty(mVipOrder.getVehicle().getVehicleNoUrl())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", mVipOrder.getVehicle().getVehicleNoUrl());
        jsonObject.put("carNumber", mVipOrder.getVehicle().getVehicleNo());
        jsonObject.put("carId", mVipOrder.getVehicle().getVehicleId());

        dyNamicDialog = new DynamicDialog(this, "auto_confirm_car", "null_confirmCar", jsonObject);
        dyNamicDialog.show();

        Map<String, String> param = new HashMap<>();

        param.put("param1", mVipOrder.getPartnerId());
        param.put("param2", "" + mVipOrder.getOrderStatus());
        param.put("param3", "" + mVipOrder.getOrderNo());

        TrackUtil2.click("AC000049", null, param);
    }


    /**
     * 锁车了
     */
    @Override
    public void showLockView() {
        // 锁车显示的东西是，展示锁车图标，滑动解锁
        if (mVipOrder.getOrderStatus() == 4 && (orderRoute == null || orderRoute.getReRouting() != 1)) {
            // Door views appear only at order status 4 with no active reroute, and each show
            // method makes exactly one of the four door views visible. Outside that state only the
            // unlock dialog is updated.
            slideTapView.setVisibility(View.VISIBLE);
            llLoadingContainer.setVisibility(View.GONE);
            flOpenDoorContainer.setVisibility(View.GONE);
            flOpenDoorSuccessContainer.setVisibility(View.GONE);
            if (mLookDialog != null) {
                mLookDialog.refreshDialogStatus("CLOSE");
            }
            Map<String, String> param = new HashMap<>();

            param.put("param1", mVipOrder.getPartnerId());
            param.put("param2", "未解锁");
            param.put("param3", "" + mVipOrder.getOrderNo());

            TrackUtil2.event("AC000040", null, param);
        } else {
            if (mLookDialog != null) {
                mLookDialog.refreshDialogStatus("CLOSE");
            }
        }
    }

    @Override
    public void showLockingView() {
        // 解锁中显示的东西，展示解锁中的loading
        if (mVipOrder.getOrderStatus() == 4 && (orderRoute == null || orderRoute.getReRouting() != 1)) {
            // Unlocking loading state; onClick compares this loading text against the opening text
            // to choose which dialog a tap reopens.
            slideTapView.setVisibility(View.GONE);
            llLoadingContainer.setVisibility(View.VISIBLE);
            tvLoadingText.setText("解锁中");
            flOpenDoorContainer.setVisibility(View.GONE);
            flOpenDoorSuccessContainer.setVisibility(View.GONE);

            Map<String, String> param = new HashMap<>();

            param.put("param1", mVipOrder.getPartnerId());
            param.put("param2", "解锁中");
            param.put("param3", "" + mVipOrder.getOrderNo());

            TrackUtil2.event("AC000040", null, param);
        }
    }

    @Override
    public void showOpenDoorLoadingView() {
        // 开门的时候显示的东西是，展示开门中的loading
        if (mVipOrder.getOrderStatus() == 4 && (orderRoute == null || orderRoute.getReRouting() != 1)) {
            // Opening loading state; its text makes a tap on the loading view reopen the open-door
            // dialog.
            slideTapView.setVisibility(View.GONE);
            llLoadingContainer.setVisibility(View.VISIBLE);
            tvLoadingText.setText("开门中");
            flOpenDoorContainer.setVisibility(View.GONE);
            flOpenDoorSuccessContainer.setVisibility(View.GONE);
            Map<String, String> param = new HashMap<>();

            param.put("param1", mVipOrder.getPartnerId());
            param.put("param2", "开门中");
            param.put("param3", "" + mVipOrder.getOrderNo());

            TrackUtil2.event("AC000043", null, param);
        }
    }

    @Override
    public void showOpenDoorView() {
        // 展示未开门门图标,点击开门
        if (mVipOrder.getOrderStatus() == 4 && (orderRoute == null || orderRoute.getReRouting() != 1)) {
            // Open-door button state; tapping it opens the open-door dialog.
            slideTapView.setVisibility(View.GONE);
            llLoadingContainer.setVisibility(View.GONE);
            flOpenDoorContainer.setVisibility(View.VISIBLE);
            flOpenDoorSuccessContainer.setVisibility(View.GONE);
            Map<String, String> param = new HashMap<>();

            param.put("param1", mVipOrder.getPartnerId());
            param.put("param2", "未开门");
            param.put("param3", "" + mVipOrder.getOrderNo());

            TrackUtil2.event("AC000043", null, param);
        }
    }

    @Override
    public void showOpenSuccessView(boolean isFromOpen) {
        // 已解锁或已开门，显示这个view
        if (mVipOrder.getOrderStatus() == 4 && (orderRoute == null || orderRoute.getReRouting() != 1)) {
            // The text tells open from unlocked and drives the tap handling in onClick; the
            // matching dialog is set to "OPEN" whether or not the card changes.
            slideTapView.setVisibility(View.GONE);
            llLoadingContainer.setVisibility(View.GONE);
            flOpenDoorContainer.setVisibility(View.GONE);
            flOpenDoorSuccessContainer.setVisibility(View.VISIBLE);
            tvGrayText.setText(isFromOpen ? "车门已打开" : "车辆已解锁");
            if (isFromOpen) {
                if (openDoorDialog != null) {
                    openDoorDialog.refreshDialogStatus("OPEN");
                }
                Map<String, String> param = new HashMap<>();

                param.put("param1", mVipOrder.getPartnerId());
                param.put("param2", "已开门");
                param.put("param3", "" + mVipOrder.getOrderNo());

                TrackUtil2.event("AC000043", null, param);
            } else {
                if (mLookDialog != null) {
                    mLookDialog.refreshDialogStatus("OPEN");
                }
                Map<String, String> param = new HashMap<>();

                param.put("param1", mVipOrder.getPartnerId());
                param.put("param2", "已解锁");
                param.put("param3", "" + mVipOrder.getOrderNo());

                TrackUtil2.event("AC000040", null, param);
            }
        } else {
            if (isFromOpen) {
                if (openDoorDialog != null) {
                    openDoorDialog.refreshDialogStatus("OPEN");
                }
            } else {
                if (mLookDialog != null) {
                    mLookDialog.refreshDialogStatus("OPEN");
                }
            }
        }
    }


    /**
     * @param type, 1 好评，2 差评
     */
    public void showRateDialog(int type) {
        // Skips when a dialog is showing or the activity is finishing. Rating sends the vehicle's
        // lease and driver numbers, or only the order's driver number when there is no vehicle.
        if ((mRateDialog != null && mRateDialog.isShowing()) || isFinishing()) {
            return;
        }
        mRateDialog = new RateDriverDialog2(this, getRateDriver(type));
        mRateDialog.setTrackParams(null);
        mRateDialog.setRateListener(new RateDriverDialog2.RateDriverListener() {
            @Override
            public void onRateDriver(int star, String tags, String content, String id, int rate) {
                String leaseNo = "";
                String driverNo = "";
                if (mVipOrder.getVehicle() != null) {
                    leaseNo = "" + mVipOrder.getVehicle().getLeaseNo();
                    driverNo = "" + mVipOrder.getVehicle().getDriverNo();
                } else {
                    driverNo = "" + mVipOrder.getDriverNo();
                }
                int bizLine = mVipOrder.getBizLine();

                mOrderDetailPresenter.rateDriver(mOrderNo, star, tags, id, content, bizLine, driverNo, leaseNo);
            }
        });
        mRateDialog.show();
        // After showing, the parent of the black-driver row is hidden; a missing view is caught.
        try {
            ((View) mRateDialog.findViewById(R.id.tv_black_driver).getParent()).setVisibility(View
                .GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showSafeCenterDialog() {
        // Only one at a time. The dialog is built asynchronously and shown only if none is showing
        // and the activity is alive. Function 32 shares the order, and dismissal refetches the
        // detail after 300 ms.
        if (mSosDialog != null && mSosDialog.isShowing()) {
            return;
        }
        SecurityDialogFactory.Builder builder = new SecurityDialogFactory.Builder();
        builder.setBizNo(String.valueOf(SecurityBizType.AUTO_DRIVER))
            .setSecurityBizType(SecurityBizType.AUTO_DRIVER)
            .setUType("1")
            .setOrderNo(mVipOrder.getOrderNo() + "")
            .setOrderType("1")
            .setOrderStatus(String.valueOf(mVipOrder.getOrderStatus()))
            .setSkinName("Schumacher")
            .setCarInfo(getCarInfo())
            .setDriverInfo(getDriverInfo())
            .setServiceOptions(127)
            .setBottomOptions(3)
            .setShareAbilityDesc("去分享")
            .setDialogOperateListener(new SecurityDialogFactory.DialogOperateListener() {
                @Override
                public void onFunctionClick(int i) {
                    if (i == 32) {
                        shareOrder();
                    }
                }

                @Override
                public void onSosDialogDismiss() {
                    commonSafeView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mOrderDetailPresenter.getOrderDetail(mOrderNo, false);
                        }
                    }, 300);
                }
            }).setSecurityBizType(SecurityBizType.AUTO_DRIVER)
            .create()
            .makeSecurityDialogAsyn(this, new SecurityDialogFactory.DialogCreateListener() {
                @Override
                public void onCreateDialog(Dialog dialog) {
                    if (mSosDialog != null && mSosDialog.isShowing()) {
                        return;
                    }
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    mSosDialog = dialog;
                    mSosDialog.show();
                }
            });

    }

    private String evaluateLabel;
    private EvaluateInfo evaluateInfo;

    /**
     * Synchronized and skipped while the page is hidden; isResume is passed through to the
     * presenter unchanged.
     */
    public synchronized void refreshOrderDetail(boolean isResume) {
        // 如果页面不可见，不刷新页面
        if (!isPageVisiable) {
            return;
        }
        if (mOrderDetailPresenter != null) {
            mOrderDetailPresenter.getOrderDetail(mOrderNo, isResume);
        }
    }

    private String getCarInfo() {
        // Joins color and brand plus model: "Red", "B" and "M" give "Red•BM"; an empty color gives
        // "BM"; no vehicle gives an empty string.
        if (mVipOrder == null || mVipOrder.getVehicle() == null) {
            return "";
        }
        String carColor = mVipOrder.getVehicle().getColor();
        String carBrand = mVipOrder.getVehicle().getBrand() != null ? mVipOrder.getVehicle().getBrand() : "";
        carBrand += mVipOrder.getVehicle().getModel() != null ? mVipOrder.getVehicle().getModel() : "";

        String carInfo = !TextUtils.isEmpty(carColor) && !TextUtils.isEmpty(carBrand) ? (carColor + "•" + carBrand) : ((carColor != null ? carColor : "") + carBrand);
        return carInfo;
    }

    private String getDriverInfo() {
        // Plate number, or the vehicle id when the plate is empty; empty without a vehicle.
        String driverInfo = "";
        if (mVipOrder != null && mVipOrder.getVehicle() != null) {
            driverInfo = mVipOrder.getVehicle().getVehicleNo();
            if (TextUtils.isEmpty(driverInfo)) {
                driverInfo = mVipOrder.getVehicle().getVehicleId();
            }
        }
        return driverInfo;
    }

    @Override
    public void showDynamicDialog(JSONObject data, String condition) {
        // Popup from queryPopupContent; a second one is not stacked while one is showing, and load
        // failures are ignored.
        if (dyNamicPopDialog != null && dyNamicPopDialog.isShowing()) {
            return;
        }
        dyNamicPopDialog = new DynamicDialog(this, "waitDialog", condition, data);
        dyNamicPopDialog.setLoadListener(new DynamicView.LoadListener() {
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
        dyNamicPopDialog.show();
    }

    @Override
    public void verifyQrCodeCallback(boolean success) {
        dismissLoadingDialogs();
        if (success) {
            ToastUtil.showMessage(getString(R.string.ad_order_driver_arrived_verify_qr_success));
            SpStore.getInstance("auto").putString("key_last_scan_order" + AutoDrivePrefs.getUserId(), mOrderNo);
        }
    }

    @Override
    public void zipOrderDetail(OrderDetailZip data) {
        // Stores all three results and draws them; the partner path keeps its own vehicle
        // location. A null result refreshes the order instead.
        if (data != null) {
            if (!isPony()) {
                lastOrderVehicleLocation = data.getOrderVehicleLocation();
            }
            orderRoute = data.getOrderRoute();
            mVipOrder = data.getAutoOrder();
            if (mVipOrder != null) {
                ConfirmPageRouter.setSchumacherEnabled(77 == mVipOrder.getBizLine());
            }
            handleAllData();
        } else {
            //两个接口有一个请失败就重新查订单
            refreshOrderDetail(false);
        }
    }

    private void contactCustomerService() {
        if (mVipOrder.getBizLine() == 67) {
            CallPhoneUtil
                .callPhone(this, mVipOrder != null && !TextUtils.isEmpty(mVipOrder.getCustomerServicePhone()) ? mVipOrder.getCustomerServicePhone() : "00000");
        } else {
            // 跳转到im
            if (ConfigManager.getConfig("service_im_h5_switch").getBooleanValue("switch")) {
                Router.dispatch(MessageFormat.format("passenger-im/customer-service?terminalType=0&source=APP_H5&orderNo={0}&bizNo={1}&clientType=2", mVipOrder.getOrderNo() + "", mVipOrder
                    .getBizLine()));

            } else {
                ChatLauncher.openChatWithText(this, mVipOrder.getBizLine(), String.valueOf(mVipOrder.getOrderNo()));
            }
        }
    }


    /**
     * 画路线和司机位置
     */
    private void drawPonyLineAndCar() {
        // Partner path: decodes the route, takes its first point as the car, and returns early
        // when that point equals lastItem. Otherwise it builds lastOrderVehicleLocation from route
        // fields, refits the camera, updates line and car, and reruns processOrder only when
        // reRouting changed.
        List<CaocaoLatLng> pathPoints;

        if (!TextUtils.isEmpty(orderRoute.getMidPoint())) {
            ArrayList<MidPoint> drivePoints = LinePointParser.parsePoints(LinePointParser.decompress(orderRoute.getMidPoint()));
            pathPoints = new ArrayList<>();
            for (MidPoint p : drivePoints) {
                pathPoints.add(new CaocaoLatLng(p.getLt(), p.getLg()));
            }
            if (lastItem != null && (lastItem.getLat() == pathPoints.get(0).getLat()) && (lastItem.getLng() == pathPoints.get(0).getLng())) {
                return;
            }
            lastItem = pathPoints.get(0);
            lastOrderVehicleLocation = new OrderVehicleLocation();
            lastOrderVehicleLocation.setEnRouteRemainingTime(orderRoute.getEnRouteRemainingTime());
            lastOrderVehicleLocation.setEnRouteRemainingDistance(orderRoute.getEnRouteRemainingDistance());
            lastOrderVehicleLocation.setOnTripRemainingTime(orderRoute.getOnTripRemainingTime());
            lastOrderVehicleLocation.setOnTripRemainingDistance(orderRoute.getOnTripRemainingDistance());
            lastOrderVehicleLocation.setLt(lastItem.getLat());
            lastOrderVehicleLocation.setLg(lastItem.getLng());
            lastOrderVehicleLocation.setDirection(orderRoute.getDirection());
            lastOrderVehicleLocation.setTime(orderRoute.getTime());
            lastOrderVehicleLocation.setRouteChangeTime(orderRoute.getRouteChangeTime());
            lastOrderVehicleLocation.setPercentage(orderRoute.getPercentage());
            // Biz status comes from the order when known, otherwise from the route.
            lastOrderVehicleLocation.setOrderBizStatus(mVipOrder != null ? mVipOrder.getOrderBizStatus() : orderRoute.getOrderBizStatus());
            lastOrderVehicleLocation.setPayAmount(orderRoute.getPayAmount());
            lastOrderVehicleLocation.setPriceType(orderRoute.getPriceType());
            lastOrderVehicleLocation.setSmallCarIcon(orderRoute.getSmallCarIcon());

            moveMap(mVipOrder);

            Logger2.log("CCCCCCCCCCCCCCC", lastItem.toString());
            lineCarMoveHelper.setPonyCar(isPony());
            lineCarMoveHelper.updateLine(mVipOrder, orderRoute, pathPoints);
            lineCarMoveHelper.updateDriverCar(mVipOrder, lastOrderVehicleLocation, lastItem);
            if (mTvStatusDesc != null && mTvSubTitleDesc != null && mServiceNoPeopleContainer != null && mVipOrder != null) {
                // lastRoutingStatus starts at -1, so the first route reprocesses the card; after
                // that only a reRouting change does, such as 0 to 1, which hides the door views.
                if (orderRoute.getReRouting() != lastRoutingStatus) {
                    processOrder(mVipOrder);
                }
                lastRoutingStatus = orderRoute.getReRouting();
            }
        } else {
            Logger2.log("CCCCCCCCCCCCCCC", "0");
        }
    }

    /**
     * 画路线
     */
    private void drawSelfLine() {
        List<CaocaoLatLng> pathPoints;

        // Non-partner path: only the line is redrawn here, and the car moves through
        // onQueryDriverLocation.
        if (!TextUtils.isEmpty(orderRoute.getMidPoint())) {
            ArrayList<MidPoint> drivePoints = LinePointParser.parsePoints(LinePointParser.decompress(orderRoute.getMidPoint()));
            pathPoints = new ArrayList<>();
            for (MidPoint p : drivePoints) {
                pathPoints.add(new CaocaoLatLng(p.getLt(), p.getLg()));
            }
            lineCarMoveHelper.updateLine(mVipOrder, orderRoute, pathPoints);
        }
    }

    private MapLineUtil mMapLineUtil;

    /**
     * When MapLineUtil reports success, it fits the map with three 100 dp paddings and the card
     * height as the last padding.
     */
    private MapLineUtil.SuccessListener successListener = new MapLineUtil.SuccessListener() {
        @Override
        public void onSuccess() {
            if (mMapFragment != null && mMapFragment.getMap() != null) {
                mMapLineUtil.zoomMap(mMapFragment, DensityUtil.dip2px(100f), DensityUtil.dip2px(100f), DensityUtil.dip2px(100f), mCardView.getHeight());
            }
        }
    };

    private boolean needShowDialog(int cancelReasonType) {
        // Only cancel reason types 2 and 4 let processResult show the cancel dialog.
        return (cancelReasonType == 2 || cancelReasonType == 4);
    }
}
