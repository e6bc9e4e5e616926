/*
 * A compound view that shows a pickup time, a return time and the rental span between them, and
 * lets the user change them through a TimePickerDialog. Its state is startTime, endTime, minTime
 * and timeRule. These are set from outside by setTimes or computed by resetDefaultTimes. Every
 * change then goes through refresh, which redraws the text views, notifies updateTimeCallBack and
 * toggles the stock-busy tip. A tap on the pickup, return or duration area first requires a
 * logged-in user, then tells the presenter, then opens the dialog. A selection in the dialog flows
 * back through timeSelectListener into refresh.
 */
package cn.belvivo.cccx_rent.pages.home.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.config.DailyPriceCache;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;
import cn.belvivo.cccx_rent.pages.home.card.presenter.RentCardPresenterFactory;
import cn.belvivo.cccx_rent.pages.home.card.presenter.base.RentCardPresenter;
import cn.belvivo.cccx_rent.pages.home.card.timecalc.CardDateHelper;
import cn.belvivo.cccx_rent.utils.ActivityUtil2;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.DurationFormatter;
import cn.belvivo.cccx_rent.utils.LogUtil;
import cn.belvivo.cccx_rent.utils.LoginUtils;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;
import cn.belvivo.cccx_rent.utils.UserUtils;
import cn.belvivo.cccx_rent.widget.timepicker.TimePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 需要展示，选择取车时间和还车时间和时间筛选
 */
public class OrderTimeLayout extends RelativeLayout {

    public static final String TAG = "OrderTimeLayout";

    /**
     * Created from the context in the constructor; each tap reports to it before the dialog opens.
     */
    private RentCardPresenter presenter;

    // region views

    private TextView startDateView;
    private TextView startWeekView;
    private TextView startTimeView;
    private TextView endDateView;
    private TextView endWeekView;
    private TextView endTimeView;
    private TextView usedDaysView;
    private TextView stockBusyTips;
    private RelativeLayout takeCarLayout;
    private RelativeLayout returnCarLayout;

    // endregion

    //region data and event

    private Calendar startTime;
    private Calendar endTime;
    /**
     * Starts as a default instance so resetDefaultTimes can run before setTimeRule or setTimes
     * replace it.
     */
    private CardDateHelper timeRule = new CardDateHelper();
    /**
     * Earliest selectable time handed to every dialog; set by setTimes or resetDefaultTimes.
     */
    private Calendar minTime;

    //日租取车时间，返回时间选择器
    private TimePickerDialog timePickerDialog;
    /**
     * Optional; when set, each refresh passes it the current times.
     */
    private UpdateTimeCallBack updateTimeCallBack;

    // endregion

    public interface UpdateTimeCallBack {
        /**
         * Receives the layout's own Calendar instances, not copies, so changing them changes what
         * this view holds.
         */
        void onTimeUpdated(Calendar startTime, Calendar endTime);
    }


