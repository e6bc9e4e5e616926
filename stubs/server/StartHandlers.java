// Stand-in for the app's own backend: the calls the program's start makes (LoadFragment through
// LoadRepository/CompatApi, and the remote configuration).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Map;

/** Handlers for the start: time sync, device info, car-use scene, configuration. */
final class StartHandlers {

    /** The device fields LoadRepository.uploadDeviceInfo sends (under these names). */
    private static final String[] DEVICE_FIELDS = {"imei", "platform", "brand", "model", "networkType",
            "resolution", "source", "cityCode", "osVersion", "randomId", "deviceId"};

    /** Where the remote configuration (belvivo.sdk.config2.ConfigManager) is fetched. */
    static final String CONFIG_PATH = "op-config/queryConfig/1.0";

    private StartHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("cap/syncTime/1.0", StartHandlers::syncTime);
        routes.put("bps/updateDeviceInfo/1.0", StartHandlers::updateDeviceInfo);
        routes.put("bps/getUseCarScene/1.0", StartHandlers::useCarScene);
        routes.put(CONFIG_PATH, StartHandlers::config);
    }

    /**
     * cap/syncTime/1.0 (form: timestamp = the client's ms): the server's time in "timestamp" (ms),
     * and "offset", how far it is ahead of the client's timestamp (0 when that is missing).
     */
    static Object syncTime(Map<String, String> form, ServerState state) {
        long now = state.now();
        JSONObject data = new JSONObject(true);
        data.put("timestamp", now);
        String client = form.get("timestamp");
        data.put("offset", client == null || !client.matches("-?\\d+") ? 0L : now - Long.parseLong(client));
        return data;
    }

    /** bps/updateDeviceInfo/1.0: keeps the device fields it was sent; refuses a request without. */
    static Object updateDeviceInfo(Map<String, String> form, ServerState state) {
        // "platform" (the app source) is always among them; deviceId and cityCode alone may be the
        // common parameters every request carries.
        if (!form.containsKey("platform")) {
            throw new Handler.Refusal(400, "no device info in the request");
        }
        state.deviceInfo.clear();
        for (String field : DEVICE_FIELDS) {
            if (form.containsKey(field)) {
                state.deviceInfo.put(field, form.get(field));
            }
        }
        state.deviceReports++;
        return null;
    }

    /**
     * bps/getUseCarScene/1.0 (form: cityCode): UseCarSceneDTO's shape. useCarScene is the scene
     * whose window holds the server's time of day, else the default; configList lists the windows.
     */
    static Object useCarScene(Map<String, String> form, ServerState state) {
        LocalTime time = LocalTime.ofInstant(Instant.ofEpochMilli(state.now()), ZoneId.systemDefault());
        String scene = state.defaultScene;
        JSONArray windows = new JSONArray();
        for (ServerState.SceneWindow w : state.sceneWindows) {
            JSONObject item = new JSONObject(true);
            item.put("scene", w.scene);
            item.put("startTime", w.startTime);
            item.put("endTime", w.endTime);
            windows.add(item);
            LocalTime start = LocalTime.parse(w.startTime);
            LocalTime end = LocalTime.parse(w.endTime);
            boolean inside = start.isBefore(end)
                    ? !time.isBefore(start) && time.isBefore(end)
                    : !time.isBefore(start) || time.isBefore(end);
            if (inside && scene.equals(state.defaultScene)) {
                scene = w.scene;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("configList", windows);
        data.put("showPageStyle", state.showPageStyle);
        data.put("useCarScene", scene);
        data.put("abResult", state.abResult);
        return data;
    }

    /**
     * The config fetch (form: keys = comma-separated keys, none = all; cityCode; clientUpdateTime =
     * ms of the client's copy, answers only keys changed after it). data: key -> {cityCode,
     * comCfgValue (the value as a JSON string), updateTime}, the shape of belvivo.sdk.config.Dto
     * .GenericDTO. Keys the stand-in doesn't hold are left out.
     */
    static Object config(Map<String, String> form, ServerState state) {
        String keys = form.getOrDefault("keys", "");
        String since = form.getOrDefault("clientUpdateTime", "");
        long clientTime = since.matches("\\d+") ? Long.parseLong(since) : 0L;
        JSONObject data = new JSONObject(true);
        for (Map.Entry<String, JSONObject> e : state.config.entrySet()) {
            long updated = state.configUpdated.getOrDefault(e.getKey(), 0L);
            boolean asked = keys.isEmpty() || ("," + keys + ",").contains("," + e.getKey() + ",");
            if (asked && (clientTime == 0 || updated > clientTime)) {
                JSONObject item = new JSONObject(true);
                item.put("cityCode", form.getOrDefault("cityCode", ""));
                item.put("comCfgValue", e.getValue().toJSONString());
                item.put("updateTime", updated);
                data.put(e.getKey(), item);
            }
        }
        return data;
    }
}
