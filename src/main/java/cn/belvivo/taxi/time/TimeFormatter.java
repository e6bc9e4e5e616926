/*
 * Formats times as display strings. formatUseTime measures the time against local midnight today:
 * the first 24 h after it read 今天 HH:mm, the next 24 h read 明天 HH:mm, and anything else, including
 * past times, reads M月d日 HH:mm. formatLogTime prints epoch millis down to milliseconds.
 */
package cn.belvivo.taxi.time;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times on the taxi home: the booked use time (今天/明天 HH:mm, else M月d日 HH:mm) and the time a log
 * line was written.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String formatUseTime(Context context, Date time) {
        // Today's local midnight in the default time zone, the base of both day windows.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long today = day.getTimeInMillis();
        String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
        long at = time.getTime();
        if (at >= today && at < today + 86_400_000L) {
            return "今天 " + clock;
        }
        // Example: a time 25 h after midnight fails the first window and lands in this one, giving
        // 明天 01:00.
        if (at >= today + 86_400_000L && at < today + 2 * 86_400_000L) {
            return "明天 " + clock;
        }
        return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(time);
    }

    public static String formatLogTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(millis));
    }
}
