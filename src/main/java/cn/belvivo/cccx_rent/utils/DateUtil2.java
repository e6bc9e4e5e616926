package cn.belvivo.cccx_rent.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The rental's dates: pick-up and return times fall on the half hour (:00 or :30).
 */
public final class DateUtil2 {
    static final long HALF_HOUR = 30 * 60 * 1000L;
    static final long DAY = 24 * 60 * 60 * 1000L;

    private DateUtil2() {
    }

    /** The time with its seconds and milliseconds dropped. */
    public static long normalizeTime(long time) {
        return time - time % (60 * 1000L);
    }

    /** The calendar with its seconds and milliseconds dropped (normalizeTime), in place. */
    public static Calendar normalize(Calendar calendar) {
        calendar.setTimeInMillis(normalizeTime(calendar.getTimeInMillis()));
        return calendar;
    }

    /** Whether the time falls on today (this device's day). */
    public static boolean isToday(long time) {
        Calendar day = Calendar.getInstance();
        int year = day.get(Calendar.YEAR);
        int dayOfYear = day.get(Calendar.DAY_OF_YEAR);
        day.setTimeInMillis(time);
        return day.get(Calendar.YEAR) == year && day.get(Calendar.DAY_OF_YEAR) == dayOfYear;
    }

    /** The next half hour at or after the time. */
    public static long alignTime(long time) {
        long minute = normalizeTime(time);
        long rest = minute % HALF_HOUR;
        return rest == 0 ? minute : minute - rest + HALF_HOUR;
    }

    /**
     * The earliest pick-up: now when now is within the day's service hours [rangeStart, rangeEnd],
     * the service start before them, the next day's service start after them.
     */
    public static Calendar calcMinTime(long now, long rangeStart, long rangeEnd) {
        long min;
        if (now < rangeStart) {
            min = rangeStart;
        } else if (now > rangeEnd) {
            min = rangeStart + DAY;
        } else {
            min = alignTime(now);
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(min);
        return calendar;
    }

    /** The day of the time at hour:minute. */
    public static Calendar composeTime(long day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** "MM月dd日". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(date);
    }

    /** "MM月dd日", of a time in ms. */
    public static String formatDate(long time) {
        return formatDate(new Date(time));
    }

    /** "HH:mm". */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** "yyyy-MM-dd HH:mm", of a time in ms. */
    public static String formatDateTime(long time) {
        return formatDateTime(new Date(time));
    }

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * The rental's length as the rental counts it: whole days, a part day counting as a day
     * ("2天"); with withHours a part day shows as days and hours ("2天3小时").
     */
    public static String formatDuration(Context context, Calendar start, Calendar end, boolean withHours) {
        long length = Math.max(0, end.getTimeInMillis() - start.getTimeInMillis());
        long days = length / DAY;
        long hours = (length % DAY + 60 * 60 * 1000L - 1) / (60 * 60 * 1000L);
        if (hours == 24) {
            days++;
            hours = 0;
        }
        if (!withHours) {
            return (days + (hours > 0 ? 1 : 0)) + "天";
        }
        if (hours == 0) {
            return days + "天";
        }
        return days == 0 ? hours + "小时" : days + "天" + hours + "小时";
    }

    /** The rental's length from its start to its end (see formatDuration). */
    public static String formatRentDays(Context context, long start, long end, boolean withHours) {
        Calendar from = Calendar.getInstance();
        from.setTimeInMillis(start);
        Calendar to = Calendar.getInstance();
        to.setTimeInMillis(end);
        return formatDuration(context, from, to, withHours);
    }

    public static Date toDate(long time) {
        return new Date(time);
    }

    /** The day of the date at hour:minute. */
    public static Calendar withTime(Date day, int hour, int minute) {
        return composeTime(day.getTime(), hour, minute);
    }
}
