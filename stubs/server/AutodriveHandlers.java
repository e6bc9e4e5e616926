// Stand-in for the app's own backend: the calls of the robotaxi home (cn.belvivo.autodrive through
// AutoDriveApi): whether the city is served, its operating hours, the areas the cars drive in, the cars
// near the user, the stations the user picks a start or an end from, and the wait for a car;
// the estimate, the call and the confirm card's dynamic material; a free car taking a sought
// order when it is polled; whether the user may cancel and the cancel itself, the cancel reasons and
// the reason picked for a robotaxi order, the user's share message.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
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
        Handler otherCanFreeRevoke = routes.get("bps/canFreeRevoke/1.0");
        routes.put("bps/canFreeRevoke/1.0", (form, state) -> isRobotaxiOrder(state, form.get("orderNo")) || otherCanFreeRevoke == null
                ? canFreeRevoke(form, state) : otherCanFreeRevoke.answer(form, state));
        routes.put("autopilot-front/orderEstimate/3.0", AutodriveHandlers::orderEstimate);
        routes.put("autopilot-front/callDemand/1.0", AutodriveHandlers::callDemand);
        routes.put("dynamic/queryMaterial", AutodriveHandlers::material);
        routes.put("autopilot-front/queryOrderDetail/3.0", AutodriveHandlers::orderDetail);
        routes.put("autopilot-front/queryOrderRoute/2.0", AutodriveHandlers::orderRoute);
        routes.put("autopilot-front/queryVehicleLocation/1.0", AutodriveHandlers::orderRoute);
        routes.put("autopilot-front/actionDoor/1.0", AutodriveHandlers::actionDoor);
        routes.put("autopilot-front/queryDoorCommandResult/1.0", AutodriveHandlers::doorResult);
        routes.put("bps/URevokeReason/1.0", OrderHandlers::revokeReasons);
        Handler otherReason = routes.get("bps/UpdateRevokeReason/1.0");
        routes.put("bps/UpdateRevokeReason/1.0", (form, state) -> isRobotaxiOrder(state, form.get("orderNo"))
                ? updateRevokeReason(form, state) : otherReason.answer(form, state));
        routes.put("robotaxi-profile/queryShareMessage/1.0", AutodriveHandlers::shareMessage);
    }

    /** The share message each user has (uid -> the message); a user without one gets none. */
    static final Map<String, JSONObject> SHARE_MESSAGES = new java.util.concurrent.ConcurrentHashMap<>();

    /** robotaxi-profile/queryShareMessage/1.0 (form: uid): the user's share message, or none. */
    static Object shareMessage(Map<String, String> form, ServerState state) {
        return SHARE_MESSAGES.get(form.getOrDefault("uid", ""));
    }

    private static boolean isRobotaxiOrder(ServerState state, String orderNo) {
        for (JSONObject order : state.robotaxiOrders) {
            if (order.getString("orderNo").equals(orderNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * bps/UpdateRevokeReason/1.0 for a robotaxi order (form: orderNo, driverNo, revokeCode, revokeDesc): the
     * reason is kept as the order's revokeReason; an order not cancelled (12) is refused.
     */
    static Object updateRevokeReason(Map<String, String> form, ServerState state) {
        JSONObject order = order(state, form.get("orderNo"));
        if (order.getIntValue("orderBizStatus") != 12) {
            throw new Handler.Refusal(107, "订单未取消");
        }
        order.put("revokeReason", form.getOrDefault("revokeDesc", ""));
        return new JSONObject();
    }

    /** The order's car waits at the start (status 4) with its doors: unlock and open commands are taken then. */
    static final int CAR_WAITING = 4;
    /** How near the car the user must stand for a door command. */
    static final double DOOR_METERS = 100;

    /**
     * autopilot-front/queryOrderDetail/3.0 (form: orderNo, terminal): the order as a JSON text, with
     * orderStartLt/Lg and orderEndLt/Lg from its locations and its car ({vehicleNo, ... canUnlockDoor,
     * canOpenDoor}) as "vehicle", and the customer-service hotline ({@link ServerState#robotaxiServicePhone}) as
     * customerServicePhone.
     */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        JSONObject order = order(state, form.get("orderNo"));
        AutodriveBillHandlers.settle(order, state);
        JSONObject data = new JSONObject(true);
        data.putAll(order);
        data.remove("uid");
        data.remove("doors");
        data.put("bizLine", 67);
        data.put("customerServicePhone", state.robotaxiServicePhone);
        JSONObject start = order.getJSONObject("startLocation");
        JSONObject end = order.getJSONObject("endLocation");
        if (start != null) {
            data.put("orderStartLt", start.getDoubleValue("lt"));
            data.put("orderStartLg", start.getDoubleValue("lg"));
        }
        if (end != null) {
            data.put("orderEndLt", end.getDoubleValue("lt"));
            data.put("orderEndLg", end.getDoubleValue("lg"));
        }
        return data.toJSONString();
    }

    /**
     * autopilot-front/queryOrderRoute/2.0 and queryVehicleLocation/1.0 (form: orderNo): the order's car
     * {lt, lg, direction, orderBizStatus, reRouting 0} with the distance and minutes (500 m a minute) left
     * to the start while the car comes (status below 5), else to the end.
     */
    static Object orderRoute(Map<String, String> form, ServerState state) {
        JSONObject order = order(state, form.get("orderNo"));
        JSONObject data = new JSONObject(true);
        data.put("orderBizStatus", order.getIntValue("orderBizStatus"));
        data.put("reRouting", 0);
        JSONObject vehicle = order.getJSONObject("vehicle");
        for (JSONObject car : state.robotaxis) {
            if (vehicle == null || !car.getString("vehicleNo").equals(vehicle.getString("vehicleNo"))) {
                continue;
            }
            data.put("lt", car.getDoubleValue("lt"));
            data.put("lg", car.getDoubleValue("lg"));
            data.put("direction", car.getFloatValue("direction"));
            boolean coming = order.getIntValue("orderBizStatus") < 5;
            JSONObject to = order.getJSONObject(coming ? "startLocation" : "endLocation");
            long meters = to == null ? 0 : Math.round(MapHandlers.meters(car.getDoubleValue("lt"), car.getDoubleValue("lg"),
                    to.getDoubleValue("lt"), to.getDoubleValue("lg")));
            data.put(coming ? "enRouteRemainingDistance" : "onTripRemainingDistance", meters);
            data.put(coming ? "enRouteRemainingTime" : "onTripRemainingTime", Math.round(meters / 500.0));
        }
        return data.toJSONString();
    }

    /**
     * autopilot-front/actionDoor/1.0 (form: orderNo, commandType UNLOCK_DOOR or OPEN_DOOR, customerLt,
     * customerLg): the car waiting at the start unlocks, or opens its unlocked doors; a user farther than
     * 100 m from the car is refused (2025), so is an order whose car is not waiting (1) or a door not
     * unlocked yet (1).
     */
    static Object actionDoor(Map<String, String> form, ServerState state) {
        JSONObject order = order(state, form.get("orderNo"));
        if (order.getIntValue("orderBizStatus") != CAR_WAITING) {
            throw new Handler.Refusal(1, "车辆未到达上车点");
        }
        JSONObject start = order.getJSONObject("startLocation");
        double meters = MapHandlers.meters(Double.parseDouble(form.getOrDefault("customerLt", "0")),
                Double.parseDouble(form.getOrDefault("customerLg", "0")), start.getDoubleValue("lt"), start.getDoubleValue("lg"));
        if (meters > DOOR_METERS) {
            throw new Handler.Refusal(2025, "距离车辆过远");
        }
        JSONObject doors = doors(order);
        if ("OPEN_DOOR".equals(form.get("commandType"))) {
            if (!"OPEN".equals(doors.getString("unlockDoorStatus"))) {
                throw new Handler.Refusal(1, "车门未解锁");
            }
            doors.put("openDoorStatus", "OPEN");
        } else {
            doors.put("unlockDoorStatus", "OPEN");
        }
        return "";
    }

    /** autopilot-front/queryDoorCommandResult/1.0 (form: orderNo ...): {unlockDoorStatus, openDoorStatus}, OPEN or CLOSE. */
    static Object doorResult(Map<String, String> form, ServerState state) {
        return doors(order(state, form.get("orderNo"))).toJSONString();
    }

    /** The order's doors, kept on it as "doors": closed and locked until a command changes them. */
    private static JSONObject doors(JSONObject order) {
        JSONObject doors = order.getJSONObject("doors");
        if (doors == null) {
            doors = new JSONObject(true);
            order.put("doors", doors);
        }
        doors.putIfAbsent("unlockDoorStatus", "CLOSE");
        doors.putIfAbsent("openDoorStatus", "CLOSE");
        return doors;
    }

    /** The dynamic container of the confirm page's card, and the condition the estimate opens it under. */
    static final String CONFIRM_CARD_CONTAINER = "autoConfirmCard";
    static final String CONFIRM_CARD_CONDITION = "robotaxi_confirm_estimate";
    static final String MATERIAL_PATH = "dynamic/material/";

    /**
     * The stand-in's dynamic materials (condition key -> template file): the confirm page's card shows
     * the first estimate's partner, price (in fen) and minutes; the 专车 choose-driver card ({@link DriverChoiceHandlers}).
     */
    static final Map<String, String> MATERIALS = Map.of(DriverChoiceHandlers.CARD_CONDITION, DriverChoiceHandlers.CARD_TEMPLATE,
            CONFIRM_CARD_CONDITION, template(
            "{'id':'robotaxi_confirm_card','type':'gaia-template','layers':[{'id':'partner','type':'text'},"
                    + "{'id':'price','type':'text'},{'id':'duration','type':'text'}]}",
            "{'data':{'partner':{'value':'$orderedEstimateInfo[0].partnerName'},"
                    + "'price':{'value':'$orderedEstimateInfo[0].price'},"
                    + "'duration':{'value':'$orderedEstimateInfo[0].duration'}}}"));

    /** A template file as the app reads it: its "layer", "css" and "databinding" as JSON texts. */
    static String template(String layer, String binding) {
        JSONObject file = new JSONObject(true);
        file.put("layer", JSON.parseObject(layer).toJSONString());
        file.put("css", "");
        file.put("databinding", JSON.parseObject(binding).toJSONString());
        return file.toJSONString();
    }

    /**
     * autopilot-front/orderEstimate/3.0 (form: cityCode, startStationId, endStationId, startLt, startLg,
     * endLt, endLg): as a JSON text {dynamicProtocol, orderedEstimateInfo}, a price for each partner of the
     * city over the straight distance (start fare plus a rate a km, in fen), the trip at 500 m a minute;
     * the first partner comes selected. A city not served is refused (90005); the protocol opens the
     * confirm card.
     */
    static Object orderEstimate(Map<String, String> form, ServerState state) {
        String city = form.getOrDefault("cityCode", "");
        if (!state.robotaxiCities.containsKey(city)) {
            throw new Handler.Refusal(90005, "当前城市暂未开通");
        }
        double meters = MapHandlers.meters(Double.parseDouble(form.getOrDefault("startLt", "0")),
                Double.parseDouble(form.getOrDefault("startLg", "0")), Double.parseDouble(form.getOrDefault("endLt", "0")),
                Double.parseDouble(form.getOrDefault("endLg", "0")));
        JSONArray estimates = new JSONArray();
        for (JSONObject partner : state.robotaxiPartners) {
            if (!city.equals(partner.getString("cityCode"))) {
                continue;
            }
            JSONObject estimate = new JSONObject(true);
            estimate.put("estimateId", form.get("startStationId") + "-" + form.get("endStationId") + "-" + partner.getString("partnerId"));
            estimate.put("partnerId", partner.getString("partnerId"));
            estimate.put("partnerName", partner.getString("partnerName"));
            estimate.put("distance", Math.round(meters));
            estimate.put("duration", Math.max(1, Math.round(meters / 500)));
            estimate.put("price", partner.getLongValue("startFare") + Math.round(meters / 1000 * partner.getLongValue("perKm")));
            estimate.put("isSelected", estimates.isEmpty() ? "1" : "0");
            estimates.add(estimate);
        }
        JSONObject condition = new JSONObject(true);
        condition.put("containerId", CONFIRM_CARD_CONTAINER);
        condition.put("conditionKey", CONFIRM_CARD_CONDITION);
        condition.put("open", true);
        JSONObject protocol = new JSONObject(true);
        protocol.put("dynamicProtocolContent", JSON.toJSONString(List.of(condition)));
        JSONObject data = new JSONObject(true);
        data.put("dynamicProtocol", protocol.toJSONString());
        data.put("orderedEstimateInfo", estimates);
        return data.toJSONString();
    }

    /**
     * autopilot-front/callDemand/1.0 (form: customerNo, cityCode, startStationId, endStationId, start and
     * end names and places, callServiceTypesJson): the user's new order, sought (1), as a JSON text
     * {orderNo}. The same station at both ends is refused (2002), so is a user with an unfinished order
     * (2005), or a call with no partner picked (2024).
     */
    static Object callDemand(Map<String, String> form, ServerState state) {
        String uid = form.getOrDefault("customerNo", "");
        if (form.getOrDefault("startStationId", "").equals(form.get("endStationId"))) {
            throw new Handler.Refusal(2002, "起点和终点相同");
        }
        for (JSONObject order : state.robotaxiOrders) {
            if (order.getString("uid").equals(uid) && order.getIntValue("orderBizStatus") < ORDER_ENDED) {
                throw new Handler.Refusal(2005, "您有未完成的订单");
            }
        }
        JSONArray partners = JSON.parseArray(form.getOrDefault("callServiceTypesJson", "[]"));
        if (partners == null || partners.isEmpty()) {
            throw new Handler.Refusal(2024, "未选择车型");
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNo", String.valueOf(46001 + state.robotaxiOrders.size()));
        order.put("uid", uid);
        order.put("orderStatus", 1);
        order.put("orderBizStatus", 1);
        order.put("cityCode", form.get("cityCode"));
        order.put("startLocation", place(form, "start"));
        order.put("endLocation", place(form, "end"));
        order.put("callServiceTypes", partners);
        order.put("callTime", state.now());
        state.robotaxiOrders.add(order);
        JSONObject data = new JSONObject(true);
        data.put("orderNo", order.getString("orderNo"));
        return data.toJSONString();
    }

    private static JSONObject place(Map<String, String> form, String end) {
        JSONObject place = new JSONObject(true);
        place.put("stationId", form.get(end + "StationId"));
        place.put("name", form.get(end + "Name"));
        place.put("lt", Double.parseDouble(form.getOrDefault(end + "Lt", "0")));
        place.put("lg", Double.parseDouble(form.getOrDefault(end + "Lg", "0")));
        return place;
    }

    /**
     * dynamic/queryMaterial (form: containerId, conditionKey, uid, cityCode): {conditionKey, materialCode,
     * materialUrl} of the stand-in's material for the condition, its file served under MATERIAL_PATH; no
     * data when there is none.
     */
    static Object material(Map<String, String> form, ServerState state) {
        String condition = form.getOrDefault("conditionKey", "");
        if (!MATERIALS.containsKey(condition)) {
            return "";
        }
        JSONObject data = new JSONObject(true);
        data.put("conditionKey", condition);
        data.put("materialCode", condition);
        data.put("materialUrl", BackendStandIn.baseUrl() + MATERIAL_PATH + condition);
        return data.toJSONString();
    }

    /** Serves a material's file (GET dynamic/material/CODE); false for other paths. */
    static boolean serveMaterial(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith(MATERIAL_PATH)) {
            return false;
        }
        String file = MATERIALS.get(path.substring(MATERIAL_PATH.length()));
        byte[] out = (file == null ? "" : file).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(file == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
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
     * stations within 2 km of the place, nearest first, each with its distance in metres; the nearest
     * is the one the map snaps the place to (adsorb).
     */
    static Object nearPoint(Map<String, String> form, ServerState state) {
        double lat = Double.parseDouble(form.getOrDefault("lat", "0"));
        double lng = Double.parseDouble(form.getOrDefault("lng", "0"));
        List<JSONObject> near = stationsNear(state, form.getOrDefault("cityCode", ""), lat, lng);
        near.forEach(station -> station.put("adsorb", station == near.get(0)));
        JSONObject data = new JSONObject(true);
        data.put("nearByPointList", near);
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

    /** The business status (and order status) of an order no car took within the wait. */
    static final int NO_CAR = 11;

    /** The business status (and order status) of an order whose car comes to the start. */
    static final int CAR_COMING = 3;

    /**
     * autopilot-front/queryOrderStatus/1.0 (form: orderNo): as a JSON text {orderNo, orderBizStatus}. An
     * order still sought is taken by the free robotaxi nearest its start within 3 km, if any: the car is
     * no longer free, its fields but place and city become the order's vehicle, and the car comes (3). One
     * no car took within {@link ServerState#noAnswerSeconds} of its call found no car (11).
     */
    static Object orderStatus(Map<String, String> form, ServerState state) {
        JSONObject order = order(state, form.get("orderNo"));
        JSONObject start = order.getJSONObject("startLocation");
        JSONObject taker = null;
        for (JSONObject car : state.robotaxis) {
            if (order.getIntValue("orderBizStatus") != 1 || start == null || !car.getBooleanValue("free")) {
                continue;
            }
            double meters = MapHandlers.meters(start.getDoubleValue("lt"), start.getDoubleValue("lg"), car.getDoubleValue("lt"), car.getDoubleValue("lg"));
            if (meters <= NEAR_CAR_METERS && (taker == null || meters < MapHandlers.meters(start.getDoubleValue("lt"),
                    start.getDoubleValue("lg"), taker.getDoubleValue("lt"), taker.getDoubleValue("lg")))) {
                taker = car;
            }
        }
        if (taker != null) {
            taker.put("free", false);
            JSONObject vehicle = new JSONObject(true);
            vehicle.putAll(taker);
            for (String key : new String[]{"lt", "lg", "direction", "free", "cityCode"}) {
                vehicle.remove(key);
            }
            order.put("vehicle", vehicle);
            order.put("orderStatus", CAR_COMING);
            order.put("orderBizStatus", CAR_COMING);
        } else if (order.getIntValue("orderBizStatus") == 1 && order.getLongValue("callTime") > 0
                && state.now() - order.getLongValue("callTime") >= state.noAnswerSeconds * 1000L) {
            // no car took it within the wait: no car found (11)
            order.put("orderStatus", NO_CAR);
            order.put("orderBizStatus", NO_CAR);
            order.put("cancelReasonType", 2);
        }
        JSONObject data = new JSONObject(true);
        data.put("orderNo", order.getLongValue("orderNo"));
        data.put("orderBizStatus", order.getIntValue("orderBizStatus"));
        return data.toJSONString();
    }

    /** The dynamic container of the trip page's cancel dialog, and the condition canFreeRevoke opens it under. */
    static final String CANCEL_CONTAINER = "autoCancelContainer";
    static final String CANCEL_CONDITION = "robotaxi_cancel_confirm";

    /**
     * bps/canFreeRevoke/1.0 for a robotaxi order (form: orderNo, waitPickedUpTime, waitPickedUpDistance, lt,
     * lg): as a JSON text {orderNo, isFreeRevoke 1, dynamicProtocolDTO}, the protocol opening the cancel
     * dialog's container; an order whose trip has begun is refused (107).
     */
    static Object canFreeRevoke(Map<String, String> form, ServerState state) {
        JSONObject order = order(state, form.get("orderNo"));
        if (order.getIntValue("orderBizStatus") > CAR_WAITING) {
            throw new Handler.Refusal(107, "订单状态已变更");
        }
        JSONObject condition = new JSONObject(true);
        condition.put("containerId", CANCEL_CONTAINER);
        condition.put("conditionKey", CANCEL_CONDITION);
        condition.put("open", true);
        JSONObject protocol = new JSONObject(true);
        protocol.put("dynamicProtocolContent", JSON.toJSONString(List.of(condition)));
        JSONObject data = new JSONObject(true);
        data.put("orderNo", order.getString("orderNo"));
        data.put("isFreeRevoke", 1);
        data.put("dynamicProtocolDTO", protocol);
        return data.toJSONString();
    }

    /**
     * autopilot-front/cancelDemand/1.0 (form: orderNo, operatorNo, operatorType, reasonType): the user's
     * order ends cancelled (12, with the reason type) while it looks for a car or its car comes to or waits
     * at the start; one whose trip has begun is refused (107).
     */
    static Object cancelDemand(Map<String, String> form, ServerState state) {
        JSONObject order = order(state, form.get("orderNo"));
        if (!order.getString("uid").equals(form.get("operatorNo"))) {
            throw new Handler.Refusal(1, "订单不存在");
        }
        if (order.getIntValue("orderBizStatus") > CAR_WAITING) {
            throw new Handler.Refusal(107, "订单状态已变更");
        }
        order.put("orderStatus", 12);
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
