/*
 * Rescales a pickup distance or estimated time for display, using two static tables that callers
 * fill through setPickUpInfos and setConfig: per-city rule sets for adjustDistance and
 * adjustEstimateTime, and a JSON map keyed by minute count for adjustDistanceByTime and
 * getShowTime. While a table is null, its methods return their input unchanged. The per-city path
 * picks a rule set for the city, requires the current time to fall in one of its daily windows,
 * then picks the bucket holding the estimate. Failures fall back to the input value, except that
 * getShowTime catches only NumberFormatException.
 */
package cn.belvivo.common.travel.util;

import android.app.Activity;
import android.text.TextUtils;

import cn.belvivo.common.travel.model.PickUpTimeAndDistanceInfo;

import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PickUpFareAdjuster {
    private static List<PickUpTimeAndDistanceInfo> pickUpInfos;
    private static JSONObject config;

    /**
     * Returns the bucket for estimateTime, or null when no rule set, window or bucket matches. A
     * set is chosen when one of its codes equals cityCode or is "0000", and the first such set in
     * list order wins, so a "0000" set listed before a city-specific one takes precedence. A null
     * cityCode throws NullPointerException, which the public callers catch.
     */
    private static PickUpTimeAndDistanceInfo.FixInfo findFixInfo(long estimateTime, String cityCode, long currentTime) {
        if (pickUpInfos == null) {
            return null;
        }

        List<PickUpTimeAndDistanceInfo.FixInfo> fixInfos = null;
        PickUpTimeAndDistanceInfo pickUpTimeAndDistance = null;
        for (PickUpTimeAndDistanceInfo info : pickUpInfos) {
            if (pickUpTimeAndDistance != null) {
                break;
            }
            String[] cityCodes = info.getCityCode();
            for (String cCode : cityCodes) {
                if (cityCode.equals(cCode)) {
                    pickUpTimeAndDistance = info;
                    break;
                }
                if ("0000".equals(cCode)) {
                    pickUpTimeAndDistance = info;
                    break;
                }
            }
        }

        if (pickUpTimeAndDistance == null) {
            return null;
        }

        // Builds today's date as yyyyMMdd, zero-padding month and day, so each window string such
        // as "07:00:00" becomes a full local timestamp for today.
        Calendar instance = Calendar.getInstance();
        String y = "" + instance.get(Calendar.YEAR);
        String m = "" + (instance.get(Calendar.MONTH) + 1);
        if (m.length() == 1) {
            m = "0" + m;
        }
        String d = "" + instance.get(Calendar.DATE);
        if (d.length() == 1) {
            d = "0" + d;
        }
        String timeStr = y + m + d;
        for (String[] str : pickUpTimeAndDistance.getUseTimeRange()) {
            // A window that fails to parse comes back as 0 and is skipped; start is inclusive, end
            // exclusive, compared with currentTime in epoch milliseconds.
            long startTime = parseDateTime(timeStr + str[0], "yyyyMMddHH:mm:ss");
            long endTime = parseDateTime(timeStr + str[1], "yyyyMMddHH:mm:ss");
            if (startTime == 0 || endTime == 0) {
                continue;
            }
            if (currentTime >= startTime && currentTime < endTime) {
                fixInfos = pickUpTimeAndDistance.getEstimateTimeMap();
                break;
            }
        }

        if (fixInfos == null) {
            return null;
        }

        // Divides by 60 and raises 0 to 1, so 150 gives 2 and falls in a bucket with start 2 and
        // end 5 (start inclusive, end exclusive).
        long time = estimateTime / 60;
        if (time == 0) {
            time = 1;
        }

        PickUpTimeAndDistanceInfo.FixInfo endFixInfo = null;
        for (PickUpTimeAndDistanceInfo.FixInfo fixInfo : fixInfos) {
            if ((int) time >= fixInfo.getEstimateStart() && (int) time < fixInfo.getEstimateEnd()) {
                endFixInfo = fixInfo;
                break;
            }
        }
        return endFixInfo;
    }

    /**
     * 根据需求号调节距离为实际要显示的距离
     *
     * @param demandNo 需求号
     */
    public static float adjustDistance(Activity activity, String demandNo, float distance, long estimateTime, String cityCode, long currentTime) {
        try {
            // The ratio applies only when demandNo equals the number cached by TravelSpCache;
            // distance 2000 with fixRatio 1.2 returns 2400. A null demandNo leaves distance
            // unchanged.
            if (demandNo.equals(TravelSpCache.getPickTimeDistanceOpenDemandNo(activity))) {
                PickUpTimeAndDistanceInfo.FixInfo fixInfo = findFixInfo(estimateTime, cityCode, currentTime);
                if (fixInfo != null) {
                    distance = distance * fixInfo.getFixRatio();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * 用配置调整距离
     */
    public static float adjustDistanceByTime(float distance, long estimateTime) {
        try {
            if (config == null) {
                return distance;
            }

            // Keys by the estimate divided by 60 as a decimal string, with 0 raised to 1: 185
            // looks up "3", 30 looks up "1". A missing key, entry or ratio returns distance as
            // given.
            int tt = estimateTime / 60 == 0 ? 1 : (int) (estimateTime / 60);
            if (!config.containsKey(String.valueOf(tt))) {
                return distance;
            }
            JSONObject jsonObject = config.getJSONObject(String.valueOf(tt));
            if (jsonObject == null) {
                return distance;
            }
            if (!jsonObject.containsKey("distanceRato")) {
                return distance;
            }
            Float fiexdd = jsonObject.getFloat("distanceRato");
            if (fiexdd == null) {
                return distance;
            }
            return distance * fiexdd;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance;
    }

    /**
     * 根据需求号调节时间为实际要显示的时间
     *
     * @param demandNo 需求号
     */
    public static long adjustEstimateTime(Activity activity, String demandNo, long estimateTime, String cityCode, long currentTime) {
        try {
            if (demandNo.equals(TravelSpCache.getPickTimeDistanceOpenDemandNo(activity))) {
                PickUpTimeAndDistanceInfo.FixInfo fixInfo = findFixInfo(estimateTime, cityCode, currentTime);
                if (fixInfo != null) {
                    // The estimate is replaced, not scaled: estimateFix 4 gives 240 whatever the
                    // input was.
                    estimateTime = fixInfo.getEstimateFix() * 60;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return estimateTime;
    }


    /**
     * 用配置调整时间
     */
    public static long getShowTime(long estimateTime) {
        try {
            if (config == null) {
                return estimateTime;
            }

            // Same key as adjustDistanceByTime; showValue is parsed as an integer and multiplied
            // by 60, so "5" returns 300.
            int tt = estimateTime / 60 == 0 ? 1 : (int) (estimateTime / 60);
            if (!config.containsKey(String.valueOf(tt))) {
                return estimateTime;
            }
            JSONObject jsonObject = config.getJSONObject(String.valueOf(tt));
            if (jsonObject == null) {
                return estimateTime;
            }
            if (!jsonObject.containsKey("showValue")) {
                return estimateTime;
            }
            String showValue = jsonObject.getString("showValue");
            if (TextUtils.isEmpty(showValue)) {
                return estimateTime;
            }
            int fiexdd = Integer.parseInt(showValue);
            return fiexdd * 60;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return estimateTime;
    }

    /**
     * Replaces the shared rule list; null turns off the per-city adjustments.
     */
    public static void setPickUpInfos(List<PickUpTimeAndDistanceInfo> pickUpInfos) {
        PickUpFareAdjuster.pickUpInfos = pickUpInfos;
    }

    /**
     * Replaces the shared minute-keyed map; null turns off the config-based adjustments.
     */
    public static void setConfig(JSONObject config) {
        PickUpFareAdjuster.config = config;
    }

    private static long parseDateTime(String time, String format) {
        // A new formatter per call, using the default locale and time zone; an unparsable string
        // yields 0, which callers treat as invalid.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        try {
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
