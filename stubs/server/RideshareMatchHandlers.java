// Stand-in for the app's own backend: the ride-share cancel calls (hotwheel-route getCancelOrderReason, cancelOrder,
// cancelPassengerRoute, cancelDriverRoute), as the cancel pages make them, and the driver's nearby passengers
// (hotwheel-agg/nearbyPassengers); the passenger's driver list (hotwheel-agg/matchDriverList) and its invitations
// (hotwheel-route/passengerInviteV2).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers of the ride-share cancel pages. State: the orders cancelled (by order id, with the
 * form they were cancelled with) and the passengers' routes cancelled; a driver's route is cancelled in
 * {@link RideshareHandlers#DRIVER_ROUTES}.
 */
public final class RideshareMatchHandlers {

    private RideshareMatchHandlers() {
    }

    /** The cancel reasons by user type (1 passenger, 2 driver): code, text, whether it asks for the user's words. */
    private static final Object[][] PASSENGER_REASONS = {
            {101, "行程有变，暂时不需要用车", false},
            {102, "车主要求取消", false},
            {103, "联系不上车主", false},
            {199, "其他原因", true},
    };
    private static final Object[][] DRIVER_REASONS = {
            {201, "行程有变，无法出发", false},
            {202, "乘客要求取消", false},
            {203, "联系不上乘客", false},
            {299, "其他原因", true},
    };

    /** The orders cancelled: order id -> the cancelOrder form. */
    public static final Map<String, Map<String, String>> CANCELLED_ORDERS = new ConcurrentHashMap<>();
    /** The passengers' routes cancelled. */
    public static final Set<String> CANCELLED_PASSENGER_ROUTES = ConcurrentHashMap.newKeySet();

    static void register(Map<String, Handler> routes) {
        routes.put("hotwheel-route/getCancelOrderReason/1.0", RideshareMatchHandlers::cancelReasons);
        routes.put("hotwheel-route/cancelOrder/2.0", RideshareMatchHandlers::cancelOrder);
        routes.put("hotwheel-route/cancelPassengerRoute/1.0", RideshareMatchHandlers::cancelPassengerRoute);
        routes.put("hotwheel-route/cancelDriverRoute/1.0", RideshareMatchHandlers::cancelDriverRoute);
        routes.put("hotwheel-agg/nearbyPassengers/1.0", RideshareMatchHandlers::nearbyPassengers);
        // The driver's invitations
        routes.put("hotwheel-agg/invitePassengerList/2.0", RideshareMatchHandlers::invitePassengerList);
        // The driver's match list and auto-accept
        routes.put("hotwheel-agg/invitePassengerRouteIdList/1.0", RideshareMatchHandlers::invitePassengerRouteIds);
        routes.put("hotwheel-agg/matchPassengerList/2.0", RideshareMatchHandlers::matchPassengerList);
        routes.put("hotwheel-agg/autoAckOrderConfigDetail/2.0", RideshareMatchHandlers::autoAckConfigDetail);
        routes.put("hotwheel-agg/autoAckOrderConfigStatus/1.0", RideshareMatchHandlers::autoAckConfigStatus);
        routes.put("hotwheel-agg/submitAutoAckOrderConfig/1.0", RideshareMatchHandlers::submitAutoAckConfig);
        routes.put("hotwheel-agg/cancelAutoAckOrderConfig/1.0", RideshareMatchHandlers::cancelAutoAckConfig);
        // The passenger's driver list and its invitations
        routes.put("hotwheel-agg/matchDriverList/2.0", RideshareMatchHandlers::matchDriverList);
        routes.put("hotwheel-route/passengerInviteV2/2.0", RideshareMatchHandlers::passengerInvite);
    }

    /** A passenger's published route, as the nearby list shows it (fee in fen). */
    public static final class PassengerRoute {
        public final String routeId;
        public final long userId;
        public final String userName;
        public final String cityCode;
        public final double startLat;
        public final double startLon;
        public final String startAddress;
        public final String endAddress;
        public final long startTime;
        public final int seatCapacity;
        public final int totalFee;

        public PassengerRoute(String routeId, long userId, String userName, String cityCode, double startLat, double startLon,
                              String startAddress, String endAddress, long startTime, int seatCapacity, int totalFee) {
            this.routeId = routeId;
            this.userId = userId;
            this.userName = userName;
            this.cityCode = cityCode;
            this.startLat = startLat;
            this.startLon = startLon;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.startTime = startTime;
            this.seatCapacity = seatCapacity;
            this.totalFee = totalFee;
        }
    }

    /** The published passengers' routes by route id. */
    public static final Map<String, PassengerRoute> PASSENGER_ROUTES = new ConcurrentHashMap<>();
    /** Rows of one page of the nearby list. */
    private static final int NEARBY_PAGE_SIZE = 10;

    private static Object[][] reasonsOf(String userType) {
        return "2".equals(userType) ? DRIVER_REASONS : PASSENGER_REASONS;
    }

    /** hotwheel-route/getCancelOrderReason/1.0 (form: userType): the reasons of the user type. */
    static Object cancelReasons(Map<String, String> form, ServerState state) {
        JSONArray reasons = new JSONArray();
        for (Object[] row : reasonsOf(form.get("userType"))) {
            JSONObject reason = new JSONObject(true);
            reason.put("reasonCode", row[0]);
            reason.put("reason", row[1]);
            reason.put("showOtherReason", row[2]);
            reasons.add(reason);
        }
        return reasons;
    }

    /**
     * hotwheel-route/cancelOrder/2.0 (form: currentLat, currentLon, reason, uid, otherRemarks, userType, orderId,
     * cancelType, reasonCode): the order is cancelled with a reason of the user type's list (one that asks for the
     * user's words needs otherRemarks); an order cancelled before is refused. The route behind it stays (cancelRoute 1).
     */
    static Object cancelOrder(Map<String, String> form, ServerState state) {
        String orderId = form.getOrDefault("orderId", "");
        if (orderId.isEmpty()) {
            throw new Handler.Refusal(10004, "订单不存在");
        }
        Object[] reason = null;
        for (Object[] row : reasonsOf(form.get("userType"))) {
            if (String.valueOf(row[0]).equals(form.get("reasonCode")) && row[1].equals(form.get("reason"))) {
                reason = row;
            }
        }
        if (reason == null) {
            throw new Handler.Refusal(10006, "请选择取消原因");
        }
        if ((Boolean) reason[2] && form.getOrDefault("otherRemarks", "").trim().isEmpty()) {
            throw new Handler.Refusal(10006, "请填写取消原因");
        }
        if (CANCELLED_ORDERS.putIfAbsent(orderId, form) != null) {
            throw new Handler.Refusal(10005, "订单已取消");
        }
        JSONObject result = new JSONObject(true);
        result.put("cancelRoute", 1);
        return result;
    }

    /** hotwheel-route/cancelPassengerRoute/1.0 (form: routeId, uid): the route is cancelled; a second time is refused. */
    static Object cancelPassengerRoute(Map<String, String> form, ServerState state) {
        String routeId = form.getOrDefault("routeId", "");
        if (routeId.isEmpty()) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        if (!CANCELLED_PASSENGER_ROUTES.add(routeId)) {
            throw new Handler.Refusal(10005, "行程已取消");
        }
        return new JSONObject();
    }

    /**
     * hotwheel-route/cancelDriverRoute/1.0 (form: routeId, uid): the published route's group order moves to cancelled
     * (91); an unknown route, or one cancelled before, is refused.
     */
    static Object cancelDriverRoute(Map<String, String> form, ServerState state) {
        RideshareHandlers.DriverRoute route = RideshareHandlers.DRIVER_ROUTES.get(form.getOrDefault("routeId", ""));
        if (route == null) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        if (route.groupOrderStatus >= 91) {
            throw new Handler.Refusal(10005, "行程已取消");
        }
        route.groupOrderStatus = 91;
        return true;
    }

    /** The distance in metres between two points (haversine). */
    private static int metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /**
     * hotwheel-agg/nearbyPassengers/1.0 (form: cityCode, currentLat, currentLon, page, sortType, uid, refresh): the
     * open passengers' routes of the city, sorted (1 nearest start, 2 earliest start, 3 highest fee), one page of
     * {@link #NEARBY_PAGE_SIZE} from page 1; num counts them all. A request without a location is refused.
     */
    static Object nearbyPassengers(Map<String, String> form, ServerState state) {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(form.getOrDefault("currentLat", ""));
            lon = Double.parseDouble(form.getOrDefault("currentLon", ""));
        } catch (NumberFormatException e) {
            throw new Handler.Refusal(10002, "定位失败");
        }
        java.util.List<PassengerRoute> open = new java.util.ArrayList<>();
        for (PassengerRoute route : PASSENGER_ROUTES.values()) {
            if (route.cityCode.equals(form.get("cityCode")) && !CANCELLED_PASSENGER_ROUTES.contains(route.routeId)) {
                open.add(route);
            }
        }
        java.util.Comparator<PassengerRoute> order;
        if ("2".equals(form.get("sortType"))) {
            order = java.util.Comparator.comparingLong(route -> route.startTime);
        } else if ("3".equals(form.get("sortType"))) {
            order = java.util.Comparator.comparingInt((PassengerRoute route) -> route.totalFee).reversed();
        } else {
            order = java.util.Comparator.comparingInt(route -> metres(lat, lon, route.startLat, route.startLon));
        }
        open.sort(order);
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        int from = Math.min(open.size(), (page - 1) * NEARBY_PAGE_SIZE);
        int to = Math.min(open.size(), from + NEARBY_PAGE_SIZE);
        JSONArray matchList = new JSONArray();
        for (PassengerRoute route : open.subList(from, to)) {
            JSONObject userInfo = new JSONObject(true);
            userInfo.put("userId", route.userId);
            userInfo.put("userName", route.userName);
            JSONObject userRoute = new JSONObject(true);
            userRoute.put("routeId", route.routeId);
            userRoute.put("startAddress", route.startAddress);
            userRoute.put("endAddress", route.endAddress);
            userRoute.put("startTime", route.startTime);
            userRoute.put("seatCapacity", route.seatCapacity);
            userRoute.put("totalFee", route.totalFee);
            userRoute.put("startDistance", metres(lat, lon, route.startLat, route.startLon));
            JSONObject row = new JSONObject(true);
            row.put("userInfo", userInfo);
            row.put("userRoute", userRoute);
            matchList.add(row);
        }
        JSONObject result = new JSONObject(true);
        result.put("num", open.size());
        result.put("hasNext", to < open.size());
        result.put("matchList", matchList);
        return result;
    }

    // The passengers who invited a driver's route

    /** Driver route id -> the passengers' route ids (PASSENGER_ROUTES) that invited it, in invitation order. */
    public static final Map<String, java.util.List<String>> INVITES = new ConcurrentHashMap<>();

    /**
     * hotwheel-agg/invitePassengerList/2.0 (form: driverRouteId): the open (not cancelled) passengers' routes that
     * invited the route, as invitation rows (type 2) with inviteNum their count; an unknown route is refused (10004).
     */
    static Object invitePassengerList(Map<String, String> form, ServerState state) {
        String driverRouteId = form.getOrDefault("driverRouteId", "");
        if (!RideshareHandlers.DRIVER_ROUTES.containsKey(driverRouteId)) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        JSONArray inviteList = new JSONArray();
        for (String routeId : INVITES.getOrDefault(driverRouteId, java.util.Collections.<String>emptyList())) {
            PassengerRoute route = PASSENGER_ROUTES.get(routeId);
            if (route == null || CANCELLED_PASSENGER_ROUTES.contains(routeId)) {
                continue;
            }
            JSONObject passengerInfo = new JSONObject(true);
            passengerInfo.put("userId", String.valueOf(route.userId));
            passengerInfo.put("userName", route.userName);
            JSONObject passengerRoute = new JSONObject(true);
            passengerRoute.put("routeId", route.routeId);
            passengerRoute.put("startAddress", route.startAddress);
            passengerRoute.put("endAddress", route.endAddress);
            passengerRoute.put("startTime", route.startTime);
            passengerRoute.put("seatCapacity", route.seatCapacity);
            passengerRoute.put("totalFee", route.totalFee);
            JSONObject row = new JSONObject(true);
            row.put("type", 2);
            row.put("passengerInfo", passengerInfo);
            row.put("passengerRoute", passengerRoute);
            inviteList.add(row);
        }
        JSONObject result = new JSONObject(true);
        result.put("inviteNum", inviteList.size());
        result.put("inviteList", inviteList);
        return result;
    }

    // The driver's match list and auto-accept

    /** The cities whose drivers may turn auto-accept on. */
    public static final Set<String> AUTO_ACK_CITIES = ConcurrentHashMap.newKeySet();
    /** The drivers' auto-accept settings: uid -> {matchRoutePercent, matchTimeRange}; a driver in it has it on. */
    public static final Map<String, int[]> AUTO_ACK = new ConcurrentHashMap<>();
    /** The time ranges (minutes around the route's start) a driver may choose for auto-accept, with their texts. */
    private static final Object[][] AUTO_ACK_TIME_RANGES = {{30, "出发前后30分钟"}, {60, "出发前后1小时"}, {120, "出发前后2小时"}};
    /** The match percent a driver who never saved starts from. */
    private static final int AUTO_ACK_DEFAULT_PERCENT = 80;

    /** hotwheel-agg/invitePassengerRouteIdList/1.0 (form: driverRouteId): the open passengers' routes that invited it. */
    static Object invitePassengerRouteIds(Map<String, String> form, ServerState state) {
        JSONArray ids = new JSONArray();
        for (String routeId : INVITES.getOrDefault(form.getOrDefault("driverRouteId", ""), java.util.Collections.<String>emptyList())) {
            if (PASSENGER_ROUTES.containsKey(routeId) && !CANCELLED_PASSENGER_ROUTES.contains(routeId)) {
                ids.add(routeId);
            }
        }
        return ids;
    }

    /**
     * hotwheel-agg/matchPassengerList/2.0 (form: dateFilter, page, routeId, sortType, uid, refresh, sourceType): the
     * open passengers' routes to the driver's route's end address, one page of {@link #NEARBY_PAGE_SIZE} from page 1,
     * with the driver's route (its start city: the first passenger's, else none); none matching, the list's empty-state
     * row; an unknown route is refused (10004).
     */
    static Object matchPassengerList(Map<String, String> form, ServerState state) {
        RideshareHandlers.DriverRoute driverRoute = RideshareHandlers.DRIVER_ROUTES.get(form.getOrDefault("routeId", ""));
        if (driverRoute == null) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        java.util.List<PassengerRoute> open = new java.util.ArrayList<>();
        for (PassengerRoute route : PASSENGER_ROUTES.values()) {
            if (route.endAddress.equals(driverRoute.endAddress) && !CANCELLED_PASSENGER_ROUTES.contains(route.routeId)) {
                open.add(route);
            }
        }
        open.sort(java.util.Comparator.comparingLong(route -> route.startTime));
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        int from = Math.min(open.size(), (page - 1) * NEARBY_PAGE_SIZE);
        int to = Math.min(open.size(), from + NEARBY_PAGE_SIZE);
        JSONArray matchList = new JSONArray();
        for (PassengerRoute route : open.subList(from, to)) {
            JSONObject passengerInfo = new JSONObject(true);
            passengerInfo.put("userId", String.valueOf(route.userId));
            passengerInfo.put("userName", route.userName);
            JSONObject passengerRoute = new JSONObject(true);
            passengerRoute.put("routeId", route.routeId);
            passengerRoute.put("startAddress", route.startAddress);
            passengerRoute.put("endAddress", route.endAddress);
            passengerRoute.put("startTime", route.startTime);
            passengerRoute.put("seatCapacity", route.seatCapacity);
            passengerRoute.put("totalFee", route.totalFee);
            JSONObject row = new JSONObject(true);
            row.put("passengerInfo", passengerInfo);
            row.put("passengerRoute", passengerRoute);
            matchList.add(row);
        }
        if (open.isEmpty()) {
            matchList.add(emptyRow());
        }
        JSONObject route = new JSONObject(true);
        route.put("routeId", driverRoute.routeId);
        route.put("startAddress", driverRoute.startAddress);
        route.put("endAddress", driverRoute.endAddress);
        route.put("startTime", driverRoute.startTime);
        route.put("seatCapacity", driverRoute.seatCapacity);
        route.put("seatRemain", driverRoute.seatCapacity);
        route.put("startCityCode", open.isEmpty() ? "" : open.get(0).cityCode);
        JSONObject result = new JSONObject(true);
        result.put("passengerNum", open.size());
        result.put("hasNext", to < open.size());
        result.put("matchList", matchList);
        result.put("route", route);
        return result;
    }

    /**
     * hotwheel-agg/autoAckOrderConfigDetail/2.0 (form: uid, cityCode): whether the city offers auto-accept
     * (showSwitch), the driver's setting (status 1 on) and the time ranges, timeRangePosition the saved one's index.
     */
    static Object autoAckConfigDetail(Map<String, String> form, ServerState state) {
        int[] saved = AUTO_ACK.get(form.getOrDefault("uid", ""));
        JSONArray ranges = new JSONArray();
        int position = 0;
        for (int i = 0; i < AUTO_ACK_TIME_RANGES.length; i++) {
            JSONObject range = new JSONObject(true);
            range.put("timeRange", AUTO_ACK_TIME_RANGES[i][0]);
            range.put("timeRangeSchema", AUTO_ACK_TIME_RANGES[i][1]);
            ranges.add(range);
            if (saved != null && AUTO_ACK_TIME_RANGES[i][0].equals(saved[1])) {
                position = i;
            }
        }
        JSONObject result = new JSONObject(true);
        result.put("showSwitch", AUTO_ACK_CITIES.contains(form.getOrDefault("cityCode", "")));
        result.put("status", saved != null ? 1 : 0);
        result.put("matchRoutePercent", saved != null ? saved[0] : AUTO_ACK_DEFAULT_PERCENT);
        result.put("timeRangeDTOList", ranges);
        result.put("timeRangePosition", position);
        return result;
    }

    /** hotwheel-agg/autoAckOrderConfigStatus/1.0 (form: uid): whether the driver has auto-accept on. */
    static Object autoAckConfigStatus(Map<String, String> form, ServerState state) {
        JSONObject result = new JSONObject(true);
        result.put("automaticOrderOpen", AUTO_ACK.containsKey(form.getOrDefault("uid", "")));
        return result;
    }

    /**
     * hotwheel-agg/submitAutoAckOrderConfig/1.0 (form: uid, matchRoutePercent, matchTimeRange): turns auto-accept on
     * with the setting; a percent outside 50..100 or a time range not offered is refused (10006).
     */
    static Object submitAutoAckConfig(Map<String, String> form, ServerState state) {
        int percent;
        int timeRange;
        try {
            percent = Integer.parseInt(form.getOrDefault("matchRoutePercent", ""));
            timeRange = Integer.parseInt(form.getOrDefault("matchTimeRange", ""));
        } catch (NumberFormatException e) {
            throw new Handler.Refusal(10006, "参数错误");
        }
        boolean offered = false;
        for (Object[] range : AUTO_ACK_TIME_RANGES) {
            offered |= range[0].equals(timeRange);
        }
        if (percent < 50 || percent > 100 || !offered) {
            throw new Handler.Refusal(10006, "参数错误");
        }
        AUTO_ACK.put(form.getOrDefault("uid", ""), new int[]{percent, timeRange});
        return new JSONObject();
    }

    /** hotwheel-agg/cancelAutoAckOrderConfig/1.0 (form: uid): turns auto-accept off; refused when it is not on. */
    static Object cancelAutoAckConfig(Map<String, String> form, ServerState state) {
        if (AUTO_ACK.remove(form.getOrDefault("uid", "")) == null) {
            throw new Handler.Refusal(10005, "未开启自动接单");
        }
        return new JSONObject();
    }

    // The passenger's driver list and its invitations

    /**
     * hotwheel-agg/matchDriverList/2.0 (form: page, routeId, sortType, uid, refresh): the open drivers' routes
     * ({@link RideshareHandlers#DRIVER_ROUTES}, group order status below 91) to the passenger route's end address,
     * earliest start first, one page of {@link #NEARBY_PAGE_SIZE} from page 1, each with whether this passenger route
     * invited it ({@link #INVITES}), under the passenger's route (none matching: the list's empty-state row); an unknown
     * or cancelled passenger route is refused.
     */
    static Object matchDriverList(Map<String, String> form, ServerState state) {
        PassengerRoute passengerRoute = openPassengerRoute(form.getOrDefault("routeId", ""));
        java.util.List<RideshareHandlers.DriverRoute> open = new java.util.ArrayList<>();
        for (RideshareHandlers.DriverRoute route : RideshareHandlers.DRIVER_ROUTES.values()) {
            if (route.endAddress.equals(passengerRoute.endAddress) && route.groupOrderStatus < 91) {
                open.add(route);
            }
        }
        open.sort(java.util.Comparator.comparingLong(route -> route.startTime));
        int page = Math.max(1, Integer.parseInt(form.getOrDefault("page", "1")));
        int from = Math.min(open.size(), (page - 1) * NEARBY_PAGE_SIZE);
        int to = Math.min(open.size(), from + NEARBY_PAGE_SIZE);
        JSONArray matchList = new JSONArray();
        for (RideshareHandlers.DriverRoute route : open.subList(from, to)) {
            JSONObject driverInfo = new JSONObject(true);
            driverInfo.put("hasInvited", INVITES.getOrDefault(route.routeId, java.util.Collections.<String>emptyList())
                    .contains(passengerRoute.routeId));
            JSONObject driverRoute = new JSONObject(true);
            driverRoute.put("routeId", route.routeId);
            driverRoute.put("startAddress", route.startAddress);
            driverRoute.put("endAddress", route.endAddress);
            driverRoute.put("startTime", route.startTime);
            driverRoute.put("hasSeatNum", route.seatCapacity);
            JSONObject row = new JSONObject(true);
            row.put("driverInfo", driverInfo);
            row.put("driverRoute", driverRoute);
            matchList.add(row);
        }
        if (open.isEmpty()) {
            matchList.add(emptyRow());
        }
        JSONObject route = new JSONObject(true);
        route.put("routeId", passengerRoute.routeId);
        route.put("startAddress", passengerRoute.startAddress);
        route.put("endAddress", passengerRoute.endAddress);
        route.put("startTime", passengerRoute.startTime);
        route.put("seatCapacity", passengerRoute.seatCapacity);
        int thankFee = RideshareTripHandlers.THANK_FEES.getOrDefault(passengerRoute.routeId, 0);
        route.put("totalFee", passengerRoute.totalFee + thankFee);
        route.put("thankFee", thankFee);
        JSONObject result = new JSONObject(true);
        result.put("driverNum", open.size());
        result.put("hasNext", to < open.size());
        result.put("matchList", matchList);
        result.put("route", route);
        return result;
    }

    /**
     * hotwheel-route/passengerInviteV2/2.0 (form: driverRouteId, passengerRouteId, uid, matchPercent, vendor): the
     * passenger's route invites the driver's open route (it joins the driver's {@link #INVITES}); an unknown or
     * cancelled route is refused, and so is a second invitation of the same driver's route.
     */
    static Object passengerInvite(Map<String, String> form, ServerState state) {
        PassengerRoute passengerRoute = openPassengerRoute(form.getOrDefault("passengerRouteId", ""));
        String driverRouteId = form.getOrDefault("driverRouteId", "");
        RideshareHandlers.DriverRoute driverRoute = RideshareHandlers.DRIVER_ROUTES.get(driverRouteId);
        if (driverRoute == null || driverRoute.groupOrderStatus >= 91) {
            throw new Handler.Refusal(10004, "车主行程不存在");
        }
        boolean[] added = new boolean[1];
        INVITES.compute(driverRouteId, (id, invited) -> {
            java.util.List<String> list = invited == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(invited);
            added[0] = !list.contains(passengerRoute.routeId);
            if (added[0]) {
                list.add(passengerRoute.routeId);
            }
            return list;
        });
        if (!added[0]) {
            throw new Handler.Refusal(10007, "已邀请过该车主");
        }
        JSONObject result = new JSONObject(true);
        result.put("success", true);
        return result;
    }

    /** The list's empty-state row (type -1, the normal empty state 256), answered when nothing matches. */
    private static JSONObject emptyRow() {
        JSONObject row = new JSONObject(true);
        row.put("type", -1);
        row.put("emptyType", 256);
        return row;
    }

    private static PassengerRoute openPassengerRoute(String routeId) {
        PassengerRoute route = PASSENGER_ROUTES.get(routeId);
        if (route == null || CANCELLED_PASSENGER_ROUTES.contains(routeId)) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        return route;
    }
}
