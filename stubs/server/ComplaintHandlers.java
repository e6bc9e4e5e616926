// Stand-in for the app's own backend: complaints about a trip (cn.belvivo.complaint.subscriber.ComplaintApi,
// for ComplaintActivity and the /Common/ComplaintStatus provider ComplaintService).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/** Handlers for complaints: the reasons an order can be complained about, and the complaint. */
final class ComplaintHandlers {

    /** Answered to a complaint about an order that isn't the user's, or with an unknown reason. */
    static final int CANNOT_COMPLAIN = 3201;
    /** Answered to a second complaint about the same order. */
    static final int ALREADY_COMPLAINED = 3202;

    private ComplaintHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("csc-cs/getComplanitOptionsV3/1.0", ComplaintHandlers::options);
        routes.put("csc-cs/customerComplaintV2/1.0", ComplaintHandlers::complain);
    }

    /**
     * csc-cs/getComplanitOptionsV3/1.0 (form: orderNo, bizLine, utype, source): the reasons
     * [{id, content}] when the order is one of the token's user's trips and not yet complained
     * about; an empty list otherwise.
     */
    static Object options(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray list = new JSONArray();
        if (!ownsOrder(phone, form, state) || complained(form.getOrDefault("orderNo", ""), state)) {
            return list;
        }
        for (Map.Entry<String, String> reason : state.complaintReasons.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("id", reason.getKey());
            item.put("content", reason.getValue());
            list.add(item);
        }
        return list;
    }

    /**
     * csc-cs/customerComplaintV2/1.0 (form: orderNo, bizLine, reason, utype, complaintId): keeps
     * the complaint; answers its number (1 for the first).
     */
    static Object complain(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String orderNo = form.getOrDefault("orderNo", "");
        String reasonId = form.getOrDefault("complaintId", "");
        if (!ownsOrder(phone, form, state) || !state.complaintReasons.containsKey(reasonId)) {
            throw new Handler.Refusal(CANNOT_COMPLAIN, "无法投诉该订单");
        }
        if (complained(orderNo, state)) {
            throw new Handler.Refusal(ALREADY_COMPLAINED, "该订单已投诉");
        }
        state.complaints.add(new ServerState.Complaint(phone, orderNo, form.getOrDefault("bizLine", ""), reasonId,
                form.getOrDefault("reason", "")));
        return String.valueOf(state.complaints.size());
    }

    private static boolean ownsOrder(String phone, Map<String, String> form, ServerState state) {
        List<ServerState.Trip> trips = state.trips.get(phone);
        if (trips == null) {
            return false;
        }
        for (ServerState.Trip trip : trips) {
            if (trip.orderNo.equals(form.getOrDefault("orderNo", ""))
                    && String.valueOf(trip.biz).equals(form.getOrDefault("bizLine", ""))) {
                return true;
            }
        }
        return false;
    }

    private static boolean complained(String orderNo, ServerState state) {
        for (ServerState.Complaint complaint : state.complaints) {
            if (complaint.orderNo.equals(orderNo)) {
                return true;
            }
        }
        return false;
    }
}
