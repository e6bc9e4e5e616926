// Stand-in for the app's own backend: a ride-share passenger's order past the match, as the order detail's cards
// ask for it: paying (hotwheel-route/checkRechargeStatus, getOrderRechargeResult; the bill goes to the cashier of
// PayHandlers), rating (getEvaluateTags, evaluate, evaluateTagsDetail), and a driver taking a passenger's route after
// the face check (precheckAck, ackSameRoute, faceCheckFail), over RideshareHandlers.PASSENGER_ROUTES.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers of the passenger's pay and rate. A route at status 11 owes its fee: its bill
 * "RS" + route id is opened at the cashier; it is paid only when the cashier holds it paid by the payment the app
 * quotes, then the route moves to 21. A route arrived (71) is rated once with tags of the side chosen (1 good,
 * 2 bad), then it is 81. A driver takes a published route (below 11) only with the face check the pre-check asks
 * for (creditType 1); the route is then taken, to pay (11).
 */
public final class RideshareOrderHandlers {

    /** The rating of a route that is closed or not arrived. */
    static final int EVALUATE_CLOSED = 2025;

    private RideshareOrderHandlers() {
    }

    /** The tags a trip can be rated with, by role rated from (1 passenger, 2 driver) and side (1 good, 2 bad): code -> name. */
    private static final Map<String, Map<Integer, String>> TAGS = new LinkedHashMap<>();

    static {
        TAGS.put("1:1", tags(101, "准时到达", 102, "车内整洁", 103, "驾驶平稳"));
        TAGS.put("1:2", tags(201, "迟到", 202, "绕路", 203, "态度差"));
        TAGS.put("2:1", tags(301, "准时上车", 302, "礼貌友善"));
        TAGS.put("2:2", tags(401, "迟到", 402, "不守约定"));
    }

    /** The ratings given, by passenger route id: {evaluate, evaluateCode, evaluateTagName}. */
    public static final Map<String, JSONObject> RATINGS = new ConcurrentHashMap<>();

    static void register(Map<String, Handler> routes) {
        routes.put("hotwheel-route/checkRechargeStatus/2.0", RideshareOrderHandlers::rechargeStatus);
        routes.put("hotwheel-route/getOrderRechargeResult/2.0", RideshareOrderHandlers::rechargeResult);
        routes.put("hotwheel-route/getEvaluateTags/2.0", RideshareOrderHandlers::evaluateTags);
        routes.put("hotwheel-route/evaluate/2.0", RideshareOrderHandlers::evaluate);
        routes.put("hotwheel-route/evaluateTagsDetail/2.0", RideshareOrderHandlers::evaluateDetail);
        routes.put("hotwheel-route/precheckAck/2.0", RideshareOrderHandlers::precheckAck);
        routes.put("hotwheel-route/ackSameRoute/3.0", RideshareOrderHandlers::ackSameRoute);
        routes.put("hotwheel-route/faceCheckFail/2.0", (form, state) -> true);
    }

    private static Map<Integer, String> tags(Object... codesAndNames) {
        Map<Integer, String> tags = new LinkedHashMap<>();
        for (int i = 0; i < codesAndNames.length; i += 2) {
            tags.put((Integer) codesAndNames[i], (String) codesAndNames[i + 1]);
        }
        return tags;
    }

    private static RideshareHandlers.PassengerRoute route(String routeId) {
        RideshareHandlers.PassengerRoute route = RideshareHandlers.PASSENGER_ROUTES.get(routeId == null ? "" : routeId);
        if (route == null) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        return route;
    }

    /** The cashier bill of a passenger's route. */
    public static String billOf(String routeId) {
        return "RS" + routeId;
    }

    /**
     * hotwheel-route/checkRechargeStatus/2.0 (form: routeId, cityCode, currentLat, currentLon): a route to pay (11)
     * opens its bill at the cashier {success, needPay: true, cashierBillNo, payToken}; one paid (21, or its bill
     * paid meanwhile) needs no pay; any other status can't be paid (success false).
     */
    static Object rechargeStatus(Map<String, String> form, ServerState state) {
        RideshareHandlers.PassengerRoute route = route(form.get("routeId"));
        String bill = billOf(route.routeId);
        JSONObject data = new JSONObject(true);
        synchronized (state) {
            if (route.routeStatus == 11 && state.paidBills.containsKey(bill)) {
                route.routeStatus = 21;
            }
            data.put("success", route.routeStatus == 11 || route.routeStatus == 21);
            data.put("needPay", route.routeStatus == 11);
            if (route.routeStatus == 11) {
                state.cashierBills.put(bill, route.totalFee);
                data.put("cashierBillNo", bill);
                data.put("payToken", "PT" + bill);
            }
        }
        return data;
    }

    /**
     * hotwheel-route/getOrderRechargeResult/2.0 (form: cashierPayNo, uid, routeId): the text {status, message},
     * status 1 when the cashier holds the route's bill paid by that payment (the route is then paid, 21), else 2.
     */
    static Object rechargeResult(Map<String, String> form, ServerState state) {
        RideshareHandlers.PassengerRoute route = route(form.get("routeId"));
        JSONObject result = new JSONObject(true);
        synchronized (state) {
            String payNo = state.paidBills.get(billOf(route.routeId));
            boolean paid = payNo != null && payNo.equals(form.get("cashierPayNo"));
            if (paid && route.routeStatus == 11) {
                route.routeStatus = 21;
            }
            result.put("status", paid ? 1 : 2);
            result.put("message", paid ? "支付成功" : "支付未完成，请稍后再试");
        }
        return result.toJSONString();
    }

