/*
 * Formats instants and durations into display strings and computes relative day offsets and the
 * next occurrence of a clock time. Most label methods call getDayOffset first: offsets 0, 1 and 2
 * pick a today, tomorrow or day-after label, and any other offset falls back to a month-day or
 * year-month-day string. Calendar-based methods read fields in the device default time zone.
 * formatMillis, formatHourMinute, parseTimeMillis and getNextTodayMillis fix the zone to GMT+08
 * instead, so one instant can print differently across these methods on a device in another zone.
 * getServerTime shifts the device clock by the sync offset kept in the RetrofitClient config.
 */
package cn.belvivo.rideshare.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import cn.belvivo.rideshare.R;

import com.belvivo.rxretrofit.RetrofitClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {
    /**
     * Adds the timeOffset from the RetrofitClient config's time sync to the device clock, so the
     * result moves by exactly that offset in milliseconds.
     */
    public static long getServerTime() {
        long offsetTime=RetrofitClient.getInstance().getConfig().getTimeSync().timeOffset;
        return System.currentTimeMillis()+offsetTime;
    }
    /**
     * Reads the text as wall time in GMT+08. For example, "09:30" with "HH:mm" is 01:30 UTC on the
     * epoch's first day, which is 5,400,000 ms. On a ParseException the stack trace is printed and
     * the result is the time when result was created, which is about the moment of the call.
     */
    public static long parseTimeMillis(String date, String formatter) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatter, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date result = new Date();
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result.getTime();
    }

    /**
     * Returns a date label only, with no clock time. Offsets 0 to 2 give the relative-day strings.
     * Past days and offsets of 3 or more give month/day, or year/month/day when the year differs
     * from the current year in the default zone.
     */
    public static String formatDayDate(Context context, Calendar calendar) {
        // 判断是不是今天
        int dayOffset = getDayOffset(calendar.getTime());
        String day = "";
        if (dayOffset == 0) {
            day += context.getString(R.string.rs_today);
        } else if (dayOffset == 1) {
            day += context.getString(R.string.rs_tomorrow);
        } else if (dayOffset == 2) {
            day += context.getString(R.string.rs_after_tomorrow);
        } else {
            Calendar curr = Calendar.getInstance();
            curr.setTimeInMillis(System.currentTimeMillis());
            // 判断是不是今年
            if (calendar.get(Calendar.YEAR) != curr.get(Calendar.YEAR)) {
                // Calendar.MONTH counts from 0, so one is added for display.
                day = context.getString(R.string.rs_year_month_day,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                return day;
            }
            day = context.getString(R.string.rs_month_day, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
        return day;
    }

    /**
     * The shape of the result depends on the day. Offsets 0 to 2 give the label, the weekday in
     * parentheses and H:mm. Other days in the current year give month/day and H:mm with no
     * weekday. Other years give year/month/day with no time.
     */
    public static String formatDayDateTime(Context context, Calendar calendar) {
        // 判断是不是今天
        int dayOffset = getDayOffset(calendar.getTime());
        String day = "";
        String hour;
        if (dayOffset == 0) {
            day += context.getString(R.string.rs_today);
        } else if (dayOffset == 1) {
            day += context.getString(R.string.rs_tomorrow);
        } else if (dayOffset == 2) {
            day += context.getString(R.string.rs_after_tomorrow);
        } else {
            Calendar curr = Calendar.getInstance();
            curr.setTimeInMillis(System.currentTimeMillis());
            // 判断是不是今年
            if (calendar.get(Calendar.YEAR) != curr.get(Calendar.YEAR)) {
                day = context.getString(R.string.rs_year_month_day,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                return day;
            }
            hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
            return context.getString(R.string.rs_month_day, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)) + " " + hour + ":" + String.format(Locale.getDefault(),"%02d", calendar.get(Calendar.MINUTE));
        }
        // Only offsets 0 to 2 reach this point. DAY_OF_WEEK is always one of the seven constants,
        // so exactly one branch sets the weekday label.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekStr = null;
        if (dayOfWeek == Calendar.SUNDAY) {
            dayOfWeekStr = context.getString(R.string.rs_sun);
        } else if (dayOfWeek == Calendar.MONDAY) {
            dayOfWeekStr = context.getString(R.string.rs_mon);
        } else if (dayOfWeek == Calendar.TUESDAY) {
            dayOfWeekStr = context.getString(R.string.rs_tue);
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            dayOfWeekStr = context.getString(R.string.rs_wed);
        } else if (dayOfWeek == Calendar.THURSDAY) {
            dayOfWeekStr = context.getString(R.string.rs_thu);
        } else if (dayOfWeek == Calendar.FRIDAY) {
            dayOfWeekStr = context.getString(R.string.rs_fri);
        } else if (dayOfWeek == Calendar.SATURDAY) {
            dayOfWeekStr = context.getString(R.string.rs_sat);
        }
        // The hour is not zero-padded but the minute is, so 9 h 5 min prints as "9:05".
        hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        return day + "(" + dayOfWeekStr + ") " + hour + ":" + String.format(Locale.getDefault(),"%02d", calendar.get(Calendar.MINUTE));
    }

    /**
     * Always returns three entries, for the given day and the next two. Each entry fills the
     * rs_match_date_week pattern with a relative label and a weekday, where the weekday comes from
     * the calendar in the default zone.
     */
    public static ArrayList<String> getWeekDateOptions(Context context, long millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        String dayOfWeekStr1;
        String dayOfWeekStr2;
        String dayOfWeekStr3;
        String today = context.getString(R.string.rs_today);
        String tomorrow = context.getString(R.string.rs_tomorrow);
        String afterTomorrow = context.getString(R.string.rs_after_tomorrow);
        int index = calendar.get(Calendar.DAY_OF_WEEK);
        String[] dayWeekOfWeek = {
                context.getString(R.string.rs_sun),
                context.getString(R.string.rs_mon),
                context.getString(R.string.rs_tue),
                context.getString(R.string.rs_wed),
                context.getString(R.string.rs_thu),
                context.getString(R.string.rs_fri),
                context.getString(R.string.rs_sat)};
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), while the array starts at Sunday with
        // index 0. For a Saturday, index is 7, so the three lookups use 6, 0 and 1: Saturday,
        // Sunday, Monday.
        dayOfWeekStr1 = String.format(context.getString(R.string.rs_match_date_week), today, dayWeekOfWeek[(index - 1) % 7]);
        dayOfWeekStr2 = String.format(context.getString(R.string.rs_match_date_week), tomorrow, dayWeekOfWeek[index % 7]);
        dayOfWeekStr3 = String.format(context.getString(R.string.rs_match_date_week), afterTomorrow, dayWeekOfWeek[(index + 1) % 7]);

        ArrayList<String> dateHourMinuteList = new ArrayList<>();
        dateHourMinuteList.add(dayOfWeekStr1);
        dateHourMinuteList.add(dayOfWeekStr2);
        dateHourMinuteList.add(dayOfWeekStr3);
        return dateHourMinuteList;
    }

    /**
     * 与当前日期相比相差的天数
     */
    public static int getDayOffset(Date date) {
        // Only the raw zone offset is used, so daylight saving is ignored. Both instants are
        // shifted to local wall time and divided by 86,400,000 ms to get day numbers. For example,
        // 23:30 and 00:30 local are one hour apart but fall in consecutive day numbers, so the
        // offset is 1. Earlier days give negative results.
        TimeZone tz = Calendar.getInstance().getTimeZone();
        // 获取当前时区的偏移量
        int offset = tz.getRawOffset();
        // 当前时间(毫秒)
        long currTime = System.currentTimeMillis();

        // 与当前天数相差
        long startDate = (currTime + offset) / 86400000;
        long paraDate = (date.getTime() + offset) / 86400000;
        return (int) (paraDate - startDate);
    }

    /**
     * Formats in GMT+08 whatever the device zone is, using the device locale.
     */
    public static String formatMillis(long timeMillis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date(timeMillis);
        String str = sdf.format(date);
        return str;
    }

    /**
     * Gives a zero-padded 24-hour "HH:mm" in GMT+08, such as "09:05".
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatHourMinute(long timeMillis) {
        Date curDate = new Date();
        curDate.setTime(timeMillis);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String time = simpleDateFormat.format(curDate);
        return time;
    }


    /**
     * 格式化时钟
     */
    public static String formatClock(Context context, long timeMillis) {
        // The calendar uses the device default zone, so the result can differ from
        // formatHourMinute for the same millis.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return formatClock(context, calendar);
    }

    public static String formatClock(Context context, Calendar calendar) {
        // Prints "9:05" style, with the hour not padded. The context argument is not read.
        String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        String min = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE));
        return hour + ":" + min;
    }


    /**
     * Wraps the millis in a default-zone Calendar and delegates to the Calendar overload.
     */
    public static String formatRelativeDayTime(Context context, long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        return formatRelativeDayTime(context, calendar);
    }

    /**
     * 格式相对日期加时刻
     *
     * @return 如：今天 9:12, 3月4日 20:18
     */
    public static String formatRelativeDayTime(Context context, Calendar calendar) {
        // 判断是不是今天
        int dayOffset = getDayOffset(calendar.getTime());
        // Uses the "2" variants of the relative labels. For offsets 0 to 2 the label is joined
        // straight to H:mm with no separator. Other days in the current year give month/day, a
        // space and H:mm; other years give year/month/day alone.
        String day = "";
        if (dayOffset == 0) {
            day += context.getString(R.string.rs_today2);
        } else if (dayOffset == 1) {
            day += context.getString(R.string.rs_tomorrow2);
        } else if (dayOffset == 2) {
            day += context.getString(R.string.rs_after_tomorrow2);
        } else {
            Calendar curr = Calendar.getInstance();
            curr.setTimeInMillis(System.currentTimeMillis());
            String hour;
            // 判断是不是今年
            if (calendar.get(Calendar.YEAR) != curr.get(Calendar.YEAR)) {
                day = context.getString(R.string.rs_year_month_day,
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                return day;
            }
            hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
            return context.getString(R.string.rs_month_day, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)) + " " + hour + ":" + String.format(Locale.getDefault(),"%02d", calendar.get(Calendar.MINUTE));
        }
        // 时钟
        String hour = calendar.get(Calendar.HOUR_OF_DAY) + "";
        String min = String.format(Locale.getDefault(), "%02d", calendar.get(Calendar.MINUTE));
        return day + hour + ":" + min;
    }

    /**
     * The start comes from formatRelativeDayTime. "~HH:mm" for the end is appended only when
     * timeEnd is strictly later, so an equal or earlier end yields the start alone.
     */
    public static String formatTimeRange(Context context, long millisecond, long timeEnd) {
        // 时刻
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);

        String info = formatRelativeDayTime(context, calendar);

        if (timeEnd > millisecond) {
            // This formatter keeps the device default zone and locale, not GMT+08, and zero-pads
            // the hour, as in "10:05".
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            String end = "~" + sdf.format(new Date(timeEnd));
            info = info + end;
        }
        return info;
    }


    /**
     * 格式化出发时间
     */
    public static String formatDepartureTime(Context context, long millisecond, long timeEnd) {
        // 时刻
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        // The label comes from formatDayDate, so it never contains a time. The times appended
        // below use zero-padded HH:mm in the default zone, followed by a fixed suffix.
        String departureDate = formatDayDate(context, calendar);

        String info;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // A range "HH:mm~HH:mm" is shown only when the end is strictly after the start; otherwise
        // only the start time appears.
        if (timeEnd > millisecond) {
            String after = sdf.format(new Date(millisecond)) + "~" + sdf.format(new Date(timeEnd));
            info = departureDate + after + "出发";
        } else {
            String after = sdf.format(new Date(millisecond));
            info = departureDate + after + "出发";
        }
        return info;
    }


    /**
     * Given "HH:mm", returns the next instant, today or tomorrow in GMT+08, at that clock time. An
     * empty or null string returns the current time unchanged.
     */
    public static long getNextTodayMillis(String originDateStr) {
        //string 格式为 HH:mm
        if (TextUtils.isEmpty(originDateStr)) {
            return System.currentTimeMillis();
        }
        long millis = DateTimeUtils.parseTimeMillis(originDateStr, "HH:mm");
        Calendar nowCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
        Calendar mCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
        // The parsed hour and minute are in GMT+08 and are read back in GMT+08; only the
        // date fields are then replaced with today's.
        mCalendar.setTimeInMillis(millis);
        // Only year, month and day are replaced, so the parsed hour and minute stay, and seconds
        // and millis stay zero. For example, if it is now 15:00 and the input is "09:30", today
        // 09:30 has passed and one day is added.
        mCalendar.set(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH), nowCalendar.get(Calendar.DAY_OF_MONTH));

        // A time equal to the current millisecond counts as not yet passed and is returned for
        // today.
        if (mCalendar.getTimeInMillis() < nowCalendar.getTimeInMillis()) {
            //时间已过
            return mCalendar.getTimeInMillis() + 24 * 60 * 60 * 1000;
        } else {
            return mCalendar.getTimeInMillis();
        }

    }

    /**
     * 格式化 m月d日(周三)及相对日期
     *
     * @return 相对日期或月日，后接星期
     */
    public static String formatDateWithWeekday(Context context, Calendar calendar) {
        // Always appends the weekday in parentheses. Offsets 0 to 2 use the "2" relative labels;
        // every other day uses month/day, including days in other years.
        int dayOffset = getDayOffset(calendar.getTime());
        String date = "";
        if (dayOffset == 0) {
            date += context.getString(R.string.rs_today2);
        } else if (dayOffset == 1) {
            date += context.getString(R.string.rs_tomorrow2);
        } else if (dayOffset == 2) {
            date += context.getString(R.string.rs_after_tomorrow2);
        } else {
            Calendar curr = Calendar.getInstance();
            curr.setTimeInMillis(System.currentTimeMillis());

            date = context.getString(R.string.rs_month_day, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String dayOfWeekStr = null;
        if (dayOfWeek == Calendar.SUNDAY) {
            dayOfWeekStr = context.getString(R.string.rs_sun);
        } else if (dayOfWeek == Calendar.MONDAY) {
            dayOfWeekStr = context.getString(R.string.rs_mon);
        } else if (dayOfWeek == Calendar.TUESDAY) {
            dayOfWeekStr = context.getString(R.string.rs_tue);
        } else if (dayOfWeek == Calendar.WEDNESDAY) {
            dayOfWeekStr = context.getString(R.string.rs_wed);
        } else if (dayOfWeek == Calendar.THURSDAY) {
            dayOfWeekStr = context.getString(R.string.rs_thu);
        } else if (dayOfWeek == Calendar.FRIDAY) {
            dayOfWeekStr = context.getString(R.string.rs_fri);
        } else if (dayOfWeek == Calendar.SATURDAY) {
            dayOfWeekStr = context.getString(R.string.rs_sat);
        }
        return date + "(" + dayOfWeekStr + ")";
    }

    /**
     * Durations over one day return whole days plus a suffix. For example, 90,000,000 ms is 25 h,
     * which gives 1. Below one minute, including zero and negatives, the fixed "00:01" is
     * returned. Otherwise the result is zero-padded "HH:mm".
     */
    public static String formatDuration(long duration) {
        if (duration > 24 * 60 * 60 * 1000) {
            long excess = duration / 1000 / (24 * 60 * 60);
            if (excess > 0) {
                return excess + "天";
            }
        }
        if (duration < 60 * 1000) {
            return "00:01";
        }

        duration /= 1000;
        // 小时
        long hour = duration % (24 * 60 * 60) / (60 * 60);
        String tag = "";
        if (hour < 10) {
            tag = "0";
        }
        String info = tag + hour;
        // 分钟
        long minute = duration % (60 * 60) / 60;
        tag = "";
        if (minute < 10) {
            tag = "0";
        }
        info = info + ":" + tag + minute;
        return info;
    }

    /**
     * 判断时间是不是本日时间
     */
    public static boolean isTodayTime(long millis) {
        // MILLISECOND is never reset, so both bounds carry the current millisecond value, and end
        // lands just under a second before midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        long end = calendar.getTimeInMillis();

        // Accepts instants strictly inside today's bounds. The last clause also accepts any time
        // within one second of the start of today.
        return ((millis > start && millis < end) || Math.abs(millis - start) < 1000);
    }
}
