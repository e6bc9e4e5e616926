/*
 * Bottom dialog with four NumberPickers (begin hour, begin minute, end hour, end minute) under a
 * cancel / title / confirm header. The constructor parses the four incoming strings at once,
 * falling back to 0. createContentView clamps those values into the wheel ranges. Minute wheels
 * hold step indexes rather than minutes, so every read multiplies by MINUTE_STEP. On confirm, both
 * ends are compared as minutes since midnight. Only a window that ends later than it starts
 * reaches the optional listener; otherwise the dialog stays open.
 */
package cn.belvivo.customer.product.commute.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.sdk.basis.tool.utils.SizeUtil;

/**
 * Picks a daily time window for the commute card: start hour and minute, end hour and minute.
 * Hours and minutes are handed back as unpadded strings ("7", "0"), as the settings screen keeps
 * them; minutes step by 5.
 */
public class TimeSelectDialog extends UXBottomDialog implements View.OnClickListener {

    /**
     * A step of 5 gives 60 / 5 = 12 positions on the minute wheel; index i stands for minute i *
     * 5.
     */
    private static final int MINUTE_STEP = 5;

    private final String title;
    private final int beginHour;
    private final int beginMinute;
    private final int endHour;
    private final int endMinute;
    private NumberPicker beginHourPicker;
    private NumberPicker beginMinutePicker;
    private NumberPicker endHourPicker;
    private NumberPicker endMinutePicker;
    private TextView confirmView;
    private TextView cancelView;
    private TimeSelectListener listener;

    public TimeSelectDialog(Activity context, String title, String beginHour, String beginMinute,
                            String endHour, String endMinute) {
        super(context);
        this.title = title;
        // Parsing happens once, here, so an unreadable value becomes 0 before any wheel exists.
        this.beginHour = parse(beginHour, 0);
        this.beginMinute = parse(beginMinute, 0);
        this.endHour = parse(endHour, 0);
        this.endMinute = parse(endMinute, 0);
    }

    /**
     * Any exception returns def: null (the NullPointerException from trim), "" or "abc" all give
     * def, while " 7 " gives 7.
     */
    private static int parse(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public void setListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    private NumberPicker hourPicker(int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(23);
        // Keeps the wheel within 0 to 23: 25 shows 23 and -1 shows 0.
        picker.setValue(Math.max(0, Math.min(23, value)));
        return picker;
    }

    private NumberPicker minutePicker(int value) {
        NumberPicker picker = new NumberPicker(getContext());
        // 12 labels: "00", "05", ... "55".
        String[] labels = new String[60 / MINUTE_STEP];
        for (int i = 0; i < labels.length; i++) {
            int minute = i * MINUTE_STEP;
            // The zero padding is only for display; the values handed back are unpadded.
            labels[i] = minute < 10 ? "0" + minute : "" + minute;
        }
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Integer division rounds down to the step, and the result is clamped: 37 gives index 7
        // ("35"), 75 gives 15, clamped to 11 ("55"), and -3 gives 0.
        picker.setValue(Math.max(0, Math.min(labels.length - 1, value / MINUTE_STEP)));
        return picker;
    }

    private TextView text(String s, int sizeSp) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(sizeSp);
        tv.setTextColor(Color.parseColor("#222222"));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    @Override
    protected View createContentView() {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int pad = SizeUtil.dpToPx(16f);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(getContext());
        header.setOrientation(LinearLayout.HORIZONTAL);
        cancelView = text("取消", 15);
        TextView titleView = text(title, 16);
        confirmView = text("确定", 15);
        header.addView(cancelView);
        // Width 0 with weight 1 lets the title take the space between cancel and confirm.
        header.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirmView);
        root.addView(header);

        LinearLayout wheels = new LinearLayout(getContext());
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        beginHourPicker = hourPicker(beginHour);
        beginMinutePicker = minutePicker(beginMinute);
        endHourPicker = hourPicker(endHour);
        endMinutePicker = minutePicker(endMinute);
        // The order of the views fixes the reading "begin hour : begin minute 至 end hour : end
        // minute".
        wheels.addView(beginHourPicker);
        wheels.addView(text(":", 16));
        wheels.addView(beginMinutePicker);
        wheels.addView(text("至", 15));
        wheels.addView(endHourPicker);
        wheels.addView(text(":", 16));
        wheels.addView(endMinutePicker);
        root.addView(wheels);

        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (v == confirmView) {
            // Hour 7 with minute index 6 gives 7 * 60 + 6 * 5 = 450.
            int startMinutes = beginHourPicker.getValue() * 60 + beginMinutePicker.getValue() * MINUTE_STEP;
            int endMinutes = endHourPicker.getValue() * 60 + endMinutePicker.getValue() * MINUTE_STEP;
            // A window must end after it begins; the dialog stays open for another choice.
            if (endMinutes <= startMinutes) {
                belvivo.cccx.ui.ui.views.ToastUtil.showMessage("结束时间需晚于开始时间");
                return;
            }
            if (listener != null) {
                // The minute wheel's index is turned back into minutes, unpadded: index 1 gives
                // "5" and index 0 gives "0".
                listener.onTimeSelected(String.valueOf(beginHourPicker.getValue()),
                        String.valueOf(beginMinutePicker.getValue() * MINUTE_STEP),
                        String.valueOf(endHourPicker.getValue()),
                        String.valueOf(endMinutePicker.getValue() * MINUTE_STEP));
            }
            dismiss();
        } else if (v == cancelView) {
            dismiss();
        }
    }

    public interface TimeSelectListener {
        void onTimeSelected(String hour0, String minute0, String hour1, String minute1);
    }
}
