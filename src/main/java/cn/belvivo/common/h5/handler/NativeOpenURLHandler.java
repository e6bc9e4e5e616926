/*
 * Sends an H5 page to a native route, and every branch replies once through the callback. A url
 * containing "uxapp_info" is dispatched unchanged, and an empty url gets a 500 reply. For any
 * other url, the key/value pairs of the JSON text in info are appended as query parameters before
 * dispatch.
 */
package cn.belvivo.common.h5.handler;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.router.Router;
import belvivo.sdk.webview.annotations.JsBridgeHandler;
import belvivo.sdk.webview.jsbridge.CallBackFunction;
import belvivo.sdk.webview.jsbridge.base.JSBHandler;
import belvivo.sdk.webview.jsbridge.base.JSBRequestParams;
import belvivo.sdk.webview.jsbridge.base.JSBResponseEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

/**
 * 通用跳转
 * js://nativeOpenURL1553840240309({'p':{'url':'/external/waybill/start','target':'_self','info':'{"cityCode":"110000","endPoiName":"三里屯","endPoiLat":"39.936800","wayPoiName":"途经点","endPoiLng":"116.456352","wayPoiLng":"116.456352","wayPoiLat":"39.936800"}'},'id':'nativeOpenURL1553840240309'})
 **/
@JsBridgeHandler
public class NativeOpenURLHandler extends JSBHandler<NativeOpenURLHandler.JumpParams> {
    private static final String METHOD_NAME = "nativeOpenURL";

    @Override
    protected void handle(JumpParams params, CallBackFunction function) {

        // 1.兼容小程序的跳转
        if (!TextUtils.isEmpty(params.getUrl()) && params.getUrl().contains("uxapp_info")) {
            Router.dispatch(params.getUrl());
            function.onCallBack(new JSBResponseEntity<>().toJsonString());
            return;
        }
        // 2.路由地址为空返回参数异常
        if (TextUtils.isEmpty(params.getUrl())) {
            function.onCallBack(new JSBResponseEntity<>(500, "参数异常，null").toJsonString());
            return;
        }
        // 3.其它路由地址，拼接info中的参数后跳转
        StringBuilder url = new StringBuilder(params.getUrl());
        // When info parses to null, no parameters are added and the url is dispatched as given.
        JSONObject infoJson = JSON.parseObject(params.getInfo());
        if (infoJson != null) {
            Map<String, Object> param = infoJson.getInnerMap();
            Set<String> keys = param.keySet();
            //拼接H5 传过来的参数
            if (TextUtils.isEmpty(Uri.parse(url.toString()).getQuery())){
                url.append("?");
            }else {
                url.append("&");
            }
            if (keys != null && keys.size() > 0) {
                // 循环添加参数到URL后
                for (String key : keys) {
                    url.append(key);
                    url.append("=");
                    // Each value is turned into a string and percent-encoded; keys are appended
                    // without encoding.
                    url.append(Uri.encode(String.valueOf(param.get(key))));
                    url.append("&");
                }
            }
            // Drops the last character, which is always a separator: the trailing "&" after the
            // last pair, or the lone "?"/"&" when info is an empty object. For example,
            // "/external/waybill/start" with {"cityCode":"110000"} ends as
            // "/external/waybill/start?cityCode=110000", and "/a" with {} ends as "/a".
            url = new StringBuilder(url.substring(0, url.length() - 1));
        }

        // 路由地址不为空时跳转
        if (!TextUtils.isEmpty(url.toString())) {
            Router.dispatch(url.toString());
        }

        function.onCallBack(new JSBResponseEntity<>().toJsonString());
    }

    @Override
    public String getMethodName() {
        return METHOD_NAME;
    }


    /**
     * info is a JSON object sent as a string rather than as a nested object, as the sample call in
     * the class comment shows.
     */
    public static class JumpParams extends JSBRequestParams {
        // 跳转链接
        private String url;
        private String info;

        public String getInfo() {
            return info;
        }

        public String getUrl() {
            return url;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
