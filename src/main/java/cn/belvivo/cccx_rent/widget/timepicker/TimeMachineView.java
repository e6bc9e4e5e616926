/*
 * Drives three linked wheels (day, hour and minute) for picking a bookable time between a begin
 * time and a last time, with each day limited to a service window. Callers set the begin, last,
 * service start and end, and an optional default, then call refreshTimeRange, which adjusts the
 * range and rebuilds every wheel. Picking a day rebuilds the hour and minute wheels, and picking
 * an hour rebuilds the minute wheel, because each depends on the choice above it. The current
 * choice is held in five int fields, and each settled change is reported to an optional listener
 * as a Calendar.
 */
package cn.belvivo.cccx_rent.widget.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.card.timecalc.CardDateHelper;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.LogUtil;
import belvivo.sdk.basis.tool.utils.NumberUtil;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 时光机time picker
 * 封装天和小时、分钟联动操作
 */
public class TimeMachineView extends LinearLayout {
    public static final String TAG = "TimeMachineView";
    /**
     * Number of days, counted from the service-end date, that the day wheel scans for rows.
     */
    public static final int DEFAULT_RENT_PERIOD = 90;
    public static final int DEFAULT_MAX_PERIOD = 90;

    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Current choice, kept in Calendar terms: the month is zero-based and the hour runs from 0 to
     * 23.
     */
    private int selectedYear, selectedMonth, selectedDay;
    private int selectedHour, selectedMinute;

    /**
     * Holds the caller's object directly; refreshTimeRange can move it forward to the service
     * start, changing the caller's Calendar too.
     */
    private Calendar beginCalendar;
    private Calendar lastCalendar;
    /**
     * The hour and minute of these two give the daily window. The date of the end calendar is also
     * the first date the day wheel considers.
     */
    private Calendar startServiceCalendar;
    private Calendar endServiceCalendar;
    private Calendar defaultSelectedCalendar;

    private TimeSelectedListener timeSelectedListener;

    /**
     * Each refreshTimeRange call that shifts the window by a day lowers this by one more, so
     * repeated calls keep shrinking the day list.
     */
    private int maxRentPeriod = DEFAULT_RENT_PERIOD;

    //天，小时，分钟的集合
    private ArrayList<String> dayItems = new ArrayList<>();
    private ArrayList<String> hourItems = new ArrayList<>();
    private ArrayList<String> minuteItems = new ArrayList<>();

    private WheelView.OnSelectListener dayWheelListener = new WheelView.OnSelectListener() {

        @Override
        public void onItemSelected(int index, String item) {
            LogUtil.i(TAG, "endSelect position " + index + ", text " + item);
            //计算选中的日期
            Calendar tmpSelectedCalendar = Calendar.getInstance(Locale.CHINA);
            // Turns the wheel index into a date by adding whole days of 86,400,000 ms to
            // beginCalendar. With begin on the 10th, index 2 gives the 12th; only the date fields
            // are kept.
            tmpSelectedCalendar.setTimeInMillis(beginCalendar.getTimeInMillis() + index * 86400000L);
            selectedYear = tmpSelectedCalendar.get(Calendar.YEAR);
            selectedMonth = tmpSelectedCalendar.get(Calendar.MONTH);
            selectedDay = tmpSelectedCalendar.get(Calendar.DAY_OF_MONTH);

            // Hours are rebuilt before minutes because updateHourWheel clamps selectedHour, and
            // the minute wheel reads that value.
            updateHourWheel();
            updateMinuteWheel();
            notifySelectedTime();
        }

        // While the wheel is still spinning, only the fields are updated. The dependent wheels and
        // the listener wait for onItemSelected.
        @Override
        public void onItemScrolled(int index, String item) {
            LogUtil.i(TAG, "selecting position " + index + ", text " + item);
            //计算选中的日期
            Calendar tmpSelectedCalendar = Calendar.getInstance();
            tmpSelectedCalendar.setTimeInMillis(beginCalendar.getTimeInMillis() + index * 86400000L);
            selectedYear = tmpSelectedCalendar.get(Calendar.YEAR);
            selectedMonth = tmpSelectedCalendar.get(Calendar.MONTH);
            selectedDay = tmpSelectedCalendar.get(Calendar.DAY_OF_MONTH);
        }
    };

