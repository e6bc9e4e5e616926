// Stand-in for the app's own backend: the ride-share routes (hotwheel-route), the driver's route as its
// order-detail page asks for it.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers of the ride-share order pages. The drivers' routes are these handlers'
 * state: published routes by id.
 */
public final class RideshareHandlers {

    private RideshareHandlers() {
    }

    /** A driver's published route and its group order's status (below 31 waiting, 31-61 on the way, 71-81 arrived, 91+ cancelled). */
    public static final class DriverRoute {
        public final String routeId;
        public final String startAddress;
        public final String endAddress;
        public final long startTime;
        public final int seatCapacity;
        public volatile int groupOrderStatus;

        public DriverRoute(String routeId, String startAddress, String endAddress, long startTime, int seatCapacity, int groupOrderStatus) {
            this.routeId = routeId;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.startTime = startTime;
            this.seatCapacity = seatCapacity;
            this.groupOrderStatus = groupOrderStatus;
        }
    }

    /** The published drivers' routes by route id. */
    public static final Map<String, DriverRoute> DRIVER_ROUTES = new ConcurrentHashMap<>();

    static void register(Map<String, Handler> routes) {
        routes.put("hotwheel-route/getDriverRouteDetail/1.0", RideshareHandlers::driverRouteDetail);
        // The home
        routes.put("hotwheel-route/checkPassengerOpenCity/1.0", RideshareHandlers::checkOpenCity);
        routes.put("hotwheel-route/checkPassengerOpenCity/2.0", RideshareHandlers::checkOpenCity);
        routes.put("hotwheel-agg/commonRoutesV4/1.0", RideshareHandlers::usualRoutes);
        routes.put("hotwheel-route/passengerPending/2.0", (form, state) -> pendingTrips(form, 1));
        routes.put("hotwheel-route/driverPending/2.0", (form, state) -> pendingTrips(form, 2));
        // publishing
        routes.put("hotwheel-route/driverPublish/3.0", (form, state) -> publish(form, 2));
        routes.put("hotwheel-route/passengerPublish/5.0", (form, state) -> publish(form, 1));
        // The order list
        routes.put("hotwheel-route/getUserRouteList/1.0", (form, state) -> routeList(form, 1));
        routes.put("hotwheel-route/getDriverRouteList/1.0", (form, state) -> routeList(form, 2));
        // A passenger's order detail
        routes.put("hotwheel-route/getRouteDetail/4.0", RideshareHandlers::passengerRouteDetail);
    }

    // A passenger's route matched to a driver's, as its order detail asks for it

    /** A passenger's route taken by a driver: its route status (11 to pay, 21 paid, 31-61 on the way, 71/81 arrived, 91+ cancelled), the car, the fee in fen. */
    public static final class PassengerRoute {
        public final String routeId;
        public final String driverRouteId;
        public final String startAddress;
        public final String endAddress;
        public final long startTime;
        public final String carBrand;
        public final String carColor;
        public final String carPlate;
        public final int totalFee;
        public volatile int routeStatus;

        public PassengerRoute(String routeId, String driverRouteId, String startAddress, String endAddress, long startTime,
                              String carBrand, String carColor, String carPlate, int totalFee, int routeStatus) {
            this.routeId = routeId;
            this.driverRouteId = driverRouteId;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.startTime = startTime;
            this.carBrand = carBrand;
            this.carColor = carColor;
            this.carPlate = carPlate;
            this.totalFee = totalFee;
            this.routeStatus = routeStatus;
        }
    }

    /** The passengers' routes by route id. */
    public static final Map<String, PassengerRoute> PASSENGER_ROUTES = new ConcurrentHashMap<>();

