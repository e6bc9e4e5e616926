// Stand-in for the app's own backend: the zy in-trip page's helper calls (cn.belvivo.zy.api.OrderApi).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Handlers for the zy (business 13) trip page's helpers: the urge-driver icon
 * and the driver's route to the pick-up. A zy order is one of the user's trips whose bizStatus is
 * the raw status (9: the driver is on the way).
 */
final class ZyServiceHandlers {

    /** The speed the stand-in's drivers keep on the way to the start, in metres a second (36 km/h). */
    static final double DRIVER_SPEED = 10;

    private ZyServiceHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/commonIconDynamicMerge/2.0", ZyServiceHandlers::journeyIcons);
        routes.put("trace-server/queryUploadPolyline/1.0", ZyServiceHandlers::pickupRoute);
    }

    /**
     * bps/commonIconDynamicMerge/2.0 (form: orderNo, cityCode, functionScene "journeyBubble"): the
     * trip page's icons as a JSON array of docs; a city with the urge-driver icon
     * ({@link ServerState#urgeDriverCities}) gets a "hurryUpDriver" doc with its guide text.
     */
    static Object journeyIcons(Map<String, String> form, ServerState state) {
        JSONArray icons = new JSONArray();
        String guide = state.urgeDriverCities.get(form.getOrDefault("cityCode", ""));
        if (guide != null && "journeyBubble".equals(form.get("functionScene"))) {
            JSONObject extendInfo = new JSONObject(true);
            extendInfo.put("leadTips", guide);
            JSONObject content = new JSONObject(true);
            content.put("docContentType", "hurryUpDriver");
            content.put("extendInfo", extendInfo);
            JSONObject doc = new JSONObject(true);
            doc.put("docContentDTO", content);
            JSONObject icon = new JSONObject(true);
            icon.put("commonDocDTO", doc);
            icons.add(icon);
        }
        return icons.toJSONString();
    }

    /**
     * trace-server/queryUploadPolyline/1.0 (form: orderId, orderStatus): the driver's route to the
     * start as the app reads it, "steps" being the gzip of the paths' JSON: one straight link from
     * where the driver is ({@link ServerState#driverPositions}) to the order's start, its length the
     * distance and its time that length at {@link #DRIVER_SPEED}. Without a known driver position
     * the answer is empty.
     */
    static Object pickupRoute(Map<String, String> form, ServerState state) {
        String orderNo = form.getOrDefault("orderId", "");
        double[] driver = state.driverPositions.get(orderNo);
        ServerState.Trip trip = null;
        for (ServerState.Trip each : state.trips.getOrDefault(SessionHandlers.userOf(form, state), Collections.emptyList())) {
            if (each.orderNo.equals(orderNo)) {
                trip = each;
            }
        }
        if (driver == null || trip == null) {
            return "";
        }
        int length = (int) Math.round(meters(driver[0], driver[1], trip.startLat, trip.startLng));
        int time = (int) Math.round(length / DRIVER_SPEED);
        JSONObject link = new JSONObject(true);
        link.put("length", length);
        link.put("time", time);
        link.put("coords", driver[1] + "," + driver[0] + ";" + trip.startLng + "," + trip.startLat);
        link.put("roadClass", 1);
        link.put("ownershipType", 0);
        JSONArray links = new JSONArray();
        links.add(link);
        JSONObject path = new JSONObject(true);
        path.put("length", length);
        path.put("time", time);
        path.put("links", links);
        JSONArray paths = new JSONArray();
        paths.add(path);
        JSONObject data = new JSONObject(true);
        data.put("steps", gzip(paths.toJSONString()));
        return data.toJSONString();
    }

    /** The great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The text's gzip as the app reads it back (GzipUtils: the bytes as ISO-8859-1 characters). */
    private static String gzip(String text) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                out.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
