// Stand-in for the app's own backend: the aggregated call (聚合叫车, business 18) of the poly confirm
// page and its dispatch wait. Its calls share paths with other lines (the lost-item estimate, the
// customer call and demand detail), so each of these handlers answers the aggregated call's form and
// hands every other form to the handler registered before it.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handlers of the aggregated call: the partners' estimates, the call of the
 * chosen ones as one demand, more of them called on it, the demand's state with the partners' orders,
 * and their queue.
 */
final class PolyHandlers {

    static final String AGGREGATION = "aggregationCall";
    /** The city is not open for the aggregated call. */
    static final int CITY_NOT_OPEN = 70001;
    static final int NO_SUCH_ESTIMATE = 40005;

    /** The platforms a trip is asked of: code, name, type, business, price in percent of the list price. */
    private static final String[][] CHANNELS = {
        {"belvivoSpecial", "自营专车", "internal", "1", "100"},
        {"partnerA", "合作平台A", "external", "18", "92"},
    };

    /** Estimates given: estimate id -> the card (serviceType, orderChannel, price). */
    static final Map<String, JSONObject> ESTIMATES = new LinkedHashMap<>();
    /** Demands of the aggregated call: demand number -> the partners' orders it was called on. */
    static final Map<String, List<JSONObject>> CALLED = new LinkedHashMap<>();

