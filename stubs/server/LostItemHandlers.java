// Stand-in for the app's own backend: the calls of the lost-item return
// (cn.belvivo.customer.product.lost: the return's estimate, and its dispatch page's demand).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A lost-item return: the driver of one of the user's finished trips brings back what the user
 * left in the car, from where that trip ended to where the user is now. Its estimate prices the
 * first car type ({@link ServerState#carTypes}) over that route and hands an encryptCode, which the
 * return's call (demand/genericCallDemand with demandLabels 1024, {@link OrderHandlers#callDemand})
 * must bring back with the driver it was given for.
 */
final class LostItemHandlers {

    /** Demand label of a lost-item return call. */
    static final String LOST_ITEM_LABEL = "1024";
    /** The driver named is not the driver of a finished trip of the user. */
    static final int NO_SUCH_DRIVER = 60030;

    private static final double ROAD_FACTOR = 1.3;
    private static final double KM_PER_HOUR = 30;

    private LostItemHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("demand/estimatePriceIntegration/1.0", LostItemHandlers::lostItemEstimate);
        routes.put("poseidon/queryDemandDynamicDetail/1.0", LostItemHandlers::demandDynamicDetail);
    }

    /**
     * demand/estimatePriceIntegration/1.0 (form: driverNo, endLt/endLg, endCityCode, endLocInfo,
     * demandLabels 1024 ...): the return's price, as JSON text: one channel with the first car type
     * at its fee over the route from where the driver's trip ended (extendInfo.startLocation) to the
     * end, with the encryptCode the call must bring.
     */
    static Object lostItemEstimate(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String driverNo = form.getOrDefault("driverNo", "");
        ServerState.Trip trip = null;
        for (ServerState.Trip candidate : state.trips.getOrDefault(phone, new java.util.ArrayList<>())) {
            if (candidate.finished && ImHandlers.driverNoOf(candidate.orderNo).equals(driverNo)) {
                trip = candidate;
            }
        }
        if (trip == null) {
            throw new Handler.Refusal(NO_SUCH_DRIVER, "未找到该行程的司机");
        }
        double km = routeKm(trip.endLat, trip.endLng, parse(form.get("endLt")), parse(form.get("endLg")));
        int minutes = (int) Math.ceil(km / KM_PER_HOUR * 60);
        ServerState.CarType car = state.carTypes.get(0);
        int price = (int) Math.round(car.startFee + car.perKm * km + car.perMinute * minutes);
        String encryptCode = "L" + trip.orderNo + "-" + (state.lostItemEstimates.size() + 1);
        state.lostItemEstimates.put(encryptCode, driverNo);

        JSONObject type = new JSONObject(true);
        type.put("serviceType", car.serviceType);
        type.put("serviceTypeName", car.name);
        type.put("estimatePrice", price);
        type.put("estimateKm", Math.round(km * 10) / 10.0);
        type.put("estimateTime", minutes);
        JSONArray types = new JSONArray();
        types.add(type);
        JSONObject channel = new JSONObject(true);
        channel.put("serviceTypeList", types);
        JSONArray channels = new JSONArray();
        channels.add(channel);
        JSONObject start = new JSONObject(true);
        start.put("lt", trip.endLat);
        start.put("lg", trip.endLng);
        start.put("loc", trip.endPoint);
        start.put("cityCode", trip.cityCode);
        JSONObject extendInfo = new JSONObject(true);
        extendInfo.put("startLocation", start);
        JSONObject data = new JSONObject(true);
        data.put("channelList", channels);
        data.put("encryptCode", encryptCode);
        data.put("estimateKm", Math.round(km * 10) / 10.0);
        data.put("estimateTime", minutes);
        data.put("useTime", state.now());
        data.put("extendInfo", extendInfo);
        return data.toJSONString();
    }

    /**
     * The call of a lost-item return (demandLabels 1024) calls the driver its estimate was for: its
     * encryptCode must be one this stand-in gave, for the selectedDriverNo sent. Returns the number of
     * car types called (1), or 0 for a call of another kind.
     */
    static int lostItemCalled(Map<String, String> form, ServerState state) {
        if (!LOST_ITEM_LABEL.equals(form.get("demandLabels"))) {
            return 0;
        }
        String driverNo = state.lostItemEstimates.get(form.getOrDefault("encryptCode", ""));
        if (driverNo == null || !driverNo.equals(form.get("selectedDriverNo"))) {
            throw new Handler.Refusal(OrderHandlers.NO_SUCH_ESTIMATE, "预估价已失效，请重新预估");
        }
        return 1;
    }

    /**
     * poseidon/queryDemandDynamicDetail/1.0 (form: demandNo): the demand of the user as JSON text:
     * its state (3 waiting, 4 taken: a waiting demand is taken by the first free driver, if any, as in
     * {@link OrderHandlers#demandDetail}; 5 unanswered: no driver took it within
     * {@link ServerState#noAnswerSeconds} of its call, 6 cancelled), its order, and its call
     * (callParam, JSON text, with the call's extInfo as extInfoMap).
     */
    static Object demandDynamicDetail(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.Demand demand = state.demands.get(form.getOrDefault("demandNo", ""));
        if (demand == null || !demand.phone.equals(phone)) {
            throw new Handler.Refusal(OrderHandlers.NO_SUCH_DEMAND, "需求单不存在");
        }
        if (demand.state == 3 && !state.freeDrivers.isEmpty()) {
            OrderHandlers.assign(demand, state.freeDrivers.remove(0), state);
        } else if (demand.state == 3 && demand.calledAt > 0 && state.now() - demand.calledAt >= state.noAnswerSeconds * 1000L) {
            demand.state = 5;
        }
        JSONObject callParam = new JSONObject(true);
        callParam.put("demandNo", demand.demandNo);
        for (String key : new String[] {"startLoc", "endLoc", "startDistrictCode", "endDistrictCode", "costCity", "whoTel"}) {
            callParam.put(key, demand.call.getOrDefault(key, ""));
        }
        JSONObject extInfo = JSON.parseObject(demand.call.getOrDefault("extInfo", "{}"));
        callParam.put("extInfoMap", extInfo == null ? new JSONObject() : extInfo);
        JSONObject order = new JSONObject(true);
        order.put("orderNo", demand.orderNo);
        order.put("bizType", 1);
        order.put("state", demand.state == 4 ? 4 : 1);
        JSONArray orders = new JSONArray();
        orders.add(order);
        JSONObject data = new JSONObject(true);
        data.put("demandState", demand.state);
        data.put("useTime", parse(demand.call.get("useTime")));
        data.put("callParam", callParam.toJSONString());
        data.put("demandOrders", orders);
        return data.toJSONString();
    }

    private static double routeKm(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(dl / 2), 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * ROAD_FACTOR;
    }

    private static double parse(String number) {
        try {
            return number == null || number.isEmpty() ? 0 : Double.parseDouble(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
