/*
 * Binds an order's pick-up or return task onto an inflated card. The constructor inflates the
 * layout and caches its child views. setData then picks a branch from the order status and fills
 * the title, tip text, address, user name, formatted time and countdown. The OrderTaskDTO passed
 * to setData is kept in orderTask and read later by the two button listeners, so those buttons
 * rely on setData having run before they are tapped. Tapping the address opens the navigation
 * route with coordinates and store hours; the other buttons open the traffic rule page or the car
 * location route, each after a tracking call.
 */
package cn.belvivo.cccx_rent.pages.order.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.sdk.router.Router;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.OrderStatusDto;
import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.dto.PickCarInfoBean;
import cn.belvivo.cccx_rent.dto.ReturnCarInfoBean;
import cn.belvivo.cccx_rent.dto.WorkflowInfoBean;
import cn.belvivo.cccx_rent.model.track.order.OrderTrackHelper;
import cn.belvivo.cccx_rent.utils.DurationFormatter;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.UrlUtil;

public class OrderAddressInfoView extends RelativeLayout {

    private TextView titleView;
    private TextView descView;
    private TextView btnCityLimitRule;
    private TextView rentDateTitle;
    private TextView startDate;
    private TextView rentDateCount;
    private TextView rentAddressTitle;
    private TextView endAddress;
    private TextView addressType;
    private TextView addressDetail;
    private View userNameLayout;
    private TextView userName;
    private View btnPickLocation;

    /**
     * Set on each setData call and null until the first bind. Both listeners read it to find the
     * task data, city code and order code.
     */
    private OrderTaskDTO orderTask;

    public OrderAddressInfoView(Context context) {
        this(context, null);
    }

