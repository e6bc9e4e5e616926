// Stand-in for the app's own backend: binding the push device to a user (belvivo.sdk.push.api
// .PushInfoService) and the Getui calls (cn.belvivo.platform.module.getui.GetuiApi).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** Handlers for push registration: which device and Getui id belong to which user. */
final class PushHandlers {

    private PushHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("notify-biz/bindPushInfo/1.0", PushHandlers::bindPushInfo);
        routes.put("uic/bindGetuiId/1.0", PushHandlers::bindGetuiId);
        routes.put("uic/globalGetuiSwitch/1.0", PushHandlers::globalGetuiSwitch);
        routes.put("uic/selectAllAuthorizationStatus/1.0", PushHandlers::selectAllAuthorizationStatus);
    }

    /**
     * notify-biz/bindPushInfo/1.0 (form: uid, phone, app, os, pushId, carrier): binds the device to
     * the user, replacing an earlier device; answers the bound push id.
     */
    static Object bindPushInfo(Map<String, String> form, ServerState state) {
        String uid = require(form, "uid");
        String pushId = require(form, "pushId");
        Map<String, String> binding = new LinkedHashMap<>();
        binding.put("pushId", pushId);
        binding.put("carrier", form.getOrDefault("carrier", ""));
        binding.put("phone", form.getOrDefault("phone", ""));
        binding.put("app", form.getOrDefault("app", ""));
        binding.put("os", form.getOrDefault("os", ""));
        state.pushBindings.put(uid, binding);
        return pushId;
    }

    /** uic/bindGetuiId/1.0 (form: uid, gtcId, oneId): binds the Getui client id to the user. */
    static Object bindGetuiId(Map<String, String> form, ServerState state) {
        String uid = require(form, "uid");
        String gtcId = require(form, "gtcId");
        Map<String, String> binding = new LinkedHashMap<>();
        binding.put("gtcId", gtcId);
        binding.put("oneId", form.getOrDefault("oneId", ""));
        state.getuiBindings.put(uid, binding);
        return gtcId;
    }

    /** uic/globalGetuiSwitch/1.0 (form: uid): whether the Getui services are switched on. */
    static Object globalGetuiSwitch(Map<String, String> form, ServerState state) {
        require(form, "uid");
        return state.getuiSwitchOpen;
    }

    /**
     * uic/selectAllAuthorizationStatus/1.0 (form: uid): the user's authorisations, one entry per
     * function ({functionId, status, uid}); none for a user who gave none.
     */
    static Object selectAllAuthorizationStatus(Map<String, String> form, ServerState state) {
        String uid = require(form, "uid");
        JSONArray list = new JSONArray();
        Map<Integer, Integer> statuses = state.authorizations.get(uid);
        if (statuses != null) {
            for (Map.Entry<Integer, Integer> e : statuses.entrySet()) {
                JSONObject item = new JSONObject(true);
                item.put("functionId", e.getKey());
                item.put("status", e.getValue());
                try {
                    item.put("uid", Long.parseLong(uid));
                } catch (NumberFormatException ignored) {
                    // a uid that is not a number is left out of the entry
                }
                list.add(item);
            }
        }
        return list;
    }

    private static String require(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new Handler.Refusal(1, key + " is required");
        }
        return value;
    }
}
