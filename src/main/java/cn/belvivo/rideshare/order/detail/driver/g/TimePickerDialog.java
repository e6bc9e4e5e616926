/*
 * Bottom dialog for picking an arrival time on a single day, between a start and an end instant,
 * using hour and minute wheels in 5-minute steps. onCreate runs initUI to bind views and
 * listeners, then initData to build the day, hour and minute lists from startMillis and endMillis
 * and select the first entry of each. The hour listener rebuilds the minute list: the first hour
 * starts at the rounded start minute, and the last hour stops at the end minute. Both wheel
 * listeners keep selectedHour and selectedMinute as bare numbers. Confirm turns that pair back
 * into a timestamp, rolling to the next day when the hour has wrapped past midnight, and passes it
 * to callback.
 */
package cn.belvivo.rideshare.order.detail.driver.g;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.cccx.ui.ui.views.time.TimeWheelView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.utils.ThrottledClickListener;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择对话框，供选择时间
 */
public class TimePickerDialog extends UXBottomDialog implements View.OnClickListener {

    /**
     * Read only in onClick on confirm; if it is null, confirm just dismisses without reporting a
     * time.
     */
    public TimePickerDialog.TimeSelectListener callback;

    private TextView titleView;
    private TextView hintView;
    private TimeWheelView dayWheel;
    private TimeWheelView hourWheel;
    private TimeWheelView minuteWheel;

    private ArrayList<String> dayItems = new ArrayList<>();
    private ArrayList<String> hourItems = new ArrayList<>();
    private ArrayList<String> minuteItems = new ArrayList<>();
    /**
     * Numbers kept as text with the trailing unit character removed; onClick parses them again.
     */
    private String selectedHour;
    private String selectedMinute;
    private long startMillis;
    private long endMillis;
    /**
     * Calendar date of startMillis, captured in initData. onClick builds the result from these
     * fields, and the day wheel is given just this one date.
     */
    private int year;
    private int month;
    private int day;

    public TimePickerDialog(@NonNull Context context, long startTimeMillis, long endTimeMillis,
            TimePickerDialog.TimeSelectListener callback) {
        super(context);
        this.startMillis = startTimeMillis;
        this.endMillis = endTimeMillis;
        this.callback = callback;
    }

    /**
     * 将时间数向上舍入到5分钟的整数值
     *
     * @param m 时间分钟数
     */
    private int roundUpToFiveMinutes(int m) {
        // Examples: 7 gives 10, 10 stays 10, and 56 gives 60. Callers fold 60 back to 0.
        if (m == 0) {
            return m;
        }
        int remainder = m % 5;
        int quotient = m / 5;
        int result = (remainder > 0) ? quotient + 1 : quotient;
        return result * 5;
    }

    /**
     * 设置小时和分钟的 item
     */
    private void initData() {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(startMillis);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endMillis);

        int startHour = start.get(Calendar.HOUR_OF_DAY);
        int startMinute = start.get(Calendar.MINUTE);
        int endHour = end.get(Calendar.HOUR_OF_DAY);
        // Handles an end time past midnight. A start of 22:40 and an end of 01:20 give hours 22 to
        // 25, shown as 22, 23, 0 and 1 through the i % 24 below.
        if (endHour < startHour) {
            endHour += 24;
        }
        int endMinute = end.get(Calendar.MINUTE);

        year = start.get(Calendar.YEAR);
        month = start.get(Calendar.MONTH);
        day = start.get(Calendar.DAY_OF_MONTH);

        // 分钟最多取到55，起始分钟超过55时从下一小时开始
        if (endMinute > 55) {
            endMinute = 55;
        }
        // A start minute of 56 to 59 rounds up to 60, so the first offered hour moves on by one
        // and its minutes begin at 0.
        if (startMinute > 55) {
            startHour++;
        }

        // 设置天
        dayItems.clear();
        dayItems.add(DateTimeUtils.formatDateWithWeekday(getContext(), start));
        dayWheel.setData(dayItems);

        // 设置小时
        hourItems.clear();
        int startMinuteRoundUp = roundUpToFiveMinutes(startMinute);
        if (startMinuteRoundUp >= 60) {
            startMinuteRoundUp -= 60;
        }
        for (int i = startHour; i <= endHour; i++) {
            hourItems.add(i % 24 + "点");
        }
        hourWheel.setData(hourItems);

        // 设置分钟
        if (startHour == endHour) {
            // Single-hour range: minutes run from the rounded start up to endMinute. For example,
            // start 10:57 and end 11:12 give hour 11 with minutes 0, 5 and 10.
            for (int i = startMinuteRoundUp; i <= endMinute; i += 5) {
                minuteItems.add(i + "分");
            }
        } else {
            // Multi-hour range: this initial list is for the first hour only, so it runs to 55.
            // The hour listener rebuilds it when another hour is chosen.
            for (int i = startMinuteRoundUp; i <= 55; i += 5) {
                minuteItems.add(i + "分");
            }
        }
        minuteWheel.setData(minuteItems);

