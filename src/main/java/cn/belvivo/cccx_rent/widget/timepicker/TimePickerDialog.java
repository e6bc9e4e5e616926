/*
 * Lists candidate times in half-hour steps and reports the chosen pick-up and return pair to the
 * listener. setTimes must come before setMode, which builds the list from a start bound to the
 * rule's latest end, keeping only the times the rule's isSpecialPeriod accepts. pick turns the
 * chosen time into the pair: a new pick-up keeps the rental's length, capped at the latest end,
 * and a new return keeps the pick-up.
 */
package cn.belvivo.cccx_rent.widget.timepicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cn.belvivo.cccx_rent.pages.home.card.timecalc.CardDateHelper;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;

/**
 * Picks the rental's pick-up (mode 0) or return (mode 1) time among the half hours within the
 * city's service hours, from the earliest pick-up to the latest return. A new pick-up keeps the
 * rental's length (as far as the latest return allows); a return must follow the pick-up.
 */
public class TimePickerDialog extends Dialog {
    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    static final long HALF_HOUR = 30 * 60 * 1000L;
    private final Activity activity;
    private TimeSelectListener listener;
    private CardDateHelper rule;
    private Calendar minTime;
    private Calendar startTime;
    private Calendar endTime;
    /**
     * setMode fills this in the same order as the labels, so a list position indexes both.
     */
    private final List<Long> slots = new ArrayList<>();

    public interface TimeSelectListener {
        void onTimeSelected(Calendar startTime, Calendar endTime);
    }

    public TimePickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public void setTimes(CardDateHelper rule, Calendar minTime, Calendar startTime, Calendar endTime) {
        this.rule = rule;
        this.minTime = minTime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /** Shows the pick-up (0) or return (1) times. */
    public void setMode(final int mode) {
        long from = mode == 0 ? (minTime == null ? System.currentTimeMillis() : minTime.getTimeInMillis())
                : startTime.getTimeInMillis() + HALF_HOUR;
        long last = rule.getMaxEndTime().getTimeInMillis();
        slots.clear();
        List<String> labels = new ArrayList<>();
        // The start bound is aligned by DateUtil2.alignTime before stepping; the last slot is the
        // latest end itself when it falls on a step.
        for (long t = DateUtil2.alignTime(from); t <= last; t += HALF_HOUR) {
            if (rule.isSpecialPeriod(t)) {
                slots.add(t);
                labels.add(DateUtil2.formatDate(new java.util.Date(t)) + " "
                        + TimeFormatUtil.getWeekText(activity, t) + " " + DateUtil2.formatTime(t));
            }
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(mode, slots.get(position));
            }
        });
        setContentView(list);
        // Showing is skipped while the activity is finishing, but the content is still replaced.
        if (!activity.isFinishing()) {
            show();
        }
    }

    void pick(int mode, long time) {
        Calendar start = Calendar.getInstance(Locale.CHINA);
        Calendar end = Calendar.getInstance(Locale.CHINA);
        if (mode == 0) {
            long length = endTime.getTimeInMillis() - startTime.getTimeInMillis();
            start.setTimeInMillis(time);
            // With pick-up at 10:00 and return at 12:00, the length is 2 h; picking 14:00 gives a
            // return of 16:00, or 15:00 when the latest end is 15:00.
            end.setTimeInMillis(Math.min(time + length, rule.getMaxEndTime().getTimeInMillis()));
        } else {
            start.setTimeInMillis(startTime.getTimeInMillis());
            end.setTimeInMillis(time);
        }
        dismiss();
        if (listener != null) {
            listener.onTimeSelected(start, end);
        }
    }
}
