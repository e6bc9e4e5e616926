// Stand-in for the app's own backend: the side menu's calls (cn.belvivo.menu.module.main.MenuPresenter
// through MenuRepository / cn.belvivo.menu.MenuApi).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Handlers for the drawer: its entries (bps/getSidebarConfig), the user's own info and the revoking of recording consent. */
final class MenuHandlers {

    private MenuHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/getSidebarConfig/1.0", MenuHandlers::sidebarConfig);
        routes.put("bps/getCustomerPersonalInfo/1.0", MenuHandlers::personalInfo);
        routes.put("uic/cancelAuthorize/1.0", MenuHandlers::cancelAuthorize);
    }

    /**
     * bps/getSidebarConfig/1.0 (form: city, system): {"items":[...]}, the entries the stand-in
     * holds for that city (an entry with no city is in every city's menu), in the order they were
     * added; each answered entry carries its position in "order".
     */
    static Object sidebarConfig(Map<String, String> form, ServerState state) {
        String city = form.getOrDefault("city", "");
        JSONArray items = new JSONArray();
        for (ServerState.SidebarEntry entry : state.sidebarEntries) {
            if (!entry.city.isEmpty() && !entry.city.equals(city)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("name", entry.name);
            item.put("url", entry.url);
            item.put("icon", entry.icon);
            item.put("label", entry.label);
            item.put("itemCode", entry.itemCode);
            item.put("extra", entry.extra);
            item.put("order", items.size() + 1);
            items.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("items", items);
        return data;
    }

    /**
     * bps/getCustomerPersonalInfo/1.0 (no own fields; the token travels with the signed params): the
     * user of the token (an unknown token is refused with 413, see SessionHandlers), with the photo the stand-in holds for that phone ("" when none).
     */
    static Object personalInfo(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        JSONObject data = new JSONObject(true);
        data.put("customerNo", LoginHandlers.userIdOf(phone));
        data.put("phone", phone);
        data.put("photo", state.photos.getOrDefault(phone, ""));
        data.put("certificationStatus", state.faceCertified.containsKey(phone) ? 1 : 0);
        // the trip-recording consents the user gave (uic/authorizeByType, SecurityHandlers): 1 given
        data.put("audioAuthStatus", state.recordAuths.getOrDefault(phone, java.util.Collections.<String>emptyList()).contains("audio") ? 1 : 0);
        data.put("videoAuthStatus", state.recordAuths.getOrDefault(phone, java.util.Collections.<String>emptyList()).contains("video") ? 1 : 0);
        return data;
    }

    /**
     * uic/cancelAuthorize/1.0 (form: customerNo, authType): revokes the user's trip-recording consent;
     * "record" ends the audio consent and, as video recording rests on it, the video one; "video" ends
     * the video consent. A consent the user has not given is refused.
     */
    static Object cancelAuthorize(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        java.util.List<String> given = state.recordAuths.getOrDefault(phone, new java.util.ArrayList<>());
        String type = form.getOrDefault("authType", "");
        if ("record".equals(type) && given.contains("audio")) {
            given.remove("audio");
            given.remove("video");
        } else if ("video".equals(type) && given.contains("video")) {
            given.remove("video");
        } else {
            throw new Handler.Refusal(PersonalCenterHandlers.NOT_FOUND, "未授权，无需撤回");
        }
        return "";
    }
}
