package belvivo.cccx.ui.ui.views.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Time helpers of the time pickers. Times are shown in China time, like the trips they book.
 */
public class TimeUtils {

    private static final TimeZone CHINA = TimeZone.getTimeZone("Asia/Shanghai");

    public static Calendar getChinaCalendar() {
        return Calendar.getInstance(CHINA, Locale.CHINA);
    }

    /**
     * The label of a day relative to today: "今天", "明天", "后天", later days as "M月d日".
     */
    public static String getDayLabel(Calendar day) {
        Calendar today = getChinaCalendar();
        int diff = dayDiff(today, day);
        if (diff == 0) {
            return "今天";
        } else if (diff == 1) {
            return "明天";
        } else if (diff == 2) {
            return "后天";
        }
        SimpleDateFormat format = new SimpleDateFormat("M月d日", Locale.CHINA);
        format.setTimeZone(CHINA);
        return format.format(day.getTime());
    }

    private static int dayDiff(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }

    /**
     * A picked time as the buttons show it, e.g. "明天 08:30".
     */
    public static String getTimeDialogResultTimeFormat(Date date) {
        Calendar calendar = getChinaCalendar();
        calendar.setTime(date);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        format.setTimeZone(CHINA);
        return getDayLabel(calendar) + " " + format.format(date);
    }
}
