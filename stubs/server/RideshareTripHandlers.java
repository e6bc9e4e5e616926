// Stand-in for the app's own backend: a ride-share order on its way, as the order detail acts on it: the status
// buttons (hotwheel-route/ackAndChangeState), the order opened by its id from the trip list (getRouteDetailByOrderId,
// getDriverRouteDetailByOrderId), the menu's call, complaint check and block (getUserPhone, operateAuthCheck,
// hotwheel-auth/addBlackList), republishing a route (routeInfo), the thanks fee (setThankFee) and the driver
// recruitment page (hotwheel-auth/getRecruitmentInfoRespV4), over RideshareHandlers' routes.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers of the ride-share order on its way. State: the two sides of each passenger's order (by passenger route
 * id), the owners of the drivers' routes, the blocks made (blocker's user id ">" blocked user id) and the thanks fee
 * added to each published passenger route (fen). A passenger's order moves 21 (paid) -> 31 (the driver set off) ->
 * 41 (the driver at the start) -> 51 (the passenger in the car) -> 61 (the driver at the end) -> 71 (arrived); each
 * step is the one side's, from the status it is at (the driver sets off for all the route's paid orders at once); any
 * other is refused with the order as it is.
 */
public final class RideshareTripHandlers {

    private RideshareTripHandlers() {
    }

    /** The two sides of a passenger's order: each one's phone and name. */
    public static final class Sides {
        public final String passengerPhone;
        public final String passengerName;
        public final String driverPhone;
        public final String driverName;

        public Sides(String passengerPhone, String passengerName, String driverPhone, String driverName) {
            this.passengerPhone = passengerPhone;
            this.passengerName = passengerName;
            this.driverPhone = driverPhone;
            this.driverName = driverName;
        }
    }

    /** The sides of the passengers' orders, by passenger route id. */
    public static final Map<String, Sides> SIDES = new ConcurrentHashMap<>();
    /** The owner (phone) of each driver's route, by driver route id. */
    public static final Map<String, String> DRIVER_OWNERS = new ConcurrentHashMap<>();
    /** The blocks made: the blocker's user id + ">" + the blocked user id. */
    public static final Set<String> BLOCKS = ConcurrentHashMap.newKeySet();
    /** The thanks fee (fen) the passenger added to a published route, by route id. */
    public static final Map<String, Integer> THANK_FEES = new ConcurrentHashMap<>();
    /** The publish form of each route published here (its ends' points and cities), by route id. */
    public static final Map<String, Map<String, String>> PUBLISHED = new ConcurrentHashMap<>();
    /** The cities that recruit drivers (the recruitment page is offered there). */
    public static final Set<String> RECRUITING_CITIES = ConcurrentHashMap.newKeySet();

    /** The steps: {side (1 passenger, 2 driver), from status, to status}. */
    private static final int[][] STEPS = {{2, 21, 31}, {2, 31, 41}, {1, 41, 51}, {2, 51, 61}, {1, 51, 71}, {1, 61, 71}};

    static void register(Map<String, Handler> routes) {
        routes.put("hotwheel-route/ackAndChangeState/2.0", RideshareTripHandlers::changeState);
        routes.put("hotwheel-route/getRouteDetailByOrderId/2.0", RideshareTripHandlers::detailByOrderId);
        routes.put("hotwheel-route/getDriverRouteDetailByOrderId/1.0", RideshareTripHandlers::driverDetailByOrderId);
        routes.put("hotwheel-route/getUserPhone/3.0", RideshareTripHandlers::userPhone);
        routes.put("hotwheel-route/operateAuthCheck/1.0", RideshareTripHandlers::operateAuthCheck);
        routes.put("hotwheel-auth/addBlackList/1.0", RideshareTripHandlers::addBlackList);
        routes.put("hotwheel-route/routeInfo/1.0", RideshareTripHandlers::routeInfo);
        routes.put("hotwheel-route/setThankFee/1.0", RideshareTripHandlers::setThankFee);
        routes.put("hotwheel-auth/getRecruitmentInfoRespV4/1.0", RideshareTripHandlers::recruitmentInfo);
    }

    /** The caller's phone: the user id the page sends (uid, "8" + phone), else the token's user. */
    private static String caller(Map<String, String> form, ServerState state) {
        String uid = form.getOrDefault("uid", "");
        return uid.startsWith("8") && uid.length() > 1 ? uid.substring(1) : SessionHandlers.userOf(form, state);
    }

    private static RideshareHandlers.PassengerRoute order(String orderId) {
        RideshareHandlers.PassengerRoute route = RideshareHandlers.PASSENGER_ROUTES.get(orderId == null ? "" : orderId);
        if (route == null) {
            throw new Handler.Refusal(10004, "订单不存在");
        }
        return route;
    }

