package cn.belvivo.cccx_rent.utils;

import java.util.Calendar;

/** A rental's days: a day begun counts whole (as DateUtil2.formatDuration without hours). */
public final class DayCountUtil {
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private DayCountUtil() {
    }

    /** The whole days from start to end, a part of a day counting as one; none when end is not after start. */
    public static int daysBetween(Calendar start, Calendar end) {
        long length = Math.max(0, end.getTimeInMillis() - start.getTimeInMillis());
        return (int) ((length + DAY - 1) / DAY);
    }
}
