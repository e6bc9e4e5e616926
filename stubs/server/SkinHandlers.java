// Stand-in for the app's own backend: the skin packages the skin module (belvivo.sdk.skin through
// QueryApi) asks for by user and city, and the zip of each package it downloads.
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The skin packages, built from {@link ServerState#skinTexts}: texts only, no pictures or colours. */
final class SkinHandlers {

    /** Where a package's zip is served: "skin/zip/NAME.zip". */
    static final String ZIP_PATH = "skin/zip/";

    private SkinHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/getSkinTheme/1.0", SkinHandlers::skinTheme);
    }

    /**
     * bps/getSkinTheme/1.0 (form: uid, cityCode, appType, origin, appVersion, clientType):
     * {"skinPackages":[{name, url, md5 of the zip, expireDate -1 = never expires}]}, one per skin held.
     */
    static Object skinTheme(Map<String, String> form, ServerState state) {
        JSONArray packages = new JSONArray();
        for (Map.Entry<String, JSONObject> skin : state.skinTexts.entrySet()) {
            JSONObject item = new JSONObject(true);
            item.put("name", skin.getKey());
            item.put("url", BackendStandIn.baseUrl() + ZIP_PATH + skin.getKey() + ".zip");
            item.put("md5", md5(zip(skin.getKey(), skin.getValue())));
            item.put("expireDate", -1);
            packages.add(item);
        }
        JSONObject data = new JSONObject(true);
        data.put("skinPackages", packages);
        return data;
    }

    /** Serves a package's zip (GET skin/zip/NAME.zip); false for other paths. */
    static boolean serveZip(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith(ZIP_PATH) || !path.endsWith(".zip")) {
            return false;
        }
        String name = path.substring(ZIP_PATH.length(), path.length() - 4);
        ServerState state = BackendStandIn.state();
        JSONObject texts;
        synchronized (state) {
            texts = state.skinTexts.get(name);
        }
        byte[] out = texts == null ? new byte[0] : zip(name, texts);
        exchange.sendResponseHeaders(texts == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    /** The zip the skin module unpacks into its skins folder: "NAME/skin_mapping.json" = {"texts":{key: words}}. */
    private static byte[] zip(String name, JSONObject texts) {
        JSONObject mapping = new JSONObject(true);
        mapping.put("texts", texts);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            ZipEntry entry = new ZipEntry(name + "/skin_mapping.json");
            entry.setTime(0L); // the same bytes, so the same md5, at every build
            zip.putNextEntry(entry);
            zip.write(mapping.toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
