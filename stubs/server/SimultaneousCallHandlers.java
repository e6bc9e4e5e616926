// Stand-in for the app's own backend: the calls of the 专车 wait page of a call
// made for several car types at once (cn.belvivo.customer.dispatch: the demand's state, the
// estimate of the car types not called yet, and calling more of them).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A simultaneous call ("zhuancheSimultaneous") is the user's waiting trip ({@link ServerState.Trip},
 * status 1) and the car types it calls ({@link ServerState.Trip#calledServiceTypes}); more car types
 * can be added to it while no driver took it.
 */
final class SimultaneousCallHandlers {

    static final String SIMULTANEOUS = "zhuancheSimultaneous";
    /** The channel of the stand-in's own cars. */
    static final String CHANNEL = "zhuancheRealTimeV1";

    private SimultaneousCallHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("demand/queryDemandState/1.0", SimultaneousCallHandlers::demandState);
        routes.put("demand/estimatePrice/1.0", SimultaneousCallHandlers::estimate);
        routes.put("demand/genericCallMoreServiceType/1.0", SimultaneousCallHandlers::callMore);
    }

    /**
     * demand/queryDemandState/1.0 (form: demandNo): the user's demand; while it waits (3) its one
     * order with the car types called, and callMoreServiceType 1 while car types are left to add.
     * A call still waiting is taken by the first free driver, if any (4, its order's driver on the
     * way); one no driver took within {@link ServerState#noAnswerSeconds} of its call is unanswered (5).
     */
    static Object demandState(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = waiting(SessionHandlers.userOf(form, state), form.getOrDefault("demandNo", ""), state);
        if (trip.bizStatus == 1 && !unanswered(trip, state) && !state.freeDrivers.isEmpty()) {
            OrderHandlers.driverComing(trip, state.freeDrivers.remove(0));
        }
        JSONObject data = new JSONObject(true);
        data.put("bizType", trip.biz);
        data.put("demandNo", trip.demandNo);
        data.put("demandState", trip.bizStatus == 1 ? (unanswered(trip, state) ? 5 : 3) : 4);
        data.put("confirmedOrderNo", trip.bizStatus == 1 ? "" : trip.orderNo);
        data.put("togetherCall", true);
        data.put("callMoreServiceType", trip.calledServiceTypes.size() < state.carTypes.size() ? 1 : 0);
        JSONArray types = new JSONArray();
        for (ServerState.CarType car : state.carTypes) {
            if (trip.calledServiceTypes.contains(car.serviceType)) {
                JSONObject type = new JSONObject(true);
                type.put("displayName", car.name);
                types.add(type);
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNo", Long.parseLong(trip.orderNo));
        order.put("bizType", trip.biz);
        order.put("orderChannelName", trip.bizName);
        order.put("callServiceTypes", types);
        JSONArray orders = new JSONArray();
        orders.add(order);
        data.put("orderedCallResults", orders);
        return data;
    }

    /**
     * demand/estimatePrice/1.0 (form: estimateKm, estimateTime, startLt/startLg, endLt/endLg,
     * demandOrigin): every car type priced over the route (by its straight line when no route came),
     * those the user's waiting simultaneous call already calls marked selected.
     */
    static Object estimate(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        double km = parse(form.get("estimateKm"));
        int minutes = (int) parse(form.get("estimateTime"));
        if (km <= 0) {
            double dLat = (parse(form.get("endLt")) - parse(form.get("startLt"))) * 111.0;
            double dLng = (parse(form.get("endLg")) - parse(form.get("startLg"))) * 111.0
                    * Math.cos(Math.toRadians(parse(form.get("startLt"))));
            km = Math.sqrt(dLat * dLat + dLng * dLng);
            minutes = (int) Math.ceil(km * 2);
        }
        List<Integer> called = null;
        List<ServerState.Trip> trips = state.trips.get(phone);
        for (ServerState.Trip trip : trips == null ? java.util.Collections.<ServerState.Trip>emptyList() : trips) {
            if (trip.bizStatus == 1 && SIMULTANEOUS.equals(trip.demandOrigin)) {
                called = trip.calledServiceTypes;
            }
        }
        String estimateNo = "E" + (state.estimates.size() + 1) + "-" + state.now();
        Map<Integer, Integer> prices = new java.util.LinkedHashMap<>();
        JSONArray types = new JSONArray();
        for (ServerState.CarType car : state.carTypes) {
            int price = (int) Math.round(car.startFee + car.perKm * km + car.perMinute * minutes);
            prices.put(car.serviceType, price);
            JSONObject type = new JSONObject(true);
            type.put("serviceType", car.serviceType);
            type.put("serviceTypeName", car.name);
            type.put("carModelName", car.name);
            type.put("estimatePrice", price);
            type.put("discountEstimatePrice", price);
            type.put("sequence", types.size() + 1);
            type.put("selected", called != null && called.contains(car.serviceType) ? 1 : 0);
            types.add(type);
        }
        state.estimates.put(estimateNo, prices);
        JSONObject channel = new JSONObject(true);
        channel.put("bizType", 1);
        channel.put("estimateId", estimateNo);
        channel.put("orderChannel", CHANNEL);
        channel.put("orderChannelName", "专车");
        channel.put("orderChannelType", "internal");
        channel.put("orderType", 1);
        channel.put("sequence", 1);
        channel.put("orderedServiceTypeAndEstimates", types);
        JSONArray channels = new JSONArray();
        channels.add(channel);
        JSONObject data = new JSONObject(true);
        data.put("busiEstimateId", estimateNo);
        data.put("orderedEstimateInfo", channels);
        return data;
    }

    /**
     * demand/genericCallMoreServiceType/1.0 (form: originDemandNo, callServiceTypesJson): adds the
     * car types selected in the JSON (of an estimate given) to the user's waiting call; answers the
     * demand and its order.
     */
    static Object callMore(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = waiting(SessionHandlers.userOf(form, state), form.getOrDefault("originDemandNo", ""), state);
        for (Object channel : JSON.parseArray(form.getOrDefault("callServiceTypesJson", "[]"))) {
            JSONObject called = (JSONObject) channel;
            if (!state.estimates.containsKey(called.getString("estimateId"))) {
                throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "预估已失效");
            }
            for (Object type : called.getJSONArray("callServiceTypes")) {
                int serviceType = ((JSONObject) type).getIntValue("serviceType");
                if (((JSONObject) type).getIntValue("selected") == 1 && !trip.calledServiceTypes.contains(serviceType)) {
                    trip.calledServiceTypes.add(serviceType);
                }
            }
        }
        JSONObject order = new JSONObject(true);
        order.put("bizType", trip.biz);
        order.put("orderNo", Long.parseLong(trip.orderNo));
        order.put("demandNo", trip.demandNo);
        order.put("callSuccess", 1);
        JSONArray orders = new JSONArray();
        orders.add(order);
        JSONObject data = new JSONObject(true);
        data.put("demandNo", trip.demandNo);
        data.put("orderInfoList", orders.toJSONString());
        return data.toJSONString();
    }

    /** Whether the trip is a simultaneous call still waiting that no driver took within the wait of its call. */
    static boolean unanswered(ServerState.Trip trip, ServerState state) {
        return SIMULTANEOUS.equals(trip.demandOrigin) && trip.bizStatus == 1 && trip.calledAt > 0
                && state.now() - trip.calledAt >= state.noAnswerSeconds * 1000L;
    }

    static ServerState.Trip waiting(String phone, String demandNo, ServerState state) {
        List<ServerState.Trip> trips = state.trips.get(phone);
        if (trips != null) {
            for (ServerState.Trip trip : trips) {
                if (trip.demandNo.equals(demandNo) && SIMULTANEOUS.equals(trip.demandOrigin)) {
                    return trip;
                }
            }
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }

    private static double parse(String number) {
        try {
            return number == null ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
