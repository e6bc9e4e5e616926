// Stand-in for the app's own backend: the app update check (cn.belvivo.update.core.UXAppUpdateNew
// through cn.belvivo.update.core.UpdateApi).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Handlers for the update check: the newest release against the version the app sends. */
final class UpdateHandlers {

    private UpdateHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("op-config/appVersion/1.0", UpdateHandlers::appVersion);
        routes.put("op-config/appUpdate/1.0", UpdateHandlers::appUpdate);
    }

    /**
     * op-config/appVersion/1.0 (form: version, buildVersion, appType, os, systemBit[, channel]): the
     * newest non-gray release of the app type; "update" is true when its build is above the sent one.
     */
    static Object appVersion(Map<String, String> form, ServerState state) {
        String appType = requireAppType(form);
        int installed = buildOf(form);
        ServerState.Release newest = newest(state, appType, false);
        JSONObject data = new JSONObject(true);
        data.put("update", newest != null && newest.buildVersion > installed);
        data.put("typeCode", appType);
        if (newest != null) {
            data.put("buildVersion", newest.buildVersion);
            data.put("version", newest.versionName);
            data.put("title", newest.title);
            data.put("content", newest.content);
            data.put("url", newest.url);
        }
        return data;
    }

    /**
     * op-config/appUpdate/1.0 (form: cityCode, os, appType, deviceId, version, buildVersion,
     * needGrayUpdate, systemBit[, channel, companyId]): the newest release (gray ones only when
     * needGrayUpdate is 1); forced when any forced release lies above the sent build.
     */
    static Object appUpdate(Map<String, String> form, ServerState state) {
        String appType = requireAppType(form);
        int installed = buildOf(form);
        boolean gray = "1".equals(form.get("needGrayUpdate"));
        ServerState.Release newest = newest(state, appType, gray);
        JSONObject data = new JSONObject(true);
        boolean update = newest != null && newest.buildVersion > installed;
        boolean force = false;
        if (update) {
            for (ServerState.Release r : state.releases) {
                if (r.appType.equals(appType) && r.force && r.buildVersion > installed && (gray || !r.gray)) {
                    force = true;
                }
            }
        }
        data.put("update", update);
        data.put("forceUpdate", force);
        if (newest != null) {
            data.put("updateOne", newest.remindOnce);
            data.put("title", newest.title);
            data.put("content", newest.content);
            data.put("lastVersion", newest.versionName);
            data.put("buildVersion", newest.buildVersion);
            data.put("url", newest.url);
        }
        return data;
    }

    private static ServerState.Release newest(ServerState state, String appType, boolean withGray) {
        ServerState.Release newest = null;
        for (ServerState.Release r : state.releases) {
            if (r.appType.equals(appType) && (withGray || !r.gray)
                    && (newest == null || r.buildVersion > newest.buildVersion)) {
                newest = r;
            }
        }
        return newest;
    }

    private static String requireAppType(Map<String, String> form) {
        String appType = form.get("appType");
        if (appType == null || appType.isEmpty()) {
            throw new Handler.Refusal(1, "appType is required");
        }
        return appType;
    }

    private static int buildOf(Map<String, String> form) {
        try {
            return Integer.parseInt(form.getOrDefault("buildVersion", "0"));
        } catch (NumberFormatException e) {
            throw new Handler.Refusal(1, "buildVersion is not a number");
        }
    }
}
