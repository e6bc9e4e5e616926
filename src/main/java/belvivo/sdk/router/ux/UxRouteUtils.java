/*
 * Rewrites incoming URIs into the router's own scheme form. normalizeUri first runs the registered
 * UriInterceptor objects in priority order. It then wraps a plain http link as a uxwebview/webview
 * route with the link as its url parameter, or builds a route from the JSON in an http link's
 * uxapp_info parameter. For the router scheme, or any scheme listed by Router.getPaths(), it adds
 * a missing slash after "://". An exception in a step leaves the URI from the step before.
 */
package belvivo.sdk.router.ux;

import android.net.Uri;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.utils.QueryUtils;
import belvivo.sdk.router.utils.StringUtils;
import belvivo.sdk.router.ux.interceptor.PriorityComparator;
import belvivo.sdk.router.ux.interceptor.UriInterceptor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public final class UxRouteUtils {

    /**
     * Runs the interceptors in ascending getPriority order, each taking the previous result; a
     * null result keeps the previous URI, and an exception ends the chain with the last URI
     * reached.
     */
    private static Uri applyInterceptors(Uri uri){
        ArrayList<UriInterceptor> interceptors = Router.getCallbacks();
        if (interceptors == null|| interceptors.size() == 0) {
            return uri;
        }
        Uri _uri = uri;
        // Interceptors with equal priority compare as equal, so the TreeSet keeps only the first
        // of them added.
        TreeSet<UriInterceptor> treeSet = new TreeSet<UriInterceptor>(
                new PriorityComparator());
        treeSet.addAll(interceptors);
        try{
            // 每个拦截器接收上一个拦截器的结果
            for (UriInterceptor interceptor : treeSet) {
                Uri u = interceptor.intercept(_uri);
                if(u!=null){
                    _uri = u;
                }
            }
        } catch (Exception ex){
            ex.printStackTrace();
        }
        return _uri;
    }

    /**
     * Reads a JSON object of string values, such as {"target":"home","id":"7"}, into a map.
     */
    private static Map<String, String> parseParams(String json) {
        Type type = new TypeToken<Map<String, String>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    private static Uri buildUri(@Nullable Map<String, String> params) {
        Uri router_uri = null;
        if (params != null && params.size() > 0) {
            //构建uri
            String target = params.remove("target");
            String protocol = params.remove("protocol");
            if (StringUtils.isEmpty(protocol)) {
                protocol = Router.scheme;
            }
            protocol = protocol.toLowerCase();
            String base = protocol.concat(":///").concat(target);

            // With no parameters left, no "?" is appended.
            if (StringUtils.isEmpty(target) || params.isEmpty()) {
                router_uri = Uri.parse(base);
            } else {
                String queryString = QueryUtils.toQueryString(params);
                router_uri = Uri.parse(base.concat("?").concat(queryString));
            }

        }
        return router_uri;
    }

    public static Uri rewriteUri(Uri uri){
        return normalizeUri(uri,true);
    }

    //重新构建Uri，去除ux标识
    public static Uri normalizeUri(Uri uri, boolean needOrigin) {
        // Interceptors run before any scheme checks, so their result decides which branch applies
        // below.
        uri = applyInterceptors(uri);
        try {
            if (uri != null) {
                // The "http" prefix check also matches https. The wrapped URI uses the router
                // scheme, so the second block only confirms its slash: its path already starts
                // with "/".
                if (!StringUtils.isEmpty(uri.toString()) && !StringUtils.isEmpty(uri.getScheme())
                        && uri.getScheme().toLowerCase().startsWith("http")
                        && StringUtils.isEmpty(uri.getQueryParameter("uxapp_info"))
                ) {//处理H5跳H5原生
                    HashMap<String, String> params = new HashMap<>();
                    params.put("target","uxwebview/webview");
                    params.put("url",uri.toString());
                    uri = buildUri(params);
                }

            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // A null uri throws at the first call here; the catch below then returns null.
        try {
            uri.getHost();
            String itemname = Router.scheme + "://";
            itemname = itemname.toLowerCase();
            Uri router_uri = null;
            if (!StringUtils.isEmpty(uri.getScheme()) && uri.getScheme().toLowerCase().startsWith("http")) {
                String app_info = uri.getQueryParameter("uxapp_info");
                // The JSON in uxapp_info replaces the whole link; with needOrigin, the value from
                // QueryUtils.toOriginUrl is added as originUrl.
                if (!StringUtils.isEmpty(app_info)) {
                    Map<String, String> params = parseParams(app_info);
                    if (needOrigin) {
                        String prefix = QueryUtils.toOriginUrl(uri.toString());
                        params.put("originUrl", prefix);
                    }
                    router_uri = buildUri(params);
                }
            } else {
                if (uri.toString().toLowerCase().startsWith(itemname)) {
                    String path = uri.toString().substring(itemname.length());
                    StringBuilder sb = new StringBuilder();
                    sb.append(itemname);
                    if (!path.startsWith("/")) {
                        sb.append("/");
                    }
                    sb.append(path);
                    router_uri = Uri.parse(sb.toString());
                } else if (!StringUtils.isEmpty(uri.getScheme()) && Router.getPaths().contains(uri.getScheme().toLowerCase())) {
                    String path = uri.toString().substring(uri.getScheme().toLowerCase().length() + 3);
                    StringBuilder sb = new StringBuilder();
                    sb.append(uri.getScheme().toLowerCase())
                            .append("://");
                    if (!path.startsWith("/")) {
                        sb.append("/");
                    }
                    sb.append(path);
                    router_uri = Uri.parse(sb.toString());
                }
            }
            // When no branch builds a URI, the input is returned as it stands after the
            // interceptors and the wrapping.
            if (router_uri != null) {
                uri = router_uri;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return uri;
    }

}
