// Stand-in for the app's own backend: the in-trip page's driver card (its menu, contacting the
// driver through a virtual number), the bill of a trip to pay, and the finished trip's rating
// (customer.product.service, customer.product.pay, customer.product.over through OrderApi and the
// nfn contact API).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Handlers of a user's trip once a driver took it. A trip's bizStatus is the order's raw status
 * (9 driver on the way, 12 arrived, 3 driving, 5 to pay, 6 finished and not rated, 7 rated).
 */
final class InTripHandlers {

    static final int NOT_IN_SERVICE = 3101;
    static final int BAD_PHONE = 3102;

    private InTripHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/bindVirtualPhone/1.0", InTripHandlers::bindVirtualPhone);
    }

    /** Whether a driver serves the trip now (on the way, arrived, driving). */
    static boolean withDriver(ServerState.Trip trip) {
        return trip.bizStatus == 9 || trip.bizStatus == 12 || trip.bizStatus == 3;
    }

    /**
     * The driver card's menu of a trip (bps/journeyCardInfo): while a driver serves it, contacting
     * the driver (card 10), sharing the trip (2) and changing the destination (4); none otherwise.
     */
    static JSONArray driverMenu(ServerState.Trip trip) {
        JSONArray menu = new JSONArray();
        if (!withDriver(trip)) {
            return menu;
        }
        menu.add(menuEntry(10, "联系司机", null));
        JSONObject share = new JSONObject(true);
        share.put("title", trip.driverName + "正在为您服务");
        share.put("desc", trip.startPoint + " → " + trip.endPoint);
        share.put("link", BackendStandIn.baseUrl() + "share/" + trip.orderNo);
        JSONObject extend = new JSONObject(true);
        extend.put("shareInfo", share);
        menu.add(menuEntry(2, "分享行程", extend.toJSONString()));
        menu.add(menuEntry(4, "修改目的地", null));
        return menu;
    }

    private static JSONObject menuEntry(int cardType, String name, String extendInfo) {
        JSONObject entry = new JSONObject(true);
        entry.put("cardType", cardType);
        entry.put("name", name);
        entry.put("content", "");
        entry.put("disable", 0);
        entry.put("extendInfo", extendInfo);
        return entry;
    }

    /**
     * bps/bindVirtualPhone/1.0 (form: orderNo, driverNo, userPhone, biz): binds the phone the
     * user calls from to the driver of the user's order in service and answers the virtual number
     * to dial, {"virtualPhone":...}; the same phone keeps its number for the order. An order with
     * no driver serving it, or a phone that is not 11 digits, is refused.
     */
    static Object bindVirtualPhone(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String orderNo = form.getOrDefault("orderNo", "");
        ServerState.Trip trip = null;
        for (ServerState.Trip t : state.trips.getOrDefault(phone, new java.util.ArrayList<ServerState.Trip>())) {
            if (t.orderNo.equals(orderNo)) {
                trip = t;
            }
        }
        if (trip == null) {
            throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
        }
        if (!withDriver(trip)) {
            throw new Handler.Refusal(NOT_IN_SERVICE, "行程已结束，无法联系司机");
        }
        String userPhone = form.getOrDefault("userPhone", "");
        if (!userPhone.matches("1\\d{10}")) {
            throw new Handler.Refusal(BAD_PHONE, "手机号有误，请重新输入");
        }
        String key = orderNo + ":" + userPhone;
        String virtual = state.virtualPhones.get(key);
        if (virtual == null) {
            virtual = String.valueOf(17100000001L + state.virtualPhones.size());
            state.virtualPhones.put(key, virtual);
        }
        JSONObject data = new JSONObject(true);
        data.put("virtualPhone", virtual);
        return data.toJSONString();
    }
}
