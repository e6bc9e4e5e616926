/*
 * Shows a bottom-anchored dialog with three wheels for picking a birth date by year, month and
 * day, and passes the chosen date to a MyConfirmListener on confirm. The selection is kept as
 * three label strings ("yyyy年", "M月", "d日") that must match entries in the years, months and days
 * lists exactly, because wheel positions are found by indexOf on those strings. setSelectTime has
 * to run before the dialog is created, since onCreate and initDays read selectYear and
 * selectMonth. Changing the year or month rebuilds the day list, so its length always fits the
 * chosen month.
 */
package belvivo.cccx.ui.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import belvivo.cccx.ui.ui.R;
import belvivo.cccx.ui.ui.views.time.TimeUtils;
import belvivo.cccx.ui.ui.views.wheel.OnWheelChangedListener;
import belvivo.cccx.ui.ui.views.wheel.WheelView;
import belvivo.cccx.ui.ui.views.wheel.adapter.AbstractWheelTextAdapter;
import belvivo.cccx.ui.ui.views.wheel.adapter.ArrayWheelAdapter;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 生日选择对话框（年/月/日滚轮）
 */

public class BirthdayDialog extends Dialog implements View.OnClickListener {
    private Context context;

    private WheelView wvYear, wvMonth, wvDay;
    private TextView tvCancel, tvConfirm;
    /**
     * Current selection as display labels, such as "3月" rather than "03月", so the values can be
     * looked up directly in the wheel lists.
     */
    private String selectYear, selectMonth, selectDay;
    //年月日列表
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    private View mRootView;
    private int currentHours, currentMinute;

    /**
     * Years and months are filled here once, while days depend on the selected year and month and
     * are filled later by initDays.
     */
    public BirthdayDialog(Context context) {
        super(context, R.style.birthday_Dialog);
        this.context = context;
        initYears();
        initMonths();
    }

    /**
     * Returns -1 when select is absent or null; callers either pass that to the wheel or replace
     * it with a fallback, as initDays does.
     */
    private int getIndex(ArrayList<String> timeArray, String select) {
        if (timeArray == null) {
            throw new RuntimeException("集合不能不为null");
        } else {
            return timeArray.indexOf(select);
        }
    }

