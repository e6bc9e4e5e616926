// Stand-in for the app's own backend: the official-car (绿色公务, business 2) calls of
// cn.belvivo.business through BusinessApi: the reasons to cancel an order and the cancel, a city's
// airports, the flights of a number on a day, the limits of a car-use situation.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;

/**
 * Handlers for the official cars, answered from {@link ServerState#businessCancelReasons},
 * {@link ServerState#businessAirports}, {@link ServerState#businessFlights} and
 * {@link ServerState#businessOrders} and {@link ServerState#businessSituationPermissions}.
 */
final class BusinessHandlers {

    /** No such order of the user, or no longer one to cancel. */
    static final int NOT_TO_CANCEL = 200041;
    /** No car-use situation of that id. */
    static final int NO_SITUATION = 200042;

    private BusinessHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("os/queryCancelReasons/1.0", BusinessHandlers::cancelReasons);
        routes.put("os/cancelOrder/1.0", BusinessHandlers::cancelOrder);
        routes.put("os/queryAirports/1.0", BusinessHandlers::airports);
        routes.put("os/queryFlights/1.0", BusinessHandlers::flights);
        routes.put("os/querySituationPermission/1.0", BusinessHandlers::situationPermission);
    }

    /** os/queryCancelReasons/1.0: the reasons, each {revokeCode, revokeReasonDes}. */
    static Object cancelReasons(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONArray reasons = new JSONArray();
        for (Map.Entry<Integer, String> reason : state.businessCancelReasons.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("revokeCode", reason.getKey());
            item.put("revokeReasonDes", reason.getValue());
            reasons.add(item);
        }
        return reasons;
    }

    /**
     * os/cancelOrder/1.0 (form: orderNo, cancelReason, cancelCode): the user's order, not yet in
     * service (status below 3), becomes cancelled (4) with the reason.
     */
    static Object cancelOrder(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.BusinessOrder order = state.businessOrders.get(form.getOrDefault("orderNo", ""));
        if (order == null || !order.phone.equals(phone) || order.status >= 3) {
            throw new Handler.Refusal(NOT_TO_CANCEL, "订单无法取消");
        }
        order.status = 4;
        order.cancelReason = form.get("cancelReason");
        return "";
    }

    /** os/queryAirports/1.0 (form: cityCode): the city's airports. */
    static Object airports(Map<String, String> form, ServerState state) {
        JSONArray airports = new JSONArray();
        for (JSONObject airport : state.businessAirports) {
            if (airport.getString("cityCode").equals(form.get("cityCode"))) {
                airports.add(airport);
            }
        }
        return airports;
    }

    /** os/queryFlights/1.0 (form: flightNo, flightDate yyyy-MM-dd): the flights of the number leaving that day. */
    static Object flights(Map<String, String> form, ServerState state) {
        String number = form.getOrDefault("flightNo", "").trim().toUpperCase(Locale.ROOT);
        long dayStart;
        try {
            dayStart = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(form.getOrDefault("flightDate", "")).getTime();
        } catch (ParseException e) {
            throw new Handler.Refusal(400, "日期有误");
        }
        JSONArray flights = new JSONArray();
        for (JSONObject flight : state.businessFlights) {
            long departs = flight.getLongValue("flightDeptimeDate");
            if (flight.getString("flightNo").equals(number) && departs >= dayStart && departs < dayStart + 86_400_000L) {
                flights.add(flight);
            }
        }
        return flights;
    }

    /** os/querySituationPermission/1.0 (form: situationId): the limits of the signed-in user's car-use situation. */
    static Object situationPermission(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONObject limits;
        try {
            limits = state.businessSituationPermissions.get(Integer.valueOf(form.getOrDefault("situationId", "")));
        } catch (NumberFormatException e) {
            limits = null;
        }
        if (limits == null) {
            throw new Handler.Refusal(NO_SITUATION, "用车场景不存在");
        }
        return limits;
    }
}
