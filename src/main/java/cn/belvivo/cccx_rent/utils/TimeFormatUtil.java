package cn.belvivo.cccx_rent.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of the rental's cards: a city's short name, a time in a pattern, a day's weekday.
 */
public final class TimeFormatUtil {
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private TimeFormatUtil() {
    }

    /** The city's name without its "市" ("杭州市" shows as "杭州"). */
    public static String format(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return "";
        }
        return cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
    }

    public static String formatText(String cityName) {
        return format(cityName);
    }

    /** The time in the pattern (a SimpleDateFormat pattern). */
    public static String format(String pattern, long time) {
        return formatTime(pattern, time);
    }

    /** The car model's seats, power and gearbox as the order pages show them. */
    public static String buildCarInfoHtml(cn.belvivo.cccx_rent.dto.CircleDTO car, Context context) {
        return CarInfoFormatter.getModelInfoHtml(car.getEnergyType(), car.getSeats(), car.getDisplacement(),
                car.getRange(), car.getChargeModeDesc(), car.getGearboxType(), context);
    }

    public static String buildOrderCarInfoHtml(cn.belvivo.cccx_rent.dto.CircleDTO car, Context context) {
        return buildCarInfoHtml(car, context);
    }

    /** The number with the given count of decimals ("1.50"). */
    public static String formatDecimal(double value, int decimals) {
        return java.math.BigDecimal.valueOf(value).setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString();
    }

    /** The time in the pattern (a SimpleDateFormat pattern). */
    public static String formatTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * The time in the first pattern when it falls in this year, else in the second (one with the
     * year).
     */
    public static String formatTime(String thisYearPattern, String otherYearPattern, long time) {
        Calendar day = Calendar.getInstance(Locale.CHINA);
        day.setTimeInMillis(time);
        boolean thisYear = day.get(Calendar.YEAR) == Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR);
        return formatTime(thisYear ? thisYearPattern : otherYearPattern, time);
    }

    /** The weekday of the time, "今天" and "明天" for today and tomorrow. */
    public static String getWeekText(Context context, long time) {
        Calendar day = Calendar.getInstance(Locale.CHINA);
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance(Locale.CHINA);
        if (sameDay(day, today)) {
            return "今天";
        }
        today.add(Calendar.DAY_OF_YEAR, 1);
        if (sameDay(day, today)) {
            return "明天";
        }
        return WEEK[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** A rental's start or end as the car list shows it ("12月15日 周二 10:00"). */
    public static String formatTime(Context context, long time) {
        return formatTime("MM月dd日", time) + " " + getWeekText(context, time) + " " + formatTime("HH:mm", time);
    }

    /** Hours as the warnings show them ("0.5", "4"). */
    public static String formatHours(double hours) {
        return java.math.BigDecimal.valueOf(hours).stripTrailingZeros().toPlainString();
    }
}