    private static JSONArray tagList(int role, int side) {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> tag : TAGS.get(role + ":" + side).entrySet()) {
            JSONObject entity = new JSONObject(true);
            entity.put("evaluateCode", tag.getKey());
            entity.put("evaluateTagName", tag.getValue());
            list.add(entity);
        }
        return list;
    }

    /** hotwheel-route/getEvaluateTags/2.0 (form: role, orderId): the tags of the role's good and bad ratings. */
    static Object evaluateTags(Map<String, String> form, ServerState state) {
        int role = "2".equals(form.get("role")) ? 2 : 1;
        JSONObject data = new JSONObject(true);
        data.put("positiveEvaluateTags", tagList(role, 1));
        data.put("negativeEvaluateTags", tagList(role, 2));
        return data;
    }

    /**
     * hotwheel-route/evaluate/2.0 (form: evaluate 1 good or 2 bad, orderId the passenger route, uid, role,
     * evaluateCode codes joined by ",", evaluateTagName): rates an arrived route (71) once, then it is 81; a route
     * not arrived or rated already is refused as closed; false when a code is not one of the side's tags.
     */
    static Object evaluate(Map<String, String> form, ServerState state) {
        RideshareHandlers.PassengerRoute route = route(form.get("orderId"));
        String side = form.get("evaluate");
        if (!"1".equals(side) && !"2".equals(side)) {
            throw new Handler.Refusal(1001, "请选择评价");
        }
        Map<Integer, String> allowed = TAGS.get(("2".equals(form.get("role")) ? 2 : 1) + ":" + side);
        String codes = form.getOrDefault("evaluateCode", "");
        StringBuilder names = new StringBuilder();
        for (String code : codes.isEmpty() ? new String[0] : codes.split(",")) {
            String name;
            try {
                name = allowed.get(Integer.valueOf(code.trim()));
            } catch (NumberFormatException e) {
                name = null;
            }
            if (name == null) {
                return false;
            }
            names.append(names.length() == 0 ? "" : "#").append(name);
        }
        synchronized (route) {
            if (route.routeStatus != 71) {
                throw new Handler.Refusal(EVALUATE_CLOSED, "评价已关闭");
            }
            JSONObject rating = new JSONObject(true);
            rating.put("evaluate", Integer.parseInt(side));
            rating.put("evaluateCode", codes);
            rating.put("evaluateTagName", names.toString());
            RATINGS.put(route.routeId, rating);
            route.routeStatus = 81;
        }
        return true;
    }

    /** hotwheel-route/evaluateTagsDetail/2.0 (form: orderId, uid, userType): the rating given; none is refused. */
    static Object evaluateDetail(Map<String, String> form, ServerState state) {
        JSONObject rating = RATINGS.get(route(form.get("orderId")).routeId);
        if (rating == null) {
            throw new Handler.Refusal(10004, "尚未评价");
        }
        return rating;
    }

    /**
     * hotwheel-route/precheckAck/2.0 (form: driverRouteId, passengerRouteId, totalFee, uid): a route still open to
     * take asks the driver's face check (needFaceConfirm 1) with the face SDK's parameters for it; a route taken
     * already is refused.
     */
    static Object precheckAck(Map<String, String> form, ServerState state) {
        RideshareHandlers.PassengerRoute route = route(form.get("passengerRouteId"));
        if (route.routeStatus >= 11) {
            throw new Handler.Refusal(4003, "该行程已被接单");
        }
        String driverRouteId = form.getOrDefault("driverRouteId", "");
        JSONObject data = new JSONObject(true);
        data.put("success", true);
        data.put("needFaceConfirm", 1);
        data.put("certifyType", 1);
        data.put("faceIdStr", "FACE" + driverRouteId + "-" + route.routeId);
        data.put("parterOrderNo", "FV" + driverRouteId + "-" + route.routeId);
        data.put("appId", "stand-in-app");
        data.put("version", "1.0.0");
        data.put("nonce", Long.toHexString(System.nanoTime()));
        String uid = form.getOrDefault("uid", "");
        data.put("userId", uid.isEmpty() ? "driver-" + driverRouteId : uid);
        data.put("signStr", Integer.toHexString((driverRouteId + route.routeId).hashCode()));
        data.put("keyLicence", "stand-in-licence");
        return data;
    }

    /**
     * hotwheel-route/ackSameRoute/3.0 (form: currentLat, currentLon, driverRouteId, passengerRouteId, parterOrderNo,
     * totalFee, uid, ackType, creditType, sourceType, driverChooseArriveTime): the driver takes the route, when it is
     * still open and the face check was passed (creditType 1); the route is then to pay (11).
     */
    static Object ackSameRoute(Map<String, String> form, ServerState state) {
        RideshareHandlers.PassengerRoute route = route(form.get("passengerRouteId"));
        if (!"1".equals(form.get("creditType"))) {
            throw new Handler.Refusal(4005, "请先完成人脸识别");
        }
        synchronized (route) {
            if (route.routeStatus >= 11) {
                throw new Handler.Refusal(4003, "该行程已被接单");
            }
            route.routeStatus = 11;
        }
        JSONObject data = new JSONObject(true);
        data.put("success", true);
        data.put("driverRouteId", Long.parseLong(form.getOrDefault("driverRouteId", "0")));
        data.put("passengerRouteId", Long.parseLong(route.routeId));
        return data;
    }
}
