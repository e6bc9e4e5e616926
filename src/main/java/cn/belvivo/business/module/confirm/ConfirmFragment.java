/*
 * Drives the ride-confirmation screen by building one CallBean of call parameters and moving it
 * through service-type loading, price estimation and submission. Service types for the start city
 * come back from the presenter into onServiceTypesLoaded, which filters them by the customer rule,
 * picks a selected type and redraws the order-type rows. Prices arrive in onEstimatePricesLoaded,
 * which binds the matching price and rebuilds the car-type cards. Pickers, map-marker taps and
 * address-search results change callParams and then restart estimation, either directly or through
 * retryRunnable posted on the shared handler. Submitting either goes straight to the presenter or
 * first opens a remark screen, and a later presenter call opens the wait screen.
 */
package cn.belvivo.business.module.confirm;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapElementDelegate;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;
import belvivo.sdk.router.Router;

import cn.belvivo.business.BusinessBaseFragment;
import cn.belvivo.business.R;
import cn.belvivo.business.dialog.RentDurationDialog;
import cn.belvivo.business.dialog.ServiceTypeDialog;
import cn.belvivo.business.dialog.TimePickerDialog;
import cn.belvivo.business.estimate.EstimateCache;
import cn.belvivo.business.estimate.EstimateHelper;
import cn.belvivo.business.dto.event.MapAddedEvent;
import cn.belvivo.business.dto.request.CallBean;
import cn.belvivo.business.dto.response.CallCarDTO;
import cn.belvivo.business.dto.response.Country;
import cn.belvivo.business.dto.response.EstimatePrice;
import cn.belvivo.business.dto.response.ServiceType;
import cn.belvivo.business.dto.response.SituationsBean;
import cn.belvivo.business.module.remark.RemarkFragment;
import cn.belvivo.business.module.wait.WaitResponseFragment;
import cn.belvivo.business.utils.AnimationUtils;
import cn.belvivo.business.utils.AppInfoUtil;
import cn.belvivo.business.utils.DateUtil;
import cn.belvivo.business.utils.MapElementUtil;
import cn.belvivo.business.utils.MoneyUtils;
import belvivo.sdk.webview.handler.bean.ContactDto;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.h5.H5Launcher;
import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.ContactPicker;
import cn.belvivo.common.views.LoadingView;
import cn.belvivo.common.views.PointsLoadingView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 叫车类型确认界面
 *
 */
public class ConfirmFragment extends BusinessBaseFragment implements CaocaoOnMarkerClickListener, ConfirmContract.View2 {

    /**
     * One shared instance that newInstance hands out; onDestroy clears it, so the next newInstance
     * call builds a new fragment.
     */
    private static ConfirmFragment sInstance;
    /**
     * Bundle key for the serialized CallBean; onCreate reads it back into callParams.
     */
    private static final String EXTRA_CALL_PARAMS = "CALL_CAR_PARAMS";
    //起点request
    public static final int REQUEST_START_LOCATION = 0x3003;
    //终点request
    public static final int REQUEST_END_LOCATION = 0x3004;
    /**
     * Set in initPresenter; every request in this class goes through it, and its results return
     * through the ConfirmContract.View2 callbacks.
     */
    private ConfirmPresenter presenter;
    //缓存的服务类型
    private ArrayList<ServiceType> serviceTypes = new ArrayList<>();
    //地图Fragment
    private CaocaoMapFragment mapFragment;
    //地图element代理类
    private CaocaoMapElementDelegate mapElementDelegate;

    /**
     * 缓存的价格信息
     */
    private ArrayList<EstimatePrice> estimatePrices;
    /**
     * 时间选择器
     */
    private TimePickerDialog timePickerDialog;
    /**
     * 时间范围选择器
     */
    private RentDurationDialog rentDurationDialog;

    private ImageView ivArrowBack;
    private TextView tvCenterTitle;
    private TextView tvRightCancel;


    /**
     * Loading view for the service-type request; its retry listener reruns refreshEstimate.
     */
    private PointsLoadingView pointsLoadingView;
    /**
     * Loading view for the price; its retry listener calls reloadEstimate, which reloads the price
     * without fetching service types again.
     */
    private PointsLoadingView priceLoadingView;

    /**
     * Single card used by updateCarTypeViews when there are zero or one service types.
     */
    private LinearLayout llSelectCarType;
    private TextView tvSelectCarType;
    private ImageView ivSelectCarType;
    private LinearLayout llReplaceUser;
    private TextView tvUserName;
    //显示价格两行
    private TextView tvRealMoney, tvTotalMoney;
    private TextView tvCouponInfo;
    //起步价文字说明
    private TextView tvAbout;
    private ImageView ivWarn;

    private LoadingView startView;
    private TextView tvUserTime;
    private View rlRentTop;
    private TextView tvRentDuring;
    private TextView tvRentTime;
    private View viewTopLine;

    private View ivSelectCarArrow;

    /**
     * Container for the tiled cards used when there are two or more service types.
     */
    private View flSelectType;
    private ImageView ivSelectOneCarType;
    private ImageView ivSelectTwoCarType;
    private TextView tvSelectOneCarType;
    private TextView tvSelectTwoCarType;
    /**
     * Left card; updateCarTypeViews stores a service type number in its tag, and onClick reads
     * that tag back when the card is tapped.
     */
    private View llLeftCar;
    private View llRightCar;

    private View ivConfirmPosition;

    private View llCostEstimate;
    /**
     * Created in onCreate; it runs retryRunnable, and onSupportInvisible removes everything queued
     * on it.
     */
    private Handler handler;
    private ImageView ivUpdatePhone;
    private View lyoutSecondTips;
    private TextView tvSecondTips;
    /**
     * Given to sv when a submit starts and to sg in stopLoading, so these two calls bracket each
     * submit.
     */
    private View flTransparent;
    private View llWarnContainer;
    private View containerLayout;
    private View ivWarnPosition;
    private TextView tvBusinessWarn;
    /**
     * The order being built: onCreate replaces it with the argument copy, the dialogs, pickers and
     * search results change it, and the presenter reads it for prices, detail and submit.
     */
    private CallBean callParams;
    /**
     * Third card, used only when there are three or more service types.
     */
    private View llLastRightCar;
    private View vLineLastCar;
    private View vRightMargin;
    private ImageView ivSelectThreeCarType;
    private TextView tvSelectThreeCarType;

    /**
     * Reuses the single instance, creating it only the first time. Each call puts new arguments on
     * it, but those arguments are only read in onCreate.
     */
    public static ConfirmFragment newInstance(CallBean params) {
        if (sInstance == null) {
            sInstance = new ConfirmFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CALL_PARAMS, params);
        sInstance.setArguments(bundle);
        return sInstance;
    }

    /**
     * Sets the root view to not clickable each time the fragment starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null) {
            getView().setClickable(false);
        }
    }

    /**
     * Set by a MapAddedEvent and cleared on the next onSupportVisible, which handles the refresh
     * that the event asks for.
     */
    private boolean mapViewPending;