    /** The caller's side of the order (1 passenger, 2 driver); one who is neither is refused. */
    private static int sideOf(String phone, RideshareHandlers.PassengerRoute route) {
        Sides sides = SIDES.get(route.routeId);
        if (sides != null && phone.equals(sides.passengerPhone)) {
            return 1;
        }
        if (sides != null && phone.equals(sides.driverPhone)) {
            return 2;
        }
        throw new Handler.Refusal(10003, "无权查看该订单");
    }

    /** The user id of the other side of the order, as the caller of the side sees it. */
    private static String otherUserId(RideshareHandlers.PassengerRoute route, int side) {
        Sides sides = SIDES.get(route.routeId);
        return LoginHandlers.userIdOf(side == 1 ? sides.driverPhone : sides.passengerPhone);
    }

    /**
     * The order as its side (1 passenger, 2 driver) sees it: the route, the car, the fee, the order id, the other
     * side's name, id and star (headerInfoType its side), whether the caller blocked it, and IM allowed on the way.
     */
    static JSONObject travelInfo(RideshareHandlers.PassengerRoute route, int side) {
        JSONObject info = new JSONObject(true);
        info.put("orderId", route.routeId);
        info.put("passengerRouteId", route.routeId);
        info.put("driverRouteId", route.driverRouteId);
        info.put("userType", side);
        info.put("routeStatus", route.routeStatus);
        info.put("startTime", route.startTime);
        info.put("startAddress", route.startAddress);
        info.put("endAddress", route.endAddress);
        info.put("passengerStartAddress", route.startAddress);
        info.put("passengerEndAddress", route.endAddress);
        info.put("carBrand", route.carBrand);
        info.put("carColor", route.carColor);
        info.put("carPlate", route.carPlate);
        info.put("totalFee", route.totalFee);
        info.put("seatCapacity", 1);
        // the ends' points, as the two routes were published
        Map<String, String> passenger = PUBLISHED.getOrDefault(route.routeId, java.util.Collections.<String, String>emptyMap());
        Map<String, String> driver = PUBLISHED.getOrDefault(route.driverRouteId, passenger);
        for (String end : new String[]{"StartLat", "StartLon", "EndLat", "EndLon"}) {
            info.put("passenger" + end, passenger.getOrDefault(Character.toLowerCase(end.charAt(0)) + end.substring(1), "0"));
            info.put("driver" + end, driver.getOrDefault(Character.toLowerCase(end.charAt(0)) + end.substring(1), "0"));
        }
        Sides sides = SIDES.get(route.routeId);
        if (sides != null) {
            String me = LoginHandlers.userIdOf(side == 1 ? sides.passengerPhone : sides.driverPhone);
            String other = otherUserId(route, side);
            info.put("userName", side == 1 ? sides.driverName : sides.passengerName);
            info.put("userId", Long.parseLong(other));
            info.put("star", RideshareVerifyHandlers.USERS.getOrDefault(other, new RideshareVerifyHandlers.UserRecord()).star);
            info.put("headerInfoType", side == 1 ? 2 : 1);
            info.put("blackFlag", BLOCKS.contains(me + ">" + other));
            info.put("allowIM", route.routeStatus < 91 ? 1 : 0);
        }
        return info;
    }

    /**
     * hotwheel-route/ackAndChangeState/2.0 (form: currentLat, currentLon, operateStatus the status the order is at as
     * the page shows it, orderId the passenger route, userRole, uid): the side's step from that status (see
     * {@link #STEPS}) moves the order on: success with its route ids. A status the order is no longer at, or a step
     * that is not the side's, is answered unsuccessful with the reason (errorInfo, shown in a dialog) and the order stays; an unknown
     * order, or a caller who is not the side, is refused.
     */
    static Object changeState(Map<String, String> form, ServerState state) {
        RideshareHandlers.PassengerRoute route = order(form.get("orderId"));
        int side = sideOf(caller(form, state), route);
        if (!String.valueOf(side).equals(form.get("userRole"))) {
            throw new Handler.Refusal(10003, "无权操作该订单");
        }
        JSONObject result = new JSONObject(true);
        result.put("driverRouteId", Long.parseLong(route.driverRouteId));
        result.put("passengerRouteId", Long.parseLong(route.routeId));
        synchronized (route) {
            for (int[] step : STEPS) {
                if (step[0] == side && String.valueOf(step[1]).equals(form.get("operateStatus")) && route.routeStatus == step[1]) {
                    route.routeStatus = step[2];
                    if (step[1] == 21) {
                        // the driver sets off once for the route: its other paid orders start with it
                        for (RideshareHandlers.PassengerRoute other : RideshareHandlers.PASSENGER_ROUTES.values()) {
                            if (other.driverRouteId.equals(route.driverRouteId) && other.routeStatus == 21) {
                                other.routeStatus = 31;
                            }
                        }
                    }
                    result.put("success", true);
                    return result;
                }
            }
        }
        JSONObject error = new JSONObject(true);
        error.put("errorCode", 4100);
        error.put("errorTitle", "行程状态已变化");
        error.put("errorContent", "该行程已不在此状态，请返回后重新查看");
        error.put("errorIconTip", "知道了");
        result.put("success", false);
        result.put("errorInfo", error);
        return result;
    }

