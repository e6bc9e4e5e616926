package cn.belvivo.aide.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import cn.belvivo.aide.config.AideConfig;
import cn.belvivo.aide.entity.ReservationConfigEntity;
import cn.belvivo.aide.widgets.time.TimePickerDialog;

/**
 * Times as the errand pages show them.
 */
public final class DateFormat {

    private DateFormat() {
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** An order's time in the order list: 12月15日 09:30. */
    public static String formatTime(long time) {
        return format("MM月dd日 HH:mm", new Date(time));
    }

    /** A booked time on the confirm page: 12月15日 09:30. */
    public static String formatUseTime(Date date) {
        return format("MM月dd日 HH:mm", date);
    }

    /** A delayed order's time: 2026-12-15 09:30. */
    public static String formatDate(Date date) {
        return format("yyyy-MM-dd HH:mm", date);
    }

    /**
     * The pick-up times that may be booked now: from the next 10-minute mark after now (one step
     * later within service hours, where "now" is offered besides) to the end of the last served hours
     * of the last bookable day; null when nothing is left. The served hours are the city's time slots
     * (offsets in the day, in milliseconds) and the bookable days its timeLimit (days from today, today
     * and tomorrow when not set); a start outside the slots moves to the next slot's beginning.
     */
    public static TimePickerDialog.TimeRange getTimeRange(boolean inServiceTime) {
        ReservationConfigEntity config = AideConfig.getReservationConfig();
        long step = TimePickerDialog.MINUTE_STEP * 60_000L;
        long now = System.currentTimeMillis();
        long start = (now / step + (inServiceTime ? 2 : 1)) * step;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();
        long days = config.timeLimit > 0 ? config.timeLimit : 2;
        long lastSlotEnd = 0;
        for (ReservationConfigEntity.TimeSlot slot : config.timeSlots) {
            lastSlotEnd = Math.max(lastSlotEnd, slot.endTime);
        }
        long end = today + (days - 1) * 24 * 3600_000L + lastSlotEnd - step;
        start = nextServedTime(config, start, today, end);
        if (start < 0 || start > end) {
            return null;
        }
        return new TimePickerDialog.TimeRange(start, end);
    }

    /** The first time from the given one that falls in a slot, checked day by day; -1 when none. */
    private static long nextServedTime(ReservationConfigEntity config, long time, long today, long end) {
        for (long day = today; day <= end; day += 24 * 3600_000L) {
            for (ReservationConfigEntity.TimeSlot slot : config.timeSlots) {
                long begin = day + slot.beginTime;
                long finish = day + slot.endTime;
                if (time < finish) {
                    return Math.max(time, begin);
                }
            }
        }
        return -1;
    }
}
