/*
 * Runs the taxi home screen as a three-stage state machine held in stage: browsing the map to
 * choose a start point, confirming a trip with its route and service tabs, and waiting for a
 * driver once an order exists. Map camera callbacks feed one shared CameraIdleRunnable, which
 * moves startAddress to the map centre and then either reverse-geocodes that point or reloads
 * nearby cars, while nearbyCarRefresher keeps polling for cars as long as nearbyAutoRefresh is
 * set. Presenter results come back through the EstimatePresenter.ComplainView callbacks, and
 * address picks come back through onFragmentResult from the search page. A socket broadcast or an
 * unfinished-order query hands the order to the travel, pay or evaluation page, each started under
 * REQUEST_TRAVEL, and their return resets the screen through backToHome. All delayed work shares
 * one Handler, so several transitions cancel every pending task at once.
 */
package cn.belvivo.taxi.module.home;

import android.app.Activity;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.PrincipleSpring;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.basis.tool.utils.StatusBarUtils;
import belvivo.sdk.log.LogWriter;
import belvivo.sdk.map.adapter.map.CaocaoMap;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.adapter.CaocaoMapAdapter;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnCameraChangeListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapTouchListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoCameraPosition;
import belvivo.sdk.map.adapter.map.model.CaocaoLatLngBounds;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.map.adapter.map.smove.dto.CaocaoMapElement;
import belvivo.sdk.map.adapter.search.listener.CaocaoOnRegeoListener;
import belvivo.sdk.map.base.model.CaocaoAddressInfo;
import belvivo.sdk.map.base.model.CaocaoLatLng;
import belvivo.sdk.map.cmap.map.CCMap;
import belvivo.sdk.map.cmap.search.CCSearch;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.router.RouteBuilder;

import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.base.LoginManager;
import cn.belvivo.common.event2.BindSuccessEvent;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.eventbusDTO.EventServicePush;
import cn.belvivo.common.eventbusDTO.LoginRequestEvent;
import cn.belvivo.common.event2.LoginSuccessEvent;
import cn.belvivo.common.eventbusDTO.TokenExpireEvent;
import cn.belvivo.common.eventbusDTO.UpdateModuleEvent;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.sqlDTO.LocationInfo;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.common.views.BreathView;
import cn.belvivo.common.views.MiddleBubbleView;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.taxi.DTO.NearByCar;
import cn.belvivo.taxi.DTO.ServiceType;
import cn.belvivo.taxi.DTO.TaxiOrder;
import cn.belvivo.taxi.R;
import cn.belvivo.taxi.config.H5UrlBuilder;
import cn.belvivo.taxi.config.TaxiSwitch;
import cn.belvivo.taxi.map.MapOverlayManager;
import cn.belvivo.taxi.map.MapStateHelper;
import cn.belvivo.taxi.module.evaluation.TaxiEvaluationFragment;
import cn.belvivo.taxi.module.pay.TaxiPayFragment;
import cn.belvivo.taxi.module.travel.TaxiTravelFragment;
import cn.belvivo.taxi.socket.SocketCmd;
import cn.belvivo.taxi.time.TimeFormatter;
import cn.belvivo.taxi.time.TimePicker;
import cn.belvivo.taxi.util.CountDownHelper;
import cn.belvivo.taxi.util.OrderIdParser;
import cn.belvivo.taxi.util.RouteUtil;
import cn.belvivo.taxi.util.SpringHelper;
import cn.belvivo.taxi.widget.SlidingTabLayout;
import cn.belvivo.taxi.widget.TaxiIndicatorTabLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

/**
 * The fragment itself is the map's camera, touch and marker listener, the reverse-geocode callback
 * and the presenter's view, so all of these callbacks land on the same fields: stage,
 * startAddress, destAddress and the handler queue.
 */
public class TaxiHomeFragment extends BaseFragment implements View.OnClickListener, CaocaoOnCameraChangeListener, CaocaoOnMapLoadedListener, CaocaoOnMapTouchListener, CaocaoOnMarkerClickListener, CaocaoOnRegeoListener, EstimatePresenter.ComplainView {
    private TextView tvStart;
    private TextView tvDestination;
    private LinearLayout llPredictContainer;
    private FrameLayout flAddressSelector;
    private LinearLayout llConfirmContainer;
    private LinearLayout llAd;
    private LinearLayout llNavBar;
    private TextView tvTitle;
    private TextView tvCancelCallCar;
    private ImageView ivNavBack;
    private ImageView ivLocation;
    private ImageView ivLocation2;
    private View radarView;
    private RelativeLayout fitLayout;
    private MiddleBubbleView middleBubble;
    private LinearLayout llTime;
    /**
     * These request codes go to startForResult and are matched again in onFragmentResult;
     * REQUEST_TRAVEL is shared by the travel, pay and evaluation pages, so any of them returning
     * resets the screen in the same way.
     */
    public static final int REQUEST_START_ADDRESS = 10;
    public static final int REQUEST_DESTINATION_ADDRESS = 11;
    public static final int REQUEST_TRAVEL = 12;

    private RelativeLayout rlBillNow;
    private TextView tvBillNow;
    private ImageView ivBillNow;
    private TaxiIndicatorTabLayout tabIndicator;
    private LinearLayout llServiceContainer;
    private View predictTimeContainer;
    /**
     * Holds the tab position from tabIndicator. resetTimeRunnable passes selectedTimeIndex - 1 to
     * applyServiceType, so position 1 becomes service index 0 and position 2 becomes index 1.
     */
    private int selectedTimeIndex;
    private PrincipleSpring springAnimation;
    /**
     * Values for stage. Browsing shows the address selector and the nearby-car bubble, confirming
     * shows the route and the call button, and waiting shows the dispatch view with the countdown.
     */
    public static final int STATE_BROWSING = 1;
    public static final int STATE_CONFIRMING = 2;
    public static final int STATE_WAITING = 3;
    /**
     * Static, so it is shared by every instance of this fragment. nearbyCarRefresher does nothing,
     * and does not reschedule itself, while this flag is false. Handing off to the travel, pay or
     * evaluation page and restoring an order clear it, and backToHome, backToConfirm and
     * bindBubbleView set it again.
     */
    static boolean nearbyAutoRefresh = true;
    private TextView tvPredictTime;
    private TextView tvTimeShow;
    private LinearLayout llBillNowHint;
    private TextView tvBillNowHint;
    private Dialog noCarDialog;
    private Dialog findingDriverDialog;
    private Dialog unfinishedOrderDialog;
    private Dialog noCarWaitDialog;
    private TimePicker timePicker;
    private LinearLayout llCityOpen;
    private LinearLayout llCityNotOpen;
    private TextView tvNotOpenHint;
    private UXLoadingButton btnCallCar;
    private SlidingTabLayout commonTabLayout;
    private PointsLoadingView pointsLoading;
    private ViewPager viewPager;
    /**
     * Shown only in the waiting stage, by onCallCarSuccess, and hidden again by backToHome and
     * backToConfirm.
     */
    private RelativeLayout rlDispatch;//派单view
    private BreathView breathView;
    private TextView tvCountTime;
    private ServicePagerAdapter pagerAdapter;
    /**
     * Service index 0 is an immediate call and 1 is a booking that needs selectedTime. The value
     * is also sent as the order "type" (index + 1) and as the last search parameter.
     */
    private int serviceIndex;
    /**
     * Stays null until a time is chosen in the TimePicker. buildCallCarParams reads it without a
     * null check when serviceIndex is 1, so a booking must not reach the call request before a
     * time has been chosen.
     */
    private Date selectedTime;
    private ValueAnimator heightAnimator;
    Dialog loadingDialog;
    Subscription nearbyCarSubscription;
    Subscription callCarSubscription;
    Subscription orderSubscription;
    CaocaoMapFragment mapFragment;
    CaocaoMap map;
    LocationInfo currentLocation;
    AddressInfo startAddress;
    AddressInfo destAddress;
    /**
     * Holds one child page per entry in serviceTypes, at the same index. ServicePagerAdapter reads
     * both lists by position, so they have to be rebuilt together, which setupServiceTabs does.
     */
    private ArrayList<TaxiConfirmChildFragment> confirmFragments = new ArrayList<>();//底部view
    /**
     * The last target height chosen by applyServiceType. It is compared there, so an index that
     * keeps the same height starts no new animator.
     */
    private int bottomPanelHeight = 0;

