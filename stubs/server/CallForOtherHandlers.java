// Stand-in for the app's own backend: the calls of calling a car for someone else
// (the page's config and the passengers a user called for before).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The call-for-other page offers the messages a caller may leave for the driver and the safeguards
 * ({@link ServerState#leaveMsgLabels}, {@link ServerState#callForOtherSafeguards}). The passengers a
 * user called a car for are kept per user, most recent first, one entry a phone.
 */
final class CallForOtherHandlers {

    static final int NO_PASSENGER_PHONE = 1;

    private CallForOtherHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/callForOtherPage/1.0", CallForOtherHandlers::callForOtherPage);
        routes.put("uic/selectHistoryPassengerList/1.0", CallForOtherHandlers::historyPassengers);
        routes.put("uic/addHistoryPassenger/1.0", CallForOtherHandlers::addHistoryPassengers);
        routes.put("uic/removeHistoryPassenger/1.0", CallForOtherHandlers::removeHistoryPassenger);
    }

    /**
     * bps/callForOtherPage/1.0 (form: cityCode): {leaveMsgLabels: [{leaveMsgCode, leaveMsgLabel}],
     * iconLabels: [{iconLabelName, iconUrl, iconJumpUrl}]}; a label's code is "M" and its place.
     */
    static Object callForOtherPage(Map<String, String> form, ServerState state) {
        JSONArray labels = new JSONArray();
        for (int i = 0; i < state.leaveMsgLabels.size(); i++) {
            JSONObject label = new JSONObject(true);
            label.put("leaveMsgCode", "M" + (i + 1));
            label.put("leaveMsgLabel", state.leaveMsgLabels.get(i));
            labels.add(label);
        }
        JSONArray icons = new JSONArray();
        for (String name : state.callForOtherSafeguards) {
            JSONObject icon = new JSONObject(true);
            icon.put("iconLabelName", name);
            icon.put("iconUrl", "");
            icon.put("iconJumpUrl", "");
            icons.add(icon);
        }
        JSONObject data = new JSONObject(true);
        data.put("leaveMsgLabels", labels);
        data.put("iconLabels", icons);
        return data;
    }

    /** uic/selectHistoryPassengerList/1.0 (form: t, token): {"passengerDTOList": the user's passengers}, as a string. */
    static Object historyPassengers(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONObject data = new JSONObject(true);
        data.put("passengerDTOList", new JSONArray(new ArrayList<>(passengersOf(phone, state))));
        return data.toJSONString();
    }

    /**
     * uic/addHistoryPassenger/1.0 (form: passengerDTOList, a JSON array of {passengerName,
     * passengerPhone, passengerTelCode}): each goes first in the user's passengers, replacing an entry
     * of the same phone. An entry without a phone is refused.
     */
    static Object addHistoryPassengers(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        List<JSONObject> passengers = passengersOf(phone, state);
        JSONArray added = JSON.parseArray(form.getOrDefault("passengerDTOList", "[]"));
        for (int i = 0; added != null && i < added.size(); i++) {
            JSONObject passenger = added.getJSONObject(i);
            String passengerPhone = passenger.getString("passengerPhone");
            if (passengerPhone == null || passengerPhone.isEmpty()) {
                throw new Handler.Refusal(NO_PASSENGER_PHONE, "请输入乘车人手机号");
            }
            passengers.removeIf(p -> passengerPhone.equals(p.getString("passengerPhone")));
            JSONObject kept = new JSONObject(true);
            kept.put("passengerName", passenger.getString("passengerName"));
            kept.put("passengerPhone", passengerPhone);
            kept.put("passengerTelCode", passenger.getString("passengerTelCode"));
            passengers.add(0, kept);
        }
        return "";
    }

    /** uic/removeHistoryPassenger/1.0 (form: passengerPhone): forgets the user's passenger of that phone. */
    static Object removeHistoryPassenger(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String passengerPhone = form.getOrDefault("passengerPhone", "");
        passengersOf(phone, state).removeIf(p -> passengerPhone.equals(p.getString("passengerPhone")));
        return "";
    }

    private static List<JSONObject> passengersOf(String phone, ServerState state) {
        return state.historyPassengers.computeIfAbsent(phone, p -> new ArrayList<>());
    }
}
