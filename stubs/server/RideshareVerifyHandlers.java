// Stand-in for the app's own backend: the ride-share car verification's brand and model lists,
// hotwheel-auth/queryCarBrands and queryCarModels (the car page's brand picker).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Handlers of the ride-share verification pages (part cu, issue 24).
 */
final class RideshareVerifyHandlers {

    private RideshareVerifyHandlers() {
    }

    /** The stand-in's car catalogue: brand id, initial, name, then its models (id, name) in pairs. */
    private static final Object[][] CATALOGUE = {
            {101L, "A", "奥迪", 10101L, "A4L", 10102L, "A6L", 10103L, "Q5L"},
            {102L, "B", "本田", 10201L, "雅阁", 10202L, "思域", 10203L, "CR-V"},
            {103L, "B", "比亚迪", 10301L, "汉", 10302L, "秦PLUS"},
            {104L, "D", "大众", 10401L, "帕萨特", 10402L, "朗逸", 10403L, "途观L"},
            {105L, "F", "丰田", 10501L, "凯美瑞", 10502L, "卡罗拉"},
    };

    static void register(Map<String, Handler> routes) {
        routes.put("hotwheel-auth/queryCarBrands/1.0", RideshareVerifyHandlers::carBrands);
        routes.put("hotwheel-auth/queryCarModels/1.0", RideshareVerifyHandlers::carModels);
    }

    /** hotwheel-auth/queryCarBrands/1.0 (form: type): the brands, by initial; only type 1 (private cars) has any. */
    static Object carBrands(Map<String, String> form, ServerState state) {
        JSONArray brands = new JSONArray();
        if (!"1".equals(form.get("type"))) {
            return brands;
        }
        for (Object[] row : CATALOGUE) {
            JSONObject brand = new JSONObject(true);
            brand.put("id", row[0]);
            brand.put("initial", row[1]);
            brand.put("brand", row[2]);
            brands.add(brand);
        }
        return brands;
    }

    /** hotwheel-auth/queryCarModels/1.0 (form: type, brandId): the models of the brand; an unknown brand is refused. */
    static Object carModels(Map<String, String> form, ServerState state) {
        String brandId = form.getOrDefault("brandId", "");
        for (Object[] row : CATALOGUE) {
            if (String.valueOf(row[0]).equals(brandId)) {
                JSONArray models = new JSONArray();
                for (int i = 3; i + 1 < row.length; i += 2) {
                    JSONObject model = new JSONObject(true);
                    model.put("id", row[i]);
                    model.put("mode", row[i + 1]);
                    models.add(model);
                }
                return models;
            }
        }
        throw new Handler.Refusal(1, "品牌不存在");
    }
}
