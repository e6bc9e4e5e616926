/*
 * Date helpers fixed to GMT+8: a calendar in that zone with the Chinese locale, and month-day and
 * month-day-weekday text. The formatters are shared static instances, and each format call sets
 * their zone first.
 */
package cn.belvivo.common.travel.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil2 {

    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日");
    public static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-M-d");
    private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日 HH:mm");//  10月26日 14:30
    /**
     * It is built without an explicit locale, so the weekday name follows the device's default
     * locale.
     */
    private static SimpleDateFormat monthDayWeekFormat = new SimpleDateFormat("M月d日 EEEE");//  10月26日 星期一

    public static Calendar getCalendar() {

        // Calendar.getInstance starts at the current instant, so callers get "now" in GMT+8.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);

        return calendar;

    }

    /**
     * 类似   3月24日
     */
    public static String formatMonthDay(Date date) {

        return applyChinaTimeZone(monthDayFormat).format(date);

    }

    /**
     * 类似   3月24日    星期日
     */
    public static String formatMonthDayWeek(Date date) {

        return applyChinaTimeZone(monthDayWeekFormat).format(date);

    }

    /**
     * Changes the passed formatter in place and returns it, so a format call can follow directly.
     */
    public static SimpleDateFormat applyChinaTimeZone(SimpleDateFormat dateFormat) {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return dateFormat;
    }
}