    /**
     * hotwheel-route/getRouteDetail/4.0 (form: driverRouteIdStr, passengerRouteId, uid, userType, sourceType,
     * matchPercent, vendor): the passenger's route with its driver's car and its status; an unknown route is refused.
     */
    static Object passengerRouteDetail(Map<String, String> form, ServerState state) {
        PassengerRoute route = PASSENGER_ROUTES.get(form.getOrDefault("passengerRouteId", ""));
        if (route == null) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        JSONObject info = new JSONObject(true);
        info.put("passengerRouteId", route.routeId);
        info.put("driverRouteId", route.driverRouteId);
        info.put("userType", 1);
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
        // with its sides known: the order id, the other side and the blocks, as the side asking sees them
        return RideshareTripHandlers.SIDES.containsKey(route.routeId)
                ? RideshareTripHandlers.travelInfo(route, "2".equals(form.get("userType")) ? 2 : 1) : info;
    }

    /**
     * hotwheel-route/getDriverRouteDetail/1.0 (form: driverRouteId, passengerRouteId, groupOrderId, uid, userType,
     * sourceType, matchPercent): the route's group order with the passengers' orders it carries (none yet: no sub
     * order); an unknown route is refused.
     */
    static Object driverRouteDetail(Map<String, String> form, ServerState state) {
        DriverRoute route = DRIVER_ROUTES.get(form.getOrDefault("driverRouteId", ""));
        if (route == null) {
            throw new Handler.Refusal(10004, "行程不存在");
        }
        JSONObject detail = new JSONObject(true);
        detail.put("driverRouteId", route.routeId);
        detail.put("startTime", route.startTime);
        detail.put("startAddress", route.startAddress);
        detail.put("endAddress", route.endAddress);
        detail.put("userType", 2);
        detail.put("seatCapacity", route.seatCapacity);
        JSONObject group = new JSONObject(true);
        group.put("groupOrderId", "G" + route.routeId);
        group.put("groupOrderStatus", route.groupOrderStatus);
        group.put("totalSubOrders", 0);
        group.put("seatRemain", route.seatCapacity);
        group.put("routeDetail", detail);
        group.put("details", new JSONArray());
        subOrders(route, group);
        return group;
    }

