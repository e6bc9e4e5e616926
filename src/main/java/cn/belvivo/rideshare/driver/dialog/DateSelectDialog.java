/*
 * Shows a bottom-sheet dialog with three wheels for year, month and day, and reports the chosen
 * date as epoch milliseconds. The year and month lists are filled once, while the day list is
 * rebuilt whenever the year or month changes, so it always has as many entries as that month has
 * days. Selections are kept as the same suffixed strings the lists hold (such as "5日"), and every
 * position is found by indexOf on those strings. On confirm, getSelectedTime parses the three
 * wheel values and passes the result to the listener set with setOnDateSelectListener.
 */
package cn.belvivo.rideshare.driver.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.dialog.base.UXBottomDialog;
import belvivo.cccx.ui.ui.views.wheel.OnWheelChangedListener;
import belvivo.cccx.ui.ui.views.wheel.WheelView;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.verify.dialog.WheelTextAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateSelectDialog extends UXBottomDialog implements View.OnClickListener {

    /**
     * Wheel entries carry the 年, 月 and 日 suffixes, so any string compared with them has to use the
     * same form.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();

    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;

    private TextView titleView;
    private WheelView yearWheel, monthWheel, dayWheel;

    private OnDateSelectListener listener;

    private Context context;


    /**
     * The order matters: onCreate finds the wheels, the lists are filled, and only then can the
     * first year and month be read and the day list built.
     */
    public DateSelectDialog(Context context) {
        super(context, R.style.rs_birthday_dialog);
        this.context = context;
        onCreate(null);
        fillYears();
        fillMonths();
        // Until setDate or a scroll picks one, the wheels show their first year and month; the
        // day list follows them.
        selectedYear = years.get(yearWheel.getCurrentItem());
        selectedMonth = months.get(monthWheel.getCurrentItem());

        updateDays();
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(R.layout.rs_date_select, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.animstyle_cccx_ui_special_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
        // The content view is given the full display width, so the sheet spans the screen at the
        // bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(window.getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = View.inflate(context, R.layout.rs_date_select, null);
        setContentView(root, layoutParams);

        titleView = findViewById(R.id.date_select_title);
        yearWheel = findViewById(R.id.wv_year);
        monthWheel = findViewById(R.id.wv_month);
        dayWheel = findViewById(R.id.wv_day);

        findViewById(R.id.date_select_cancel).setOnClickListener(this);
        findViewById(R.id.date_select_confirm).setOnClickListener(this);

        // The adapters are given the list objects themselves, so filling years and months
        // afterwards in the constructor shows up in these wheels.
        WheelTextAdapter wheelYearAdapter = new WheelTextAdapter(context, years);
        WheelTextAdapter wheelMonthAdapter = new WheelTextAdapter(context, months);
        WheelTextAdapter wheelDayAdapter = new WheelTextAdapter(context, days);

        wheelYearAdapter.setItemResource(R.layout.rs_item_wheel_item);
        wheelMonthAdapter.setItemResource(R.layout.rs_item_wheel_item);
        wheelDayAdapter.setItemResource(R.layout.rs_item_wheel_item);

        wheelYearAdapter.setTextSize(SizeUtil.dpToPx(14, context));
        wheelMonthAdapter.setTextSize(SizeUtil.dpToPx(14, context));
        wheelDayAdapter.setTextSize(SizeUtil.dpToPx(14, context));

        yearWheel.setViewAdapter(wheelYearAdapter);
        monthWheel.setViewAdapter(wheelMonthAdapter);
        dayWheel.setViewAdapter(wheelDayAdapter);

        yearWheel.setMinimumHeight(SizeUtil.dpToPx(50, context));
        // In the constructor's call the selections are still null, so indexOf returns -1 for these
        // wheels.
        yearWheel.setCurrentItem(findIndex(years, selectedYear));
        monthWheel.setCurrentItem(findIndex(months, selectedMonth));

        // Changing the year or month rebuilds the day list, because the number of days depends on
        // both, for example February in a leap year.
        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int selectedIndex = wheel.getCurrentItem();
                selectedYear = years.get(selectedIndex);
                updateDays();
            }
        });
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int selectedIndex = wheel.getCurrentItem();
                selectedMonth = months.get(selectedIndex);
                updateDays();
            }
        });
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int selectedIndex = wheel.getCurrentItem();
                selectedDay = days.get(selectedIndex);
            }
        });
        // In the constructor's call no year or month is selected yet, so parsing fails and the
        // exception is caught; the constructor fills the day list afterwards.
        updateDays();
    }

    /**
     * An empty or null title leaves the layout's text in place.
     */
    public void setTitle(String text) {
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    /**
     * Calendar months start at 0, hence the + 1; days are not zero-padded, so the 5th becomes "5日"
     * and matches the list entry. A year outside the list gives index -1.
     */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        selectedYear = calendar.get(Calendar.YEAR) + "年";
        selectedMonth = (calendar.get(Calendar.MONTH) + 1) + "月";
        selectedDay = calendar.get(Calendar.DATE) + "日";
        yearWheel.setCurrentItem(findIndex(years, selectedYear));
        monthWheel.setCurrentItem(findIndex(months, selectedMonth));
        dayWheel.setCurrentItem(findIndex(days, selectedDay));
    }

    /**
     * Returns -1 when the value is absent, including when it is null.
     */
    private int findIndex(ArrayList<String> list, String value) {
        if (list == null) {
            throw new RuntimeException("集合不能不为null");
        } else {
            return list.indexOf(value);
        }
    }


    private void fillYears() {
        years.clear();
        int startY = 1949, currentYear;
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);

        // The count is (currentYear − 1949 + 1) + 20, so the list runs from 1949年 to twenty years
        // after the current year.
        int executes = currentYear - 1949 + 1 + 20;

        for (int i = 0; i < executes; ) {
            years.add(startY + "年");
            startY++;
            i++;
        }
    }

    private void fillMonths() {
        for (int i = 1; i < 13; i++) {
            months.add(i + "月");
        }
    }

    /**
     * Any parse failure, such as a null year or month, is caught and printed, and the day list and
     * wheel are left unchanged.
     */
    private void updateDays() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        Date date = null;
        try {
            // For example, 2月 in a leap year parses to a date whose actual maximum day is 29,
            // giving the entries 1日 to 29日.
            date = sdf.parse(selectedYear + selectedMonth);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int maxDay = cal.getActualMaximum(Calendar.DATE);
            days.clear();
            for (int i = 1; i < maxDay + 1; i++) {
                days.add(i + "日");
            }
            // A fresh adapter over the rebuilt list makes the day wheel show the new length.
            WheelTextAdapter wheelDayAdapter = new WheelTextAdapter(context, days);
            wheelDayAdapter.setItemResource(R.layout.rs_item_wheel_item);
            wheelDayAdapter.setTextSize(SizeUtil.dpToPx(14, context));
            dayWheel.setViewAdapter(wheelDayAdapter);
            // If the kept day is missing from the new month, such as 31日 after switching to a
            // 30-day month, the wheel moves to the last day. selectedDay stays 31日, so switching
            // back to a 31-day month selects it again.
            dayWheel.setCurrentItem(findIndex(days, selectedDay) < 0 ? days.size() - 1 : findIndex(days, selectedDay));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the three wheel positions rather than the selected fields, so the result is whatever
     * the wheels show at confirm time.
     */
    private long getSelectedTime() {
        String year = years.get(yearWheel.getCurrentItem());
        String month = months.get(monthWheel.getCurrentItem());
        String day = days.get(dayWheel.getCurrentItem());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        String selectedDate = year + month + day;
        Date date = new Date();
        try {
            date = sdf.parse(selectedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, date still holds the instant it was created, so the current time is
        // returned.
        return date.getTime();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_select_cancel) {
            dismiss();
        } else if (v.getId() == R.id.date_select_confirm) {
            dismiss();
            long date = getSelectedTime();
            // A listener must be set before confirming; the time is read after dismiss, and the
            // wheels keep their positions.
            listener.onDateSelected(date);
        }
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelected(long date);
    }

}
