// Stand-in for the app's own backend, which commands drivers' cars and can't be had here: a plain
// HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver, no framework) that the app's environment
// points at. Answers are built from each request and the stand-in's own state, never from files.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in. {@link #start()} binds a free port on 127.0.0.1 and returns it; point the
 * app's hosts at {@link #baseUrl()}; {@link #stop()} ends it. Every request is a POST (or GET) to
 * "<service>/<api>/<version>", answered with {"code":0,"message":"","data":...} as text/plain, the
 * envelope the app's BaseEntity reads; a non-zero code is a failure to the app (BizSubscriber
 * passes it to onFailed). One handler per path, in {@link #ROUTES}; each part of the app registers
 * its calls from a class of its own (see {@link StartHandlers}).
 */
public final class BackendStandIn {

    /** Answered for a path no handler serves. The app counts every code but 0 as a failure. */
    public static final int NO_SUCH_API = 404;
    /** Answered when a handler breaks on a request it can't read. */
    public static final int HANDLER_FAILED = 500;
    /**
     * Answered to an encrypted body (header e:1, not a form): the app's NativeEncryptCapInterceptor
     * retries such a request unencrypted (e:0) when the body's code is 202.
     */
    public static final int SEND_UNENCRYPTED = 202;

    private static final Map<String, Handler> ROUTES = new HashMap<>();

    static {
        StartHandlers.register(ROUTES);
        LoginHandlers.register(ROUTES);
        MenuHandlers.register(ROUTES);
        SessionHandlers.register(ROUTES);
        UpdateHandlers.register(ROUTES);
        TripHandlers.register(ROUTES);
        FeedbackHandlers.register(ROUTES);
        ComplaintHandlers.register(ROUTES);
        RedPacketHandlers.register(ROUTES);
        PersonalCenterHandlers.register(ROUTES);
        PushHandlers.register(ROUTES);
        WebHandlers.register(ROUTES);
        MessageHandlers.register(ROUTES);
        HomeHandlers.register(ROUTES);
        PopupHandlers.register(ROUTES);
        ResearchHandlers.register(ROUTES);
        ServiceOrderHandlers.register(ROUTES);
        MallHandlers.register(ROUTES);
        WidgetFaceHandlers.register(ROUTES);
        InTripHandlers.register(ROUTES);
        PayHandlers.register(ROUTES);
        MapHandlers.register(ROUTES);
        OrderHandlers.register(ROUTES);
        SecurityHandlers.register(ROUTES);
        ImHandlers.register(ROUTES);
        CareHandlers.register(ROUTES);
        ValetHandlers.register(ROUTES);
        SearchHandlers.register(ROUTES);
        // Each handler class adds one line here: XxxHandlers.register(ROUTES);
        TaxiHandlers.register(ROUTES);
        CommuteHandlers.register(ROUTES);
        FlightHandlers.register(ROUTES);
        LostItemHandlers.register(ROUTES);
        CallForOtherHandlers.register(ROUTES);
        CityMenuHandlers.register(ROUTES);
        AutodriveHandlers.register(ROUTES);
        AutodriveBillHandlers.register(ROUTES);
        ZytaxiHandlers.register(ROUTES);
        RentHandlers.register(ROUTES);
        ZyHandlers.register(ROUTES);
        BusinessHandlers.register(ROUTES);
        ZyServiceHandlers.register(ROUTES);
        ExternalHandlers.register(ROUTES);
        SimultaneousCallHandlers.register(ROUTES);
        GoHandlers.register(ROUTES);
        GoMoreHandlers.register(ROUTES);
        GoSearchHandlers.register(ROUTES);
        LuxuryHandlers.register(ROUTES);
        PolyHandlers.register(ROUTES);
        IntercityHandlers.register(ROUTES);
        AideHandlers.register(ROUTES);
        RideshareVerifyHandlers.register(ROUTES);
        RideshareHandlers.register(ROUTES);
        RideshareMatchHandlers.register(ROUTES);
        GoPublishHandlers.register(ROUTES);
        GoPersonalHandlers.register(ROUTES);
        RidesharePublishHandlers.register(ROUTES);
        RideshareAuditHandlers.register(ROUTES);
        RideshareOrderHandlers.register(ROUTES);
        RideshareRouteHandlers.register(ROUTES);
        GoMerchantHandlers2.register(ROUTES);
        SkinHandlers.register(ROUTES);
        TripChangeHandlers.register(ROUTES);
        AideOrderHandlers.register(ROUTES);
        CouponHandlers.register(ROUTES);
        ContinueCallHandlers.register(ROUTES);
        RideshareTripHandlers.register(ROUTES);
        OrderStateHandlers.register(ROUTES);
        DriverChoiceHandlers.register(ROUTES);
        NoCarPushHandlers.register(ROUTES);
    }

    private static HttpServer server;
    private static volatile ServerState state = new ServerState();
    private static final List<Received> received = new ArrayList<>();

    private BackendStandIn() {
    }

    /** Starts the stand-in on 127.0.0.1 and a free port, with fresh state; returns the port. */
    public static synchronized int start() throws IOException {
        if (server != null) {
            return port();
        }
        state = new ServerState();
        synchronized (received) {
            received.clear();
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", BackendStandIn::serve);
        s.start();
        server = s;
        return port();
    }

    /** Stops the stand-in; its state and record stay readable until the next start. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The port it listens on, or -1 when stopped. */
    public static synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the base every host of the app can point at. */
    public static String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The state the handlers read and change; lock on it when changing it while the app runs. */
    public static ServerState state() {
        return state;
    }

    /** Every request received since the last start, in order. */
    public static List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received for one path, e.g. "cap/syncTime/1.0". */
    public static List<Received> received(String path) {
        List<Received> list = new ArrayList<>();
        for (Received r : received()) {
            if (r.path.equals(path) || r.path.endsWith("/" + path)) {
                list.add(r);
            }
        }
        return list;
    }

    private static void serve(HttpExchange exchange) throws IOException {
        JSONObject reply;
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
        if (H5Pages.serve(exchange, path)) {
            return;
        }
        if (AutodriveHandlers.serveMaterial(exchange, path)) {
            return;
        }
        if (RideshareVerifyHandlers.serveStorage(exchange, path)) { // The card photos' storage
            return;
        }
        if (SkinHandlers.serveZip(exchange, path)) {
            return;
        }
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        Map<String, String> form = new LinkedHashMap<>();
        try {
            parseForm(exchange.getRequestURI().getRawQuery(), form);
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                reply = dispatch(path, form);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, form);
                // An upload carries the user's token as a header rather than a signed param.
                form.putIfAbsent("token", headers.getOrDefault("token", ""));
                reply = dispatch(path, form);
            } else if (body.length > 0 && "1".equals(headers.get("e"))) {
                reply = envelope(SEND_UNENCRYPTED, "the stand-in reads no encrypted body; send e:0", null);
            } else {
                if (body.length > 0 && type.startsWith("application/json")) {
                    putJson(new String(body, StandardCharsets.UTF_8), form);
                } else if (body.length > 0 && headers.containsKey("pv")) {
                    // The app's unencrypted fallback: the form as JSON, in Base64 (header pv set).
                    putJson(new String(Base64.getMimeDecoder().decode(body), StandardCharsets.UTF_8), form);
                }
                reply = dispatch(path, form);
            }
        } catch (RuntimeException e) {
            reply = envelope(HANDLER_FAILED, "the stand-in could not answer " + path + ": " + e, null);
        }
        synchronized (received) {
            received.add(new Received(exchange.getRequestMethod(), path, headers, form, reply.getIntValue("code")));
        }
        byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * Finds the handler for the path; a path under a base with its own prefix ("gw/bps/x/1.0") is
     * matched by its tail, so hosts with and without a prefix reach the same handlers.
     */
    private static JSONObject dispatch(String path, Map<String, String> form) {
        String key = path;
        Handler handler = ROUTES.get(key);
        while (handler == null && key.indexOf('/') > 0) {
            key = key.substring(key.indexOf('/') + 1);
            handler = key.indexOf('/') > 0 ? ROUTES.get(key) : null;
        }
        if (handler == null) {
            return envelope(NO_SUCH_API, "the backend stand-in has no api " + path, null);
        }
        ServerState s = state;
        synchronized (s) {
            try {
                return envelope(0, "", handler.answer(form, s));
            } catch (Handler.Refusal refusal) {
                if (refusal.data != null) {
                    return envelope(refusal.code, refusal.getMessage(), refusal.data);
                }
                return envelope(refusal.code, refusal.getMessage(), null);
            }
        }
    }

    private static JSONObject envelope(int code, String message, Object data) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("message", message);
        json.put("data", data);
        return json;
    }

    private static void parseForm(String encoded, Map<String, String> form) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * A multipart body (a file upload): each text part goes into the form by its name; a file part
     * goes in as "file:&lt;file name&gt;:&lt;size in bytes&gt;", and its bytes as Base64 under
     * "&lt;name&gt;.bytes".
     */
    private static void parseMultipart(byte[] body, String type, Map<String, String> form) {
        String boundary = null;
        for (String param : type.split(";")) {
            param = param.trim();
            if (param.startsWith("boundary=")) {
                boundary = param.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String partHeaders = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(partHeaders);
            if (!name.find()) {
                continue;
            }
            java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(partHeaders);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) {
                form.put(name.group(1), "file:" + fileName.group(1) + ":" + bytes.length);
                form.put(name.group(1) + ".bytes", Base64.getEncoder().encodeToString(bytes));
            } else {
                form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static void putJson(String json, Map<String, String> form) {
        for (Map.Entry<String, Object> e : JSON.parseObject(json).entrySet()) {
            form.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
    }
}
