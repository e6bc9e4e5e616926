package belvivo.sdk.router.utils;

import android.net.Uri;

import java.util.Map;

/**
 * Query-string helpers of the router.
 */
public final class QueryUtils {

    /** The query parameter that wraps an app route inside a web link. */
    private static final String APP_INFO = "uxapp_info";

    private QueryUtils() {
    }

    /** "k1=v1&k2=v2" with keys and values encoded, in the map's order. */
    public static String toQueryString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey()));
            sb.append('=');
            if (entry.getValue() != null) {
                sb.append(Uri.encode(entry.getValue()));
            }
        }
        return sb.toString();
    }

    /** The web link without its uxapp_info parameter, i.e. the page the route was wrapped in. */
    public static String toOriginUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(APP_INFO) == null) {
            return url;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            if (!APP_INFO.equals(key)) {
                for (String value : uri.getQueryParameters(key)) {
                    builder.appendQueryParameter(key, value);
                }
            }
        }
        return builder.build().toString();
    }
}
