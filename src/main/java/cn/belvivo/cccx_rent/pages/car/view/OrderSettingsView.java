/*
 * A header that shows the rental address and start and end times from an OrderCarParam. Tapping
 * the info block or the date-edit button opens SettingsDialog, and its confirmed param goes
 * through applyParam, which re-renders and notifies OnSettingListener. validateRentTime compares
 * the start with now; if the start has passed it moves the rental window forward, keeping its
 * length, and applies it the same way. setData must run before showSettingsDialog or
 * validateRentTime, since both read orderParam.
 */
package cn.belvivo.cccx_rent.pages.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.config.RentConfig;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.pages.car.OrderCarParam;
import cn.belvivo.cccx_rent.pages.home.card.timecalc.CardDateHelper;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 租车设置区域，包括选择门店（地址）、时间
 */
public class OrderSettingsView extends RelativeLayout {

    private TextView addressView;
    private TextView startDateView;
    private TextView endDateView;

    private OrderCarParam orderParam;

    private OnSettingListener settingListener;

    public OrderSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_order_car_settings, this, true);
        addressView = (TextView) findViewById(R.id.tv_address);
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        // Back finishes the activity found from this view's context.
        findViewById(R.id.view_title_back_text).setOnClickListener(backClickListener);
        // The info block and the edit button share one SafeClickListener that opens the settings
        // dialog.
        findViewById(R.id.layout_settings_info).setOnClickListener(settingsClickListener);
        findViewById(R.id.btn_date_edit).setOnClickListener(settingsClickListener);
    }

    public OrderSettingsView(Context context) {
        this(context, null);
    }

    public OrderSettingsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setData(OrderCarParam orderCarParam) {
        this.orderParam = orderCarParam;

        // A null address shows empty text. The title is read through orderParam, which was just
        // set to the same object.
        addressView.setText(orderCarParam.getAddress() != null ? orderParam.getAddress().getTitle() : "");
        startDateView.setText(TimeFormatUtil.formatTime(getContext(), orderCarParam.getRentStartTime()));
        endDateView.setText(TimeFormatUtil.formatTime(getContext(), orderCarParam.getRentEndTime()));
    }

    public void showSettingsDialog() {
        SettingsDialog settingsDialog = new SettingsDialog();
        settingsDialog.setConfirmListener(dialogListener);
        // The context's activity must be a BaseActivityRent for this cast. The dialog starts from
        // the current orderParam.
        settingsDialog.show((BaseActivityRent) ActivityUtil2.getActivity(getContext()), orderParam);
    }

    /**
     * 验证租期，开始时间已过时提示并重设租期
     *
     * @return true 可以开始订单
     */
    public boolean validateRentTime() {
        boolean flag = true;
        // A start time equal to now counts as already passed.
        if (orderParam.getRentStartTime() <= System.currentTimeMillis()) {
            ToastUtil.showMessage(getResources().getString(R.string.order_time_waring_over_take_time));
            // The original length is kept so the new window can reuse it.
            long rentDuration = orderParam.getRentEndTime() - orderParam.getRentStartTime();

            // 调设置日期时间
            CardDateHelper dateHelper = new CardDateHelper();
            // Takes the current date with the hour and minute CardDateHelper derives from now;
            // START_TIME_OFFSET milliseconds are then added to get the new start.
            Calendar calendar = DateUtil2.withTime(DateUtil2.toDate(System.currentTimeMillis()), CardDateHelper.getHour(DateUtil2.toDate(System.currentTimeMillis())), CardDateHelper.getMinute(DateUtil2.toDate(System.currentTimeMillis())));
            Calendar startTimeCalendar = Calendar.getInstance(Locale.CHINA);
            startTimeCalendar.setTimeInMillis(calendar.getTimeInMillis() + RentConfig.START_TIME_OFFSET);
            dateHelper.setBaseCalendar(startTimeCalendar);

            Calendar endTimeCalendar = Calendar.getInstance(Locale.CHINA);
            // The new end is the new start plus the old duration, capped at the helper's limit for
            // the new base. For example, a 3-day rental whose limit falls 2 days after the new
            // start ends up 2 days long.
            long endTime = Math.min(startTimeCalendar.getTimeInMillis() + rentDuration, dateHelper.getLimitCalendar().getTimeInMillis());
            endTimeCalendar.setTimeInMillis(endTime);

            orderParam.setRentStartTime(startTimeCalendar.getTimeInMillis());
            orderParam.setRentEndTime(endTimeCalendar.getTimeInMillis());
            // The adjusted times are shown and the listener is told, yet false is still returned,
            // so the caller should not start the order on this call.
            applyParam(orderParam);
            flag = false;
        }
        return flag;
    }

    SettingsDialog.OnConfirmListener dialogListener = new SettingsDialog.OnConfirmListener() {
        @Override
        public void onConfirm(OrderCarParam _orderParam) {
            applyParam(_orderParam);
        }
    };

    /**
     * Replaces the stored orderParam through setData before notifying the listener, so later
     * dialogs and validation use the new values.
     */
    public void applyParam(OrderCarParam _orderParam) {
        setData(_orderParam);
        if (settingListener != null) {
            settingListener.onSettingChanged(_orderParam);
        }
    }

    private OnClickListener backClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            ActivityUtil2.getActivity(getContext()).finish();
        }
    };

    private OnClickListener settingsClickListener = new SafeClickListener() {
        @Override
        public void onSafeClick(View v) {
            showSettingsDialog();
        }
    };

    public void setOnSettingListener(OnSettingListener settingListener) {
        this.settingListener = settingListener;
    }

    public interface OnSettingListener {
        void onSettingChanged(OrderCarParam orderParam);
    }
}
