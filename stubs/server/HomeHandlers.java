// Stand-in for the app's own backend: the home page's calls (cn.belvivo.platform.api.PlatformApi
// through HomeRepository, for HomeSecondPresenter).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Handlers for the home page: the message bar over its top (bps/commonMsgBar). */
final class HomeHandlers {

    private HomeHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/commonMsgBar/1.0", HomeHandlers::commonMsgBar);
    }

    /**
     * bps/commonMsgBar/1.0 (form: functionScene, cityCode, useCarScene): {"msgBarContentList":[...]},
     * the bars the stand-in holds for that scene and city (a bar with no city shows in every city).
     */
    static Object commonMsgBar(Map<String, String> form, ServerState state) {
        String scene = form.getOrDefault("functionScene", "");
        String city = form.getOrDefault("cityCode", "");
        JSONArray list = new JSONArray();
        for (ServerState.MsgBar bar : state.msgBars) {
            if (bar.scene.equals(scene) && (bar.city.isEmpty() || bar.city.equals(city))) {
                JSONObject content = new JSONObject(true);
                content.put("mainTitle", bar.mainTitle);
                content.put("subTitle", bar.subTitle);
                content.put("msgBarType", bar.type);
                list.add(content);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("msgBarContentList", list);
        return data;
    }
}
