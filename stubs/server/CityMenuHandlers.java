// Stand-in for the app's own backend: the calls of the home's city picker and the city's
// business entries, through which the themed homes are reached.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;

/** The open cities ({@link ServerState#openCities}) and each city's home menu ({@link ServerState#homeMenus}). */
final class CityMenuHandlers {

    private CityMenuHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/queryAllCityAndHotCitys/1.0", CityMenuHandlers::cities);
        routes.put("bps/queryBiz/3.0", CityMenuHandlers::menu);
    }

    /**
     * bps/queryAllCityAndHotCitys/1.0 (form: biz, refreshTimestamp, termination): {refreshTimestamp,
     * hotCityDTOList: none, openCityDTOList: [{cityCode, cityName, adCode, lat, lng, pinyin, shortPinyin}]}.
     */
    static Object cities(Map<String, String> form, ServerState state) {
        JSONArray open = new JSONArray();
        for (ServerState.OpenCity city : state.openCities) {
            JSONObject item = new JSONObject(true);
            item.put("cityCode", city.cityCode);
            item.put("cityName", city.cityName);
            item.put("adCode", city.cityCode);
            item.put("lat", city.lat);
            item.put("lng", city.lng);
            item.put("pinyin", city.pinyin);
            item.put("shortPinyin", city.pinyin.substring(0, 1));
            open.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("refreshTimestamp", state.now());
        data.put("hotCityDTOList", new JSONArray());
        data.put("openCityDTOList", open);
        return data;
    }

    /**
     * bps/queryBiz/3.0 (form: cityCode): the city's entries {functionName, urlPath, bizNo, order} in
     * menu order, as funcList, funcListA and funcListB alike.
     */
    static Object menu(Map<String, String> form, ServerState state) {
        JSONArray entries = new JSONArray();
        for (ServerState.MenuEntry entry : state.homeMenus.getOrDefault(form.get("cityCode"), Collections.emptyList())) {
            JSONObject item = new JSONObject(true);
            item.put("functionName", entry.name);
            item.put("urlPath", entry.urlPath);
            item.put("bizNo", entry.bizNo);
            item.put("order", entries.size());
            entries.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("funcList", entries);
        data.put("funcListA", entries);
        data.put("funcListB", entries);
        return data;
    }
}
