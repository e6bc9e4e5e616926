/*
 * Shows the home rent card's pick-up city, pick-up address, rental period, on-door pick-up
 * checkbox and commit button, and keeps the chosen address, pick-up type and times in fields. The
 * host fills it through loadAddress or setOrderParam. When the view asks for a search page through
 * FeedbackListener.onOpenPage, the host passes the result back to onAddressResult. Each user
 * change goes to a RentCardPresenter made at construction and, when one is set, to the feedback
 * listener as a fresh OrderCarParam that buildOrderParam builds from the current fields. The
 * commit button runs checkOrderValid, which may start login, show a toast or reset the times
 * instead of passing.
 */
package cn.belvivo.cccx_rent.pages.home.card;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.config.DailyPriceCache;
import cn.belvivo.cccx_rent.config.LocationCache;
import cn.belvivo.cccx_rent.pages.car.OrderCarActivity;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.home.card.timecalc.CardDateHelper;
import cn.belvivo.cccx_rent.pages.home.card.presenter.RentCardPresenterFactory;
import cn.belvivo.cccx_rent.pages.home.card.presenter.base.RentCardPresenter;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.pages.home.card.view.OrderTimeLayout;
import cn.belvivo.cccx_rent.pages.recommend.RecommendOrderActivity;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.LoginUtils;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.UserUtils;
import cn.belvivo.common.sqlDTO.AddressInfo;

import java.util.Calendar;
import java.util.Locale;

public class RentHomeAddressView extends LinearLayout {
    private static final String TAG = "RentHomeHeaderView";
    private TextView pickCityTitleView;
    private TextView pickCityInfoView;
    private TextView takeCarTitleView;
    private TextView takeCarDetailView;
    private TextView commitButton;
    private OrderTimeLayout orderTimeLayout;

    /**
     * Carries the max date set in setOrderParam and is handed to the time layout as its rule in
     * both loadAddress and setOrderParam.
     */
    private CardDateHelper timeHelper = new CardDateHelper();
    private RentCardPresenter presenter;
    private FeedbackListener feedbackListener;

    private TextView bookCarCheckView;    //上门取车勾选
    private View bookCarSpaceView;
    private View bookCarDescView;
    private View bookCarDescArrowView;

    /**
     * Stays 0 until setTakeCarType or the checkbox sets it; only the value 1 draws the box as
     * checked.
     */
    private int takeCarType;      //1:上门取车  2:到店取车
    private AddressInfo addressInfo;
    /**
     * Set when a city search returns a city other than the selected one, then read and cleared by
     * the next loadAddress.
     */
    private boolean cityChanged;

    /**
     * Both times stay null until the time layout reports them or setOrderParam fills them;
     * buildOrderParam reads them without a null check, so the commit handler checks them first.
     */
    private Calendar rentStartTime;
    private Calendar rentEndTime;

    public RentHomeAddressView(Context context) {
        this(context, null);
    }

