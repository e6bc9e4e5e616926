package cn.belvivo.cccx_rent.pages.order.detail;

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

import cn.belvivo.cccx_rent.dto.OrderTaskDTO;
import cn.belvivo.cccx_rent.utils.DateUtil2;
import cn.belvivo.cccx_rent.utils.DurationFormatter;
import cn.belvivo.cccx_rent.utils.TimeFormatUtil;

/**
 * Picks a new return time for a car in use among the half hours within the store's service hours:
 * a later one (up to seven days after the return time the order has), or an earlier one (after the
 * pick-up and from now on, before the return time the order has); the listener hears the time picked.
 */
public class ReturnTimeController {
    static final long HALF_HOUR = 30 * 60 * 1000L;
    static final long LONGEST_DELAY = 7 * 24 * 3600 * 1000L;

    public interface ReturnTimeListener {
        void onDelayTimeSelected(Calendar currentSelectedCalendar);

        void onAdvanceTimeSelected(Calendar currentSelectedCalendar);
    }

    private final Activity activity;
    private ReturnTimeListener listener;
    private Dialog dialog;

    public ReturnTimeController(Activity activity) {
        this.activity = activity;
    }

    public void setListener(ReturnTimeListener listener) {
        this.listener = listener;
    }

    /** The later return times (the store's hours "HH:mm" to "HH:mm"). */
    public void showDelayTimePicker(int returnCarType, String serviceBeginTime, String serviceEndTime,
                                   long estimateReturnTime, long createTime, OrderTaskDTO orderTask) {
        show(true, serviceBeginTime, serviceEndTime, estimateReturnTime + HALF_HOUR, estimateReturnTime + LONGEST_DELAY);
    }

    /** The earlier return times. */
    public void showAdvanceTimePicker(int returnCarType, String serviceBeginTime, String serviceEndTime,
                                      long pickTime, long returnTime, OrderTaskDTO orderTask) {
        show(false, serviceBeginTime, serviceEndTime, Math.max(pickTime, System.currentTimeMillis()) + HALF_HOUR, returnTime - HALF_HOUR);
    }

    private void show(final boolean delay, String serviceBeginTime, String serviceEndTime, long from, long last) {
        release();
        final List<Long> slots = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (long t = DateUtil2.alignTime(from); t <= last; t += HALF_HOUR) {
            if (inService(t, serviceBeginTime, serviceEndTime)) {
                slots.add(t);
                labels.add(DateUtil2.formatDate(t) + " " + TimeFormatUtil.getWeekText(activity, t) + " " + DateUtil2.formatTime(t));
            }
        }
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Calendar picked = Calendar.getInstance(Locale.CHINA);
                picked.setTimeInMillis(slots.get(position));
                release();
                if (listener != null) {
                    if (delay) {
                        listener.onDelayTimeSelected(picked);
                    } else {
                        listener.onAdvanceTimeSelected(picked);
                    }
                }
            }
        });
        dialog = new Dialog(activity);
        dialog.setContentView(list);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /** Whether the time of day is within the store's hours (all day when they are not given). */
    private static boolean inService(long time, String serviceBeginTime, String serviceEndTime) {
        if (serviceBeginTime == null || serviceBeginTime.isEmpty() || serviceEndTime == null || serviceEndTime.isEmpty()) {
            return true;
        }
        Calendar day = Calendar.getInstance(Locale.CHINA);
        day.setTimeInMillis(time);
        int minute = day.get(Calendar.HOUR_OF_DAY) * 60 + day.get(Calendar.MINUTE);
        return minute >= minuteOfDay(serviceBeginTime) && minute <= minuteOfDay(serviceEndTime);
    }

    private static int minuteOfDay(String timeOfDay) {
        Calendar today = Calendar.getInstance(Locale.CHINA);
        today.setTimeInMillis(DurationFormatter.todayAt(timeOfDay));
        return today.get(Calendar.HOUR_OF_DAY) * 60 + today.get(Calendar.MINUTE);
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
