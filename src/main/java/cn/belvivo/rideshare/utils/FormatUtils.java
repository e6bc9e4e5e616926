/*
 * Turns amounts in fen and distances in meters into display strings. Some methods return bare
 * numbers, and others fill localized string resources that take the number as a format argument.
 * The money helpers each round differently: some drop trailing zeros, one truncates, and one
 * always shows two decimals.
 */
package cn.belvivo.rideshare.utils;

import android.content.Context;

import cn.belvivo.rideshare.R;

import java.text.DecimalFormat;
import java.util.Calendar;

public class FormatUtils {

    /**
     * Drops the decimal point when the amount is whole, so 1200 gives "12元". Otherwise it prints
     * the double, so 1250 gives "12.5元".
     */
    public static String formatFenAsYuan(long amount) {
        double yuan = amount / 100.0;
        int temp = (int) yuan;
        return temp == yuan ? temp + "元" : yuan + "元";
    }

    /**
     * Same rule as formatFenAsYuan but without the unit suffix, so 1250 gives "12.5".
     */
    public static String formatFenAsYuanNumber(long amount) {
        double yuan = amount / 100.0;
        int temp = (int) yuan;
        return temp == yuan ? temp + "" : yuan + "";
    }

    /**
     * 分转换为整元，小数部分直接舍去
     */
    public static int fenToWholeYuan(int amount) {
        // Integer division truncates toward zero, so 199 gives 1 and -150 gives -1.
        return amount / 100;
    }

    /**
     * Always prints two decimals after going through float, so 5 gives "0.05" and 1234 gives
     * "12.34".
     */
    public static String formatFenAsTwoDecimals(int amount) {
        DecimalFormat df = new DecimalFormat("0.00");
        String newV = df.format((float) amount / 100);
        return newV;
    }

    /**
     * 100 m or less gives a fixed nearby text. Beyond that, kilometers are shown with one decimal,
     * so 1560 gives "1.6" inside the resource pattern.
     */
    public static String formatNearbyDistance(Context context, int distance) {
        if (distance <= 100) {
            return context.getString(R.string.rs_dis_km_about_nearby_less_100);
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            String newV = df.format((float) distance / 1000);
            return String.format(context.getString(R.string.rs_about_distance), newV);
        }
    }

    /**
     * Same thresholds as formatNearbyDistance but with different string resources.
     */
    public static String formatDistance(Context context, long distance) {
        if (distance <= 100) {
            return context.getString(R.string.rs_dis_km_about_less_100);
        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            String newV = df.format((float) distance / 1000);
            return String.format(context.getString(R.string.rs_dis_km_about), newV);
        }
    }

    public static String formatTravelMatchPercent(Context context, int percent) {
        String precentStr = String.format(context.getResources().getString(R.string.rs_travel_match_percent), percent + "%");
        return precentStr;
    }

    public static String formatContainPassengerNum(Context context, int passengerNum) {
        // The leading space is part of the result, so callers can append it directly after other
        // text.
        String passengerNumStr = " " + String.format(context.getString(R.string.rs_contain_passenger_num), passengerNum);
        return passengerNumStr;
    }


    public static String formatTimeInMillis(Context context, long millis) {
        // Builds a Calendar in the default time zone from epoch milliseconds before formatting it.
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(millis);
        return DateTimeUtils.formatDayDateTime(context, timeCalendar);
    }

    /**
     * 10 m or less is floored to "0.01". Otherwise up to two decimals are shown without trailing
     * zeros, so 1500 gives "1.5" and 2000 gives "2".
     */
    public static String formatKilometers(long meters) {
        if (meters <= 10) {
            return "0.01";
        } else {
            DecimalFormat df = new DecimalFormat("0.##");
            String newV = df.format((float) meters / 1000);
            return String.format("%s", newV);
        }
    }
}
