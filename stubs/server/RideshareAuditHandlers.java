// Stand-in for the app's own backend: the ride-share driver's audit as the failed audit's block reads and sends it
// again (hotwheel-auth/getDriverAuditInfo, submitDriverAudit: chosen names, no file names them), over the cards and
// the car RideshareVerifyHandlers keeps.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handlers of the failed audit's block. State: the audit's refusals, by card key ("id",
 * "driver", "driving" or "car", ":" and the user id), each with its reason and the details it refused (a card sent
 * again is a new entry, so it is no longer refused); the city each driver was sent for.
 */
public final class RideshareAuditHandlers {

    private RideshareAuditHandlers() {
    }

    /** A refusal: the reason and the sent details it refused. */
    public static final class Refused {
        final String reason;
        final Map<String, String> details;

        public Refused(String reason, Map<String, String> details) {
            this.reason = reason;
            this.details = details;
        }
    }

    public static final Map<String, Refused> REFUSED = new ConcurrentHashMap<>();
    /** The city each user sent the audit for: name and code. */
    public static final Map<String, String[]> CITIES = new ConcurrentHashMap<>();
    /** The users whose audit was sent again and waits (2000). */
    public static final Map<String, Boolean> RESENT = new ConcurrentHashMap<>();

    static void register(Map<String, Handler> routes) {
        routes.put("hotwheel-auth/getDriverAuditInfo/1.0", RideshareAuditHandlers::auditInfo);
        routes.put("hotwheel-auth/submitDriverAudit/1.0", RideshareAuditHandlers::submit);
    }

    private static Map<String, String> sent(String key) {
        return "car".equals(key.substring(0, key.indexOf(':')))
                ? RideshareVerifyHandlers.CARS.get(key.substring(key.indexOf(':') + 1))
                : RideshareVerifyHandlers.CARDS.get(key);
    }

    /** The refusal of the card still standing: the one of the details sent now. */
    private static Refused standing(String key) {
        Refused refused = REFUSED.get(key);
        return refused != null && refused.details == sent(key) ? refused : null;
    }

    /** Whether a refusal of the user's cards or car still stands (getAuditStatus then answers 2001). */
    static boolean refused(String userId) {
        for (String card : new String[]{"id", "driver", "driving", "car"}) {
            if (standing(card + ":" + userId) != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * hotwheel-auth/getDriverAuditInfo/1.0 (form: userId): each section the user sent (its fields, "colorCode" as
     * the bean's "codorCode"), with its refusal's reason as its error; the city; the status 2001 (failed) while a
     * refusal stands, 2000 once sent again, else 1000/1001/2000 as getAuditStatus counts.
     */
    static Object auditInfo(Map<String, String> form, ServerState state) {
        String userId = form.getOrDefault("userId", "");
        if (userId.isEmpty()) {
            throw new Handler.Refusal(1, "用户不存在");
        }
        JSONObject info = new JSONObject(true);
        boolean refused = false;
        String[][] sections = {{"id", "idCardInfo"}, {"driver", "driverCardInfo"}, {"driving", "drivingCardInfo"},
                {"car", "carInfo"}};
        for (String[] section : sections) {
            String key = section[0] + ":" + userId;
            Map<String, String> details = sent(key);
            if (details == null) {
                continue;
            }
            JSONObject bean = new JSONObject(true);
            for (Map.Entry<String, String> field : details.entrySet()) {
                if (!"userId".equals(field.getKey())) {
                    bean.put("colorCode".equals(field.getKey()) ? "codorCode" : field.getKey(), field.getValue());
                }
            }
            Refused standing = standing(key);
            JSONArray errors = new JSONArray();
            if (standing != null) {
                errors.add(standing.reason);
                refused = true;
            }
            bean.put("errorMessages", errors);
            info.put(section[1], bean);
        }
        String[] city = CITIES.get(userId);
        if (city != null) {
            JSONObject driverAll = new JSONObject(true);
            driverAll.put("cityName", city[0]);
            driverAll.put("cityCode", city[1]);
            info.put("driverAll", driverAll);
        }
        int status;
        if (refused) {
            status = 2001;
        } else if (RESENT.containsKey(userId)) {
            status = 2000;
        } else {
            status = ((JSONObject) RideshareVerifyHandlers.auditStatus(form, state)).getIntValue("auditStatus");
        }
        info.put("auditStatus", status);
        return info;
    }

    /**
     * hotwheel-auth/submitDriverAudit/1.0 (form: userId, cityCode, cityName): the audit sent again. Refused while a
     * card or the car is missing or its refusal stands (1), or when the ID card's and the driving licence's names
     * differ (2: the cards' details); else the audit waits (2000).
     */
    static Object submit(Map<String, String> form, ServerState state) {
        String userId = form.getOrDefault("userId", "");
        for (String card : new String[]{"id", "driver", "driving", "car"}) {
            String key = card + ":" + userId;
            if (sent(key) == null || standing(key) != null) {
                throw new Handler.Refusal(1, "请重新上传未通过的资料");
            }
        }
        String name = sent("id:" + userId).getOrDefault("name", "");
        if (!name.equals(sent("driver:" + userId).getOrDefault("licenseName", ""))) {
            throw new Handler.Refusal(2, "身份证与驾驶证姓名不一致");
        }
        CITIES.put(userId, new String[]{form.getOrDefault("cityName", ""), form.getOrDefault("cityCode", "")});
        RESENT.put(userId, true);
        JSONObject answer = new JSONObject(true);
        answer.put("auditStatus", 2000);
        return answer;
    }
}
