// Stand-in for the app's own backend: the errand (帮忙取送) calls around an order of cn.belvivo.aide through
// OrderServer/AideService (service passenger-help): the cancel reasons, 我的订单's lists of errands and insured
// errands, 识别 of a pasted address, the change of destination, the route choice and calling again after no
// driver answered.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handlers answered from the errands {@link AideHandlers#ORDERS} keeps and this class's state: the
 * cities whose errands' routes the backend chooses among the map's ({@link #ROUTE_CHOICE_CITIES}).
 */
public final class AideOrderHandlers {

    /** The errand ended (delivered: its bill is due) and its destination no longer changes. */
    static final int MODIFY_ENDED = 503003;
    /** The errand was cancelled and its destination no longer changes. */
    static final int MODIFY_CANCELLED = 503004;
    /** The goods were picked up meanwhile: the change is to be confirmed again from the driver's place. */
    static final int MODIFY_PICKED_UP = 503005;
    /** The errand's destination can't be changed (no driver yet, or no new address). */
    static final int MODIFY_REFUSED = 503006;
    /** The errand still waits within its wait, or has moved on: the page asks for it again. */
    static final int NOT_TO_RECALL = 50001;
    /** Nothing to read in the pasted text, or no route to choose from. */
    static final int NOT_RECOGNIZED = 200065;
    /** Every one of these cities has its errands' routes chosen by the backend (routeStrategyType 2). */
    public static final Set<String> ROUTE_CHOICE_CITIES = new LinkedHashSet<>();

    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern LABEL = Pattern.compile("(收件人|寄件人|联系人|姓名|电话|手机号?|联系方式|地址|详细地址)[:：]?");

    private AideOrderHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("passenger-help/queryCancelReasons/1.0", AideOrderHandlers::cancelReasons);
        routes.put("passenger-help/queryRecentOrders/1.0", AideOrderHandlers::recentOrders);
        routes.put("passenger-help/queryInsuranceOrders/1.0", AideOrderHandlers::insuranceOrders);
        routes.put("passenger-help/recognizeAddress/1.0", AideOrderHandlers::recognizeAddress);
        routes.put("passenger-help/modifyDestination/1.0", AideOrderHandlers::modifyDestination);
        routes.put("passenger-help/queryRouteStrategy/1.0", AideOrderHandlers::routeStrategy);
        routes.put("passenger-help/selectPolyline/1.0", AideOrderHandlers::selectPolyline);
        routes.put("passenger-help/recallOrder/1.0", AideOrderHandlers::recallOrder);
    }

    /**
     * passenger-help/queryCancelReasons/1.0 (form: orderNo): the reasons the user may give for
     * cancelling the errand, while it is one to cancel (waiting, booked, or before the goods are
     * picked up: {@link AideHandlers#cancelOrder}).
     */
    static Object cancelReasons(Map<String, String> form, ServerState state) {
        JSONObject order = AideHandlers.orderOf(form, state, AideHandlers.NOT_TO_CANCEL);
        if (!AideHandlers.cancellableWithReason(order.getIntValue("status"))) {
            throw new Handler.Refusal(AideHandlers.MOVED_ON, "订单状态已变更");
        }
        JSONArray reasons = new JSONArray();
        for (String[] reason : AideHandlers.CANCEL_REASONS) {
            JSONObject item = new JSONObject(true);
            item.put("code", reason[0]);
            item.put("desc", reason[1]);
            reasons.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("revokeReasonVOList", reasons);
        return answer;
    }

    /**
     * passenger-help/queryRecentOrders/1.0: the user's errands, the newest first: those under way
     * (unFinishedOrders), and those paid, rated or cancelled (finishedOrders).
     */
    static Object recentOrders(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray unfinished = new JSONArray();
        JSONArray finished = new JSONArray();
        List<JSONObject> orders = new ArrayList<>(AideHandlers.ORDERS.values());
        for (int i = orders.size() - 1; i >= 0; i--) {
            JSONObject order = orders.get(i);
            if (!phone.equals(order.getString("phone"))) {
                continue;
            }
            int status = order.getIntValue("status");
            JSONObject item = new JSONObject(true);
            item.put("orderNo", order.getString("orderNo"));
            item.put("status", status);
            item.put("orderType", order.getIntValue("orderType"));
            item.put("revokeType", order.getIntValue("revokeType"));
            item.put("beginAssign", order.getIntValue("beginAssign"));
            item.put("createTime", order.getLongValue("createdAt"));
            item.put("useTime", order.containsKey("useTime") ? order.getLongValue("useTime") : order.getLongValue("createdAt"));
            item.put("senderAddress", order.getString("senderAddress"));
            item.put("senderDetailAddress", order.getString("senderDetailAddress"));
            item.put("destinations", order.get("destinations"));
            if (status == 1) {
                int used = (int) ((System.currentTimeMillis() - order.getLongValue("createdAt")) / 1000);
                item.put("assignUsedTime", used);
                item.put("assignExpireTime", Math.max(0, AideHandlers.WAIT_SECONDS - used));
            }
            (status == 7 || status == 10 || status == 12 ? finished : unfinished).add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("unFinishedOrders", unfinished);
        answer.put("finishedOrders", finished);
        return answer;
    }

    /**
     * passenger-help/queryInsuranceOrders/1.0: the user's insured errands (insuranceType set),
     * each with its route and the state of its claim (claimStatus, 1 waiting for a claim when unset).
     */
    static Object insuranceOrders(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray answer = new JSONArray();
        for (JSONObject order : AideHandlers.ORDERS.values()) {
            if (!phone.equals(order.getString("phone")) || order.getIntValue("insuranceType") == 0) {
                continue;
            }
            int claim = order.containsKey("claimStatus") ? order.getIntValue("claimStatus") : 1;
            JSONObject item = new JSONObject(true);
            item.put("orderNo", order.getString("orderNo"));
            item.put("useTime", order.getLongValue("createdAt"));
            item.put("startAddress", order.getString("senderAddress"));
            item.put("endAddress", order.getJSONArray("destinations").getJSONObject(0).getString("receiverAddress"));
            item.put("status", claim);
            item.put("statusDesc", claim == 2 ? "已拒绝" : claim == 3 ? "审核中" : claim == 4 ? "已通过" : "待申请");
            answer.add(item);
        }
        return answer;
    }

    /**
     * passenger-help/recognizeAddress/1.0 (form: text): the contact and address in a pasted text:
     * the mobile number in it, the name (the shortest other part, at most 4 characters) and the
     * address (the longest part); parts are split at spaces, commas and the like, labels such as
     * "电话：" dropped. A text with neither a number nor an address is refused.
     */
    static Object recognizeAddress(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        String text = LABEL.matcher(form.getOrDefault("text", "")).replaceAll(" ");
        Matcher phone = PHONE.matcher(text);
        String contactPhone = null;
        if (phone.find()) {
            contactPhone = phone.group();
            text = text.substring(0, phone.start()) + " " + text.substring(phone.end());
        }
        String name = null;
        String address = null;
        for (String part : text.split("[\\s,，;；、:：]+")) {
            if (part.isEmpty()) {
                continue;
            }
            if (part.length() <= 4 && (name == null || part.length() < name.length())) {
                name = part;
            } else if (part.length() > 4 && (address == null || part.length() > address.length())) {
                address = part;
            }
        }
        if (contactPhone == null && address == null) {
            throw new Handler.Refusal(NOT_RECOGNIZED, "未识别到地址信息");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("address", address);
        answer.put("detailAddress", "");
        answer.put("contactName", name);
        answer.put("contactPhone", contactPhone);
        return answer;
    }

    /**
     * passenger-help/modifyDestination/1.0 (form: orderNo, status the page knew, estimateKm and
     * estimateTime of the new route, 0 when only the contact changed; destinations: the JSON list
     * of the new address): the errand's end becomes the new address, priced again over the new km.
     * Only before delivery (a driver took it: status 2 to 5); one ended, cancelled or without a
     * driver is refused, and so is a change priced before the pick-up once the goods are picked up.
     */
    static Object modifyDestination(Map<String, String> form, ServerState state) {
        JSONObject order = AideHandlers.orderOf(form, state, AideHandlers.NOT_TO_CANCEL);
        int status = order.getIntValue("status");
        if (status == 6 || status == 7 || status == 12) {
            throw new Handler.Refusal(MODIFY_ENDED, "订单已送达，无法修改目的地");
        }
        if (status == 10) {
            throw new Handler.Refusal(MODIFY_CANCELLED, "订单已取消");
        }
        if (!AideHandlers.canModifyDest(status)) {
            throw new Handler.Refusal(MODIFY_REFUSED, "当前订单状态不支持修改目的地");
        }
        double km = Double.parseDouble(form.getOrDefault("estimateKm", "0"));
        if (status == 5 && !"5".equals(form.get("status")) && km > 0) {
            throw new Handler.Refusal(MODIFY_PICKED_UP, "司机已取件，请重新确认费用");
        }
        JSONArray addresses = form.get("destinations") == null ? null : JSON.parseArray(form.get("destinations"));
        if (addresses == null || addresses.isEmpty()) {
            throw new Handler.Refusal(MODIFY_REFUSED, "请填写新的收件地址");
        }
        JSONObject address = addresses.getJSONObject(0);
        JSONObject destination = order.getJSONArray("destinations").getJSONObject(0);
        destination.put("receiverName", address.getString("contactName"));
        destination.put("receiverPhone", address.getString("contactPhone"));
        if (km > 0) {
            destination.put("receiverAddress", address.getString("address"));
            destination.put("receiverDetailAddress", address.getString("detailAddress"));
            destination.put("cityCode", address.getString("cityCode"));
            destination.put("endLat", address.getDoubleValue("lat"));
            destination.put("endLng", address.getDoubleValue("lng"));
            order.put("realAmount", AideHandlers.price(km));
        }
        return "";
    }

    /**
     * passenger-help/queryRouteStrategy/1.0 (the common cityCode; when empty, the city the user last
     * looked for errand cars in): routeStrategyType 2 (the backend chooses among the map's routes)
     * in a city of {@link #ROUTE_CHOICE_CITIES}, else 1.
     */
    static Object routeStrategy(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String city = form.getOrDefault("cityCode", "");
        if (city.isEmpty()) {
            city = AideHandlers.USER_CITIES.getOrDefault(phone, "");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("routeStrategyType", ROUTE_CHOICE_CITIES.contains(city) ? 2 : 1);
        return answer.toJSONString();
    }

    /**
     * passenger-help/selectPolyline/1.0 (form: the start and end points, cityCode, bizType, paths:
     * the JSON list of PolyPath): the route the errand is priced over, in a city of
     * {@link #ROUTE_CHOICE_CITIES}: the quickest, the shorter of two as quick (answer: polylineNo).
     */
    static Object selectPolyline(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        if (!ROUTE_CHOICE_CITIES.contains(form.getOrDefault("cityCode", ""))) {
            throw new Handler.Refusal(NOT_RECOGNIZED, "该城市暂不支持选择路线");
        }
        JSONArray paths = form.get("paths") == null ? null : JSON.parseArray(form.get("paths"));
        if (paths == null || paths.isEmpty()) {
            throw new Handler.Refusal(NOT_RECOGNIZED, "没有可选的路线");
        }
        JSONObject best = null;
        for (int i = 0; i < paths.size(); i++) {
            JSONObject path = paths.getJSONObject(i);
            if (best == null || path.getDoubleValue("estimateTime") < best.getDoubleValue("estimateTime")
                    || path.getDoubleValue("estimateTime") == best.getDoubleValue("estimateTime")
                    && path.getDoubleValue("estimateDistance") < best.getDoubleValue("estimateDistance")) {
                best = path;
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("polylineNo", best.getIntValue("polylineNo"));
        return answer.toJSONString();
    }

    /**
     * passenger-help/recallOrder/1.0 (form: orderNo): the user's errand whose wait ran out with no
     * driver (status 1, {@link AideHandlers#WAIT_SECONDS} gone) is cancelled and called again as a
     * new errand of the same goods and addresses, waiting anew; one still within its wait or moved
     * on is refused with {@link #NOT_TO_RECALL}.
     */
    static Object recallOrder(Map<String, String> form, ServerState state) {
        JSONObject order = AideHandlers.orderOf(form, state, AideHandlers.NOT_TO_CANCEL);
        long waited = System.currentTimeMillis() - order.getLongValue("createdAt");
        if (order.getIntValue("status") != 1 || waited < AideHandlers.WAIT_SECONDS * 1000L) {
            throw new Handler.Refusal(NOT_TO_RECALL, "订单状态已变更");
        }
        order.put("status", 10);
        order.put("revokeType", 2);
        JSONObject again = (JSONObject) JSON.parse(order.toJSONString());
        String orderNo = AideHandlers.nextOrderNo();
        again.put("orderNo", orderNo);
        again.put("status", 1);
        again.remove("revokeType");
        again.put("createdAt", System.currentTimeMillis());
        again.put("expireTimeLeft", AideHandlers.WAIT_SECONDS);
        again.put("assignUsedTime", 0);
        JSONArray destinations = again.getJSONArray("destinations");
        for (int i = 0; i < destinations.size(); i++) {
            destinations.getJSONObject(i).put("orderNo", Long.parseLong(orderNo));
        }
        AideHandlers.ORDERS.put(orderNo, again);
        JSONObject answer = new JSONObject(true);
        answer.put("orderNo", orderNo);
        answer.put("expireTimeLeft", AideHandlers.WAIT_SECONDS);
        answer.put("assignUsedTime", 0);
        return answer;
    }
}
