/*
 * Formats millisecond timestamps either as hour:minute or as a year, month and day date with
 * Chinese unit characters followed by hour:minute.
 */
package com.belvivo.im.imui.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class TimeUtil {
    private static final String TIME_FORMAT = "HH:mm";
    private static final String TIME_FORMAT1 = "yyyy年MM月dd日 HH:mm";

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance through
     * initialValue instead of sharing one.
     */
    private static ThreadLocal<DateFormat> HmformatLocal = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat(TIME_FORMAT);
        }
    };
    private static ThreadLocal<DateFormat> yMdHmformatLocal = new ThreadLocal<DateFormat>() {
        @Override
        public DateFormat initialValue() {
            return new SimpleDateFormat(TIME_FORMAT1);
        }
    };

    /**
     * The formatter uses the default time zone and locale, so the same timestamp can print
     * differently on differently configured devices.
     */
    public static String getHmFormat(long l) {
        return HmformatLocal.get().format(l);
    }

    public static String getAllFormat(long l) {
        return yMdHmformatLocal.get().format(l);
    }

}