        // 初始化默认选中
        hourWheel.setDefault(0);
        // Strips the unit suffix so selectedHour holds only digits, for example "23".
        selectedHour = hourItems.get(0).substring(0, hourItems.get(0).length() - 1);

        minuteWheel.setDefault(0);
        selectedMinute = minuteItems.get(0).substring(0, minuteItems.get(0).length() - 1);
    }

    private void initUI() {
        titleView = findViewById(R.id.tv_title);
        hintView = findViewById(R.id.tv_hint);

        dayWheel = findViewById(R.id.wl_day);
        hourWheel = findViewById(R.id.wl_hour);
        minuteWheel = findViewById(R.id.wl_minute);

        hourWheel.setOnSelectListener(hourListener);
        minuteWheel.setOnSelectListener(minuteListener);

        // Both buttons route to onClick through ThrottledClickListener.
        findViewById(R.id.tv_confirm).setOnClickListener(new ThrottledClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new ThrottledClickListener(this));

        findViewById(R.id.ll_choose_time).setVisibility(View.GONE);
        titleView.setText("请选择到达乘客起点时间");
        hintView.setText("");
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.rs_dialog_time_layout, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            dismiss();
            if (callback != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(startMillis);
                int hour = RideshareUtils.toInt(selectedHour);
                // Compares against the unadjusted start hour. With a start of 22:57, picking hour
                // 0 gives an offset of 1, so the result is 00:xx on the next day. Calendar's
                // default leniency carries day + 1 into the next month when needed.
                int dayOffset = hour < cal.get(Calendar.HOUR_OF_DAY) ? 1 : 0;
                cal.set(year, month, day + dayOffset, hour,
                        RideshareUtils.toInt(selectedMinute), 0);
                // Seconds and milliseconds are zeroed so the timestamp lands exactly on the chosen
                // minute.
                cal.set(Calendar.MILLISECOND, 0);

                long timeMillis = cal.getTimeInMillis();
                callback.onTimeSelected(timeMillis);
            }
        }
    }

    /**
     * Hour wheel listener: selecting only tracks the hour while scrolling, and endSelect also
     * rebuilds the minute list for the hour it lands on.
     */
    private TimeWheelView.OnSelectListener hourListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            selectedHour = text.substring(0, text.length() - 1);

            // Kept with its suffix so it can be looked up in the rebuilt list.
            String currSelectMinute = minuteWheel.getSelectedText();

            Calendar start = Calendar.getInstance();
            start.setTimeInMillis(startMillis);

            Calendar end = Calendar.getInstance();
            end.setTimeInMillis(endMillis);

            int startMinute = start.get(Calendar.MINUTE);
            startMinute = roundUpToFiveMinutes(startMinute);
            if (startMinute >= 60) {
                startMinute -= 60;
            }

            int endMinute = end.get(Calendar.MINUTE);

            // 设置分钟
            minuteItems.clear();
            // id is compared as an index into hourItems. Index 0 starts at the rounded start
            // minute, the last index stops at the end minute, and the hours between get 0 to 55.
            if (id == 0) { // 最左时间，起始分钟
                for (int i = startMinute; i <= 55; i += 5) {
                    minuteItems.add(i + "分");
                }
            } else if (id == hourItems.size() - 1) { // 最右时间，结束分钟
                for (int i = 0; i <= endMinute; i += 5) {
                    minuteItems.add(i + "分");
                }
            } else { // 中间时间
                for (int i = 0; i <= 55; i += 5) {
                    minuteItems.add(i + "分");
                }
            }
            // Keeps the user's minute when the new hour still offers it, otherwise falls back to
            // the first entry. For example, if 50 was chosen and the user then moves to a last
            // hour ending at :20, the minute resets to 0.
            int indexOfCurrSelect = minuteItems.indexOf(currSelectMinute);
            if (indexOfCurrSelect == -1) {
                indexOfCurrSelect = 0;
            } else {
                indexOfCurrSelect = minuteItems.indexOf(currSelectMinute);
            }

            // 刷新数据
            minuteWheel.refreshData(minuteItems);

            // 重置到默认时间点
            minuteWheel.setDefault(indexOfCurrSelect);
            selectedMinute = minuteItems.get(indexOfCurrSelect)
                    .substring(0, minuteItems.get(indexOfCurrSelect).length() - 1);
        }

        @Override
        public void selecting(int id, String text) {
            selectedHour = text.substring(0, text.length() - 1);
        }
    };

    /**
     * Tracks the minute both while scrolling and when scrolling stops, so confirm reads the last
     * value the wheel reported.
     */
    private TimeWheelView.OnSelectListener minuteListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            selectedMinute = text.substring(0, text.length() - 1);
        }

        @Override
        public void selecting(int id, String text) {
            selectedMinute = text.substring(0, text.length() - 1);
        }
    };

    public interface TimeSelectListener {
        void onTimeSelected(long selectedTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run first, because initData writes into the wheels that initUI looks up.
        initUI();
        initData();
    }
}
