// Stand-in for the app's own backend: the luxury-car (豪华车, business 23) call of its recommend page,
// bps/queryLuxuryRecommendConfig. The luxury estimate, call and dispatch wait use the customer calls
// (OrderHandlers: demand/commonEstimatePrice/2.0, genericCallDemand, queryDemandDetail, cancelDemand).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Handlers of the luxury cars.
 */
final class LuxuryHandlers {

    private LuxuryHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/queryLuxuryRecommendConfig/1.0", LuxuryHandlers::recommendConfig);
    }

    /**
     * bps/queryLuxuryRecommendConfig/1.0 (form: cityCode): the recommend page's key visual (an image,
     * type 2, the stand-in has no video) and banner, and the open cities with their centres, the
     * asking city first.
     */
    static Object recommendConfig(Map<String, String> form, ServerState state) {
        String cityCode = form.getOrDefault("cityCode", "");
        JSONArray cities = new JSONArray();
        synchronized (state) {
            for (ServerState.OpenCity city : state.openCities) {
                JSONObject item = new JSONObject(true);
                item.put("showName", city.cityName);
                item.put("cityCode", city.cityCode);
                item.put("latitude", city.lat);
                item.put("longitude", city.lng);
                if (city.cityCode.equals(cityCode)) {
                    cities.add(0, item);
                } else {
                    cities.add(item);
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("keyVisualType", 2);
        data.put("keyVisualUrl", "");
        data.put("showBannerUrl", "");
        data.put("cityList", cities);
        return data;
    }
}