    /**
     * Every presenter call in this class casts mPresenter to EstimatePresenter.Presenter, so
     * whatever createPresenter returns must implement that interface as well.
     */
    @Override
    protected BasePresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Set up in registerListeners as one full turn every 2400 ms, repeated without end at a steady
     * speed, pivoting on the centre of the view it runs on.
     */
    RotateAnimation radarAnimation = new RotateAnimation(0, 359, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    /**
     * The cache of the last nearby-car result. It feeds the arrival-time estimates in refreshRoute
     * and onNearbyCarsResult, and backToHome redraws the car markers from it at once without
     * waiting for the next poll.
     */
    List<NearByCar> nearbyCars = new ArrayList<>();
    /**
     * The last camera target that onCameraSettled acted on. onCameraMove and onCameraSettled skip
     * any position RouteUtil.isSameLatLng considers equal to it, so repeated callbacks for the
     * same spot do nothing.
     */
    CaocaoLatLng lastCameraTarget;

    /**
     * The fallback city code for requests whose address has no city. onCreate, the locate button,
     * reverse geocoding and backToHome replace it with a real code when one is known.
     */
    String cityCode = "0571";//默认城市编码
    String adCode = "";
    private boolean autoLocate = true;
    /**
     * When false, the next camera settle in the browsing stage skips reverse geocoding once and
     * loads nearby cars instead. onCameraSettled then sets it back to true, which keeps a title
     * picked on the search page from being overwritten by the geocoder.
     */
    boolean regeocodeEnabled = true;
    boolean hasPendingRequest = false;
    /**
     * Zero means no order is in progress. onResume re-queries the order only while this is
     * positive, and the cancel and recall calls send it as a string.
     */
    long orderId = 0;
    int stage = STATE_BROWSING;
    /**
     * The length of the waiting countdown in seconds, used after a call or recall succeeds.
     * restoreOrderState uses the order's own remaining count instead.
     */
    int countDownSeconds = 120;
    private List<ServiceType> serviceTypes = new ArrayList<>();
    /**
     * The type code of the service page selected in the pager, set by pageChangeListener. It is
     * sent as "serviceType" and compared with 0 in onBillNowConfig.
     */
    private int serviceType = 1;
    private boolean billingNow = false;
    private boolean billNowEffective = false;

    /**
     * Drives the waiting-stage countdown text. When the count runs out it writes "0" and offers
     * the no-car dialog, so that dialog appears without any server push.
     */
    private CountDownHelper.OnCountDownListener countDownCallback = new CountDownHelper.OnCountDownListener() {
        @Override
        public void onTick(String time) {
            tvCountTime.setText(time);
        }

        @Override
        public void onFinish() {
            tvCountTime.setText("0");
            showNoCarDialog();
        }
    };

    /**
     * Posted 100 ms after a tab change. Re-posting removes the earlier copy first, so quick tab
     * switches run it once, and each run clears the chosen time and re-applies the layout for the
     * new tab.
     */
    private Runnable resetTimeRunnable = new Runnable() {
        @Override
        public void run() {
            selectedTime = null;
            tvPredictTime.setText(null);
            tvTimeShow.setText(null);
            applyServiceType(selectedTimeIndex - 1);
        }
    };

    /**
     * Value 1 resets to browsing and value 2 returns to the confirm page, clearing the bill-now
     * choice first. Any other value only refreshes the top padding for the current stage.
     */
    public void switchPage(int i) {
        //1: 回到首页  2: 回到确认页
        if (i == 1) {
            backToHome();
        } else if (i == 2) {
            billingNow = false;
            ivBillNow.setImageResource(R.mipmap.common_icon_select_small_select);
            backToConfirm();
        }
        updateFitLayoutPadding();
    }

    /**
     * Created when the fragment object is built, so it posts to that thread's looper. Every
     * delayed task in this class goes through it, and removeCallbacksAndMessages(null) drops all
     * of them together.
     */
    Handler handler = new Handler();


    /**
     * Runs before any view exists, so registerListeners can bind the receiver and EventBus here,
     * and the city config and service types start loading before the layout is inflated.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerListeners();
        // The camera move is only scheduled when startAddress is already set. cameraRunnable reads
        // only the target position from the camera position it is given.
        if (mPresenter != null && startAddress != null) {
            CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), 0, 0, 0);
            cameraRunnable.setTargetPosition(cameraPosition);
            // With geocoding off, the run reloads nearby cars for the stored start instead of
            // asking the geocoder for a new title.
            cameraRunnable.setRegeocodeOnRun(false);
            handler.removeCallbacksAndMessages(cameraRunnable);
            handler.postDelayed(cameraRunnable, 500l);
        }
        // fitLayout is not bound until onCreateView, so on a first create this call returns
        // without changing anything.
        updateFitLayoutPadding();
        if (mPresenter != null) {
            // Prefers the city of the saved start address and falls back to the city stored in
            // AppConfig.
            if (AppConfig.getStartAddress() != null && AppConfig.getStartAddress().getCityCode() != null) {
                cityCode = AppConfig.getStartAddress().getCityCode();
            } else {
                cityCode = AppConfig.getCityCode();
            }
            ((EstimatePresenter.Presenter) mPresenter).loadCityConfig(cityCode);
            ((EstimatePresenter.Presenter) mPresenter).loadServiceTypes(cityCode);
        }
    }

    /**
     * Listens for socket messages passed on as broadcasts. Only the order-accepted command does
     * anything: it closes the waiting dialogs, parses the payload into a TaxiOrder with fastjson
     * and opens the travel page.
     */
    BroadcastReceiver socketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String service = intent.getAction();
            if ("action_socket_revice".equals(service)) {
                // The message comes from the "SOCKET_MSG" extra and is used without a null check,
                // so every broadcast sent with this action has to carry it.
                Msg msg = intent.getParcelableExtra("SOCKET_MSG");
                if (msg.getCmd() == SocketCmd.CMD_ORDER_PUSH) {
                } else if (msg.getCmd() == SocketCmd.CMD_ORDER_NOTICE) {
                } else if (msg.getCmd() == SocketCmd.CMD_ORDER_ACCEPTED) {
//                    正常推送
                    if (findingDriverDialog != null && findingDriverDialog.isShowing()) {
                        findingDriverDialog.dismiss();
                    }
                    if (noCarDialog != null && noCarDialog.isShowing()) {
                        noCarDialog.dismiss();
                    }
                    TaxiOrder order = JSONObject.parseObject(msg.getContent(), TaxiOrder.class);
                    openTravelPage(order);
                    // Scrolling was turned off while waiting for a driver, so it is turned back on
                    // once the trip page takes over.
                    if (map != null) map.getUiSettings().setScrollGesturesEnabled(true);
                }
            }
        }
    };

    /**
     * Configures the radar rotation, registers the socket receiver on the host activity and
     * subscribes to EventBus. onDestroy undoes both registrations, so they last for the whole
     * fragment lifetime, not just for the view.
     */
    private void registerListeners() {
        //等待行程中雷达动画
        radarAnimation.setDuration(2400);
        radarAnimation.setRepeatCount(RotateAnimation.INFINITE);
        LinearInterpolator lin = new LinearInterpolator();
        radarAnimation.setInterpolator(lin);
//socket receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_socket_revice");
        // From Android 13 the call takes an export flag, and RECEIVER_NOT_EXPORTED keeps
        // broadcasts sent by other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(socketReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(socketReceiver, intentFilter);
        }

        EventBus.getDefault().register(this);
    }

    /**
     * Inflates the layout, binds the views, builds the tabs and attaches to the map fragment owned
     * by the host activity. The map object itself only arrives later, in onMapLoaded, so map stays
     * null until then.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.taxi_frg_home, null);
        initViews(view);
        updateFitLayoutPadding();
        initTabs();
        // The cast requires the host activity to implement MapFragmentHolder; any other host
        // throws ClassCastException here.
        CaocaoMapFragment mapFragment = ((MapFragmentHolder) _mActivity).getMapFragment();
        if (mapFragment != null && mapFragment instanceof CaocaoMapFragment) {
            this.mapFragment = mapFragment;
            this.mapFragment.addOnMapLoadedListener(this);
        }
        // An adapter kept from an earlier view is told to rebuild its pages against the new view
        // hierarchy.
        if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Binds every view field and sends all clicks to onClick, which tells them apart by view id.
     */
    private void initViews(View view) {
        tvStart = view.findViewById(R.id.main_tv_start);
        tvDestination = view.findViewById(R.id.main_tv_destination);
        flAddressSelector = view.findViewById(R.id.main_rl_addrelssselector);
        ivLocation = view.findViewById(R.id.main_iv_location);
        ivLocation2 = view.findViewById(R.id.main_iv_location2);
        radarView = view.findViewById(R.id.main_v_radar);
        llNavBar = view.findViewById(R.id.main_rl_nvb);
        tvTitle = view.findViewById(R.id.main_tv_title);
        tvCancelCallCar = view.findViewById(R.id.main_tv_nvbcancelcallcar);
        ivNavBack = view.findViewById(R.id.main_iv_nvbback);
        llAd = view.findViewById(R.id.main_rl_ad);
        tabIndicator = view.findViewById(R.id.tabLayout);
        llServiceContainer = view.findViewById(R.id.main_ll_service_container);
        predictTimeContainer = view.findViewById(R.id.ll_predict_time_container);
        tvPredictTime = view.findViewById(R.id.tv_predict_time);
        tvTimeShow = view.findViewById(R.id.main_tv_time_show);
        llPredictContainer = view.findViewById(R.id.ll_predict_container);
        fitLayout = view.findViewById(R.id.fit_rl);
        llTime = view.findViewById(R.id.ll_time);
        rlBillNow = view.findViewById(R.id.main_rl_bill_now);
        tvBillNow = view.findViewById(R.id.main_tv_bill_now);
        ivBillNow = view.findViewById(R.id.main_iv_bill_now);
        llBillNowHint = view.findViewById(R.id.main_ll_bill_now_hint);
        tvBillNowHint = view.findViewById(R.id.main_tv_bill_now_hint);

        llConfirmContainer = view.findViewById(R.id.rl_confirm_container);
        llCityOpen = view.findViewById(R.id.ll_city_open);
        llCityNotOpen = view.findViewById(R.id.ll_city_not_open);
        tvNotOpenHint = view.findViewById(R.id.tv_not_open_hint);
        btnCallCar = view.findViewById(R.id.btn_call_car);

        commonTabLayout = view.findViewById(R.id.common_tablayout);
        viewPager = view.findViewById(R.id.vp_view);
        // Keeps two service pages on each side of the current one alive, so moving between nearby
        // service types does not rebuild those child fragments.
        viewPager.setOffscreenPageLimit(2);
        rlDispatch = view.findViewById(R.id.rl_dispatch);
        breathView = view.findViewById(R.id.breathView);
        tvCountTime = view.findViewById(R.id.tv_count_time);

        view.findViewById(R.id.main_rl_start).setOnClickListener(this);
        view.findViewById(R.id.main_rl_destination).setOnClickListener(this);
        view.findViewById(R.id.main_ll_time).setOnClickListener(this);
        llBillNowHint.setOnClickListener(this);
        rlBillNow.setOnClickListener(this);
        btnCallCar.setOnClickListener(this);
        ivLocation.setOnClickListener(this);
        ivLocation2.setOnClickListener(this);
        tvCancelCallCar.setOnClickListener(this);
        ivNavBack.setOnClickListener(this);
        llAd.setOnClickListener(this);
        predictTimeContainer.setOnClickListener(this);
        llNavBar.setOnClickListener(this);


    }

    /*底部tablayout*/
    public void initTabs() {
        //设置tablayout
        TabIndicatorHelper.bind(tabIndicator, new TabIndicatorHelper.OnTabChangeListener() {

            // A tab change stores the position and restarts the 100 ms reset, so only the last of
            // several quick changes takes effect.
            @Override
            public void onTabChanged(int position) {
                selectedTimeIndex = position;
                handler.removeCallbacks(resetTimeRunnable);
                handler.postDelayed(resetTimeRunnable, 100);
            }
        });
        // Starts with the immediate-call layout at 110 dp before any tab is chosen.
        applyServiceType(0);
    }

    /**
     * Changing service clears the destination, because a destination is only kept for the service
     * it was picked under. Index 0 targets a 110 dp container and index 1 a 158 dp one; any other
     * index leaves the target at 0 and only the stored bottomPanelHeight can change.
     */
    public void applyServiceType(int index) {
        serviceIndex = index;
        tvDestination.setText(getResources().getString(R.string.where_like_to_go));
        tvDestination.setTextColor(Color.parseColor("#FF9B9BA5"));
        destAddress = null;
        int targetHeight = 0;
        switch (index) {
            case 0:
                sg(llPredictContainer);
                targetHeight = DensityUtil.dp2px(110);
                animateServiceContainerHeight(targetHeight);
                break;
            case 1:
                sv(llPredictContainer);
                targetHeight = DensityUtil.dp2px(158);
                animateServiceContainerHeight(targetHeight);
                break;
        }
        // bottomPanelHeight is updated before the animator starts, so a second call with the same
        // index sees no change and starts nothing.
        if (bottomPanelHeight != targetHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(bottomPanelHeight, targetHeight);
            bottomPanelHeight = targetHeight;
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * Animates llServiceContainer from its current measured height to the requested one over 200
     * ms by rewriting layoutParams.height on every frame; for example, going from 110 dp to 158 dp
     * moves through the in-between heights.
     */
    public void animateServiceContainerHeight(int height) {
        // Cancelling first stops an older animation from writing heights at the same time as the
        // new one.
        if (heightAnimator != null) heightAnimator.cancel();
        // Before the first layout getHeight() is 0, so the first call animates up from 0 unless
        // the target is also 0, in which case it returns here.
        if (height == llServiceContainer.getHeight()) return;
        heightAnimator = ValueAnimator.ofInt(llServiceContainer.getHeight(), height);
        heightAnimator.setDuration(200);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams layoutParams = llServiceContainer.getLayoutParams();
                layoutParams.height = (int) animation.getAnimatedValue();
                llServiceContainer.setLayoutParams(layoutParams);
            }
        });
        heightAnimator.start();
    }

    @Subscribe
    public void checkUnfinishOrder(EventServicePush eventBusServiceStartPop) {
        queryUnfinishedOrder();
    }

    /**
     * Needs a logged-in user object; the answer arrives in onUnfinishedOrders.
     */
    public void queryUnfinishedOrder() {
        if (mPresenter != null && LoginManager.isLogin() && LoginManager.getUser() != null) {
            ((EstimatePresenter.Presenter) mPresenter).queryUnfinishedOrders();
        }
    }

    /**
     * After a login the unfinished-order check only runs while this fragment is the visible one.
     */
    @Subscribe
    public void loginSuccess(LoginSuccessEvent eventBusLoginSuccess) {
        if (isSupportVisible()) queryUnfinishedOrder();
    }

    /**
     * Needs both the map fragment and the loaded map, so it does nothing until onMapLoaded has
     * run. It sets the start address first and then attaches the fragment as marker, touch and
     * camera listener.
     */
    private void setupMap() {
        if (mapFragment == null || map == null) return;
        if (map == null) return;
        map.setOnMarkerClickListener(this);
        initStartAddress();
        map.getUiSettings().setGestureScaleByMapCenter(true);

        map.setOnMapTouchListener(this);
        map.setOnCameraChangeListener(this);
        mapFragment.getMapDelegate().setDefaultElementImage(R.mipmap.b_common_icon_car);
        // Nearby-car markers take 5000 ms to slide to a new position when updateElements moves
        // them.
        mapFragment.getMapDelegate().setTranslationAnimationDuration(5000);


    }

    /**
     * Without a current location this does nothing. Otherwise the saved start address is used, or
     * one is built from the location's fields, and, while geocoding is enabled, that point is
     * reverse-geocoded; the result in onRegeocodeSearched then loads nearby cars.
     */
    private void initStartAddress() {
        LocationInfo locationInfo = AppConfig.getCurrentLocation();
        if (locationInfo != null) {
            currentLocation = locationInfo;

            startAddress = AppConfig.getStartAddress() != null ? AppConfig.getStartAddress() : new AddressInfo();
            if (AppConfig.getStartAddress() == null) {
                startAddress.setLat(locationInfo.getLat());
                startAddress.setLng(locationInfo.getLng());
                startAddress.setTitle(locationInfo.getPoiName());
                startAddress.setAddress(locationInfo.getAddress());
                startAddress.setCityCode(locationInfo.getCityCode());
                startAddress.setCityName(locationInfo.getCityName());
                startAddress.setAdCode(locationInfo.getAdCode());
                startAddress.setAdName(locationInfo.getAdName());
            }

            if (regeocodeEnabled) {
                //初始化周边车
                CCSearch.getInstance().createGeographyManager().regeocodeSearch(_mActivity, new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), this);

            }
        }
    }

    /**
     * Runs on the main thread because it changes views; a token-expire event of type 2 leaves the
     * screen as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusTokenExpire(TokenExpireEvent dto) {
        if (dto.getType() != 2) {
            backToHome();
        }
    }

    /**
     * A non-clickable root does not take touches that none of its children handle, so those
     * touches carry on to the views beneath it.
     */
    @Override
    public void onStart() {
        super.onStart();
        getView().setClickable(false);
    }

    /**
     * Receives the centre bubble from outside and restarts car polling. Clearing the whole handler
     * first drops any pending camera, reset or refresh task, so the first poll comes one second
     * later and the camera move half a second later.
     */
    public void bindBubbleView(MiddleBubbleView v) {
        nearbyAutoRefresh = true;
        this.middleBubble = v;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(nearbyCarRefresher, 1000);
        if (v != null) {
            sv(v);
            // The bubble starts in its loading state until the first nearby-car result replaces
            // the text.
            v.setStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
        }
        if (mapFragment != null) mapFragment.initMap();

//首页刷新
        if (mPresenter != null && startAddress != null) {
            CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), 0, 0, 0);
            cameraRunnable.setTargetPosition(cameraPosition);
            cameraRunnable.setRegeocodeOnRun(false);
            handler.removeCallbacks(cameraRunnable);
            handler.postDelayed(cameraRunnable, 500l);
        }
    }

    /**
     * After returning from elsewhere with an order on screen, the order detail is queried again so
     * the screen can catch up with changes made while it was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (orderId > 0 && isResumed() && (stage != STATE_BROWSING)) {
            if (isSupportVisible()) ((EstimatePresenter.Presenter) mPresenter).queryOrderDetail("" + orderId, 5);
        }
    }

    /**
     * Every click in the layout comes through here. Address pickers and the call button ask for
     * login first, and each branch also reports an analytics event through SendDataUtil.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_rl_start) {
            if (LoginManager.getUser() == null) {
                requestLogin();
            } else {
                openSearchPage(cityCode, REQUEST_START_ADDRESS);
                SendDataUtil.click("H181115", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
            }
        } else if (v.getId() == R.id.main_rl_destination) {
            if (LoginManager.getUser() == null) {
                requestLogin();
            } else {
                openSearchPage(cityCode, REQUEST_DESTINATION_ADDRESS);
//                收集埋点
                SendDataUtil.click("H181116", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);

            }
        } else if (v.getId() == R.id.main_rl_ad) {
        } else if (v.getId() == R.id.main_iv_location) {
            // An empty parameter map goes with this analytics event.
            HashMap<String, String> map = new HashMap<>();

            SendDataUtil.click("H181104", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), map);
            // The locate button refreshes cityCode, adCode and currentLocation from the latest
            // known location before moving the camera.
            LocationInfo locationInfo = AppConfig.getCurrentLocation();
            if (locationInfo != null) {
                if (!NullUtil.em(locationInfo.getCityCode())) cityCode = locationInfo.getCityCode();
                if (!NullUtil.em(locationInfo.getAdCode())) adCode = locationInfo.getAdCode();
                currentLocation = locationInfo;
            }
            // With no location or no map fragment the click returns after only logging the event.
            if (currentLocation == null || mapFragment == null) return;
            if (startAddress == null) startAddress = new AddressInfo();
            // Only the coordinates change here. The title is replaced once the camera settles and
            // the reverse geocode result arrives in onRegeocodeSearched.
            startAddress.setLat(currentLocation.getLat());
            startAddress.setLng(currentLocation.getLng());
            AppConfig.setStartAddress(startAddress);

            mapFragment.animateTo(currentLocation.getLat(), currentLocation.getLng(), 15);
            autoLocate = true;
        } else if (v.getId() == R.id.main_iv_location2) {
            // Redraws the route already on the overlay without asking for a new price or arrival
            // time.
            refreshRoute(false);
        } else if (v.getId() == R.id.main_iv_nvbback) {
            backToHome();
            SendDataUtil.click("H181143", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
        } else if (v.getId() == R.id.main_tv_nvbcancelcallcar) {
            showCancelDialog();
        } else if (v.getId() == R.id.ll_predict_time_container) {
            if (!LoginManager.isLogin()) requestLogin();
            else showTimePicker();
        } else if (v.getId() == R.id.main_ll_time) {
            if (!LoginManager.isLogin()) requestLogin();
            else showTimePicker();
        } else if (v.getId() == R.id.main_ll_bill_now_hint) {
            // Closing the bill-now hint turns it off through TaxiSwitch, so showConfirmPage and
            // backToConfirm keep it hidden from then on.
            TaxiSwitch.setBillNowHintEnabled(false);
            llBillNowHint.setVisibility(View.GONE);
        } else if (v.getId() == R.id.main_rl_bill_now) {
            // Flips the bill-now choice and the tick icon; buildCallCarParams sends the choice as
            // "1" or "0".
            billingNow = !billingNow ? true : false;
            if (billingNow)
                ivBillNow.setImageResource(R.mipmap.common_icon_select_small_selected);
            else
                ivBillNow.setImageResource(R.mipmap.common_icon_select_small_select);
        } else if (v.getId() == R.id.btn_call_car) {
            if (LoginManager.getUser() == null) {
                requestLogin();
            } else if (cityCode.equals("1853") && !AppConfig.isAomenProtocolAgreed()) {
                showAomenProtocolDialog();
            } else {
                requestCallCar();
            }
        }
    }

    /**
     * Shows the protocol dialog. The agreement tick starts selected, and Agree only closes the
     * dialog, stores the agreement and places the order while the tick is on; closing it places no
     * order.
     */
    private void showAomenProtocolDialog() {
        if (_mActivity == null) return;
        Dialog dialog = new Dialog(_mActivity);
        Window window = dialog.getWindow();
        // requestFeature has to run before setContentView, since the window refuses feature
        // requests once it has content.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.taxi_dialog_aomen_protocol);
        dialog.setCanceledOnTouchOutside(false);
        ImageView ivAgreement = window.findViewById(R.id.iv_service_agreement_select);
        ivAgreement.setSelected(true);
        TextView tvAgree = window.findViewById(R.id.taxi_dialog_protocol_tv_agree);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.tv_aomen_agreement) {
                    H5Launcher.open(H5UrlBuilder.AOMEN_AGREEMENT_URL, true);
                } else if (v.getId() == R.id.iv_service_agreement_select) {
                    // Flips the tick, and the Agree text colour follows it so the text looks
                    // disabled while the tick is off.
                    ivAgreement.setSelected(ivAgreement.isSelected() ? false : true);
                    if (ivAgreement.isSelected()) {
                        tvAgree.setTextColor(getActivity().getResources().getColor(R.color.brand_primary));
                    } else {
                        tvAgree.setTextColor(getActivity().getResources().getColor(R.color.text_fourth));
                    }
                } else if (v.getId() == R.id.taxi_dialog_protocol_iv_close) {
                    dialog.dismiss();
                } else if (v.getId() == R.id.taxi_dialog_protocol_tv_agree) {
                    if (ivAgreement.isSelected()) {
                        dialog.dismiss();
                        AppConfig.setAomenProtocolAgreed(true);
                        requestCallCar();
                    }
                }
            }
        };

        ivAgreement.setOnClickListener(clickListener);
        tvAgree.setOnClickListener(clickListener);
        window.findViewById(R.id.tv_aomen_agreement).setOnClickListener(clickListener);
        window.findViewById(R.id.taxi_dialog_protocol_iv_close).setOnClickListener(clickListener);
        dialog.show();
    }

    /**
     * Reuses the current picker only when a chosen time exists and is more than 30 minutes
     * (1,800,000 ms) ahead. For example, a time 40 minutes ahead reopens the same picker, while
     * one 20 minutes ahead, or none at all, builds a new picker.
     */
    public void showTimePicker() {
        if (timePicker != null && selectedTime != null && selectedTime.getTime() - System.currentTimeMillis() > 1800_000L) {
            timePicker.show();
        } else {
            timePicker = new TimePicker(getActivity());
            timePicker.setOnTimeSelectListener(new TimePicker.OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Calendar date) {
                    // Stores the time, shows it in both time labels and, once both ends of the
                    // trip are known, moves on to the confirm page.
                    selectedTime = date.getTime();
                    tvPredictTime.setText(TimeFormatter.formatUseTime(_mActivity, date.getTime()));
                    tvTimeShow.setText(TimeFormatter.formatUseTime(_mActivity, date.getTime()));
                    timePicker.dismiss();

                    if (startAddress != null && destAddress != null) {
                        showConfirmPage();
                        if (mapFragment != null && map != null) {  //展示预约定时单
                            mapFragment.getMap().setOnCameraChangeListener(TaxiHomeFragment.this);
                            mapFragment.getMap().setOnMapTouchListener(TaxiHomeFragment.this);
                            mapFragment.setMyLocationEnable(true);
                        }
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            timePicker.show();
        }
    }

    /**
     * Runs a 400 ms slide and changes visibility only when it ends, so while the slide runs the
     * view keeps whatever visibility it had before.
     */
    public void animateViewVisibility(boolean slideIn, View view) {
        Animation translate = AnimationUtils.loadAnimation(getActivity(), slideIn ? R.anim.anim_activity_bottom_to_top : R.anim.anim_activity_top_to_bottom);
        translate.setDuration(400);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (slideIn) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(translate);
    }

    /**
     * Opens the address search page with the best known city. A start search also passes the
     * current start, or the current location, as coordinates; a destination search passes 0, 0 and
     * takes the city from the destination, then the start, then the current location. The last
     * argument is the same serviceIndex + 1 that is sent as the order type.
     */
    public void openSearchPage(String cityCode, int requestCode) {
        AddressSearchFragment fragment = (AddressSearchFragment) RouteBuilder.build("/common/search").navigation();
        switch (requestCode) {
            case REQUEST_START_ADDRESS:
                if (startAddress != null) {
                    fragment.setSearchParams(true, false, true, startAddress.getCityName(), startAddress.getCityCode(), (float) startAddress.getLat(), (float) startAddress.getLng(), 0, 3, serviceIndex + 1);
                } else if (AppConfig.getCurrentLocation() != null) {
                    LocationInfo locationInfo = AppConfig.getCurrentLocation();
                    fragment.setSearchParams(true, false, true, locationInfo.getCityName(), locationInfo.getCityCode(), (float) locationInfo.getLat(), (float) locationInfo.getLng(), 0, 3, serviceIndex + 1);
                } else {
                    fragment.setSearchParams(true, false, true, null, null, 0, 0, 0, 3, serviceIndex + 1);

                }
                break;
            case REQUEST_DESTINATION_ADDRESS:
                if (destAddress != null) {
                    fragment.setSearchParams(true, true, false, destAddress.getCityName(), destAddress.getCityCode(), 0, 0, 1, 3, serviceIndex + 1);
                } else if (startAddress != null) {
                    fragment.setSearchParams(true, true, false, startAddress.getCityName(), startAddress.getCityCode(), 0, 0, 1, 3, serviceIndex + 1);
                } else if (AppConfig.getCurrentLocation() != null) {
                    LocationInfo locationInfo = AppConfig.getCurrentLocation();
                    fragment.setSearchParams(true, true, false, locationInfo.getCityName(), locationInfo.getCityCode(), 0, 0, 1, 3, serviceIndex + 1);
                } else {
                    fragment.setSearchParams(true, true, false, null, null, 0, 0, 1, 3, serviceIndex + 1);
                }
                break;
        }
        // The chosen address comes back to onFragmentResult under the same request code.
        extraTransaction().setCustomAnimations(R.anim.taxi_anim_bottom_to_top, 0, 0, R.anim.taxi_anim_top_to_bottom).startForResult(fragment, requestCode);
    }


    /**
     * Returns early until the map has loaded. In the browsing stage it clears every pending task,
     * re-centres on the start address after 200 ms and polls cars after 10 s; in the confirming
     * stage it polls after only 200 ms.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mapFragment == null || map == null) return;
        mapFragment.setMyLocationEnable(true);
        if (stage == STATE_BROWSING) {
            setIndicatorVisible(true);
            mapFragment.setMyLocationEnable(true);
            if (mPresenter != null && startAddress != null) {
                CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), 0, 0, 0);
                cameraRunnable.setTargetPosition(cameraPosition);
                cameraRunnable.setRegeocodeOnRun(false);
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(cameraRunnable, 200);
                handler.postDelayed(nearbyCarRefresher, 10000);

            }
        } else if (stage == STATE_CONFIRMING) {
            handler.removeCallbacks(nearbyCarRefresher);
            handler.postDelayed(nearbyCarRefresher, 200);
            setIndicatorVisible(false);
        }
    }

    /**
     * Hiding the fragment stops every delayed task, including car polling, so nothing keeps
     * running against a screen nobody sees.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (middleBubble != null) {
            sg(middleBubble);
        }
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Asks for a login by posting a LoginRequestEvent carrying 3 on EventBus.
     */
    public void requestLogin() {
        EventBus.getDefault().post(new LoginRequestEvent(3));
    }

    /**
     * A return from the travel, pay or evaluation page always rebuilds the map and resets to
     * browsing, whatever the result code. Address results need RESULT_OK and a
     * "result_fragment_address" entry.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TRAVEL) {
            setupMap();
            backToHome();

            handler.removeCallbacksAndMessages(nearbyCarRefresher);
            handler.postDelayed(nearbyCarRefresher, 1000);

        } else if (resultCode == Activity.RESULT_OK && data != null && data.containsKey("result_fragment_address")) {
            // The entry has to be a HashMap with at least one value, and its first value is taken
            // as the chosen address.
            AddressInfo addressInfo = (AddressInfo) ((HashMap) data.get("result_fragment_address")).values().iterator().next();
            if (requestCode == REQUEST_START_ADDRESS) {
                tvStart.setText(addressInfo.getTitle());
                tvStart.setTextColor(Color.parseColor("#28282D"));
                // The city is only compared when a start address already exists, and the new
                // address must carry a non-null city code. A new city reloads the city config and
                // service types and drops the cars cached for the old city.
                if (startAddress != null && !addressInfo.getCityCode().equals(startAddress.getCityCode())) {
                    ((EstimatePresenter.Presenter) mPresenter).loadCityConfig(addressInfo.getCityCode());
                    ((EstimatePresenter.Presenter) mPresenter).loadServiceTypes(addressInfo.getCityCode());
                    nearbyCars.clear();
                    cityCode = addressInfo.getCityCode();
                }
                if (!NullUtil.em(addressInfo.getAdCode())) {
                    adCode = addressInfo.getAdCode();
                }
                startAddress = AddressInfo.copy(addressInfo);
                CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), 0, 0, 0);
                cameraRunnable.setTargetPosition(cameraPosition);

                // In the browsing stage, turning geocoding off makes the next camera settle load
                // cars instead of reverse-geocoding, so the title picked on the search page stays.
                if (stage == STATE_BROWSING) {
                    autoLocate = false;
                    regeocodeEnabled = false;
                    mapFragment.animateTo(startAddress.getLat(), startAddress.getLng(), 15);
                    EventBus.getDefault().post(new UpdateModuleEvent(startAddress.getCityCode(), startAddress.getLat(), startAddress.getLng()));
                } else if (stage == STATE_CONFIRMING) {
                    nearbyCars.clear();
                    showConfirmPage();

                }
                AppConfig.setStartAddress(addressInfo);

            } else if (requestCode == REQUEST_DESTINATION_ADDRESS) {

                tvDestination.setText(addressInfo.getTitle());
                tvDestination.setTextColor(Color.parseColor("#28282D"));

                destAddress = AddressInfo.copy(addressInfo);
                // A destination only moves the flow forward for an immediate call, or for a
                // booking that already has a time. The return in the browsing branch skips the
                // shared tail below because showConfirmPage has already set everything up.
                if (serviceIndex == 0 || (serviceIndex == 1 && selectedTime != null)) {
                    if (stage == STATE_BROWSING) {
                        showConfirmPage();
                        if (mapFragment != null && map != null) {
                            map.setOnCameraChangeListener(this);
                            map.setOnMapTouchListener(this);
                            mapFragment.setMyLocationEnable(true);
                        }
                        return;
                    } else if (stage == STATE_CONFIRMING) {
                        refreshRoute(true);
                    }
                }
            }
        }
        // Also runs when the search page returns with no data. While browsing, the bubble and the
        // map listeners are restored; while confirming with no data, the route is drawn again.
        if (requestCode == REQUEST_DESTINATION_ADDRESS || requestCode == REQUEST_START_ADDRESS) {
            if (stage == STATE_BROWSING) {
                sv(middleBubble);
                map.setOnCameraChangeListener(this);
                map.setOnMapTouchListener(this);
                mapFragment.setMyLocationEnable(true);
            } else if (stage == STATE_CONFIRMING && data == null) handler.post(refreshRunnable);
        }
    }


    /**
     * Enters the confirming stage. It checks whether the city is open (the answer comes through
     * onCityOpened or onCityNotOpened), fits the controls to the service index, slides the address
     * selector away and zooms to the route. It then sets the overlay padding, re-centres after 500
     * ms and posts a route refresh.
     */
    private void showConfirmPage() {
        SendDataUtil.show("H181142", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
        ((EstimatePresenter.Presenter) mPresenter).checkCityOpen(cityCode, adCode);
        stage = STATE_CONFIRMING;
        updateFitLayoutPadding();
        if (mapFragment != null && map != null)
            map.getUiSettings().setScrollGesturesEnabled(true);
        llNavBar.setVisibility(View.VISIBLE);
        ivNavBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.check_callcar));
        if (serviceIndex == 0) {
            btnCallCar.getButton().setText(R.string.call_taxi);
            llTime.setVisibility(View.GONE);
            // The hint needs all three: bill-now in effect, the hint switch still on and a
            // non-empty hint text.
            if (billNowEffective && TaxiSwitch.isBillNowHintEnabled() && !NullUtil.em(tvBillNowHint.getText().toString())) {
                llBillNowHint.setVisibility(View.VISIBLE);
            } else {
                llBillNowHint.setVisibility(View.GONE);
            }
            if (billNowEffective) {
                rlBillNow.setVisibility(View.VISIBLE);
            } else {
                rlBillNow.setVisibility(View.GONE);
            }
        } else {
            btnCallCar.getButton().setText(R.string.book_taxi);
            llTime.setVisibility(View.VISIBLE);
            rlBillNow.setVisibility(View.GONE);
        }
        tvCancelCallCar.setVisibility(View.GONE);
        llAd.setVisibility(View.GONE);
        setIndicatorVisible(false);
        // The nearby-car markers and the bubble are cleared so that only the route overlay is left
        // on the map.
        mapFragment.getMapDelegate().clearAllElement();
        middleBubble.setVisibility(View.GONE);
        animateViewVisibility(false, flAddressSelector);

        // Builds a new spring on the confirm container each time; backToHome resets the last one
        // built.
        springAnimation = SpringHelper.createSpring(llConfirmContainer);
        if (confirmFragments.size() == 0) setupServiceTabs();
        ivLocation.setVisibility(View.GONE);
        ivLocation2.setVisibility(View.VISIBLE);
        zoomToRoute();

        // The overlay keeps 300 dp free at the bottom, 120 dp at the top and 30 dp on each side,
        // so the route is not drawn under the panels.
        MapOverlayManager.getInstance(mapFragment, getContext()).setPaddingBottom(DensityUtil.dp2px(300)).
                setPaddingTop(DensityUtil.dp2px(120)).setPaddingLeft(DensityUtil.dp2px(30)).setPaddingRight(DensityUtil.dp2px(30));
        handler.removeCallbacks(cameraRunnable);
        handler.postDelayed(cameraRunnable, 500);
        handler.post(refreshRunnable);
    }

    /**
     * Without a start address it does nothing. With getPrice it sets a new route from start to
     * destination, passing the arrival-time estimate from the cached cars for an immediate call or
     * -3 for a booking, and then draws it; without getPrice it only redraws the overlay as it is.
     */
    public void refreshRoute(boolean getPrice) {
        if (startAddress == null) return;
        if (getPrice) {
            NearByCar[] carArray = nearbyCars.toArray(new NearByCar[nearbyCars.size()]);
            MapOverlayManager.getInstance(mapFragment, getContext()).setRoute(startAddress, destAddress, null, 1, serviceIndex == 0 ? RouteUtil.getArriveMinutes(startAddress.getLat(), startAddress.getLng(), carArray) : -3, false);
            MapOverlayManager.getInstance(mapFragment, getContext()).draw();
        } else {
            MapOverlayManager.getInstance(mapFragment, getContext()).draw();
        }
    }


    /**
     * Wraps refreshRoute(true) so that it can be posted to the handler after the confirm page is
     * laid out.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshRoute(true);
        }
    };

    /**
     * Protected so that a subclass can supply a different presenter; the instance gets this
     * fragment as its view.
     */
    protected TaxiHomePresenterImpl createPresenter() {
        return new TaxiHomePresenterImpl(this);
    }

    /**
     * Replaces the cached cars and turns each one into a map element keyed by driver number.
     * Markers are only updated, and the next poll scheduled 10 s later, while browsing and while
     * this fragment is on top.
     */
    @Override
    public void onNearbyCars(List<NearByCar> carArrayList) {
        nearbyCars.clear();
        nearbyCars.addAll(carArrayList);
        NearByCar[] carArray = carArrayList.toArray(new NearByCar[carArrayList.size()]);
        ArrayList<CaocaoMapElement> mapElements = new ArrayList<>();
        for (NearByCar car : nearbyCars) {
            mapElements.add(new CaocaoMapElement(car.getDriverNo(), car.getDirection(), car.getLt(), car.getLg()));
        }
        if (stage == STATE_BROWSING && getTopFragment() == this) {
            mapFragment.getMapDelegate().updateElements(mapElements);
            handler.removeCallbacks(nearbyCarRefresher);
            handler.postDelayed(nearbyCarRefresher, 10000);
        }
        // An empty result shows the no-car text; otherwise it shows the estimated minutes to
        // arrival. A bubble already in the finished state is first set back to loading, so the new
        // text always follows a loading state.
        if (carArrayList.size() == 0) {
            if (middleBubble != null && middleBubble.getCurrentViewStatus() == MiddleBubbleView.Status.STATUS_FINISH) {
                middleBubble.setStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
            }
            // The bubble is used here without a null check, so bindBubbleView has to have provided
            // it before any car result arrives.
            middleBubble.setStatus(MiddleBubbleView.Status.STATUS_FINISH, getResources().getString(R.string.no_car2));
            SendDataUtil.show("H181109", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);

        } else {
            if (middleBubble != null && middleBubble.getCurrentViewStatus() == MiddleBubbleView.Status.STATUS_FINISH) {
                middleBubble.setStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
            }
            // The estimate is measured from startAddress, which must be set whenever this result
            // arrives.
            middleBubble.setStatus(MiddleBubbleView.Status.STATUS_FINISH, RouteUtil.getArriveMinutes(startAddress.getLat(), startAddress.getLng(), carArray) + getResources().getString(R.string.minute));
            SendDataUtil.show("H181106", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
        }

    }

    /**
     * Type 0 re-arms the 10 s poll while browsing or confirming. While confirming, the start
     * marker shows -1 for code 200024, -2 for 800100, and otherwise the estimated minutes for an
     * immediate call or -3 for a booking.
     */
    @Override
    public void onNearbyCarsResult(int type) {
        if (type == 0) {
            if (stage == STATE_BROWSING || stage == STATE_CONFIRMING) {
                handler.removeCallbacks(nearbyCarRefresher);
                handler.postDelayed(nearbyCarRefresher, 10000);
            }
        }
        if (stage == STATE_CONFIRMING && serviceIndex == 0) {
            if (type == 200024) {
                MapOverlayManager.getInstance(mapFragment, getContext()).updateStartMarker(startAddress, -1);
            } else if (type == 800100) {
                MapOverlayManager.getInstance(mapFragment, getContext()).updateStartMarker(startAddress, -2);
            } else {
                NearByCar[] carArray = nearbyCars.toArray(new NearByCar[nearbyCars.size()]);
                int minute = RouteUtil.getArriveMinutes(startAddress.getLat(), startAddress.getLng(), carArray);
                MapOverlayManager.getInstance(mapFragment, getContext()).updateStartMarker(startAddress, minute);

            }

        } else if (stage == STATE_CONFIRMING && serviceIndex == 1) {
            if (type == 200024) {
                MapOverlayManager.getInstance(mapFragment, getContext()).updateStartMarker(startAddress, -1);
            } else if (type == 800100) {
                MapOverlayManager.getInstance(mapFragment, getContext()).updateStartMarker(startAddress, -2);
            } else {
                MapOverlayManager.getInstance(mapFragment, getContext()).updateStartMarker(startAddress, -3);
            }
        }
    }

    /**
     * The subscription is kept in callCarSubscription. The result comes back in onCallCarSuccess
     * or onCallCarFailed.
     */
    @Override
    public void requestCallCar() {
        SendDataUtil.click("H181144", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
        callCarSubscription = ((EstimatePresenter.Presenter) mPresenter).callCar(buildCallCarParams());
    }

    /**
     * Enters the waiting stage. The confirm panel gives way to the dispatch view, the map is
     * centred on the start with scrolling off, and the countdown starts again from
     * countDownSeconds.
     */
    @Override
    public void onCallCarSuccess(long orderId, int type) {
        SendDataUtil.show("H181134", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);

        llConfirmContainer.setVisibility(View.GONE);
        rlDispatch.setVisibility(View.VISIBLE);
        stage = STATE_WAITING;
        updateFitLayoutPadding();
        //进入第三个界面
        MapOverlayManager.getInstance(mapFragment, getContext()).clear();
        if (mapFragment != null && map != null) {
            map.getUiSettings().setScrollGesturesEnabled(false);
            mapFragment.animateTo(startAddress.getLat(), startAddress.getLng(), 15);
        }
        llAd.setVisibility(View.GONE);
        llNavBar.setVisibility(View.VISIBLE);
        ivNavBack.setVisibility(View.GONE);
        ivLocation2.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.wait_car_response));
        tvCancelCallCar.setVisibility(View.VISIBLE);
        setIndicatorVisible(false);
        // The parameter has the same name as the field, so this.orderId is what stores it.
        this.orderId = orderId;

        // Cancelling before starting makes sure only one countdown is ticking into
        // countDownCallback.
        CountDownHelper.cancel();
        CountDownHelper.start(countDownSeconds, countDownCallback);
        breathView.start();
        MapStateHelper.reset();

    }

    @Override
    public void onCallCarFailed(int code, String msg) {
        if (_mActivity != null) {
            // Code 200024 gets a modal dialog with one button; any other code gets a short toast.
            if (code == 200024) {
                DialogUtil.showSingle(_mActivity, msg, getResources().getString(R.string.know), new DialogUtil.SingleClickListener() {
                    @Override
                    public void onClicked() {

                    }
                });
            } else {
                ToastUtil.showMessage(msg);
            }
        }
    }

    /**
     * A recall produces a new order number, which replaces orderId so that a later cancel or
     * recall targets it. The countdown then starts again.
     */
    @Override
    public void onRecallSuccess(long orderNo) {
        this.orderId = orderNo;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (noCarDialog != null && noCarDialog.isShowing()) {
            noCarDialog.dismiss();
        }
        CountDownHelper.cancel();
        CountDownHelper.start(countDownSeconds, countDownCallback);
        breathView.start();
    }

    /**
     * After the toast the no-car dialog is offered again, so the user can retry or cancel.
     */
    @Override
    public void onRecallFailed(String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ToastUtil.showMessage(msg);
        showNoCarDialog();
    }

    /**
     * backToConfirm falls back to backToHome when there is no destination with a title.
     */
    @Override
    public void onCancelOrderSuccess() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        backToConfirm();
    }

    /**
     * type repeats the last argument given to cancelOrder: 2 from the cancel dialog, 1 from the
     * no-car dialog and 4 from the no-car-wait dialog. The failure reopens the dialog it came
     * from.
     */
    @Override
    public void onCancelOrderFailed(String msg, int type) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (type == 2) {
            showCancelDialog();
        } else if (type == 1) {
            showNoCarDialog();
        } else if (type == 4) {
            showNoCarWaitDialog();
        }
    }

    /**
     * Only the waiting stage is reset; a closed order found while browsing or confirming just
     * dismisses whatever dialogs are open.
     */
    @Override
    public void onOrderClosed() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (stage == STATE_WAITING) backToHome();

        if (findingDriverDialog != null && findingDriverDialog.isShowing()) {
            findingDriverDialog.dismiss();
        }
        if (noCarDialog != null && noCarDialog.isShowing()) {
            noCarDialog.dismiss();
        }
        if (noCarWaitDialog != null && noCarWaitDialog.isShowing()) {
            noCarWaitDialog.dismiss();
        }
    }

    /**
     * Closes every waiting dialog, stops the countdown and clears the map, then opens the travel
     * page with the order under "key_order". Polling stops because all handler tasks are dropped
     * after the page is started.
     */
    @Override
    public void openTravelPage(TaxiOrder order) {
        if (mapFragment != null) mapFragment.clear(true);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (findingDriverDialog != null && findingDriverDialog.isShowing()) {
            findingDriverDialog.dismiss();
        }
        if (noCarDialog != null && noCarDialog.isShowing()) {
            noCarDialog.dismiss();
        }
        if (noCarWaitDialog != null && noCarWaitDialog.isShowing()) {
            noCarWaitDialog.dismiss();
        }
        CountDownHelper.cancel();
        setIndicatorVisible(false);
        mapFragment.getMapDelegate().clearAllElement();
        middleBubble.setVisibility(View.GONE);
        TaxiTravelFragment fragment = new TaxiTravelFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("key_order", order);
        fragment.setArguments(arg);
        extraTransaction().startForResult(fragment, REQUEST_TRAVEL);
        nearbyAutoRefresh = false;
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Like openTravelPage, but it also detaches the map listeners and ends the order subscription
     * before the pay page opens.
     */
    public void openPayPage(TaxiOrder order) {
        if (mapFragment != null && map != null) {
            map.clear();
            map.setOnCameraChangeListener(null);
            map.setOnMapTouchListener(null);
            if (orderSubscription != null) orderSubscription.unsubscribe();
            map.getUiSettings().setScrollGesturesEnabled(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (findingDriverDialog != null && findingDriverDialog.isShowing()) {
            findingDriverDialog.dismiss();
        }
        if (noCarDialog != null && noCarDialog.isShowing()) {
            noCarDialog.dismiss();
        }
        if (noCarWaitDialog != null && noCarWaitDialog.isShowing()) {
            noCarWaitDialog.dismiss();
        }
        setIndicatorVisible(false);
        CountDownHelper.cancel();
        mapFragment.getMapDelegate().clearAllElement();
        middleBubble.setVisibility(View.GONE);
        TaxiPayFragment fragment = new TaxiPayFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("key_order", order);
        fragment.setArguments(arg);
        extraTransaction().startForResult(fragment, REQUEST_TRAVEL);
        nearbyAutoRefresh = false;
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * The same teardown as openPayPage, then the evaluation page opens under REQUEST_TRAVEL.
     */
    public void openEvaluationPage(TaxiOrder order) {
        if (mapFragment != null && map != null) {
            map.clear();
            map.setOnCameraChangeListener(null);
            map.setOnMapTouchListener(null);
            if (orderSubscription != null) orderSubscription.unsubscribe();
            map.getUiSettings().setScrollGesturesEnabled(true);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (findingDriverDialog != null && findingDriverDialog.isShowing()) {
            findingDriverDialog.dismiss();
        }
        if (noCarDialog != null && noCarDialog.isShowing()) {
            noCarDialog.dismiss();
        }
        if (noCarWaitDialog != null && noCarWaitDialog.isShowing()) {
            noCarWaitDialog.dismiss();
        }
        setIndicatorVisible(false);
        CountDownHelper.cancel();
        mapFragment.getMapDelegate().clearAllElement();
        middleBubble.setVisibility(View.GONE);
        TaxiEvaluationFragment fragment = new TaxiEvaluationFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("key_order", order);
        fragment.setArguments(arg);
        extraTransaction().startForResult(fragment, REQUEST_TRAVEL);
        nearbyAutoRefresh = false;
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * Rebuilds the waiting stage from an existing order. Start and destination get coordinates
     * only, orderId is parsed from the order number, and the countdown resumes from the order's
     * own remaining count instead of countDownSeconds.
     */
    public void restoreOrderState(TaxiOrder order) {
        mapFragment.getMapDelegate().clearAllElement();
        nearbyAutoRefresh = false;
        middleBubble.setVisibility(View.GONE);
        ivLocation.setVisibility(View.GONE);
        flAddressSelector.setVisibility(View.GONE);
        startAddress = new AddressInfo();
        startAddress.setLat(order.getStartLt());
        startAddress.setLng(order.getStartLg());
        destAddress = new AddressInfo();
        destAddress.setLat(order.getEndLt());
        destAddress.setLng(order.getEndLg());
        llConfirmContainer.setVisibility(View.GONE);
        stage = STATE_WAITING;
        updateFitLayoutPadding();
        if (mapFragment != null && map != null) {
            map.getUiSettings().setScrollGesturesEnabled(false);
            mapFragment.animateTo(startAddress.getLat(), startAddress.getLng(), 15);
        }
        llAd.setVisibility(View.GONE);
        llNavBar.setVisibility(View.VISIBLE);
        ivNavBack.setVisibility(View.GONE);
        ivLocation2.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.wait_car_response));
        tvCancelCallCar.setVisibility(View.VISIBLE);
        setIndicatorVisible(false);
        orderId = OrderIdParser.parse(order.getOrderNo());
        MapStateHelper.reset();
        CountDownHelper.cancel();
        CountDownHelper.start(order.getCountDown(), countDownCallback);
        breathView.start();
    }

    private void openTripList() {
        RouteBuilder.navigate("/menu/trip");
    }

    /**
     * Ignored once the fragment has no activity. The first order with status 1 is opened through a
     * detail query and ends the method; otherwise a dialog shows how many orders are open. An
     * empty list does nothing.
     */
    @Override
    public void onUnfinishedOrders(List<TaxiOrder> orders) {
        if (getActivity() == null) return;
        if (orders.size() != 0) {
            for (TaxiOrder order : orders) {
                if (order.getOrderStatus() == 1) {
                    ((EstimatePresenter.Presenter) mPresenter).queryOrderDetail(order.getOrderNo(), 5);
                    return;
                }
            }
            unfinishedOrderDialog = DialogUtil.show(_mActivity, getResources().getString(R.string.you_have) + orders.size() + getResources().getString(R.string.unfinished_order), null, getResources().getString(R.string.know), getResources().getString(R.string.into_trip), true, new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {
//                    多个订单进入行程列表，否则进入该订单详情
                    if (orders.size() > 1) {
                        openTripList();
                    } else {
                        loadingDialog = DialogUtil.makeLoadingDialog(_mActivity);
                        loadingDialog.show();
                        ((EstimatePresenter.Presenter) mPresenter).queryOrderDetail(orders.get(0).getOrderNo(), 3);
                    }
                }

                @Override
                public void onLeftClicked() {
                    super.onLeftClicked();
                }
            }, true);
        }
    }

    /**
     * The label falls back to the bill_now string when the config has none. The bill-now row needs
     * the immediate service, the flag in effect and serviceType equal to 0, and the hint
     * additionally needs the confirming stage and some hint text.
     */
    @Override
    public void onBillNowConfig(com.alibaba.fastjson.JSONObject data) {
        tvBillNow.setText(NullUtil.em(data.getString("label")) ? getResources().getString(R.string.bill_now) : data.getString("label"));
        tvBillNowHint.setText(data.getString("hintText"));
        billNowEffective = data.getBooleanValue("effective");
        if (billNowEffective && serviceIndex == 0) {
            if (TaxiSwitch.isBillNowHintEnabled() && stage == STATE_CONFIRMING && !NullUtil.em(data.getString("hintText"))) {
                llBillNowHint.setVisibility(View.VISIBLE);
            } else {
                llBillNowHint.setVisibility(View.GONE);
            }
            if (serviceType == 0) rlBillNow.setVisibility(View.VISIBLE);
            else rlBillNow.setVisibility(View.GONE);
        } else {
            rlBillNow.setVisibility(View.GONE);
        }
    }

    /**
     * Enables the call button and shows the open-city panel in place of the not-open panel.
     */
    @Override
    public void onCityOpened(String code) {
        btnCallCar.setEnabled(true);
        llCityNotOpen.setVisibility(View.GONE);
        llCityOpen.setVisibility(View.VISIBLE);
    }

    /**
     * Codes 200024 and 800100 disable the call button and show the not-open panel with different
     * hint strings, and they force the confirm container visible so that the hint can be seen. Any
     * other code is treated as open.
     */
    @Override
    public void onCityNotOpened(int code, String message) {
        if (code == 200024) {
            btnCallCar.setEnabled(false);
            llConfirmContainer.setVisibility(View.VISIBLE);
            llCityNotOpen.setVisibility(View.VISIBLE);
            llCityOpen.setVisibility(View.GONE);
            tvNotOpenHint.setText(getString(R.string.city_no_opened_and_look_forward));
            llBillNowHint.setVisibility(View.GONE);
        } else if (code == 800100) {
            btnCallCar.setEnabled(false);
            llConfirmContainer.setVisibility(View.VISIBLE);
            llCityNotOpen.setVisibility(View.VISIBLE);
            tvNotOpenHint.setText(getString(R.string.start_point_no_opened_and_look_forward));
            llCityOpen.setVisibility(View.GONE);
            llBillNowHint.setVisibility(View.GONE);
        } else {
            llCityNotOpen.setVisibility(View.GONE);
            llCityOpen.setVisibility(View.VISIBLE);
            btnCallCar.setEnabled(true);
        }
    }

    /**
     * Replaces the service list and rebuilds the child pages at once, so the pager and its titles
     * stay in step.
     */
    public void setServiceTypes(List<ServiceType> stypes) {
        this.serviceTypes.clear();
        this.serviceTypes.addAll(stypes);
        setupServiceTabs();
    }

    /**
     * An empty list gets a single fallback type with code 1, so the pager always has at least one
     * page. Each page gets its type code, name, tips (empty when blank) and the start address's
     * city, or cityCode when there is no start.
     */
    private void setupServiceTabs() {
        if (serviceTypes.size() == 0) {
            ServiceType st = new ServiceType();
            st.setTypeCode(1);
            st.setTypeName("普通出租");
            serviceTypes.add(st);
        }
        confirmFragments.clear();
        for (int i = 0; i < serviceTypes.size(); i++) {
            TaxiConfirmChildFragment fragment = new TaxiConfirmChildFragment();
            fragment.setConfirmData(serviceTypes.get(i).getTypeCode(), serviceTypes.get(i).getTypeName(), NullUtil.em(serviceTypes.get(i).getTips()) ? "" : serviceTypes.get(i).getTips(), (startAddress == null ? cityCode : startAddress.getCityCode()));
            confirmFragments.add(fragment);
        }
        // The adapter and page listener are created once and reused afterwards; later calls only
        // re-bind the tab layout and select the first tab.
        if (pagerAdapter == null) {
            pagerAdapter = new ServicePagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
        commonTabLayout.setViewPager(viewPager);
        commonTabLayout.setCurrentTab(0);
    }

    /**
     * Selecting a page copies that type's code into serviceType, which is what the call request
     * sends.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            serviceType = serviceTypes.get(position).getTypeCode();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * The left button cancels the order with type 2 behind a loading dialog, and the right button
     * keeps waiting, only logging the choice.
     */
    private void showCancelDialog() {
        SendDataUtil.show("H181136", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
        findingDriverDialog = DialogUtil.show(getActivity(), getResources().getString(R.string.looking_for_driver), null, getResources().getString(R.string.cancel_use_car), getResources().getString(R.string.continue_to_wait), false, new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                SendDataUtil.click("H181138", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);

            }

            @Override
            public void onLeftClicked() {
                SendDataUtil.click("H181137", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
                loadingDialog = DialogUtil.makeLoadingDialog(getActivity());
                loadingDialog.show();
                ((EstimatePresenter.Presenter) mPresenter).cancelOrder(orderId + "", "1", 2);
            }
        }, true);
    }

    /**
     * Uses the start address's city and area codes, falling back to the fields when they are
     * blank. The subscription is kept so that onCameraSettled can cancel a query still running
     * when the map moves again.
     */
    @Override
    public void loadNearbyCars() {
        if (mPresenter == null || startAddress == null) return;
        nearbyCarSubscription = ((EstimatePresenter.Presenter) mPresenter).queryNearbyCars(startAddress.getLng() + "", startAddress.getLat() + "", NullUtil.em(startAddress.getCityCode()) ? cityCode : startAddress.getCityCode(), NullUtil.em(startAddress.getAdCode()) ? adCode : startAddress.getAdCode());
    }

    /**
     * Schedules itself only when the presenter or start address is missing, retrying in 10 s.
     * After a real request the next run is posted by onNearbyCars or onNearbyCarsResult, so
     * polling continues only while results keep coming back.
     */
    Runnable nearbyCarRefresher = new Runnable() {
        @Override
        public void run() {
            if (nearbyAutoRefresh) {
                if (mPresenter == null || startAddress == null) {
                    handler.postDelayed(this, 10000);
                } else {
                    LogWriter.debug("taxi---------", "1809nearbyCarAutoMove" + TimeFormatter.formatLogTime(System.currentTimeMillis()));
                    ((EstimatePresenter.Presenter) mPresenter).autoRefreshNearbyCars(startAddress.getLng() + "", startAddress.getLat() + "", NullUtil.em(startAddress.getCityCode()) ? cityCode : startAddress.getCityCode(), NullUtil.em(startAddress.getAdCode()) ? adCode : startAddress.getAdCode());
                }
            }
        }
    };

    /**
     * Shows the given text as the finished bubble state, doing nothing once the fragment is
     * detached or has no bubble.
     */
    @Override
    public void showBubbleMessage(String text) {
        if (_mActivity != null && middleBubble != null) {
            middleBubble.setStatus(MiddleBubbleView.Status.STATUS_FINISH, text);
            SendDataUtil.show("H181108", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
        }
    }

    /**
     * Builds the order request. It needs a logged-in user, and for serviceIndex 1 a non-null
     * selectedTime. useTime is epoch milliseconds as text, so an immediate call sends the current
     * time, and "type" is serviceIndex + 1, for example "1" for an immediate call.
     */
    public HashMap<String, String> buildCallCarParams() {
        HashMap<String, String> params = new HashMap<>();
        //        用户名称
        params.put("name", LoginManager.getUser().getName() == null ? getString(R.string.customer) : LoginManager.getUser().getName());
        //        用户电话
        params.put("phone", LoginManager.getUser().getPhone());
        //        订单发单类型
        params.put("require", "callCarNow");
        //        用车时间必写
        params.put("useTime", serviceIndex == 0 ? (System.currentTimeMillis() + "") : (selectedTime.getTime() + ""));
        //        业务类型
        params.put("type", (serviceIndex + 1) + "");
        //        起点经纬度
        if (startAddress != null) {
            // Coordinates are sent as text, and the location description falls back to the title
            // when the address is null. A blank city code falls back to cityCode, and a null area
            // name becomes an empty string.
            params.put("startLg", "" + startAddress.getLng());
            //        起点纬度
            params.put("startLt", "" + startAddress.getLat());
            //        起点详细地址必写
            params.put("startLoc", startAddress.getAddress() == null ? startAddress.getTitle() : startAddress.getAddress());
            params.put("startPoi", startAddress.getTitle());
            //        起点城市CODE 必写必写
            params.put("startCityCode", NullUtil.em(startAddress.getCityCode()) ? cityCode : startAddress.getCityCode());
            params.put("startDistrict", startAddress.getAdName() == null ? "" : startAddress.getAdName());
        }

        //        终点经纬度
        if (destAddress != null) {
//            终点经度
            params.put("endLg", "" + destAddress.getLng());
//            终点纬度
            params.put("endLt", "" + destAddress.getLat());
//            终点详细地址
            params.put("endLoc", destAddress.getAddress() == null ? destAddress.getTitle() : destAddress.getAddress());
//            目的地点地名
            params.put("endPoi", destAddress.getTitle());
//            目的地城市code
            params.put("endCityCode", NullUtil.em(destAddress.getCityCode()) ? cityCode : destAddress.getCityCode());
            params.put("endDistrict", destAddress.getAdName() == null ? "" : destAddress.getAdName());
        }
        params.put("phoneType", "1");

        params.put("deviceId", DeviceUtil.getDeviceId());
        params.put("customerNo", LoginManager.getUser().getId());
        params.put("serviceType", serviceType + "");
        //        用户token
        params.put("token", LoginManager.getUser().getToken());
        // The bill-now choice goes as "1" or "0", and adCode comes from the start address, or from
        // the field when there is no start or it has none.
        params.put("billingNow", billingNow ? "1" : "0");
        if (startAddress == null) params.put("adCode", adCode);
        else
            params.put("adCode", startAddress.getAdCode() == null ? adCode : startAddress.getAdCode());
        return params;
    }

    /**
     * Expects startAddress to exist already. A change of city reloads the city config and service
     * types, and the geocoded address then replaces startAddress, so its coordinates come from the
     * geocode result.
     */
    @Override
    public void onRegeocodeSearched(CaocaoAddressInfo caocaoAddressInfo, CaocaoLatLng latLonPoint, int i) {
        tvStart.setTextColor(Color.parseColor("#28282D"));
        if (caocaoAddressInfo.getCityCode() != null && startAddress.getCityCode() != null && !caocaoAddressInfo.getCityCode().equals(startAddress.getCityCode())) {
            ((EstimatePresenter.Presenter) mPresenter).loadCityConfig(caocaoAddressInfo.getCityCode());
            ((EstimatePresenter.Presenter) mPresenter).loadServiceTypes(caocaoAddressInfo.getCityCode());
        }
        startAddress = AddressInfo.copy(caocaoAddressInfo);
        // The delayed task reads startAddress when it runs, so a replacement made within those 200
        // ms is the title that gets shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvStart.setText(startAddress.getTitle());
            }
        }, 200);
        LogWriter.debug("mStartLagLng----------1596", startAddress.getTitle());

        if (!NullUtil.em(startAddress.getCityCode())) {
            cityCode = startAddress.getCityCode();
        } else if (!NullUtil.em(startAddress.getCityCode())) {
            cityCode = startAddress.getCityCode();
        }

        // An empty area code leaves the previous adCode in place, and requests fall back to it.
        if (!NullUtil.em(startAddress.getAdCode())) {
            adCode = startAddress.getAdCode();
        }

        CaocaoCameraPosition cameraPosition = CCMap.getInstance().createCameraPosition(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), 0, 0, 0);
        cameraRunnable.setTargetPosition(cameraPosition);
        AppConfig.setStartAddress(startAddress);

        handler.removeCallbacksAndMessages(cameraRunnable);
        // Nearby cars are loaded for the newly geocoded start, which ends the browse-stage chain
        // that began when the camera settled.
        loadNearbyCars();
    }


    /**
     * Both camera callback styles lead into the same two handlers, one for movement and one for
     * settling.
     */
    @Override
    public void onCameraChange(CaocaoCameraPosition caocaoCameraPosition) {
        onCameraMove();
    }

    @Override
    public void onCameraChangeFinish(CaocaoCameraPosition caocaoCameraPosition) {
        onCameraSettled();
    }


    @Override
    public void onCameraMoveStarted(int i) {

    }


    /**
     * Reacts only when the target differs from the last settled one. While browsing and visible,
     * the bubble switches to its moving state, and the start text says the location is being found
     * whenever a reverse geocode will follow.
     */
    @Override
    public void onCameraMove() {
        if (!RouteUtil.isSameLatLng(map.getCameraPosition().getTarget(), lastCameraTarget)) {
            if (stage == STATE_BROWSING) {
                if (isVisible() && middleBubble != null) {
                    middleBubble.setVisibility(View.VISIBLE);
                    middleBubble.setStatus(MiddleBubbleView.Status.STATUS_MOVING, null);
                    if (regeocodeEnabled) {
                        tvStart.setText(getResources().getString(R.string.getting_location));
                    }
                }

            }
        }
    }


    @Override
    public void onCameraMoveCanceled() {
        onCameraSettled();
    }

    @Override
    public void onCameraIdle() {
        onCameraSettled();
    }

    /**
     * Logs an event on every settle, including camera moves made by code. A settle at the same
     * target returns early; in the browsing stage it cancels any nearby-car query still running
     * and schedules cameraRunnable 550 ms later, so a run of settles leads to a single lookup.
     */
    private void onCameraSettled() {
        SendDataUtil.click("H181105", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);

        CaocaoCameraPosition cameraPosition = map.getCameraPosition();
        if (RouteUtil.isSameLatLng(cameraPosition.getTarget(), lastCameraTarget)) {
            return;
        }
        if (stage == STATE_BROWSING) {
            if (nearbyCarSubscription != null)
                nearbyCarSubscription.unsubscribe();
            cameraRunnable.setTargetPosition(cameraPosition);
            // The skip lasts one run: the runnable gets false and regeocodeEnabled goes back to
            // true, so the next settle geocodes again.
            if (!regeocodeEnabled) {
                cameraRunnable.setRegeocodeOnRun(regeocodeEnabled);
                regeocodeEnabled = true;
            }
            handler.removeCallbacks(cameraRunnable);
            handler.postDelayed(cameraRunnable, 550);
        }
        lastCameraTarget = cameraPosition.getTarget();
    }

    /**
     * The marker's "1" extra holds 1 for the start and 2 for the destination, and it has to be
     * present because it is unboxed to int. Returning true marks the click as handled.
     */
    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        if (1 == ((int) marker.getExtra("1"))) {    //起点
            openSearchPage(cityCode, REQUEST_START_ADDRESS);
        } else if (2 == ((int) marker.getExtra("1"))) { //终点
            openSearchPage(cityCode, REQUEST_DESTINATION_ADDRESS);
        }

        return true;
    }

    /**
     * Any touch on the map is stored in AppConfig as the map having been moved by the user.
     */
    @Override
    public void onTouch(MotionEvent event) {
        autoLocate = false;
        AppConfig.setMapMoved(true);
    }

    /**
     * The map object only becomes available here. Leftover markers and elements are cleared before
     * setupMap attaches the listeners and the start address.
     */
    @Override
    public void onMapLoaded() {
        this.map = mapFragment.getMap();
        mapFragment.clear(true);
        mapFragment.getMapDelegate().clearAllElement();
        setupMap();
    }


    /**
     * The finding-driver dialog is dismissed first so that only one prompt shows. The right button
     * recalls the order, and the left one cancels it with type 1; both wait behind a loading
     * dialog.
     */
    private void showNoCarDialog() {
        if (findingDriverDialog != null && findingDriverDialog.isShowing()) {
            findingDriverDialog.dismiss();
        }
        SendDataUtil.show("H181139", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
        noCarDialog = DialogUtil.show(_mActivity, getString(R.string.no_car_and_continue_to_call), null, getResources().getString(R.string.cancel_use_car), getResources().getString(R.string.coutinu_use_car), false, new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                SendDataUtil.click("H181141", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);

                loadingDialog = DialogUtil.makeLoadingDialog(getActivity());
                loadingDialog.show();
                ((EstimatePresenter.Presenter) mPresenter).recallCar("" + orderId);
            }

            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                SendDataUtil.click("H181140", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
                loadingDialog = DialogUtil.makeLoadingDialog(getActivity());
                loadingDialog.show();
                ((EstimatePresenter.Presenter) mPresenter).cancelOrder("" + orderId, "1", 1);
            }
        }, true);
    }

    /**
     * A dialog that exists but is hidden is shown again; otherwise a new one is built and stored.
     * Its right button only keeps waiting, and its left button cancels with type 4.
     */
    private void showNoCarWaitDialog() {
        if (noCarWaitDialog != null && !noCarWaitDialog.isShowing()) {
            noCarWaitDialog.show();
        } else {
            noCarWaitDialog = DialogUtil.show(_mActivity, getString(R.string.no_car_and_continue_to_call), null, getResources().getString(R.string.cancel_use_car), getResources().getString(R.string.continue_to_wait), false, new DialogUtil.ClickListener() {
                @Override
                public void onRightClicked() {

                }

                @Override
                public void onLeftClicked() {
                    super.onLeftClicked();
                    loadingDialog = DialogUtil.makeLoadingDialog(getActivity());
                    loadingDialog.show();
                    ((EstimatePresenter.Presenter) mPresenter).cancelOrder("" + orderId, "1", 4);
                }
            }, true);
        }
    }


    /**
     * Back leaves the confirming stage for browsing and, while waiting, opens the cancel dialog;
     * both cases consume the key. Browsing passes the key on to the default handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (stage == STATE_CONFIRMING) {
            backToHome();
            SendDataUtil.click("H181143", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);
            return true;
        } else if (stage == STATE_WAITING) {
            showCancelDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    /**
     * Resets to browsing. The destination, time and bill-now choice are cleared, dialogs are
     * dismissed, car markers come back from the cache and the start moves to the current location
     * with geocoding on. The countdown, map state and overlay are reset at the end.
     */
    private void backToHome() {
        nearbyAutoRefresh = true;
        stage = STATE_BROWSING;
        updateFitLayoutPadding();
        //回退到初始状态
        if (mapFragment != null && map != null) {
            map.getUiSettings().setScrollGesturesEnabled(true);
            map.setOnCameraChangeListener(this);
            map.setOnMapTouchListener(this);
            mapFragment.setMyLocationEnable(true);
        }
        if (springAnimation != null) {
            springAnimation.reset();
        }
        llAd.setVisibility(View.GONE);
        rlDispatch.setVisibility(View.GONE);
        llBillNowHint.setVisibility(View.GONE);
        llNavBar.setVisibility(View.GONE);
        ivLocation.setVisibility(View.VISIBLE);
        ivLocation2.setVisibility(View.GONE);
        flAddressSelector.setVisibility(View.VISIBLE);
        tvDestination.setText(getResources().getString(R.string.where_like_to_go));
        tvDestination.setTextColor(Color.parseColor("#FF9B9BA5"));
        destAddress = null;
        if (startAddress != null) {
            mapFragment.animateTo(startAddress.getLat(), startAddress.getLng(), 15);
        }
        llConfirmContainer.setVisibility(View.GONE);
        middleBubble.setVisibility(View.VISIBLE);
        ArrayList<CaocaoMapElement> mapElements = new ArrayList<>();
        for (NearByCar car : nearbyCars) {
            mapElements.add(new CaocaoMapElement(car.getDriverNo(), car.getDirection(), car.getLt(), car.getLg()));
        }
        // Redrawing from the cached list brings the cars back at once; the next poll refreshes
        // them later.
        mapFragment.getMapDelegate().updateElements(mapElements);
        MapOverlayManager.getInstance(mapFragment, getContext()).clear();
        // Goes back to the first service page only when there are pages to go to.
        if (serviceTypes.size() > 0) viewPager.setCurrentItem(0);
        selectedTime = null;
        tvPredictTime.setText(null);
        tvTimeShow.setText(null);
        setIndicatorVisible(true);
        if (findingDriverDialog != null && findingDriverDialog.isShowing()) {
            findingDriverDialog.dismiss();
        }
        if (noCarDialog != null && noCarDialog.isShowing()) {
            noCarDialog.dismiss();
        }
        if (noCarWaitDialog != null && noCarWaitDialog.isShowing()) {
            noCarWaitDialog.dismiss();
        }
        billingNow = false;
        ivBillNow.setImageResource(R.mipmap.common_icon_select_small_select);
        LocationInfo locationInfo = AppConfig.getCurrentLocation();
        if (locationInfo != null) {
            if (!NullUtil.em(locationInfo.getCityCode())) cityCode = locationInfo.getCityCode();
            if (!NullUtil.em(locationInfo.getAdCode())) adCode = locationInfo.getAdCode();
            currentLocation = locationInfo;
        }
        if (currentLocation != null) {
            if (startAddress == null) startAddress = new AddressInfo();
            startAddress.setLat(currentLocation.getLat());
            startAddress.setLng(currentLocation.getLng());
            AppConfig.setStartAddress(startAddress);
            // Re-enabling geocoding lets the next camera settle fetch a title for the current
            // location.
            regeocodeEnabled = true;
            mapFragment.animateTo(currentLocation.getLat(), currentLocation.getLng(), 15);
        }
        CountDownHelper.cancel();
        MapStateHelper.reset();
        if (mapFragment != null) mapFragment.clear(true);
        MapOverlayManager.release();

    }

    /**
     * Needs a destination with a title and otherwise resets to browsing. It rebuilds the confirm
     * controls like showConfirmPage, without the city check, overlay padding or spring, then zooms
     * to the route and posts a route refresh.
     */
    private void backToConfirm() {
        if (destAddress == null || NullUtil.em(destAddress.getTitle())) {
            backToHome();
            return;
        }
        nearbyAutoRefresh = true;
        if (map != null) map.getUiSettings().setScrollGesturesEnabled(true);
        stage = STATE_CONFIRMING;
        updateFitLayoutPadding();
        //回到确认行程页面；
        rlDispatch.setVisibility(View.GONE);
        llConfirmContainer.setVisibility(View.VISIBLE);
        if (confirmFragments.size() == 0) setupServiceTabs();
        llNavBar.setVisibility(View.VISIBLE);
        ivNavBack.setVisibility(View.VISIBLE);
        tvTitle.setText(getString(R.string.check_callcar));
        if (serviceIndex == 0) {
            btnCallCar.getButton().setText(R.string.call_taxi);
            llTime.setVisibility(View.GONE);
            if (billNowEffective && TaxiSwitch.isBillNowHintEnabled() && !NullUtil.em(tvBillNowHint.getText().toString())) {
                llBillNowHint.setVisibility(View.VISIBLE);
            } else {
                llBillNowHint.setVisibility(View.GONE);
            }
            if (billNowEffective) {
                rlBillNow.setVisibility(View.VISIBLE);
            } else {
                rlBillNow.setVisibility(View.GONE);
            }
        } else {
            btnCallCar.getButton().setText(R.string.book_taxi);
            llTime.setVisibility(View.VISIBLE);
            rlBillNow.setVisibility(View.GONE);
        }
        tvCancelCallCar.setVisibility(View.GONE);
        llAd.setVisibility(View.GONE);
        setIndicatorVisible(false);
        mapFragment.getMapDelegate().clearAllElement();
        middleBubble.setVisibility(View.GONE);
        CountDownHelper.cancel();
        ivLocation.setVisibility(View.GONE);
        ivLocation2.setVisibility(View.VISIBLE);
        flAddressSelector.setVisibility(View.GONE);
        zoomToRoute();
        handler.post(refreshRunnable);
    }

    /**
     * Posts the wanted visibility as an OPERATE_INDICATOR_AND_TITLE_BAR event on EventBus.
     */
    private void setIndicatorVisible(boolean setVisible) {
        EventBusHomeElementDTO dto = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, setVisible);
        EventBus.getDefault().post(dto);
    }

    private void zoomToRoute() {
        // For example, a 2000 px screen with a 60 px status bar and 173 dp equal to 519 px gives a
        // visible height of 1421 px; with 56 dp equal to 168 px, the bias is (2000 - 60 - 168) / 2
        // - 1421 / 2 = 175.5 px.
        float visibleHeight = DeviceUtil.getHeight() - StatusBarUtils.getStatusBarHeight(getActivity()) - SizeUtil.dpToPx(173, _mActivity);
        float bias = (DeviceUtil.getHeight() - StatusBarUtils.getStatusBarHeight(getActivity()) - SizeUtil.dpToPx(56, _mActivity)) / 2.0F - visibleHeight / 2.0F;
        try {
            CaocaoMapAdapter mapAdapter = CCMap.getInstance();
            // The camera centres on the midpoint of start and destination, for example (30.0,
            // 120.0) and (30.2, 120.4) give (30.1, 120.2), with the zoom chosen by RouteUtil from
            // the straight-line distance. Any exception, such as one from a missing address, is
            // printed and the camera stays where it was.
            float distance = mapAdapter.createMapUtils().calculateLineDistance(new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), new CaocaoLatLng(destAddress.getLat(), destAddress.getLng()));
            CaocaoLatLng center = new CaocaoLatLng(startAddress.getLat() + (destAddress.getLat() - startAddress.getLat()) / 2,
                    startAddress.getLng() + (destAddress.getLng() - startAddress.getLng()) / 2);
            map.animateCamera(mapAdapter.createCameraUpdateFactoryOption().newLatLngZoom(center, RouteUtil.getZoomLevel(distance)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After 500 ms the camera fits both ends with 20 of padding. The point with the lower latitude
     * is passed first when the bounds are built.
     */
    protected void moveCameraToBounds() {
        if (map != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CaocaoLatLng latLng1 = new CaocaoLatLng(startAddress.getLat(), startAddress.getLng());
                    CaocaoLatLng latLng2 = new CaocaoLatLng(destAddress.getLat(), destAddress.getLng());
                    try {
                        CaocaoMapAdapter mapAdapter = CCMap.getInstance();
                        CaocaoLatLngBounds bounds = startAddress.getLat() < destAddress.getLat() ? mapAdapter.createLatLngBounds(latLng1, latLng2) : mapAdapter.createLatLngBounds(latLng2, latLng1);
                        map.moveCamera(mapAdapter.createCameraUpdateFactoryOption().newLatLngBounds(bounds, 20));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    /**
     * The one runnable behind every camera-driven update of the start address. It moves
     * startAddress to the stored target, or creates startAddress there, and then reverse-geocodes
     * that point or, for a single run, loads cars directly.
     */
    class CameraIdleRunnable implements Runnable {
        CaocaoCameraPosition targetPosition;
        boolean regeocodeOnRun = true;

        public void setTargetPosition(CaocaoCameraPosition targetPosition) {
            this.targetPosition = targetPosition;
        }

        public void setRegeocodeOnRun(boolean regeocodeOnRun) {
            this.regeocodeOnRun = regeocodeOnRun;
        }

        @Override
        public void run() {
            // No target has been stored yet, so there is nothing to apply.
            if (targetPosition == null) return;
            CaocaoLatLng locationLatLng = targetPosition.getTarget();
            if (startAddress != null) {
                startAddress.setLat(locationLatLng.lat);
                startAddress.setLng(locationLatLng.lng);
            } else {
                startAddress = new AddressInfo();
                startAddress.setLat(locationLatLng.lat);
                startAddress.setLng(locationLatLng.lng);
            }
            if (regeocodeOnRun) {
                CCSearch.getInstance().createGeographyManager().regeocodeSearch(_mActivity, new CaocaoLatLng(startAddress.getLat(), startAddress.getLng()), TaxiHomeFragment.this);
                LogWriter.debug("taxi--------", "1616regeocodeSearch:" + locationLatLng.lat + ";" + locationLatLng.lng);
            } else {
                // Turns geocoding back on for later runs, so setRegeocodeOnRun(false) only affects
                // the run it was set for.
                regeocodeOnRun = true;
                loadNearbyCars();
                if (middleBubble != null) {
                    if (stage == STATE_BROWSING) {
                        sv(middleBubble);
                    }
                    // A bubble already loading is left as it is; any other state is reset and set
                    // to loading.
                    if (middleBubble.getCurrentViewStatus() != MiddleBubbleView.Status.STATUS_LOADING) {
                        middleBubble.resetStatus();
                        middleBubble.setStatus(MiddleBubbleView.Status.STATUS_LOADING, null);
                    }
                    SendDataUtil.show("H181107", null, AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLng(), AppConfig.getCurrentLocation() == null ? null : AppConfig.getCurrentLocation().getLat(), null);

                }
            }

        }
    }

    /**
     * A single shared instance whose setters change its state, so whichever caller sets the target
     * last before it runs decides where the start goes.
     */
    CameraIdleRunnable cameraRunnable = new CameraIdleRunnable();

    /**
     * Undoes the receiver and EventBus registrations made in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        _mActivity.unregisterReceiver(socketReceiver);
        if (pagerAdapter != null) pagerAdapter.notifyDataSetChanged();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void bindSusscess(BindSuccessEvent bindSuccessEvent) {
    }

    /**
     * The map belongs to the host activity and outlives this view, so the listeners this fragment
     * attached to it are removed and its elements cleared. Subscriptions still running and every
     * queued task are dropped as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (nearbyCarSubscription != null) nearbyCarSubscription.unsubscribe();
        if (orderSubscription != null) orderSubscription.unsubscribe();
        if (mapFragment != null && map != null) {
            map.setOnCameraChangeListener(null);
            map.setOnMapTouchListener(null);
            mapFragment.getMapDelegate().clearAllElement();
        }
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Page positions match both confirmFragments and serviceTypes, which setupServiceTabs keeps at
     * the same length.
     */
    private class ServicePagerAdapter extends FragmentPagerAdapter {

        public ServicePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return confirmFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return serviceTypes.get(position).getTypeName();
        }

        @Override
        public Fragment getItem(int position) {
            return confirmFragments.get(position);
        }
    }

    /**
     * While browsing the top padding is 0, and in the other stages it equals the status bar height
     * so the top controls sit below it. The background is then rebuilt for the same stage.
     */
    private void updateFitLayoutPadding() {
        if (fitLayout != null) {
            if (stage == STATE_BROWSING) {
                fitLayout.setPadding(fitLayout.getPaddingLeft(), 0, fitLayout.getPaddingRight(), fitLayout.getPaddingBottom());
            } else {
                int height = StatusBarUtils.getStatusBarHeight((Context) _mActivity);
                fitLayout.setPadding(fitLayout.getPaddingLeft(), height, fitLayout.getPaddingRight(), fitLayout.getPaddingBottom());
            }
            updateBackgroundForStage();
        }
    }

    /**
     * While browsing the background is transparent. In the other stages a white layer fills only
     * the status bar strip, and any earlier background is inset from the top by that same height.
     */
    private void updateBackgroundForStage() {
        if (fitLayout != null) {
            if (stage == STATE_BROWSING) {
                fitLayout.setBackground(new ColorDrawable(Color.TRANSPARENT));

            } else {
                int height = StatusBarUtils.getStatusBarHeight((Context) _mActivity);
                Drawable[] drawables;
                if (fitLayout.getBackground() != null) {
                    drawables = new Drawable[]{null, fitLayout.getBackground()};
                } else {
                    // With no earlier background the drawable has only the white layer, which is
                    // why the inset for a second layer is guarded.
                    drawables = new Drawable[1];
                }
                // 顶部白色底，原背景下移到状态栏之下
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
                shapeDrawable.getPaint().setColor(Color.WHITE);
                drawables[0] = shapeDrawable;
                LayerDrawable drawable = new LayerDrawable(drawables);

                // Insetting the bottom by the content height minus the status bar height leaves
                // the white layer only as tall as the status bar; for example, with 2000 px of
                // content and a 60 px bar, only the top 60 px are white.
                drawable.setLayerInset(0, 0, 0, 0, _mActivity.findViewById(android.R.id.content).getHeight() - height);
                if(drawable.getNumberOfLayers()>1) drawable.setLayerInset(1, 0, height, 0, 0);
                fitLayout.setBackground(drawable);
            }
        }
    }


}
