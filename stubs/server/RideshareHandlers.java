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
        return info;
    }

    /**
     * hotwheel-route/getDriverRouteDetail/1.0 (form: driverRouteId, passengerRouteId, groupOrderId, uid, userType,
     * sourceType, matchPercent): the route's group order, with no sub order yet; an unknown route is refused.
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
        return group;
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
