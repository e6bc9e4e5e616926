/*
 * Holds a daily time window as two "HH:mm" strings and tells whether now falls inside it, using
 * the calendar from TimeUtil.getChinaCalendar to turn each end into today's timestamp.
 */
package cn.belvivo.customer.model;

import android.text.TextUtils;

import cn.belvivo.vip.time.TimeUtil;

import java.io.Serializable;
import java.util.Calendar;

public class TimeRange implements Serializable {
    private String begin;
    private String end;

    public TimeRange() {
    }

    public TimeRange(String begin, String end) {
        this.begin = begin;
        this.end = end;
    }

    // 将 "HH:mm" 换算为当天对应时刻的毫秒数，格式不对时返回0
    private long getTimeByHM(String time, int second) {
        // Not null-safe; its caller checks that both ends are non-empty first.
        String[] hm = time.split(":");
        if (hm.length != 2) {
            return 0;
        }
        int h = 0;
        int m = 0;
        try {
            h = Integer.parseInt(hm[0]);
            m = Integer.parseInt(hm[1]);
        } catch (Exception e) {
            return 0;
        }
        Calendar calendar = TimeUtil.getChinaCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, h);
        calendar.set(Calendar.MINUTE, m);
        calendar.set(Calendar.SECOND, second);
        return calendar.getTimeInMillis();
    }


    public String getBegin() {
        return begin;
    }

    public String getEnd() {
        return end;
    }

    public boolean isAvailableTimeRange() {
        if (TextUtils.isEmpty(begin) || TextUtils.isEmpty(end)) {
            // A missing begin or end means no limit, so any time is allowed.
            return true;
        }

        long curr = System.currentTimeMillis();
        long beginTime = getTimeByHM(begin, 0);
        // Second 59 keeps the whole last minute inside: with "08:00" to "20:00", 20:00:30 is
        // accepted.
        long endTime = getTimeByHM(end, 59);
        // If either end failed to parse, the window is ignored and the result is true.
        if (beginTime != 0 && endTime != 0) {
            // 跨天的时间段
            if (beginTime > endTime) {
                // With "22:00" to "06:00", 23:00 is after begin, so allowed; 12:00 is before begin
                // and after end, so rejected.
                if (curr < beginTime && curr > endTime) {
                    return false;
                }
            } else if (!(curr >= beginTime && curr <= endTime)) {
                return false;
            }
        }
        return true;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
