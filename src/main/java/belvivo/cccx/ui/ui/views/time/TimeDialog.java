/*
 * Shows a bottom dialog with three number-picker wheels and passes the chosen time to a
 * TimeListener. The wheels are day, hour, and minute in 10-minute steps. The builder supplies the
 * texts, the lead time, the number of days, a time to preselect and whether a "now" row appears.
 * createContentView builds the views and then calls refreshData, which fills the wheels and moves
 * them to a start position. getSelectedCalendar reads the wheel positions back into a China-time
 * calendar. onClick sends that calendar to the listener, or sends a null calendar for "now".
 */
package belvivo.cccx.ui.ui.views.time;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;

import java.util.Calendar;

/**
 * Picks the day, hour and minute of a booked ride. Days run from today for the builder's day size;
 * minutes step by 10. The earliest offered time is now plus the builder's lead time; the listener
 * still checks the lead time, since the clock moves while the dialog is open.
 */
public class TimeDialog extends UXBottomDialog implements View.OnClickListener {

    /**
     * Gives the minute wheel 60 / 10 = 6 entries (0 to 50), and earliest rounds up to this same
     * step; it has to divide 60 for the wheel to cover the whole hour.
     */
    private static final int MINUTE_STEP = 10;
    /**
     * The order type handed to the listener: a picked time always books a ride (type 2).
     */
    private static final int ORDER_TYPE_BOOK = 2;
    /**
     * The order type handed to the listener when "now" is picked (builder.hourNowType(1)): an
     * immediate ride, with no calendar.
     */
    public static final int CHOOSE_TYPE_NOW = 1;

    /**
     * Never null after the constructor, so the rest of the class reads it without checks.
     */
    private final TimeDialogBuilder builder;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private TextView cancelView;
    private TextView confirmView;
    private TextView nowView;
    /**
     * Optional; when it is null, confirm and "now" only dismiss the dialog.
     */
    private TimeListener listener;

    public TimeDialog(Context context, TimeDialogBuilder builder) {
        super(context);
        // A null builder becomes the defaults: three days, no lead time, nothing preselected and
        // no "now" row.
        this.builder = builder == null ? new TimeDialogBuilder() : builder;
    }

    public void setListener(TimeListener listener) {
        this.listener = listener;
    }

    public int getCurrentDelayMinute() {
        return builder.getDelayTimeInMinute();
    }

    /**
     * Color.parseColor throws on a malformed colour string, so the colours passed here must be
     * valid "#RRGGBB" values.
     */
    private TextView text(String s, int sizeSp, String color) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(sizeSp);
        tv.setTextColor(Color.parseColor(color));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16dp to pixels by screen density; at density 3 this gives 48px.
        int pad = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = text("取消", 15, "#666666");
        confirmView = text("确定", 15, "#222222");
        header.addView(cancelView);
        // A zero width with weight 1 lets the title take all the space left between cancel and
        // confirm, which pushes those two to the edges; a null title shows as empty.
        header.addView(text(builder.getTitle() == null ? "" : builder.getTitle(), 16, "#222222"),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirmView);
        root.addView(header);
        if (!TextUtils.isEmpty(builder.getSummary())) {
            root.addView(text(builder.getSummary(), 12, "#999999"));
        }

        // For any other value nowView stays null, so onClick can never match it.
        if (builder.getHourNowType() == 1) {
            nowView = text("现在出发", 15, "#222222");
            nowView.setOnClickListener(this);
            root.addView(nowView);
        }

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        dayPicker = new NumberPicker(getContext());
        hourPicker = new NumberPicker(getContext());
        minutePicker = new NumberPicker(getContext());
        wheels.addView(dayPicker);
        wheels.addView(hourPicker);
        wheels.addView(minutePicker);
        root.addView(wheels);

