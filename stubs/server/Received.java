// Stand-in for the app's own backend: one request as the stand-in received it, kept for tests.
package server;

import java.util.Collections;
import java.util.Map;

/** A request the stand-in received: method, normalised path, headers (lower-case names) and form. */
public final class Received {
    public final String method;
    /** The path without leading slashes, e.g. "cap/syncTime/1.0". */
    public final String path;
    public final Map<String, String> headers;
    public final Map<String, String> form;
    /** The code the stand-in answered with (0 = success). */
    public final int code;

    Received(String method, String path, Map<String, String> headers, Map<String, String> form, int code) {
        this.method = method;
        this.path = path;
        this.headers = Collections.unmodifiableMap(headers);
        this.form = Collections.unmodifiableMap(form);
        this.code = code;
    }

    @Override public String toString() {
        return method + " " + path + " " + form + " -> " + code;
    }
}
