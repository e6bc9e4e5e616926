/*
 * Holds date formatters built once in the static block and shared by every caller. The patterns
 * cover month-day, hour-minute, ISO, dotted and labelled forms, some of which embed fixed Chinese
 * text. formatDate and formatDateTime instead build a new formatter on each call around a
 * separator chosen by the caller. All of them use the default locale and time zone.
 */
package cn.belvivo.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
    private static SimpleDateFormat dayAfterTomorrowDate;
    private static SimpleDateFormat dayAfterTomorrowTime;
    public static SimpleDateFormat dateTime;
    public static SimpleDateFormat dottedDate;
    public static SimpleDateFormat hourMinute;
    public static SimpleDateFormat isoDate;
    public static SimpleDateFormat monthDay;
    private static SimpleDateFormat monthDayTime;
    private static SimpleDateFormat notifyTime;
    private static SimpleDateFormat todayDate;
    private static SimpleDateFormat todayTime;
    private static SimpleDateFormat tomorrowDate;
    private static SimpleDateFormat tomorrowTime;
    private static SimpleDateFormat weekDate;
    private static SimpleDateFormat yesterdayDate;
    private static SimpleDateFormat yesterdayTime;

    static {
        monthDay = new SimpleDateFormat("MM月dd日");
        hourMinute = new SimpleDateFormat("HH:mm");
        dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        todayTime = new SimpleDateFormat("今天 HH:mm");
        yesterdayTime = new SimpleDateFormat("昨天 HH:mm");
        tomorrowTime = new SimpleDateFormat("明天 HH:mm");
        dayAfterTomorrowTime = new SimpleDateFormat("后天 HH:mm");
        todayDate = new SimpleDateFormat("今天 MM月dd日");
        yesterdayDate = new SimpleDateFormat("昨天 MM月dd日");
        tomorrowDate = new SimpleDateFormat("明天 MM月dd日");
        dayAfterTomorrowDate = new SimpleDateFormat("后天 MM月dd日");
        isoDate = new SimpleDateFormat("yyyy-MM-dd");
        monthDayTime = new SimpleDateFormat("MM月dd日 HH:mm");
        weekDate = new SimpleDateFormat("M月d日 EEEE");
        dottedDate = new SimpleDateFormat("yyyy.MM.dd");
        notifyTime = new SimpleDateFormat("M月d日HH:mm前告知调度结果");
    }

    public static String formatDate(long timeMillis, String separator) {
        // The separator is spliced into the pattern, so formatDate(t, "/") uses "yyyy/MM/dd". A
        // letter used as the separator would be read as a pattern letter or rejected.
        return new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd").format(new Date(timeMillis));
    }

    public static String formatDateTime(long timeMillis, String separator) {
        return new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd HH:mm:ss").format(new Date(timeMillis));
    }

    public static String formatDottedDate(long timeMillis) {
        // DateFormat.format accepts a Number as epoch milliseconds, so the boxed long is formatted
        // like a Date.
        return dottedDate.format(Long.valueOf(timeMillis));
    }
}
