/*
 * Bottom dialog for picking a departure time, or a start and end of a departure window, with day,
 * hour and minute wheels limited to the service hours from RideShareSettings. The constructor
 * fixes the reference time and the initial start and end. onCreate then finds the views, loads the
 * service window and fills the wheels in initData, which also moves them to the passed start.
 * Wheel listeners write the selected date, hour and minute, rebuild the shared hour and minute
 * lists, and call updateStartTime or updateEndTime depending on startSelected; these turn the
 * selection into startMillis or endMillis and refresh the labels. Tapping the start or end box
 * swaps the wheels between the two modes, and confirm dismisses the dialog and passes both times
 * to OnTimeConfirmListener.
 */
package cn.belvivo.rideshare.trip.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.cccx.ui.ui.views.time.TimeWheelView;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.service.RideShareSettings;
import cn.belvivo.rideshare.utils.DateTimeUtils;
import cn.belvivo.rideshare.utils.RideshareUtils;
import cn.belvivo.rideshare.utils.ThrottledClickListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 选时间弹窗
 */
public class TimePickerDialog extends UXBottomDialog implements View.OnClickListener {

    /**
     * Set from server time, or to the given start minus ten minutes when the start is fixed. Day
     * labels and the earliest selectable time of today are counted from it.
     */
    private Calendar baseCalendar; // 基准时间，用于选择今天后天等
    /**
     * Service window bounds. These defaults (00:00 to 23:55) hold until loadServiceTime overwrites
     * them from settings, with minutes cut to multiples of five so they match the five-minute
     * wheel entries.
     */
    private int serviceStartHour = 0;
    private int serviceStartMinute = 0;
    private int serviceEndHour = 23;
    private int serviceEndMinute = 55;
    /**
     * Number of days counted from the base date. When today cannot be chosen the first day is
     * skipped, so the day wheel shows one fewer.
     */
    private int dayCount = 3;

    private View startLayout;
    private TextView startTimeView; // 用户选中的开始时间
    private View endLayout;
    private TextView endTimeView; // 用户选中的结束时间

    private TextView titleView;
    private TextView hintView;
    private TimeWheelView dayWheel;
    private TimeWheelView hourWheel;
    private TimeWheelView minuteWheel;
    private TextView confirmView;

    /**
     * Filled from baseCalendar, the passed start or the day wheel. updateStartTime and
     * updateEndTime do nothing until all of them are set.
     */
    private int selectedYear; // 选中的年
    /**
     * Holds a Calendar.MONTH value, which is zero-based, so the update methods accept 0 and reject
     * only negatives.
     */
    private int selectedMonth; // 选中的月
    private int selectedDay; // 选中的日
    private int selectedDayIndex; // 选中的日下标
    /**
     * Digit strings made by cutting the last character (点 or 分) off a wheel label.
     * RideshareUtils.toInt turns them back into numbers.
     */
    private String selectedHour;
    private String selectedMinute;

    /**
     * Gets confirm or cancel. If it is null, a click only dismisses the dialog.
     */
    public OnTimeConfirmListener listener;
    /**
     * When true the day wheel and the choose-time row are hidden, the hour wheel lists all service
     * hours, and the day listener's endSelect does nothing.
     */
    private boolean isFixedStart;
    /**
     * Replaced by the settings interval, given in minutes, when that is positive. A default end is
     * derived from the start by adding this.
     */
    private long intervalMillis = (long) 15 * 60 * 1000; // 结束时间的间隔，默认15分钟
    /**
     * An end more than this after the start is reset by refreshEndTimeByInterval. showEndTimeMode
     * also limits the end hours to the start hour plus three.
     */
    private long maxSpanMillis = (long) 3 * 60 * 60 * 1000; // 默认最大跨度3小时

    /**
     * Computed in initData. It is false when the base time plus its lead passes the service end.
     */
    private boolean canSelectToday; //是否能选当天，默认false不能
    /**
     * These lists are cleared and refilled in place by the builders, and the same instances are
     * handed to the wheels. indexOf on them therefore reflects whichever list was built last.
     */
    private ArrayList<String> dayItems = new ArrayList<>();
    private ArrayList<String> hourItems = new ArrayList<>();
    private ArrayList<String> minuteItems = new ArrayList<>();
    private boolean showChooseTime = true; // 是否展示开始/结束时间选择，默认展示
    /**
     * The constructor sets it to the passed start minus ten minutes, so a start of 0 becomes
     * negative.
     */
    private long startMillis; // 开始时间
    private long endMillis; // 结束时间
    /**
     * Says which bound the wheels edit. Only the start and end boxes in onClick flip it.
     */
    private boolean startSelected = true; // 选中开始时间或结束时间范围,true开始时间范围

    /**
     * Times are epoch milliseconds. Flags and times are only stored here; views are looked up and
     * wheels filled later in onCreate.
     */
    public TimePickerDialog(Activity context, int dayCount, boolean isFixedStart, boolean showChooseTime, long startTime, long endTime) {
        super(context);
        this.isFixedStart = isFixedStart;
        baseCalendar = Calendar.getInstance();
        baseCalendar.setTimeInMillis(DateTimeUtils.getServerTime());
        this.dayCount = dayCount;
        this.showChooseTime = showChooseTime;
        // Only a positive fixed start moves the base; otherwise the base stays at the server time.
        if (startTime > 0 && isFixedStart) {
            // 基准时间取传入出发时间前10分钟
            baseCalendar.setTimeInMillis(startTime - 10 * 60 * 1000L);
        }

        if (!isFixedStart) {
            // The analytics event fires only for the selectable-start form. Its id tells whether
            // the start and end choice is shown.
            TrackUtil2.sendEvent(showChooseTime ? "S008151" : "S008152", null);
        }

        // The ten-minute shift is undone later by roundUpToFiveMinutes, whose result includes ten
        // extra minutes. For example, a start of 09:20 is stored as 09:10, and the wheels land
        // back on 09:20.
        this.startMillis = startTime - 10 * 60 * 1000L;
        this.endMillis = endTime;
    }

    /**
     * Returns the hour the fixed-start wheel opens on. It moves one hour ahead when the rounded
     * base minute goes above 55, or passes the service end minute in the last service hour, and
     * wraps to the service start hour past the end. Example with end 22:00: base 22:03 rounds to
     * 10, which is above 0, so the hour becomes 23; that is past 22, so it wraps.
     */
    private int adjustHourForNow(int baseHour) {
        int minute = baseCalendar.get(Calendar.MINUTE);
        int roundedMin5 = roundUpToFiveMinutes(minute);
        if (roundedMin5 > 55 || (baseHour >= serviceEndHour && roundedMin5 > serviceEndMinute)) {
            baseHour = baseHour + 1;
            if (baseHour > serviceEndHour) {
                baseHour = serviceStartHour;
            }
        }
        return baseHour;
    }

