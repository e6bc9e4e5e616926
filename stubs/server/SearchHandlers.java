// Stand-in for the app's own backend: the address search's keyword search, favourites and search
// history (CollectAddressApi through SearchRepository, called by SearchPresenter) and the drop-off spots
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
        routes.put("bps/queryAddressDiscountAgg/1.0", SearchHandlers::favourites);
        routes.put("bps/queryPoiExtra/1.0", SearchHandlers::favourite);
        routes.put("bps/queryPoiDetail/1.0", SearchHandlers::unfavourite);
        routes.put("bps/reportSelectedPoi/1.0", SearchHandlers::deleteHistory);
        routes.put("bps/saveSearchPois/1.0", SearchHandlers::saveHistory);
    }

    /**
     * bps/queryAddressKeywordsAndPromo/1.0 (form: city, keywords, latitude, longitude, offset ...):
     * {"keywordsSearchV2ResultDTO":{"pois":[{poiId, title, address, cityCode, cityName, adName, adCode, lat, lng ...}]}},
     * the known places (ServerState.places) of the city whose name holds the keywords, nearest to the
     * passenger first when the request carries a position, at most offset of them; hasCollected 1
     * for a place the user (the token's phone) has favourited. No promo code is answered (the
     * stand-in runs no promotion).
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
        String phone = state.tokens.get(form.getOrDefault("token", ""));
        JSONArray pois = new JSONArray();
        for (ServerState.Spot place : found.subList(0, Math.min(offset, found.size()))) {
            JSONObject poi = new JSONObject(true);
            poi.put("poiId", place.id);
            poi.put("title", place.name);
            poi.put("address", place.name);
            poi.put("cityCode", place.cityCode);
            poi.put("cityName", cityName(place.cityCode, state));
            poi.put("adName", place.district);
            poi.put("adCode", place.adCode);
            poi.put("lat", place.lat);
            poi.put("lng", place.lng);
            poi.put("hasCollected", favouriteOf(state, phone, place.id) == null ? 0 : 1);
            pois.add(poi);
        }
        JSONObject result = new JSONObject(true);
        result.put("pois", pois);
        JSONObject data = new JSONObject(true);
        data.put("keywordsSearchV2ResultDTO", result);
        return data;
    }

    /** The name of the open city with that code, or "" for a city the stand-in does not serve. */
    private static String cityName(String cityCode, ServerState state) {
        for (ServerState.OpenCity city : state.openCities) {
            if (city.cityCode.equals(cityCode)) {
                return city.cityName;
            }
        }
        return "";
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

    /** The user's favourite of that place, or null. */
    private static ServerState.SavedAddress favouriteOf(ServerState state, String phone, String poiId) {
        for (ServerState.SavedAddress address : state.collectAddresses.getOrDefault(phone, new ArrayList<>())) {
            if (address.poiId.equals(poiId)) {
                return address;
            }
        }
        return null;
    }

    /**
     * bps/queryAddressDiscountAgg/1.0 (form: cityCode): the user's favourite places (the saved
     * addresses), in the order they were favourited: [{poiId, title, address, cityCode, lat, lng,
     * hasCollected 1}].
     */
    static Object favourites(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONArray list = new JSONArray();
        for (ServerState.SavedAddress address : state.collectAddresses.getOrDefault(phone, new ArrayList<>())) {
            JSONObject item = new JSONObject(true);
            item.put("poiId", address.poiId);
            item.put("title", address.title);
            item.put("address", address.address);
            item.put("cityCode", address.cityCode);
            item.put("lat", address.lat);
            item.put("lng", address.lng);
            item.put("hasCollected", 1);
            list.add(item);
        }
        return list;
    }

    /**
     * bps/queryPoiExtra/1.0 (form: poiId): the user favourites that known place (ServerState.places);
     * an unknown place, or one already favourited, is refused.
     */
    static Object favourite(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String poiId = form.getOrDefault("poiId", "");
        for (ServerState.Spot place : state.places) {
            if (place.id.equals(poiId)) {
                if (favouriteOf(state, phone, poiId) != null) {
                    throw new Handler.Refusal(PersonalCenterHandlers.BAD_CODE, "该地点已收藏");
                }
                ServerState.SavedAddress address = new ServerState.SavedAddress(0, place.id, place.name, place.name);
                address.cityCode = place.cityCode;
                address.lat = place.lat;
                address.lng = place.lng;
                state.collectAddresses.computeIfAbsent(phone, p -> new ArrayList<>()).add(address);
                return "";
            }
        }
        throw new Handler.Refusal(PersonalCenterHandlers.NOT_FOUND, "地点不存在");
    }

    /** bps/queryPoiDetail/1.0 (form: poiId): the user's favourite of that place is dropped; none: refused. */
    static Object unfavourite(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        ServerState.SavedAddress address = favouriteOf(state, phone, form.getOrDefault("poiId", ""));
        if (address == null) {
            throw new Handler.Refusal(PersonalCenterHandlers.NOT_FOUND, "该地点未收藏");
        }
        state.collectAddresses.get(phone).remove(address);
        return "";
    }

    /**
     * bps/reportSelectedPoi/1.0 (form: cityCode, poiId, title, lng, lat, type): type 1 deletes that
     * place from the user's search history (ServerState.searchHistory); a place not in it, or another
     * type (the stand-in recommends no places), is refused.
     */
    static Object deleteHistory(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String poiId = form.getOrDefault("poiId", "");
        if (!"1".equals(form.get("type"))
                || !state.searchHistory.getOrDefault(phone, new ArrayList<>()).removeIf(a -> a.poiId.equals(poiId))) {
            throw new Handler.Refusal(PersonalCenterHandlers.NOT_FOUND, "历史地址不存在");
        }
        return "";
    }

    /**
     * bps/saveSearchPois/1.0 (form: customerNo, searchPois [{poiId, title, address, cityCode, lat, lng ...}]): each
     * place picked goes first in the user's search history (ServerState.searchHistory), its earlier entry dropped.
     */
    static Object saveHistory(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        List<ServerState.SavedAddress> history = state.searchHistory.computeIfAbsent(phone, p -> new ArrayList<>());
        for (Object item : JSONArray.parseArray(form.getOrDefault("searchPois", "[]"))) {
            JSONObject poi = (JSONObject) item;
            ServerState.SavedAddress address = new ServerState.SavedAddress(0, String.valueOf(poi.getOrDefault("poiId", "")),
                    poi.getString("title"), poi.getString("address"));
            address.cityCode = String.valueOf(poi.getOrDefault("cityCode", address.cityCode));
            address.lat = poi.getDoubleValue("lat");
            address.lng = poi.getDoubleValue("lng");
            history.removeIf(a -> a.poiId.equals(address.poiId) && java.util.Objects.equals(a.title, address.title));
            history.add(0, address);
        }
        return "";
    }
}
