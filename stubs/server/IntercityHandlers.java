// Stand-in for the app's own backend: the intercity trip's driver position,
// intercity/queryDriverLocation/1.0 of cn.belvivo.intercity.api.DriverLocationApi.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The intercity calls, answered from the intercity orders this stand-in knows ({@link #orderStatuses})
 * and the drivers' positions ({@link ServerState#driverPositions}, order id as text -> {lat, lng}).
 */
final class IntercityHandlers {

    /** No intercity order of that id, or no driver position known for it yet. */
    static final int NO_DRIVER_POSITION = 210001;

    /** The intercity orders: order id -> its status (22 driver on the way, 31 under way ...). */
    static final Map<Long, Integer> orderStatuses = new LinkedHashMap<>();

    private IntercityHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("intercity/queryDriverLocation/1.0", IntercityHandlers::driverLocation);
    }

    /**
     * intercity/queryDriverLocation/1.0 (form: uid, orderId): the driver's position of the order as
     * text, with the order's status; refused for an order it doesn't know or without a position.
     */
    static Object driverLocation(Map<String, String> form, ServerState state) {
        SessionHandlers.userOf(form, state);
        String orderId = form.getOrDefault("orderId", "");
        Integer status;
        synchronized (orderStatuses) {
            status = orderId.matches("\\d+") ? orderStatuses.get(Long.parseLong(orderId)) : null;
        }
        double[] position = state.driverPositions.get(orderId);
        if (status == null || position == null) {
            throw new Handler.Refusal(NO_DRIVER_POSITION, "暂无司机位置");
        }
        JSONObject answer = new JSONObject(true);
        answer.put("orderStatus", status);
        answer.put("driverCurrentLat", String.valueOf(position[0]));
        answer.put("driverCurrentLon", String.valueOf(position[1]));
        answer.put("bearing", "0");
        answer.put("remainTime", 0);
        return answer;
    }
}
