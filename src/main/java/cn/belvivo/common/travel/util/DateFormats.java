/*
 * Supplies date and time text in fixed patterns, most with Chinese labels. The formatters are
 * static fields built once when the class loads and shared by every caller, while formatDate and
 * formatDateTime build a fresh formatter per call from a separator. formatScheduleNotice sets
 * GMT+8 on its formatter before each use; the others keep the default time zone unless passed to
 * applyChinaTimeZone.
 */
package cn.belvivo.common.travel.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateFormats {
    public static SimpleDateFormat dateMonthDay = new SimpleDateFormat("MM月dd日");
    public static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The Chinese prefix is literal text, since SimpleDateFormat reads only ASCII letters as
     * fields, and the formatter itself never checks that the date really is today, yesterday and
     * so on.
     */
    private static SimpleDateFormat todayTimeFormat = new SimpleDateFormat("今天 HH:mm");
    private static SimpleDateFormat yesterdayTimeFormat = new SimpleDateFormat("昨天 HH:mm");
    private static SimpleDateFormat tomorrowTimeFormat = new SimpleDateFormat("明天 HH:mm");
    private static SimpleDateFormat dayAfterTimeFormat = new SimpleDateFormat("后天 HH:mm");

    private static SimpleDateFormat todayDateFormat = new SimpleDateFormat("今天 MM月dd日");

    private static SimpleDateFormat yesterdayDateFormat = new SimpleDateFormat("昨天 MM月dd日");

    private static SimpleDateFormat tomorrowDateFormat = new SimpleDateFormat("明天 MM月dd日");

    private static SimpleDateFormat dayAfterDateFormat = new SimpleDateFormat("后天 MM月dd日");

    public static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * EEEE prints the full weekday name in the default locale, and single M and d print without
     * zero padding, so 5 March gives 3月5日 followed by the weekday.
     */
    private static SimpleDateFormat weekdayFormat = new SimpleDateFormat("M月d日 EEEE");

    public static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");

    /**
     * 格式化日期
     *
     * @param date:待格式化日期对象
     * @param separator:分隔符,eg: ""=yyyyMMdd, "-"=yyyy-MM-dd
     */
    public static String formatDate(final long date, final String separator) {
        //格式化对象
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd");
        //返回转换后字符串
        return (sdf.format(new Date(date)));
    }

    /**
     * 格式化日期
     *
     * @param date:待格式化日期对象
     * @param separator:分隔符,eg: ""=yyyyMMdd HH:mm:ss, "-"=yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(final long date, final String separator) {
        //格式化对象
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + separator + "MM" + separator + "dd HH:mm:ss");
        //返回转换后字符串
        return (sdf.format(new Date(date)));
    }


    /**
     * DateFormat.format(Object) takes a Number as epoch milliseconds, so the boxed long is
     * formatted as that instant.
     */
    public static String formatShortDateTime(long datetime) {
        return shortDateTimeFormat.format(Long.valueOf(datetime)).toString();
    }

    public static String formatScheduleNotice(Date date) {
        // The time zone is set on the shared instance, so the change stays after this call.
        applyChinaTimeZone(scheduleNoticeFormat);
        return scheduleNoticeFormat.format(date);
    }

    private static SimpleDateFormat scheduleNoticeFormat = new SimpleDateFormat("M月d日HH:mm前告知调度结果");

    /**
     * Changes the given formatter and returns that same instance, so the call can be chained into
     * format.
     */
    public static SimpleDateFormat applyChinaTimeZone(SimpleDateFormat sdf) {
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return sdf;
    }
}
