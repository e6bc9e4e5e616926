package cn.belvivo.cccx_rent.pages.home.card.timecalc;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.Locale;

import cn.belvivo.cccx_rent.config.DailyPriceCache;
import cn.belvivo.cccx_rent.utils.DateUtil2;

/**
 * The rental's time rules for a card: the city's service hours each day (DailyPriceCache's city
 * config, 08:00 to 22:00 when none is known) and the latest day a rental may reach (90 days on).
 */
public class CardDateHelper {
    static final int MAX_DAYS = 90;
    private Calendar minDate;
    private Calendar maxDate;
    private Calendar lastCalendar;

    public CardDateHelper() {
        minDate = Calendar.getInstance(Locale.CHINA);
        maxDate = Calendar.getInstance(Locale.CHINA);
        maxDate.add(Calendar.DAY_OF_YEAR, MAX_DAYS);
    }

    public static int hourOf(long time) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int minuteOf(long time) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.MINUTE);
    }

    public void setMinDate(Calendar minDate) {
        this.minDate = minDate;
    }

    public Calendar getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(Calendar maxDate) {
        this.maxDate = maxDate;
    }

    /** The latest return time. */
    public Calendar getMaxEndTime() {
        return maxDate;
    }

    /** The day's service start. */
    public long getRangeStart(long day) {
        int[] start = timeOfDay(DailyPriceCache.cityConfig == null ? null : DailyPriceCache.cityConfig.getBusinessStartTime(), 8);
        return DateUtil2.composeTime(day, start[0], start[1]).getTimeInMillis();
    }

    /** The day's service end. */
    public long getRangeEnd(long day) {
        int[] end = timeOfDay(DailyPriceCache.cityConfig == null ? null : DailyPriceCache.cityConfig.getBusinessEndTime(), 22);
        return DateUtil2.composeTime(day, end[0], end[1]).getTimeInMillis();
    }

    /** Whether the time is within the day's service hours (a pick-up can then follow soon). */
    public boolean isSpecialPeriod(long time) {
        return time >= getRangeStart(time) && time <= getRangeEnd(time);
    }

    /** Moves a pick-up into service hours: before them to the day's start, after them to the next day's. */
    public void adjustStartTime(Calendar start) {
        long time = start.getTimeInMillis();
        if (time < getRangeStart(time)) {
            start.setTimeInMillis(getRangeStart(time));
        } else if (time > getRangeEnd(time)) {
            start.setTimeInMillis(getRangeStart(time) + 24 * 60 * 60 * 1000L);
        }
        if (minDate != null && start.before(minDate)) {
            start.setTimeInMillis(minDate.getTimeInMillis());
        }
    }

    private static int[] timeOfDay(String text, int defaultHour) {
        if (!TextUtils.isEmpty(text)) {
            try {
                String[] parts = text.split(":");
                return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
            } catch (RuntimeException e) {
                // falls back to the default hour
            }
        }
        return new int[]{defaultHour, 0};
    }

    public static int getHour(java.util.Date date) {
        return hourOf(date.getTime());
    }

    public static int getMinute(java.util.Date date) {
        return minuteOf(date.getTime());
    }

    /** Counts the latest day (MAX_DAYS on) from this pick-up. */
    public void setBaseCalendar(Calendar base) {
        minDate = base;
        maxDate = (Calendar) base.clone();
        maxDate.add(Calendar.DAY_OF_YEAR, MAX_DAYS);
    }

    public Calendar getLimitCalendar() {
        return maxDate;
    }

    /** The rental's last time as the time picker has it. */
    public void setLastCalendar(Calendar last) {
        lastCalendar = last;
    }

    /** The latest time a rental may reach: the latest day (MAX_DAYS on), not past the last time when one is set. */
    public Calendar calculateMaxTime() {
        if (lastCalendar != null && lastCalendar.before(maxDate)) {
            return (Calendar) lastCalendar.clone();
        }
        return (Calendar) maxDate.clone();
    }
}
