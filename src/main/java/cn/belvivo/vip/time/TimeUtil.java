/*
 * Formats dates and times with Chinese month and day patterns, and its format methods render them
 * in a fixed GMT+8 zone. Most formatters are static instances shared by all callers, and each
 * format method sets GMT+8 on its formatter before using it. getChinaCalendar supplies GMT+8
 * calendars that callers use for date arithmetic, and isToday tests a timestamp against today's
 * bounds in that zone.
 */
package cn.belvivo.vip.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    public static SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月d日");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
    private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("M月d日 HH:mm");
    /**
     * No locale is passed, so EEEE prints the full weekday name in the device's default locale.
     */
    private static SimpleDateFormat monthDayWeekFormat = new SimpleDateFormat("M月d日 EEEE");
    public static SimpleDateFormat expireDateFormat = new SimpleDateFormat("yyyy.M.d到期");
    private static SimpleDateFormat arriveFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    private static SimpleDateFormat arriveTimeFormat = new SimpleDateFormat("M月d日 HH:mm 到达");
    private static SimpleDateFormat weekTimeFormat = new SimpleDateFormat("EEEE HH:mm");
    private static SimpleDateFormat notifyFormat = new SimpleDateFormat("M月d日HH:mm前告知预约结果");

    public static Calendar getChinaCalendar() {
        // A fixed +8 offset has no daylight saving, so adding 24 hours to such a calendar always
        // moves exactly one calendar day.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    }

    public static String formatMonthDay(Date date) {
        setChinaTimeZone(monthDayFormat);
        return monthDayFormat.format(date);
    }

    public static String formatMonthDayTime(long time) {
        setChinaTimeZone(monthDayTimeFormat);
        return monthDayTimeFormat.format(time);
    }

    public static String formatArrivalTime(Date date) {

        setChinaTimeZone(arriveTimeFormat);
        return arriveTimeFormat.format(date);
    }

    public static String formatNotifyTime(Date date) {

        setChinaTimeZone(notifyFormat);
        return notifyFormat.format(date);
    }

    public static String formatMonthDayWeek(Date date) {
        setChinaTimeZone(monthDayWeekFormat);
        return monthDayWeekFormat.format(date);
    }

    public static String formatSmartTime(Date date) {
        // New formatters are built on each call here; the 今天 pattern replaces the weekday when the
        // date falls on today in GMT+8, so today at 09:05 gives 今天 09:05.
        SimpleDateFormat currentFormat = new SimpleDateFormat("EEEE HH:mm");
        if (isToday(date.getTime())) {
            currentFormat = new SimpleDateFormat("今天 HH:mm");
        }
        setChinaTimeZone(currentFormat);

        return currentFormat.format(date);
    }

    /**
     * 判断时间戳是否在今天（00:00 至 23:59）内
     */
    public static boolean isToday(long timeMillis) {
        // Seconds and milliseconds are reset as well, so the bounds cover the whole day from
        // 00:00:00.000 to 23:59:59.999.
        Calendar today = getChinaCalendar();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long todayStartMillis = today.getTimeInMillis();

        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        today.set(Calendar.MILLISECOND, 999);
        long todayEndMillis = today.getTimeInMillis();

        // The lower bound is exclusive here; the equality check below adds exact midnight back, so
        // both ends are inclusive.
        if (timeMillis > todayStartMillis && timeMillis <= todayEndMillis) {
            return true;
        }

        return timeMillis == todayStartMillis;
    }

    /**
     * 设置成中国时区的format
     */
    public static SimpleDateFormat setChinaTimeZone(SimpleDateFormat format) {
        // The same instance is changed and returned, so the zone stays set for every later use of
        // that formatter.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format;
    }
}
