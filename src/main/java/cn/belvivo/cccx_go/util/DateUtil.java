package cn.belvivo.cccx_go.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The Go pages' times: how long ago something was published or done.
 */
public final class DateUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DateUtil() {
    }

    /**
     * A time in ms as the Go lists show it: 刚刚 within a minute, N分钟前 within an hour, N小时前 within a
     * day, N天前 within a week, then MM-dd in this year and yyyy-MM-dd before it (a time ahead of now is 刚刚).
     */
    public static String formatTime(long time) {
        long now = System.currentTimeMillis();
        long passed = now - time;
        if (passed < MINUTE) {
            return "刚刚";
        }
        if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        }
        if (passed < DAY) {
            return passed / HOUR + "小时前";
        }
        if (passed < 7 * DAY) {
            return passed / DAY + "天前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        String pattern = then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(then.getTime());
    }

    // A birthday as the personal page shows it
    /** A date in ms as yyyy-MM-dd. */
    public static String formatDate(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }
}
