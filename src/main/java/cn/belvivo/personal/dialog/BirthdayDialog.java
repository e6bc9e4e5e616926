/*
 * Lets the user pick a birthday in a bottom dialog with three wheels: years from 1900 to the
 * current year, months 1 to 12, and days rebuilt from the chosen year and month using the
 * calendar's actual month length. The selected year, month and day are kept as display strings
 * that the wheel listeners, setDefaultDate and the confirm click all share. On confirm, the three
 * strings are concatenated and parsed back into a Date; the unset action reports null instead. The
 * text formats come from string resources, so list entries and formatted selections must produce
 * identical text for indexOf and parse to work. setDefaultDate relies on onCreate having already
 * found the wheels.
 */
package cn.belvivo.personal.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.cccx.ui.ui.views.time.TimeWheelView;
import belvivo.sdk.track.TrackSdk;

import cn.belvivo.personal.PersonalIdRes;
import cn.belvivo.personal.PersonalLayoutRes;
import cn.belvivo.personal.PersonalStringRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BirthdayDialog extends UXTempBottomDialog implements View.OnClickListener {

    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();
    private ArrayList<String> days = new ArrayList<>();
    /**
     * Hold the exact text of a wheel entry, either from a wheel callback or from
     * updateSelectedDate formatting.
     */
    private String selectedYear, selectedMonth, selectedDay;
    private TimeWheelView yearWheel, monthWheel, dayWheel;
    private OnDateSelectListener dateListener;

    public BirthdayDialog(@NonNull Context context) {
        super(context);
    }


    /**
     * Parses the year and month strings together to get the month's length; February of a leap
     * year gives 29 entries. If parsing fails, for example while both selections are still null
     * and the text is "nullnull", the error is logged and days is left unchanged.
     */
    private void refreshDays() {
        SimpleDateFormat df = new SimpleDateFormat(mContext.getString(PersonalStringRes.personal_birthday_dialog_date_format));
        try {
            Date date = df.parse(selectedYear + selectedMonth);
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            int mMaxDate = ca.getActualMaximum(Calendar.DATE);
            days.clear();
            for (int i = 1; i < mMaxDate + 1; i++) {
                days.add(i + mContext.getString(PersonalStringRes.personal_birthday_dialog_day));
            }
            dayWheel.refreshData(days);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillMonths() {
        months.clear();
        for (int i = 1; i <= 12; i++) {
            // The month suffix is written in code, unlike the year and day suffixes; the
            // month-format resource must produce the same text, otherwise indexOf returns -1.
            months.add(i + "月");
        }
    }

    private void fillYears() {
        years.clear();
        // The range is inclusive at both ends, giving the current year minus 1899 entries.
        int beginYear = 1900;
        int endYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = beginYear; i <= endYear; i++) {
            years.add(i + mContext.getString(PersonalStringRes.personal_birthday_dialog_year));
        }
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(mContext).inflate(PersonalLayoutRes.personal_dialog_birthday_layout, null);
    }

    /**
     * Deferred 50 ms on yearWheel, so yearWheel must already exist, which means onCreate has run.
     * It rebuilds all three lists from the given date, with null meaning today, before positioning
     * each wheel on its matching entry.
     */
    public void setDefaultDate(final Date date) {
        yearWheel.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSelectedDate(date);
                fillYears();
                fillMonths();
                refreshDays();
                yearWheel.refreshData(years);
                monthWheel.refreshData(months);
                dayWheel.refreshData(days);
                yearWheel.setDefault(years.indexOf(selectedYear));
                monthWheel.setDefault(months.indexOf(selectedMonth));
                dayWheel.setDefault(days.indexOf(selectedDay));
            }
        }, 50);
    }

    public void setDateListener(OnDateSelectListener dateListener) {
        this.dateListener = dateListener;
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }

    /**
     * When the date is null, the calendar keeps the current time.
     */
    public void updateSelectedDate(Date date) {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat yf = new SimpleDateFormat(mContext.getString(PersonalStringRes.personal_birthday_dialog_year_format));
        SimpleDateFormat mf = new SimpleDateFormat(mContext.getString(PersonalStringRes.personal_birthday_dialog_month_format));
        SimpleDateFormat df = new SimpleDateFormat(mContext.getString(PersonalStringRes.personal_birthday_dialog_day_format));
        if (date != null) now.setTime(date);
        selectedYear = yf.format(now.getTime());
        selectedMonth = mf.format(now.getTime());
        selectedDay = df.format(now.getTime());
    }

    @Override
    public void onClick(View v) {
        // The dialog stays open after confirming. With no listener nothing happens, and if parsing
        // fails the error is logged and no callback is made.
        if (v.getId() == PersonalIdRes.tv_personal_birth_confirm) {
            if (dateListener != null) {
                try {
                    SimpleDateFormat df = new SimpleDateFormat(mContext.getString(PersonalStringRes.personal_birthday_dialog_year_month_day_format));
                    Date date = df.parse(selectedYear + selectedMonth + selectedDay);
                    dateListener.onDateSelected(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else if (v.getId() == PersonalIdRes.tv_personal_birth_unset) {
            // The event is tracked even when no listener is set.
            TrackSdk.trackEvent("E052704", null);
            if (dateListener != null) {
                dateListener.onDateSelected(null);
            }
        } else if (v.getId() == PersonalIdRes.iv_personal_birth_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Years and months are filled before the wheels receive them; days stays empty until
        // refreshDays runs below.
        fillYears();
        fillMonths();

        yearWheel = mContentView.findViewById(PersonalIdRes.wl_year);
        monthWheel = mContentView.findViewById(PersonalIdRes.wl_month);
        dayWheel = mContentView.findViewById(PersonalIdRes.wl_day);

        mContentView.findViewById(PersonalIdRes.tv_personal_birth_confirm).setOnClickListener(this);
        mContentView.findViewById(PersonalIdRes.tv_personal_birth_unset).setOnClickListener(this);
        mContentView.findViewById(PersonalIdRes.iv_personal_birth_close).setOnClickListener(this);

        yearWheel.setData(years);
        monthWheel.setData(months);
        dayWheel.setData(days);

        yearWheel.setOnSelectListener(new TimeWheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                selectedYear = text;
                refreshDays();
                // After the day list changes, a day that no longer exists is clamped to the last
                // day of the month; for example, 29 becomes 28 when moving from a leap year to a
                // non-leap year with February selected.
                if (!days.isEmpty() && !days.contains(selectedDay)) {
                    selectedDay = days.get(days.size() - 1);
                    dayWheel.setDefault(days.size() - 1);
                }
            }

            @Override
            public void selecting(int id, String text) {
                // While scrolling, only the text is recorded; the day list is rebuilt once the
                // wheel settles.
                selectedYear = text;
            }
        });

        monthWheel.setOnSelectListener(new TimeWheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                selectedMonth = text;
                // Days are recomputed when the month wheel settles, and also when the year wheel
                // settles.
                refreshDays();
            }

            @Override
            public void selecting(int id, String text) {
                selectedMonth = text;
            }
        });

        dayWheel.setOnSelectListener(new TimeWheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                selectedDay = text;
            }

            @Override
            public void selecting(int id, String text) {
                selectedDay = text;
            }
        });

        // Runs after the listeners are attached, so dayWheel, which was given the still-empty
        // list, gets the computed days.
        refreshDays();

        // When no date has been set yet, the selections are null and each indexOf gives -1.
        yearWheel.setDefault(years.indexOf(selectedYear));
        monthWheel.setDefault(months.indexOf(selectedMonth));
        dayWheel.setDefault(days.indexOf(selectedDay));
    }
}
