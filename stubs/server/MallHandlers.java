// Stand-in for the app's own backend: the mall's calls (cn.belvivo.mall.api.MallApi through
// HomeModel): the shop (Youzan) login of the signed-in user and the shop's index page config.
// The login's path is a guess: no part of the app names it.
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Handlers for the mall's shop pages. */
final class MallHandlers {

    /** The config naming the shop's index page. */
    static final String YOUZAN_INDEX = "youzanIndex";

    private MallHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/getYouzanToken/1.0", MallHandlers::youzanToken);
        routes.put("bps/getDiamondConfig/2.0", MallHandlers::diamondConfig);
    }

    /**
     * bps/getYouzanToken/1.0 (form: token): the token's user's shop login, made the first time the
     * user asks and the same afterwards; answers it as a JSON string (accessToken, cookieKey,
     * cookieValue).
     */
    static Object youzanToken(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String accessToken = state.youzanTokens.computeIfAbsent(phone, p -> "YZ" + (state.youzanTokens.size() + 1) + "-" + p);
        JSONObject login = new JSONObject(true);
        login.put("cookieKey", "open_cookie_" + phone);
        login.put("cookieValue", accessToken);
        login.put("accessToken", accessToken);
        return login.toJSONString();
    }

    /**
     * bps/getDiamondConfig/2.0 (form: contentName): the config as a JSON string whose contentValue
     * is its value; "youzanIndex" is the shop's index page on the stand-in's H5 host. An unknown
     * config answers no data.
     */
    static Object diamondConfig(Map<String, String> form, ServerState state) {
        if (!YOUZAN_INDEX.equals(form.get("contentName"))) {
            return null;
        }
        JSONObject config = new JSONObject(true);
        config.put("contentName", YOUZAN_INDEX);
        config.put("contentValue", BackendStandIn.baseUrl() + state.youzanIndexPage);
        return config.toJSONString();
    }
}
