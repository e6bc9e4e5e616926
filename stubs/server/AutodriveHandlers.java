// Stand-in for the app's own backend: the calls of the robotaxi home (cn.belvivo.autodrive through
// AutoDriveApi): whether the city is served, its operating hours, the areas the cars drive in, the cars
// near the user, the stations the user picks a start or an end from, and the wait for a car (part ba).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Handlers for the robotaxi pages, answered from {@link ServerState#robotaxiCities},
 * {@link ServerState#robotaxiAreas}, {@link ServerState#robotaxis} and {@link ServerState#robotaxiStations}.
 */
final class AutodriveHandlers {

    /** How far the home looks for robotaxis. */
    static final double NEAR_CAR_METERS = 3000;
    /** How far from a place a station counts as near it. */
    static final double NEAR_STATION_METERS = 2000;

    private AutodriveHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("autopilot/queryCityOpenConfig/1.0", AutodriveHandlers::cityOpenConfig);
        routes.put("autopilot/queryOperationTime/2.0", AutodriveHandlers::operationTime);
        routes.put("barrier-fence/getOpenRegionFence/1.0", AutodriveHandlers::openRegionFence);
        routes.put("autopilot/queryNearbyVehicle/2.0", AutodriveHandlers::nearbyVehicles);
        routes.put("autopilot/queryNearbyVehicle/3.0", AutodriveHandlers::nearbyVehicles);
        routes.put("robotaxi-order/queryConfigByCityCode/1.0", AutodriveHandlers::configByCityCode);
        routes.put("poi-center/queryNearPoint/1.0", AutodriveHandlers::nearPoint);
        routes.put("poi-center/queryKeyWordsPoint/1.0", AutodriveHandlers::keyWordsPoint);
        routes.put("autopilot-front/queryUnfinishedOrder/2.0", AutodriveHandlers::unfinishedOrders);
        routes.put("autopilot-front/queryOrderStatus/1.0", AutodriveHandlers::orderStatus);
        routes.put("autopilot-front/cancelDemand/1.0", AutodriveHandlers::cancelDemand);
    }

    /** autopilot/queryCityOpenConfig/1.0 (form: bizType, cityCode): {openCity, bizType, city, text}. */
    static Object cityOpenConfig(Map<String, String> form, ServerState state) {
        String city = form.getOrDefault("cityCode", "");
        boolean open = state.robotaxiCities.containsKey(city);
        JSONObject data = new JSONObject(true);
        data.put("openCity", open);
        data.put("bizType", form.get("bizType"));
        data.put("city", city);
        data.put("text", open ? "" : "当前城市暂未开通自动驾驶服务");
        return data;
    }

    /**
     * autopilot/queryOperationTime/2.0 (form: cityCode, bizLine): {text, isBetweenOperationTime}, 1 while
     * the server's clock is within the city's hours, else 0; a city not served is refused.
     */
    static Object operationTime(Map<String, String> form, ServerState state) {
        String hours = state.robotaxiCities.get(form.getOrDefault("cityCode", ""));
        if (hours == null) {
            throw new Handler.Refusal(1, "当前城市暂未开通");
        }
        String[] range = hours.split("-");
        LocalTime now = LocalTime.now(ZoneId.of("Asia/Shanghai")).plusNanos(state.clockShiftMillis * 1_000_000L);
        boolean within = !now.isBefore(LocalTime.parse(range[0])) && now.isBefore(LocalTime.parse(range[1]));
        JSONObject data = new JSONObject(true);
        data.put("text", "运营时间 " + hours);
        data.put("isBetweenOperationTime", within ? 1 : 0);
        return data;
    }

    /** barrier-fence/getOpenRegionFence/1.0 (form: cityCode, bizLine, terminal): the city's areas as a JSON text. */
    static Object openRegionFence(Map<String, String> form, ServerState state) {
        String city = form.getOrDefault("cityCode", "");
        JSONArray areas = new JSONArray();
        List<String> polygons = state.robotaxiAreas.getOrDefault(city, new ArrayList<>());
        for (int i = 0; i < polygons.size(); i++) {
            JSONObject area = new JSONObject(true);
            area.put("id", city + "-" + (i + 1));
            area.put("cityCode", city);
            area.put("lngLats", polygons.get(i));
            areas.add(area);
        }
        return areas.toJSONString();
    }

    /**
     * autopilot/queryNearbyVehicle/2.0 and 3.0 (form: cityCode, lg, lt): as a JSON text
     * {nearVehicleList: [{vehicleNo, lt, lg, direction, distance}], pickUpRemainTime}, the city's free
     * robotaxis within 3 km, nearest first; the wait is the nearest one's at 500 m a minute.
     */
    static Object nearbyVehicles(Map<String, String> form, ServerState state) {
        String city = form.getOrDefault("cityCode", "");
        double lat = Double.parseDouble(form.getOrDefault("lt", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lg", "0"));
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject car : state.robotaxis) {
            if (!city.equals(car.getString("cityCode")) || !car.getBooleanValue("free")) {
                continue;
            }
            double meters = MapHandlers.meters(lat, lng, car.getDoubleValue("lt"), car.getDoubleValue("lg"));
            if (meters <= NEAR_CAR_METERS) {
                JSONObject item = new JSONObject(true);
                item.put("vehicleNo", car.getString("vehicleNo"));
                item.put("lt", car.getDoubleValue("lt"));
                item.put("lg", car.getDoubleValue("lg"));
                item.put("direction", car.getFloatValue("direction"));
                item.put("distance", Math.round(meters));
                near.add(item);
            }
        }
        near.sort(Comparator.comparingDouble(c -> c.getDoubleValue("distance")));
        JSONObject data = new JSONObject(true);
        data.put("nearVehicleList", near);
        data.put("pickUpRemainTime", near.isEmpty() ? 0 : Math.max(1, Math.round(near.get(0).getDoubleValue("distance") / 500)));
        return data.toJSONString();
    }

    /** robotaxi-order/queryConfigByCityCode/1.0 (form: cityCode): {contentDesc}, the service's hours. */
    static Object configByCityCode(Map<String, String> form, ServerState state) {
        String hours = state.robotaxiCities.get(form.getOrDefault("cityCode", ""));
        JSONObject data = new JSONObject(true);
        data.put("contentDesc", hours == null ? "" : "运营时间 " + hours);
        return data;
    }

    /**
     * poi-center/queryNearPoint/1.0 (form: cityCode, lng, lat ...): {nearByPointList}, the city's
     * stations within 2 km of the place, nearest first, each with its distance in metres.
     */
    static Object nearPoint(Map<String, String> form, ServerState state) {
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        JSONObject data = new JSONObject(true);
        data.put("nearByPointList", stationsNear(state, form.getOrDefault("cityCode", ""), lat, lng));
        return data;
    }

    /**
     * poi-center/queryKeyWordsPoint/1.0 (form: cityCode, keyWord, lng, lat ...): {poiList}, the city's
     * stations whose name holds the words, each as a place with the stations near it.
     */
    static Object keyWordsPoint(Map<String, String> form, ServerState state) {
        String city = form.getOrDefault("cityCode", "");
        String words = form.getOrDefault("keyWord", "");
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        JSONArray places = new JSONArray();
        for (JSONObject station : state.robotaxiStations) {
            if (!city.equals(station.getString("cityCode")) || words.isEmpty() || !station.getString("name").contains(words)) {
                continue;
            }
            JSONObject place = new JSONObject(true);
            place.put("name", station.getString("name"));
            place.put("address", station.getString("address"));
            place.put("distance", Math.round(MapHandlers.meters(lat, lng, station.getDoubleValue("lat"), station.getDoubleValue("lng"))));
            place.put("robotaxiPointDTOList", stationsNear(state, city, station.getDoubleValue("lat"), station.getDoubleValue("lng")));
            places.add(place);
        }
        JSONObject data = new JSONObject(true);
        data.put("poiList", places);
        return data;
    }

    /** Below this business status an order is not finished (11 and 12: no car found, cancelled). */
    static final int ORDER_ENDED = 11;

    /**
     * autopilot-front/queryUnfinishedOrder/2.0 (form: uid, bizLines): the user's robotaxi orders not yet
     * ended, each {orderNo, bizLine, orderStatus, orderBizStatus, startLocation, endLocation}.
     */
    static Object unfinishedOrders(Map<String, String> form, ServerState state) {
        JSONArray orders = new JSONArray();
        for (JSONObject order : state.robotaxiOrders) {
            if (order.getString("uid").equals(form.get("uid")) && order.getIntValue("orderBizStatus") < ORDER_ENDED) {
                JSONObject item = new JSONObject(true);
                item.putAll(order);
                item.remove("uid");
                item.put("bizLine", "67");
                orders.add(item);
            }
        }
        return orders;
    }

    /** autopilot-front/queryOrderStatus/1.0 (form: orderNo): as a JSON text {orderNo, orderBizStatus}. */
    static Object orderStatus(Map<String, String> form, ServerState state) {
        JSONObject order = order(state, form.get("orderNo"));
        JSONObject data = new JSONObject(true);
        data.put("orderNo", order.getLongValue("orderNo"));
        data.put("orderBizStatus", order.getIntValue("orderBizStatus"));
        return data.toJSONString();
    }

    /**
     * autopilot-front/cancelDemand/1.0 (form: orderNo, operatorNo, operatorType, reasonType): the user's
     * order still looking for a car ends cancelled (12, with the reason type); one a car took is refused (107).
     */
    static Object cancelDemand(Map<String, String> form, ServerState state) {
        JSONObject order = order(state, form.get("orderNo"));
        if (!order.getString("uid").equals(form.get("operatorNo"))) {
            throw new Handler.Refusal(1, "订单不存在");
        }
        if (order.getIntValue("orderBizStatus") != 1) {
            throw new Handler.Refusal(107, "订单状态已变更");
        }
        order.put("orderBizStatus", 12);
        order.put("cancelReasonType", Integer.parseInt(form.getOrDefault("reasonType", "1")));
        return "";
    }

    private static JSONObject order(ServerState state, String orderNo) {
        for (JSONObject order : state.robotaxiOrders) {
            if (order.getString("orderNo").equals(orderNo)) {
                return order;
            }
        }
        throw new Handler.Refusal(1, "订单不存在");
    }

    private static List<JSONObject> stationsNear(ServerState state, String city, double lat, double lng) {
        List<JSONObject> near = new ArrayList<>();
        for (JSONObject station : state.robotaxiStations) {
            if (!city.equals(station.getString("cityCode"))) {
                continue;
            }
            double meters = MapHandlers.meters(lat, lng, station.getDoubleValue("lat"), station.getDoubleValue("lng"));
            if (meters <= NEAR_STATION_METERS) {
                JSONObject item = new JSONObject(true);
                item.putAll(station);
                item.put("distance", Math.round(meters));
                near.add(item);
            }
        }
        near.sort(Comparator.comparingDouble(s -> s.getDoubleValue("distance")));
        return near;
    }
}
