// Stand-in for the app's own backend: the calls of the commute settings, the themed
// homes, the carpool and together estimates and the VIP service page.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The commute settings (上下班设置) are kept per user: what the user saved last is what the settings
 * page loads; a user who never saved gets the default times, no addresses and the card shown. The car
 * types offered are those the backend prices ({@link ServerState#carTypes}).
 */
final class CommuteHandlers {

    private CommuteHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("uic/selectConfigurationInfo/1.0", CommuteHandlers::commuteInfo);
        routes.put("uic/insertOrUpdate/1.0", CommuteHandlers::saveCommute);
        routes.put("poseidon/queryCallTypeConfig/1.0", CommuteHandlers::commuteCars);
    }

    private static final String[] COMMUTE_FIELDS = {"beginOfficeTime", "endOfficeTime", "beginClosingTime",
            "endClosingTime", "commutingCardShowSwitch", "carTypeList", "home", "company"};

    /** uic/selectConfigurationInfo/1.0 (form: phone, token): the user's commute settings. */
    static Object commuteInfo(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONObject info = new JSONObject(true);
        info.put("beginOfficeTime", "08:00");
        info.put("endOfficeTime", "10:00");
        info.put("beginClosingTime", "17:00");
        info.put("endClosingTime", "19:00");
        info.put("commutingCardShowSwitch", 1);
        Map<String, String> saved = state.commuteSettings.get(phone);
        if (saved != null) {
            info.putAll(saved);
        }
        return info;
    }

    /**
     * uic/insertOrUpdate/1.0 (form: phone, token and the commute fields given: the four times as
     * "H:mm", commutingCardShowSwitch, carTypeList, home and company as JSON): keeps the fields given
     * over those saved before. A time not of the form HH:mm is refused.
     */
    static Object saveCommute(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        Map<String, String> saved = state.commuteSettings.computeIfAbsent(phone, p -> new LinkedHashMap<>());
        for (String field : COMMUTE_FIELDS) {
            String value = form.get(field);
            if (value == null) {
                continue;
            }
            if (field.endsWith("Time") && !value.matches("([01]?\\d|2[0-3]):[0-5]\\d")) {
                throw new Handler.Refusal(1, "时间格式不正确");
            }
            saved.put(field, value);
        }
        return "";
    }

    /** poseidon/queryCallTypeConfig/1.0: the car types a commute call may use, as {serviceTypeCode, serviceTypeName}. */
    static Object commuteCars(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        JSONArray cars = new JSONArray();
        for (ServerState.CarType type : state.carTypes) {
            JSONObject car = new JSONObject(true);
            car.put("serviceTypeCode", type.serviceType);
            car.put("serviceTypeName", type.name);
            cars.add(car);
        }
        return cars;
    }
}
