/*
 * Picks a pick-up time with three NumberPickers: day, hour and minute. Their choices come from the
 * TimeRange the listener returns on each show. The days, hours and minutes lists hold the items
 * behind the pickers, and a picker's value is always an index into its list. Filling cascades:
 * fillDays refills hours, fillHours refills minutes, and changing a column refills every column
 * after it. confirm turns the chosen items into a Calendar for the listener. Every dismissal
 * reports onDismiss.
 */
package cn.belvivo.aide.widgets.time;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import belvivo.cccx.ui.ui.views.dialog.base.UXMiddleDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * Picks the pick-up time of an errand: a day, an hour and a minute (10-minute steps) inside the
 * range the listener gives each time the dialog shows, or "now" when the errand is asked for
 * within service hours.
 */
public class TimePickerDialog extends UXMiddleDialog {

    /** Minutes between two choices of the minute column. */
    public static final int MINUTE_STEP = 10;

    /** The times that may be booked: from start to end, both in milliseconds. */
    public static class TimeRange {
        public final long start;
        public final long end;

        public TimeRange(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }

    public interface OnTimePickListener {
        void onDaySelected(int day);

        void onHourSelected(int hour);

        void onMinuteSelected(int minute);

        /** items: the chosen day, hour and minute; calendar: the chosen time. */
        void onTimeConfirmed(ArrayList<TimeItem> items, Calendar calendar, int dayIndex, int hourIndex, int minuteIndex);

        void onNowSelected();

        TimeRange getTimeRange();

        void onDismiss();
    }

