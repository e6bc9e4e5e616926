// Stand-in for the app's own backend: the calls of the 专车 home's map and of the address pages
// (TravelApi through the home's NearCarManager and HomePresenter; RpApi through RpService).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Handlers for the map: the free cars near a point, the suggested destination, the pickup spots. */
final class MapHandlers {

    /** How far the home looks for free cars. */
    static final double NEAR_CAR_METERS = 5000;
    /** How far from the passenger a recommended pickup spot may lie. */
    static final double PICKUP_SPOT_METERS = 300;
    /** A destination this close to the start is not suggested. */
    static final double SUGGEST_MIN_METERS = 500;
    /** A free car's speed through town, for the wait the home shows. */
    static final double CAR_METERS_PER_MINUTE = 500;

    private MapHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/nearDriver/3.0", MapHandlers::nearDriver);
        routes.put("bps/indexSuggestAddress/2.0", MapHandlers::indexSuggestAddress);
        routes.put("poi-center/queryPickupSpots/1.0", MapHandlers::queryPickupSpots);
    }

    /**
     * bps/nearDriver/3.0 (form: biz, lt, lg, cityCode, orderType ...): {"drivers":[{driverNo, direction,
     * lt, lg}], "time": minutes}, the free cars of the business line within 5 km, nearest first; the
     * time is how long the nearest one needs to come (at least 1 minute). No car gives no drivers.
     */
    static Object nearDriver(Map<String, String> form, ServerState state) {
        int biz = Integer.parseInt(form.getOrDefault("biz", "1"));
        double lat = Double.parseDouble(form.get("lt"));
        double lng = Double.parseDouble(form.get("lg"));
        List<ServerState.Car> near = new ArrayList<>();
        for (ServerState.Car car : state.cars) {
            if (car.biz == biz && meters(lat, lng, car.lat, car.lng) <= NEAR_CAR_METERS) {
                near.add(car);
            }
        }
        near.sort(Comparator.comparingDouble(car -> meters(lat, lng, car.lat, car.lng)));
        JSONArray drivers = new JSONArray();
        for (ServerState.Car car : near) {
            JSONObject driver = new JSONObject(true);
            driver.put("driverNo", car.driverNo);
            driver.put("direction", car.direction);
            driver.put("lt", car.lat);
            driver.put("lg", car.lng);
            drivers.add(driver);
        }
        JSONObject data = new JSONObject(true);
        data.put("drivers", drivers);
        data.put("fileDomain", "");
        data.put("time", near.isEmpty() ? 0
                : (int) Math.max(1, Math.ceil(meters(lat, lng, near.get(0).lat, near.get(0).lng) / CAR_METERS_PER_MINUTE)));
        return data;
    }

    /**
     * bps/indexSuggestAddress/2.0 (form: cityCode, lt, lg, biz): the city's most frequent destinations
     * that are not where the passenger stands (500 m or more away), as [{addressType, addressText,
     * poiId, cityCode, latitude, longitude}].
     */
    static Object indexSuggestAddress(Map<String, String> form, ServerState state) {
        String city = form.getOrDefault("cityCode", "");
        double lat = Double.parseDouble(form.get("lt"));
        double lng = Double.parseDouble(form.get("lg"));
        JSONArray list = new JSONArray();
        for (ServerState.Spot spot : state.popularDestinations) {
            if (spot.cityCode.equals(city) && meters(lat, lng, spot.lat, spot.lng) >= SUGGEST_MIN_METERS) {
                JSONObject address = new JSONObject(true);
                address.put("addressType", 1);
                address.put("addressText", spot.name);
                address.put("poiId", spot.id);
                address.put("cityCode", spot.cityCode);
                address.put("latitude", spot.lat);
                address.put("longitude", spot.lng);
                list.add(address);
            }
        }
        return list;
    }

    /**
     * poi-center/queryPickupSpots/1.0 (form: center "lat,lng", cityCode ...): the pickup spots within
     * 300 m of the centre, nearest first, as a plain-location recommendation (recommendType 2, each
     * spot's location "lng,lat"); none gives recommendType 0, no recommendation.
     */
    static Object queryPickupSpots(Map<String, String> form, ServerState state) {
        String[] center = form.get("center").split(",");
        double lat = Double.parseDouble(center[0]);
        double lng = Double.parseDouble(center[1]);
        List<ServerState.Spot> near = new ArrayList<>();
        for (ServerState.Spot spot : state.pickupSpots) {
            if (meters(lat, lng, spot.lat, spot.lng) <= PICKUP_SPOT_METERS) {
                near.add(spot);
            }
        }
        near.sort(Comparator.comparingDouble(spot -> meters(lat, lng, spot.lat, spot.lng)));
        JSONObject data = new JSONObject(true);
        if (near.isEmpty()) {
            data.put("recommendType", 0);
            return data;
        }
        JSONArray spots = new JSONArray();
        for (ServerState.Spot spot : near) {
            JSONObject point = new JSONObject(true);
            point.put("uId", spot.id);
            point.put("name", spot.name);
            point.put("cityCode", spot.cityCode);
            point.put("location", spot.lng + "," + spot.lat);
            point.put("distance", (int) Math.round(meters(lat, lng, spot.lat, spot.lng)));
            spots.add(point);
        }
        JSONObject lbs = new JSONObject(true);
        lbs.put("spots", spots);
        data.put("recommendType", 2);
        data.put("lbsRecommendAboard", lbs);
        return data;
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
