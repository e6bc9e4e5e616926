package belvivo.sdk.basis.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class UXDateFormatUtil {
    //传入影响的时间对象
    private static final Date dateFromData = new Date();
    //传入影响的时间日历
    private static final Calendar calFromData = Calendar.getInstance();

    //当前时间日历
    private static final Calendar CALENDAR_NOW_DATE = Calendar.getInstance();

    private static final SimpleDateFormat FORMAT_1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_2 = new SimpleDateFormat("昨天 HH:mm", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_3 = new SimpleDateFormat("明天 HH:mm", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_4 = new SimpleDateFormat("后天 HH:mm", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_5 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    private static final SimpleDateFormat FORMAT_6 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * 获取两个时间之间的天数差.包含创建时间当天
     *
     * @param createTime 创建时间
     * @return 返回以天为单位的差值
     */
    public static int getDayString(long createTime, long nowTime) {
        long zoneOffset = Calendar.getInstance().getTimeZone().getRawOffset();
        // Adding the zone's raw offset before dividing by 86400000 counts local calendar days
        // instead of UTC days. Daylight saving is ignored because getRawOffset is used. Example:
        // at UTC+8, 2023-01-01 20:00 UTC becomes day n+1 locally.
        long days = (nowTime + zoneOffset) / 86400000;
        long createDays = (createTime + zoneOffset) / 86400000;
        // The result is positive when createTime falls on a later local day than nowTime and
        // negative when it falls earlier. The same local day gives 0.
        return (int) (createDays - days);
    }

    /**
     * 格式化时间
     * 规则
     * 与当前时间同一年时:
     * 昨天 显示 昨天 17:14格式
     * 今天 显示 16:21格式
     * 明天 显示 明天 12:29格式
     * 后天 显示 后天 12:29格式
     * 其他日期 显示 08-09 15:16格式
     * 不在同一年时 显示2017-08-09 21:22格式.
     *
     * @param time 时间毫秒数
     * @return 格式化好的时间
     */
    public static synchronized String getFormatTimeStrInList(long time) {
        // These locals alias the shared static Date and Calendar, and each call mutates them.
        // Calls are therefore serialised on the class, which also guards the shared static
        // SimpleDateFormat instances.
        Date dateFromData = UXDateFormatUtil.dateFromData;
        dateFromData.setTime(time);
        Calendar calFromData = UXDateFormatUtil.calFromData;
        calFromData.setTimeInMillis(time);

        final Calendar calendarCurrent = UXDateFormatUtil.CALENDAR_NOW_DATE;
        calendarCurrent.setTimeInMillis(System.currentTimeMillis());

        // The day difference is compared only within the same calendar year. So 31 Dec viewed on 1
        // Jan falls to FORMAT_6 rather than "昨天".
        if (calendarCurrent.get(Calendar.YEAR) == calFromData.get(Calendar.YEAR)) {
            // DAY_OF_YEAR minus today's day gives -1 for yesterday, 0 for today, 1 for tomorrow
            // and 2 for the day after. Any other value inside the same year uses FORMAT_5.
            switch (calFromData.get(Calendar.DAY_OF_YEAR) - calendarCurrent.get(Calendar.DAY_OF_YEAR)) {
                case -1:
                    return FORMAT_2.format(dateFromData);
                case 0:
                    return FORMAT_1.format(dateFromData);
                case 1:
                    return FORMAT_3.format(dateFromData);
                case 2:
                    return FORMAT_4.format(dateFromData);
                default:
                    return FORMAT_5.format(dateFromData);
            }
        } else {
            return FORMAT_6.format(dateFromData);
        }
    }
}
