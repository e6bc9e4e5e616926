// Stand-in for the app's own backend: the ride-share routes (hotwheel-route), the driver's route as its
// order-detail page asks for it.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers of the ride-share order pages (part ct, issue 24). The drivers' routes are this part's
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
}
