// Stand-in for the app's own backend: the H5 page container's calls
// (belvivo.sdk.webview.handler.api.HandlerAPI through HandlerModel).
package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/** Handlers for the H5 pages: short links of the links a page shares. */
final class WebHandlers {

    private WebHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/shortUrl/2.0", WebHandlers::shortUrl);
    }

    /**
     * bps/shortUrl/2.0 (query: url): {"shortUrl":...}, a link on the stand-in's host "s/<code>";
     * the same long link keeps its code, a new one gets the next code. An empty url is refused.
     */
    static Object shortUrl(Map<String, String> form, ServerState state) {
        String url = form.getOrDefault("url", "");
        if (url.isEmpty()) {
            throw new Handler.Refusal(1, "url为空");
        }
        String code = null;
        for (Map.Entry<String, String> e : state.shortUrls.entrySet()) {
            if (e.getValue().equals(url)) {
                code = e.getKey();
            }
        }
        if (code == null) {
            code = Integer.toString(state.shortUrls.size() + 1, 36);
            state.shortUrls.put(code, url);
        }
        JSONObject data = new JSONObject(true);
        data.put("shortUrl", BackendStandIn.baseUrl() + "s/" + code);
        return data;
    }
}
