package belvivo.sdk.webview.url;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Parses urls into UXUriDto.
 */
public class UXUriUtils {

    /**
     * null for an empty or unparsable url. A parameter given twice keeps its first value;
     * parameters after the fragment's '?' count as well.
     */
    public static UXUriDto parseUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            UXUriDto dto = new UXUriDto();
            dto.setScheme(uri.getScheme());
            dto.setHost(uri.getHost());
            dto.setPort(uri.getPort());
            dto.setPath(uri.getPath());
            dto.setFragment(uri.getFragment());
            if (uri.isHierarchical()) {
                for (String name : uri.getQueryParameterNames()) {
                    dto.getQueryParams().put(name, uri.getQueryParameter(name));
                }
            }
            // single page apps carry their parameters in the fragment: #/page?a=1
            String fragment = uri.getEncodedFragment();
            int query = fragment == null ? -1 : fragment.indexOf('?');
            if (query >= 0) {
                Uri inner = Uri.parse("http://fragment/?" + fragment.substring(query + 1));
                for (String name : inner.getQueryParameterNames()) {
                    if (!dto.getQueryParams().containsKey(name)) {
                        dto.getQueryParams().put(name, inner.getQueryParameter(name));
                    }
                }
            }
            return dto;
        } catch (Exception e) {
            return null;
        }
    }
}
