// Stand-in for the app's own backend: going on with, or cancelling, a 专车 call of several car types at once
// (zhuancheSimultaneous) that no driver answered, as the customer/dispatch wait's no-car dialog asks.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The simultaneous call is the user's waiting trip ({@link SimultaneousCallHandlers}); once no driver took it
 * within {@link ServerState#noAnswerSeconds} of its call (pushed as 1053) the user may call it again: it ends, and
 * the same trip on the same car types is a new call that waits from now. Cancelling ends a call still waiting.
 * Every other demand's form goes on to the handler registered before.
 */
final class NoCarPushHandlers {

    private NoCarPushHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        final Handler continueCall = routes.get("demand/continueCallDemand/1.0");
        routes.put("demand/continueCallDemand/1.0", (form, state) ->
                simultaneous(form, state) != null ? continueCall(form, state) : continueCall.answer(form, state));
        final Handler cancel = routes.get("demand/cancelDemand/1.0");
        routes.put("demand/cancelDemand/1.0", (form, state) ->
                simultaneous(form, state) != null ? cancel(form, state) : cancel.answer(form, state));
    }

    /**
     * demand/continueCallDemand/1.0 (form: demandNo) for a simultaneous call no driver answered: the call ends and
     * its trip is called again on the same car types, waiting from now; answered as {demandNo, orderInfoList}
     * (its order). A call not unanswered (taken, cancelled, or still in its wait) is refused.
     */
    static Object continueCall(Map<String, String> form, ServerState state) {
        ServerState.Trip old = simultaneous(form, state);
        if (!SimultaneousCallHandlers.unanswered(old, state)) {
            throw new Handler.Refusal(ContinueCallHandlers.DEMAND_CHANGED, old.bizStatus == 1 || old.finished ? "需求单状态已变更" : "司机已接单");
        }
        int count = 0;
        for (List<ServerState.Trip> trips : state.trips.values()) {
            count += trips.size();
        }
        ServerState.Trip trip = new ServerState.Trip(String.valueOf(81700000L + count + 1), old.biz, old.bizName,
                old.startPoint, old.endPoint, state.now());
        trip.bizStatus = 1;
        trip.statusName = old.statusName;
        trip.orderType = old.orderType;
        trip.demandNo = "D" + trip.orderNo;
        trip.cityCode = old.cityCode;
        trip.startLat = old.startLat;
        trip.startLng = old.startLng;
        trip.endLat = old.endLat;
        trip.endLng = old.endLng;
        trip.demandOrigin = old.demandOrigin;
        trip.calledServiceTypes.addAll(old.calledServiceTypes);
        trip.calledAt = state.now();
        old.finished = true;
        old.bizStatus = 6;
        old.statusName = "已取消";
        state.trips.get(SessionHandlers.userOf(form, state)).add(0, trip);
        JSONObject order = new JSONObject(true);
        order.put("bizType", trip.biz);
        order.put("orderNo", Long.parseLong(trip.orderNo));
        order.put("demandNo", trip.demandNo);
        order.put("callSuccess", 1);
        JSONArray orders = new JSONArray();
        orders.add(order);
        JSONObject data = new JSONObject(true);
        data.put("demandNo", trip.demandNo);
        data.put("orderInfoList", orders);
        return data;
    }

    /**
     * demand/cancelDemand/1.0 (form: demandNo) for a simultaneous call: one still waiting (or unanswered) ends
     * as cancelled; one a driver took is refused.
     */
    static Object cancel(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = simultaneous(form, state);
        if (trip.bizStatus != 1) {
            throw new Handler.Refusal(OrderHandlers.CANNOT_CANCEL, trip.finished ? "需求已取消" : "司机已接单");
        }
        trip.finished = true;
        trip.bizStatus = 6;
        trip.statusName = "已取消";
        return "";
    }

    /** The user's simultaneous call under the form's demandNo, or null. */
    private static ServerState.Trip simultaneous(Map<String, String> form, ServerState state) {
        String demandNo = form.getOrDefault("demandNo", "");
        if (demandNo.isEmpty() || state.demands.containsKey(demandNo)) {
            return null;
        }
        List<ServerState.Trip> trips = state.trips.get(SessionHandlers.userOf(form, state));
        for (ServerState.Trip trip : trips == null ? new ArrayList<ServerState.Trip>() : trips) {
            if (trip.demandNo.equals(demandNo) && SimultaneousCallHandlers.SIMULTANEOUS.equals(trip.demandOrigin)) {
                return trip;
            }
        }
        return null;
    }
}