    //收到需要重新添加地图的事件
    @Subscribe
    public void needAddMapView(MapAddedEvent event) {
        // The event can arrive while the fragment is hidden, so it only sets a flag and the work
        // waits until the fragment becomes visible.
        mapViewPending = true;

    }

    /**
     * When the flag is set, marks the estimate helper for a refresh and posts the retry 200 ms
     * later. It also clears map elements each time the fragment becomes visible once the map has
     * loaded.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mapViewPending) {
            mapViewPending = false;
            estimateHelper.setNeedRefresh(true);
            postRetryDelayed(200);
        }
        //清除地图之前的覆盖物
        if (mapElementDelegate != null) {
            // mapElementDelegate stays null until the map-loaded callback in initMap has run, so
            // nothing is cleared before that.
            mapElementDelegate.clearAllElement();
            mapElementDelegate.updateElements(null);
        }
    }

    /**
     * City code of the last service-type list that loaded. requestServiceTypes compares the start
     * city against it to reuse the cached list; it starts as null, so the first request always
     * goes to the presenter.
     */
    private String cityCode;

    /**
     * Registers with EventBus here and unregisters in onDestroy, so MapAddedEvent is received for
     * the whole life of the fragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // Default params, used if no arguments exist. The listener below reads the callParams
        // field through the fragment, so it writes into whichever object that field holds after
        // the reassignment further down.
        callParams = new CallBean();
        handler = new Handler();
        phoneInputHelper = new PhoneInputHelper();
        phoneInputHelper.setListener(new PhoneInputHelper.PhoneInputListener() {
            @Override
            public void onPhoneInput(String name, String phone, String code) {
                callParams.name = name;
                callParams.phone = phone;
                //将国家区号+手机号拼接赋值到phone字段上
                if (!TextUtils.isEmpty(code) && !getString(R.string.business_default_phone_code).equals(code)) {
                    callParams.phone = code + phone;
                }
            }
        });
        if (getArguments() != null) {
            callParams = (CallBean) getArguments().getSerializable(EXTRA_CALL_PARAMS);
        }
        // The estimate helper is built with the host activity; requestEstimate and
        // setPendingOrderType call it.
        estimateHelper = new EstimateHelper(_mActivity);
    }

    private EstimateHelper estimateHelper;

    /**
     * The presenter is kept in a field so later calls can use the concrete ConfirmPresenter type.
     */
    @Override
    protected BasePresenter initPresenter() {
        presenter = new ConfirmPresenter(this);
        return presenter;
    }

    /**
     * Posts the first estimate retry 300 ms after the view is inflated; handler already exists
     * because onCreate created it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.business_confirm_fragment, container, false);
        //延迟发起预估
        postRetryDelayed(300);
        return rootView;
    }

    @Override
    protected void initOthers() {
    }

    /**
     * Registers this fragment as the click listener for every tappable view, and onClick then
     * dispatches on the view id.
     */
    @Override
    protected void initData() {
        //设置点击事件
        setClickListeners(ivWarnPosition, ivArrowBack, llLeftCar, llRightCar, ivConfirmPosition, ivSelectCarArrow,
                tvRealMoney, tvRightCancel, ivWarn, llReplaceUser, tvUserTime, tvRentDuring, tvRentTime, llCostEstimate,
                startView, flTransparent, tvTotalMoney, llLastRightCar, findView(R.id.iv_warn));
    }

    /**
     * Sets up the map callback, binds callParams to the presenter, starts the service-type request
     * and disables the start button through onRefreshing.
     */
    @Override
    protected void initListeners() {
        initMap();

        //绑定参数
        presenter.bindParams(callParams);

        //发起服务类型的网络请求
        refreshEstimate();
        onRefreshing(false);
    }

