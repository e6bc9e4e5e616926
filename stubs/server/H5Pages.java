// Stand-in for the app's own H5 host (EnvHelper.getBaseH5() points at the backend stand-in in the
// Local environment): serves the web pages the app's page container (UXWebviewActivity) opens.
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages under "h5/". "h5/bridge.html" is a page that calls the app's JS bridge the way the app's
 * BridgeWebView reads it: it loads {@code js://<id>(({"p":{...},"id":"<id>"}))} (id = method name +
 * timestamp) and shows what the app passes to its {@code window[id]} function. The methods asked
 * are the request's "ask" parameter (comma separated), else the user's and the city's info.
 */
final class H5Pages {

    static final String PREFIX = "h5/";
    static final String BRIDGE_PAGE = "h5/bridge.html";
    /** What the bridge page asks when the request names nothing. */
    static final String[] DEFAULT_ASK = {"nativeGetUserInfo", "nativeGetSelectedCity"};

    private H5Pages() {
    }

    /** Answers a page request; false when the path is not a page (the backend's api then answers). */
    static boolean serve(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith(PREFIX)) {
            return false;
        }
        if (H5Photos.serve(exchange, path)) {
            return true;
        }
        String html = BRIDGE_PAGE.equals(path) ? bridgePage(asked(exchange.getRequestURI().getRawQuery())) : null;
        byte[] out = (html != null ? html : "<html><body>no page " + escape(path) + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(html != null ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    /** The bridge methods named by the query's "ask", in order; the default ones if none. */
    static List<String> asked(String rawQuery) {
        List<String> methods = new ArrayList<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("ask=")) {
                    for (String m : URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8).split(",")) {
                        if (m.trim().matches("[A-Za-z_][A-Za-z0-9_]*")) {
                            methods.add(m.trim());
                        }
                    }
                }
            }
        }
        if (methods.isEmpty()) {
            methods.addAll(List.of(DEFAULT_ASK));
        }
        return methods;
    }

    static String bridgePage(List<String> methods) {
        StringBuilder calls = new StringBuilder();
        for (String m : methods) {
            calls.append("ask('").append(m).append("');\n");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>示例平台</title></head>\n<body>\n<h3>示例平台</h3>\n<pre id=\"out\"></pre>\n<script>\n"
                + "function show(method, answer) {\n"
                + "  var r = answer;\n"
                + "  try { r = typeof answer === 'string' ? JSON.parse(answer) : answer; } catch (e) {}\n"
                + "  var text = (r && r.code === 200) ? (r.data ? JSON.stringify(r.data) : 'ok') : ('(' + (r ? r.code + ' ' + (r.message || r.msg || '') : 'no answer') + ')');\n"
                + "  document.getElementById('out').textContent += method + ': ' + text + '\\n';\n"
                + "}\n"
                + "function ask(method, params) {\n"
                + "  var id = method + Date.now();\n"
                + "  window[id] = function (answer) { delete window[id]; show(method, answer); };\n"
                + "  var frame = document.createElement('iframe');\n"
                + "  frame.style.display = 'none';\n"
                + "  frame.src = 'js://' + id + '((' + JSON.stringify({p: params || {}, id: id}) + '))';\n"
                + "  document.body.appendChild(frame);\n"
                + "  setTimeout(function () { document.body.removeChild(frame); }, 0);\n"
                + "}\n"
                + calls
                + "</script>\n</body></html>\n";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