    public OrderTimeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with attachToRoot true makes the layout's children children of this view,
        // which findViews and bindClickListeners depend on, so this order must stay.
        LayoutInflater.from(context).inflate(R.layout.rent_view_order_time_layout, this, true);
        presenter = RentCardPresenterFactory.create(context);
        findViews();
        bindClickListeners();
    }

    public OrderTimeLayout(Context context) {
        this(context, null);
    }

    public OrderTimeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Swaps the rule only; nothing is recomputed or redrawn until the next dialog, reset or
     * setTimes.
     */
    public void setTimeRule(CardDateHelper timeRule) {
        this.timeRule = timeRule;
    }

    /**
     * startTime must not be null here, because refresh reads it for the stock-busy check.
     */
    public void setTimes(CardDateHelper timeRule, Calendar startTime, Calendar endTime, Calendar minTime) {
        this.timeRule = timeRule;
        this.startTime = startTime;
        this.endTime = endTime;
        this.minTime = minTime;
        refresh();
    }

    private void findViews() {
        startDateView = findViewById(R.id.tv_start_date);
        startWeekView = findViewById(R.id.tv_start_week);
        startTimeView = findViewById(R.id.tv_start_time);
        endDateView = findViewById(R.id.tv_end_date);
        endWeekView = findViewById(R.id.tv_end_week);
        endTimeView = findViewById(R.id.tv_end_time);
        usedDaysView = findViewById(R.id.tv_used_days);
        stockBusyTips = (TextView) findViewById(R.id.tips_stock_busy);
        takeCarLayout = findViewById(R.id.rl_take_car_time);
        returnCarLayout = findViewById(R.id.rl_return_car_time);
    }


    private void bindClickListeners() {
        takeCarLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Without login, the tap only starts the login flow and no dialog opens.
                if(!UserUtils.isLogin()){
                    LoginUtils.toLogin();
                    return;
                }
                presenter.onTakeCarTimeClick();
                showTakeCarTimeDialog();
            }
        });

        returnCarLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if(!UserUtils.isLogin()){
                    LoginUtils.toLogin();
                    return;
                }
                presenter.onReturnCarTimeClick();
                showReturnCarTimeDialog();
            }
        });

        // The duration area opens the same pickup-mode dialog as the pickup area.
        findViewById(R.id.layout_used_days_area).setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if(!UserUtils.isLogin()){
                    LoginUtils.toLogin();
                    return;
                }
                presenter.onUsedDaysClick();
                showTakeCarTimeDialog();
            }
        });
    }


    /**
     * Sets fresh default times and a fresh minimum from the current clock, then redraws;
     * minDuration is in milliseconds because it is added to epoch milliseconds.
     */
    public void resetDefaultTimes( long minDuration){

        long from = DateUtil2.normalizeTime(System.currentTimeMillis());
        long to = timeRule.getRangeStart(DateUtil2.normalizeTime(System.currentTimeMillis()));
        long fromRange = timeRule.getRangeEnd(DateUtil2.normalizeTime(System.currentTimeMillis()));

        // The rule's range start and end for the normalized current time, held in the variables
        // named to and fromRange, feed calcMinTime together with the normalized current time.
        minTime = DateUtil2.calcMinTime(from,to,fromRange);

        //设置初始化时间
        startTime = Calendar.getInstance(Locale.CHINA);
        //判断当前时间是不是今天的特殊时段
        if(timeRule.isSpecialPeriod(System.currentTimeMillis())){
            // In a special period the start is minTime plus the pickup advance time, passed
            // through DurationFormatter.round.
            startTime.setTimeInMillis(DurationFormatter.round(minTime.getTimeInMillis() + DailyPriceCache.takeCarAdvanceTime));
        }else{
            // Otherwise the start is today's default pickup time moved on by 24 * 60 * 60 * 1000 =
            // 86,400,000 ms, so that time tomorrow.
            long miniAfter24Time = DurationFormatter.todayAt(DailyPriceCache.defaultTakeCarTime);
            startTime.setTimeInMillis(DurationFormatter.round(miniAfter24Time + 24 * 60 * 60 * 1000L));
        }

        // The rule may still move the start, and the end below is derived from this adjusted
        // value.
        timeRule.adjustStartTime(startTime);

        endTime = Calendar.getInstance(Locale.CHINA);
        // End is start plus minDuration but never past the rule's max end; e.g. a start at 10:00
        // and a minDuration of 86,400,000 gives 10:00 the next day, unless getMaxEndTime is
        // earlier.
        endTime.setTimeInMillis(Math.min(startTime.getTimeInMillis() + minDuration, timeRule.getMaxEndTime().getTimeInMillis()));

        // An open dialog still holds the old times, so it is dropped.
        if (timePickerDialog != null) {
            timePickerDialog.dismiss();
            timePickerDialog = null;
        }

        refresh();
    }


    /**
     * Redraws the start, end and duration text, then notifies the callback, then decides the tip.
     */
    public void refresh() {
        updateStartViews();
        updateEndViews();
        updateUsedDays();
        if (updateTimeCallBack != null) {
            updateTimeCallBack.onTimeUpdated(startTime, endTime);
        }
        // The tip shows when pickup is closer than takeCarAdvanceTime ms; e.g. with an advance of
        // 7,200,000 and a start 5,400,000 ms away, 5,400,000 < 7,200,000 gives VISIBLE.
        boolean isTimeTooShort = startTime.getTimeInMillis() - System.currentTimeMillis() < DailyPriceCache.takeCarAdvanceTime;
        LogUtil.debug(TAG, "refreshTime isTimeTooShort " + isTimeTooShort);
        stockBusyTips.setVisibility(isTimeTooShort ? VISIBLE : GONE);
    }

    /**
     * A null start clears all three fields instead of formatting.
     */
    private void updateStartViews() {
        if (startTime != null) {
            startDateView.setText(DateUtil2.formatDate(startTime.getTime()));
            startWeekView.setText(TimeFormatUtil.getWeekText(getContext(), startTime.getTimeInMillis()));
            startTimeView.setText(DateUtil2.formatTime(startTime.getTimeInMillis()));
        } else {
            startDateView.setText("");
            startWeekView.setText("");
            startTimeView.setText("");
        }
    }

    private void updateEndViews() {
        if (endTime != null) {
            endDateView.setText(DateUtil2.formatDate(endTime.getTime()));
            endWeekView.setText(TimeFormatUtil.getWeekText(getContext(), endTime.getTimeInMillis()));
            endTimeView.setText(DateUtil2.formatTime(endTime.getTimeInMillis()));
        } else {
            endDateView.setText("");
            endWeekView.setText("");
            endTimeView.setText("");
        }
    }

    private void updateUsedDays() {
        // The duration text needs both ends; otherwise it is cleared.
        if (startTime != null && endTime != null) {
            String days = DateUtil2.formatDuration(getContext(), startTime, endTime, true);
            usedDaysView.setText(days);
        } else {
            usedDaysView.setText("");
        }
    }

    /**
     * Shared by both dialog modes; it always replaces both times with the dialog's Calendars, even
     * after a return-time change.
     */
    private TimePickerDialog.TimeSelectListener timeSelectListener = new TimePickerDialog.TimeSelectListener() {
        @Override
        public void onTimeSelected(Calendar startTime, Calendar endTime) {
            OrderTimeLayout.this.startTime = startTime;
            OrderTimeLayout.this.endTime = endTime;
            refresh();
        }
    };
    /**
     * Does nothing without a start time; otherwise builds a new dialog on the hosting activity and
     * sets the listener and times before mode 0.
     */
    private void showTakeCarTimeDialog() {
        if (startTime != null) {
            LogUtil.debug(TAG, "showTakeCarTimeDialog");
            if (timePickerDialog != null) {
                timePickerDialog.dismiss();
                timePickerDialog = null;
            }
            timePickerDialog = new TimePickerDialog(ActivityUtil2.findActivity(getContext()));
            timePickerDialog.setTimeSelectListener(timeSelectListener);
            timePickerDialog.setTimes(timeRule, minTime, startTime, endTime);
            timePickerDialog.setMode(0);
        }
    }

    /**
     * Same as the pickup dialog but guarded on endTime and set to mode 1.
     */
    private void showReturnCarTimeDialog() {
        if (endTime != null) {
            LogUtil.debug(TAG, "showReturnCarTimeDialog");
            if (timePickerDialog != null) {
                timePickerDialog.dismiss();
                timePickerDialog = null;
            }
            timePickerDialog = new TimePickerDialog(ActivityUtil2.findActivity(getContext()));
            timePickerDialog.setTimeSelectListener(timeSelectListener);
            timePickerDialog.setTimes(timeRule, minTime, startTime, endTime);
            timePickerDialog.setMode(1);
        }
    }

    /**
     * Passing null stops the notifications from refresh.
     */
    public void setUpdateTimeCallBack(UpdateTimeCallBack updateTimeCallBack) {
        this.updateTimeCallBack = updateTimeCallBack;
    }
}