    private WheelView.OnSelectListener hourWheelListener = new WheelView.OnSelectListener() {

        @Override
        public void onItemSelected(int index, String item) {
            // Reads the hour back from the label by removing the unit text, so the label for 9
            // o'clock becomes 9.
            selectedHour = NumberUtil.toInt(item.replace(getContext().getString(R.string.rent_time_hour_unit), ""));
            updateMinuteWheel();
            notifySelectedTime();
        }

        @Override
        public void onItemScrolled(int index, String item) {
            selectedHour = NumberUtil.toInt(item.replace(getContext().getString(R.string.rent_time_hour_unit), ""));
        }
    };

    private WheelView.OnSelectListener minuteWheelListener = new WheelView.OnSelectListener() {

        @Override
        public void onItemSelected(int index, String item) {
            // Minute labels are only "00" or "30" plus the unit, so this yields 0 or 30.
            selectedMinute = NumberUtil.toInt(item.replace(getContext().getString(R.string.rent_time_minute_unit), ""));
            notifySelectedTime();
        }

        @Override
        public void onItemScrolled(int index, String item) {
            selectedMinute = NumberUtil.toInt(item.replace(getContext().getString(R.string.rent_time_minute_unit), ""));
        }
    };

    public TimeMachineView(Context context) {
        this(context, null);
    }

    public TimeMachineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeMachineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so findViews can look up the wheels right away.
        LayoutInflater.from(context).inflate(R.layout.view_time_machine, this, true);

