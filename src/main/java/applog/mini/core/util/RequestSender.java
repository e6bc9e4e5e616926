/*
 * Sends a request through the network utility and wraps the returned text as a response.
 */
package applog.mini.core.util;

import applog.mini.core.net.HttpResponse;

import tracking.sdk.core.net.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestSender {
    public HttpResponse send(String url, byte[] body, Map<String, String> headers) throws Exception {
        // headers must be a HashMap at runtime, or the cast throws ClassCastException.
        String resp = NetworkUtil.execute(1, url, (HashMap) headers, body);
        // The status is always 200; the body is the returned string encoded with the platform
        // default charset.
        return new HttpResponse(200, resp.getBytes());
    }
}
