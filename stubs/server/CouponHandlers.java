// Stand-in for the app's own backend: the coupons that fit an order to pay (TravelApi, zytaxi PayCoreService), the zy
// taxi's rating (CancelService), the driver's certificate (TravelApi), the drawer's member card (AdApi) and the
// partner companies' car types an estimate lists (for OrderHandlers).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Handlers for the pay pages' coupon sheets (the user's coupons, {@link ServerState#coupons}), the zy taxi's
 * rating, the driver's certificate shown from the driver's avatar, and the member card of the drawer; and the
 * partner companies' channels the special car's estimate lists.
 */
final class CouponHandlers {

    /** A coupon that is not the user's, or does not fit the order. */
    static final int NO_SUCH_COUPON = 60101;
    /** An order not waiting for payment, or not waiting for a rating. */
    static final int WRONG_STATE = 60102;
    /** A driver who serves none of the user's orders. */
    static final int NO_SUCH_DRIVER = 60103;
    /** The days a coupon stays valid from the day it is asked for. */
    private static final long VALID_MS = 30L * 24 * 3600 * 1000;

    private CouponHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("order/getOrderCoupons/2.0", (form, state) -> coupons(form, state, 0));
        routes.put("cp-order/getOrderCouponsV2/1.0", (form, state) -> coupons(form, state, 13));
        routes.put("taxi-order/getOrderCouponsV2/1.0", (form, state) -> coupons(form, state, 89));
        routes.put("taxi-order/evaluate/1.0", CouponHandlers::evaluateZytaxi);
        routes.put("bps/queryDriverCertificate/1.0", CouponHandlers::driverCertificate);
        routes.put("advert-bss/pullAdvert/1.0", CouponHandlers::memberCard);
    }

    /**
     * order/getOrderCoupons/2.0 (any line's order), cp-order/getOrderCouponsV2/1.0 (zy, 13),
     * taxi-order/getOrderCouponsV2/1.0 (zy taxi, 89) (form: orderNo, cmallOrderNo): the user's coupons that fit
     * the order waiting for payment (its line, a fare that reaches the coupon's threshold), as JSON text
     * {abledCounts, couponAndMothCard: the coupons as JSON text}. An order that is not the user's (or not of the
     * path's line), or not waiting for payment, is refused.
     */
    static Object coupons(Map<String, String> form, ServerState state, int line) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.Trip trip = tripOf(phone, form.getOrDefault("orderNo", ""), state);
        if (trip == null || (line != 0 && trip.biz != line) || (line == 0 && (trip.biz == 13 || trip.biz == 89))) {
            throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
        }
        if (trip.bizStatus != 5) {
            throw new Handler.Refusal(WRONG_STATE, "订单状态已变更");
        }
        int fare = state.fares.getOrDefault(trip.orderNo, 0);
        JSONArray cards = new JSONArray();
        long now = state.now();
        for (ServerState.Coupon coupon : fitting(phone, trip, fare, state)) {
            JSONObject extend = new JSONObject(true);
            extend.put("appBizCode", coupon.biz);
            extend.put("bizLineStr", trip.bizName);
            extend.put("couponValueStr", yuan(coupon.amount));
            extend.put("couponValueUnit", "元");
            extend.put("titleLv2", coupon.threshold > 0 ? "满" + yuan(coupon.threshold) + "元可用" : "无门槛");
            extend.put("useTypeDesc", trip.bizName);
            JSONObject card = new JSONObject(true);
            card.put("couponId", coupon.couponId);
            card.put("title", coupon.title);
            card.put("biz", coupon.biz);
            card.put("cityCode", trip.cityCode);
            card.put("money", coupon.amount / 100);
            card.put("moneyCents", coupon.amount);
            card.put("thresholdAmount", coupon.threshold);
            card.put("effectDate", now);
            card.put("expireDate", now + VALID_MS);
            card.put("status", 1);
            card.put("disable", 0);
            card.put("remark", "仅限" + trip.bizName + "使用");
            card.put("extendInfo", extend.toJSONString());
            cards.add(card);
        }
        JSONObject data = new JSONObject(true);
        data.put("abledCounts", cards.size());
        data.put("couponAndMothCard", cards.toJSONString());
        return data.toJSONString();
    }

    /**
     * The user's coupon a bill's couponNo names (form: couponNo), to take off the fare; null when the bill names
     * none (empty, 0 or -1, "not use"). A coupon that is not the user's or does not fit the order is refused.
     */
    static ServerState.Coupon chosen(Map<String, String> form, ServerState.Trip trip, int fare, ServerState state) {
        long couponNo;
        try {
            couponNo = Long.parseLong(form.getOrDefault("couponNo", "").trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (couponNo <= 0) {
            return null;
        }
        for (ServerState.Coupon coupon : fitting(SessionHandlers.userOf(form, state), trip, fare, state)) {
            if (coupon.couponId == couponNo) {
                return coupon;
            }
        }
        throw new Handler.Refusal(NO_SUCH_COUPON, "优惠券不可用");
    }

    /** The fen a coupon takes off a fare (never more than the fare); 0 for none. */
    static int off(ServerState.Coupon coupon, int fare) {
        return coupon == null ? 0 : Math.min(coupon.amount, fare);
    }

    /** The user's coupons of the order's line whose threshold the fare reaches, in the order the user got them. */
    private static List<ServerState.Coupon> fitting(String phone, ServerState.Trip trip, int fare, ServerState state) {
        List<ServerState.Coupon> fit = new ArrayList<>();
        synchronized (state) {
            for (ServerState.Coupon coupon : state.coupons.getOrDefault(phone, Collections.<ServerState.Coupon>emptyList())) {
                if (coupon.biz == trip.biz && fare >= coupon.threshold) {
                    fit.add(coupon);
                }
            }
        }
        return fit;
    }

    /**
     * taxi-order/evaluate/1.0 (form: orderNo, grade 1 good / 2 bad, gradeIds, remark, gradeContent, black): rates the
     * user's finished zy taxi order ({@link ServerState#ratings}, the remark in {@link ServerState#ratingComments});
     * an order not finished, one rated already, or a grade neither good nor bad is refused.
     */
    static Object evaluateZytaxi(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(SessionHandlers.userOf(form, state), form.getOrDefault("orderNo", ""), state);
        if (trip == null || trip.biz != 89) {
            throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
        }
        String grade = form.getOrDefault("grade", "");
        synchronized (state) {
            if (trip.bizStatus != 6 || state.ratings.containsKey(trip.orderNo)) {
                throw new Handler.Refusal(WRONG_STATE, "订单状态已变更");
            }
            if (!grade.equals("1") && !grade.equals("2")) {
                throw new Handler.Refusal(WRONG_STATE, "请选择评价");
            }
            state.ratings.put(trip.orderNo, Integer.parseInt(grade));
            state.ratingComments.put(trip.orderNo, form.getOrDefault("remark", ""));
        }
        return "";
    }

    /**
     * The labels a zy taxi trip can be rated with, as the finished page's toEvaluate answer carries them: JSON text
     * {"1": the good labels, "2": the bad ones}, each {id, content} ({@link ServerState#goodLabels}, badLabels).
     */
    static String evaluationList(ServerState state) {
        JSONObject labels = new JSONObject(true);
        synchronized (state) {
            labels.put("1", AutodriveBillHandlers.labels(state.goodLabels));
            labels.put("2", AutodriveBillHandlers.labels(state.badLabels));
        }
        return labels.toJSONString();
    }

    /**
     * bps/queryDriverCertificate/1.0 (form: cityCode, bizLine, driverNo): the service certificate of a driver who
     * took one of the user's orders, as JSON text {title, showContent (the driver and the car), certificateId (the
     * number, of the order's city and the driver)}; a driver of none of the user's orders is refused.
     */
    static Object driverCertificate(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String driverNo = form.getOrDefault("driverNo", "");
        ServerState.Trip served = null;
        synchronized (state) {
            for (ServerState.Trip trip : state.trips.getOrDefault(phone, Collections.<ServerState.Trip>emptyList())) {
                if (!trip.driverName.isEmpty() && ImHandlers.driverNoOf(trip.orderNo).equals(driverNo)) {
                    served = trip;
                }
            }
        }
        if (served == null) {
            throw new Handler.Refusal(NO_SUCH_DRIVER, "司机不存在");
        }
        String city = served.cityCode.isEmpty() ? form.getOrDefault("cityCode", "") : served.cityCode;
        JSONObject data = new JSONObject(true);
        data.put("title", served.biz == 89 ? "出租汽车驾驶员从业资格证" : "网络预约出租汽车驾驶员证");
        data.put("showContent", served.driverName + " " + served.carNumber);
        data.put("certificateId", city + driverNo);
        return data.toJSONString();
    }

    /**
     * advert-bss/pullAdvert/1.0 (form: position, cityCode ...): for the drawer's position "128", the member card
     * of the token's user if one is held ({@link ServerState#memberCards}) as an advert of link type 16 whose
     * extInfo carries it (vipDetail, levelVipDetail, without an equity list when the card has none); other positions,
     * and users without a card, get no adverts.
     */
    static Object memberCard(Map<String, String> form, ServerState state) {
        JSONArray groups = new JSONArray();
        ServerState.MemberCard card;
        synchronized (state) {
            String phone = state.tokens.get(form.getOrDefault("token", ""));
            card = "128".equals(form.get("position")) && phone != null ? state.memberCards.get(phone) : null;
        }
        if (card == null) {
            return groups;
        }
        JSONObject vip = new JSONObject(true);
        vip.put("userIdentityType", card.identityType);
        vip.put("displayMari2", card.newBar ? 1 : 0);
        vip.put("svipSubTitle", card.vipSubTitle);
        vip.put("mariSubTitle", card.mailSubTitle);
        vip.put("mariBubbleText", card.unreadMail > 0 ? card.unreadMail + "封未读" : "");
        JSONObject level = new JSONObject(true);
        level.put("levelSort", card.levelSort);
        level.put("levelName", card.levelName);
        level.put("currentMileage", String.valueOf(card.mileage));
        level.put("levelMaxMileage", String.valueOf(card.levelMaxMileage));
        level.put("levelExperienceFlag", false);
        if (card.equities != null) {
            JSONArray equities = new JSONArray();
            for (int i = 0; i < card.equities.size(); i++) {
                JSONObject equity = new JSONObject(true);
                equity.put("equityId", i + 1);
                equity.put("equityName", card.equities.get(i));
                equity.put("equityLabDesc", card.levelName);
                equity.put("equityIconUrl", "");
                equities.add(equity);
            }
            level.put("levelEquityList", equities);
        }
        JSONObject ext = new JSONObject(true);
        ext.put("vipDetail", vip.toJSONString());
        ext.put("levelVipDetail", level.toJSONString());
        JSONObject info = new JSONObject(true);
        info.put("position", "128");
        info.put("linkType", 16);
        info.put("extInfo", ext.toJSONString());
        JSONArray detail = new JSONArray();
        detail.add(info);
        JSONObject group = new JSONObject(true);
        group.put("position", "128");
        group.put("detail", detail);
        groups.add(group);
        return groups;
    }

    /**
     * The estimate's channels of the partner companies ({@link ServerState#partnerCarTypes}), one per company (its
     * name the channel's), each car type priced for the route (km, minutes) as the own ones are, with the tips
     * configured for it ({@link ServerState#carTypeTips}); not selected at first.
     */
    static JSONArray partnerChannels(ServerState state, double km, int minutes, String estimateNo) {
        JSONArray channels = new JSONArray();
        int code = 100;
        for (Map.Entry<String, List<ServerState.CarType>> company : state.partnerCarTypes.entrySet()) {
            code++;
            JSONArray list = new JSONArray();
            for (ServerState.CarType car : company.getValue()) {
                int price = (int) Math.round(car.startFee + car.perKm * km + car.perMinute * minutes);
                JSONObject item = new JSONObject(true);
                item.put("bizType", 1);
                item.put("serviceType", car.serviceType);
                item.put("serviceTypeName", car.name);
                item.put("carModelName", car.name);
                item.put("estimateId", estimateNo + "-" + code + "-" + car.serviceType);
                item.put("estimateKm", Math.round(km * 10) / 10.0);
                item.put("estimateTime", minutes);
                item.put("estimatePrice", price);
                item.put("discountEstimatePrice", price);
                item.put("startFee", car.startFee);
                item.put("enable", true);
                item.put("orderChannel", String.valueOf(code));
                item.put("orderChannelType", "external");
                item.put("configuredTips", state.carTypeTips.getOrDefault(car.name, Collections.<String>emptyList()));
                item.put("selected", 0);
                item.put("preSelect", false);
                list.add(item);
            }
            JSONObject channel = new JSONObject(true);
            channel.put("bizType", 1);
            channel.put("channelCompanyName", company.getKey());
            channel.put("channelCompanyType", "external");
            channel.put("orderChannelCode", String.valueOf(code));
            channel.put("serviceTypeList", list);
            channels.add(channel);
        }
        return channels;
    }

    private static ServerState.Trip tripOf(String phone, String orderNo, ServerState state) {
        synchronized (state) {
            for (ServerState.Trip trip : state.trips.getOrDefault(phone, Collections.<ServerState.Trip>emptyList())) {
                if (trip.orderNo.equals(orderNo)) {
                    return trip;
                }
            }
        }
        return null;
    }

    private static String yuan(int fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.valueOf(fen / 100.0);
    }
}