    /**
     * Returns a multiple of five above the minute, with a lead: 3 gives 10, 5 gives 15, 7 gives
     * 20, 12 gives 20, 58 gives 70. Zero stays zero. Results of 60 or more belong to the next
     * hour, and callers subtract 60 themselves.
     */
    private int roundUpToFiveMinutes(int minute) {
        if (minute == 0) {
            return minute;
        }
        // temp is the last digit, and only digits 6 to 9 raise the five-minute count. For example,
        // 17 gives count 3, raised to 4, then 4 * 5 + 10 = 30.
        int temp = minute % 10;
        int roundedMin5 = minute / 5;
        if (temp > 5) {
            roundedMin5++;
        }
        return roundedMin5 * 5 + 10;
    }

    /**
     * Reads the service window from RideShareSettings in H:M form; an empty value keeps the
     * current bounds. Must run before initData, which builds the wheels from these bounds.
     */
    private void loadServiceTime() {
        if (!TextUtils.isEmpty(RideShareSettings.getServiceTime().getServiceStartTime())) {
            String startTime = RideShareSettings.getServiceTime().getServiceStartTime();
            String[] split = startTime.split(":");
            serviceStartHour = RideshareUtils.toInt(split[0]);
            serviceStartMinute = RideshareUtils.toInt(split[1]);
            // Floors to a five-minute step, e.g. 07:12 becomes 07:10, so it matches a wheel entry.
            serviceStartMinute = serviceStartMinute / 5 * 5;
        }

        if (!TextUtils.isEmpty(RideShareSettings.getServiceTime().getServiceEndTime())) {
            String endTime = RideShareSettings.getServiceTime().getServiceEndTime();
            String[] split = endTime.split(":");
            serviceEndHour = RideshareUtils.toInt(split[0]);
            serviceEndMinute = RideshareUtils.toInt(split[1]);
            // A 24:xx end is treated as 23:55, the last wheel slot of the day.
            if (serviceEndHour == 24) {
                serviceEndHour = 23;
                serviceEndMinute = 55;
            }
            serviceEndMinute = serviceEndMinute / 5 * 5;
        }

        if (RideShareSettings.getServiceTime().getIntervalTime() > 0) {
            // The setting is in minutes, e.g. 30 gives 1,800,000 ms.
            intervalMillis = RideShareSettings.getServiceTime().getIntervalTime() * 60 * 1000;
        }
    }