    /**
     * The passengers' orders the route carries (PASSENGER_ROUTES of its id, by id): as details, the group's status
     * the least of the open ones' (none open: all cancelled, 92; a route cancelled keeps its own), the stops in order
     * as nodes (the first the trip's head), and the next stop the driver acts at (nextNode: the order, its status,
     * the action).
     */
    private static void subOrders(DriverRoute route, JSONObject group) {
        java.util.List<PassengerRoute> orders = new java.util.ArrayList<>();
        for (PassengerRoute order : PASSENGER_ROUTES.values()) {
            if (order.driverRouteId.equals(route.routeId)) {
                orders.add(order);
            }
        }
        if (orders.isEmpty()) {
            return;
        }
        orders.sort(java.util.Comparator.comparing((PassengerRoute order) -> order.routeId));
        JSONArray details = new JSONArray();
        JSONArray nodes = new JSONArray();
        JSONObject head = new JSONObject(true);
        head.put("groupOrderId", "G" + route.routeId);
        head.put("address", route.startAddress);
        head.put("estmateArrivalTimeTip", "共" + orders.size() + "位乘客，按以下顺序接送");
        java.util.Map<String, String> driverPublished = RideshareTripHandlers.PUBLISHED.getOrDefault(route.routeId,
                java.util.Collections.<String, String>emptyMap());
        JSONObject start = new JSONObject(true);
        start.put("lt", parseDouble(driverPublished.get("startLat")));
        start.put("lg", parseDouble(driverPublished.get("startLon")));
        head.put("locationInfo", start);
        nodes.add(head);
        int status = Integer.MAX_VALUE;
        int amounts = 0;
        int toPay = 0;
        JSONObject next = null;
        for (PassengerRoute order : orders) {
            details.add(RideshareTripHandlers.travelInfo(order, 2));
            toPay += order.routeStatus == 11 ? 1 : 0;
            if (order.routeStatus < 91) {
                status = Math.min(status, order.routeStatus);
                amounts += order.totalFee;
            }
        }
        for (int leg = 0; leg < 2; leg++) {
            for (PassengerRoute order : orders) {
                JSONObject node = new JSONObject(true);
                node.put("subOrderId", order.routeId);
                node.put("passengerRouteId", order.routeId);
                node.put("groupOrderId", "G" + route.routeId);
                node.put("nodeType", leg + 1);
                node.put("address", leg == 0 ? order.startAddress : order.endAddress);
                // the stop's point, as the passenger published it (none known: 0, 0)
                java.util.Map<String, String> published = RideshareTripHandlers.PUBLISHED.getOrDefault(order.routeId,
                        java.util.Collections.<String, String>emptyMap());
                JSONObject point = new JSONObject(true);
                point.put("lt", parseDouble(published.get(leg == 0 ? "startLat" : "endLat")));
                point.put("lg", parseDouble(published.get(leg == 0 ? "startLon" : "endLon")));
                node.put("locationInfo", point);
                node.put("estmateArrivalTimeTip", (leg == 0 ? "接乘客 " : "送乘客 ") + order.routeId);
                nodes.add(node);
                boolean open = leg == 0 ? order.routeStatus < 51 : order.routeStatus < 71;
                if (next == null && open && order.routeStatus < 91) {
                    next = new JSONObject(true);
                    next.put("subOrderId", order.routeId);
                    next.put("passengerRouteId", order.routeId);
                    next.put("nextSubOrderStatus", order.routeStatus);
                    String[] action = ACTIONS.getOrDefault(order.routeStatus, new String[]{"等待乘客支付", "0"});
                    next.put("nextSubOrderStatusAlias", action[0]);
                    next.put("canClick", "1".equals(action[1]));
                }
            }
        }
        if (next == null) {
            next = new JSONObject(true);
            next.put("nextSubOrderStatusAlias", "行程已结束");
            next.put("canClick", false);
        }
        group.put("groupOrderStatus", route.groupOrderStatus >= 91 ? route.groupOrderStatus : status == Integer.MAX_VALUE ? 92 : status);
        group.put("totalSubOrders", orders.size());
        group.put("sharePersonCount", orders.size());
        group.put("totalAmounts", amounts);
        group.put("waitPayPassengerCount", toPay);
        group.put("seatRemain", Math.max(0, route.seatCapacity - orders.size()));
        group.put("details", details);
        group.put("nodes", nodes);
        group.put("nextNode", next);
    }

    /** The driver's action at a passenger order's status: its words and whether the driver may act (1). */
    private static final Map<Integer, String[]> ACTIONS = new java.util.HashMap<>();

    static {
        ACTIONS.put(21, new String[]{"开始行程", "1"});
        ACTIONS.put(31, new String[]{"到达乘客上车点", "1"});
        ACTIONS.put(41, new String[]{"等待乘客确认上车", "0"});
        ACTIONS.put(51, new String[]{"确认到达乘客目的地", "1"});
        ACTIONS.put(61, new String[]{"等待乘客确认到达目的地", "0"});
    }

    // The home's city check, usual routes and pending trips

    /** The city codes where the ride-share runs (checkPassengerOpenCity answers open there). */
    public static final java.util.Set<String> OPEN_CITIES = ConcurrentHashMap.newKeySet();

    /** A user's usual (common) route: role 1 passenger, 2 driver; tagType 1 work, 2 home, 3 other; its start a clock time. */
    public static final class UsualRoute {
        public final String routeId;
        public final int role;
        public final int tagType;
        public final String tagName;
        public final String startAddress;
        public final String endAddress;
        public final String startTime;

        // The ends' points and cities and the seats, as the route editor saves them
        public final double startLat, startLon, endLat, endLon;
        public final String startCityCode, startCityName, endCityCode, endCityName;
        public final int seatCapacity;

        public UsualRoute(String routeId, int role, int tagType, String tagName, String startAddress, String endAddress, String startTime) {
            this(routeId, role, tagType, tagName, startAddress, endAddress, startTime, 0, 0, 0, 0, "", "", "", "", 1);
        }

