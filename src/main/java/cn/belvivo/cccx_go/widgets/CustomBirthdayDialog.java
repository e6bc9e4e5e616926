/*
 * Shows a full-width dialog anchored to the bottom of the screen, with linked year, month and day
 * wheels for picking a date no later than today, and passes the result to a DateSelectListener.
 * Each wheel is backed by a string list in the forms N年, N月 and N日. The selected strings use the
 * same forms, so a wheel position is found with a plain list lookup. setSelectedDate should run
 * before the dialog is shown, because onCreate and initDays read those strings. Changing the year
 * rebuilds the months and then the days, changing the month rebuilds the days, and Confirm parses
 * the three strings back into a Date.
 */
package cn.belvivo.cccx_go.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.wheel.OnWheelChangedListener;
import belvivo.cccx.ui.ui.views.wheel.WheelView;
import belvivo.cccx.ui.ui.views.wheel.adapter.ArrayWheelAdapter;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.common.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CustomBirthdayDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Today's year, month (1 to 12) and day, read once in the constructor; they cap the last year,
     * month and day offered.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private TextView cancelView, confirmView;
    private WheelView yearWheel, monthWheel, dayWheel;
    /**
     * These lists are cleared and refilled in place, and a new adapter is built over them after
     * each refill.
     */
    private ArrayList<String> years = new ArrayList();
    private ArrayList<String> months = new ArrayList();
    private ArrayList<String> days = new ArrayList();
    /**
     * The same text as the list entries, for example 7月 rather than 07月, so indexOf can match
     * them.
     */
    private String selectedYear, selectedMonth, selectedDay;

    public DateSelectListener listener;

    public CustomBirthdayDialog(Context context) {
        super(context, R.style.birthday_Dialog);
        this.context = context;
        initCurrentDate();
        initYears();
        // Fills months for the current year; onCreate rebuilds the list for whichever year is
        // selected.
        initMonths(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);// dialog显示在底部
        this.setCanceledOnTouchOutside(true);// 外部点击取消
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                window.getWindowManager().getDefaultDisplay().getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        View rootView = View.inflate(context, R.layout.cccx_ui_dialog_birthday, null);
        this.setContentView(rootView, lp);

        cancelView = findViewById(R.id.tvCancel);
        confirmView = findViewById(R.id.tvConfirm);
        yearWheel = findViewById(R.id.wv_year);
        monthWheel = findViewById(R.id.wv_month);
        dayWheel = (WheelView) findViewById(R.id.wv_day);

        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);

        // If selectedYear is null or outside the range, indexOf returns -1 and the wheel falls
        // back to the last entry, which is the current year.
        int defaultYearIndex = indexOfItem(years, selectedYear) < 0 ? years.size() - 1 : indexOfItem(years, selectedYear);
        initMonths(defaultYearIndex == years.size() - 1);
        ArrayWheelAdapter yearAdapter = new ArrayWheelAdapter(context, years);
        ArrayWheelAdapter monthAdapter = new ArrayWheelAdapter(context, months);
        ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter(context, days);
        yearAdapter.setTextColor(Color.parseColor("#FF333333"));
        monthAdapter.setTextColor(Color.parseColor("#FF333333"));
        dayAdapter.setTextColor(Color.parseColor("#FF333333"));
        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);

        // 设置年份滚轮的最小高度
        yearWheel.setMinimumHeight(SizeUtil.dpToPx(50, context));
        // 设置默认年月
        yearWheel.setCurrentItem(defaultYearIndex);
        // Same fallback: if the remembered month is past the allowed range, for example 11月 when
        // only 1月 to 8月 exist, the wheel lands on the last month.
        monthWheel.setCurrentItem(indexOfItem(months, selectedMonth) < 0 ? months.size() - 1 : indexOfItem(months, selectedMonth));

        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearIndex = wheel.getCurrentItem();
                selectedYear = years.get(yearIndex);
                boolean isYear = false;
                // The last index is always the current year, so only that year is cut off at the
                // current month.
                if (yearIndex == (years.size() - 1)) {
                    isYear = true;
                }
                initMonths(isYear);

                // A new adapter is needed because the months list changed length.
                ArrayWheelAdapter monthAdapter = new ArrayWheelAdapter(context, months);
                monthWheel.setViewAdapter(monthAdapter);
                monthWheel.setCurrentItem(indexOfItem(months, selectedMonth) < 0 ? months.size() - 1 : indexOfItem(months, selectedMonth));

                boolean isMonth = false;
                // Index 0 is 1月, so adding 1 gives the month number to compare with currentMonth.
                if (isYear && (currentMonth == monthWheel.getCurrentItem() + 1)) {
                    isMonth = true;
                }
                initDays(isMonth);
            }
        });

        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMonth = months.get(wheel.getCurrentItem());

                boolean isYear = false;
                if (yearWheel.getCurrentItem() == years.size() - 1) {
                    isYear = true;
                }
                boolean isMonth = false;
                if (isYear && (currentMonth == monthWheel.getCurrentItem() + 1)) {
                    isMonth = true;
                }
                // The days are rebuilt because the month length, or the cap at today, may change.
                initDays(isMonth);
            }
        });

        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedDay = days.get(wheel.getCurrentItem());
            }
        });

        // Fills the day wheel last, once selectedYear and selectedMonth are set and the month
        // wheel has its position.
        initDays(yearWheel.getCurrentItem() == years.size() - 1 && currentMonth == monthWheel.getCurrentItem() + 1);
    }

    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to match the 1月 to 12月 labels.
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private int indexOfItem(ArrayList<String> items, String item) {
        if (items == null) {
            // A null list throws; a missing item only returns -1, which callers treat as "use the
            // last entry".
            throw new RuntimeException("集合不能不为null");
        }
        return items.indexOf(item);
    }

    public void setSelectedDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy年");
        // M and d are unpadded, so a month of three formats as 3月, matching the generated labels.
        final SimpleDateFormat monthDateFormat = new SimpleDateFormat("M月");
        final SimpleDateFormat dayDateFormat = new SimpleDateFormat("d日");
        // A null date keeps the Calendar at the current time, so the dialog opens on today.
        if (date != null) {
            calendar.setTime(date);
        }
        selectedYear = yearDateFormat.format(calendar.getTime());
        selectedMonth = monthDateFormat.format(calendar.getTime());
        selectedDay = dayDateFormat.format(calendar.getTime());
    }

    public void initYears() {
        years.clear();
        // This covers the current year and the 100 years before it, 101 entries, oldest first.
        for (int i = currentYear - 100; i <= currentYear; i++) {
            years.add(i + "年");
        }
    }

    public void initMonths(boolean isCurrentYear) {
        months.clear();
        // For the current year, later months are left out; for example, a current month of 8 gives
        // 1月 to 8月.
        int month = isCurrentYear ? currentMonth : 12;
        for (int i = 1; i <= month; i++) {
            months.add(i + "月");
        }
    }

    public void initDays(boolean isCurrentMonth) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月");
        try {
            // For example, 2000年 and 2月 parse to February 2000, whose actual maximum is 29, giving
            // 1日 to 29日.
            Date date = sdf.parse(selectedYear + selectedMonth);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // In the current month, the days stop at today so a future date cannot be picked.
            int days = isCurrentMonth ? currentDay : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            CustomBirthdayDialog.this.days.clear();
            for (int i = 1; i < days + 1; i++) {
                CustomBirthdayDialog.this.days.add(i + "日");
            }
            ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter(context, CustomBirthdayDialog.this.days);
            dayWheel.setViewAdapter(dayAdapter);
            // If the selected day no longer exists, the wheel falls back to the last day. For
            // example, 31日 becomes 30日 when switching to a 30-day month, and selectedDay follows.
            dayWheel.setCurrentItem(indexOfItem(CustomBirthdayDialog.this.days, selectedDay) < 0 ? CustomBirthdayDialog.this.days.size() - 1 : indexOfItem(CustomBirthdayDialog.this.days, selectedDay));
            // selectedDay is written back so Confirm uses the day the wheel actually shows after
            // any fallback.
            selectedDay = CustomBirthdayDialog.this.days.get(dayWheel.getCurrentItem());
        } catch (Exception e) {
            // If the parse fails, the exception is printed and the days list and wheel are left as
            // they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvCancel) {
            dismiss();
        } else if (v.getId() == R.id.tvConfirm) {
            // 先转换时间, 再回调
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
            try {
                // The three strings join to a form such as 1990年3月7日, which matches this pattern
                // exactly.
                listener.onDateSelected(sdf.parse(selectedYear + selectedMonth + selectedDay));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the chosen date with the time of day at midnight, since the pattern has no time fields.
     */
    public interface DateSelectListener {
        void onDateSelected(Date date);
    }
}
