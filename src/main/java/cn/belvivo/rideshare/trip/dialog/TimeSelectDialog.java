/*
 * Bottom-sheet picker for an hour and a minute on one day, limited to the service hours from
 * RideShareSettings. The day comes from timeMillis, or from server time when timeMillis is not
 * positive. onCreate wires the views, reads the service window and fills an hour wheel and a
 * minute wheel in 5-minute steps. Moving the hour wheel rebuilds the minute list for the first,
 * last or a middle hour. Confirm returns the chosen day, hour and minute in millis, with seconds
 * and millis set to zero.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.cccx.ui.ui.views.time.TimeWheelView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.service.RideShareSettings;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择弹窗
 */
public class TimeSelectDialog extends UXBottomDialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvHint;
    private TimeWheelView wlDay;
    private TimeWheelView wlHour;
    private TimeWheelView wlMinute;

    /**
     * Public, so it can be set after construction; onClick skips it when it is null.
     */
    public TimeSelectCallback callback;

    private Calendar calendar;
    private int year;
    private int month;
    private int day;

    private ArrayList<String> hourList = new ArrayList<>();
    private ArrayList<String> minuteList = new ArrayList<>();

    /**
     * Default service window of 00:00 to 23:55, used when the settings give no start or end time.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private int endHour = 23;
    private int endMinute = 55;

    /**
     * Numeric text from the wheels with the label's one-character suffix removed; only the wheel
     * listeners set these.
     */
    private String selectedHour;
    private String selectedMinute;

    private long timeMillis;
    private String title;

    public TimeSelectDialog(@NonNull Context context, long timeMillis, String title, TimeSelectCallback callback) {
        super(context);
        this.timeMillis = timeMillis;
        this.title = title;

        calendar = Calendar.getInstance();
        // Server time is the fallback; a positive timeMillis replaces it, so 0 or a negative value
        // means the current time.
        calendar.setTimeInMillis(DateTimeUtils.getServerTime());
        if (this.timeMillis > 0) {
            calendar.setTimeInMillis(this.timeMillis);
        }

        this.callback = callback;
    }


    /**
     * Rounds up to the next multiple of 5: 7 gives 10, 10 stays 10, 58 gives 60. Callers have to
     * handle a result of 60.
     */
    private int roundUpToFive(int minute) {
        if (minute == 0) {
            return minute;
        }
        int last = minute % 5;
        int last2 = minute / 5;
        if (last > 0) {
            last2++;
        }
        last2 *= 5;
        return last2;
    }

    /**
     * 加载服务时间
     */
    private void loadServiceTime() {

        if (!TextUtils.isEmpty(RideShareSettings.getServiceTime().getServiceStartTime())) {
            String[] startTimeArray = RideShareSettings.getServiceTime().getServiceStartTime().split(":");
            startHour = RideshareUtils.parseInt(startTimeArray[0]);
            startMinute = RideshareUtils.parseInt(startTimeArray[1]);
            // The start minute is rounded down to the wheel's 5-minute grid, so 08:07 starts at
            // 08:05.
            startMinute = (startMinute / 5) * 5;
        }

        if (!TextUtils.isEmpty(RideShareSettings.getServiceTime().getServiceEndTime())) {
            String[] endTimeArray = RideShareSettings.getServiceTime().getServiceEndTime().split(":");
            endHour = RideshareUtils.parseInt(endTimeArray[0]);
            endMinute = RideshareUtils.parseInt(endTimeArray[1]);
            // An end hour of 24 is clamped to 23:55, the last slot the wheel can show.
            if (endHour == 24) {
                endHour = 23;
                endMinute = 55;
            }
            // The end minute is also rounded down, so 22:58 ends at 22:55.
            endMinute = (endMinute / 5) * 5;
        }
    }

    /**
     * Builds hour labels from defaultHour through endHour. If the rounded current minute passes
     * 55, or lies after endMinute in the end hour, the first hour moves one later and wraps to
     * startHour past endHour. For example, at 09:57 with defaultHour 9 the list starts at 10.
     */
    private ArrayList<String> getAfterHours(int defaultHour) {
        hourList.clear();
        int calendarMinute = calendar.get(Calendar.MINUTE);
        int afterMinute = roundUpToFive(calendarMinute);
        if (afterMinute > 55 || (defaultHour >= endHour && afterMinute > endMinute)) {
            defaultHour++;
            if (defaultHour > endHour) {
                defaultHour = startHour;
            }
        }
        if (defaultHour < startHour) {
            defaultHour = startHour;
        }
        for (int i = defaultHour; i <= endHour; i++) {
            hourList.add(i + "点");
        }
        return hourList;
    }

    private void initData() {
        if (!TextUtils.isEmpty(RideShareSettings.getServiceTime().getServeTimeStr())) {
            tvHint.setText(RideShareSettings.getServiceTime().getServeTimeStr());
        }

        int calendarHour = calendar.get(Calendar.HOUR_OF_DAY);
        int calendarMinute = calendar.get(Calendar.MINUTE);
        int afterMinute = roundUpToFive(calendarMinute);
        // 58 rounds up to 60, so 14:58 becomes hour 15, minute 0.
        if (afterMinute >= 60) {
            calendarHour++;
            afterMinute -= 60;
        }

        wlHour.setData(getAfterHours(startHour));

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // An hour missing from the list gives -1, which is treated like the first entry.
        int index = hourList.indexOf(calendarHour + "点");
        wlHour.setDefault(index < 0 ? 0 : index);
        if (index <= 0) {//当前时间小时是开始的小时
            for (int i = startMinute; i <= 55; i += 5) {//只从当前时间-开始的分钟时间选择
                minuteList.add(i + "分");
            }
        } else if (index == hourList.size() - 1) {//当前时间小时是结束的小时
            for (int i = 0; i <= endMinute; i += 5) {
                minuteList.add(i + "分");
            }
        } else {
            for (int i = 0; i <= 55; i += 5) {
                minuteList.add(i + "分");
            }
        }
        wlMinute.setData(minuteList);
        // The rounded current minute is preselected only when the current hour is past the first
        // entry; for example, afterMinute 20 selects index 4. Otherwise the first minute is shown.
        if (index > 0) {
            wlMinute.setDefault(afterMinute > 55 ? 0 : afterMinute / 5);
        } else {
            wlMinute.setDefault(0);
        }

    }

    private void initUI() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        wlDay = (TimeWheelView) findViewById(R.id.wl_day);
        wlHour = (TimeWheelView) findViewById(R.id.wl_hour);
        wlMinute = (TimeWheelView) findViewById(R.id.wl_minute);

        wlHour.setOnSelectListener(hourListener);
        wlMinute.setOnSelectListener(minuteListener);
        findViewById(R.id.tv_confirm).setOnClickListener(new ThrottledClickListener(this));
        findViewById(R.id.cancel).setOnClickListener(new ThrottledClickListener(this));

        // The day row and day wheel are hidden, so the picker only covers the day stored in the
        // calendar.
        findViewById(R.id.ll_choose_time).setVisibility(View.GONE);
        wlDay.setVisibility(View.GONE);

        tvTitle.setText(title);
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
            // Dismisses before calling back; the result combines the year, month and day from
            // initData with the wheel values.
            dismiss();
            if (callback != null) {
                Calendar timeCalendar = Calendar.getInstance();
                timeCalendar.set(year, month, day, RideshareUtils.parseInt(selectedHour), RideshareUtils.parseInt(selectedMinute), 0);
                timeCalendar.set(Calendar.MILLISECOND, 0);
                callback.onTimeSelected(timeCalendar.getTimeInMillis());
            }
        }
    }

    private TimeWheelView.OnSelectListener hourListener = new TimeWheelView.OnSelectListener() {

        @Override
        public void endSelect(int id, String text) {
            // Removes the suffix character from the label, so a label of 14 plus its suffix gives
            // "14".
            selectedHour = text.substring(0, text.length() - 1);
            String currentMinute = wlMinute.getSelectedText();
            minuteList.clear();
            if (id == 0) {//第一个小时
                for (int i = startMinute; i <= 55; i += 5) {
                    minuteList.add(i + "分");
                }
            } else if (id == hourList.size() - 1) {//最后一个小时
                for (int i = 0; i <= endMinute; i += 5) {
                    minuteList.add(i + "分");
                }
            } else {
                for (int i = 0; i <= 55; i += 5) {
                    minuteList.add(i + "分");
                }
            }
            // Keeps the previously chosen minute if the new list still has it, else falls back to
            // the first entry. For example, 05 survives a move to a middle hour, but if the first
            // hour starts at 30 the selection snaps to 30.
            int position = minuteList.indexOf(currentMinute) == -1 ? 0 : minuteList.indexOf(currentMinute);
            wlMinute.refreshData(minuteList);
            wlMinute.setDefault(position);
            selectedMinute = minuteList.get(position).substring(0, minuteList.get(position).length() - 1);
        }

        @Override
        public void selecting(int id, String text) {
            selectedHour = text.substring(0, text.length() - 1);
        }
    };

    /**
     * Both callbacks record the minute, so selectedMinute follows the wheel even while it is
     * scrolling.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initUI finds the wheels and hint view that initData writes to, and
        // loadServiceTime has to set the window before initData builds the lists.
        initUI();
        loadServiceTime();
        initData();
    }

    public interface TimeSelectCallback {
        void onTimeSelected(long time);
    }
}
