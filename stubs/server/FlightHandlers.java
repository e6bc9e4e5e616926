// Stand-in for the app's own backend: the calls of the airport, lost-item and order-detail
// screens.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Handlers for the airport page's flight lookup and a city's airports. */
final class FlightHandlers {

    private FlightHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/flightAcquire/1.0", FlightHandlers::acquireFlight);
        routes.put("bps/flightAcquireAirport/1.0", FlightHandlers::acquireAirport);
    }

    /**
     * bps/flightAcquire/1.0 (form: flightNo, flightDate "yyyy-M-d"): the flights of that number on
     * that day, as a JSON array in a string (the app reads BaseEntity&lt;String&gt;); "[]" when none.
     */
    static Object acquireFlight(Map<String, String> form, ServerState state) {
        String no = form.getOrDefault("flightNo", "").trim();
        String day = form.getOrDefault("flightDate", "");
        JSONArray flights = new JSONArray();
        for (ServerState.Flight f : state.flights) {
            if (f.flightNo.equals(no) && f.day.equals(day)) {
                JSONObject json = new JSONObject(true);
                json.put("flightNo", f.flightNo);
                json.put("status", f.status);
                json.put("tips", f.tips);
                json.put("flightDeptimeDate", f.depTime);
                json.put("flightArrtimeDate", f.arrTime);
                json.put("flightDep", f.depCity);
                json.put("flightArr", f.arrCity);
                json.put("flightArrAirport", f.arrAirport);
                json.put("cityCode", f.cityCode);
                json.put("lat", f.lat);
                json.put("lng", f.lng);
                json.put("destPoiId", f.destPoiId);
                flights.add(json);
            }
        }
        return flights.toJSONString();
    }

    /**
     * bps/flightAcquireAirport/1.0 (form: cityCode): the city's airports (ServerState.businessAirports,
     * {flightArr, flightArrAirport, cityCode, district, districtCode, lat, lng}) as a JSON array in a
     * string (the app reads BaseEntity&lt;String&gt;); "[]" when the city has none.
     */
    static Object acquireAirport(Map<String, String> form, ServerState state) {
        String city = form.getOrDefault("cityCode", "");
        JSONArray airports = new JSONArray();
        for (JSONObject airport : state.businessAirports) {
            if (city.equals(airport.getString("cityCode"))) {
                airports.add(airport);
            }
        }
        return airports.toJSONString();
    }
}
