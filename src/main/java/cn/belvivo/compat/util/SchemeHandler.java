/*
 * Handles launch URIs in two ways. handleScheme unwraps push payloads into a routed URL and stores
 * the result in AppSettings for later navigation. trackBuryingPoint reports the tracking JSON
 * carried in a URI's query.
 */
package cn.belvivo.compat.util;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.router.ux.UxRouteUtils;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.AppLinkUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SchemeHandler {

    public static void handleScheme(String uriString) {
        try {
            // caocaopushapp://{"url":"...", "params":"..."}
            if (uriString.startsWith("caocaopushapp://") && uriString.contains("uxapp_info")) {
                uriString = uriString.substring(16);
                JSONObject jsonObject = JSON.parseObject(uriString);
                uriString = jsonObject.getString("url");
                String params = jsonObject.getString("params");
                Uri uri = UxRouteUtils.rewriteUri(Uri.parse(uriString));
                Map map = JSON.parseObject(params, Map.class);
                map.put("isTrigger", "1");
                uriString = AppLinkUtil.appendParams(uri, map).toString();
            }
        } catch (Exception e) {
            // After an exception, uriString keeps whatever value it last held, which may be the
            // stripped JSON body or the extracted url.
            e.printStackTrace();
        }
        // An empty result is not stored, so the previously stored value stays. A null input throws
        // inside the try, is caught, and returns here.
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        //暂存跳转的scheme
        AppSettings.setUserToken(uriString);

    }

    // 上报uri中buryingPoint参数携带的埋点信息
    public static void trackBuryingPoint(Uri uri) {
        if (uri == null) return;

        String param = uri.getQueryParameter("buryingPoint");
        if (TextUtils.isEmpty(param)) return;

        try {
            // From the buryingPoint JSON, channel, eventId and cookieId become param1, param2 and
            // param5. param3 is the user id and is added only when logged in. param4 is the url
            // query parameter and is added only when non-empty.
            JSONObject jsonObject = JSON.parseObject(param);
            HashMap<String, String> props = new HashMap<>();
            props.put("param1", jsonObject.getString("channel"));
            props.put("param2", jsonObject.getString("eventId"));
            if (UserPrefs.isLogin()) {
                props.put("param3", UserPrefs.getUser().getId());
            }
            String url = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(url)) {
                props.put("param4", url);
            }
            props.put("param5", jsonObject.getString("cookieId"));
            TrackUtil2.trackEvent("E048004", null, props);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