    /**
     * 刷新结束时间
     */
    private void refreshEndTimeByInterval() {
        // Keeps the end in line with a newly chosen start. An end before the start, or more than
        // maxSpanMillis after it, is replaced by start plus intervalMillis and clamped to the
        // service end on the selected day. Otherwise the end is kept and only the labels refresh.
        Calendar endCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startMillis);
        if (endMillis < startMillis) {
            // 结束时间不能小于开始时间
            endCalendar.setTimeInMillis(startMillis + intervalMillis);
            int hour = endCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = endCalendar.get(Calendar.MINUTE);

            // Example with a 15-minute interval and service end 23:00: start 22:50 gives 23:05 on
            // the same day, hour 23 with minute 5 past 0, so the end becomes 23:00 on the selected
            // date.
            if (startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                if (hour > serviceEndHour || (hour == serviceEndHour && minute > serviceEndMinute)) {
                    endCalendar.set(selectedYear, selectedMonth, selectedDay, serviceEndHour, serviceEndMinute, 0);
                }
            }
            // 结束时间不能超过服务时间截止时间
            if (startCalendar.get(Calendar.DAY_OF_MONTH) != endCalendar.get(Calendar.DAY_OF_MONTH)) {
                endCalendar.set(selectedYear, selectedMonth, selectedDay, serviceEndHour, serviceEndMinute, 0);

            }
            endMillis = endCalendar.getTimeInMillis();
            endTimeView.setText(DateTimeUtils.formatRelativeDayTime(getContext(), endMillis));

            confirmView.setText(DateTimeUtils.formatDepartureTime(getContext(), startMillis, endMillis));
            // Labels longer than 20 characters are drawn at 16dp so they fit, shorter ones at
            // 20dp. The same rule follows every change of the confirm label.
            if (confirmView.getText().length() > 20) {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }
        } else if (endMillis - startMillis > maxSpanMillis) {
            // 结束时间不能超过最大跨度
            endCalendar.setTimeInMillis(startMillis + intervalMillis);
            int hour = endCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = endCalendar.get(Calendar.MINUTE);

            if (startCalendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                if (hour == serviceEndHour && minute > serviceEndMinute) {
                    endCalendar.set(selectedYear, selectedMonth, selectedDay, serviceEndHour, serviceEndMinute, 0);
                }
                if (hour > serviceEndHour) {
                    endCalendar.set(selectedYear, selectedMonth, selectedDay, serviceEndHour, serviceEndMinute, 0);
                }
            }
            // 结束时间不能超过服务时间截止时间
            if (startCalendar.get(Calendar.DAY_OF_MONTH) != endCalendar.get(Calendar.DAY_OF_MONTH)) {
                endCalendar.set(selectedYear, selectedMonth, selectedDay, serviceEndHour, serviceEndMinute, 0);

            }
            endMillis = endCalendar.getTimeInMillis();
            endTimeView.setText(DateTimeUtils.formatRelativeDayTime(getContext(), endMillis));

            confirmView.setText(DateTimeUtils.formatDepartureTime(getContext(), startMillis, endMillis));
            if (confirmView.getText().length() > 20) {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }
        } else {
            // The end is valid as it is; only the texts are refreshed.
            endTimeView.setText(DateTimeUtils.formatRelativeDayTime(getContext(), endMillis));

            confirmView.setText(DateTimeUtils.formatDepartureTime(getContext(), startMillis, endMillis));
            if (confirmView.getText().length() > 20) {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }
        }

    }

    /**
     * Turns the current selection into startMillis. When the start and end choice is shown it
     * keeps the end in line through refreshEndTimeByInterval; otherwise it only refreshes the
     * confirm label with the stored end.
     */
    private void updateStartTime() {
        // Returns early while any field is still unset; month 0 is January and passes.
        if (selectedYear <= 0 || selectedMonth < 0 || selectedDay <= 0 || TextUtils.isEmpty(selectedHour) || TextUtils.isEmpty(selectedMinute)) {
            return;
        }
        Calendar tempCal = Calendar.getInstance();
        tempCal.set(selectedYear, selectedMonth, selectedDay, RideshareUtils.toInt(selectedHour), RideshareUtils.toInt(selectedMinute), 0);
        // Seconds and milliseconds are zeroed, so the result is an exact minute that compares
        // cleanly with other wheel-derived times.
        tempCal.set(Calendar.MILLISECOND, 0);

        startMillis = tempCal.getTimeInMillis();
        startTimeView.setText(DateTimeUtils.formatRelativeDayTime(getContext(), startMillis));
        if (showChooseTime) {
            refreshEndTimeByInterval();
        } else {
            // Without the choose-time row, the end passed to the constructor is kept unchanged.
            confirmView.setText(DateTimeUtils.formatDepartureTime(getContext(), startMillis, endMillis));
            if (confirmView.getText().length() > 20) {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            } else {
                confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            }
        }
    }

    /**
     * Same conversion for the end, with no span or order check here. The limits come from the
     * lists built by showEndTimeMode and the hour listener.
     */
    private void updateEndTime() {
        if (selectedYear <= 0 || selectedMonth < 0 || selectedDay <= 0 || TextUtils.isEmpty(selectedHour) || TextUtils.isEmpty(selectedMinute)) {
            return;
        }
        Calendar tempCal = Calendar.getInstance();
        tempCal.set(selectedYear, selectedMonth, selectedDay, RideshareUtils.toInt(selectedHour), RideshareUtils.toInt(selectedMinute), 0);
        tempCal.set(Calendar.MILLISECOND, 0);

        endMillis = tempCal.getTimeInMillis();
        endTimeView.setText(DateTimeUtils.formatRelativeDayTime(getContext(), endMillis));

        confirmView.setText(DateTimeUtils.formatDepartureTime(getContext(), startMillis, endMillis));
        if (confirmView.getText().length() > 20) {
            confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            confirmView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        }
    }

    /**
     * Fills the three wheels and the first selection. It derives the earliest selectable time from
     * baseCalendar, decides whether today is offered and builds the day labels. It then picks
     * hours and minutes for one of three forms: fixed start, free start with today, or free start
     * from tomorrow. Each form ends with updateStartTime.
     */
    private void initData() {
        if (!TextUtils.isEmpty(RideShareSettings.getServiceTime().getServeTimeStr())) {
            hintView.setText(RideShareSettings.getServiceTime().getServeTimeStr());
        }
        int hour = baseCalendar.get(Calendar.HOUR_OF_DAY); // 24小时值
        int minute = baseCalendar.get(Calendar.MINUTE);
        dayItems.clear();
        // Example: base 08:32 rounds to 40, so the earliest time is 08:40. Base 08:58 rounds to
        // 70, which becomes 09:10 here.
        int roundedMin5 = roundUpToFiveMinutes(minute);
        if (roundedMin5 >= 60) {
            hour = hour + 1;
            roundedMin5 = roundedMin5 - 60;
        }

        Calendar tempCal = Calendar.getInstance();
        tempCal.setTimeInMillis(baseCalendar.getTimeInMillis());

        // Today is dropped when the earliest time is past the service end, e.g. earliest 23:10
        // with end 23:00.
        if (hour > serviceEndHour || (hour == serviceEndHour && roundedMin5 > serviceEndMinute)) {
            canSelectToday = false;
        } else {
            canSelectToday = true;
        }
        // 日期标签
        for (int i = 0; i < dayCount; i++) {
            // The date still advances, so the first label is tomorrow and dayItems has dayCount -
            // 1 entries.
            if (!canSelectToday && i == 0) {
                // 无法选中今天，直接加一天并跳过
                tempCal.add(Calendar.DAY_OF_MONTH, 1);
                continue;
            }
            dayItems.add(DateTimeUtils.formatDateWithWeekday(getContext(), tempCal));
            tempCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayWheel.setData(dayItems);

        // 设置小时数据并自适应
        if (isFixedStart) {
            // 从服务开始小时起
            hourWheel.setData(getAfterHours(serviceStartHour));
        } else {
            // With today offered, the hours open at the earliest hour; otherwise they run from the
            // service start hour.
            hourWheel.setData(getAfterHours(canSelectToday ? hour : serviceStartHour));
        }

        // The default selection is the first hour entry with its suffix cut off.
        selectedHour = hourWheel.getData().get(0).substring(0, hourWheel.getData().get(0).length() - 1);
        // 设置分钟数据并自适应
        if (isFixedStart) {
            // The minute mode here comes from the earliest hour, not from the selected hour.
            minuteWheel.refreshData(buildMinuteItems(getMinuteMode(hour)));
        } else {
            // Today lists minutes from the earliest rounded minute up to 55, or up to the end
            // minute in the last service hour. From tomorrow, the first hour starts at the service
            // start minute.
            if (canSelectToday) {
                // 受限于当天时间，不能选择上车时间小于当前时间
                minuteWheel.setData(buildMinuteItemsInRange(RideshareUtils.toInt(selectedHour), roundedMin5, true));
            } else {
                minuteWheel.setData(buildMinuteItems(1));
            }
        }
        selectedMinute = minuteWheel.getData().get(0).substring(0, minuteWheel.getData().get(0).length() - 1);

        // 默认选择今天，如果是选择开始时间，必须选择当前时间的下一个5分钟时间
        if (isFixedStart) {
            selectedYear = baseCalendar.get(Calendar.YEAR);
            selectedMonth = baseCalendar.get(Calendar.MONTH);
            selectedDay = baseCalendar.get(Calendar.DAY_OF_MONTH);
            // Example with service start 06:00 and base 08:32: the time rounds to 40 and the
            // adjusted hour stays 8. pos is 2 in the 6 to 23 list, and minute slot 40 / 5 = 8
            // shows 40分.
            int pos = hourItems.indexOf(adjustHourForNow(hour) + "点");
            hourWheel.setDefault(pos < 0 ? 0 : pos);
            selectedHour = hourWheel.getData().get(pos < 0 ? 0 : pos).substring(0, hourWheel.getData().get(pos < 0 ? 0 : pos).length() - 1);

            // When the hour was not found or is the first entry, the first minute is taken
            // instead.
            if (pos > 0) {
                minuteWheel.setDefault(roundedMin5 > 55 ? 0 : roundedMin5 / 5);
                selectedMinute = minuteWheel.getData().get(roundedMin5 > 55 ? 0 : roundedMin5 / 5).substring(0, minuteWheel.getData().get(roundedMin5 > 55 ? 0 : roundedMin5 / 5).length() - 1);
            } else {
                minuteWheel.setDefault(0);
                selectedMinute = minuteWheel.getData().get(0).substring(0, minuteWheel.getData().get(0).length() - 1);
            }
            updateStartTime();
        } else {
            if (canSelectToday) {
                selectedYear = baseCalendar.get(Calendar.YEAR);
                selectedMonth = baseCalendar.get(Calendar.MONTH);
                selectedDay = baseCalendar.get(Calendar.DAY_OF_MONTH);

                // 滚轮滚动到传入的开始时间
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(startMillis);
                // Only a start more than ten minutes past the base moves the wheels; otherwise the
                // earliest slot chosen above stays selected.
                if (startCalendar.getTimeInMillis() > baseCalendar.getTimeInMillis() + 10 * 60 * 1000) {
                    selectedYear = startCalendar.get(Calendar.YEAR);
                    selectedMonth = startCalendar.get(Calendar.MONTH);
                    // 重新获取默认开始时间（selectedHour、selectedMinute）
                    int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
                    int startMin = startCalendar.get(Calendar.MINUTE);
                    // Adds back the constructor's ten-minute shift: a stored 09:10 gives 20, so
                    // the wheel shows 09:20.
                    roundedMin5 = roundUpToFiveMinutes(startMin);
                    // Finds the start date by its label. A later day needs the full hour list
                    // instead of the one that begins at the earliest hour.
                    int dayPos = dayItems.indexOf(DateTimeUtils.formatDateWithWeekday(getContext(), startCalendar));
                    if (dayPos > 0) {
                        dayWheel.setDefault(dayPos);
                        hourWheel.setData(getAllHours());
                    }
                    // Same hour roll as adjustHourForNow, applied to the start time.
                    if (roundedMin5 > 55 || (startHour == serviceEndHour && roundedMin5 > serviceEndMinute)) {
                        startHour = startHour + 1;
                        if (startHour > serviceEndHour) {
                            startHour = serviceStartHour;
                        }
                    }
                    int startDayOfMonth = startCalendar.get(Calendar.DAY_OF_MONTH);
                    // The offset is a day-of-month difference. With today listed, a start two days
                    // ahead has offset 2 and is used as the day index if it is below the number of
                    // labels.
                    if (canSelectToday && startDayOfMonth - selectedDay > 0 && startDayOfMonth - selectedDay < dayItems.size()
                            || (!canSelectToday && (startDayOfMonth - selectedDay - 1 > 0 && startDayOfMonth - selectedDay - 1 < dayItems.size()))) {
                        dayWheel.setDefault(canSelectToday ? startDayOfMonth - selectedDay : startDayOfMonth - selectedDay - 1);
                        selectedDay = startCalendar.get(Calendar.DAY_OF_MONTH);

                        hourWheel.setData(getAllHours());
                        // The minute mode is taken from the start hour that the hour wheel is
                        // repositioned to below.
                        minuteWheel.setData(buildMinuteItems(getMinuteMode(startHour)));
                        int pos = hourItems.indexOf(startHour + "点");
                        if (pos >= 0) {
                            hourWheel.setDefault(pos);
                            selectedHour = hourWheel.getData().get(pos).substring(0, hourWheel.getData().get(pos).length() - 1);
                        }
                        // A rounded minute above 55 maps to 0分, which matches the hour rolled
                        // forward above.
                        pos = minuteItems.indexOf((roundedMin5 > 55 ? 0 : roundedMin5) + "分");
                        if (pos >= 0) {
                            minuteWheel.setDefault(pos);
                            selectedMinute = minuteWheel.getData().get(pos).substring(0, minuteWheel.getData().get(pos).length() - 1);
                        }
                    } else {
                        // The start is today or outside the listed days, so the current hour list
                        // is kept and only the wheels are positioned.
                        selectedDay = startCalendar.get(Calendar.DAY_OF_MONTH);
                        int pos = hourItems.indexOf(startHour + "点");
                        if (pos >= 0) {
                            hourWheel.setDefault(pos);
                            selectedHour = hourWheel.getData().get(pos).substring(0, hourWheel.getData().get(pos).length() - 1);
                        }
                        // Minutes are rebuilt only when the start hour differs from the earliest
                        // hour; the earliest hour keeps its floor.
                        if (startHour != hour) {
                            minuteWheel.setData(buildMinuteItems(getMinuteMode(startHour)));
                        }
                        pos = minuteItems.indexOf((roundedMin5 > 55 ? 0 : roundedMin5) + "分");
                        if (pos >= 0) {
                            minuteWheel.setDefault(pos);
                            selectedMinute = minuteWheel.getData().get(pos).substring(0, minuteWheel.getData().get(pos).length() - 1);
                        }
                    }
                    updateStartTime();
                } else {
                    updateStartTime();
                }
            } else {
                // Today is not offered, so the default date is tomorrow by the device clock.
                Calendar tomorrowCalendar = Calendar.getInstance();
                tomorrowCalendar.add(Calendar.DAY_OF_MONTH, 1); // 加一天为明天
                selectedYear = tomorrowCalendar.get(Calendar.YEAR);
                selectedMonth = tomorrowCalendar.get(Calendar.MONTH);
                selectedDay = tomorrowCalendar.get(Calendar.DAY_OF_MONTH);

                // 滚轮滚动到传入的开始时间
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(startMillis);
                // Same repositioning as the today form. Here the second clause of the offset check
                // applies, so a start two days ahead sits at index 1.
                if (startCalendar.getTimeInMillis() > baseCalendar.getTimeInMillis() + 10 * 60 * 1000) {
                    selectedYear = startCalendar.get(Calendar.YEAR);
                    selectedMonth = startCalendar.get(Calendar.MONTH);
                    // 重新获取默认开始时间（selectedHour、selectedMinute）
                    int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
                    int startMin = startCalendar.get(Calendar.MINUTE);
                    roundedMin5 = roundUpToFiveMinutes(startMin);
                    int dayPos = dayItems.indexOf(DateTimeUtils.formatDateWithWeekday(getContext(), startCalendar));
                    if (dayPos > 0) {
                        dayWheel.setDefault(dayPos);
                        hourWheel.setData(getAllHours());
                    }
                    if (roundedMin5 > 55 || (startHour == serviceEndHour && roundedMin5 > serviceEndMinute)) {
                        startHour = startHour + 1;
                        if (startHour > serviceEndHour) {
                            startHour = serviceStartHour;
                        }
                    }
                    int startDayOfMonth = startCalendar.get(Calendar.DAY_OF_MONTH);
                    if (canSelectToday && startDayOfMonth - selectedDay > 0 && startDayOfMonth - selectedDay < dayItems.size()
                            || (!canSelectToday && (startDayOfMonth - selectedDay - 1 > 0 && startDayOfMonth - selectedDay - 1 < dayItems.size()))) {
                        dayWheel.setDefault(canSelectToday ? startDayOfMonth - selectedDay : startDayOfMonth - selectedDay - 1);
                        selectedDay = startCalendar.get(Calendar.DAY_OF_MONTH);

                        hourWheel.setData(getAllHours());
                        minuteWheel.setData(buildMinuteItems(getMinuteMode(startHour)));
                        int pos = hourItems.indexOf(startHour + "点");
                        if (pos >= 0) {
                            hourWheel.setDefault(pos);
                            selectedHour = hourWheel.getData().get(pos).substring(0, hourWheel.getData().get(pos).length() - 1);
                        }
                        pos = minuteItems.indexOf((roundedMin5 > 55 ? 0 : roundedMin5) + "分");
                        if (pos >= 0) {
                            minuteWheel.setDefault(pos);
                            selectedMinute = minuteWheel.getData().get(pos).substring(0, minuteWheel.getData().get(pos).length() - 1);
                        }
                    } else {
                        selectedDay = startCalendar.get(Calendar.DAY_OF_MONTH);
                        int pos = hourItems.indexOf(startHour + "点");
                        if (pos >= 0) {
                            hourWheel.setDefault(pos);
                            selectedHour = hourWheel.getData().get(pos).substring(0, hourWheel.getData().get(pos).length() - 1);
                        }
                        if (startHour != hour) {
                            minuteWheel.setData(buildMinuteItems(getMinuteMode(startHour)));
                        }
                        pos = minuteItems.indexOf((roundedMin5 > 55 ? 0 : roundedMin5) + "分");
                        if (pos >= 0) {
                            minuteWheel.setDefault(pos);
                            selectedMinute = minuteWheel.getData().get(pos).substring(0, minuteWheel.getData().get(pos).length() - 1);
                        }
                    }
                    updateStartTime();
                } else {
                    updateStartTime();
                }
            }
        }

    }

    /**
     * Fills the shared minuteItems with five-minute labels for a mode from getMinuteMode: 1 starts
     * at the service start minute, 2 stops at the service end minute, and any other value lists 0
     * to 55. Example: end minute 30 in mode 2 gives 0分 to 30分, seven entries.
     */
    private ArrayList<String> buildMinuteItems(int minuteMode) {
        minuteItems.clear();
        switch (minuteMode) {
            case 1:// 服务开始小时，从开始分钟起
                for (int j = serviceStartMinute; j < 60; j = j + 5) {
                    minuteItems.add(j + "分");
                }
                break;
            case 2:// 服务结束小时，至结束分钟
                for (int j = 0; j <= serviceEndMinute; j = j + 5) {
                    minuteItems.add(j + "分");
                }
                break;
            default:
                for (int j = 0; j < 60; j = j + 5) {
                    minuteItems.add(j + "分");
                }
                break;
        }
        return minuteItems;
    }

    /**
     * Builds minute labels bounded by min. With isStart, min is the floor and the ceiling is 55,
     * or the service end minute in the end hour. Otherwise min is the ceiling and the floor is 0,
     * or the service start minute in the start hour. Example: hour 10 and min 40 give 40分 to 55分
     * with isStart, and 0分 to 40分 without it.
     */
    private ArrayList<String> buildMinuteItemsInRange(int selectedHour, int min, boolean isStart) {
        minuteItems.clear();
        // A rolled-over minute such as 70 is folded back to 10.
        min = min >= 60 ? min - 60 : min;
        if (isStart) {
            for (int j = min; j <= (selectedHour == serviceEndHour ? serviceEndMinute : 55); j = j + 5) {
                minuteItems.add(j + "分");
            }
        } else {
            int begin = 0;
            begin = selectedHour == serviceStartHour ? serviceStartMinute : 0;
            for (int j = begin; j <= (selectedHour == serviceEndHour ? serviceEndMinute : min); j = j + 5) {
                minuteItems.add(j + "分");
            }
        }
        // An empty range, e.g. floor 40 in an end hour that closes at 30, falls back to the full 0
        // to 55 list.
        if (minuteItems.size() == 0) {
            minuteItems = buildMinuteItems(3);
        }
        return minuteItems;
    }

    /**
     * The start hour wins when the service starts and ends in the same hour.
     */
    private int getMinuteMode(int selectedHour) {
        int minuteMode;
        if (selectedHour == serviceStartHour) {
            minuteMode = 1;
        } else if (selectedHour == serviceEndHour) {
            minuteMode = 2;
        } else {
            minuteMode = 3;
        }
        return minuteMode;
    }

    /**
     * Hour labels from baseHour to the service end. A fixed start gets the full service range
     * instead, and so does a baseHour beyond the end, which would leave the list empty.
     */
    private ArrayList<String> getAfterHours(int baseHour) {
        hourItems.clear();
        if (isFixedStart) {
            return getAllHours();
        } else {
            for (int i = baseHour; i <= serviceEndHour; i++) {
                hourItems.add(i + "点");
            }
            if (hourItems.size() == 0) {
                return getAllHours();
            } else {
                return hourItems;
            }
        }
    }

    /**
     * Every service hour, e.g. 6点 to 23点 for a 06:00 to 23:55 window.
     */
    private ArrayList<String> getAllHours() {
        hourItems.clear();
        for (int i = serviceStartHour; i <= serviceEndHour; i++) {
            hourItems.add(i + "点");
        }
        return hourItems;
    }

    /**
     * Day wheel handler. Index 0 is today only when today is offered; otherwise every index is
     * shifted one day.
     */
    private TimeWheelView.OnSelectListener daySelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            // Acts only on a free start: end mode lists a single day, and a fixed start hides the
            // wheel.
            if (startSelected && !isFixedStart) {
                Calendar calendar = Calendar.getInstance();
                if (canSelectToday) {
                    // The date is the base plus whole days in milliseconds; e.g. id 2 is the base
                    // time plus 48 hours.
                    calendar.setTimeInMillis(baseCalendar.getTimeInMillis() + id * 24 * 60 * 60 * 1000L);
                } else {
                    calendar.setTimeInMillis(baseCalendar.getTimeInMillis() + (id + 1) * 24 * 60 * 60 * 1000L);
                }
                selectedYear = calendar.get(Calendar.YEAR);
                selectedMonth = calendar.get(Calendar.MONTH);
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
                selectedDayIndex = id;
                // The previous hour and minute labels are kept, so the same time stays selected if
                // the new lists contain it.
                String oldHour = hourWheel.getSelectedText();
                String oldMinute = minuteWheel.getSelectedText();
                int pos;
                // Index 0 brings back the lists limited by the earliest time; other days get all
                // service hours.
                if (id == 0) {
                    // 选择当天,不能选当前时间向前的5分钟及以前的时间
                    int hour = baseCalendar.get(Calendar.HOUR_OF_DAY); // 24小时值
                    int minute = baseCalendar.get(Calendar.MINUTE);
                    int roundedMin5 = roundUpToFiveMinutes(minute);
                    if (roundedMin5 >= 60) {
                        hour = hour + 1;
                        roundedMin5 = roundedMin5 - 60;
                    }
                    hourWheel.refreshData(getAfterHours(canSelectToday ? hour : serviceStartHour));
                    pos = hourItems.indexOf(oldHour) == -1 ? 0 : hourItems.indexOf(oldHour);
                    hourWheel.setDefault(pos);
                    selectedHour = hourItems.get(pos).substring(0, hourItems.get(pos).length() - 1);

                    // When the first hour is selected the floor is the earliest rounded minute.
                    // For a later hour, RideshareUtils.toInt of the previous minute label is
                    // passed as the floor.
                    minuteWheel.refreshData(buildMinuteItemsInRange(RideshareUtils.toInt(selectedHour), pos == 0 ? roundedMin5 : RideshareUtils.toInt(oldMinute), true));
                    pos = minuteItems.indexOf(oldMinute) == -1 ? 0 : minuteItems.indexOf(oldMinute);
                    minuteWheel.setDefault(pos);
                    selectedMinute = minuteItems.get(pos).substring(0, minuteItems.get(pos).length() - 1);
                } else {
                    hourWheel.refreshData(getAllHours());
                    pos = hourItems.indexOf(oldHour) == -1 ? 0 : hourItems.indexOf(oldHour);
                    hourWheel.setDefault(pos);
                    selectedHour = hourItems.get(pos).substring(0, hourItems.get(pos).length() - 1);

                    minuteWheel.refreshData(buildMinuteItems(getMinuteMode(RideshareUtils.toInt(selectedHour))));
                    pos = minuteItems.indexOf(oldMinute) == -1 ? 0 : minuteItems.indexOf(oldMinute);
                    minuteWheel.setDefault(pos);
                    selectedMinute = minuteItems.get(pos).substring(0, minuteItems.get(pos).length() - 1);
                }
                // startSelected was already checked above, so the start is recomputed each time
                // this block runs.
                if (startSelected) {
                    updateStartTime();
                }
            }
        }

        @Override
        public void selecting(int id, String text) {
            // While scrolling, only the date is tracked; the wheels and startMillis wait for
            // endSelect. Unlike endSelect, this does not check isFixedStart.
            if (startSelected) {
                Calendar calendar = Calendar.getInstance();
                if (canSelectToday) {
                    calendar.setTimeInMillis(baseCalendar.getTimeInMillis() + id * 24 * 60 * 60 * 1000L);
                } else {
                    calendar.setTimeInMillis(baseCalendar.getTimeInMillis() + (id + 1) * 24 * 60 * 60 * 1000L); // 当天无法选择，直接+1跳过
                }
                selectedYear = calendar.get(Calendar.YEAR);
                selectedMonth = calendar.get(Calendar.MONTH);
                selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
    };

    /**
     * Hour wheel handler. When a scroll ends it rebuilds the minute list for the new hour, keeps
     * the previous minute if it is still listed, and recomputes the start or the end.
     */
    private TimeWheelView.OnSelectListener hourSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            selectedHour = text.substring(0, text.length() - 1);
            String oldMinute = minuteWheel.getSelectedText();
            // Fixed start: minutes follow the hour mode only, with no floor from the current time.
            if (isFixedStart) {
                minuteWheel.refreshData(buildMinuteItems(getMinuteMode(RideshareUtils.toInt(selectedHour))));
                minuteWheel.setDefault(minuteItems.indexOf(oldMinute) == -1 ? 0 : minuteItems.indexOf(oldMinute));
                selectedMinute = minuteItems.get(minuteItems.indexOf(oldMinute) == -1 ? 0 : minuteItems.indexOf(oldMinute)).substring(0, minuteItems.get(minuteItems.indexOf(oldMinute) == -1 ? 0 : minuteItems.indexOf(oldMinute)).length() - 1);
                updateStartTime();
            } else {
                if (startSelected) {
                    // selectedDayIndex changes only in the day listener, so it stays 0 until a day
                    // is picked. Hour index 0 on that day is the earliest hour.
                    if (selectedDayIndex == 0 && id == 0) {
                        // 当天当前时间的向前5分钟以前不让选择
                        int baseMinute = baseCalendar.get(Calendar.MINUTE); // 当天
                        baseMinute = roundUpToFiveMinutes(baseMinute);
                        // Folds a rounded value such as 65 to 5.
                        baseMinute = baseMinute >= 60 ? baseMinute - 60 : baseMinute;
                        if (canSelectToday) {
                            minuteWheel.refreshData(buildMinuteItemsInRange(RideshareUtils.toInt(selectedHour), baseMinute, true));
                        } else {
                            minuteWheel.refreshData(buildMinuteItems(1));
                        }
                    } else {
                        // Only refills minuteItems; the refreshData below pushes it to the wheel
                        // for both branches.
                        buildMinuteItems(getMinuteMode(RideshareUtils.toInt(selectedHour)));
                    }
                    minuteWheel.refreshData(minuteItems);
                    minuteWheel.setDefault(minuteItems.indexOf(oldMinute) == -1 ? 0 : minuteItems.indexOf(oldMinute));
                    selectedMinute = minuteItems.get(minuteItems.indexOf(oldMinute) == -1 ? 0 : minuteItems.indexOf(oldMinute)).substring(0, minuteItems.get(minuteItems.indexOf(oldMinute) == -1 ? 0 : minuteItems.indexOf(oldMinute)).length() - 1);
                    updateStartTime();
                } else {
                    // End mode: the hour list from showEndTimeMode runs from the start hour to at
                    // most three hours later. Index 0 is the start hour and the last index is the
                    // latest allowed hour.
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTimeInMillis(startMillis); // 使用开始时间对应的分钟数
                    int startMinute = startCalendar.get(Calendar.MINUTE);
                    if (id == 0) {
                        // 首个小时，最小值为开始时间分钟
                        minuteWheel.refreshData(buildMinuteItemsInRange(RideshareUtils.toInt(selectedHour), startMinute, true));
                    } else if (id == hourItems.size() - 1) {
                        // 最后一个小时，最大值为开始时间分钟
                        minuteWheel.refreshData(buildMinuteItemsInRange(RideshareUtils.toInt(selectedHour), startMinute, false));
                    } else {
                        minuteWheel.refreshData(buildMinuteItems(getMinuteMode(RideshareUtils.toInt(selectedHour))));
                    }
                    // A previous minute that is no longer listed falls back to the last entry, the
                    // latest time allowed in that hour.
                    minuteWheel.setDefault(minuteItems.indexOf(oldMinute) == -1 ? minuteItems.size() - 1 : minuteItems.indexOf(oldMinute));
                    selectedMinute = minuteWheel.getData().get(minuteItems.indexOf(oldMinute) == -1 ? minuteItems.size() - 1 : minuteItems.indexOf(oldMinute)).substring(0, minuteWheel.getData().get(minuteItems.indexOf(oldMinute) == -1 ? minuteItems.size() - 1 : minuteItems.indexOf(oldMinute)).length() - 1);

                    updateEndTime();
                }
            }

        }

        @Override
        public void selecting(int id, String text) {
            // Only the text is tracked while scrolling.
            selectedHour = text.substring(0, text.length() - 1);
        }
    };

    /**
     * Minute wheel handler. The finished value goes to whichever bound is being edited.
     */
    private TimeWheelView.OnSelectListener minuteSelectListener = new TimeWheelView.OnSelectListener() {
        @Override
        public void endSelect(int id, String text) {
            selectedMinute = text.substring(0, text.length() - 1);

            if (startSelected) {
                updateStartTime();
            } else {
                updateEndTime();
            }
        }

        @Override
        public void selecting(int id, String text) {
            selectedMinute = text.substring(0, text.length() - 1);
        }
    };

    /**
     * Looks up views and wires listeners. Must run before initData, which uses the wheels and text
     * views.
     */
    private void initUI() {
        titleView = findViewById(R.id.tv_title);
        hintView = findViewById(R.id.tv_hint);
        startTimeView = findViewById(R.id.tv_start_time);
        endTimeView = findViewById(R.id.tv_end_time);
        dayWheel = findViewById(R.id.wl_day);
        hourWheel = findViewById(R.id.wl_hour);
        minuteWheel = findViewById(R.id.wl_minute);
        View cancelView = findViewById(R.id.cancel);

        dayWheel.setOnSelectListener(daySelectListener); // 天数
        hourWheel.setOnSelectListener(hourSelectListener); // 小时
        minuteWheel.setOnSelectListener(minuteSelectListener); // 分钟
        confirmView = findViewById(R.id.tv_confirm);
        // Clicks go through ThrottledClickListener to this dialog's onClick.
        confirmView.setOnClickListener(new ThrottledClickListener(this));

        cancelView.setOnClickListener(new ThrottledClickListener(this));
        // A fixed start offers only the hour and minute wheels.
        if (isFixedStart) {
            dayWheel.setVisibility(View.GONE);
        }
        if (showChooseTime && !isFixedStart) {
            findViewById(R.id.ll_choose_time).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_choose_time).setVisibility(View.GONE);
        }
        startLayout = findViewById(R.id.ll_start_time);
        endLayout = findViewById(R.id.ll_end_time);
        startLayout.setOnClickListener(new ThrottledClickListener(this));
        endLayout.setOnClickListener(new ThrottledClickListener(this));
    }

    @Override
    protected View createContentView() {
        // Inflated without a parent view.
        return LayoutInflater.from(getContext()).inflate(R.layout.rs_dialog_time_layout, null);
    }

    public void setOnTimeConfirmListener(OnTimeConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Confirm and cancel dismiss the dialog before calling the listener. The start and end boxes
     * switch modes; a tap on the box already active is ignored, so the wheels are not rebuilt.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            dismiss();
            if (null != listener) {
                // Hands over the last computed startMillis and endMillis.
                listener.onConfirm(startMillis, endMillis);
            }
        } else if (view.getId() == R.id.cancel) {
            dismiss();
            if (null != listener) {
                listener.onCancel();
            }
        } else if (view.getId() == R.id.ll_start_time) {
            if (startSelected) {
                return;
            }
            startSelected = true;
            startLayout.setBackgroundResource(R.drawable.rs_bg_r8_18b85e_stroke);
            endLayout.setBackgroundResource(R.drawable.rs_bg_r8_f1f1f1_stroke);
            showStartTimeMode();
        } else {
            // Any other click id is treated as the end box.
            if (!startSelected) {
                return;
            }
            startSelected = false;
            startLayout.setBackgroundResource(R.drawable.rs_bg_r8_f1f1f1_stroke);
            endLayout.setBackgroundResource(R.drawable.rs_bg_r8_18b85e_stroke);
            showEndTimeMode();
        }
    }

    /**
     * Puts the wheels into end editing. There is one day, the start's date, and hours from the
     * start hour up to three later, capped at the service end. Minutes are bounded by the start
     * minute in the first and last listed hour. The wheels are then positioned at the current end
     * when it is listed.
     */
    private void showEndTimeMode() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis); // 开始时间当天往后3小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        dayItems.clear();
        dayItems.add(DateTimeUtils.formatDateWithWeekday(getContext(), calendar));
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        dayWheel.refreshData(dayItems);

        hourItems.clear();
        // Example: start 10:20 gives 10点 to 13点. Start 21:20 with service end hour 23 gives
        // hourSpace 2, so 21点 to 23点.
        int hourSpace = hour + 3 > serviceEndHour ? serviceEndHour - hour : 3;
        for (int i = 0; i <= hourSpace; i++) {
            hourItems.add(hour + i + "点");
        }
        hourWheel.refreshData(hourItems);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTimeInMillis(endMillis);
        int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = endCalendar.get(Calendar.MINUTE); // 结束时间分钟数
        // An end hour outside this list leaves the wheel at its default.
        int pos = hourItems.indexOf(endHour + "点");
        if (pos >= 0) {
            hourWheel.setDefault(pos);
        }
        // The end's own hour picks which bound applies. The start hour uses the start minute as
        // its floor; the last listed hour uses the start minute as its ceiling.
        if (endHour == hour) {
            // Example with start 10:20: an end in hour 10 lists 20分 to 55分, and an end in hour 13
            // lists 0分 to 20分.
            minuteWheel.refreshData(buildMinuteItemsInRange(endHour, minute, true));
        } else if (endHour == hour + hourSpace) {
            minuteWheel.refreshData(buildMinuteItemsInRange(endHour, minute, false));
        } else {
            minuteWheel.refreshData(buildMinuteItems(getMinuteMode(endHour)));
        }
        pos = minuteItems.indexOf(endMinute + "分");
        if (pos >= 0) {
            minuteWheel.setDefault(pos);
        }
    }

    /**
     * Rebuilds the start-editing wheels after returning from end mode, the same way initData does.
     * It then positions them at the current startMillis if that lies after the base time. In that
     * case only the wheels and selection fields move; startMillis is recomputed only when the
     * start is not after the base.
     */
    private void showStartTimeMode() {
        int hour = baseCalendar.get(Calendar.HOUR_OF_DAY); // 24小时值
        int minute = baseCalendar.get(Calendar.MINUTE);
        dayItems.clear();
        int roundedMin5 = roundUpToFiveMinutes(minute);
        if (roundedMin5 >= 60) {
            hour = hour + 1;
            roundedMin5 = roundedMin5 - 60;
        }
        Calendar tempCal = Calendar.getInstance();
        tempCal.setTimeInMillis(baseCalendar.getTimeInMillis());
        // pos also serves as the fallback index 0 for the minute default and for the
        // not-after-base branch.
        int pos = 0;
        // 日期标签
        for (int i = 0; i < dayCount; i++) {
            if (!canSelectToday && i == 0) {
                // 无法选中今天，直接加一天并跳过
                tempCal.add(Calendar.DAY_OF_MONTH, 1);
                continue;
            }
            dayItems.add(DateTimeUtils.formatDateWithWeekday(getContext(), tempCal));
            tempCal.add(Calendar.DAY_OF_MONTH, 1);
        }
        dayWheel.refreshData(dayItems);

        // 设置小时数据并自适应
        hourWheel.refreshData(getAfterHours(canSelectToday ? hour : serviceStartHour));
        selectedHour = hourWheel.getData().get(0).substring(0, hourWheel.getData().get(0).length() - 1);
        // 设置分钟数据并自适应
        if (canSelectToday) {
            minuteWheel.refreshData(buildMinuteItemsInRange(RideshareUtils.toInt(selectedHour), roundedMin5, true));
        } else {
            minuteWheel.refreshData(buildMinuteItems(1));
        }
        // 默认选择今天
        selectedYear = baseCalendar.get(Calendar.YEAR);
        selectedMonth = baseCalendar.get(Calendar.MONTH);
        selectedDay = baseCalendar.get(Calendar.DAY_OF_MONTH);


        // 滚轮滚动到已选的开始时间
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(startMillis);
        // Compared with the base itself here, not with base plus ten minutes as in initData.
        if (startCalendar.getTimeInMillis() > baseCalendar.getTimeInMillis()) {
            selectedYear = startCalendar.get(Calendar.YEAR);
            selectedMonth = startCalendar.get(Calendar.MONTH);
            selectedDay = startCalendar.get(Calendar.DAY_OF_MONTH);
            // 重新获取默认开始时间（selectedHour、selectedMinute）
            int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
            int startMin = startCalendar.get(Calendar.MINUTE);
            int dayOfMonth = startCalendar.get(Calendar.DAY_OF_MONTH);
            if (canSelectToday && dayOfMonth - selectedDay > 0 && dayOfMonth - selectedDay < dayItems.size()
                    || (!canSelectToday && (dayOfMonth - selectedDay - 1 > 0 && dayOfMonth - selectedDay - 1 < dayItems.size()))) {
                dayWheel.setDefault(canSelectToday ? dayOfMonth - selectedDay : dayOfMonth - selectedDay - 1);
                hourWheel.refreshData(getAllHours());
                minuteWheel.refreshData(buildMinuteItems(1));
                hourWheel.setDefault(startHour);
                // The minute index is startMin / 5, e.g. 25 gives index 5. A minute above 55 falls
                // back to index 0.
                minuteWheel.setDefault(startMin <= 55 ? startMin / 5 : pos);
            } else {
                // The start is outside the offset range, so its day is found by label, and any day
                // after the first gets the full hour list.
                pos = dayItems.indexOf(DateTimeUtils.formatDateWithWeekday(getContext(), startCalendar));
                if (pos >= 0) {
                    dayWheel.setDefault(pos);
                    if (pos > 0) {
                        hourWheel.refreshData(getAllHours());
                    }
                }
                pos = hourItems.indexOf(startHour + "点");
                if (pos >= 0) {
                    hourWheel.setDefault(pos);
                    selectedHour = hourWheel.getData().get(pos).substring(0, hourWheel.getData().get(pos).length() - 1);
                }
                // Minutes are rebuilt only when the start hour differs from the earliest hour.
                if (startHour != hour) {
                    minuteWheel.refreshData(buildMinuteItems(getMinuteMode(startHour)));
                }
                pos = minuteItems.indexOf(startMin + "分");
                if (pos >= 0) {
                    minuteWheel.setDefault(pos);
                    selectedMinute = minuteWheel.getData().get(pos).substring(0, minuteWheel.getData().get(pos).length() - 1);
                }
            }
        } else {
            // The start is not after the base, so the first hour and minute are selected and the
            // start is recomputed from them.
            hourWheel.setDefault(pos);
            selectedHour = hourWheel.getData().get(pos).substring(0, hourWheel.getData().get(pos).length() - 1);
            minuteWheel.setDefault(pos);
            selectedMinute = minuteWheel.getData().get(pos).substring(0, minuteWheel.getData().get(pos).length() - 1);
            updateStartTime();
        }
    }

    /**
     * Order matters: views first, then the service window, then the wheel data that depends on
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUI();
        loadServiceTime();
        initData();
    }

    /**
     * Callback for the dialog result. onConfirm receives start and end in epoch milliseconds, and
     * onCancel follows the cancel button.
     */
    public interface OnTimeConfirmListener {
        void onConfirm(long startTime, long endTime);

        void onCancel();

    }
}
