// Stand-in for the app's own backend: the ride-share common routes' changes (hotwheel-route addCommonRouteV5,
// updateCommonRouteV5, deleteCommonRoute), as the route editor (CommonRouteActivity) makes them, over the routes
// hotwheel-agg/commonRoutesV4 lists (RideshareHandlers.USUAL_ROUTES).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Handlers of the common-route editor. State: {@link RideshareHandlers#USUAL_ROUTES},
 * the user's routes by user id. A user keeps one work (tag type 1) and one home (2) route per role: a second one
 * is answered unsuccessful with the reason (errorInfo), as the editor shows it.
 */
public final class RideshareRouteHandlers {

    private RideshareRouteHandlers() {
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    static void register(Map<String, Handler> routes) {
        routes.put("hotwheel-route/addCommonRouteV5/1.0", (form, state) -> save(form, null));
        routes.put("hotwheel-route/updateCommonRouteV5/1.0", (form, state) -> save(form, form.getOrDefault("routeId", "")));
        routes.put("hotwheel-route/deleteCommonRoute/1.0", RideshareRouteHandlers::delete);
    }

    /**
     * addCommonRouteV5 (routeId null: a new id) and updateCommonRouteV5 (the user's route of the id, refused when
     * unknown): form uid, belongType (1 passenger, 2 driver), tagType, tagName, startTime, seatCapacity and the two
     * ends (lat, lon, address, city name and code). Answers the RouteResult: success and the route's id.
     */
    static Object save(Map<String, String> form, String routeId) {
        String uid = form.getOrDefault("uid", "");
        if (uid.isEmpty()) {
            throw new Handler.Refusal(401, "请先登录");
        }
        if (form.getOrDefault("startAddress", "").isEmpty() || form.getOrDefault("endAddress", "").isEmpty()) {
            throw new Handler.Refusal(1, "请选择起点和终点");
        }
        int role = parse(form.get("belongType"), 1);
        int tagType = parse(form.get("tagType"), 0);
        synchronized (RideshareHandlers.USUAL_ROUTES) {
            List<RideshareHandlers.UsualRoute> routes = new ArrayList<>(
                    RideshareHandlers.USUAL_ROUTES.getOrDefault(uid, new ArrayList<RideshareHandlers.UsualRoute>()));
            int index = -1;
            for (int i = 0; i < routes.size(); i++) {
                RideshareHandlers.UsualRoute route = routes.get(i);
                if (route.routeId.equals(routeId)) {
                    index = i;
                } else if (route.role == role && (tagType == 1 || tagType == 2) && route.tagType == tagType) {
                    JSONObject result = new JSONObject(true);
                    result.put("success", false);
                    JSONObject error = new JSONObject(true);
                    error.put("errorCode", 1);
                    error.put("errorTitle", tagType == 1 ? "已设置上班路线" : "已设置回家路线");
                    error.put("errorContent", "同一身份只能设置一条" + (tagType == 1 ? "上班" : "回家") + "路线，请修改已有路线");
                    error.put("errorIconTip", "知道了");
                    result.put("errorInfo", error);
                    return result;
                }
            }
            if (routeId != null && index < 0) {
                throw new Handler.Refusal(1, "常用路线不存在");
            }
            String id = routeId != null ? routeId : "CR" + NEXT_ID.getAndIncrement();
            RideshareHandlers.UsualRoute saved = new RideshareHandlers.UsualRoute(id,
                    index >= 0 ? routes.get(index).role : role, tagType, form.getOrDefault("tagName", ""),
                    form.get("startAddress"), form.get("endAddress"), form.getOrDefault("startTime", ""),
                    parseDouble(form.get("startLat")), parseDouble(form.get("startLon")),
                    parseDouble(form.get("endLat")), parseDouble(form.get("endLon")),
                    form.getOrDefault("startCityCode", ""), form.getOrDefault("startCityName", ""),
                    form.getOrDefault("endCityCode", ""), form.getOrDefault("endCityName", ""),
                    parse(form.get("seatCapacity"), 1));
            if (index >= 0) {
                routes.set(index, saved);
            } else {
                routes.add(saved);
            }
            RideshareHandlers.USUAL_ROUTES.put(uid, routes);
            JSONObject result = new JSONObject(true);
            result.put("success", true);
            result.put("routeId", id);
            return result;
        }
    }

    /** deleteCommonRoute (form: routeId): the route leaves its user's list; refused when no user has it. */
    static Object delete(Map<String, String> form, ServerState state) {
        String routeId = form.getOrDefault("routeId", "");
        synchronized (RideshareHandlers.USUAL_ROUTES) {
            for (Map.Entry<String, List<RideshareHandlers.UsualRoute>> entry : RideshareHandlers.USUAL_ROUTES.entrySet()) {
                List<RideshareHandlers.UsualRoute> routes = new ArrayList<>(entry.getValue());
                if (routes.removeIf(route -> route.routeId.equals(routeId))) {
                    entry.setValue(routes);
                    return true;
                }
            }
        }
        throw new Handler.Refusal(1, "常用路线不存在");
    }

    private static int parse(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static double parseDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
