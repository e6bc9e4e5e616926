// Stand-in for the app's own backend: calling again a demand that no driver answered (the no-car dialogs of the
// 专车, reservation, care and day-rent waits, the luxury, aggregated-call and customer/dispatch waits, the robotaxi wait).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A demand no driver took within {@link ServerState#noAnswerSeconds} of its call ends unanswered (state 5, see
 * {@link OrderHandlers#demandDetail}; a robotaxi order: 11). Going on calls its trip again as a new demand that
 * waits from now, taken by the first free driver as any demand is; the unanswered one stays as it is. Only the
 * user's own unanswered demand can be called again.
 */
final class ContinueCallHandlers {

    /** The demand is no longer unanswered (a driver took it, or it was cancelled): the page asks for it again. */
    static final int DEMAND_CHANGED = 90016;
    /** The robotaxi order did not end for want of a car. */
    static final int ROBOTAXI_NOT_UNANSWERED = 2009;

    private ContinueCallHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("demand/genericContinueCallDemand/1.0", ContinueCallHandlers::genericContinueCall);
        routes.put("demand/continueCallDemand/1.0", ContinueCallHandlers::continueCall);
        routes.put("autopilot/continueCallDemand/1.0", ContinueCallHandlers::robotaxiContinueCall);
    }

    /**
     * demand/genericContinueCallDemand/1.0 (form: demandNo): the unanswered demand called again; answered as
     * genericCallDemand answers, as JSON text {"demandNo", "orderedCallResults"}.
     */
    static Object genericContinueCall(Map<String, String> form, ServerState state) {
        ServerState.Demand old = unanswered(form, state);
        if (PolyHandlers.CALLED.containsKey(old.demandNo)) {
            JSONObject data = polyAgain(old, state);
            data.put("orderedCallResults", JSON.toJSONString(data.remove("orderInfoList")));
            return data.toJSONString();
        }
        return OrderHandlers.newDemand(81500000L + state.demands.size() + 1, old.phone, old.call, state);
    }

    /**
     * demand/continueCallDemand/1.0 (form: demandNo): the unanswered demand called again, as {demandNo,
     * orderInfoList} (its orders); an aggregated demand is called again on the same partners' car types.
     */
    static Object continueCall(Map<String, String> form, ServerState state) {
        ServerState.Demand old = unanswered(form, state);
        if (PolyHandlers.CALLED.containsKey(old.demandNo)) {
            return polyAgain(old, state);
        }
        JSONObject called = JSON.parseObject(OrderHandlers.newDemand(81500000L + state.demands.size() + 1, old.phone, old.call, state));
        JSONObject data = new JSONObject(true);
        data.put("demandNo", called.getString("demandNo"));
        data.put("orderInfoList", JSON.parseArray(called.getString("orderedCallResults")));
        return data;
    }

    /**
     * autopilot/continueCallDemand/1.0 (form: oldOrderNo): the user's robotaxi order that found no car (11)
     * called again as a new order sought from now, between the same stations; its number is the answer.
     */
    static Object robotaxiContinueCall(Map<String, String> form, ServerState state) {
        String uid = LoginHandlers.userIdOf(SessionHandlers.userOf(form, state));
        JSONObject old = null;
        for (JSONObject order : state.robotaxiOrders) {
            if (order.getString("orderNo").equals(form.get("oldOrderNo")) && order.getString("uid").equals(uid)) {
                old = order;
            }
        }
        if (old == null) {
            throw new Handler.Refusal(1, "订单不存在");
        }
        if (old.getIntValue("orderBizStatus") != AutodriveHandlers.NO_CAR) {
            throw new Handler.Refusal(ROBOTAXI_NOT_UNANSWERED, "当前订单状态异常");
        }
        JSONObject order = new JSONObject(true);
        order.putAll(old);
        for (String key : new String[] {"vehicle", "cancelReasonType", "cancelText"}) {
            order.remove(key);
        }
        order.put("orderNo", String.valueOf(46001 + state.robotaxiOrders.size()));
        order.put("orderStatus", 1);
        order.put("orderBizStatus", 1);
        order.put("callTime", state.now());
        state.robotaxiOrders.add(order);
        return Long.parseLong(order.getString("orderNo"));
    }

    /** The user's demand of the form's demandNo, which no driver answered; else refused. */
    private static ServerState.Demand unanswered(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.Demand demand = state.demands.get(form.getOrDefault("demandNo", ""));
        if (demand == null || !demand.phone.equals(phone)) {
            throw new Handler.Refusal(OrderHandlers.NO_SUCH_DEMAND, "需求单不存在");
        }
        if (demand.state != 5) {
            throw new Handler.Refusal(DEMAND_CHANGED, demand.state == 4 ? "司机已接单" : "需求单状态已变更");
        }
        return demand;
    }

    /** The aggregated demand called again on the partners' car types it was called on: {demandNo, orderInfoList}. */
    private static JSONObject polyAgain(ServerState.Demand old, ServerState state) {
        long orderNo = 81600000L + state.demands.size() * 10L;
        List<JSONObject> orders = new ArrayList<>();
        for (JSONObject called : PolyHandlers.CALLED.get(old.demandNo)) {
            JSONObject order = new JSONObject(true);
            order.putAll(called);
            order.put("orderNo", ++orderNo);
            orders.add(order);
        }
        String demandNo = "PD" + orders.get(0).getLongValue("orderNo");
        ServerState.Demand demand = new ServerState.Demand(demandNo, orders.get(0).getLongValue("orderNo"), old.phone,
                new LinkedHashMap<>(old.call));
        demand.calledAt = state.now();
        state.demands.put(demandNo, demand);
        PolyHandlers.CALLED.put(demandNo, orders);
        JSONObject data = new JSONObject(true);
        data.put("demandNo", demandNo);
        data.put("orderInfoList", orders);
        return data;
    }
}
