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
    static final String CONFIG_PATH = "op-config/queryAppConfig/1.0";

    private StartHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("cap/syncTime/1.0", StartHandlers::syncTime);
        routes.put("bps/updateDeviceInfo/1.0", StartHandlers::updateDeviceInfo);
        routes.put("bps/getUseCarScene/1.0", StartHandlers::useCarScene);
        routes.put(CONFIG_PATH, StartHandlers::config);
    }

    /** cap/syncTime/1.0 (form: timestamp = the client's ms): the server's time in "serverTime" (ms). */
    static Object syncTime(Map<String, String> form, ServerState state) {
        JSONObject data = new JSONObject(true);
        data.put("serverTime", state.now());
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
     * The config fetch of belvivo.sdk.config2.ConfigManager (form: appType, uid, cityCode). data: configKey ->
     * that config's JSON object, for every key the stand-in holds; a key left out means "not configured".
     */
    static Object config(Map<String, String> form, ServerState state) {
        JSONObject data = new JSONObject(true);
        data.putAll(state.config);
        return data;
    }
}