    public RentHomeAddressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before initViews looks up its children.
        LayoutInflater.from(context).inflate(R.layout.rent_view_home_address_time, this, true);
        // Reads an optional commit title and a flag that hides the button; the TypedArray is
        // recycled once both are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RentHomeAddressView);
        String btnCommitTitle = typedArray.getString(R.styleable.RentHomeAddressView_btn_commit_title);
        boolean btnCommitGone = typedArray.getBoolean(R.styleable.RentHomeAddressView_btn_commit_gone, false);
        typedArray.recycle();
        initViews();
        bindClickListeners();
        if (!TextUtils.isEmpty(btnCommitTitle)) {
            commitButton.setText(btnCommitTitle);
        }
        if (btnCommitGone) {
            commitButton.setVisibility(GONE);
        }
        // The presenter is assigned last, so the listeners bound above rely on it being set before
        // any click arrives.
        presenter = RentCardPresenterFactory.create(getContext());
    }

    private void initViews() {
        bookCarCheckView = findViewById(R.id.type_book_cary);
        bookCarSpaceView = findViewById(R.id.layout_book_cary_space);
        bookCarDescView = findViewById(R.id.type_book_cary_desc);
        bookCarDescArrowView = findViewById(R.id.type_book_cary_desc_arrow);
        takeCarTitleView = findViewById(R.id.tv_take_car_address_title);
        pickCityTitleView = findViewById(R.id.rent_pick_city_title);
        pickCityInfoView = findViewById(R.id.rent_pick_city_info);
        takeCarDetailView = findViewById(R.id.tv_take_car_address_detail);
        commitButton = findViewById(R.id.btn_select_circle);
        orderTimeLayout = findViewById(R.id.order_time_layout);
        orderTimeLayout.setUpdateTimeCallBack(timeChangeListener);
        bookCarCheckView.setOnClickListener(bookCarCheckClickListener);
        boolean showBookCarCheckable = false;
        // On-door support comes from the cached city config; with no config or no service info,
        // the checkbox and its spacer are hidden.
        if (DailyPriceCache.cityConfig != null && DailyPriceCache.cityConfig.getSupportService() != null) {
            showBookCarCheckable = DailyPriceCache.cityConfig.getSupportService().isHasOnDoor();    //是否支持上门取车
        }
        bookCarCheckView.setVisibility(showBookCarCheckable ? VISIBLE : GONE);
        bookCarSpaceView.setVisibility(showBookCarCheckable ? VISIBLE : GONE);
        // The city arrow is shown by default and hidden below when the host is an order or
        // recommend page, where a city click opens no search page.
        findViewById(R.id.rent_pick_city_arrow).setVisibility(VISIBLE);

        Activity activity = ActivityUtil2.findActivity(getContext());
        if (activity instanceof RecommendOrderActivity) {     //设置是否支持上门取车    -》 行程推荐
            findViewById(R.id.view_divider_book).setVisibility(showBookCarCheckable ? VISIBLE : GONE);
            findViewById(R.id.layout_book_cary).setVisibility(showBookCarCheckable ? VISIBLE : GONE);
            findViewById(R.id.rent_pick_city_arrow).setVisibility(GONE);
        }
        if (activity instanceof OrderCarActivity) {
            findViewById(R.id.rent_pick_city_arrow).setVisibility(GONE);
        }

    }
    /**
     * The commit handler uses SafeClickListener, while the address and city handlers are plain
     * listeners.
     */
    protected void bindClickListeners() {
        takeCarTitleView.setOnClickListener(takeCarAddressClickListener);   //取车 - > 搜索地址
        takeCarDetailView.setOnClickListener(takeCarAddressClickListener);
        pickCityTitleView.setOnClickListener(pickCityClickListener);    //城市 -> 搜索城市
        pickCityInfoView.setOnClickListener(pickCityClickListener);
        commitButton.setOnClickListener(new SafeClickListener() {  //提交
            @Override
            public void onSafeClick(View v) {
                // When the times are still null only validation runs. Otherwise the param is
                // built before validation, and the presenter hears the commit click, but the
                // listener only hears valid ones.
                if (rentStartTime == null || rentEndTime == null) {
                    checkOrderValid();
                    return;
                }
                OrderCarParam orderParam = buildOrderParam();
                presenter.onCommitClick(orderParam);
                boolean orderValid = checkOrderValid();
                if (orderValid && feedbackListener != null) {
                    feedbackListener.onCommit(orderParam);
                }
            }
        });
    }

    /**
     * Needs a logged-in user; otherwise only the login flow starts. When logged in, the presenter
     * always hears the click, but the city search page is requested only outside OrderCarActivity
     * and RecommendOrderActivity, and its result returns under request code 10003.
     */
    private OnClickListener pickCityClickListener = new OnClickListener() {  //城市 - > 搜索城市
        @Override
        public void onClick(View view) {
            // 未登录时，跳转登录
            if (!UserUtils.isLogin()) {
                LoginUtils.login();
            } else {
                presenter.onPickCityClick();
                Activity activity = ActivityUtil2.findActivity(getContext());
                if (!(activity instanceof OrderCarActivity) && !(activity instanceof RecommendOrderActivity)) {
                    if (feedbackListener != null) {
                        feedbackListener.onOpenPage("/rent/searchcity", 10003);    //搜索城市结果  - > onAddressResult() 处理
                    }
                }
            }
        }
    };

    /** 取车地址 - > 搜索地址*/
    private OnClickListener takeCarAddressClickListener = new OnClickListener() {
        // Unlike the city click, the presenter hears this click before the login check; the
        // address search result returns to onAddressResult under request code 10002.
        @Override
        public void onClick(View view) {
            presenter.onAddressClick();
            // 未登录时，跳转登录
            if (!UserUtils.isLogin()) {
                LoginUtils.login();
            } else {
                if (feedbackListener != null) {
                    feedbackListener.onOpenPage("/rent/sear_address", 10002);
                }
            }
        }
    };
    /** 保存日期 随日期切换回调 更新*/
    private OrderTimeLayout.UpdateTimeCallBack timeChangeListener = new OrderTimeLayout.UpdateTimeCallBack() {
        @Override
        public void onTimeUpdated(Calendar rentStartTime, Calendar rentEndTime) {
            // The new times are stored before buildOrderParam runs, so the reported param carries
            // them.
            RentHomeAddressView.this.rentStartTime = rentStartTime;
            RentHomeAddressView.this.rentEndTime = rentEndTime;
            if (feedbackListener != null) {
                OrderCarParam orderParam = buildOrderParam();
                feedbackListener.onTimeChanged(orderParam);
            }
        }
    };
    /** 上门取车 CheckBox */
    private View.OnClickListener bookCarCheckClickListener = new View.OnClickListener() { //切换 - 上门取车
        @Override
        public void onClick(View v) {
            // Toggles between 1 and 2; any other value, such as the initial 0, becomes 2, so a
            // first tap on an unset view leaves the box unchecked.
            takeCarType = takeCarType == 2 ? 1 : 2;     // 1:上门取车 2:到店取车
            // Repeats the drawing done by setTakeCarType, because this toggle must also notify the
            // presenter and the listener.
            bookCarCheckView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().
                    getDrawable(takeCarType == 1 ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal), null, null, null);
            bookCarDescView.setVisibility(takeCarType == 1 ? VISIBLE : GONE);
            bookCarDescArrowView.setVisibility(takeCarType == 1 ? VISIBLE : GONE);
            presenter.onTakeCarTypeSwitch(takeCarType == 1);
            if (feedbackListener != null) {
                OrderCarParam orderParam = buildOrderParam();
                feedbackListener.onTakeCarTypeChanged(orderParam);
            }
        }
    };

    /**
     * A null param is ignored. Otherwise the address, pick-up type and both times are copied from
     * it and the labels refreshed; the times are rebuilt from epoch millis into new calendars.
     */
    public void setOrderParam(OrderCarParam orderParam) {   // 按订单参数回填
        if(orderParam != null){
            addressInfo = orderParam.getAddress();
            setTakeCarType(orderParam.getPickType());
            rentStartTime = Calendar.getInstance(Locale.CHINA);
            rentStartTime.setTimeInMillis(orderParam.getRentStartTime());
            rentEndTime = Calendar.getInstance(Locale.CHINA);
            rentEndTime.setTimeInMillis(orderParam.getRentEndTime());

            CardDateHelper defaultTimeHelper = new CardDateHelper();
            // The minimum selectable time is the aligned current time, with its hour and minute
            // taken from that same aligned value.
            Calendar minDate = DateUtil2.composeTime(DateUtil2.alignTime(System.currentTimeMillis()),
                    CardDateHelper.hourOf( DateUtil2.alignTime( System.currentTimeMillis() ) ),
                    CardDateHelper.minuteOf( DateUtil2.alignTime( System.currentTimeMillis() ) ));
            // A separate helper given that minimum yields the max date, which is copied into the
            // shared timeHelper before the layout receives the times.
            defaultTimeHelper.setMinDate(minDate);
            Calendar maxDate = defaultTimeHelper.getMaxDate();
            timeHelper.setMaxDate(maxDate);
            orderTimeLayout.setTimes(timeHelper, rentStartTime, rentEndTime, minDate);

            takeCarDetailView.setText(addressInfo == null ? "" : addressInfo.getTitle());
            pickCityInfoView.setText(TimeFormatUtil.format((addressInfo == null ? "" : addressInfo.getCityName())));
        }
    }
    /**
     * Picks the address in this order: the selected city's cached address when a city change is
     * pending and that address exists; else the located address when its city code matches the
     * selected city; else the selected city's address, which may be null and then blanks both
     * labels.
     */
    public void loadAddress(int takeCarTypeDefault){    //获取 取车类型/租赁时间/地址信息/城市

        setTakeCarType(takeCarTypeDefault);
        orderTimeLayout.setTimeRule(timeHelper);

        AddressInfo defaultAddress = LocationCache.getLocationAddress();
        if (cityChanged && LocationCache.getSelectedCityAddress() != null) {
            addressInfo = LocationCache.getSelectedCityAddress();
        } else if (defaultAddress != null && defaultAddress.getCityCode().equals(LocationCache.getSelectedCityCode())) {
            addressInfo = defaultAddress;
        } else {
            addressInfo = LocationCache.getSelectedCityAddress();
        }
        // The pending city change is consumed here, so a later reload prefers the located address
        // again.
        cityChanged = false;
        takeCarDetailView.setText(addressInfo == null ? "" : addressInfo.getTitle());
        pickCityInfoView.setText(TimeFormatUtil.format((addressInfo == null ? "" : addressInfo.getCityName())));
        // The span is given in milliseconds from start to end.
        orderTimeLayout.resetDefaultTimes(172800000L);   // 默认租期两天

        // Checked again because the selected city, and so the cached city config, may have changed
        // since construction.
        boolean showBookCarCheckable = false;
        if (DailyPriceCache.cityConfig != null && DailyPriceCache.cityConfig.getSupportService() != null) {
            showBookCarCheckable = DailyPriceCache.cityConfig.getSupportService().isHasOnDoor();
        }
        bookCarCheckView.setVisibility(showBookCarCheckable ? VISIBLE : GONE);
        bookCarSpaceView.setVisibility(showBookCarCheckable ? VISIBLE : GONE);
    }

    /**
     * Only RESULT_OK results are handled, and only request codes 10002 and 10003; any other code
     * falls through the switch.
     */
    public void onAddressResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 10002: { //搜索地址
                // The address is replaced even when the extra is missing, in which case both
                // labels are cleared.
                addressInfo = (AddressInfo) data.getSerializableExtra("key_address_search_result");
                takeCarDetailView.setText(addressInfo == null ? "" : addressInfo.getTitle());
                pickCityInfoView.setText(TimeFormatUtil.format((addressInfo == null ? "" : addressInfo.getCityName())));
                if (feedbackListener != null) {
                    OrderCarParam orderParam = buildOrderParam();
                    feedbackListener.onAddressChanged(orderParam);
                }
                break;
            }
            case 10003: { //搜索城市
                AddressInfo city = (AddressInfo) data.getSerializableExtra("key_address_search_result");
                if (city != null) {
                    // A different city is only cached as the selected city and flagged; no label
                    // or listener is touched, so the next loadAddress applies it. A result in the
                    // same city is treated as a new address.
                    if (!city.getCityCode().equals(LocationCache.getSelectedCityCode())) {
                        // 设置切换的城市
                        LocationCache.setSelectedCity(city);       //设置 缓存城市
                        cityChanged = true;
                        break;
                    } else {  //同城，更新地址
                        addressInfo = (AddressInfo) data.getSerializableExtra("key_address_search_result");
                        takeCarDetailView.setText(addressInfo == null ? "" : addressInfo.getTitle());
                        pickCityInfoView.setText(TimeFormatUtil.format((addressInfo == null ? "" : addressInfo.getCityName())));
                        if (feedbackListener != null) {
                            OrderCarParam orderParam = buildOrderParam();
                            feedbackListener.onAddressChanged(orderParam);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Updates the field and the checkbox look only; unlike the checkbox toggle, it notifies
     * neither the presenter nor the listener.
     */
    public void setTakeCarType(int takeCarType) {
        this.takeCarType = takeCarType;
        bookCarCheckView.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().
                getDrawable(takeCarType == 1 ? R.mipmap.checkbox_pressed : R.mipmap.checkbox_normal), null, null, null);
        bookCarDescView.setVisibility(this.takeCarType == 1 ? VISIBLE : GONE);
        bookCarDescArrowView.setVisibility(takeCarType == 1 ? VISIBLE : GONE);
    }
    /**
     * Checks in order and stops at the first failure: login (starts login), address present, both
     * times set (refreshes the time layout), start still in the future, start different from end.
     * Returns true only when every check passes.
     */
    public boolean checkOrderValid() {  //默认校验 日期  & 地址
        if (!UserUtils.isLogin()) {
            LoginUtils.login();
        } else {
            if (addressInfo == null) {
                ToastUtil.showMessage(getContext().getString(R.string.btn_order_car_info_tips_door_take_address_empty));
            } else if (rentStartTime == null || rentEndTime == null) {
                orderTimeLayout.refresh();
            } else if (rentStartTime.getTimeInMillis() <= System.currentTimeMillis()) {
                ToastUtil.showMessage(getResources().getString(R.string.order_time_waring_over_take_time));
                // Keeps the chosen length: for a start at 10:00 and an end at 12:00 two days
                // later, the layout is reset with a 50-hour span.
                orderTimeLayout.resetDefaultTimes(rentEndTime.getTimeInMillis() - rentStartTime.getTimeInMillis());
            } else if (rentStartTime.getTimeInMillis() == rentEndTime.getTimeInMillis()) {
                ToastUtil.showMessage(getResources().getString(R.string.order_time_waring_take_and_return_should_not_same));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * The city code comes from the selected city in LocationCache, not from the address. Both rent
     * times must be non-null here.
     */
    public OrderCarParam buildOrderParam() {
        OrderCarParam orderParam = new OrderCarParam();
        orderParam.setCityCode(LocationCache.getSelectedCityCode());
        orderParam.setPickType(takeCarType);
        orderParam.setAddress(addressInfo);
        orderParam.setRentStartTime(rentStartTime.getTimeInMillis());
        orderParam.setRentEndTime(rentEndTime.getTimeInMillis());
        return orderParam;
    }

    /**
     * Returns "1" when the city config has no on-door support; otherwise "3" when takeCarType is 1
     * and "2" for any other type.
     */
    public String getTakeCarSwitchType() {
        boolean showBookCarCheckable = false;
        if (DailyPriceCache.cityConfig != null && DailyPriceCache.cityConfig.getSupportService() != null) {
            showBookCarCheckable = DailyPriceCache.cityConfig.getSupportService().isHasOnDoor();    //是否支持上门取车
        }
        if (showBookCarCheckable) {   //是否支持上门取车
            if (1 == takeCarType) {
                return "3";
            } else {
                return "2";
            }
        } else {
            return "1";
        }
    }

    /**  首页租车卡片  反馈事件 */
    public interface FeedbackListener {
        /** 打开城市/地址搜索页*/
        void onOpenPage(String router, int requestCode);

        /** 租车时间变更回调*/
        void onTimeChanged(OrderCarParam param);

        /** 地址/城市选择结果回调*/
        void onAddressChanged(OrderCarParam param);

        /** 切换 - 上门取车 回调*/
        void onTakeCarTypeChanged(OrderCarParam param);

        /** 提交 */
        void onCommit(OrderCarParam param);
    }
    /**
     * Only one listener is kept, and a new one replaces the old. Null silences every callback,
     * since each call site checks for it.
     */
    public void setFeedback(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }
}
