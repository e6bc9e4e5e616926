// Stand-in for the app's own backend: the trip history's calls (cn.belvivo.trip.TripApi through
// TripRepository, for TripListPresenter2 and NannyListPresenter).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Handlers for the trip list: its pages, deleting a finished trip, an order's status, nanny orders. */
final class TripHandlers {

    /** Answered when the order named is not one of the user's trips. */
    static final int NO_SUCH_ORDER = 3001;
    /** Answered when deleting a trip that has not finished. */
    static final int ORDER_NOT_FINISHED = 3002;

    private TripHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/queryUnionOrder/3.0", TripHandlers::unionOrders);
        routes.put("bps/deleteOrder/2.0", TripHandlers::deleteOrder);
        routes.put("bps/queryOrderStatus/2.0", TripHandlers::orderStatus);
        routes.put("bps/queryUnStartNannyOrders/1.0", TripHandlers::unstartedNannyOrders);
        routes.put("auth-server/getEmployeeInfo/1.0", TripHandlers::employeeInfo);
    }

    /**
     * bps/queryUnionOrder/3.0 (form: bizNumInfo, pageSize, customerNo): one page of the token's
     * user's trips, those in service first, then the finished ones. bizNumInfo is the cursor: where
     * the page starts ("" = the first page); the answer's bizNumInfo is where the next one starts.
     */
    static Object unionOrders(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String customerNo = form.getOrDefault("customerNo", "");
        if (!customerNo.isEmpty() && !customerNo.equals(LoginHandlers.userIdOf(phone))) {
            throw new Handler.Refusal(SessionHandlers.LOGGED_IN_ELSEWHERE, "用户不匹配");
        }
        List<ServerState.Trip> all = new ArrayList<>();
        for (ServerState.Trip trip : tripsOf(phone, state)) {
            if (!trip.finished) {
                all.add(trip);
            }
        }
        for (ServerState.Trip trip : tripsOf(phone, state)) {
            if (trip.finished) {
                all.add(trip);
            }
        }
        int from = Math.min(intOf(form.get("bizNumInfo"), 0), all.size());
        int to = Math.min(from + Math.max(intOf(form.get("pageSize"), 20), 1), all.size());
        JSONArray inService = new JSONArray();
        JSONArray finished = new JSONArray();
        for (ServerState.Trip trip : all.subList(from, to)) {
            (trip.finished ? finished : inService).add(orderJson(trip));
        }
        JSONObject data = new JSONObject(true);
        data.put("inService", inService);
        data.put("finished", finished);
        data.put("bizNumInfo", String.valueOf(to));
        return data;
    }

    /** bps/deleteOrder/2.0 (form: biz, orderNo): removes one of the user's finished trips. */
    static Object deleteOrder(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.Trip trip = findTrip(phone, form, state);
        if (!trip.finished) {
            throw new Handler.Refusal(ORDER_NOT_FINISHED, "行程未结束，不可删除");
        }
        tripsOf(phone, state).remove(trip);
        return trip.orderNo;
    }

    /** bps/queryOrderStatus/2.0 (form: biz, orderNo): {"status": the order's business status}. */
    static Object orderStatus(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.Trip trip = findTrip(phone, form, state);
        JSONObject data = new JSONObject(true);
        data.put("orderNo", trip.orderNo);
        data.put("status", trip.bizStatus);
        return data;
    }

    /**
     * bps/queryUnStartNannyOrders/1.0 (form: pageSize, pageNo from 1, groupNo optional): one page
     * of the user's unstarted customer-service orders (of that group, when one is named), all "in
     * service".
     */
    static Object unstartedNannyOrders(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String groupNo = form.getOrDefault("groupNo", "");
        List<ServerState.Trip> matching = new ArrayList<>();
        for (ServerState.Trip trip : tripsOf(phone, state)) {
            if (trip.nannyUnstarted && (groupNo.isEmpty() || groupNo.equals(trip.groupNo))) {
                matching.add(trip);
            }
        }
        int size = Math.max(intOf(form.get("pageSize"), 20), 1);
        int from = Math.min((Math.max(intOf(form.get("pageNo"), 1), 1) - 1) * size, matching.size());
        int to = Math.min(from + size, matching.size());
        JSONArray inService = new JSONArray();
        for (ServerState.Trip trip : matching.subList(from, to)) {
            inService.add(orderJson(trip));
        }
        JSONObject data = new JSONObject(true);
        data.put("inService", inService);
        data.put("finished", new JSONArray());
        return data;
    }

    /** auth-server/getEmployeeInfo/1.0 (form: phone): {"empNo": the staff number, "" for none}. */
    static Object employeeInfo(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONObject data = new JSONObject(true);
        data.put("empNo", state.employees.getOrDefault(form.getOrDefault("phone", ""), ""));
        return data;
    }

    private static List<ServerState.Trip> tripsOf(String phone, ServerState state) {
        List<ServerState.Trip> trips = state.trips.get(phone);
        return trips == null ? Collections.<ServerState.Trip>emptyList() : trips;
    }

    private static ServerState.Trip findTrip(String phone, Map<String, String> form, ServerState state) {
        String orderNo = form.getOrDefault("orderNo", "");
        for (ServerState.Trip trip : tripsOf(phone, state)) {
            if (trip.orderNo.equals(orderNo) && String.valueOf(trip.biz).equals(form.getOrDefault("biz", String.valueOf(trip.biz)))) {
                return trip;
            }
        }
        throw new Handler.Refusal(NO_SUCH_ORDER, "订单不存在");
    }

    private static JSONObject orderJson(ServerState.Trip trip) {
        JSONObject order = new JSONObject(true);
        order.put("orderNo", trip.orderNo);
        order.put("biz", trip.biz);
        order.put("bizName", trip.bizName);
        order.put("bizStatus", trip.bizStatus);
        order.put("status", trip.bizStatus);
        order.put("statusName", trip.statusName);
        order.put("startPoint", trip.startPoint);
        order.put("endPoint", trip.endPoint);
        order.put("useTime", trip.useTime);
        order.put("formatUseTime", new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(trip.useTime)));
        order.put("orderType", 1);
        order.put("groupNo", trip.groupNo);
        return order;
    }

    private static int intOf(String value, int otherwise) {
        try {
            return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
