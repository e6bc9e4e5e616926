// Stand-in for the app's own backend: binding the push device to a user (belvivo.sdk.push.api
// .PushInfoService), the Getui calls (cn.belvivo.platform.module.getui.GetuiApi), and the long
// connection's binds and pushes (PushSocketServer).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Handlers for push registration: which device and Getui id belong to which user; and the long
 * connection, which the app reaches through the system property belvivo.env.socket: a user binds with
 * a token of theirs, and hears what the backend pushes: a demand (or simultaneous call) no driver took within
 * {@link ServerState#noAnswerSeconds} of its call (1053), an order its driver cancelled (1190).
 */
final class PushHandlers {

    private static PushSocketServer socket;

    private PushHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("notify-biz/bindPushInfo/1.0", PushHandlers::bindPushInfo);
        routes.put("uic/bindGetuiId/1.0", PushHandlers::bindGetuiId);
        routes.put("uic/globalGetuiSwitch/1.0", PushHandlers::globalGetuiSwitch);
        routes.put("uic/selectAllAuthorizationStatus/1.0", PushHandlers::selectAllAuthorizationStatus);
        try {
            socket = new PushSocketServer();
            System.setProperty("belvivo.env.socket", "127.0.0.1:" + socket.port());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Thread watch = new Thread(PushHandlers::watch, "push-stand-in");
        watch.setDaemon(true);
        watch.start();
    }

    /**
     * A frame from the app: the bind (1000, the BindDTO as JSON: code 11000, or 11001 for a token that
     * is not the user's), the user's bind (1101, "phone;token;city": code "0", then what waited for the
     * user, or "10002"), the heartbeat (1002).
     */
    static void onFrame(PushSocketServer.Connection connection, int cmd, String content) throws IOException {
        ServerState state = BackendStandIn.state();
        if (cmd == 1000) {
            JSONObject bind = JSON.parseObject(content);
            String phone = bind == null ? null : bind.getString("usrId");
            boolean known = phone != null && phone.equals(state.tokens.get(bind.getString("token")));
            connection.send(-1000, "{\"code\":" + (known ? 11000 : 11001) + "}");
        } else if (cmd == 1101) {
            String[] parts = content.split(";");
            boolean known = parts.length > 1 && parts[0].equals(state.tokens.get(parts[1]));
            connection.send(-1101, "{\"code\":\"" + (known ? "0" : "10002") + "\"}");
            if (known) {
                connection.phone = parts[0];
                List<String[]> waiting;
                synchronized (state) {
                    waiting = state.pushes.remove(parts[0]);
                }
                for (String[] push : waiting == null ? new ArrayList<String[]>() : waiting) {
                    push(state, parts[0], Integer.parseInt(push[0]), push[1]);
                }
            }
        } else if (cmd == 1002) {
            connection.send(-1002, "{\"code\":0}");
        }
    }

    /** Sends the push to the user's connections; with none it waits for the user's next bind. */
    static void push(ServerState state, String phone, int cmd, String content) {
        boolean sent = false;
        for (PushSocketServer.Connection connection : socket.connections) {
            if (connection.phone.equals(phone)) {
                try {
                    connection.send(cmd, content);
                    sent = true;
                } catch (IOException e) {
                    // a broken connection leaves the push waiting
                }
            }
        }
        if (!sent) {
            synchronized (state) {
                state.pushes.computeIfAbsent(phone, k -> new ArrayList<>()).add(new String[] {String.valueOf(cmd), content});
            }
        }
    }

    /** Pushes each change of the state the user hears of, once, as it happens (checked every 200 ms). */
    private static void watch() {
        while (true) {
            ServerState state = BackendStandIn.state();
            List<Object[]> pushes = new ArrayList<>();
            synchronized (state) {
                for (ServerState.Demand demand : state.demands.values()) {
                    // a waiting demand goes unanswered only while no driver is free to take it
                    if ((demand.state == 3 && state.freeDrivers.isEmpty() || demand.state == 5) && demand.calledAt > 0
                            && state.now() - demand.calledAt >= state.noAnswerSeconds * 1000L
                            && state.announced.add("noCar:" + demand.demandNo + "@" + demand.calledAt)) {
                        demand.state = 5;
                        JSONObject content = new JSONObject(true);
                        content.put("demandNo", demand.demandNo);
                        pushes.add(new Object[] {demand.phone, -1053, content});
                    }
                }
                for (Map.Entry<String, List<ServerState.Trip>> user : state.trips.entrySet()) {
                    for (ServerState.Trip trip : user.getValue()) {
                        if ("driver".equals(trip.closedBy) && state.announced.add("driverCancel:" + trip.orderNo)) {
                            JSONObject content = new JSONObject(true);
                            content.put("bizType", trip.biz);
                            content.put("orderNo", trip.orderNo);
                            pushes.add(new Object[] {user.getKey(), -1190, content});
                        }
                        if (SimultaneousCallHandlers.unanswered(trip, state)
                                && state.announced.add("noCar:" + trip.demandNo + "@" + trip.calledAt)) {
                            JSONObject content = new JSONObject(true);
                            content.put("demandNo", trip.demandNo);
                            pushes.add(new Object[] {user.getKey(), -1053, content});
                        }
                    }
                }
            }
            for (Object[] push : pushes) {
                push(state, (String) push[0], (Integer) push[1], push[2].toString());
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * notify-biz/bindPushInfo/1.0 (form: uid, phone, app, os, pushId, carrier): binds the device to
     * the user, replacing an earlier device; answers the bound push id.
     */
    static Object bindPushInfo(Map<String, String> form, ServerState state) {
        String uid = require(form, "uid");
        String pushId = require(form, "pushId");
        Map<String, String> binding = new LinkedHashMap<>();
        binding.put("pushId", pushId);
        binding.put("carrier", form.getOrDefault("carrier", ""));
        binding.put("phone", form.getOrDefault("phone", ""));
        binding.put("app", form.getOrDefault("app", ""));
        binding.put("os", form.getOrDefault("os", ""));
        state.pushBindings.put(uid, binding);
        return pushId;
    }

    /** uic/bindGetuiId/1.0 (form: uid, gtcId, oneId): binds the Getui client id to the user. */
    static Object bindGetuiId(Map<String, String> form, ServerState state) {
        String uid = require(form, "uid");
        String gtcId = require(form, "gtcId");
        Map<String, String> binding = new LinkedHashMap<>();
        binding.put("gtcId", gtcId);
        binding.put("oneId", form.getOrDefault("oneId", ""));
        state.getuiBindings.put(uid, binding);
        return gtcId;
    }

    /** uic/globalGetuiSwitch/1.0 (form: uid): whether the Getui services are switched on. */
    static Object globalGetuiSwitch(Map<String, String> form, ServerState state) {
        require(form, "uid");
        return state.getuiSwitchOpen;
    }

    /**
     * uic/selectAllAuthorizationStatus/1.0 (form: uid): the user's authorisations, one entry per
     * function ({functionId, status, uid}); none for a user who gave none.
     */
    static Object selectAllAuthorizationStatus(Map<String, String> form, ServerState state) {
        String uid = require(form, "uid");
        JSONArray list = new JSONArray();
        Map<Integer, Integer> statuses = state.authorizations.get(uid);
        if (statuses != null) {
            for (Map.Entry<Integer, Integer> e : statuses.entrySet()) {
                JSONObject item = new JSONObject(true);
                item.put("functionId", e.getKey());
                item.put("status", e.getValue());
                try {
                    item.put("uid", Long.parseLong(uid));
                } catch (NumberFormatException ignored) {
                    // a uid that is not a number is left out of the entry
                }
                list.add(item);
            }
        }
        return list;
    }

    private static String require(Map<String, String> form, String key) {
        String value = form.get(key);
        if (value == null || value.isEmpty()) {
            throw new Handler.Refusal(1, key + " is required");
        }
        return value;
    }
}
