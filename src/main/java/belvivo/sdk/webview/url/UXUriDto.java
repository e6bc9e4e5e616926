/*
 * Mutable holder for the parts of a url, filled by UXUriUtils.parseUri. It has plain getters and
 * setters and no checks, so any field may be null. The query parameters keep the order in which
 * they were put.
 */
package belvivo.sdk.webview.url;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A url split into its parts; query parameters keep their order and are decoded.
 */
public class UXUriDto {
    private String scheme;
    private String host;
    /**
     * -1 means the url gave no explicit port, the same convention as Uri.getPort().
     */
    private int port = -1;
    private String path;
    private String fragment;
    /**
     * The getter returns this map itself, so callers change it directly. A map passed to the
     * setter replaces it, and the order is then only as reliable as that map's own ordering.
     */
    private Map<String, String> queryParams = new LinkedHashMap<>();

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public Map<String, String> getQueryParams() {
        return queryParams;
    }

    public void setQueryParams(Map<String, String> queryParams) {
        this.queryParams = queryParams;
    }
}
