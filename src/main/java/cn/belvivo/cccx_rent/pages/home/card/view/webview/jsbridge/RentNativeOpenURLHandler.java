/*
 * Serves the JavaScript bridge call "nativeOpenURL" by opening a URL through Router and replying
 * with an empty response entity. A URL containing "uxapp_info" opens unchanged. Any other URL gets
 * the entries of the info JSON appended as encoded query parameters.
 */
package cn.belvivo.cccx_rent.pages.home.card.view.webview.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

/**
 * 打开URL
 */
public class RentNativeOpenURLHandler extends JSBHandler<RentNativeOpenURLHandler.JumpParams> {


    private static final String METHOD_NAME = "nativeOpenURL";

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }

    @Override
    protected void handle(JumpParams parameter, CallBackFunction callBack) {
        // A null url becomes an empty builder.
        StringBuilder builder = new StringBuilder(parameter.getUrl() == null ? "" : parameter.getUrl());
        // The info is ignored on this path.
        if (! TextUtils.isEmpty(parameter.getUrl()) && parameter.getUrl().contains("uxapp_info")) {
            Router.open(builder.toString());
            callBack.onCallBack(new JSBResponseEntity<Object>().toJsonString());
        } else {
            // If info parses to null, the url is opened without additions.
            JSONObject json = JSONObject.parseObject(parameter.getInfo());
            if (json != null) {
                Map<String, Object> map = json.getInnerMap();
                Set<String> keySet = map.keySet();
                // Uses '?' when the url has no query yet, '&' otherwise.
                if (TextUtils.isEmpty(Uri.parse(builder.toString()).getQuery())) {
                    builder.append("?");
                } else {
                    builder.append("&");
                }
                if (keySet != null && keySet.size() > 0) {
                    for (String key : keySet) {
                        builder.append(key).append("=").append(Uri.encode(String.valueOf(map.get(key)))).append("&");
                    }
                }
                // drop the trailing separator
                builder = new StringBuilder(builder.substring(0, builder.length() - 1));
            }
            // An empty result opens nothing, but the callback below still answers.
            if (!TextUtils.isEmpty(builder.toString())) {
                Router.open(builder.toString());
            }

            callBack.onCallBack(new JSBResponseEntity<>().toJsonString());
        }
    }

    /**
     * Request payload: url is the target, and info is JSON text whose entries become query
     * parameters.
     */
    public static class JumpParams extends JSBRequestParams {

        private String url;
        private String info;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String code) {
            this.info = code;
        }
    }
}