        public UsualRoute(String routeId, int role, int tagType, String tagName, String startAddress, String endAddress, String startTime,
                          double startLat, double startLon, double endLat, double endLon,
                          String startCityCode, String startCityName, String endCityCode, String endCityName, int seatCapacity) {
            this.routeId = routeId;
            this.role = role;
            this.tagType = tagType;
            this.tagName = tagName;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.startTime = startTime;
            this.startLat = startLat;
            this.startLon = startLon;
            this.endLat = endLat;
            this.endLon = endLon;
            this.startCityCode = startCityCode;
            this.startCityName = startCityName;
            this.endCityCode = endCityCode;
            this.endCityName = endCityName;
            this.seatCapacity = seatCapacity;
        }
    }

    /** A user's trip not yet finished: the passenger's (role 1) or the driver's (role 2) route and its status alias. */
    public static final class PendingTrip {
        public final String routeId;
        public final int role;
        public final int routeStatus;
        public final String routeStatusAlias;
        public final String startAddress;
        public final String endAddress;
        public final long startTime;

        public PendingTrip(String routeId, int role, int routeStatus, String routeStatusAlias, String startAddress, String endAddress, long startTime) {
            this.routeId = routeId;
            this.role = role;
            this.routeStatus = routeStatus;
            this.routeStatusAlias = routeStatusAlias;
            this.startAddress = startAddress;
            this.endAddress = endAddress;
            this.startTime = startTime;
        }
    }

    /** Usual routes by user id. */
    public static final Map<String, java.util.List<UsualRoute>> USUAL_ROUTES = new ConcurrentHashMap<>();
    /** Pending trips by user id. */
    public static final Map<String, java.util.List<PendingTrip>> PENDING_TRIPS = new ConcurrentHashMap<>();

    /** checkPassengerOpenCity (form: cityCode, and uid in 2.0): open where the city is in OPEN_CITIES. */
    static Object checkOpenCity(Map<String, String> form, ServerState state) {
        boolean open = OPEN_CITIES.contains(form.getOrDefault("cityCode", ""));
        JSONObject result = new JSONObject(true);
        result.put("checkResult", open);
        result.put("text", open ? "" : "当前城市暂未开通顺风车");
        result.put("image", "");
        return result;
    }

    /** hotwheel-agg/commonRoutesV4/1.0 (form: role, uid): the user's usual routes of the role, all set. */
    static Object usualRoutes(Map<String, String> form, ServerState state) {
        String role = form.getOrDefault("role", "");
        JSONArray list = new JSONArray();
        for (UsualRoute route : USUAL_ROUTES.getOrDefault(form.getOrDefault("uid", ""), java.util.Collections.<UsualRoute>emptyList())) {
            if (!role.equals(String.valueOf(route.role))) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("routeId", route.routeId);
            item.put("tagType", route.tagType);
            item.put("tagName", route.tagName);
            item.put("startAddress", route.startAddress);
            item.put("endAddress", route.endAddress);
            item.put("startTime", route.startTime);
            item.put("seatCapacity", route.seatCapacity);
            item.put("startLat", route.startLat);
            item.put("startLon", route.startLon);
            item.put("startCityCode", route.startCityCode);
            item.put("startCityName", route.startCityName);
            item.put("endLat", route.endLat);
            item.put("endLon", route.endLon);
            item.put("endCityCode", route.endCityCode);
            item.put("endCityName", route.endCityName);
            item.put("set", true);
            list.add(item);
        }
        return list;
    }

    /** hotwheel-route/passengerPending/2.0 and driverPending/2.0 (form: uid): the user's unfinished trips of the role. */
    static Object pendingTrips(Map<String, String> form, int role) {
        JSONArray list = new JSONArray();
        for (PendingTrip trip : PENDING_TRIPS.getOrDefault(form.getOrDefault("uid", ""), java.util.Collections.<PendingTrip>emptyList())) {
            if (trip.role != role) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put(role == 1 ? "passengerRouteId" : "driverRouteId", trip.routeId);
            item.put("routeStatus", trip.routeStatus);
            item.put("routeStatusAlias", trip.routeStatusAlias);
            item.put("startAddress", trip.startAddress);
            item.put("endAddress", trip.endAddress);
            item.put("startTime", trip.startTime);
            item.put("seatCapacity", 1);
            list.add(item);
        }
        return list;
    }

