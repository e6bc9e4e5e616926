/*
 * Shows a bottom-sheet picker of day, hour and minute wheels for choosing a time on one of three
 * days. initData captures the current GMT+8 time as baseTime and fills the wheels so the earliest
 * slot lies about 35 minutes ahead on a 5-minute grid. When a wheel stops, its listener refills
 * the wheels to its right, so hours are limited only on the first day and minutes only in that
 * day's first hour. The confirm button builds a Calendar from the stored picks and hands it to the
 * listener only when it is at least 30 minutes ahead; otherwise the wheels are rebuilt from the
 * current time.
 */
package cn.belvivo.vip.time;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.vip.R;

import java.util.ArrayList;
import java.util.Calendar;

public class TimePickerDialog extends UXTempBottomDialog implements View.OnClickListener {

    /**
     * May be null; onClick checks it before each callback.
     */
    public TimeSelectListener listener;
    private Activity activity;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;
    /**
     * Snapshot of the clock taken in initData; every day offset and every first-day limit is
     * measured from it, not from the live time.
     */
    private Calendar baseTime;
    /**
     * False when initData ran at 23:25 or later, in which case the day wheel starts at tomorrow
     * and position 0 means one day after baseTime.
     */
    private boolean isToday;
    private Calendar selectedCalendar;
    private int selectedYear, selectedMonth, selectedDay;
    /**
     * Last settled day position; the hour listener uses it to decide whether minutes must be
     * limited.
     */
    private int selectedDayIndex;
    /**
     * Digits without their 点/分 suffix, ready for Integer.parseInt; each stays null until its wheel
     * reports a selection.
     */
    private String selectedHour;
    private String selectedMinute;

    /**
     * Backing lists for the wheels, cleared and refilled in place by the get* helpers, which
     * return these same instances.
     */
    private ArrayList<String> dayItems = new ArrayList<>();
    private ArrayList<String> hourItems = new ArrayList<>();
    private ArrayList<String> minuteItems = new ArrayList<>();

    private WheelView.WheelSelectListener dayListener = new WheelView.WheelSelectListener() {
        @Override
        public void selecting(int position, String text) {

            Calendar calendar = TimeUtil.getChinaCalendar();
            if (isToday) {
                // Adds whole 24-hour steps to baseTime; GMT+8 is a fixed offset with no daylight
                // saving, so each step is one calendar day. With isToday false, position 1 means
                // baseTime plus two days.
                calendar.setTimeInMillis(baseTime.getTimeInMillis() + position * 24 * 60 * 60_000);
            } else {
                calendar.setTimeInMillis(baseTime.getTimeInMillis() + (position + 1) * 24 * 60 * 60_000);
            }
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);

        }