    /**
     * Shared retry task: -3 is not one of the values used directly, so requestEstimate falls back
     * to the stored pendingOrderType for immediate calls, and force is true.
     */
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            //重试，会发起请求
            requestEstimate(-3, true);
        }
    };

    //发起服务类型的网络请求
    private void refreshEstimate() {
        // Reloads service types; the price follows from onServiceTypesLoaded.
        requestServiceTypes();
    }

    /**
     * Looks up every view used elsewhere in the class; a few are found on rootView directly and
     * the rest through findView.
     */
    @Override
    protected void initViews() {
        ivArrowBack = (ImageView) findView(R.id.iv_arrow_back);
        tvCenterTitle = (TextView) findView(R.id.tv_center_title);
        tvRightCancel = (TextView) findView(R.id.tv_right_cancel);
        pointsLoadingView = (PointsLoadingView) findView(R.id.pl_view);
        llSelectCarType = (LinearLayout) findView(R.id.ll_select_cartype);
        tvSelectCarType = (TextView) findView(R.id.tv_select_cartype);
        ivSelectCarType = (ImageView) findView(R.id.iv_select_cartype);
        llReplaceUser = (LinearLayout) findView(R.id.ll_replace_user);
        tvUserName = (TextView) findView(R.id.tv_user_name);

        tvRealMoney = (TextView) findView(R.id.tv_real_money);
        tvTotalMoney = (TextView) findView(R.id.tv_total_money);
        tvCouponInfo = (TextView) findView(R.id.tv_coupon_info);


        ivWarn = (ImageView) findView(R.id.iv_warn);
        startView = (LoadingView) findView(R.id.start_view);
        tvUserTime = (TextView) findView(R.id.tv_user_time);
        rlRentTop = findView(R.id.rl_rent_top);
        tvRentDuring = (TextView) findView(R.id.tv_rent_during);
        tvRentTime = (TextView) findView(R.id.tv_rent_time);
        viewTopLine = findView(R.id.view_top_line);
        ivSelectCarArrow = findView(R.id.iv_select_car_arrow);

        flSelectType = findView(R.id.fl_select_type);
        ivSelectOneCarType = (ImageView) findView(R.id.iv_select_one_cartype);
        ivSelectTwoCarType = (ImageView) findView(R.id.iv_select_two_cartype);
        ivSelectThreeCarType = (ImageView) rootView.findViewById(R.id.iv_select_three_cartype);
        tvSelectOneCarType = (TextView) rootView.findViewById(R.id.tv_select_one_cartype);
        tvSelectTwoCarType = (TextView) rootView.findViewById(R.id.tv_select_two_cartype);
        tvSelectThreeCarType = (TextView) rootView.findViewById(R.id.tv_select_three_cartype);

        llLeftCar = findView(R.id.ll_left_car);
        llRightCar = findView(R.id.ll_right_car);
        llLastRightCar = rootView.findViewById(R.id.ll_last_right_car);

        vLineLastCar = rootView.findViewById(R.id.v_line_last_car);
        vRightMargin = rootView.findViewById(R.id.v_right_margin);

        ivConfirmPosition = findView(R.id.iv_confirm_position);
        priceLoadingView = (PointsLoadingView) findView(R.id.pl_price_view);
        tvAbout = (TextView) findView(R.id.about);
        lyoutSecondTips = findView(R.id.lyout_second_tips);
        tvSecondTips = (TextView) findView(R.id.tv_second_tips);
        containerLayout = findView(R.id.ll_confirm_container);
        llWarnContainer = findView(R.id.ll_warn_container);
        ivWarnPosition = findView(R.id.iv_warn_position);
        tvBusinessWarn = (TextView) findView(R.id.tv_business_warn);
        ivUpdatePhone = (ImageView) findView(R.id.iv_update_phone);
        llCostEstimate = findView(R.id.ll_cost_estimate);


        flTransparent = findView(R.id.fl_transparent);

        tvCenterTitle.setText(getString(R.string.business_confirm_car));

        // A failed service-type load is retried by reloading service types.
        pointsLoadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                //服务类型重试
                refreshEstimate();
            }
        });
        priceLoadingView.setRetryListener(new PointsLoadingView.RetryListener() {
            @Override
            public void reTry() {
                //价格预估重试
                reloadEstimate();
            }
        });

        startView.setText(getString(R.string.call_car));
        sg(tvRightCancel);
    }

    /**
     * The element delegate and marker listener are attached only after the map reports it has
     * loaded; touch and camera listeners are removed, so marker clicks are the only map events
     * this fragment gets.
     */
    private void initMap() {
        mapFragment = getMapFragment();
        mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                mapElementDelegate = MapElementUtil.createElementDelegate(mapFragment);
                mapFragment.getMap().setOnMarkerClickListener(ConfirmFragment.this);
                //取消地图的触摸和视角变化监听
                mapFragment.getMap().setOnMapTouchListener(null);
                mapFragment.getMap().setOnCameraChangeListener(null);
                // Removes overlays left on the shared map before this screen uses it.
                mapFragment.clear(true);
                mapFragment.setMyLocationEnable(true);
            }
        });
    }

    /**
     * Dispatches clicks by view id: back, relocate, time and duration pickers, car cards,
     * service-type dialog, passenger change, start button and fee detail.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_arrow_back) {
            //返回
            pop();
        } else if (v.getId() == R.id.iv_confirm_position || v.getId() == R.id.iv_warn_position) {
            //重新定位
            requestEstimate(-3, false);
        } else if (v.getId() == R.id.tv_user_time || v.getId() == R.id.tv_rent_time) {
            //选择时间
            showTimePicker();
        } else if (v.getId() == R.id.tv_rent_during) {
            //选择时间范围
            showRentDialog();
        } else if (v.getId() == R.id.ll_left_car) {
            // With up to three service types the cards are tiled and a tap selects the type stored
            // in the tag. With more than three, tapping any card opens the service-type dialog
            // instead. The tag is null until updateCarTypeViews has filled it.
            if (serviceTypes == null || serviceTypes.size() <= 3) {
                if (llLeftCar.getTag() != null) {
                    callParams.serviceType = (int) llLeftCar.getTag();
                    // Order type 1 is immediate calling, which requests the start price for the
                    // new type.
                    if (callParams.orderType == 1) {
                        //立即叫车需要请求一次起步价
                        requestPriceForStart();
                    }
                    llLeftCar.setSelected(true);
                    llRightCar.setSelected(false);
                    llLastRightCar.setSelected(false);
                    // Reruns the handler with the cached prices so the bound price and the cards
                    // follow the new selection; this also requests the estimate detail again.
                    onEstimatePricesLoaded(estimatePrices);
                }
            } else {
                showServiceTypeDialog();
            }

        } else if (v.getId() == R.id.ll_right_car) {
            // Same rule as the left card: tiled selection for up to three types, the dialog for
            // more.
            if (serviceTypes == null || serviceTypes.size() <= 3) {
                if (llRightCar.getTag() != null) {
                    callParams.serviceType = (int) llRightCar.getTag();
                    //立即叫车需要请求一次起步价
                    if (callParams.orderType == 1) {
                        requestPriceForStart();
                    }
                    llRightCar.setSelected(true);
                    llLeftCar.setSelected(false);
                    llLastRightCar.setSelected(false);
                    onEstimatePricesLoaded(estimatePrices);
                }
            } else {
                showServiceTypeDialog();
            }
        } else if (v.getId() == R.id.ll_last_right_car) {
            // Same rule for the third card; it is tagged only when three or more types exist.
            if (serviceTypes == null || serviceTypes.size() <= 3) {
                if (llLastRightCar.getTag() != null) {
                    callParams.serviceType = (int) llLastRightCar.getTag();
                    //立即叫车需要请求一次起步价
                    if (callParams.orderType == 1) {
                        requestPriceForStart();
                    }
                    llRightCar.setSelected(false);
                    llLeftCar.setSelected(false);
                    llLastRightCar.setSelected(true);
                    onEstimatePricesLoaded(estimatePrices);
                }
            } else {
                showServiceTypeDialog();
            }
        } else if (v.getId() == R.id.iv_select_car_arrow) {
            //选择服务车型
            showServiceTypeDialog();
        } else if (v.getId() == R.id.ll_replace_user) {
            //替换乘车人
            if (phoneInputHelper != null && _mActivity != null) {
                // Picking a new passenger goes through phoneInputHelper, whose listener writes the
                // name and phone into callParams.
                phoneInputHelper.showPicker(_mActivity, this, tvUserName, ivUpdatePhone);
            }
        } else if (v.getId() == R.id.start_view) {
            onStartButtonClicked();
        } else if (v.getId() == R.id.tv_real_money || v.getId() == R.id.iv_warn || v.getId() == R.id.tv_total_money) {
            //跳转H5费用明细
            if (callParams.mEstimatePrice == null) {
                return;
            }
            // Builds a relative H5 path from the bound price, the start location, the service and
            // order types, the distance in callParams and the last estimateTime given to
            // updateEstimateKm.
            StringBuilder url = new StringBuilder();
            url.append("offical/fee/estimate?")
                    .append("derateType=").append(callParams.mEstimatePrice.getDerateType())
                    .append("&owner=").append(2)
                    .append("&companyNo=").append(AppInfoUtil.getCompanyNo())
                    .append("&startLt=").append(callParams.startLocation.getLat())
                    .append("&startLg=").append(callParams.startLocation.getLng())
                    .append("&costCity=").append(callParams.startLocation.getCityCode())
                    .append("&serviceType=").append(callParams.serviceType)
                    .append("&orderType=").append(callParams.orderType)
                    .append("&estimateKm=").append(callParams.estimateKm)
                    .append("&estimateTime=").append(estimateTime)
                    .append("&realCostFee=").append(callParams.mEstimatePrice.getRealCostFee())
                    .append("&customerNo=").append(AppInfoUtil.getCustomerNo());

            //立即叫车传当前时间，其他业务传用车时间
            if (callParams.orderType == 1) {
                // Immediate calls send the current time; every other order type sends the chosen
                // usertime.
                url.append("&useTime=").append(System.currentTimeMillis());
            } else {
                url.append("&useTime=").append(callParams.usertime);
            }

            // End coordinates are left out for order types 5 and 6, the two types set by the
            // rent-duration picker.
            if (callParams.orderType != 5 && callParams.orderType != 6) {
                url.append("&endLg=").append(callParams.endLocation.getLng())
                        .append("&endLt=").append(callParams.endLocation.getLat());
            }

            // The query string ends with a trailing separator before it is opened in H5.
            url.append("&");
            H5Launcher.open(url.toString(), true);
        }
    }

    /**
     * 开始按钮点击后的逻辑判断
     */
    private void onStartButtonClicked() {
        // If no remark is needed, the screen is locked and the order is submitted with the second
        // flag set to false; showNoMoneyDialog later resubmits with it set to true. If a remark is
        // needed, RemarkFragment opens instead.
        boolean needRemark = needRemark();
        if (!needRemark) {
            // stopLoading undoes these three steps once the presenter finishes.
            sv(flTransparent);
            startView.startLoading();
            startView.setClickable(false);
            //如果不需要备注,直接提交
            presenter.submit(callParams, false);
        } else {
            openRemark();
        }
    }

    /**
     * The remark flow is needed unless both IsRemarkNeed and IsCommentMust are 0; for example, 0
     * and 1 gives true. situationsBean and its customer rule must be non-null.
     */
    private boolean needRemark() {
        SituationsBean.CustomerRuleBean rule = callParams.situationsBean.getCustomerRule();
        return !(rule.getIsRemarkNeed() == 0 && rule.getIsCommentMust() == 0);
    }

    /**
     * Hands the same callParams to the remark screen, which slides up from the bottom.
     */
    public void openRemark() {
        RemarkFragment remarkFragment = RemarkFragment.newInstance(callParams);
        extraTransaction()
                .setCustomAnimations(R.anim.anim_activity_bottom_to_top, R.anim.anim_normal_to_topest)
                .start(remarkFragment);
    }

    //显示租车时间范围选择
    public void showRentDialog() {
        // Builds a new dialog unless one is already showing. The starting duration is 8 for order
        // type 5, 4 for type 6 and 0 otherwise. Choosing 4 sets order type 6 and choosing 8 sets
        // type 5; any other value leaves the order type unchanged. The price then reloads.
        if (null == rentDurationDialog || !rentDurationDialog.isShowing()) {
            int curRentTime = 0;
            switch (callParams.orderType) {
                case 5:
                    curRentTime = 8;
                    break;
                case 6:
                    curRentTime = 4;
                    break;
                default:
                    break;
            }
            rentDurationDialog = new RentDurationDialog(_mActivity, curRentTime);
            rentDurationDialog.setListener(new RentDurationDialog.OnRentHourSelectedListener() {
                @Override
                public void onHourSelected(int rentTime) {
                    tvRentDuring.setText(" " + MessageFormat.format(getString(R.string.businiss_rent_time), rentTime));
                    switch (rentTime) {
                        case 4:
                            callParams.orderType = 6;
                            break;
                        case 8:
                            callParams.orderType = 5;
                            break;
                        default:
                            break;
                    }
                    //重新发起预估请求
                    reloadEstimate();
                }
            });
            rentDurationDialog.show();
        }
    }

    /**
     * Does nothing for order type 3, whose row shows flight data instead. The old dialog is reused
     * only when a time more than 1,800,000 ms (30 minutes) ahead is already chosen; for example,
     * now+40 min reuses it, while now+20 min or no time builds a new one.
     */
    public void showTimePicker() {
        if (callParams.orderType != 3) {
            if (timePickerDialog != null
                    && callParams.usertime != 0
                    && callParams.usertime - System.currentTimeMillis() > 1800000L) {
                timePickerDialog.show();
            } else {
                timePickerDialog = new TimePickerDialog(getActivity());
                timePickerDialog.setShowNow(true);
                timePickerDialog.setListener(new TimePickerDialog.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(Calendar calendar) {
                        // Stores the chosen time, shows it, closes the picker and reloads the
                        // price for that time.
                        callParams.usertime = calendar.getTimeInMillis();
                        tvUserTime.setText(" ".concat(DateUtil.formatDateTime(new Date(callParams.usertime))));
                        timePickerDialog.dismiss();
                        reloadEstimate();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRequestTime(long millisTime) {
                        // The picker asks the presenter about a candidate time, using the customer
                        // rule id.
                        presenter.requestSubmitTime(callParams.situationsBean.getCustomerRule().getRuleId(), millisTime);
                    }
                });
                timePickerDialog.show();
            }
        }
    }

    /**
     * The right button switches to order type 2, then reloads service types and forces an estimate
     * for the new type.
     */
    @Override
    public void showNoCarDialog() {
        DialogUtil.show(getActivity(),
                getString(R.string.businiss_no_car_to_change), "",
                getString(R.string.businiss_use_car_now), getString(R.string.businiss_use_car_later), false, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        callParams.orderType = 2;
                        //切换了类型 重新发起价格请求
                        refreshEstimate();
                        requestEstimate(-3, true);
                    }
                });
    }

    /**
     * 服务类型选择器
     */
    private ServiceTypeDialog serviceTypeDialog;

    /**
     * Any earlier dialog is dismissed first so only one is shown; the new one lists the cached
     * estimatePrices and marks the current service type.
     */
    private void showServiceTypeDialog() {
        if (serviceTypeDialog != null) {
            serviceTypeDialog.dismiss();
        }
        serviceTypeDialog = new ServiceTypeDialog(_mActivity, estimatePrices, callParams.serviceType);
        serviceTypeDialog.setOnServiceTypeSelectedListener(new ServiceTypeDialog.OnServiceTypeSelectedListener() {
            @Override
            public void onServiceTypeSelected(EstimatePrice price) {
                // A selection follows the same steps as a card tap, then redraws the cards with
                // the chosen price. With more than three types, this puts the chosen type on the
                // left card.
                callParams.serviceType = price.getServiceType();
                //立即叫车需要请求一次起步价
                if (callParams.orderType == 1) {
                    requestPriceForStart();
                }
                onEstimatePricesLoaded(estimatePrices);
                updateCarTypeViews(price);

                if (callParams.orderType == 1) {
                    if (callParams.orderType == 5
                            || callParams.orderType == 4) {
                        presenter.requestPriceByServiceType(callParams.startLocation.getLat(), callParams.startLocation.getLng(), callParams.serviceType, callParams.startLocation.getCityCode());
                    }
                }
            }
        });
        serviceTypeDialog.show();
    }


    //Marker点击地址，修改start或end
    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        // Ignores taps while the start view is not in NORMAL status. The marker extra "MARKER"
        // selects the start (1) or the end (2). It returns true in every case, so the map does
        // nothing further, and any exception is printed and swallowed.
        try {
            //如果已经在转圈则不响应事件
            if (!"NORMAL".equals(startView.getStatus())) {
                return true;
            }
            if (marker.getExtra("MARKER") != null) {
                switch (((int) marker.getExtra("MARKER"))) {
                    case 1:
                        //该业务下上车点不可修改
                        if (callParams.orderType == 3) {
                            // Order type 3 does not allow the pick-up point to change.
                            ToastUtil.showMessage(getString(R.string.business_recive_start_not_change));
                            return true;
                        }
                        //修改上车点
                        openSearch(callParams.startLocation, REQUEST_START_LOCATION);
                        break;
                    case 2:
                        //该业务下下车点不可修改
                        if (callParams.orderType == 4) {
                            // Order type 4 does not allow the drop-off point to change.
                            ToastUtil.showMessage(getString(R.string.businiss_send_end_not_change));
                            return true;
                        }
                        //打开地址搜索
                        openSearch(callParams.endLocation, REQUEST_END_LOCATION);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Created in onCreate; the null checks below cover calls that arrive before that.
     */
    private PhoneInputHelper phoneInputHelper;

    /**
     * Only RESULT_OK results are handled. Request code 12289 returns a contact, and 12290 returns
     * a Country under "country_value".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 12289:
                //从通讯录获取的结果
                ContactPicker.readContact(_mActivity, data, new ContactPicker.ContactCallback() {
                    @Override
                    public void onContactPicked(ContactDto contactDto) {
                        if (contactDto != null) {
                            // The picked contact goes through setContact into phoneInputHelper; a
                            // null contact is ignored.
                            setContact(contactDto.getName(), contactDto.getPhone());
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
                break;
            case 12290:
                //phone code changed
                Country country = (Country) data.getSerializableExtra("country_value");
                if (phoneInputHelper != null) {
                    phoneInputHelper.setCountry(country);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Forwards the contact to phoneInputHelper, which updates the views it was given in
     * showPicker.
     */
    @Override
    public void setContact(String name, String phone) {
        if (phoneInputHelper != null) {
            phoneInputHelper.setContact(name, phone);
        }
    }

    /**
     * On OK, the address is the first value of the HashMap under "result_fragment_address". A new
     * start is also stored through AppConfig. Service types then reload because the city may have
     * changed, and a retry is posted at once. On cancel only the retry is posted, because
     * openSearch already cleared the estimate cache and the map.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_START_LOCATION:
                    // HashMap iteration order is not insertion order, so this depends on the map
                    // holding a single entry.
                    AddressInfo startLocation = ((AddressInfo) ((java.util.HashMap) data.get("result_fragment_address")).values().iterator().next());
                    AppConfig.setStartAddress(startLocation);
                    callParams.startLocation = startLocation;
                    break;
                case REQUEST_END_LOCATION:
                    AddressInfo endLocation = ((AddressInfo) ((java.util.HashMap) data.get("result_fragment_address")).values().iterator().next());
                    callParams.endLocation = endLocation;
                    break;
                default:
                    break;

            }
            postRetryDelayed(0);
            refreshEstimate();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            postRetryDelayed(0);
        }
    }


    /**
     * @param location    原地址
     * @param requestCode 请求Code
     */
    public void openSearch(AddressInfo location, int requestCode) {
        // Gets the search screen from the router and fills it for a start search or an end search.
        // Any other request code leaves its parameters unset. The result comes back to
        // onFragmentResult with the same request code.
        AddressSearchFragment fragment = (AddressSearchFragment) Router.build("/common/search").navigation();
        switch (requestCode) {
            case REQUEST_START_LOCATION:
                fragment.setSearchParams(true, false, true,
                        location.getCityName(), location.getCityCode(),
                        (float) location.getLat(),
                        (float) location.getLng(),
                        0, 2, callParams.orderType);
                break;
            case REQUEST_END_LOCATION:
                fragment.setSearchParams(true, true, false,
                        location.getCityName(), location.getCityCode(),
                        (float) location.getLat(),
                        (float) location.getLng(),
                        1, 2, callParams.orderType);
                break;
        }
        // After the search opens, the estimate cache and the map elements are cleared. This needs
        // mapElementDelegate, so the map must have loaded first.
        extraTransaction()
                .setCustomAnimations(R.anim.anim_activity_bottom_to_top, R.anim.anim_normal_to_topest,
                        R.anim.anim_topest_to_normal, R.anim.anim_activity_top_to_bottom)

                .startForResult(fragment, requestCode);

        //清除预估缓存
        EstimateCache.clear();
        //清空地图覆盖物
        mapElementDelegate.clearAllElement();
    }

    /**
     * @param delay retry时延
     */
    public void postRetryDelayed(int delay) {
        // Handler.postDelayed does not merge repeated posts, so two calls before the first one
        // runs make retryRunnable run twice.
        handler.postDelayed(retryRunnable, delay);
    }


    /**
     * 发起预估
     *
     * @param pendingOrderType 为-2、0、-1时直接使用，其他值使用之前记录的业务类型
     * @param force            是否强制刷新
     */
    private void requestEstimate(int pendingOrderType, boolean force) {
        // -2, 0 and -1 are used as given; any other value is replaced by the stored
        // pendingOrderType. For example, with pendingOrderType holding 2, a call with -3 uses 2
        // and a call with -1 uses -1. Whenever callParams.orderType is not 1, the value becomes
        // -3.
        int orderType = pendingOrderType != -2 && pendingOrderType != 0 && pendingOrderType != -1
                ? this.pendingOrderType : pendingOrderType;
        //非立即叫车时按正常流程预估
        if (callParams.orderType != 1) {
            orderType = -3;
        }
        AddressInfo startLocation = callParams.startLocation;
        AddressInfo endLocation = callParams.endLocation;
        estimateHelper.estimate(startLocation, endLocation, orderType, force);
    }

    /**
     * Starts at 0 and changes only through setPendingOrderType.
     */
    private int pendingOrderType;

    /**
     * Stores the type for later retries and starts a forced estimate with it right away, without
     * the orderType check in requestEstimate.
     */
    private void setPendingOrderType(int orderType) {
        pendingOrderType = orderType;
        estimateHelper.estimate(callParams.startLocation, callParams.endLocation, orderType, true);
    }

    /**
     * Disables the start view whatever the flag is; the serviceTypes and refreshing checks below
     * do not change that.
     */
    @Override
    public void onRefreshing(boolean refreshing) {
        startView.setEnabled(false);
        if (serviceTypes == null) {
            return;
        }
        if (refreshing) {
        }
    }

    /**
     * 根据选中的服务类型刷新车型卡片
     *
     * @param estimatePrice 选中的服务类型
     */
    public void updateCarTypeViews(EstimatePrice estimatePrice) {
        // Redraws the car-type area from the filtered serviceTypes and the selected price. Every
        // group is first passed to sg, and only the layout chosen by the list size is then passed
        // to sv.
        if (null == serviceTypes) {
            return;
        }
        //通用车型展示
        sg(flSelectType);
        sg(llSelectCarType);
        sg(ivSelectCarArrow);

        // Clears all three selections so that only the matching card is selected afterwards.
        llLeftCar.setSelected(false);
        llRightCar.setSelected(false);
        llLastRightCar.setSelected(false);

        //只有一个直接显示，两个或三个平铺可选，更多时显示更多箭头
        switch (serviceTypes.size()) {
            // With zero or one type, the single card shows the name and image taken straight from
            // the price.
            case 0:
            case 1:
                sv(llSelectCarType);
                tvSelectCarType.setText(estimatePrice.getServiceName());
                ivSelectCarType.setImageResource(getCarImageRes(estimatePrice.getServiceType()));
                break;
            // With two types, the two tiles are tagged with their type numbers; the tile matching
            // the price is selected, and if neither matches, none is.
            case 2:
                sv(flSelectType);
                sg(llLastRightCar, vLineLastCar, vRightMargin);
                ServiceType serviceType1 = serviceTypes.get(0);
                ServiceType serviceType2 = serviceTypes.get(1);


                ivSelectOneCarType.setImageResource(getCarImageRes(serviceType1.getTypeNo()));
                tvSelectOneCarType.setText(serviceType1.getTypeName());
                ivSelectTwoCarType.setImageResource(getCarImageRes(serviceType2.getTypeNo()));
                tvSelectTwoCarType.setText(serviceType2.getTypeName());

                llLeftCar.setTag(serviceType1.getTypeNo());
                llRightCar.setTag(serviceType2.getTypeNo());

                if (serviceType1.getTypeNo() == estimatePrice.getServiceType()) {
                    llLeftCar.setSelected(true);
                } else if (serviceType2.getTypeNo() == estimatePrice.getServiceType()) {
                    llRightCar.setSelected(true);
                }
                break;
            // With three types, all three tiles are tagged in list order and the one matching the
            // price is selected.
            case 3:
                sv(flSelectType, llLastRightCar, vLineLastCar);

                ServiceType serviceType11 = serviceTypes.get(0);
                ServiceType serviceType22 = serviceTypes.get(1);
                ServiceType serviceType33 = serviceTypes.get(2);


                ivSelectOneCarType.setImageResource(getCarImageRes(serviceType11.getTypeNo()));
                tvSelectOneCarType.setText(serviceType11.getTypeName());
                ivSelectTwoCarType.setImageResource(getCarImageRes(serviceType22.getTypeNo()));
                tvSelectTwoCarType.setText(serviceType22.getTypeName());
                ivSelectThreeCarType.setImageResource(getCarImageRes(serviceType33.getTypeNo()));
                tvSelectThreeCarType.setText(serviceType33.getTypeName());

                llLeftCar.setTag(serviceType11.getTypeNo());
                llRightCar.setTag(serviceType22.getTypeNo());
                llLastRightCar.setTag(serviceType33.getTypeNo());

                if (serviceType11.getTypeNo() == estimatePrice.getServiceType()) {
                    llLeftCar.setSelected(true);
                } else if (serviceType22.getTypeNo() == estimatePrice.getServiceType()) {
                    llRightCar.setSelected(true);
                } else if (serviceType33.getTypeNo() == estimatePrice.getServiceType()) {
                    llLastRightCar.setSelected(true);
                }

                break;
            // With more than three types, the left card always shows the selected type and the
            // other two show the next two types in list order, wrapping to the start.
            default:

                sv(ivSelectCarArrow, vRightMargin);

                sv(flSelectType, llLastRightCar, vLineLastCar);

                // If the selected type is not found in the list, the position stays 0.
                int serviceTypePosition = 0;

                for (int i = 0; i < serviceTypes.size(); i++) {
                    //找到类型在集合中的位置
                    if (estimatePrice.getServiceType() == serviceTypes.get(i).getTypeNo()) {
                        serviceTypePosition = i;
                        break;
                    }

                }

                // Worked cases for five types at positions 0 to 4: a selection at 1 gives 2 and 3;
                // at 3 gives 4 and then 0, because 3 is at least 5-2; at 4 gives 0 and 1.
                ServiceType serviceType = null;
                ServiceType serviceType0 = null;
                if (serviceTypePosition < serviceTypes.size() - 1) {
                    serviceType = serviceTypes.get(serviceTypePosition + 1);
                    if (serviceTypePosition >= serviceTypes.size() - 2) {
                        serviceType0 = serviceTypes.get(0);
                    } else {
                        serviceType0 = serviceTypes.get(serviceTypePosition + 2);
                    }
                } else {
                    serviceType = serviceTypes.get(0);
                    serviceType0 = serviceTypes.get(1);
                }

                ivSelectOneCarType.setImageResource(getCarImageRes(estimatePrice.getServiceType()));
                tvSelectOneCarType.setText(estimatePrice.getServiceName());
                llLeftCar.setSelected(true);
                ivSelectTwoCarType.setImageResource(getCarImageRes(serviceType.getTypeNo()));
                tvSelectTwoCarType.setText(serviceType.getTypeName());
                ivSelectThreeCarType.setImageResource(getCarImageRes(serviceType0.getTypeNo()));
                tvSelectThreeCarType.setText(serviceType0.getTypeName());

                llLeftCar.setTag(estimatePrice.getServiceType());
                llRightCar.setTag(serviceType.getTypeNo());
                llLastRightCar.setTag(serviceType0.getTypeNo());


                break;

        }
    }


    /**
     * 请求服务类型
     */
    private void requestServiceTypes() {
        // Hides the second tips, starts the loading animation and disables the start view. If the
        // start city equals the cached cityCode, the cached list goes straight to
        // onServiceTypesLoaded; otherwise the presenter fetches the list for that city and
        // position. The start location and its city code must be non-null.
        lyoutSecondTips.setVisibility(View.GONE);
        pointsLoadingView.startAnimation();
        startView.setEnabled(false);

        if (callParams.startLocation.getCityCode().equals(cityCode)) {
            onServiceTypesLoaded(serviceTypes, cityCode);
        } else {

            presenter.requestServiceTypesByCity(callParams.startLocation.getCityCode(), callParams.startLocation.getLat(), callParams.startLocation.getLng());
        }

    }

    /**
     * 请求预估详情
     */
    private void requestEstimateDetail() {
        // The presenter receives callParams with the price that bindEstimatePrice just bound.
        presenter.fetchDetail(callParams);
    }

    /**
     * A null list counts as a failure: the closed-city warning is shown and a forced estimate runs
     * with -1, which requestEstimate uses as given.
     */
    @Override
    public void onServiceTypesLoaded(ArrayList<ServiceType> serviceTypes, String cityCode) {
        showContent();
        if (serviceTypes == null) {
            showServiceError(true);
            requestEstimate(-1, true);//获取服务类型失败
            return;
        }
        // The city code is cached only after a successful load, so a failed city is fetched again
        // next time.
        this.cityCode = cityCode;
        // filterServiceTypes clears this.serviceTypes before it reads its argument. When
        // requestServiceTypes passes the cached list itself, equals holds and filtering is
        // skipped, which keeps the list from being emptied.
        if (!serviceTypes.equals(this.serviceTypes)) {
            filterServiceTypes(serviceTypes);
        }
        // If nothing passes the customer-rule filter, the no-car-type warning is shown and no
        // price is requested.
        if (this.serviceTypes.size() == 0) {
            showServiceError(false);
            return;
        }
        // Keeps the current service type if it appears in the filtered list; otherwise, or when it
        // is 0, the first filtered type is selected.
        boolean hasCallParamsServiceType = false;
        if (callParams.serviceType != 0) {
            for (int i = 0; i < this.serviceTypes.size(); i++) {
                if (callParams.serviceType == this.serviceTypes.get(i).getTypeNo()) {
                    hasCallParamsServiceType = true;
                    break;
                }
            }
        }

        if (!hasCallParamsServiceType) {
            callParams.serviceType = this.serviceTypes.get(0).getTypeNo();
        }
        updateOrderTypeUi();
        //立即叫车时请求起步价
        if (callParams.orderType == 1 && this.serviceTypes != null) {
            requestPriceForStart();
        }
    }

    private void updateOrderTypeUi() {
        // Sets the start label and the rows for each order type. Types 1 to 4 call
        // presenter.clearEstimate. Types 5 and 6 request the price directly with zero time and
        // distance. The "next" label for the remark flow replaces any earlier label.
        // reloadEstimate uses this method as its whole price-refresh step.
        startView.setText(getString(R.string.business_call_later));
        switch (callParams.orderType) {
            case 1:
                presenter.clearEstimate();
                startView.setText(getString(R.string.business_call_now));
                sg(rlRentTop, tvUserTime, viewTopLine);
                break;
            case 2:
                presenter.clearEstimate();
                sg(rlRentTop);
                sv(tvUserTime, viewTopLine);
                // A usertime of 0 means no time has been chosen yet, so a prompt is shown in its
                // place.
                if (callParams.usertime == 0) {
                    tvUserTime.setText(" ".concat(getString(R.string.business_choose_use_time)));
                } else {
                    tvUserTime.setText(" ".concat(DateUtil.formatDateTime(new Date(callParams.usertime))));
                }
                break;
            case 3:
                presenter.clearEstimate();
                sg(rlRentTop);
                sv(tvUserTime, viewTopLine);
                // Order type 3 shows the flight number and the formatted fLyEndTime instead of a
                // use time.
                tvUserTime.setText(" " + MessageFormat.format(getString(R.string.business_fly_no),
                        callParams.flyNum, DateUtil.formatDate(callParams.fLyEndTime)));
                break;
            case 4:
                presenter.clearEstimate();
                sg(rlRentTop);
                sv(tvUserTime, viewTopLine);
                tvUserTime.setText(" " + DateUtil.formatDateTime(new Date(callParams.usertime)));
                break;
            case 5:
            case 6:
                sg(tvUserTime);
                sv(rlRentTop, viewTopLine);
                // Order type 5 means 8 hours and order type 6 means 4, the reverse of the mapping
                // in showRentDialog.
                int curRentTime = callParams.orderType == 5 ? 8 : 4;
                tvRentDuring.setText(MessageFormat.format(getString(R.string.businiss_rent_time), curRentTime));
                tvRentTime.setText(" " + DateUtil.formatDateTime(new Date(callParams.usertime)));
                updateEstimateKm(0, 0);
                break;
            default:
                break;
        }

        if (needRemark()) {
            startView.setText(getString(R.string.business_next));
        }
    }


    /**
     * Last estimated time given to updateEstimateKm; the fee-detail URL reads it.
     */
    private int estimateTime;

    /**
     * Stores the time here and the distance in callParams, then asks the presenter for prices
     * across the current serviceTypes.
     */
    public void updateEstimateKm(int estimateTime, float estimateKm) {
        this.estimateTime = estimateTime;
        callParams.estimateKm = estimateKm;
        presenter.requestEstimate(estimateTime, estimateKm, serviceTypes);
    }

    /**
     * Caches the list and binds the first price whose service type matches the selection. If none
     * matches, the earlier binding stays. The estimate detail is requested in every case.
     */
    public void onEstimatePricesLoaded(ArrayList<EstimatePrice> estimatePrices) {
        startView.setEnabled(false);

        this.estimatePrices = estimatePrices;
        //根据服务类型展示费用
        for (EstimatePrice price : this.estimatePrices) {
            if (price.getServiceType() == callParams.serviceType) {
                bindEstimatePrice(price);
                updateCarTypeViews(price);
                break;
            }
        }
        //请求预估详情
        requestEstimateDetail();
    }

    /**
     * 绑定预估价格
     */
    private void bindEstimatePrice(EstimatePrice price) {
        // Stores the price on callParams, where the fee-detail URL and submit read it. Derate type
        // 2 shows the discount text, the real fee and a struck-through full fee. Other types hide
        // the full fee. A positive fixed price then replaces the amount and the label.
        callParams.setmEstimatePrice(price);
        pointsLoadingView.showLoadingState();
        priceLoadingView.showLoadingState();
        String payCom = getString(R.string.businiss_pay_com);
        if (price.getDerateType() == 2) {
            // With an empty derate description only the payment text is shown; otherwise the two
            // are joined with "·".
            if (TextUtils.isEmpty(price.getDerateDesc())) {
                tvCouponInfo.setText(payCom);
            } else {
                tvCouponInfo.setText(price.getDerateDesc().concat("·").concat(payCom));
            }
            tvAbout.setText(getString(R.string.businiss_about_with_money));
            // The long cast drops any fractional part of the real cost fee before formatting.
            tvRealMoney.setText(MoneyUtils.format((long) price.getRealCostFee()));

            // OR-ing the strike-through flag keeps the paint's other flags. The flag stays on the
            // paint after the full fee is hidden in the other branch.
            tvTotalMoney.getPaint().setFlags(tvTotalMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tvTotalMoney.setText(MoneyUtils.format(price.getCostFee()));
            sv(tvTotalMoney);

        } else {
            tvAbout.setText(getString(R.string.businiss_about_with_money));
            sg(tvTotalMoney);
            tvRealMoney.setText(MoneyUtils.format((long) price.getRealCostFee()));
            tvCouponInfo.setText(payCom);
        }

        //固定费用
        if (price.getFixedPrice() > 0) {
            tvRealMoney.setText(MoneyUtils.format(price.getFixedPrice()));

            String fePrice = getString(R.string.business_one_price);
            SpannableStringBuilder ssb = new SpannableStringBuilder(fePrice);
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF0F9B70"));
            // Colours the first three characters of the fixed-price label, so that string must
            // have at least three characters or setSpan throws.
            ssb.setSpan(fcs, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvAbout.setText(ssb);
        }
    }

    /**
     * 过滤接口返回的类型
     *
     * @param serviceTypes 接口返回的类型
     */
    protected void filterServiceTypes(ArrayList<ServiceType> serviceTypes) {
        // Keeps, in API order, each type whose number as a string exactly equals an entry of the
        // rule's comma-separated serviceTypes. For example, rule "2,4" and API types 2, 3, 4 give
        // [2, 4]. An entry with a space, such as " 4", matches nothing, and a number listed twice
        // in the rule adds its type twice.
        this.serviceTypes.clear();
        SituationsBean.CustomerRuleBean customerRule = callParams.situationsBean.getCustomerRule();
        String typeArray = customerRule.getServiceTypes();
        String[] types = typeArray.split(",");
        for (ServiceType type : serviceTypes) {
            for (String t : types) {
                if (String.valueOf(type.getTypeNo()).equals(t)) {
                    this.serviceTypes.add(type);
                }
            }
        }
    }

    /**
     * Both loaders switch to their error state, where the retry listeners set in initViews rerun
     * the requests.
     */
    @Override
    public void hideLoading() {
        pointsLoadingView.showErrorState();
        priceLoadingView.showErrorState();

    }

    /**
     * The estimate runs only while the fragment is visible and the order type is 1; otherwise the
     * presenter's pending request is cancelled.
     */
    @Override
    public void requestEstimateIfVisible(int orderType) {
        //如果该页面处于隐藏状态 则取消价格请求
        if (isSupportVisible() && serviceTypes != null && callParams.orderType == 1) {
            requestEstimate(orderType, true);
        } else {
            presenter.cancel();
        }
    }

    /**
     * Pops this fragment and reports the back press as handled.
     */
    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    /**
     * Updates the stored order type and starts an estimate for it.
     */
    @Override
    public void onOrderTypeChanged(int orderType) {
        setPendingOrderType(orderType);
    }

    /**
     * 请求起步价格
     */
    void requestPriceForStart() {
        // No request is made without a start location; the service type is sent as a string.
        AddressInfo priceLocation = callParams.startLocation;
        if (priceLocation != null) {
            presenter.requestPrice(priceLocation.getLat(), priceLocation.getLng(), String.valueOf(callParams.serviceType), priceLocation.getCityCode());
        }
    }

    /**
     * 显示服务类型出错警告界面
     */
    protected void showServiceError(boolean isClosedCity) {
        sg(startView, containerLayout);
        sv(llWarnContainer);
        // true gives the city-not-open text and false gives the no-car-type text.
        if (isClosedCity) {
            tvBusinessWarn.setText(getString(R.string.business_city_no_open));
        } else {
            tvBusinessWarn.setText(getString(R.string.businiss_no_car_type));
        }
    }

    /**
     * Reverses showServiceError by swapping which views go to sv and which go to sg.
     */
    private void showContent() {
        sv(startView, containerLayout);
        sg(llWarnContainer);
    }

    //服务类型对应的车型图片
    private int getCarImageRes(int serviceType) {
        // Service types 2 to 5 map to four car images; any other value returns 0.
        int resImageId = 0;
        switch (serviceType) {
            case 2:
                resImageId = R.mipmap.business_a03_img_car1_small;
                break;
            case 3:
                resImageId = R.mipmap.business_a03_img_car2_small;
                break;
            case 4:
                resImageId = R.mipmap.business_a03_img_car3_small;
                break;
            case 5:
                resImageId = R.mipmap.business_a03_img_car4_small;
                break;
        }
        return resImageId;
    }


    /**
     * 刷新一下价格，不用重新检查所有业务流程
     */
    private void reloadEstimate() {
        // Refreshes only the price: service types are not fetched again, and only the price loader
        // animates before updateOrderTypeUi clears or requests the estimate.
        lyoutSecondTips.setVisibility(View.GONE);
        priceLoadingView.startAnimation();
        startView.setEnabled(false);
        updateOrderTypeUi();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Removes every queued callback, including a pending retryRunnable, so no estimate starts
        // while the fragment is hidden. onSupportVisible posts it again only when a MapAddedEvent
        // arrived in the meantime.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the mapFragment that initMap set, so initMap must have run before the view is
        // destroyed.
        mapFragment.getMap().stopAnimation();
        //清空预估缓存
        EstimateCache.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; clearing sInstance makes newInstance build a fresh
        // fragment.
        EventBus.getDefault().unregister(this);
        sInstance = null;
    }

    protected void dismissTimePicker() {
        // Both methods assume showTimePicker has already created timePickerDialog.
        timePickerDialog.pause();
    }

    public void showTimePickerAgain() {
        timePickerDialog.resume();
    }

    public void hideSecondTips() {
        lyoutSecondTips.setVisibility(View.GONE);
        // This is the only call in this class that enables the start view; the loading paths above
        // only disable it.
        startView.setEnabled(true);
    }

    public void showSecondTips(String topWarn) {
        tvSecondTips.setText(topWarn);
        AnimationUtils.slideView(44, 0, lyoutSecondTips);
    }

    private Dialog noMoneyDialog;

    /**
     * The dialog is kept in a field so that openWaitResponse and the left button can dismiss it.
     * The right button submits again with the second flag set to true.
     */
    public void showNoMoneyDialog() {
        noMoneyDialog = DialogUtil.show(getActivity(),
                null, getString(R.string.business_no_money),
                getString(R.string.business_cancel),
                getString(R.string.business_confirm), false, false, new DialogUtil.ClickListener() {
                    @Override
                    public void onRightClicked() {
                        presenter.submit(callParams, true);
                    }

                    @Override
                    public void onLeftClicked() {
                        super.onLeftClicked();
                        noMoneyDialog.dismiss();
                    }
                }, false);

    }

    public void openWaitResponse(CallCarDTO callCarDTO) {
        if (noMoneyDialog != null) {
            noMoneyDialog.dismiss();
        }
        // The order number is converted to a string for the wait screen, which also gets the
        // selected service type, the wait time and the start location.
        WaitResponseFragment waitResponseFragment = WaitResponseFragment.newInstance(
                String.valueOf(callCarDTO.getOrderNo()),
                callParams.serviceType,
                callCarDTO.getWaitTime(),
                callParams.startLocation);
        extraTransaction()
                .setCustomAnimations(0, 0, 0, 0)
                .start(waitResponseFragment);
    }

    /**
     * Undoes the three steps taken in onStartButtonClicked and resets the start view so it can be
     * tapped again.
     */
    public void stopLoading() {
        startView.stopLoading();
        startView.resetState();
        startView.setClickable(true);
        sg(flTransparent);
    }
}
