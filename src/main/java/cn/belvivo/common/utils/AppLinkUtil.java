package cn.belvivo.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

/**
 * App links: web links that carry the app route in their uxapp_info parameter, so the router opens
 * them natively (see UxRouteUtils.rewriteUri).
 */
public class AppLinkUtil {

    public static boolean isAppLink(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            return scheme != null && scheme.toLowerCase().startsWith("http")
                    && !TextUtils.isEmpty(uri.getQueryParameter("uxapp_info"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The uri with every entry of params added as a query parameter; null keys and values are
     * skipped.
     */
    public static Uri appendParams(Uri uri, Map<?, ?> params) {
        if (uri == null || params == null || params.isEmpty()) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    public static boolean isDirectLink(String url) {
        return isAppLink(url);
    }

    public static boolean isSupported(String url) {
        return isAppLink(url);
    }
}