        @Override
        public void endSelect(int position, String text) {

            // Same date mapping as in selecting, then the hour and minute wheels are refilled for
            // the chosen day.
            Calendar calendar = TimeUtil.getChinaCalendar();
            if (isToday) {
                calendar.setTimeInMillis(baseTime.getTimeInMillis() + position * 24 * 60 * 60_000);
            } else {
                calendar.setTimeInMillis(baseTime.getTimeInMillis() + (position + 1) * 24 * 60 * 60_000);
            }
            selectedYear = calendar.get(Calendar.YEAR);
            selectedMonth = calendar.get(Calendar.MONTH);
            selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            selectedDayIndex = position;
            //激活时间选择器
            String curHour = hourWheel.getSelectedText();
            // Both current texts are read before refilling so the same hour and minute stay
            // selected when still listed; otherwise a wheel falls back to index 0.
            String curMinute = minuteWheel.getSelectedText();
            // Position 0 is the earliest day whether it is today or tomorrow, so hours and minutes
            // start from baseTime's time of day.
            if (position == 0) {
                //选择的是第一天
                getAfterHours(baseTime.get(Calendar.HOUR_OF_DAY));
                getAfterMinutes(baseTime.get(Calendar.MINUTE));
                hourWheel.updateData(hourItems);
                hourWheel.setDefault(hourItems.indexOf(curHour) == -1 ? 0 : hourItems.indexOf(curHour));
                // A kept hour past index 0 needs no minute limit, so the minute wheel is left as
                // it is; index 0, or a missing hour that defaulted to 0, means the first hour is
                // shown and the limited minutes apply.
                if (hourItems.indexOf(curHour) > 0) {
                    return;
                }
                minuteWheel.updateData(minuteItems);
                minuteWheel.setDefault(minuteItems.indexOf(curMinute) != -1 ? minuteItems.indexOf(curMinute) : 0);

            } else {
                getAllHours();
                getAllMinute();
                hourWheel.updateData(hourItems);
                hourWheel.setDefault(hourItems.indexOf(curHour) == -1 ? 0 : hourItems.indexOf(curHour));
                minuteWheel.updateData(minuteItems);
                minuteWheel.setDefault(minuteItems.indexOf(curMinute) != -1 ? minuteItems.indexOf(curMinute) : 0);
            }
        }
    };
    private WheelView.WheelSelectListener hourListener = new WheelView.WheelSelectListener() {
        @Override
        public void selecting(int position, String text) {
            // Example: 14点 becomes 14.
            selectedHour = text.replace("点", "");
        }

        @Override
        public void endSelect(int position, String text) {
            selectedHour = text.replace("点", "");
            String curMinute = minuteWheel.getSelectedText();
            // Minutes are limited only for the first hour of the first day; any other pair offers
            // all twelve 5-minute steps.
            if (selectedDayIndex == 0 && position == 0) {
                //选择的第一天的第一个小时
                getAfterMinutes(baseTime.get(Calendar.MINUTE));
                minuteWheel.updateData(minuteItems);
                minuteWheel.setDefault(minuteItems.indexOf(curMinute) != -1 ? minuteItems.indexOf(curMinute) : 0);
            } else {
                //其他小时，显示所有分钟
                getAllMinute();
                minuteWheel.updateData(minuteItems);
                minuteWheel.setDefault(minuteItems.indexOf(curMinute) != -1 ? minuteItems.indexOf(curMinute) : 0);
            }
        }
    };
    private WheelView.WheelSelectListener minuteListener = new WheelView.WheelSelectListener() {
        @Override
        public void selecting(int position, String text) {
            selectedMinute = text.replace("分", "");
        }

        @Override
        public void endSelect(int position, String text) {
            selectedMinute = text.replace("分", "");
        }
    };

    /**
     * The activity is kept for inflating the layout and reading the warning string.
     */
    public TimePickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected View createContentView() {
        // The layout must provide the three wheels and the confirm and close views that onCreate
        // looks up by id.
        return LayoutInflater.from(activity).inflate(R.layout.vip_dialog_time_layout, null);
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loading_button) {
            // Starts at now; if the hour or minute is missing or fails to parse, the calendar
            // stays at now and fails the 30-minute check below.
            selectedCalendar = TimeUtil.getChinaCalendar();
            try {
                if (!TextUtils.isEmpty(selectedHour) && !TextUtils.isEmpty(selectedMinute))
                    selectedCalendar.set(selectedYear, selectedMonth, selectedDay, Integer.parseInt
                            (selectedHour), Integer.parseInt(selectedMinute), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Example: with now exactly 10:00, a pick of 10:25 is 25 minutes ahead, so the toast
            // shows and the wheels reset, while 10:30 passes. Confirming does not dismiss the
            // dialog.
            if (selectedCalendar.getTimeInMillis() - System.currentTimeMillis() < 30 * 60_000L) { //用户选择的时间只能大于当前时间30分钟以上
                ToastUtil.showMessage(activity.getString(R.string.vip_time_warn));
                // refreshData sees this same selectedCalendar, still under 30 minutes ahead, so it
                // rebuilds all wheels from the current time.
                refreshData();
                return;
            }
            if (listener != null) {
                listener.onTimeSelected(selectedCalendar);
            }
        } else if (v.getId() == R.id.iv_close) {
            // Close dismisses first, then notifies the listener.
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are found before initData, which calls setData on them.
        dayWheel = (WheelView) findViewById(R.id.wl_day);
        hourWheel = (WheelView) findViewById(R.id.wl_hour);
        minuteWheel = (WheelView) findViewById(R.id.wl_minute);

        View confirmButton = findViewById(R.id.loading_button);
        View closeButton = findViewById(R.id.iv_close);

        dayWheel.setOnSelectListener(dayListener);
        hourWheel.setOnSelectListener(hourListener);
        minuteWheel.setOnSelectListener(minuteListener);

        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        initData();
    }

    /**
     * Hours from baseTime onward. From minute 25 on the first hour is skipped, because the earliest
     * minute offered rounds into the next hour. At 23:30 the hour wraps to 0 and all 24 hours are
     * listed.
     */
    private ArrayList<String> getAfterHours(int nearestHour) {
        hourItems.clear();
        int hour = nearestHour;

        int minute = baseTime.get(Calendar.MINUTE);
        if (minute >= 25) {
            hour = nearestHour + 1;
            if (hour == 24) {
                hour = 0;
            }
        }
        for (int i = hour; i < 24; i++) {
            hourItems.add(i + "点");
        }
        return hourItems;
    }

    private ArrayList<String> getAfterMinutes(int nearestMinute) {
        minuteItems.clear();
        //将分钟取整为5分钟的倍数，再推后35分钟
        int minute = nearestMinute / 5 * 5 + 5 * 7;
        // Example: at minute 12 the sum is 10 + 35 = 45, listing 45, 50, 55; at 22 it is 55 alone;
        // at 27 it is 60, which wraps to 0 and lists all twelve steps, matching the hour skip in
        // getAfterHours.
        if (minute >= 60) {
            //超过一个小时的情况下减去60
            minute = minute - 60;
        }
        for (int i = minute; i < 60; i = i + 5) {
            minuteItems.add(i + "分");
        }
        return minuteItems;
    }

    // 所有hour
    private ArrayList<String> getAllHours() {
        hourItems.clear();
        for (int i = 0; i < 24; i++) {
            hourItems.add(i + "点");
        }
        return hourItems;
    }

    // 所有minute
    private ArrayList<String> getAllMinute() {
        minuteItems.clear();
        for (int i = 0; i < 60; i = i + 5) {
            minuteItems.add(i + "分");
        }
        return minuteItems;
    }

    /**
     * Rebuilds baseTime from the clock and refills all three lists, using baseTime's hour and
     * minute so the first day opens with its limited ranges.
     */
    private void initData() {
        baseTime = TimeUtil.getChinaCalendar();
        Calendar temp = TimeUtil.getChinaCalendar();
        int hour = baseTime.get(Calendar.HOUR_OF_DAY);
        int minute = baseTime.get(Calendar.MINUTE);
        dayItems.clear();
        // At 23:25 the earliest slot rolls past midnight, the same minute threshold getAfterHours
        // uses.
        if (hour == 23 && minute >= 25) {
            //23:25之后，从明天开始
            isToday = false;
            temp.setTimeInMillis(baseTime.getTimeInMillis() + 24 * 60 * 60_000);
            dayItems.add(TimeUtil.formatMonthDayWeek(temp.getTime()));
            temp.setTimeInMillis(baseTime.getTimeInMillis() + 24 * 2 * 60 * 60_000);
            dayItems.add(TimeUtil.formatMonthDayWeek(temp.getTime()));
            temp.setTimeInMillis(baseTime.getTimeInMillis() + 24 * 3 * 60 * 60_000);
            dayItems.add(TimeUtil.formatMonthDayWeek(temp.getTime()));

        } else {
            //从今天开始
            isToday = true;
            // Only today carries the 今天 label; the other entries show month, day and weekday.
            dayItems.add(TimeUtil.formatMonthDay(baseTime.getTime()) + " 今天");
            temp.setTimeInMillis(baseTime.getTimeInMillis() + (24 * 60 * 60_000));
            dayItems.add(TimeUtil.formatMonthDayWeek(temp.getTime()));
            temp.setTimeInMillis(baseTime.getTimeInMillis() + (24 * 60 * 60_000) * 2);
            dayItems.add(TimeUtil.formatMonthDayWeek(temp.getTime()));
        }

        dayWheel.setData(dayItems);
        hourWheel.setData(getAfterHours(hour));
        minuteWheel.setData(getAfterMinutes(minute));
    }

    public void refreshData() {
        // Does nothing before onCreate has found the wheels or before any confirm attempt.
        if (dayWheel == null || hourWheel == null || minuteWheel == null) return;
        if (selectedCalendar == null) return;
        // Only a selection still under 30 minutes ahead triggers the rebuild, and every wheel then
        // returns to its first entry.
        if (selectedCalendar.getTimeInMillis() - System.currentTimeMillis() < 30 * 60_000) {
            initData();
            dayWheel.updateData(dayItems);
            hourWheel.updateData(hourItems);
            minuteWheel.updateData(minuteItems);
            dayWheel.setDefault(0);
            hourWheel.setDefault(0);
            minuteWheel.setDefault(0);
        }
    }

    // 时间选择回调
    public interface TimeSelectListener {
        /**
         * Receives a time at least 30 minutes ahead; the dialog stays open.
         */
        void onTimeSelected(Calendar startTime);

        /**
         * Called after the close button has dismissed the dialog.
         */
        void cancel();
    }
}