    // A published route

    private static final java.util.concurrent.atomic.AtomicLong NEXT_ROUTE_ID = new java.util.concurrent.atomic.AtomicLong(81000);

    /**
     * hotwheel-route/driverPublish/3.0 and passengerPublish/5.0 (form: start/end addresses, startTime or
     * chooseStartTime, seatCapacity, uid ...): the route gets a new id and becomes the user's pending trip of the role (status 1, matching); a
     * driver's route is also kept as DRIVER_ROUTES for its detail. A route without both addresses is refused.
     */
    static Object publish(Map<String, String> form, int role) {
        String startAddress = form.getOrDefault("startAddress", "");
        String endAddress = form.getOrDefault("endAddress", "");
        if (startAddress.isEmpty() || endAddress.isEmpty()) {
            throw new Handler.Refusal(10001, "请填写起终点");
        }
        String routeId = String.valueOf(NEXT_ROUTE_ID.incrementAndGet());
        RideshareTripHandlers.PUBLISHED.put(routeId, new java.util.HashMap<>(form));
        // the driver sends startTime, the passenger the start of the window it chose (chooseStartTime)
        long startTime = parseLong(form.containsKey("startTime") ? form.get("startTime") : form.get("chooseStartTime"));
        int seats = (int) Math.max(1, parseLong(form.get("seatCapacity")));
        if (role == 2) {
            DRIVER_ROUTES.put(routeId, new DriverRoute(routeId, startAddress, endAddress, startTime, seats, 0));
        }
        PendingTrip trip = new PendingTrip(routeId, role, 1, role == 2 ? "待邀请" : "待接单", startAddress, endAddress, startTime);
        PENDING_TRIPS.compute(form.getOrDefault("uid", ""), (uid, trips) -> {
            java.util.List<PendingTrip> list = trips == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(trips);
            list.add(trip);
            return list;
        });
        JSONObject result = new JSONObject(true);
        result.put("success", true);
        result.put("routeId", routeId);
        return result;
    }

    private static double parseDouble(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The user's trips, newest first, ORDER_PAGE_SIZE a page

    private static final int ORDER_PAGE_SIZE = 10;

    /**
     * hotwheel-route/getUserRouteList/1.0 (passenger) and getDriverRouteList/1.0 (driver) (form: uid, page from 1):
     * the user's trips of the role as resultList; flag 0 while later pages hold more, 1 on the last.
     */
    static Object routeList(Map<String, String> form, int role) {
        java.util.List<PendingTrip> trips = new java.util.ArrayList<>();
        for (PendingTrip trip : PENDING_TRIPS.getOrDefault(form.getOrDefault("uid", ""), java.util.Collections.<PendingTrip>emptyList())) {
            if (trip.role == role) {
                trips.add(0, trip);
            }
        }
        int page = (int) Math.max(1, parseLong(form.get("page")));
        int from = Math.min(trips.size(), (page - 1) * ORDER_PAGE_SIZE);
        int to = Math.min(trips.size(), from + ORDER_PAGE_SIZE);
        JSONArray list = new JSONArray();
        for (PendingTrip trip : trips.subList(from, to)) {
            JSONObject item = new JSONObject(true);
            item.put(role == 1 ? "passengerRouteId" : "driverRouteId", trip.routeId);
            item.put("routeStatus", trip.routeStatus);
            item.put("routeStatusAlias", trip.routeStatusAlias);
            item.put("startAddress", trip.startAddress);
            item.put("endAddress", trip.endAddress);
            item.put("startTime", trip.startTime);
            item.put("seatCapacity", 1);
            list.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("flag", to < trips.size() ? 0 : 1);
        result.put("resultList", list);
        return result;
    }
}
