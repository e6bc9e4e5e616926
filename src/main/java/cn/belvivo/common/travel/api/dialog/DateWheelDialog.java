/*
 * Bottom dialog that lets the user pick yesterday, today, tomorrow or the day after on a wheel.
 * onCreate wires the buttons and the wheel, then initData fills two parallel lists: dateTexts for
 * display and dates for values. The wheel callbacks use the position to set selectedDate, the
 * confirm button passes it to the listener, and close dismisses and calls cancel.
 */
package cn.belvivo.common.travel.api.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import cn.belvivo.R;
import cn.belvivo.common.travel.api.DateUtil2;
import cn.belvivo.common.travel.widget.CommonTravelWheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class DateWheelDialog extends UXTempBottomDialog implements View.OnClickListener {

    private Activity activity;
    /**
     * Index i here labels the Date at index i of dates, and wheel positions index both lists.
     */
    private ArrayList<String> dateTexts = new ArrayList<>();
    private ArrayList<Date> dates = new ArrayList<>();

    public DateSelectListener listener;
    /**
     * Assigned only inside the wheel callbacks.
     */
    private Date selectedDate;

    private CommonTravelWheelView wheelView;

    public DateWheelDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Needs wheelView to be set, which is why onCreate calls it last.
     */
    private void initData() {
        Calendar calendar = DateUtil2.getCalendar();
        dateTexts.clear();
        dates.clear();

        //昨天 今天 明天 后天
        Date yesterday = new Date(calendar.getTimeInMillis() - 24 * 60 * 60 * 1000);
        Date today = calendar.getTime();
        // Each day is an offset of 86,400,000 ms from the current instant, so the time of day is
        // kept. For example, at 10:30 on 3月24日, tomorrow is 3月25日 10:30.
        Date tomorrow = new Date(calendar.getTimeInMillis() + 24 * 60 * 60 * 1000);
        // The product is 172,800,000, which still fits in an int before the long addition.
        Date afterTomorrow = new Date(calendar.getTimeInMillis() + 24 * 60 * 60 * 1000 * 2);

        dateTexts.add(DateUtil2.formatMonthDayWeek(yesterday));
        // Today's entry uses month-day plus 今天 instead of the weekday name.
        dateTexts.add(DateUtil2.formatMonthDay(today) + "  今天");
        dateTexts.add(DateUtil2.formatMonthDayWeek(tomorrow));
        dateTexts.add(DateUtil2.formatMonthDayWeek(afterTomorrow));

        dates.add(yesterday);
        dates.add(today);
        dates.add(tomorrow);
        dates.add(afterTomorrow);

        wheelView.setData(dateTexts);
        wheelView.setDefault(1);//select today
    }

    @Override
    protected View createContentView() {
        View rootView = View.inflate(getContext(), R.layout.common_travel_dialog_date_layout, null);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Confirm passes selectedDate to the listener but does not dismiss the dialog itself.
        if (v.getId() == R.id.loading_button) {
            if (listener != null) {
                listener.onDateSelected(selectedDate);
            }
        } else if (v.getId() == R.id.iv_close) {
            // Close dismisses first and then calls cancel.
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tvTitle = findViewById(R.id.tv_dialog_title);
        tvTitle.setText(R.string.common_travel_current_time);

        findViewById(R.id.loading_button).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        wheelView = findViewById(R.id.wl_day);
        wheelView.setOnSelectListener(wheelListener);

        initData();
    }

    /**
     * Both callbacks set the same field, so the chosen date follows the wheel while it moves as
     * well as when it stops. The position must be within 0..3 to index dates.
     */
    private CommonTravelWheelView.WheelSelectListener wheelListener = new CommonTravelWheelView.WheelSelectListener() {
        @Override
        public void endSelect(int position, String text) {
            selectedDate = dates.get(position);
        }

        @Override
        public void selecting(int position, String text) {
            selectedDate = dates.get(position);
        }
    };

    /**
     * Same effect as assigning the public listener field directly.
     */
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public interface DateSelectListener {
        void onDateSelected(Date date);
        void cancel();
    }

}
