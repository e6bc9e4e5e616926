// Stand-in for the app's own backend: changing a trip in service on the partner (external.address.remote), zy taxi
// (common.address through the zy taxi page's PathUrl) and 专车 pages, and the zy taxi's route choice (SelectRouteFragment).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Handlers of a destination change and a route choice on the lines whose pages name their own paths. Each line's
 * path takes only that line's orders (partner 80, zy taxi 89) and answers as {@link InTripHandlers} does for the
 * 专车: the new end priced over the route the app planned, the change at the price last given, the route choice's
 * check, prices and choice. The way a trip has driven so far (its mid points) runs from its start to where its car is
 * ({@link ServerState#driverPositions}, the start while none is known) once the passenger is aboard (3, 8).
 */
final class TripChangeHandlers {

    private static final int PARTNER = 80;
    private static final int ZY_TAXI = 89;
    /** Minutes a km takes at 30 km/h. */
    private static final double MINUTES_PER_KM = 2;

    private TripChangeHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("aggrcall-order/modifyDestinationEstimate/1.0", (form, state) -> estimate(form, state, PARTNER));
        routes.put("aggrcall-order/modifyDestinationConfirm/1.0", TripChangeHandlers::partnerChange);
        routes.put("taxi-order/priceEstimate/1.0", (form, state) -> estimate(form, state, ZY_TAXI));
        routes.put("taxi-order/modifyDestination/1.0", TripChangeHandlers::taxiChange);
        routes.put("bps/queryMidPoints/1.0", (form, state) -> midPoints(orderOf(form, state, 0), state));
        routes.put("taxi-order/queryMidPoints/1.0", (form, state) -> midPoints(orderOf(form, state, ZY_TAXI), state));
        routes.put("taxi-order/selectPathCheck/1.0", (form, state) -> InTripHandlers.selectPathCheck(taxiForm(form, state), state));
        routes.put("taxi-order/selectPathEstimate/1.0", (form, state) -> InTripHandlers.selectPathEstimate(taxiForm(form, state), state));
        routes.put("taxi-order/selectPath/1.0", (form, state) -> InTripHandlers.selectPath(taxiForm(form, state), state));
    }

    /**
     * aggrcall-order/modifyDestinationEstimate/1.0 and taxi-order/priceEstimate/1.0 (form: orderNo, serviceType, the
     * ends, estimateKm, estimateTime ...): the line's order priced to its new end as the 专车's
     * (InTripHandlers.destinationEstimate): {"totalFee","realCostFee","estimateId"} as JSON text.
     */
    static Object estimate(Map<String, String> form, ServerState state, int biz) {
        orderOf(form, state, biz);
        return InTripHandlers.destinationEstimate(form, state);
    }

    /**
     * aggrcall-order/modifyDestinationConfirm/1.0 (form: orderNo, endName, endAddress, endLt/endLg, endCityCode,
     * estimateId, estimateDistance, estimateDuration): the partner order goes on to its new end (endName) at the
     * price last given for it, as the 专车's change (InTripHandlers.modifyDestination); its refusals likewise.
     */
    static Object partnerChange(Map<String, String> form, ServerState state) {
        orderOf(form, state, PARTNER);
        Map<String, String> change = new HashMap<>(form);
        change.put("endLoc", form.getOrDefault("endName", ""));
        change.putIfAbsent("estimateId", "");
        return InTripHandlers.modifyDestination(change, state);
    }

    /**
     * taxi-order/modifyDestination/1.0: the zy taxi's address page check and its change page's change, in the
     * 专车's forms (InTripHandlers.modifyDestination).
     */
    static Object taxiChange(Map<String, String> form, ServerState state) {
        return InTripHandlers.modifyDestination(taxiForm(form, state), state);
    }

    /**
     * bps/queryMidPoints/1.0 and taxi-order/queryMidPoints/1.0 (form: orderNo, driverNo, lastTime): what the trip
     * has driven (TripServiceInfo): its start (startMp, JSON text {lt, lg}), the points driven ({lt, lg}, the last
     * where the car is now), their km and minutes, the fare so far (fen) and the server's time. Before the
     * passenger is aboard nothing is driven.
     */
    static Object midPoints(ServerState.Trip trip, ServerState state) {
        double[] start = {trip.startLat, trip.startLng};
        JSONArray points = new JSONArray();
        double km = 0;
        if (trip.bizStatus == 3 || trip.bizStatus == 8) {
            double[] car = state.driverPositions.getOrDefault(trip.orderNo, start);
            points.add(point(start));
            points.add(point(car));
            km = Math.round(MapHandlers.meters(start[0], start[1], car[0], car[1]) / 100) / 10.0;
        }
        JSONObject data = new JSONObject(true);
        data.put("startMp", point(start).toJSONString());
        data.put("midPoints", points);
        data.put("distance", km);
        data.put("minute", (int) Math.ceil(km * MINUTES_PER_KM));
        data.put("price", state.fares.getOrDefault(trip.orderNo, 0));
        data.put("pricingValuationType", 1);
        data.put("currentTime", state.now());
        return data;
    }

    private static JSONObject point(double[] place) {
        JSONObject point = new JSONObject(true);
        point.put("lt", place[0]);
        point.put("lg", place[1]);
        return point;
    }

    /** The form of a zy taxi path, once its order is found to be the user's zy taxi order. */
    private static Map<String, String> taxiForm(Map<String, String> form, ServerState state) {
        orderOf(form, state, ZY_TAXI);
        return form;
    }

    /** The user's order of the form's orderNo on the line (biz; 0 any line), or a refusal. */
    private static ServerState.Trip orderOf(Map<String, String> form, ServerState state, int biz) {
        String orderNo = form.getOrDefault("orderNo", "");
        for (ServerState.Trip trip : state.trips.getOrDefault(SessionHandlers.userOf(form, state), new ArrayList<>())) {
            if (trip.orderNo.equals(orderNo) && (biz == 0 || trip.biz == biz)) {
                return trip;
            }
        }
        throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
    }
}
