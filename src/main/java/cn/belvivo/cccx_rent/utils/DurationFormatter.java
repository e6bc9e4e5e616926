package cn.belvivo.cccx_rent.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Pick-up times: rounded up to the half hour, or today's time of day "HH:mm".
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    /** The next half hour at or after the time. */
    public static long round(long time) {
        return DateUtil2.alignTime(time);
    }

    /** Today at the time of day "HH:mm" (10:00 when it can't be read). */
    public static long todayAt(String timeOfDay) {
        int hour = 10;
        int minute = 0;
        try {
            String[] parts = timeOfDay.split(":");
            hour = Integer.parseInt(parts[0].trim());
            minute = Integer.parseInt(parts[1].trim());
        } catch (RuntimeException e) {
            // keeps 10:00
        }
        Calendar today = Calendar.getInstance(Locale.CHINA);
        return DateUtil2.composeTime(today.getTimeInMillis(), hour, minute).getTimeInMillis();
    }

    /** The time left until then: whole days, else hours, else minutes ("2天", "5小时", "30分钟"). */
    public static String formatRemaining(android.content.Context context, long time) {
        long left = Math.max(0L, time - System.currentTimeMillis());
        long minutes = left / 60000L;
        if (minutes >= 24 * 60) {
            return minutes / (24 * 60) + "天";
        }
        if (minutes >= 60) {
            return minutes / 60 + "小时";
        }
        return minutes + "分钟";
    }
}