    /**
     * The density is rounded before scaling. For example, a scaledDensity of 2.75 becomes 3, so
     * 14sp gives 14 × 3 + 0.5 = 42.5, which truncates to 42.
     */
    public static int sp2px(float spValue, Context context) {
        final float fontScale = Math.round(context.getResources().getDisplayMetrics().scaledDensity);
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 初始化天数（可根据每个月重新设置）
     */
    public void initDays() {
        // Parses the year and month labels joined together, for example "2000年" + "2月", into a
        // date whose month gives the day count. Any failure, such as a null selection, is only
        // logged, and the day wheel is left as it was.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月");
        try {
            Date date = sdf.parse(selectYear + selectMonth);
            Calendar calendar = TimeUtils.getChinaCalendar();
            calendar.setTime(date);
            //获取这个月的最大天数
            int maximum = calendar.getActualMaximum(Calendar.DATE);
            days.clear();
            for (int i = 1; i < maximum + 1; i++) {
                days.add(i + "日");
            }
            ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(context, days);
            wvDay.setViewAdapter(arrayWheelAdapter);
            // Keeps the previous day when the new month still has it. Otherwise it falls back to
            // the last day: moving from "31日" into a 30-day month selects "30日".
            wvDay.setCurrentItem(getIndex(days, selectDay) >= 0 ? getIndex(days, selectDay) : days.size() - 1);
            // Read back from the wheel so selectDay always names an entry that exists in the
            // rebuilt list.
            selectDay = days.get(wvDay.getCurrentItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化月份,静态不会变动
     */
    public void initMonths() {
        // Appends without clearing, so the month list is built only from the constructor.
        for (int i = 1; i < 13; i++) {
            months.add(i + "月");
        }
    }

    /**
     * 初始化年份,从1900年到当前年份
     */
    public void initYears() {
        // For a current year Y, this yields Y − 1900 + 1 labels, ordered from "1900年" up to Y.
        years.clear();
        int maxYear = TimeUtils.getChinaCalendar().get(Calendar.YEAR);
        int currentYear = 1900;
        int offYear = maxYear - currentYear;
        for (int i = 0; i < offYear + 1; i++) {
            years.add(currentYear + "年");
            currentYear++;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvCancel) {
            dismiss();
        } else if (view.getId() == R.id.tvConfirm) {
            // The pattern matches the three labels joined together, for example "1990年5月20日", so
            // the listener receives that calendar day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日");
            try {
                //回调
                myConfirmListener.confirmListener(sdf.parse(selectYear + selectMonth + selectDay));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.animstyle_cccx_ui_special_dialog);
        dialogWindow.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        // Width is set to the full display width, so the bottom-gravity window spans the screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dialogWindow.getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootView = View.inflate(context, R.layout.cccx_ui_dialog_birthday, null);
        setContentView(mRootView, lp);
        tvCancel = (TextView) findViewById(R.id.tvCancel);
        tvConfirm = (TextView) findViewById(R.id.tvConfirm);

        wvYear = (WheelView) findViewById(R.id.wv_year);

        wvMonth = (WheelView) findViewById(R.id.wv_month);

        wvDay = (WheelView) findViewById(R.id.wv_day);

        findViewById(R.id.tvCancel).setOnClickListener(this);
        findViewById(R.id.tvConfirm).setOnClickListener(this);

        // The day adapter is built over a list that is still empty, and the initDays call at the
        // end of onCreate replaces it with a filled one.
        AbstractWheelTextAdapter yearAdapter = new ArrayWheelAdapter(context, years);
        AbstractWheelTextAdapter monthAdapter = new ArrayWheelAdapter(context, months);
        AbstractWheelTextAdapter dayAdapter = new ArrayWheelAdapter(context, days);
        yearAdapter.setTextColor(Color.parseColor("#FF333333"));
        monthAdapter.setTextColor(Color.parseColor("#FF333333"));
        dayAdapter.setTextColor(Color.parseColor("#FF333333"));
        wvYear.setViewAdapter(yearAdapter);
        wvMonth.setViewAdapter(monthAdapter);
        wvDay.setViewAdapter(dayAdapter);

        wvYear.setMinimumHeight(SizeUtil.dpToPx(50, context));

        //调整选择条目为默认项
        wvYear.setCurrentItem(getIndex(years, selectYear));
        // Moves the year and month wheels to the labels set by setSelectTime before the change
        // listeners are attached.
        wvMonth.setCurrentItem(getIndex(months, selectMonth));
        //滚轮变化监听
        wvYear.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each year change re-reads the selection and rebuilds the days, so leap-year
                // February gets 29 entries.
                int position = wheel.getCurrentItem();
                selectYear = years.get(position);
                initDays();
            }
        });

        wvMonth.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectMonth = months.get(wheel.getCurrentItem());
                initDays();
            }
        });

        wvDay.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Only the day label changes here, because a day choice never alters the list
                // lengths.
                selectDay = days.get(wheel.getCurrentItem());
            }
        });
        // Fills the day wheel for the initial year and month, and positions it on selectDay or on
        // the month's last day.
        initDays();
    }

    /**
     * Called from onClick on confirm, so it has to be set before the user can press confirm.
     */
    public MyConfirmListener myConfirmListener;

    public void setListener(MyConfirmListener listener) {
        this.myConfirmListener = listener;
    }

    /**
     * Formats one calendar instant into the three label strings. A null date leaves the calendar
     * at whatever time TimeUtils.getChinaCalendar gave it.
     */
    public void setSelectTime(Date mDATE) {
        Calendar calendar = TimeUtils.getChinaCalendar();
        SimpleDateFormat formatterYear = new SimpleDateFormat("yyyy年");
        SimpleDateFormat formatterMonth = new SimpleDateFormat("M月");
        SimpleDateFormat formatterDay = new SimpleDateFormat("d日");
        if (mDATE != null) {
            calendar.setTime(mDATE);
        }
        selectYear = formatterYear.format(calendar.getTime());
        selectMonth = formatterMonth.format(calendar.getTime());
        selectDay = formatterDay.format(calendar.getTime());
    }

    public interface MyConfirmListener {
        void confirmListener(Date date);
    }
}
