/*
 * Bottom-sheet date picker with three wheels of text labels ending in 年, 月 and 日. The constructor
 * builds the views, then fills the year and month lists. selectedYear, selectedMonth and
 * selectedDay are state shared by the wheel listeners, setDate and updateDays. Changing the year
 * or month rebuilds the day list for that month and keeps the chosen day when it still exists. On
 * confirm, the positions of the three wheels are parsed into epoch milliseconds at midnight GMT+08
 * and passed to OnDateSelectListener.
 */
package cn.belvivo.rideshare.verify.dialog;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateSelectDialog extends UXBottomDialog implements View.OnClickListener {

    /**
     * Years are held as N年, months as 1月 to 12月 without zero padding, and days as 1日 up to the
     * month's last day. The same list objects are cleared and refilled, never reassigned.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();

    private OnDateSelectListener listener;

    private TextView titleView;
    private Context context;
    private WheelView yearWheel, monthWheel, dayWheel;
    /**
     * These hold labels in the same text form as the lists. They stay null until a wheel turns or
     * setDate runs, and until then updateDays has nothing it can parse.
     */
    private String selectedYear, selectedMonth, selectedDay;

    public DateSelectDialog(Context context) {
        super(context, R.style.rs_birthday_dialog);
        this.context = context;
        // create() runs onCreate here, once, so show() keeps these views (and a title or date set
        // before it) and the wheels exist before the lists are filled. The adapters keep
        // references to the list objects, so filling them afterwards still shows in the wheels.
        create();
        fillYears();
        fillMonths();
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
        // The content is laid out at the full display width, so the sheet spans the screen along
        // the bottom.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(window.getWindowManager().getDefaultDisplay().getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(View.inflate(context, R.layout.rs_date_select, null), layoutParams);

        titleView = findViewById(R.id.date_select_title);
        yearWheel = findViewById(R.id.wv_year);
        monthWheel = findViewById(R.id.wv_month);
        dayWheel = findViewById(R.id.wv_day);

        findViewById(R.id.date_select_cancel).setOnClickListener(this);
        findViewById(R.id.date_select_confirm).setOnClickListener(this);

        WheelTextAdapter yearAdapter = new WheelTextAdapter(context, years);
        WheelTextAdapter monthAdapter = new WheelTextAdapter(context, months);
        WheelTextAdapter dayAdapter = new WheelTextAdapter(context, days);
        yearAdapter.setItemResource(R.layout.rs_item_wheel_item);
        monthAdapter.setItemResource(R.layout.rs_item_wheel_item);
        dayAdapter.setItemResource(R.layout.rs_item_wheel_item);
        yearAdapter.setTextSize(SizeUtil.dpToPx(14F, context));
        monthAdapter.setTextSize(SizeUtil.dpToPx(14F, context));
        dayAdapter.setTextSize(SizeUtil.dpToPx(14F, context));

        yearWheel.setViewAdapter(yearAdapter);
        monthWheel.setViewAdapter(monthAdapter);
        dayWheel.setViewAdapter(dayAdapter);

        yearWheel.setMinimumHeight(SizeUtil.dpToPx(50F, context));

        // During create() the lists are still empty and the selections null, so these indexes come
        // out as -1; setDate positions the wheels later.
        yearWheel.setCurrentItem(indexOfItem(years, selectedYear));
        monthWheel.setCurrentItem(indexOfItem(months, selectedMonth));

        yearWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int currentItem = wheel.getCurrentItem();
                // Each change of year or month stores the new label and rebuilds the days, since
                // the day count depends on both: 2月 has 29 days in a leap year and 28 otherwise.
                selectedYear = years.get(currentItem);
                updateDays();
            }
        });
        monthWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedMonth = months.get(wheel.getCurrentItem());
                updateDays();
            }
        });
        dayWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                selectedDay = days.get(wheel.getCurrentItem());
            }
        });

        // In create() both selections are still null, so parsing "nullnull" throws and the catch
        // leaves days empty until a year and month are set.
        updateDays();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the layout's current title in place.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        titleView.setText(title);
    }

    /**
     * Converts the date in the device's default time zone into labels that match the lists; for
     * example, Calendar month 0 becomes 1月. A year outside the years list gives index -1.
     */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        selectedYear = String.valueOf(calendar.get(Calendar.YEAR)) + "年";
        selectedMonth = String.valueOf(calendar.get(Calendar.MONTH) + 1) + "月";
        selectedDay = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) + "日";

        yearWheel.setCurrentItem(indexOfItem(years, selectedYear));
        monthWheel.setCurrentItem(indexOfItem(months, selectedMonth));
        dayWheel.setCurrentItem(indexOfItem(days, selectedDay));
    }

    /**
     * Returns the position of target, or -1 when it is not in the list; only a null list throws.
     */
    private int indexOfItem(ArrayList<String> source, String target) {
        if (source == null) {
            throw new RuntimeException("集合不能不为null");
        }
        return source.indexOf(target);
    }

    /**
     * Covers 1949 through 20 years past the current year. With current year Y, count = Y - 1949 +
     * 1 + 20, so the last label added is (Y+20)年.
     */
    private void fillYears() {
        years.clear();
        int beginYear = 1949;
        int item = 20;
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        int count = endYear - beginYear + 1 + item;
        while (count > 0) {
            years.add(beginYear + "年");
            beginYear++;
            count--;
        }
    }

    /**
     * Appends without clearing first, so it is called only once, from the constructor.
     */
    private void fillMonths() {
        for (int i = 1; i < 13; i++) {
            months.add(i + "月");
        }
    }

    private void updateDays() {
        // When parsing, SimpleDateFormat ignores the pattern's width, so unpadded labels such as
        // 2月 still match MM; the parsed text is a year label followed by a month label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        try {
            Date date = sdf.parse(selectedYear + selectedMonth);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // getActualMaximum gives that month's real day count, for example 30 for 4月, or 28 or
            // 29 for 2月 depending on the year.
            int lastDay = calendar.getActualMaximum(Calendar.DATE);
            days.clear();
            for (int i = 1; i < lastDay + 1; i++) {
                days.add(i + "日");
            }
            WheelTextAdapter dayAdapter = new WheelTextAdapter(context, days);
            dayAdapter.setItemResource(R.layout.rs_item_wheel_item);
            dayAdapter.setTextSize(SizeUtil.dpToPx(14F, context));
            dayWheel.setViewAdapter(dayAdapter);
            // Keeps the selected day if the new month has it, otherwise moves to the last day.
            // With 31日 selected and 4月 chosen, indexOf gives -1, so the wheel goes to index 29,
            // which is 30日; selectedDay itself is not changed here.
            dayWheel.setCurrentItem(indexOfItem(days, selectedDay) < 0 ? days.size() - 1 : indexOfItem(days, selectedDay));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private long getSelectedTimeMillis() {
        // Reads the wheel positions rather than the selected fields, so the result follows what
        // the wheels show.
        String year = years.get(yearWheel.getCurrentItem());
        String month = months.get(monthWheel.getCurrentItem());
        String day = days.get(dayWheel.getCurrentItem());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        // If the parse fails, the current time is returned instead.
        Date date = new Date();
        try {
            date = sdf.parse(year + month + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.date_select_cancel) {
            dismiss();
        } else if (view.getId() == R.id.date_select_confirm) {
            // The dialog is dismissed before the millis are computed and the listener is called;
            // setListener must have been called before confirm is pressed.
            dismiss();
            long date = getSelectedTimeMillis();
            listener.onDateSelected(date);
        }
    }

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener {
        void onDateSelected(long date);
    }
}
