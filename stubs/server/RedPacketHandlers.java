// Stand-in for the app's own backend: the red packets of an order (cn.belvivo.common.popup.redpacket
// .RedPacketHelper through RedPacketApi) and the marketing call of the realtime module
// (belvivo.sdk.realtime.api.MarketApi).
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Handlers for red packets: which packet an order has, its material, and granting it. */
final class RedPacketHandlers {

    /** Answered to a second grant of one activity to one user. */
    static final int ALREADY_GRANTED = 30001;

    private RedPacketHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/queryRedPacketCarInfo/1.0", RedPacketHandlers::carInfo);
        routes.put("advert-bss/getRedPacket/1.0.0", RedPacketHandlers::material);
        routes.put("ump-activity/grant/1.0", RedPacketHandlers::grant);
        routes.put("ump-marketing/appCallMarket/1.0", RedPacketHandlers::callMarket);
    }

    /**
     * bps/queryRedPacketCarInfo/1.0 (form: orderNo, bizId): the order's packet activity and its two
     * ends; an order without a packet gets an empty object (no activityId).
     */
    static Object carInfo(Map<String, String> form, ServerState state) {
        ServerState.RedPacket packet = state.redPackets.get(form.getOrDefault("orderNo", ""));
        JSONObject data = new JSONObject(true);
        if (packet == null) {
            return data;
        }
        data.put("activityId", packet.activityId);
        data.put("orderType", packet.orderType);
        data.put("cityCode", packet.cityCode);
        data.put("startLocation", location(packet.startAddress, packet.cityCode));
        data.put("endLocation", location(packet.endAddress, packet.cityCode));
        return data;
    }

    /**
     * advert-bss/getRedPacket/1.0.0 (form: activityId, orderType, orderId, position, cityCode, ...):
     * the materials of that activity as a list (one entry: picture, link, and the packet's settings
     * in extInfo as JSON text); an unknown activity or another order's id gets an empty list.
     */
    static Object material(Map<String, String> form, ServerState state) {
        JSONArray list = new JSONArray();
        ServerState.RedPacket packet = packetOf(form.get("activityId"), state);
        if (packet == null) {
            return list;
        }
        String orderId = form.get("orderId");
        if (orderId != null && !orderId.isEmpty() && state.redPackets.get(orderId) != packet) {
            return list;
        }
        JSONObject ext = new JSONObject(true);
        ext.put("advertType", 1);
        ext.put("actionCode", packet.actionCode);
        ext.put("shareTitle", packet.shareTitle);
        ext.put("shareContent", packet.shareContent);
        JSONObject item = new JSONObject(true);
        item.put("materialUrl", packet.materialUrl);
        item.put("linkUrl", packet.linkUrl);
        item.put("linkWord", packet.linkWord);
        item.put("position", form.getOrDefault("position", ""));
        item.put("cityCode", packet.cityCode);
        item.put("extInfo", ext.toJSONString());
        list.add(item);
        return list;
    }

    /**
     * ump-activity/grant/1.0 (form: activityId, orderNo, userNo, cityCode, inputOn.../inputOff...):
     * grants the activity's award to the user once; the answer carries the award, the two ends the
     * app sent and the grant's flag (the user's place among the activity's grantees).
     */
    static Object grant(Map<String, String> form, ServerState state) {
        ServerState.RedPacket packet = packetOf(form.get("activityId"), state);
        if (packet == null) {
            throw new Handler.Refusal(1, "no such activity");
        }
        String user = form.getOrDefault("userNo", "");
        List<String> granted = state.redPacketGrants.computeIfAbsent(packet.activityId, k -> new ArrayList<>());
        if (!user.isEmpty() && granted.contains(user)) {
            throw new Handler.Refusal(ALREADY_GRANTED, "红包已领取");
        }
        granted.add(user);
        JSONObject data = new JSONObject(true);
        data.put("activityId", packet.activityId);
        data.put("activityStatus", 1);
        data.put("bestOrder", packet.amount);
        data.put("startAddress", form.getOrDefault("inputOnAddress", packet.startAddress));
        data.put("endAddress", form.getOrDefault("inputOffAddress", packet.endAddress));
        data.put("flag", String.valueOf(granted.size()));
        data.put("activityShareUrl", packet.linkUrl);
        return data;
    }

    /**
     * ump-marketing/appCallMarket/1.0 (form: userNo, cityCode, classTwo, participateScene, ...):
     * the scenes of the packet activities in the sent city, as JSON text of a list.
     */
    static Object callMarket(Map<String, String> form, ServerState state) {
        String city = form.getOrDefault("cityCode", "");
        JSONArray scenes = new JSONArray();
        for (ServerState.RedPacket packet : state.redPackets.values()) {
            if (packet.cityCode.equals(city)) {
                JSONObject scene = new JSONObject(true);
                scene.put("activityId", packet.activityId);
                scene.put("classTwo", form.getOrDefault("classTwo", ""));
                scenes.add(scene);
            }
        }
        return scenes.toJSONString();
    }

    private static ServerState.RedPacket packetOf(String activityId, ServerState state) {
        for (ServerState.RedPacket packet : state.redPackets.values()) {
            if (packet.activityId.equals(activityId)) {
                return packet;
            }
        }
        return null;
    }

    private static JSONObject location(String address, String cityCode) {
        JSONObject loc = new JSONObject(true);
        loc.put("loc", address);
        loc.put("cityCode", cityCode);
        return loc;
    }
}
