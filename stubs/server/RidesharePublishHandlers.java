// Stand-in for the app's own backend: the ride-share passenger's fee estimate and coupons as the publish
// page asks for them (hotwheel-route/predictFee/4.0, availableCoupon/1.0), and the remarks a trip may carry.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers of the passenger publish page. Fees are in fen and follow the
 * straight-line distance between the start and the end: a carpool that is shared (shareFlag 1, shareStatus 1),
 * a carpool that finds nobody to share with (shareFlag 1, shareStatus 2) and an exclusive car (shareFlag 2).
 * The coupons are these handlers' state: a user's ride-share coupons by id.
 */
public final class RidesharePublishHandlers {

    private RidesharePublishHandlers() {
    }

    /** A user's ride-share coupon: it takes amount (fen) off a fee of at least minFee (fen). */
    public static final class Coupon {
        public final long couponId;
        public final int couponKind;
        public final String uid;
        public final int amount;
        public final int minFee;
        public final String title;

        public Coupon(long couponId, int couponKind, String uid, int amount, int minFee, String title) {
            this.couponId = couponId;
            this.couponKind = couponKind;
            this.uid = uid;
            this.amount = amount;
            this.minFee = minFee;
            this.title = title;
        }
    }

    /** The users' coupons by coupon id. */
    public static final Map<Long, Coupon> COUPONS = new ConcurrentHashMap<>();

    static void register(Map<String, Handler> routes) {
        routes.put("hotwheel-route/predictFee/4.0", RidesharePublishHandlers::predictFee);
        routes.put("hotwheel-route/availableCoupon/1.0", RidesharePublishHandlers::availableCoupons);
        routes.put("hotwheel-route/routeMsgNotifyList/1.0", RidesharePublishHandlers::remarks);
    }

    /** The remarks a passenger (userType 1) or a driver (2) may add to a trip. */
    public static final String[][] REMARKS = {
            {"行李较多", "有儿童同行", "可以拼座", "不赶时间"},
            {"车内禁烟", "可放行李", "可带宠物", "准时出发"}};

    /**
     * hotwheel-route/routeMsgNotifyList/1.0 (form: uid, userType): the remarks of the role as msgNotifyList; another
     * userType is refused.
     */
    static Object remarks(Map<String, String> form, ServerState state) {
        int userType = (int) parseDouble(form.get("userType"));
        if (userType != 1 && userType != 2) {
            throw new Handler.Refusal(10001, "未知的用户类型");
        }
        JSONArray list = new JSONArray();
        for (String content : REMARKS[userType - 1]) {
            JSONObject remark = new JSONObject(true);
            remark.put("content", content);
            list.add(remark);
        }
        JSONObject result = new JSONObject(true);
        result.put("msgNotifyList", list);
        return result;
    }

    /**
     * hotwheel-route/predictFee/4.0 (form: startLat, startLon, endLat, endLon, seatCapacity, couponId, couponKind ...):
     * the three fees for the distance and seats; a known coupon whose minimum the fee reaches takes its amount off
     * each (discountTotalFee, discountAmount), couponCalcTotalFee keeps the fee before it. A start or end
     * without coordinates is refused.
     */
    static Object predictFee(Map<String, String> form, ServerState state) {
        double startLat = parseDouble(form.get("startLat"));
        double startLng = parseDouble(form.get("startLon"));
        double endLat = parseDouble(form.get("endLat"));
        double endLng = parseDouble(form.get("endLon"));
        if ((startLat == 0 && startLng == 0) || (endLat == 0 && endLng == 0)) {
            throw new Handler.Refusal(10001, "请填写起终点");
        }
        int metres = (int) Math.round(distance(startLat, startLng, endLat, endLng));
        int seats = Math.max(1, (int) parseDouble(form.get("seatCapacity")));
        double km = metres / 1000.0;
        double seatFactor = 1 + 0.5 * (seats - 1);
        Coupon coupon = COUPONS.get((long) parseDouble(form.get("couponId")));
        JSONArray details = new JSONArray();
        details.add(fee(1, 1, tenFen((800 + 120 * km) * seatFactor), metres, coupon));
        details.add(fee(1, 2, tenFen((1000 + 160 * km) * seatFactor), metres, coupon));
        details.add(fee(2, 0, tenFen(1500 + 250 * km), metres, coupon));
        return details;
    }

    private static JSONObject fee(int shareFlag, int shareStatus, int total, int metres, Coupon coupon) {
        int discount = coupon != null && total >= coupon.minFee ? Math.min(coupon.amount, total) : 0;
        JSONObject detail = new JSONObject(true);
        detail.put("shareFlag", shareFlag);
        detail.put("shareStatus", shareStatus);
        detail.put("originTotalFee", total);
        detail.put("couponCalcTotalFee", total);
        detail.put("discountAmount", discount);
        detail.put("discountTotalFee", total - discount);
        detail.put("couponId", discount > 0 ? coupon.couponId : 0);
        detail.put("couponKind", discount > 0 ? coupon.couponKind : 0);
        detail.put("distance", metres);
        detail.put("feeDetail", "base:" + total);
        return detail;
    }

    /**
     * hotwheel-route/availableCoupon/1.0 (form: uid, totalFee, startCityCode ...): the user's coupons, those whose
     * minimum the fee does not reach marked disable 1.
     */
    static Object availableCoupons(Map<String, String> form, ServerState state) {
        String uid = form.getOrDefault("uid", "");
        int totalFee = (int) parseDouble(form.get("totalFee"));
        JSONArray list = new JSONArray();
        for (Coupon coupon : COUPONS.values()) {
            if (!coupon.uid.equals(uid)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("couponId", coupon.couponId);
            item.put("couponKind", coupon.couponKind);
            item.put("disable", totalFee < coupon.minFee ? 1 : 0);
            item.put("discountAmount", String.valueOf(coupon.amount / 100.0));
            item.put("title", coupon.title);
            item.put("titleOne", (coupon.amount / 100) + "元");
            item.put("titleTwo", "满" + (coupon.minFee / 100) + "元可用");
            item.put("limitCopyWriter", "顺风车可用");
            item.put("useTimeDesc", "");
            list.add(item);
        }
        return list;
    }

    private static int tenFen(double fen) {
        return (int) Math.round(fen / 10) * 10;
    }

    private static double parseDouble(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Metres between two places (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