    private PolyHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        final Handler estimate = routes.get("demand/estimatePriceIntegration/1.0");
        routes.put("demand/estimatePriceIntegration/1.0", (form, state) ->
                AGGREGATION.equals(form.get("demandOrigin")) ? estimate(form, state) : estimate.answer(form, state));
        final Handler call = routes.get("demand/genericCallDemand/1.0");
        routes.put("demand/genericCallDemand/1.0", (form, state) ->
                AGGREGATION.equals(form.get("demandOrigin")) ? call(form, state) : call.answer(form, state));
        final Handler detail = routes.get("demand/queryDemandDetail/1.0");
        routes.put("demand/queryDemandDetail/1.0", (form, state) ->
                CALLED.containsKey(form.get("demandNo")) ? demandState(form, state) : detail.answer(form, state));
        routes.putIfAbsent("demand/queryDemandRankInfo/1.0", PolyHandlers::rankInfo);
        routes.put("demand/callMoreServiceType/1.0", PolyHandlers::callMore);
    }

    /**
     * demand/estimatePriceIntegration/1.0 (form: the two ends, countPerson, demandOrigin
     * aggregationCall, demandNo on the dispatch wait): one category per car type, each with one card
     * per platform at its share of the list price over the straight distance; the first card is
     * selected, or on the wait the cards the demand was called on. JSON text.
     */
    static Object estimate(Map<String, String> form, ServerState state) {
        String cityCode = form.getOrDefault("startCityCode", "");
        synchronized (state) {
            boolean open = state.openCities.isEmpty();
            for (ServerState.OpenCity city : state.openCities) {
                open |= city.cityCode.equals(cityCode);
            }
            if (!open || cityCode.isEmpty()) {
                throw new Handler.Refusal(CITY_NOT_OPEN, "当前城市暂未开通聚合叫车");
            }
        }
        double km = km(form);
        int minutes = (int) Math.ceil(km * 2);
        List<JSONObject> called = CALLED.get(form.get("demandNo"));
        JSONArray categories = new JSONArray();
        synchronized (state) {
            for (ServerState.CarType car : state.carTypes) {
                int listPrice = (int) Math.round(car.startFee + car.perKm * km + car.perMinute * minutes);
                JSONArray cards = new JSONArray();
                for (String[] channel : CHANNELS) {
                    String estimateId = "P" + (ESTIMATES.size() + 1) + "-" + state.now();
                    long price = listPrice * Long.parseLong(channel[4]) / 100;
                    JSONObject card = new JSONObject(true);
                    card.put("estimateId", estimateId);
                    card.put("orderChannel", channel[0]);
                    card.put("orderChannelName", channel[1]);
                    card.put("orderChannelType", channel[2]);
                    card.put("bizType", Integer.parseInt(channel[3]));
                    card.put("serviceType", car.serviceType);
                    card.put("serviceTypeName", car.name);
                    card.put("carModelName", car.name);
                    card.put("estimatePrice", price);
                    card.put("discountEstimatePrice", price);
                    card.put("sequence", cards.size() + 1);
                    boolean selected = called == null ? categories.isEmpty() && cards.isEmpty()
                            : wasCalled(called, car.serviceType, channel[0]);
                    card.put("selected", selected ? 1 : 0);
                    ESTIMATES.put(estimateId, card);
                    cards.add(card);
                }
                JSONObject category = new JSONObject(true);
                category.put("serviceTypeCategoryName", car.name);
                category.put("sequence", categories.size() + 1);
                category.put("orderedEstimatesOfOrderChannel", cards);
                categories.add(category);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("orderedEstimateInfo", categories);
        data.put("userCarProtocols", new JSONArray());
        return data.toJSONString();
    }

    /**
     * demand/genericCallDemand/1.0 with demandOrigin aggregationCall (form: the call's fields,
     * callServiceTypesJson a list of service types, each with the chosen platforms' estimates): each
     * estimate must be one given at that price; the demand gets one partner order per card, and waits
     * for a driver from now.
     */
    static Object call(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray types = JSON.parseArray(form.getOrDefault("callServiceTypesJson", "[]"));
        List<JSONObject> orders = new ArrayList<>();
        synchronized (state) {
            long orderNo = 81600000L + state.demands.size() * 10L;
            for (int t = 0; t < types.size(); t++) {
                JSONArray estimates = types.getJSONObject(t).getJSONArray("orderChannelEstimates");
                for (int e = 0; estimates != null && e < estimates.size(); e++) {
                    orders.add(order(estimates.getJSONObject(e), ++orderNo));
                }
            }
            if (orders.isEmpty()) {
                throw new Handler.Refusal(NO_SUCH_ESTIMATE, "请选择车型");
            }
            String demandNo = "PD" + orders.get(0).getLongValue("orderNo");
            ServerState.Demand demand = new ServerState.Demand(demandNo, orders.get(0).getLongValue("orderNo"), phone,
                    new LinkedHashMap<>(form));
            demand.calledAt = state.now();
            state.demands.put(demandNo, demand);
            CALLED.put(demandNo, orders);
            JSONObject data = new JSONObject(true);
            data.put("demandNo", demandNo);
            return data.toJSONString();
        }
    }

    /** The demand is not the user's aggregated demand waiting for a car. */
    static final int NO_SUCH_DEMAND = 60016;

    /**
     * demand/callMoreServiceType/1.0 (form: demandNo, callServiceTypesJson as the call's, callType): the
     * user's aggregated demand, still waiting, is called on the chosen partners' car types it was not called
     * on yet, each an estimate given at that price; answered as {demandNo} (the same demand). A demand not
     * waiting, or a choice adding nothing, is refused.
     */
    static Object callMore(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String demandNo = form.getOrDefault("demandNo", "");
        synchronized (state) {
            ServerState.Demand demand = state.demands.get(demandNo);
            List<JSONObject> called = CALLED.get(demandNo);
            if (demand == null || called == null || !demand.phone.equals(phone)) {
                throw new Handler.Refusal(NO_SUCH_DEMAND, "需求单不存在");
            }
            if (demand.state != 3) {
                throw new Handler.Refusal(NO_SUCH_DEMAND, demand.state == 4 ? "司机已接单" : "需求单已结束");
            }
            JSONArray types = JSON.parseArray(form.getOrDefault("callServiceTypesJson", "[]"));
            List<JSONObject> added = new ArrayList<>();
            long orderNo = 0;
            for (JSONObject order : called) {
                orderNo = Math.max(orderNo, order.getLongValue("orderNo"));
            }
            for (int t = 0; types != null && t < types.size(); t++) {
                JSONArray estimates = types.getJSONObject(t).getJSONArray("orderChannelEstimates");
                for (int e = 0; estimates != null && e < estimates.size(); e++) {
                    JSONObject order = order(estimates.getJSONObject(e), orderNo + 1);
                    if (wasCalled(called, order.getIntValue("serviceType"), order.getString("orderChannel"))
                            || wasCalled(added, order.getIntValue("serviceType"), order.getString("orderChannel"))) {
                        continue;
                    }
                    orderNo++;
                    added.add(order);
                }
            }
            if (added.isEmpty()) {
                throw new Handler.Refusal(NO_SUCH_ESTIMATE, "请选择车型");
            }
            called.addAll(added);
            JSONObject data = new JSONObject(true);
            data.put("demandNo", demandNo);
            return data.toJSONString();
        }
    }

    /**
     * demand/queryDemandDetail/1.0 for an aggregated demand (form: demandNo): its state (3 waiting,
     * taken by the first free driver if any; 4 taken, 5 no car answered, 6 cancelled), the call's
     * fields as callParam, and its partner orders grouped by car type (orderedAggregationCallV2Results).
     */
    static Object demandState(Map<String, String> form, ServerState state) {
        String demandNo = form.get("demandNo");
        synchronized (state) {
            ServerState.Demand demand = state.demands.get(demandNo);
            if (demand.state == 3 && !state.freeDrivers.isEmpty()) {
                OrderHandlers.assign(demand, state.freeDrivers.remove(0), state);
            }
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            for (JSONObject order : CALLED.get(demandNo)) {
                JSONObject group = groups.get(order.getString("serviceTypeName"));
                if (group == null) {
                    group = new JSONObject(true);
                    group.put("serviceTypeCategoryName", order.getString("serviceTypeName"));
                    group.put("callOrderChannels", new JSONArray());
                    groups.put(order.getString("serviceTypeName"), group);
                }
                group.getJSONArray("callOrderChannels").add(order);
            }
            JSONObject callParam = new JSONObject(true);
            callParam.put("demandNo", demandNo);
            for (Map.Entry<String, String> field : demand.call.entrySet()) {
                callParam.put(field.getKey(), field.getValue());
            }
            JSONObject data = new JSONObject(true);
            data.put("demandNo", demandNo);
            data.put("bizType", 18);
            data.put("demandState", demand.state);
            data.put("togetherCall", CALLED.get(demandNo).size() > 1);
            data.put("callParam", callParam.toJSONString());
            data.put("orderedAggregationCallV2Results", new JSONArray(new ArrayList<Object>(groups.values())));
            return data;
        }
    }

    /**
     * The order called for an estimate the user chose ({estimateId, estimatePrice}): its car type and channel as
     * the estimate priced them; refused when the estimate is unknown or its price is not the one given.
     */
    private static JSONObject order(JSONObject chosen, long orderNo) {
        JSONObject card = ESTIMATES.get(chosen.getString("estimateId"));
        if (card == null || card.getLongValue("estimatePrice") != chosen.getLongValue("estimatePrice")) {
            throw new Handler.Refusal(NO_SUCH_ESTIMATE, "预估价已失效，请重新预估");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNo", orderNo);
        order.put("serviceType", card.getIntValue("serviceType"));
        order.put("serviceTypeName", card.getString("serviceTypeName"));
        order.put("orderChannel", card.getString("orderChannel"));
        order.put("orderChannelName", card.getString("orderChannelName"));
        order.put("orderChannelType", card.getString("orderChannelType"));
        order.put("bizType", card.getIntValue("bizType"));
        order.put("callSuccess", 1);
        return order;
    }

    /**
     * demand/queryDemandRankInfo/1.0 (form: demandNo, cityCode): each partner order of an aggregated
     * demand in its platform's queue, the first called first, two minutes a place.
     */
    static Object rankInfo(Map<String, String> form, ServerState state) {
        JSONArray queue = new JSONArray();
        List<JSONObject> orders = CALLED.get(form.get("demandNo"));
        for (int i = 0; orders != null && i < orders.size(); i++) {
            JSONObject rank = new JSONObject(true);
            rank.put("orderNo", orders.get(i).getLongValue("orderNo"));
            rank.put("serviceType", orders.get(i).getIntValue("serviceType"));
            rank.put("rank", i + 1);
            rank.put("estimateWaitMinutes", 2 * (i + 1));
            rank.put("displayEstimate", true);
            JSONObject item = new JSONObject(true);
            item.put("rankEstimate", rank);
            queue.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("queueInfoOfDemand", queue);
        return data;
    }

    private static boolean wasCalled(List<JSONObject> called, int serviceType, String channel) {
        for (JSONObject order : called) {
            if (order.getIntValue("serviceType") == serviceType && channel.equals(order.getString("orderChannel"))) {
                return true;
            }
        }
        return false;
    }

    /** The straight distance of the trip in km (the stand-in plans no route). */
    private static double km(Map<String, String> form) {
        double startLat = number(form.get("startLt"));
        double dLat = (number(form.get("endLt")) - startLat) * 111.0;
        double dLng = (number(form.get("endLg")) - number(form.get("startLg"))) * 111.0 * Math.cos(Math.toRadians(startLat));
        return Math.sqrt(dLat * dLat + dLng * dLng);
    }

    private static double number(String text) {
        try {
            return text == null || text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