    /**
     * hotwheel-route/getRouteDetailByOrderId/2.0 (form: orderId, uid): the caller's order as its side sees it (the
     * role it has, so the trip list's row opens the side's page); a driver's route id opens as the driver's
     * (userType 2, the route's group asked next). Unknown or another's order is refused.
     */
    static Object detailByOrderId(Map<String, String> form, ServerState state) {
        String phone = caller(form, state);
        String orderId = form.getOrDefault("orderId", "");
        RideshareHandlers.DriverRoute driverRoute = RideshareHandlers.DRIVER_ROUTES.get(orderId);
        if (driverRoute != null && phone.equals(DRIVER_OWNERS.get(orderId))) {
            JSONObject info = new JSONObject(true);
            info.put("driverRouteId", driverRoute.routeId);
            info.put("userType", 2);
            info.put("routeStatus", driverRoute.groupOrderStatus);
            info.put("startAddress", driverRoute.startAddress);
            info.put("endAddress", driverRoute.endAddress);
            info.put("startTime", driverRoute.startTime);
            return info;
        }
        RideshareHandlers.PassengerRoute route = order(orderId);
        return travelInfo(route, sideOf(phone, route));
    }

    /**
     * hotwheel-route/getDriverRouteDetailByOrderId/1.0 (form: orderId the driver's route or its group order
     * "G" + route id, uid): the route's group as getDriverRouteDetail answers it, for its owner only.
     */
    static Object driverDetailByOrderId(Map<String, String> form, ServerState state) {
        String phone = caller(form, state);
        String routeId = form.getOrDefault("orderId", "");
        if (routeId.startsWith("G")) {
            routeId = routeId.substring(1);
        }
        if (!RideshareHandlers.DRIVER_ROUTES.containsKey(routeId)) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        if (!phone.equals(DRIVER_OWNERS.get(routeId))) {
            throw new Handler.Refusal(10003, "无权查看该行程");
        }
        Map<String, String> asked = new java.util.HashMap<>(form);
        asked.put("driverRouteId", routeId);
        return RideshareHandlers.driverRouteDetail(asked, state);
    }

    /**
     * hotwheel-route/getUserPhone/3.0 (form: userRole the side called (1 passenger, 2 driver), orderId, vendor): the
     * phone of that side of the order, for the other side while the order runs (11 to 81) and neither blocked the
     * other; else refused.
     */
    static Object userPhone(Map<String, String> form, ServerState state) {
        RideshareHandlers.PassengerRoute route = order(form.get("orderId"));
        int side = sideOf(SessionHandlers.userOf(form, state), route);
        if (String.valueOf(side).equals(form.get("userRole"))) {
            throw new Handler.Refusal(10003, "无法呼叫自己");
        }
        if (route.routeStatus < 11 || route.routeStatus > 81) {
            throw new Handler.Refusal(10005, "当前订单状态无法联系对方");
        }
        Sides sides = SIDES.get(route.routeId);
        String me = LoginHandlers.userIdOf(side == 1 ? sides.passengerPhone : sides.driverPhone);
        String other = otherUserId(route, side);
        if (BLOCKS.contains(me + ">" + other) || BLOCKS.contains(other + ">" + me)) {
            throw new Handler.Refusal(10005, "已拉黑，无法联系对方");
        }
        return side == 1 ? sides.driverPhone : sides.passengerPhone;
    }

    /**
     * hotwheel-route/operateAuthCheck/1.0 (form: authType 1 the complaint, passengerRouteId, uid): whether the order
     * may be complained about: once the driver set off (31 and after, cancelled ones too) {hasAuth true}; before
     * that {hasAuth false, desc the reason}. An unknown order is refused.
     */
    static Object operateAuthCheck(Map<String, String> form, ServerState state) {
        if (!"1".equals(form.get("authType"))) {
            throw new Handler.Refusal(10006, "参数错误");
        }
        RideshareHandlers.PassengerRoute route = order(form.get("passengerRouteId"));
        JSONObject check = new JSONObject(true);
        check.put("hasAuth", route.routeStatus >= 31);
        check.put("desc", route.routeStatus >= 31 ? "" : "车主出发后才可投诉");
        return check;
    }