    public OrderAddressInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated with this view as the attached parent
     * before initViews looks up children. Field initializers run right after super, so the
     * listener fields passed in initViews are already non-null.
     */
    public OrderAddressInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_order_address_info_view, this, true);
        initViews();
    }

    /**
     * Must run after inflation, because findViewById searches the inflated children. Calling it
     * again re-reads the same views and re-registers the same listeners.
     */
    public void initViews() {
        titleView = findViewById(R.id.title);
        descView = findViewById(R.id.desc);
        btnPickLocation = findViewById(R.id.btn_pick_location);
        btnCityLimitRule = findViewById(R.id.btn_city_limit_rule);
        rentDateTitle = findViewById(R.id.tv_rent_date_title);
        startDate = findViewById(R.id.tv_start_date);
        rentDateCount = findViewById(R.id.tv_rent_date_count);
        rentAddressTitle = findViewById(R.id.tv_rent_address_title);
        endAddress = findViewById(R.id.tv_end_address);
        addressType = findViewById(R.id.address_type);
        addressDetail = findViewById(R.id.address_detail);
        userNameLayout = findViewById(R.id.layout_user_name);
        userName = findViewById(R.id.tv_user_name);

        btnCityLimitRule.setOnClickListener(cityLimitClickListener);
        btnPickLocation.setOnClickListener(pickLocationClickListener);
    }

    /**
     * Expects orderTaskDTO and its order to be non-null, as well as the task and info object for
     * the matched status, since they are dereferenced without checks. Statuses 1, 2 and 6 fill the
     * card from the pick-car task and 3 from the using-car task's return info. Any other status
     * only hides the user name row. The city limit button is set afterwards for every status.
     */
    public void setData(OrderStatusDto statusDto, OrderTaskDTO orderTaskDTO) {
        this.orderTask = orderTaskDTO;
        switch (orderTaskDTO.getOrder().getOrderStatus()) {
            case 1:
            case 2:
            case 6:
                this.titleView.setText(R.string.rent_order_take_car);
                OrderTaskDTO.PickCarTaskBean pickCarTask = orderTaskDTO.getPickCarTask();
                PickCarInfoBean pickCarInfo = pickCarTask.getPickCarInfo();
                addressType.setText(pickCarInfo.getTagDesc());

                // A pick time at or before now counts as overdue, so the tip turns red. Its text
                // is prefix plus suffix, and the span recolours only the suffix grey. For example,
                // a prefix of 6 chars and a suffix of 10 give a span over chars 6 to 16.
                if (pickCarTask.getPickCarInfo().getEstimatePickTime() <= System.currentTimeMillis()) {
                    descView.setTextColor(getResources().getColor(R.color.color_eb4747));
                    descView.setText(R.string.rent_take_car_warning_tips_prefix);
                    String mTakeCarWarningTipsPrefix = getResources().getString(R.string.rent_take_car_warning_tips_prefix);
                    String mTakeCarWarningTipsSuffix = getResources().getString(R.string.rent_take_car_warning_tips_suffix);
                    SpannableString mSpannableString = new SpannableString(mTakeCarWarningTipsPrefix + mTakeCarWarningTipsSuffix);
                    mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_9b9ba5)), mTakeCarWarningTipsPrefix.length(), (mTakeCarWarningTipsPrefix + mTakeCarWarningTipsSuffix).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    descView.setText(mSpannableString);

                } else {
                    // Otherwise the tip is grey with a single complete text. A red span is laid
                    // over it, with its bounds taken from the lengths of the separate prefix and
                    // suffix strings.
                    descView.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                    String mTakeCarTips = getResources().getString(R.string.rent_take_car_tips_complete);
                    String mTakeCarTipsPrefix = getResources().getString(R.string.rent_take_car_tips_prefix);
                    String mTakeCarTipsSuffix = getResources().getString(R.string.rent_take_car_tips_suffix);
                    SpannableString mSpannableString = new SpannableString(mTakeCarTips);
                    mSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_eb4747)), mTakeCarTipsPrefix.length(), mTakeCarTipsSuffix.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    descView.setText(mSpannableString);
                }
                // The name row is only shown in this branch and hidden in the others, so rebinding
                // the view to another status does not leave a stale name visible.
                userNameLayout.setVisibility(VISIBLE);
                userName.setText(pickCarInfo.getPickCarUserName());
                this.rentDateTitle.setText(R.string.rent_order_take_car_time);
                this.rentAddressTitle.setText(R.string.rent_order_detail_take_car_address);

                // A relative-start drawable puts the pick-up icon before the title in both
                // left-to-right and right-to-left layouts.
                this.rentAddressTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_get_new), null, null, null);

                this.endAddress.setText(pickCarInfo.getPickAddress());

                // Each bind replaces the previous listener with one that captures this
                // pickCarInfo, so navigation always uses the data from the latest setData.
                // navigationType 1 marks pick-up here and 2 marks return in the other branch. A
                // null or empty address or service hour is sent as an empty string.
                addressDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Router.build("/rent/order/navigation")
                                .withInt("navigationType",1)
                                .withInt("arriveType",pickCarInfo.getPickCarType())
                                .withString("storeName",pickCarInfo.getStoreName())
                                .withString("address",TextUtils.isEmpty(pickCarInfo.getPickAddress()) ? "" : pickCarInfo.getPickAddress())
                                .withDouble("lat",pickCarInfo.getLat())
                                .withDouble("lng",pickCarInfo.getLng())
                                .withString("serviceBeginTime",TextUtils.isEmpty(pickCarInfo.getStoreServiceBeginTime()) ? "" : pickCarInfo.getStoreServiceBeginTime())
                                .withString("serviceEndTime",TextUtils.isEmpty(pickCarInfo.getStoreServiceEndTime()) ? "" : pickCarInfo.getStoreServiceEndTime())
                                .navigation();

                    }
                });

                // The shown time joins three pieces built from the same millisecond timestamp,
                // separated by single spaces: a date using data_format_regular_09, the weekday
                // text, and a clock time using data_format_regular_12.
                String pickDate = TimeFormatUtil.formatTime(getResources().getString(R.string.data_format_regular_09), pickCarInfo.getEstimatePickTime());
                String pickWeekDay = TimeFormatUtil.getWeekText(getContext(), pickCarInfo.getEstimatePickTime());
                String pickTime = TimeFormatUtil.formatTime(getResources().getString(R.string.data_format_regular_12), pickCarInfo.getEstimatePickTime());
                this.startDate.setText(pickDate + " " + pickWeekDay + " " + pickTime);

                // Hidden first so a rebound view starts reset. It reappears only when pickCarType
                // is 1 and the workflow info exists with onDoorPoint above 0; for example, type 1
                // with onDoorPoint 0 stays hidden.
                btnPickLocation.setVisibility(GONE);
                if ( 1==pickCarInfo.getPickCarType()) {
                    WorkflowInfoBean workflowInfo = orderTask.getPickCarTask().getPickCarInfo().getWorkflowInfo();
                    if(workflowInfo!=null && workflowInfo.getOnDoorPoint() > 0) {
                        btnPickLocation.setVisibility(VISIBLE);
                    }
                }

                // The countdown text is always set but only shown while the pick time is still
                // ahead. When the time equals now, the check above has already chosen the overdue
                // tip, and this hides the countdown.
                boolean isBeforePickCar = pickCarInfo.getEstimatePickTime() > System.currentTimeMillis();
                this.rentDateCount.setText(String.format(getResources().getString(R.string.rent_order_before_pick_days), DurationFormatter.formatRemaining(getContext(), pickCarInfo.getEstimatePickTime())));
                this.rentDateCount.setVisibility(isBeforePickCar ? VISIBLE : GONE);

                break;
            case 3:
                // The return branch reads the using-car task. It lays out title, tip, address,
                // navigation and countdown like the pick-up branch, but without the name row or
                // the location button.
                userNameLayout.setVisibility(GONE);
                ReturnCarInfoBean returnCarInfo = orderTaskDTO.getUsingCarTask().getReturnCarInfo();
                this.titleView.setText(R.string.rent_confirm_order_return_car);
                this.addressType.setText(returnCarInfo.getTagDesc());
                // Overdue once now has reached the estimate, equality included. In that case the
                // red overtime-charge text is shown; otherwise the grey return tip.
                if (System.currentTimeMillis() >= returnCarInfo.getEstimateReturnTime()) {
                    this.descView.setText(R.string.charged_according_to_overtime_period);
                    this.descView.setTextColor(getResources().getColor(R.color.color_eb4747));
                } else {
                    this.descView.setText(R.string.rent_return_car_tips);
                    this.descView.setTextColor(getResources().getColor(R.color.color_9b9ba5));
                }
                this.rentDateTitle.setText(R.string.rent_order_return_car_time);

                this.rentAddressTitle.setText(R.string.rent_order_detail_return_car_address);
                this.rentAddressTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_return_new), null, null, null);

                this.endAddress.setText(returnCarInfo.getReturnAddress());
                addressDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Router.build("/rent/order/navigation")
                                .withInt("navigationType",2)
                                .withInt("arriveType",returnCarInfo.getReturnCarType())
                                .withString("storeName",returnCarInfo.getStoreName())
                                .withString("address",TextUtils.isEmpty(returnCarInfo.getReturnAddress()) ? "" : returnCarInfo.getReturnAddress())
                                .withDouble("lat",returnCarInfo.getLat())
                                .withDouble("lng",returnCarInfo.getLng())
                                .withString("serviceBeginTime",TextUtils.isEmpty(returnCarInfo.getStoreServiceBeginTime()) ? "" : returnCarInfo.getStoreServiceBeginTime())
                                .withString("serviceEndTime",TextUtils.isEmpty(returnCarInfo.getStoreServiceEndTime()) ? "" : returnCarInfo.getStoreServiceEndTime())
                                .navigation();
                    }
                });
                String returnDate = TimeFormatUtil.formatTime(getResources().getString(R.string.data_format_regular_09), returnCarInfo.getEstimateReturnTime());
                String returnWeekDay = TimeFormatUtil.getWeekText(getContext(), returnCarInfo.getEstimateReturnTime());
                String returnTime = TimeFormatUtil.formatTime(getResources().getString(R.string.data_format_regular_12), returnCarInfo.getEstimateReturnTime());
                this.startDate.setText(returnDate + " " + returnWeekDay + " " + returnTime);

                // Countdown to the return time, shown only while that time is still in the future.
                // It is formatted through the same string resource as pick-up.
                boolean isBeforeReturnCar = returnCarInfo.getEstimateReturnTime() > System.currentTimeMillis();
                this.rentDateCount.setVisibility(isBeforeReturnCar ? VISIBLE : GONE);
                this.rentDateCount.setText(String.format(getResources().getString(R.string.rent_order_before_pick_days), DurationFormatter.formatRemaining(getContext(), returnCarInfo.getEstimateReturnTime())));

                // The location button is never offered for returns, even though its listener can
                // resolve return workflow info.
                btnPickLocation.setVisibility(GONE);
                break;
            // Unhandled statuses hide the name row but leave any title, tip, address and time from
            // an earlier bind untouched.
            default:
                userNameLayout.setVisibility(GONE);
                break;
        }

        // Depends only on statusDto and is applied after the switch for every status.
        if (statusDto.isHasCityLimitRule()) {
            btnCityLimitRule.setVisibility(VISIBLE);
        } else {
            btnCityLimitRule.setVisibility(GONE);
        }
    }

    /**
     * 按钮事件
     */
    private OnClickListener cityLimitClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tracks the tap first, then opens the traffic rule URL built from the city code of
            // the order held in orderTask.
            OrderTrackHelper.get(getContext()).trackCityLimitRuleClick();
            Router.open(UrlUtil.getTrafficRuleUrl(orderTask.getOrder().getOrderCityCode()));
        }
    };

    private OnClickListener pickLocationClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finds the workflow info for the current order status: pick-car info for 1, 2 and 6,
            // return info for 3, and none for any other status.
            OrderTrackHelper.get(getContext()).trackPickLocationClick();
            WorkflowInfoBean workflowInfo = null;
            switch (orderTask.getOrder().getOrderStatus()) {
                case 1:
                case 2:
                case 6:
                    workflowInfo = orderTask.getPickCarTask().getPickCarInfo().getWorkflowInfo();
                    break;
                case 3:
                    workflowInfo = orderTask.getUsingCarTask().getReturnCarInfo().getWorkflowInfo();
                    break;
                default:
                    break;
            }

            // A missing workflow info is replaced by a new empty bean so that getWorkFlowCode can
            // still be called on it.
            workflowInfo = null==workflowInfo ? new WorkflowInfoBean():workflowInfo;
            String AROUTE_CAR_LOCATION = "/rent/car/location";
            Router.build(AROUTE_CAR_LOCATION)
                    .withString("orderCode", orderTask.getOrder().getOrderCode())
                    .withString("workFlowCode", workflowInfo.getWorkFlowCode())
                    .withDouble("orderStatus", orderTask.getOrder().getOrderStatus())
                    .navigation();
        }
    };
}
