// Stand-in for the app's own backend: the choose-driver card of the predict and airport pages
// (bps/driverServiceChoose/1.0) and its dynamic material, the card listing the user's collected drivers.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handlers for the choose-driver card, answered from {@link ServerState#collectedDrivers}: the city switch is on
 * for a user who collected a driver (as the confirm page's 指定司机), and the card lists those drivers.
 */
final class DriverChoiceHandlers {

    /** The dynamic container the pages look the card up in, and the condition the answer opens it under. */
    static final String CARD_CONTAINER = "pre_front_page_driver_choose_option";
    static final String CARD_CONDITION = "pre_front_page_driver_choose";
    static final String MATERIAL_PATH = "dynamic/driver-choose/material/";

    /**
     * The card's template file (its "layer", "css" and "databinding" as JSON texts): the title, the collected
     * drivers, and the number of drivers chosen (the page's chooseNum).
     */
    static final String CARD_TEMPLATE = template(
            "{'id':'driver_choose_card','type':'gaia-template','layers':[{'id':'title','type':'text'},"
                    + "{'id':'drivers','type':'text'},{'id':'chosen','type':'text'}]}",
            "{'data':{'title':{'value':'指定司机'},'drivers':{'value':'$collectDriverText'},"
                    + "'chosen':{'value':'$chooseNum'}}}");

    private DriverChoiceHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/driverServiceChoose/1.0", DriverChoiceHandlers::driverServiceChoose);
        Handler otherMaterial = routes.get("dynamic/queryMaterial");
        routes.put("dynamic/queryMaterial", (form, state) -> CARD_CONDITION.equals(form.get("conditionKey")) || otherMaterial == null
                ? material(form, state) : otherMaterial.answer(form, state));
    }

    private static String template(String layer, String binding) {
        JSONObject file = new JSONObject(true);
        file.put("layer", JSON.parseObject(layer).toJSONString());
        file.put("css", "");
        file.put("databinding", JSON.parseObject(binding).toJSONString());
        return file.toJSONString();
    }

    /**
     * bps/driverServiceChoose/1.0 (form: useCarTime, cityCode, orderType, latitude, longitude, customerMobile):
     * as a JSON text {citySwitchFlag, dynamicProtocolDTO, collectDriverText}: the switch on when the token's user
     * collected a driver, the protocol opening the card's container, and the drivers' names and plates as one line.
     */
    static Object driverServiceChoose(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        List<ServerState.Driver> collected;
        synchronized (state) {
            collected = new ArrayList<>(state.collectedDrivers.getOrDefault(phone, new ArrayList<ServerState.Driver>()));
        }
        StringBuilder text = new StringBuilder();
        for (ServerState.Driver driver : collected) {
            text.append(text.length() == 0 ? "" : "、").append(driver.name).append(' ').append(driver.carNumber);
        }
        JSONObject condition = new JSONObject(true);
        condition.put("containerId", CARD_CONTAINER);
        condition.put("conditionKey", CARD_CONDITION);
        condition.put("open", true);
        JSONObject protocol = new JSONObject(true);
        protocol.put("dynamicProtocolContent", JSON.toJSONString(List.of(condition)));
        JSONObject data = new JSONObject(true);
        data.put("citySwitchFlag", !collected.isEmpty());
        data.put("dynamicProtocolDTO", protocol.toJSONString());
        data.put("collectDriverText", text.toString());
        return data.toJSONString();
    }

    /**
     * dynamic/queryMaterial for the card's condition (form: containerId, conditionKey, uid, cityCode):
     * {conditionKey, materialCode, materialUrl} of the card's template, served under MATERIAL_PATH.
     */
    static Object material(Map<String, String> form, ServerState state) {
        if (!CARD_CONDITION.equals(form.get("conditionKey"))) {
            return "";
        }
        JSONObject data = new JSONObject(true);
        data.put("conditionKey", CARD_CONDITION);
        data.put("materialCode", CARD_CONDITION);
        data.put("materialUrl", BackendStandIn.baseUrl() + MATERIAL_PATH + CARD_CONDITION);
        return data.toJSONString();
    }

    /** Serves the card's template file (GET dynamic/driver-choose/material/CODE); false for other paths. */
    static boolean serveMaterial(HttpExchange exchange, String path) throws IOException {
        if (!path.startsWith(MATERIAL_PATH)) {
            return false;
        }
        boolean known = (MATERIAL_PATH + CARD_CONDITION).equals(path);
        byte[] out = (known ? CARD_TEMPLATE : "").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(known ? 200 : 404, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
        return true;
    }
}
