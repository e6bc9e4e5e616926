/*
 * Drives the ride confirmation screen that sits over a shared map. It loads price options for the
 * current CallParams and shows them as swipeable pages, and it lets the user change the time,
 * rental duration, passenger and addresses; each such change sends a new estimate request. The
 * presenter calls back into this fragment through onEstimateLoaded, onEstimateError,
 * onCityNotOpen, onDispatch, onSubmitFailed and showCancelDialog. Shared state such as
 * selectedIndex, selectedUser and the last estimate values decides what each later request or
 * order carries. A Handler re-runs the price request every 120 seconds while the fragment lives.
 */
package cn.belvivo.luxury.product.confirm.mvp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;
import belvivo.sdk.map.adapter.map.CaocaoMapFragment;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMapLoadedListener;
import belvivo.sdk.map.adapter.map.callback.CaocaoOnMarkerClickListener;
import belvivo.sdk.map.adapter.map.model.CaocaoMarker;

import cn.belvivo.common.DTO.HistoryUser;
import cn.belvivo.common.AppContext;
import cn.belvivo.common.base.AppConfig;
import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.eventbusDTO.EventBusHomeElementDTO;
import cn.belvivo.common.map.MapFragmentHolder;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.travel.component.bubble.BubbleMapHelper;
import cn.belvivo.common.travel.component.bubble.model.BubbleConfig;
import cn.belvivo.common.travel.component.bubble.model.BubbleView;
import cn.belvivo.common.travel.component.phone.ContactPickerDialog;
import cn.belvivo.common.travel.component.phone.ContactPickerListener;
import cn.belvivo.common.travel.component.phone.CountryListActivity;
import cn.belvivo.common.travel.route.RouteChecker;
import cn.belvivo.common.travel.page.TravelPageUtils;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.utils.ContactUtil;
import cn.belvivo.common.views.PointsLoadingView;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.luxury.R;
import cn.belvivo.luxury.utils.AddressSearchUtil;
import cn.belvivo.luxury.utils.DateFormatUtil;
import cn.belvivo.luxury.model.CallCarParams;
import cn.belvivo.luxury.model.CallParams;
import cn.belvivo.luxury.model.ConfirmPriceModel;
import cn.belvivo.luxury.model.EstimateInfo;
import cn.belvivo.luxury.product.confirm.ConfirmParamsUtil;
import cn.belvivo.luxury.product.confirm.ViewPagerPriceAdapter;
import cn.belvivo.luxury.product.dispatch.LuxuryDispatchFragment;
import cn.belvivo.luxury.widget.BlackLoadingButton;
import cn.belvivo.luxury.widget.RentDialog;
import cn.belvivo.luxury.widget.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class LuxuryConfirmFragment extends BaseFragment implements View.OnClickListener, CaocaoOnMarkerClickListener, PointsLoadingView.RetryListener,
        EvaluationContract.EvaluationView {
    /**
     * Bundle key under which newInstance stores the serialized CallParams and onCreate reads them
     * back.
     */
    public static final String confirmCallParam = "confirm_call_param";

    private View rootView;
    private ViewPager viewPager;
    private PointsLoadingView loadingView;
    private ViewPagerPriceAdapter priceAdapter;
    private LinearLayout normalContainer;
    private LinearLayout cityNotOpenContainer;
    private LinearLayout timeContainer;
    private View flyTimeInfoLayout;
    private LinearLayout timeInfoLayout;
    private TextView flyInfoView;
    private TextView timeInfoView;
    private TextView rentInfoView;
    private ImageView backIcon;
    private TextView titleView;
    private View clickView;
    private BlackLoadingButton callCarButton;
    private View locationButton;
    private TextView userInfoView;
    private View leftMarginView;
    private View bottomContainer;

    /**
     * Read from the arguments in onCreate and used with no null check elsewhere, so the fragment
     * must be built through newInstance.
     */
    private CallParams callParams;
    /**
     * List handed to the page adapter; onEstimateLoaded clears and refills it so the adapter keeps
     * the same instance.
     */
    private ArrayList<ConfirmPriceModel> priceModels;
    private HistoryUser selectedUser;
    private ContactPickerDialog contactDialog;

    private EstimatePresenter presenter;

    private TimePickerDialog timePicker;
    private Date useTime;
    private RentDialog rentDialog;
    /**
     * Index of the current price page. It is kept across reloads and checked against the list size
     * before each use.
     */
    private int selectedIndex;

    /**
     * Used only for the 120 second repeat of requestPrice; onDestroy clears it.
     */
    private Handler handler;

    private CaocaoMapFragment mapFragment;
    /**
     * True while an address search is open. It stops onSupportVisible from refreshing prices until
     * onFragmentResult clears it.
     */
    private boolean skipRefresh;
    /**
     * Values from the last successful estimate, kept for price selection and for building the
     * order in submitOrder.
     */
    private List<EstimateInfo> estimateList;
    private float estimatePrice;
    private int passengerCount;
    /**
     * The presenter's latest model list, read by rent info, tracking and submit; priceModels holds
     * a copy of its items.
     */
    private List<ConfirmPriceModel> priceModelList;


    /**
     * Marks the root view as not clickable each time the fragment starts, so the root itself does
     * not consume touches that reach it.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getView() != null) {
            getView().setClickable(false);
        }
    }

    /**
     * Stores the params as a Serializable argument so they survive the fragment being recreated.
     */
    public static LuxuryConfirmFragment newInstance(CallParams params) {
        LuxuryConfirmFragment fragment = new LuxuryConfirmFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable(confirmCallParam, params);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each time the page becomes visible it re-attaches the map bubbles and re-requests prices,
     * unless an address search set skipRefresh.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        //首页类型时隐藏指示器和标题栏
        MapFragmentHolder activityMapProvider = (MapFragmentHolder) getActivity();

        if (activityMapProvider != null) {
            if (activityMapProvider.getPageFlag() == 1) {
                EventBusHomeElementDTO operateBarVisible = new EventBusHomeElementDTO(EventBusHomeElementDTO.Type.OPERATE_INDICATOR_AND_TITLE_BAR, false);
                EventBus.getDefault().post(operateBarVisible);
            }
        }

        // Skipped when coming back from an address search, because onFragmentResult already
        // refreshes prices and bubbles for that case.
        if (!skipRefresh) {
            setupMapBubbles();
            requestPrice();
        }
    }

    /**
     * Reads the call params and grabs the shared map fragment. The host activity must implement
     * MapFragmentHolder or the cast fails.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        priceModels = new ArrayList<>();
        handler = new Handler();
        Bundle bundle = getArguments();
        if (bundle != null) {
            callParams = (CallParams) bundle.getSerializable(confirmCallParam);
        }
        initMapFragment();
    }

    /**
     * bindViews runs updateLayoutByOrderType, which depends on callParams that onCreate has
     * already set.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.luxury_frg_confirm, container, false);

        bindViews();
        TravelPageUtils.applyBottomInset(bottomContainer);
        return rootView;
    }

    /**
     * The location button applies the same 365dp bottom padding that setupMapBubbles uses, so the
     * map view matches the visible area above the bottom panel.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_time_info) {
            showTimePicker();
        } else if (v.getId() == R.id.tv_rent_info) {
            showRentPicker();
        } else if (v.getId() == R.id.iv_back) {
            goBack();
        } else if (v.getId() == R.id.iv_confirm_location) {
            BubbleMapHelper.from(mapFragment).setPadding(true, SizeUtil.dpToPx(365.0F));
        } else if (v.getId() == R.id.call_car_btn) {
            submitOrder();
        } else if (v.getId() == R.id.tv_confirm_user_info) {
            showContactPicker();
        }
    }

    @Override
    public boolean onMarkerClick(CaocaoMarker marker) {
        // The marker's "address_type" extra selects the flow. Values 1 to 3 open an address
        // search, and any other value is ignored.
        int flag = (int) marker.getExtra("address_type");
        switch (flag) {
            case 1:
            case 2:
            case 3:
                // Set only when the search opens, so the next visibility skips the refresh until a
                // fragment result arrives.
                int viewId = AddressSearchUtil.getRequestCode(flag);
                String warning = AddressSearchUtil.getWarning(callParams, viewId);
                // A non-empty warning blocks the search and is only shown as a toast.
                if (TextUtils.isEmpty(warning)) {
                    skipRefresh = true;
                    AddressSearchUtil.startSearch(this, callParams.getStartAddress(), callParams.getOrderType(), viewId);
                } else {
                    ToastUtil.showMessage(warning);
                }
                break;
        }
        // Returns true for every marker so the map does not run its own default click handling.
        return true;
    }

    /**
     * Must run after inflation. It caches every view, then wires clicks and lays the screen out
     * for the order type.
     */
    private void bindViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        loadingView = (PointsLoadingView) rootView.findViewById(R.id.point_loading_view);
        normalContainer = (LinearLayout) rootView.findViewById(R.id.ll_normal_container);
        cityNotOpenContainer = (LinearLayout) rootView.findViewById(R.id.ll_city_not_open);
        timeContainer = (LinearLayout) rootView.findViewById(R.id.ll_time_container);
        flyTimeInfoLayout = rootView.findViewById(R.id.fl_fly_time_info);
        timeInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_time_info);
        flyInfoView = (TextView) rootView.findViewById(R.id.tv_fly_info);
        timeInfoView = (TextView) rootView.findViewById(R.id.tv_time_info);
        rentInfoView = (TextView) rootView.findViewById(R.id.tv_rent_info);
        backIcon = (ImageView) rootView.findViewById(R.id.iv_back);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        clickView = rootView.findViewById(R.id.click_view);
        callCarButton = (BlackLoadingButton) rootView.findViewById(R.id.call_car_btn);
        locationButton = rootView.findViewById(R.id.iv_confirm_location);
        userInfoView = (TextView) rootView.findViewById(R.id.tv_confirm_user_info);
        leftMarginView = rootView.findViewById(R.id.v_left_margin);
        bottomContainer = rootView.findViewById(R.id.rl_bottom_container);

        bindClickListeners();
        updateLayoutByOrderType();
    }

    /**
     * Builds a new adapter on each successful load. The page limit equals the item count so every
     * price page stays created.
     */
    private void setupViewPager() {
        if (!CollectionUtils.isEmpty(priceModels)) {
            priceAdapter = new ViewPagerPriceAdapter(priceModels, viewPager, priceClickListener);
            viewPager.setAdapter(priceAdapter);
            viewPager.setOffscreenPageLimit(priceModels.size());
            // Removing before adding keeps a single page listener, even though this runs on every
            // reload.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }
    }

    /**
     * Sends the F047308 event for the current page's service type. An out-of-range index throws
     * inside the try and only gets logged.
     */
    private void trackServiceTypeShown() {
        if (callParams != null && !CollectionUtils.isEmpty(priceModelList)) {
            try {
                ConfirmPriceModel priceModel = priceModelList.get(selectedIndex);
                HashMap<String, String> map = SendDataUtil.getCustomMap();
                map.put("order_type", String.valueOf(callParams.getOrderType()));
                map.put("ServiceType", String.valueOf(priceModel.getServiceType()));
                SendDataUtil.show("F047308", null, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bindClickListeners() {
        backIcon.setOnClickListener(this);
        timeInfoLayout.setOnClickListener(this);
        rentInfoView.setOnClickListener(this);
        loadingView.setRetryListener(this);
        locationButton.setOnClickListener(this);
        callCarButton.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
    }

    /**
     * Order types 2 and 4 show a centred time row. Type 3 shows the flight row instead. Types 5
     * and 6 show a left-aligned time row plus rent info. Any other type leaves the inflated layout
     * unchanged.
     */
    private void updateLayoutByOrderType() {
        titleView.setText(AppContext.context.getString(R.string.luxury_confirm_use_car));

        switch (callParams.getOrderType()) {
            case 2:
            case 4:
                sv(timeContainer);
                sv(timeInfoLayout);

                sg(flyTimeInfoLayout);
                sg(rentInfoView);
                sg(leftMarginView);

                timeInfoLayout.setGravity(Gravity.CENTER);
                timeInfoView.setText(DateFormatUtil.format(callParams.getUseTime()));
                break;
            case 3:
                sv(flyTimeInfoLayout);
                sg(timeContainer);
                if (callParams.getFlyInfo() != null) {
                    // Joins the fly prefix string, the flight number, two spaces, the formatted
                    // arrival time and the arrived suffix.
                    String flyInfo = AppContext.context.getString(R.string.luxury_confirm_fly) + callParams.getFlyInfo().getFlightNo() + "  " + DateFormatUtil.format(callParams.getFlyInfo().getFlightArrtimeDate()) + AppContext.context.getString(R.string.luxury_confirm_arrived);
                    flyInfoView.setText(flyInfo);
                }
                break;
            case 5:
            case 6:
                sv(timeContainer);
                sv(timeInfoLayout);
                sv(rentInfoView);
                sv(leftMarginView);

                sg(flyTimeInfoLayout);
                timeInfoLayout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                timeInfoView.setText(DateFormatUtil.format(callParams.getUseTime()));
                break;
        }
    }

    //租车才设置
    private void updateRentInfo() {
        // Runs only for order types 5 and 6 and only when the index is within the list. A start
        // distance of 0 takes the sg path for the rent view; otherwise the text is built with the
        // distance truncated, e.g. 80.7 km becomes 80.
        try {
            if (callParams.getOrderType() == 5 || callParams.getOrderType() == 6) {
                if (!CollectionUtils.isEmpty(priceModelList) && selectedIndex < priceModelList.size()) {
                    double kilometer = priceModelList.get(selectedIndex).getStartKm();

                    if (kilometer != 0) {
                        sv(rentInfoView);
                        String rentInfo = AppContext.context.getString(R.string.luxury_rent_car) + callParams.getRentDuring() + AppContext.context.getString(R.string.luxury_rent_info) + (int) kilometer + AppContext.context.getString(R.string.luxury_rent_km);
                        rentInfoView.setText(rentInfo);
                    } else {
                        sg(rentInfoView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the page is visible and a map fragment was found. The bubble setup
     * itself is deferred until the map reports it has loaded.
     */
    private void setupMapBubbles() {
        if (isSupportVisible() && mapFragment != null) {
            mapFragment.addOnMapLoadedListener(new CaocaoOnMapLoadedListener() {
                @Override
                public void onMapLoaded() {
                    //添加气泡相关
                    ArrayList<BubbleView> bubbleViewList = callParams.getBubbleViewList();
                    // Bubbles are configured but not shown, with the same 365dp bottom padding as
                    // the location button.
                    BubbleConfig bubbleConfig = BubbleConfig.builder()
                            .setBubbleViews(bubbleViewList)
                            .setBottomPadding(SizeUtil.dpToPx(365.0F))
                            .setShowBubbles(false);
                    BubbleMapHelper.from(mapFragment).setBubbleConfig(bubbleConfig);
                    // Marker clicks are routed to this fragment both through the bubble helper and
                    // directly on the map.
                    BubbleMapHelper.from(mapFragment).setMarkerClickListener(LuxuryConfirmFragment.this);
                    mapFragment.getMap().setOnMarkerClickListener(LuxuryConfirmFragment.this);
                }
            });
        }
    }

    /**
     * Picking a price page sends its biz type, estimate id, channel and service type, along with
     * the price and passenger count kept from the last load and the chosen passenger's phone. It
     * then sends the F047310 event.
     */
    private ViewPagerPriceAdapter.PriceClickListener priceClickListener = new ViewPagerPriceAdapter.PriceClickListener() {
        @Override
        public void onPriceClick(ConfirmPriceModel model) {
            presenter.selectPrice(
                    callParams,
                    estimatePrice,
                    passengerCount,
                    model.getBizType(),
                    model.getEstimateId(),
                    model.getOrderChannel(),
                    model.getServiceType(),
                    getPhoneNumber());

            try {
                HashMap<String, String> map = SendDataUtil.getCustomMap();
                map.put("order_type", String.valueOf(callParams.getOrderType()));
                map.put("servicetype", String.valueOf(model.getServiceType()));
                SendDataUtil.show("F047310", null, map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Page events keep selectedIndex in step with the visible page, and they refresh the rent text
     * and tracking for it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Lets the adapter scale and fade pages as the user drags between them.
            if (priceAdapter != null) {
                priceAdapter.updateScaleAndAlpha(position, positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedIndex = position;
            updateRentInfo();
            trackServiceTypeShown();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Keeps the typed presenter so the view can call its estimate, selection and order methods.
     */
    @Override
    protected BasePresenter initPresenter() {
        presenter = new EstimatePresenter(this);
        return presenter;
    }

    /**
     * Stays null when there is no activity yet. setupMapBubbles checks for null, but other map
     * calls do not.
     */
    private CaocaoMapFragment initMapFragment() {
        if (getActivity() != null) {
            mapFragment = ((MapFragmentHolder) getActivity()).getMapFragment();
        }
        return mapFragment;
    }

    /**
     * Always replaces any open picker with a new one, seeded with the current passenger.
     */
    public void showContactPicker() {
        if (contactDialog != null) {
            contactDialog.dismiss();
        }

        contactDialog = new ContactPickerDialog(getActivity(), selectedUser);
        contactDialog.setOnPickListener(new ContactPickerListener() {
            @Override
            public void onContactSelected(int callTypeId, HistoryUser callUser, int callCount) {
                // Id 1 asks for READ_CONTACTS and then opens the system contact picker, or opens
                // settings if refused. Id 2 opens the country list. Both results come back through
                // onActivityResult to the dialog. Id 3 applies a chosen passenger.
                switch (callTypeId) {
                    case 1:
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).requestPermission(184, Manifest.permission.READ_CONTACTS, new Runnable() {
                                @Override
                                public void run() {
                                    startActivityForResult(IntentUtil.picContact(), 12289);
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    ContactUtil.openSettings(_mActivity);
                                }
                            });
                        }
                        break;
                    case 2:
                        startActivityForResult(CountryListActivity.newIntent(getActivity()), 12290);
                        break;
                    case 3:
                        // With no logged-in user or no user phone, the selection is dropped and no
                        // new price request is made.
                        if (UserPrefs.getUser() == null || TextUtils.isEmpty(UserPrefs.getUser().getPhone())) {
                            return;
                        }

                        // Picking the account holder's own number clears selectedUser, so
                        // getPhoneNumber returns null and prices are for the holder.
                        if (UserPrefs.getUser().getPhone().equals(callUser.getCallPhone())) {
                            selectedUser = null;
                            String text = AppContext.context.getString(R.string.common_travel_you_use_self);
                            userInfoView.setText(text);
                        } else {
                            selectedUser = callUser;
                            //更新一下乘车人历史记录
                            AppSettings.addHistoryUser(selectedUser);
                            String callName = TextUtils.isEmpty(selectedUser.getCallName()) ? selectedUser.getCallPhone() : selectedUser.getCallName();
                            userInfoView.setText(callName);
                        }

                        // The passenger's phone is part of the estimate request, so the prices are
                        // reloaded after any change.
                        requestPrice();
                        break;
                }
            }
        });

        contactDialog.show();
    }


    /**
     * A new picker is built when none exists, no time was chosen yet, or the chosen time is 30
     * minutes (1,800,000 ms) or less away. For example, a time 20 minutes ahead gives 1,200,000
     * ms, so the picker is rebuilt. Otherwise the old picker is reopened.
     */
    private void showTimePicker() {
        if (timePicker == null || useTime == null || useTime.getTime() - System.currentTimeMillis() <= 1000 * 60 * 30) {
            timePicker = new TimePickerDialog(getActivity());
            timePicker.setOnTimeSelectedListener(new TimePickerDialog.OnTimeSelectedListener() {
                @Override
                public void onTimeSelected(Calendar calendar) {
                    // Writes the time to callParams but does not request prices again; the next
                    // refresh picks it up.
                    useTime = calendar.getTime();
                    timeInfoView.setText(DateFormatUtil.format(calendar.getTime()));
                    timePicker.dismiss();
                    callParams.setUseTime(useTime);
                }

                @Override
                public void onCancel() {

                }
            });
            timePicker.show();
        } else {
            timePicker.show();
        }
    }

    /**
     * Ignores taps while a rent dialog is already showing.
     */
    private void showRentPicker() {
        if (rentDialog == null || !rentDialog.isShowing()) {
            rentDialog = new RentDialog(getActivity(), callParams.getRentDuring());

            rentDialog.setOnRentSelectedListener(new RentDialog.OnRentSelectedListener() {
                @Override
                public void onRentSelected(int rentDuring) {
                    callParams.setRentDuring(rentDuring);
                    // The duration decides the order type: 8 gives type 5 and any other value,
                    // e.g. 4, gives type 6. Prices are then reloaded for it.
                    int orderType = callParams.getRentDuring() == 8 ? 5 : 6;
                    callParams.setOrderType(orderType);
                    requestPrice();
                }
            });

            rentDialog.show();
        }
    }

    /**
     * Disables ordering and starts the loading animation until the presenter answers.
     */
    private void requestPrice() {
        callCarButton.setEnabled(false);
        loadingView.startAnimation();
        sv(clickView);
        sv(normalContainer);
        sg(cityNotOpenContainer);

        presenter.requestEstimate(callParams, getPhoneNumber());
        // Clearing pending messages first keeps exactly one scheduled refresh. Each call restarts
        // the 120,000 ms timer, so prices reload two minutes after the last request.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestPrice();
            }
        }, 120 * 1000);
    }

    /**
     * Returns null when no other passenger is chosen, meaning the request goes out for the account
     * holder. An empty code or one equal to the luxury_confirm_86 string is dropped; any other code is prefixed,
     * e.g. code "852" and phone "12345678" give "85212345678".
     */
    private String getPhoneNumber() {
        if (selectedUser == null) {
            return null;
        }

        if (TextUtils.isEmpty(selectedUser.getCountryCode()) || getStringResource(R.string.luxury_confirm_86).equals(selectedUser.getCountryCode())) {
            return selectedUser.getCallPhone();
        } else {
            return selectedUser.getCountryCode() + selectedUser.getCallPhone();
        }
    }

    /**
     * Returns "" if the lookup throws, so the equals check in getPhoneNumber is then false and the
     * code is always prefixed unless empty.
     */
    private String getStringResource(int resId) {
        String result = "";
        try {
            result = AppContext.context.getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The order button stays disabled from requestPrice, so the user can only retry through the
     * loading view, which calls reTry.
     */
    @Override
    public void onEstimateError() {
        loadingView.showErrorState();
        sg(clickView);
    }

    @Override
    public void reTry() {
        requestPrice();
    }

    /**
     * Stores the estimate data, enables ordering and fills the pages. When the index is still 0,
     * the page flagged as selected is shown; a remembered index is restored if it still fits.
     */
    @Override
    public void onEstimateLoaded(List<ConfirmPriceModel> models, List<EstimateInfo> estimateList, float estimatePrice, int passengerCount) {
        this.estimateList = estimateList;
        this.estimatePrice = estimatePrice;
        this.passengerCount = passengerCount;
        this.priceModelList = models;

        loadingView.showLoadingState();
        callCarButton.setEnabled(true);
        sg(clickView);

        if (!CollectionUtils.isEmpty(models)) {
            priceModels.clear();
            priceModels.addAll(models);
            setupViewPager();

            if (selectedIndex == 0) {
                for (int i = 0; i < models.size(); i++) {
                    if (models.get(i).isSelected()) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            } else {
                // A remembered index beyond the new list falls back to the first page, and the
                // index follows it.
                if (selectedIndex < priceModels.size()) {
                    viewPager.setCurrentItem(selectedIndex);
                } else {
                    selectedIndex = 0;
                    viewPager.setCurrentItem(0);
                }
            }
        }

        // Page 0 may not raise onPageSelected, so its tracking event is sent here.
        if (selectedIndex == 0) {
            trackServiceTypeShown();
        }
        // Runs even when the model list is empty; updateRentInfo then leaves the rent view
        // unchanged.
        updateRentInfo();
        setupMapBubbles();
    }

    /**
     * Enables the button even though no prices are shown; submitOrder then creates an order with
     * no price text.
     */
    @Override
    public void onCityNotOpen() {
        callCarButton.setEnabled(true);
        sv(cityNotOpenContainer);
        sg(normalContainer);
        sg(clickView);
    }


    /**
     * Stops with a dialog when start and end overlap. Otherwise it locks the button with a loading
     * state until onDispatch or onSubmitFailed.
     */
    private void submitOrder() {
        final String warning = getRouteOverlapWarning();
        if (!TextUtils.isEmpty(warning)) {
            DialogUtil.showSingle(getActivity(), warning, AppContext.context.getString(R.string.luxury_confirm_warn_know), null);
        } else {
            callCarButton.setEnabled(false);
            callCarButton.showLoading();

            int serviceType = 0;
            String price = null;
            try {
                if (!CollectionUtils.isEmpty(priceModelList)) {
                    // An index outside the list leaves serviceType 0 and price null, so the order
                    // is still created without a price text.
                    if (selectedIndex < priceModelList.size()) {
                        ConfirmPriceModel priceModel = priceModelList.get(selectedIndex);
                        EstimateInfo info = ConfirmParamsUtil.findEstimate(priceModel.getOrderChannel(), priceModel.getServiceType(), estimateList);
                        price = ConfirmParamsUtil.buildPriceText(info, estimatePrice, passengerCount);
                        serviceType = priceModel.getServiceType();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String callName = "";
            String phoneNum = "";
            // Unlike getPhoneNumber, the code check here uses the common_travel_confirm_86 string
            // and only prefixes a non-empty phone; with no passenger chosen, name and phone stay
            // empty strings.
            if (selectedUser != null) {
                callName = selectedUser.getCallName();
                phoneNum = selectedUser.getCallPhone();
                String code = selectedUser.getCountryCode();
                if(!TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(code) && !code.equals(AppContext.context.getString(R.string.common_travel_confirm_86))){
                    phoneNum = code + phoneNum;
                }
            }

            CallCarParams params = ConfirmParamsUtil.buildCallCarParams(callParams, callName, phoneNum, price, null);
            presenter.createOrder(params, callParams.getFlyInfo());

            // Sends the F047309 event with the service type, which is 0 when no price page was
            // resolved.
            HashMap<String, String> map = SendDataUtil.getCustomMap();
            map.put("order_type", String.valueOf(callParams.getOrderType()));
            map.put("ServiceType", String.valueOf(serviceType));
            SendDataUtil.show("F047309", null, map);
        }
    }

    //始终点重合返回提示
    private String getRouteOverlapWarning() {
        // Returns a fixed message when RouteChecker reports the two addresses as overlapping, and
        // null otherwise.
        if (RouteChecker.isOverlap(callParams.getStartAddress(), callParams.getEndAddress())) {
            return "起终点不可重合";
        }
        return null;
    }

    /**
     * On a created order it clears the loading state and opens the dispatch page, using the same
     * fade in and fade out for push and pop.
     */
    @Override
    public void onDispatch(CallCarParams params, String phoneNum) {
        if (null != callCarButton) {
            callCarButton.hideLoading();
        }

        LuxuryDispatchFragment fragment = LuxuryDispatchFragment.newInstance(ConfirmParamsUtil.buildDispatchParams(params, phoneNum));
        extraTransaction().
                setCustomAnimations(R.anim.luxury_fragment_alpha_in, R.anim.luxury_fragment_alpha_out,
                        R.anim.luxury_fragment_alpha_in, R.anim.luxury_fragment_alpha_out).
                start(fragment);
    }

    /**
     * Makes the button usable again after the order request fails.
     */
    @Override
    public void onSubmitFailed() {
        callCarButton.setEnabled(true);
        callCarButton.hideLoading();
    }

    //右侧按钮继续呼叫，重新提交订单
    @Override
    public void showCancelDialog(String tip) {
        // The right button runs submitOrder again, including the overlap check.
        DialogUtil.show(getActivity(), tip, AppContext.context.getString(R.string.luxury_confirm_cancel), AppContext.context.getString(R.string.luxury_call_on), new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                submitOrder();
            }
        });
    }

    /**
     * Only OK results are passed on, and only while a contact dialog exists; the dialog interprets
     * the contact and country request codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && contactDialog != null) {
            contactDialog.handleActivityResult(_mActivity, data, requestCode);
        }
    }

    /**
     * skipRefresh is cleared for every result, including a cancel. Only an OK result with code
     * 4097, 4098 or 4099 changes the start, end or last address, and only non-null addresses are
     * applied before prices reload.
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        skipRefresh = false;
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4097:
                    AddressInfo start = AddressSearchUtil.resultAddress(data);
                    if (null != start) {
                        this.callParams.setStartAddress(start);
                    }
                    break;
                case 4098:
                    AddressInfo end = AddressSearchUtil.resultAddress(data);
                    if (null != end) {
                        this.callParams.setEndAddress(end);
                    }
                    break;
                case 4099:
                    AddressInfo via = AddressSearchUtil.resultAddress(data);
                    if (null != via) {
                        this.callParams.setLastAddress(via);
                    }
                    break;
            }

            requestPrice();
        }

        // Runs for every result because onSupportVisible skipped the bubble setup while
        // skipRefresh was set.
        setupMapBubbles();
    }

    @Override
    public boolean onBackPressedSupport() {
        goBack();
        return true;
    }

    /**
     * With page flag 2 the whole activity closes; otherwise only this fragment is popped.
     */
    private void goBack() {
        if (((MapFragmentHolder) getActivity()).getPageFlag() == 2) {
            getActivity().finish();
        } else {
            popSelf();
        }
    }

    /**
     * Bubbles are cleared while hidden, and setupMapBubbles adds them back when the page shows
     * again.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        BubbleMapHelper.from(mapFragment).clear();
    }

    /**
     * Dismisses any open dialogs and cancels the pending refresh so requestPrice cannot run after
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (contactDialog != null) {
            contactDialog.dismiss();
        }
        if (rentDialog != null) {
            rentDialog.dismiss();
        }
        if (timePicker != null) {
            timePicker.dismiss();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
