// Stand-in for the app's own backend: the choose-driver card of the predict and airport pages
// (bps/driverServiceChoose/1.0) and its dynamic material (served with AutodriveHandlers' materials), the card
// listing the user's collected drivers.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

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

    /**
     * The card's template file (its "layer", "css" and "databinding" as JSON texts): the title, the collected
     * drivers, and the number of drivers chosen (the page's chooseNum).
     */
    static final String CARD_TEMPLATE = AutodriveHandlers.template(
            "{'id':'driver_choose_card','type':'gaia-template','layers':[{'id':'title','type':'text'},"
                    + "{'id':'drivers','type':'text'},{'id':'chosen','type':'text'}]}",
            "{'data':{'title':{'value':'指定司机'},'drivers':{'value':'$collectDriverText'},"
                    + "'chosen':{'value':'$chooseNum'}}}");

    private DriverChoiceHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/driverServiceChoose/1.0", DriverChoiceHandlers::driverServiceChoose);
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
}