        findViews();
        // At this point every calendar is null, so this returns at once; callers have to call it
        // again after using the setters.
        refreshTimeRange();
    }

    private void findViews() {
        dayWheel = findViewById(R.id.wl_day);
        hourWheel = findViewById(R.id.wl_hour);
        minuteWheel = findViewById(R.id.wl_minute);

        dayWheel.setOnSelectListener(dayWheelListener);
        hourWheel.setOnSelectListener(hourWheelListener);
        minuteWheel.setOnSelectListener(minuteWheelListener);
    }

    public void refreshTimeRange() {
        if (beginCalendar == null || startServiceCalendar == null
                || endServiceCalendar == null) {
            return;
        }

        /**
         * 校正规则（以免因为时间不在同一天引起错乱）：
         * 如果最早可预约时间begin在服务开始时间start之前，那么设置begin=start,
         * 如果最早可预约时间begin在服务结束时间end之后，那么需要把服务时间范围往后顺延一天
         */
        if (beginCalendar.before(startServiceCalendar)) {//早于开始时间
            // The begin time now equals the service start, and the wheels are filled below.
            beginCalendar.setTimeInMillis(startServiceCalendar.getTimeInMillis());
        }
        // If begin is already past today's service end, the whole window moves to the next day.
        // For example, with service ending at 20:00 on the 10th and begin at 21:00 that day, start
        // and end move to the 11th, the default choice resets to the new start, and one fewer day
        // is offered.
        if (beginCalendar.after(endServiceCalendar)) {//晚于结束时间
            startServiceCalendar.setTimeInMillis(startServiceCalendar.getTimeInMillis() + 86400000L);
            endServiceCalendar.setTimeInMillis(endServiceCalendar.getTimeInMillis() + 86400000L);
            if (defaultSelectedCalendar != null) {
                defaultSelectedCalendar.setTimeInMillis(startServiceCalendar.getTimeInMillis());
            }
            maxRentPeriod--;
        }

        //刷新日期显示
        if (defaultSelectedCalendar != null) {//选中默认日期
            // Without a default calendar, these fields keep their earlier values (all zero at
            // first), and each wheel falls back to clamping or to its first row.
            selectedYear = defaultSelectedCalendar.get(Calendar.YEAR);
            selectedMonth = defaultSelectedCalendar.get(Calendar.MONTH);
            selectedDay = defaultSelectedCalendar.get(Calendar.DAY_OF_MONTH);
            selectedHour = defaultSelectedCalendar.get(Calendar.HOUR_OF_DAY);
            selectedMinute = defaultSelectedCalendar.get(Calendar.MINUTE);
        }

        refreshAllWheels();
    }

    /**
     * The order matters: each step reads the fields adjusted by the step before it, and the
     * listener hears only the final result.
     */
    private void refreshAllWheels() {
        updateDayWheel();
        updateHourWheel();
        updateMinuteWheel();
        notifySelectedTime();
    }

    /**
     * Seconds and milliseconds are set to zero, so millisecond comparisons land exactly on the
     * hour or the half hour. A lenient Calendar rolls out-of-range values forward; the catch only
     * logs.
     */
    private Calendar createCalendar(int year, int month, int date, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        try {
            calendar.set(year, month, date, hour, minute, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } catch (Exception e) {
            LogUtil.d(TAG, "createDate e " + e);
        }
        return calendar;
    }

    /**
     * Builds rows from the service-end date onward, one per day up to maxRentPeriod, and skips any
     * day whose service-end instant is still before begin. With service ending at 20:00 and begin
     * at 21:00 on the 10th, the 10th is skipped and the first row is the 11th.
     */
    private void updateDayWheel() {
        if (startServiceCalendar == null || endServiceCalendar == null) {
            return;
        }

        // -1 means no row matched the chosen date yet.
        int defaultIndex = -1;
        dayItems.clear();
        Calendar displayCalendar = Calendar.getInstance(Locale.CHINA);
        for (int i = 0; i < maxRentPeriod; i++) {
            displayCalendar.setTimeInMillis(endServiceCalendar.getTimeInMillis() + i * 86400000L);//按天累加算
            if (beginCalendar.after(displayCalendar)) {//如果begin还晚于这天，则直接跳过
                continue;
            }

            String displayDay = TimeFormatUtil.getWeekText(getContext(), displayCalendar.getTimeInMillis())
                    + " " + DateUtil2.formatDate(displayCalendar.getTime());
            dayItems.add(displayDay);

            // The default index is the position in dayItems, so skipped leading days do not shift
            // it away from the matching row.
            if (defaultIndex == -1 && selectedYear == displayCalendar.get(Calendar.YEAR)
                    && selectedMonth == displayCalendar.get(Calendar.MONTH)
                    && selectedDay == displayCalendar.get(Calendar.DAY_OF_MONTH)) {
                defaultIndex = dayItems.size() - 1;
            }
        }
        //end时间预约重叠,begin>=end,即beginTime已晚于所有结束时间
        if (dayItems.size() == 0) {
            // If every day was skipped, for example because maxRentPeriod is zero, a single row
            // for the service-end date is shown so the wheel is never empty.
            String displayTime = TimeFormatUtil.getWeekText(getContext(), endServiceCalendar.getTimeInMillis()) + " " + DateUtil2.formatDate(endServiceCalendar.getTime());
            dayItems.add(displayTime);
        }

        dayWheel.setData(dayItems);
        // Falls back to the first row when the chosen date is not in the list.
        dayWheel.setDefault(defaultIndex != -1 ? defaultIndex : 0);
    }

    private void updateHourWheel() {
        if (startServiceCalendar == null || endServiceCalendar == null) {
            return;
        }

        int startServiceHour = startServiceCalendar.get(Calendar.HOUR_OF_DAY);
        int endServiceHour = endServiceCalendar.get(Calendar.HOUR_OF_DAY);
        //获取规划小时-规划天的全时间段
        Calendar startInPlan = createCalendar(selectedYear, selectedMonth, selectedDay, startServiceHour, 0);
        Calendar endInPlan = createCalendar(selectedYear, selectedMonth, selectedDay, endServiceHour, 0);

        //判断是否在天头
        boolean beginBefore = beginCalendar.getTimeInMillis() < startInPlan.getTimeInMillis();
        //判断是否在天尾
        boolean endAfter = lastCalendar.getTimeInMillis() > endInPlan.getTimeInMillis();

        //确定循环起点
        int min;
        // When begin comes before service start on the chosen day, that day starts at the service
        // start hour. Otherwise it starts at begin's hour, moved up when begin is past half past:
        // 14:40 gives 15, while 14:30 gives 14 because its half-hour slot is still open.
        if (beginBefore) {//如果在天头，从规划开始小时开始
            min = startServiceHour;
        } else {//分钟超过30，则小时+1
            if (beginCalendar.get(Calendar.MINUTE) > 30) {
                min = beginCalendar.get(Calendar.HOUR_OF_DAY) + 1;
            } else {
                min = beginCalendar.get(Calendar.HOUR_OF_DAY);
            }
        }

        //确定循环尾
        int max = endAfter ? endServiceHour : lastCalendar.get(Calendar.HOUR_OF_DAY);//如果在天尾，循环至服务结束小时

        // Clamps the choice into the range: with min 15 and max 20, a choice of 9 becomes 15. If
        // min is greater than max, the result is max.
        selectedHour = Math.max(min, selectedHour);
        selectedHour = Math.min(selectedHour, max);

        hourItems.clear();
        String hourUnit = getContext().getString(R.string.rent_time_hour_unit);
        int defaultHourIndex = 0;
        // The index is counted from min, so with min 15 a choice of 17 sits at row 2.
        for (int i = min; i <= max; i++) {
            String time = i + hourUnit;
            hourItems.add(time);
            if (selectedHour == i) {
                defaultHourIndex = i - min;
            }
        }
        // The list is empty when min is greater than max, and the full daily service window is
        // offered instead.
        if (hourItems.size() == 0) {
            for (int i = startServiceHour; i <= endServiceHour; i++) {
                String time = i + hourUnit;
                hourItems.add(time);
                if (selectedHour == i) {
                    defaultHourIndex = i - startServiceHour;
                }
            }
            hourWheel.setData(hourItems);
            hourWheel.setDefault(defaultHourIndex);
        }
        hourWheel.setData(hourItems);
        hourWheel.setDefault(Math.max(0, defaultHourIndex));
    }

    /**
     * Offers :00 and :30 for the chosen hour only where that instant is no earlier than begin,
     * lies inside the day's service window, and is no later than the upper bound computed below.
     * If nothing fits, both are offered.
     */
    private void updateMinuteWheel() {
        if (startServiceCalendar == null || endServiceCalendar == null) {
            return;
        }

        int defaultReturnIndex = 0;
        String minuteZero = "00" + getContext().getString(R.string.rent_time_minute_unit);
        String minuteThirty = "30" + getContext().getString(R.string.rent_time_minute_unit);

        minuteItems.clear();
        // The two candidate instants for the chosen day and hour.
        Calendar selectedTimeOClock = createCalendar(selectedYear, selectedMonth, selectedDay, selectedHour, 0);
        Calendar selectedTimeEOClock = createCalendar(selectedYear, selectedMonth, selectedDay, selectedHour, 30);

        //服务规划的服务时间范围
        Calendar startTime = createCalendar(selectedYear, selectedMonth, selectedDay,
                startServiceCalendar.get(Calendar.HOUR_OF_DAY), startServiceCalendar.get(Calendar.MINUTE));
        Calendar endTime = createCalendar(selectedYear, selectedMonth, selectedDay,
                endServiceCalendar.get(Calendar.HOUR_OF_DAY), endServiceCalendar.get(Calendar.MINUTE));

        // The upper bound is the earlier of lastCalendar and the time CardDateHelper works out
        // from it.
        CardDateHelper cardDateHelper = new CardDateHelper();
        cardDateHelper.setLastCalendar(lastCalendar);
        Calendar minTime = cardDateHelper.calculateMaxTime();
        Calendar last = minTime.getTimeInMillis() < lastCalendar.getTimeInMillis() ?
                minTime : lastCalendar;

        //整点区间存在服务规划重叠
        if (beginCalendar.getTimeInMillis() <= selectedTimeOClock.getTimeInMillis()
                && startTime.getTimeInMillis() <= selectedTimeOClock.getTimeInMillis()
                && selectedTimeOClock.getTimeInMillis() <= endTime.getTimeInMillis()
                && selectedTimeOClock.getTimeInMillis() <= last.getTimeInMillis()) {
            // For example, with begin at 14:10, a window of 08:00–20:00 and 14 chosen, 14:00 is
            // before begin, so only the :30 row passes.
            minuteItems.add(minuteZero);
            if (selectedMinute == 0) {
                defaultReturnIndex = minuteItems.size() - 1;
            }
        }
        //半点区间存在服务规划重叠
        if (beginCalendar.getTimeInMillis() <= selectedTimeEOClock.getTimeInMillis()
                && startTime.getTimeInMillis() <= selectedTimeEOClock.getTimeInMillis()
                && selectedTimeEOClock.getTimeInMillis() <= endTime.getTimeInMillis()
                && selectedTimeEOClock.getTimeInMillis() <= last.getTimeInMillis()) {
            minuteItems.add(minuteThirty);
            if (selectedMinute == 30) {
                defaultReturnIndex = minuteItems.size() - 1;
            }
        }
        // When only one slot fits, selectedMinute is forced to it, so the reported time always
        // matches a row shown on the wheel.
        if (minuteItems.size() == 0) {
            minuteItems.add(minuteZero);
            minuteItems.add(minuteThirty);
        } else if (minuteItems.size() == 1) {
            if (minuteItems.get(0).equals(minuteZero)) {
                selectedMinute = 0;
            } else if (minuteItems.get(0).equals(minuteThirty)) {
                selectedMinute = 30;
            }
        }

        minuteWheel.setData(minuteItems);
        minuteWheel.setDefault(defaultReturnIndex);
    }

    /**
     * Stores the reference and logs its time, so calendar must not be null here.
     */
    public void setBeginTime(Calendar calendar) {
        this.beginCalendar = calendar;
        LogUtil.d(TAG, "beginTime:" + DateUtil2.formatDateTime(beginCalendar.getTime()));
    }

    public void setLastTime(Calendar calendar) {
        this.lastCalendar = calendar;
        LogUtil.d(TAG, "lastTime:" + DateUtil2.formatDateTime(lastCalendar.getTime()));
    }

    /**
     * Copies the timestamp into a new Calendar, so moving the window by a day changes only this
     * view's copy.
     */
    public void setStartServiceTime(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(timestamp);
        this.startServiceCalendar = calendar;
        LogUtil.d(TAG, "startServiceTime:" + DateUtil2.formatDateTime(startServiceCalendar.getTime()));
    }

    public void setEndServiceTime(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(timestamp);
        this.endServiceCalendar = calendar;
        LogUtil.d(TAG, "endServiceTime:" + DateUtil2.formatDateTime(endServiceCalendar.getTime()));
    }

    /**
     * Stored by reference; refreshTimeRange may reset it to the shifted service start.
     */
    public void setDefaultSelectedTime(Calendar calendar) {
        this.defaultSelectedCalendar = calendar;
        LogUtil.d(TAG, "default selected time:" + DateUtil2.formatDateTime(defaultSelectedCalendar.getTime()));
    }

    /**
     * Used by the next refreshTimeRange and by day-wheel rebuilds.
     */
    public void setMaxRentPeriod(int maxRentPeriod) {
        this.maxRentPeriod = maxRentPeriod;
        LogUtil.d(TAG, "setMaxRentPeriod:" + maxRentPeriod);
    }



    /**
     * The listener gets the value passed through DateUtil2.normalize, while getTime returns the
     * Calendar without that step.
     */
    private void notifySelectedTime() {
        if (timeSelectedListener != null) {
            Calendar selectedTime = buildSelectedTime();
            timeSelectedListener.onTimeSelected(DateUtil2.normalize(selectedTime));
        }
    }

    /**
     * Builds the choice from the five fields, with seconds and milliseconds set to zero; the catch
     * only logs.
     */
    private Calendar buildSelectedTime() {
        Calendar selectedCalendar = Calendar.getInstance(Locale.CHINA);
        try {
            selectedCalendar.set(selectedYear, selectedMonth, selectedDay, selectedHour, selectedMinute, 0);
            selectedCalendar.set(Calendar.MILLISECOND, 0);
        } catch (Exception e) {
            LogUtil.d("TimeDialog", "createSelectDay e " + e);
        }
        return selectedCalendar;
    }

    /**
     * Besides returning the choice, this also fires the listener when one is set.
     */
    public Calendar getTime() {
        Calendar selectedCalendar = buildSelectedTime();
        if (timeSelectedListener != null) {
            timeSelectedListener.onTimeSelected(DateUtil2.normalize(selectedCalendar));
        }
        return selectedCalendar;
    }

    public void setTimeSelectedListener(TimeSelectedListener timeSelectedListener) {
        this.timeSelectedListener = timeSelectedListener;
    }

    public interface TimeSelectedListener {
        void onTimeSelected(Calendar calendar);
    }
}