    /**
     * hotwheel-auth/addBlackList/1.0 (form: firstCustomerNo the caller's user id, firstCustomerType,
     * secondCustomerNo, secondCustomerType, orderNo, bizType 16, source): the caller blocks the other side of the
     * order, once the order arrived (71 and after) or was cancelled; refused for an order still running, another
     * user than the order's other side, or one blocked already.
     */
    static Object addBlackList(Map<String, String> form, ServerState state) {
        String first = form.getOrDefault("firstCustomerNo", "");
        String phone = first.startsWith("8") ? first.substring(1) : SessionHandlers.userOf(form, state);
        RideshareHandlers.PassengerRoute route = order(form.get("orderNo"));
        int side = sideOf(phone, route);
        String me = LoginHandlers.userIdOf(phone);
        String other = otherUserId(route, side);
        if (!me.equals(form.get("firstCustomerNo")) || !other.equals(form.get("secondCustomerNo"))) {
            throw new Handler.Refusal(10003, "只能拉黑本订单的对方");
        }
        if (route.routeStatus < 71) {
            throw new Handler.Refusal(10005, "行程结束后才可拉黑");
        }
        if (!BLOCKS.add(me + ">" + other)) {
            throw new Handler.Refusal(10007, "已拉黑对方");
        }
        return "";
    }

    /**
     * hotwheel-route/routeInfo/1.0 (form: routeId, userRole 1 passenger or 2 driver, uid): the route to publish
     * again, its ends (points and cities as published, when it was published here), start time and seats; a route
     * still running (not cancelled nor arrived) or unknown is refused.
     */
    static Object routeInfo(Map<String, String> form, ServerState state) {
        String routeId = form.getOrDefault("routeId", "");
        JSONObject info = new JSONObject(true);
        if ("2".equals(form.get("userRole"))) {
            RideshareHandlers.DriverRoute route = RideshareHandlers.DRIVER_ROUTES.get(routeId);
            if (route == null) {
                throw new Handler.Refusal(10004, "行程不存在");
            }
            if (route.groupOrderStatus < 71) {
                throw new Handler.Refusal(10005, "行程进行中，无法重新发布");
            }
            info.put("startAddress", route.startAddress);
            info.put("endAddress", route.endAddress);
            info.put("startTime", route.startTime);
            info.put("seatCapacity", route.seatCapacity);
        } else {
            RideshareHandlers.PassengerRoute route = order(routeId);
            if (route.routeStatus < 71) {
                throw new Handler.Refusal(10005, "行程进行中，无法重新发布");
            }
            info.put("startAddress", route.startAddress);
            info.put("endAddress", route.endAddress);
            info.put("startTime", route.startTime);
            info.put("seatCapacity", 1);
        }
        Map<String, String> published = PUBLISHED.get(routeId);
        if (published != null) {
            for (String key : new String[]{"startLat", "startLon", "startCityCode", "startCityName", "endLat", "endLon",
                    "endCityCode", "endCityName"}) {
                info.put(key, published.getOrDefault(key, ""));
            }
        }
        return info;
    }

    /**
     * hotwheel-route/setThankFee/1.0 (form: routeId, thankFee in yuan, as the fee dialog gives it, uid): the thanks
     * fee of the passenger's published route, while it is open; the drivers list shows it (fen) in the route's total.
     * A fee below 0 or above 200 yuan, or a route unknown or cancelled, is refused.
     */
    static Object setThankFee(Map<String, String> form, ServerState state) {
        String routeId = form.getOrDefault("routeId", "");
        if (!RideshareMatchHandlers.PASSENGER_ROUTES.containsKey(routeId)
                || RideshareMatchHandlers.CANCELLED_PASSENGER_ROUTES.contains(routeId)) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        int fee;
        try {
            fee = Integer.parseInt(form.getOrDefault("thankFee", ""));
        } catch (NumberFormatException e) {
            throw new Handler.Refusal(10006, "感谢费不正确");
        }
        if (fee < 0 || fee > 200) {
            throw new Handler.Refusal(10006, "感谢费不正确");
        }
        THANK_FEES.put(routeId, fee * 100);
        return true;
    }

    /**
     * hotwheel-auth/getRecruitmentInfoRespV4/1.0 (form: cityCode): the recruitment page's top image, apply button and
     * background (photos of this stand-in, named by the city) in a recruiting city; elsewhere refused.
     */
    static Object recruitmentInfo(Map<String, String> form, ServerState state) {
        String cityCode = form.getOrDefault("cityCode", "");
        if (!RECRUITING_CITIES.contains(cityCode)) {
            throw new Handler.Refusal(10008, "当前城市暂未开放车主招募");
        }
        String base = BackendStandIn.baseUrl() + H5Photos.PREFIX + "recruit-" + cityCode;
        JSONObject info = new JSONObject(true);
        info.put("upImage", base + "-top.png");
        info.put("button", base + "-apply.png");
        info.put("downImage", base + "-background.png");
        return info;
    }
}
