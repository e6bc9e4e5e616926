/*
 * Sends a page-open tracking event for a web view URL with its query string removed.
 */
package belvivo.sdk.webview.utils;

import android.net.Uri;
import android.text.TextUtils;

import belvivo.sdk.track.TrackUtil2;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import java.util.HashMap;

/**
 * @Description: 埋点工具类处理
 */
public class TrackUtils {
    /**
     * 埋点
     */
    public static void trackProcess(String url, String traceId, BridgeWebView webView) {
        if (!TextUtils.isEmpty(url)) {
            try {
                //抹去url上的参数
                Uri uri = Uri.parse(url);
                Uri build = uri.buildUpon().clearQuery().build();
                String pageName = build.toString();
                HashMap<String, String> map = new HashMap<>();
                //打开的页面
                map.put("param1", pageName);
                //页面自定义id
                if(null != webView){
                    map.put("param2", webView.getWebViewId());
                }
                TrackUtil2.trackEvent(traceId, null,map);
            } catch (Exception e) {
            }
        }
    }
}