        // refreshData comes last because it returns early until the three pickers have been
        // assigned.
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        refreshData();
        return root;
    }

    /**
     * The earliest allowed time, rounded up to the minute step.
     */
    private Calendar earliest() {
        Calendar c = TimeUtils.getChinaCalendar();
        c.add(Calendar.MINUTE, builder.getDelayTimeInMinute());
        // Read before the seconds are cleared, so a time such as 9:40:30 still rounds up to 9:50
        // instead of staying at 9:40.
        boolean partMinute = c.get(Calendar.SECOND) != 0 || c.get(Calendar.MILLISECOND) != 0;
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int rest = c.get(Calendar.MINUTE) % MINUTE_STEP;
        // Example: now 9:03:15 plus 30 minutes is 9:33:15, cut to 9:33, rest 3, plus 7 gives 9:40;
        // a time at 9:55 moves to 10:00, and Calendar carries the overflow into the hour and day.
        if (rest != 0 || partMinute) {
            c.add(Calendar.MINUTE, MINUTE_STEP - rest);
        }
        return c;
    }

    /**
     * Rebuilds the wheels from the current time and shows the preselected time when it is still
     * allowed, else the earliest allowed time.
     */
    public void refreshData() {
        // Before createContentView the pickers do not exist yet, so there is nothing to fill.
        if (dayPicker == null) {
            return;
        }
        Calendar today = TimeUtils.getChinaCalendar();
        // Index 0 is today; each later index is one more calendar day.
        String[] days = new String[builder.getDaySize()];
        for (int i = 0; i < days.length; i++) {
            Calendar d = (Calendar) today.clone();
            d.add(Calendar.DAY_OF_YEAR, i);
            days[i] = TimeUtils.getDayLabel(d);
        }
        // Clearing the old texts first means the new range is never checked against an older,
        // shorter text array.
        dayPicker.setDisplayedValues(null);
        dayPicker.setMinValue(0);
        dayPicker.setMaxValue(days.length - 1);
        dayPicker.setDisplayedValues(days);

        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = i + "点";
        }
        hourPicker.setDisplayedValues(null);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        hourPicker.setDisplayedValues(hours);

        String[] minutes = new String[60 / MINUTE_STEP];
        for (int i = 0; i < minutes.length; i++) {
            minutes[i] = (i * MINUTE_STEP) + "分";
        }
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(minutes.length - 1);
        minutePicker.setDisplayedValues(minutes);

        Calendar show = earliest();
        // A preselected value of 0, or any time not later than the earliest allowed time, leaves
        // the earliest time on show.
        if (builder.getSelectedTime() > show.getTimeInMillis()) {
            show.setTimeInMillis(builder.getSelectedTime());
        }
        // Counts whole days between the two midnights; for example, a shown time of tomorrow 08:30
        // gives 86,400,000 ms / one day = 1.
        int dayIndex = Math.round((startOfDay(show) - startOfDay(today)) / (24f * 60 * 60 * 1000));
        // Clamped into the day wheel's range, so a time past the last offered day sits on the last
        // day.
        dayPicker.setValue(Math.max(0, Math.min(days.length - 1, dayIndex)));
        hourPicker.setValue(show.get(Calendar.HOUR_OF_DAY));
        // Integer division floors a minute that is not a step; a preselected 08:37 shows index 3,
        // which is 08:30.
        minutePicker.setValue(show.get(Calendar.MINUTE) / MINUTE_STEP);
    }

    /**
     * Gives midnight of the same date in the calendar's own zone, without changing the calendar it
     * is given.
     */
    private static long startOfDay(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    /**
     * The time the wheels show now.
     */
    public Calendar getSelectedCalendar() {
        // Adds the day index to now and then sets the clock fields; day 1, hour 8, minute index 3
        // gives tomorrow 08:30:00.000.
        Calendar c = TimeUtils.getChinaCalendar();
        c.add(Calendar.DAY_OF_YEAR, dayPicker.getValue());
        c.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        c.set(Calendar.MINUTE, minutePicker.getValue() * MINUTE_STEP);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            // The listener decides whether the time is accepted and dismisses the dialog itself.
            if (listener != null) {
                listener.confirmTimeListener(getSelectedCalendar(), ORDER_TYPE_BOOK);
            } else {
                dismiss();
            }
        } else if (v == nowView) {
            if (listener != null) {
                // Passes a null calendar, so a listener has to handle null when the order type is
                // CHOOSE_TYPE_NOW.
                listener.confirmTimeListener(null, CHOOSE_TYPE_NOW);
            } else {
                dismiss();
            }
        } else if (v == cancelView) {
            // Tells the listener first, then always dismisses, whether or not a listener is set.
            if (listener != null) {
                listener.cancel();
            }
            dismiss();
        }
    }

    public interface TimeListener {
        void confirmTimeListener(Calendar calendar, int orderType);

        void cancel();
    }
}