    /**
     * When true, a "now" button sits above the columns.
     */
    private final boolean nowAllowed;
    private final OnTimePickListener listener;
    /**
     * Read again on every show, so each showing reflects the listener's current range.
     */
    private TimeRange range;
    /**
     * Items behind the day, hour and minute picker positions; cleared and rebuilt on every refill.
     */
    private final List<TimeItem> days = new ArrayList<>();
    private final List<TimeItem> hours = new ArrayList<>();
    private final List<TimeItem> minutes = new ArrayList<>();
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public TimePickerDialog(Activity activity, boolean nowAllowed, OnTimePickListener listener) {
        super(activity);
        this.nowAllowed = nowAllowed;
        this.listener = listener;
        // Set once here, so closing through confirm, through "now" or any other way calls the
        // listener's onDismiss.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                TimePickerDialog.this.listener.onDismiss();
            }
        });
    }

    @Override
    public void show() {
        // A null range returns before super.show, so the dialog stays hidden and no column is
        // filled.
        range = listener.getTimeRange();
        if (range == null) {
            return;
        }
        super.show();
        // fillDays uses dayPicker, hourPicker and minutePicker, which only createContentView
        // assigns.
        fillDays();
    }

    @Override
    protected View createContentView() {
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        if (nowAllowed) {
            content.addView(createButton("现在取件", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onNowSelected();
                }
            }));
        }
        LinearLayout columns = new LinearLayout(getContext());
        dayPicker = createPicker(columns);
        hourPicker = createPicker(columns);
        minutePicker = createPicker(columns);
        content.addView(columns);
        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The listener gets the picker index, not the day's time. fillHours then resets
                // the hour and minute columns to their first entries.
                listener.onDaySelected(newVal);
                fillHours();
            }
        });
        hourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onHourSelected(newVal);
                fillMinutes();
            }
        });
        minutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                listener.onMinuteSelected(newVal);
            }
        });
        content.addView(createButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        }));
        return content;
    }

    private void confirm() {
        // Guards against a range that holds no 10-minute slot: confirm does nothing and the dialog
        // stays open.
        if (days.isEmpty() || hours.isEmpty() || minutes.isEmpty()) {
            return;
        }
        int dayIndex = dayPicker.getValue();
        int hourIndex = hourPicker.getValue();
        int minuteIndex = minutePicker.getValue();
        ArrayList<TimeItem> items = new ArrayList<>();
        items.add(days.get(dayIndex));
        items.add(hours.get(hourIndex));
        items.add(minutes.get(minuteIndex));
        // Starts from the chosen day's local midnight and sets hour and minute; seconds and millis
        // stay 0 from startOfDay. For example, the day labelled 明天 with 14点 and 30分 gives
        // 14:30:00.000 on that date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(days.get(dayIndex).value);
        calendar.set(Calendar.HOUR_OF_DAY, (int) hours.get(hourIndex).value);
        calendar.set(Calendar.MINUTE, (int) minutes.get(minuteIndex).value);
        dismiss();
        listener.onTimeConfirmed(items, calendar, dayIndex, hourIndex, minuteIndex);
    }

    /** The days from the range's start to its end: 今天, 明天, then the date. */
    private void fillDays() {
        days.clear();
        // Walks from the range start's midnight one calendar day at a time while the day's
        // midnight is no later than range.end.
        Calendar day = startOfDay(range.start);
        String[] names = {"今天", "明天", "后天"};
        // offset is the number of whole days from today's midnight to the first day. Rounding
        // keeps a 23- or 25-hour day across a clock change at a whole count. A range starting
        // tomorrow gives offset 1, so the labels run 明天, 后天, then dates such as "5月3日". Negative
        // offsets get date labels too.
        int offset = (int) Math.round((day.getTimeInMillis()
                - startOfDay(System.currentTimeMillis()).getTimeInMillis()) / 86400_000.0);
        for (int i = offset; day.getTimeInMillis() <= range.end; i++) {
            String text = i >= 0 && i < names.length ? names[i]
                    : (day.get(Calendar.MONTH) + 1) + "月" + day.get(Calendar.DAY_OF_MONTH) + "日";
            days.add(new TimeItem(text, day.getTimeInMillis()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        show(dayPicker, days);
        fillHours();
    }

    /** The hours of the chosen day that hold a bookable minute. */
    private void fillHours() {
        hours.clear();
        // Uses whatever day the day picker currently shows, which is index 0 right after a refill.
        long dayStart = days.get(dayPicker.getValue()).value;
        for (int hour = 0; hour < 24; hour++) {
            long hourStart = dayStart + hour * 3600_000L;
            // An hour is kept when its last slot (minute 50) is at or after range.start and its
            // start is at or before range.end. With range.start at 14:45, hour 14 stays because
            // 14:50 ≥ 14:45, and fillMinutes then offers only 50分.
            if (hourStart + (60 - MINUTE_STEP) * 60_000L >= range.start && hourStart <= range.end) {
                hours.add(new TimeItem(hour + "点", hour));
            }
        }
        show(hourPicker, hours);
        fillMinutes();
    }

    /** The minutes (10-minute steps) of the chosen hour inside the range. */
    private void fillMinutes() {
        minutes.clear();
        // Without hours there is no hour index to read, so the minute column is left empty.
        if (!hours.isEmpty()) {
            long hourStart = days.get(dayPicker.getValue()).value + hours.get(hourPicker.getValue()).value * 3600_000L;
            for (int minute = 0; minute < 60; minute += MINUTE_STEP) {
                long time = hourStart + minute * 60_000L;
                if (time >= range.start && time <= range.end) {
                    minutes.add(new TimeItem(minute + "分", minute));
                }
            }
        }
        show(minutePicker, minutes);
    }

    private static void show(NumberPicker picker, List<TimeItem> items) {
        // Always at least one entry: an empty list shows a single blank choice, so setMaxValue
        // never gets a negative value.
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = items.get(i).text;
        }
        // The displayed values must never be shorter than the range while they are changed.
        picker.setDisplayedValues(null);
        // Every refill resets the picker to index 0.
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(0);
    }

    /**
     * Midnight of the given instant in the device's default time zone.
     */
    private static Calendar startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private NumberPicker createPicker(LinearLayout columns) {
        NumberPicker picker = new NumberPicker(getContext());
        // Keeps the picker's inner text field from taking focus, so values are scrolled rather
        // than typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Width 0 with weight 1 gives the three columns equal widths.
        columns.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private View createButton(String text, View.OnClickListener onClick) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#2DBB55"));
        button.setPadding(0, SizeUtil.dpToPx(12), 0, SizeUtil.dpToPx(12));
        button.setOnClickListener(onClick);
        return button;
    }
}
