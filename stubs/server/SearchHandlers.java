// Stand-in for the app's own backend: the address search's keyword search
// (CollectAddressApi through SearchRepository, called by SearchPresenter) and the drop-off spots
// the destination's confirm page recommends (RpEndApi through RpEndService, called by RouteHost).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Handlers for the address search: the places of a city whose name holds the typed words. */
final class SearchHandlers {

    private SearchHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/queryAddressKeywordsAndPromo/1.0", SearchHandlers::keywordsAndPromo);
        routes.put("poi-center/queryGetOffSpots/1.0", SearchHandlers::getOffSpots);
    }

    /**
     * bps/queryAddressKeywordsAndPromo/1.0 (form: city, keywords, latitude, longitude, offset ...):
     * {"keywordsSearchV2ResultDTO":{"pois":[{poiId, title, address, cityCode, lat, lng}]}},
     * the known places (ServerState.places) of the city whose name holds the keywords, nearest to the
     * passenger first when the request carries a position, at most offset of them. No promo code is
     * answered (the stand-in runs no promotion).
     */
    static Object keywordsAndPromo(Map<String, String> form, ServerState state) {
        String city = form.get("city");
        String keywords = form.getOrDefault("keywords", "").trim();
        int offset = Integer.parseInt(form.getOrDefault("offset", "18"));
        List<ServerState.Spot> found = new ArrayList<>();
        for (ServerState.Spot place : state.places) {
            if (place.cityCode.equals(city) && !keywords.isEmpty() && place.name.contains(keywords)) {
                found.add(place);
            }
        }
        boolean located = form.containsKey("latitude") && form.containsKey("longitude");
        double lat = located ? Double.parseDouble(form.get("latitude")) : 0;
        double lng = located ? Double.parseDouble(form.get("longitude")) : 0;
        if (located) {
            found.sort(Comparator.comparingDouble(place -> MapHandlers.meters(lat, lng, place.lat, place.lng)));
        }
        JSONArray pois = new JSONArray();
        for (ServerState.Spot place : found.subList(0, Math.min(offset, found.size()))) {
            JSONObject poi = new JSONObject(true);
            poi.put("poiId", place.id);
            poi.put("title", place.name);
            poi.put("address", place.name);
            poi.put("cityCode", place.cityCode);
            poi.put("lat", place.lat);
            poi.put("lng", place.lng);
            pois.add(poi);
        }
        JSONObject result = new JSONObject(true);
        result.put("pois", pois);
        JSONObject data = new JSONObject(true);
        data.put("keywordsSearchV2ResultDTO", result);
        return data;
    }

    /**
     * poi-center/queryGetOffSpots/1.0 (form: center "lng,lat", cityCode, poiId ...): the drop-off
     * spots (ServerState.dropOffSpots) within 300 m of the centre, nearest first, as the LBS
     * recommendation; the nearest is the one to snap to. None: no recommendation (empty data).
     */
    static Object getOffSpots(Map<String, String> form, ServerState state) {
        String[] center = form.get("center").split(",");
        double lng = Double.parseDouble(center[0]);
        double lat = Double.parseDouble(center[1]);
        List<ServerState.Spot> near = new ArrayList<>();
        for (ServerState.Spot spot : state.dropOffSpots) {
            if (MapHandlers.meters(lat, lng, spot.lat, spot.lng) <= 300) {
                near.add(spot);
            }
        }
        near.sort(Comparator.comparingDouble(spot -> MapHandlers.meters(lat, lng, spot.lat, spot.lng)));
        JSONObject data = new JSONObject(true);
        if (near.isEmpty()) {
            return data;
        }
        JSONArray spots = new JSONArray();
        for (ServerState.Spot spot : near) {
            JSONObject point = new JSONObject(true);
            point.put("name", spot.name);
            point.put("poiCode", spot.id);
            point.put("coordinate", spot.lng + "," + spot.lat);
            point.put("location", spot.lng + "," + spot.lat);
            point.put("distance", (int) Math.round(MapHandlers.meters(lat, lng, spot.lat, spot.lng)));
            point.put("adsorptionPoint", spots.isEmpty());
            spots.add(point);
        }
        JSONObject lbs = new JSONObject(true);
        lbs.put("spots", spots);
        data.put("lbsRecommend", lbs);
        return data;
    }
}
