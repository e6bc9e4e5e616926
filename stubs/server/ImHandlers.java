// Stand-in for the app's own backend: the IM chat. Its HTTP calls (the chat's start-up
// configuration with the user's quick replies, adding and deleting them, the chat users' avatars, the user's orders, the customer-service configuration and
// session) and the packets of its socket (ImSocketServer), answered from the request and the
// stand-in's state.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The IM's backend. The IM id of a user is their user id ("8" + phone), a driver's is the driver
 * number the trip's service page gives ("9" + order number). The socket's address is handed to
 * the app's local environment through the system property belvivo.env.imws.
 */
public final class ImHandlers {

    /** The socket answers a packet it can't serve with this code (its content's code). */
    static final int CANNOT_SERVE = 500;

    private static ImSocketServer socket;

    private ImHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("im-aggregate/imInitConfig/1.0", ImHandlers::initConfig);
        routes.put("support/imPhotoList/1.0", ImHandlers::photoList);
        routes.put("support/imAddQuickReply/1.0", ImHandlers::addQuickReply);
        routes.put("support/imDelQuickReply/1.0", ImHandlers::deleteQuickReply);
        routes.put("im-aggregate/orderList/1.0", ImHandlers::orderList);
        routes.put("im-aggregate/queryOrderDetail/1.0", ImHandlers::orderDetail);
        routes.put("scrm/queryEquity4IM/1.0", (form, state) -> "");
        routes.put("csc-cs/getSmartscConfig/1.0", ImHandlers::serviceConfig);
        routes.put("center-csc/getLastSession/1.0", ImHandlers::lastSession);
        routes.put("center-csc/stopWait/1.0", (form, state) -> null);
        try {
            socket = new ImSocketServer();
            System.setProperty("belvivo.env.imws", "ws://127.0.0.1:" + socket.port() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The driver number the service page gives the driver of an order. */
    public static String driverNoOf(String orderNo) {
        return "9" + orderNo;
    }

    private static String phoneOfImId(String imId) {
        return imId != null && imId.startsWith("8") ? imId.substring(1) : "";
    }

    private static ServerState.Trip tripOf(ServerState state, String orderNo) {
        for (List<ServerState.Trip> trips : state.trips.values()) {
            for (ServerState.Trip trip : trips) {
                if (trip.orderNo.equals(orderNo)) {
                    return trip;
                }
            }
        }
        return null;
    }

    /** A driver is serving the trip (on the way, arrived, or driving). */
    private static boolean inService(ServerState.Trip trip) {
        return trip != null && (trip.bizStatus == 9 || trip.bizStatus == 12 || trip.bizStatus == 3);
    }

    /**
     * im-aggregate/imInitConfig/1.0 (form: uid, uidType, bizLine, orderNo, orderStatus, language,
     * appType, toUid): the chat is open (imChatStatus 1) while a driver serves the order, closed (0)
     * with the reason as the input's prompt otherwise; the user's own quick replies, newest first.
     */
    static Object initConfig(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(state, form.getOrDefault("orderNo", ""));
        JSONObject active = new JSONObject(true);
        active.put("imChatStatus", inService(trip) ? 1 : 0);
        active.put("holdPlace", inService(trip) ? "" : "行程已结束，无法发送消息");
        JSONObject base = new JSONObject(true);
        base.put("enableTakePhoto", true);
        JSONObject order = new JSONObject(true);
        order.put("orderStatus", trip == null ? 0 : trip.bizStatus);
        JSONObject data = new JSONObject(true);
        String phone = state.tokens.get(form.getOrDefault("token", ""));
        data.put("imQuickReplyList", new JSONArray(new ArrayList<>(state.quickReplies.getOrDefault(phone, new ArrayList<>()))));
        data.put("imActiveConfig", active);
        data.put("imBaseConfig", base);
        data.put("orderInfo", order);
        return data;
    }

    /**
     * support/imAddQuickReply/1.0 (form: uid, uidType, bizLine, orderStatus, content): adds the phrase
     * to the user's quick replies and answers it {replyId, content, replyType 0}. An empty phrase, one
     * over 50 characters or one the user has already is refused.
     */
    static Object addQuickReply(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String content = form.getOrDefault("content", "").trim();
        if (content.isEmpty() || content.length() > 50) {
            throw new Handler.Refusal(PersonalCenterHandlers.BAD_CODE, "快捷回复需为1-50个字");
        }
        List<JSONObject> replies = state.quickReplies.computeIfAbsent(phone, p -> new ArrayList<>());
        int last = 0;
        for (JSONObject reply : replies) {
            if (reply.getString("content").equals(content)) {
                throw new Handler.Refusal(PersonalCenterHandlers.BAD_CODE, "已有相同的快捷回复");
            }
            last = Math.max(last, Integer.parseInt(reply.getString("replyId").substring(reply.getString("replyId").lastIndexOf('-') + 1)));
        }
        JSONObject reply = new JSONObject(true);
        reply.put("replyId", "QR" + LoginHandlers.userIdOf(phone) + "-" + (last + 1));
        reply.put("content", content);
        reply.put("replyType", 0);
        replies.add(0, reply);
        return reply;
    }

    /** support/imDelQuickReply/1.0 (form: uid, replyId): removes that quick reply of the user; an unknown one is refused. */
    static Object deleteQuickReply(Map<String, String> form, ServerState state) {
        String phone = SessionHandlers.userOf(form, state);
        String replyId = form.getOrDefault("replyId", "");
        if (!state.quickReplies.getOrDefault(phone, new ArrayList<>()).removeIf(r -> replyId.equals(r.getString("replyId")))) {
            throw new Handler.Refusal(PersonalCenterHandlers.NOT_FOUND, "快捷回复不存在");
        }
        return "";
    }

    /**
     * support/imPhotoList/1.0 (form: uid, photoUidType, photoUidList): the name of each user asked
     * for (a driver by the trip they serve).
     */
    static Object photoList(Map<String, String> form, ServerState state) {
        JSONArray list = new JSONArray();
        for (String id : form.getOrDefault("photoUidList", "").split(",")) {
            String name = "";
            for (List<ServerState.Trip> trips : state.trips.values()) {
                for (ServerState.Trip trip : trips) {
                    if (driverNoOf(trip.orderNo).equals(id.trim())) {
                        name = trip.driverName;
                    }
                }
            }
            JSONObject photo = new JSONObject(true);
            photo.put("uid", id.trim());
            photo.put("name", name);
            photo.put("photo", "");
            list.add(photo);
        }
        return list;
    }

    private static JSONObject imOrder(ServerState.Trip trip) {
        JSONObject order = new JSONObject(true);
        order.put("orderNo", trip.orderNo);
        order.put("biz", trip.biz);
        order.put("bizName", trip.bizName);
        order.put("status", trip.bizStatus);
        order.put("bizStatus", trip.bizStatus);
        order.put("startPoint", trip.startPoint);
        order.put("endPoint", trip.endPoint);
        order.put("useTime", trip.useTime);
        return order;
    }

    /** im-aggregate/orderList/1.0 (form: uid, pageSize, ...): the user's orders, in service or finished. */
    static Object orderList(Map<String, String> form, ServerState state) {
        JSONArray inService = new JSONArray();
        JSONArray finished = new JSONArray();
        List<ServerState.Trip> trips = state.trips.get(phoneOfImId(form.get("uid")));
        if (trips != null) {
            for (ServerState.Trip trip : trips) {
                (inService(trip) ? inService : finished).add(imOrder(trip));
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("inService", inService);
        data.put("waitService", new JSONArray());
        data.put("finished", finished);
        return data;
    }

    /** im-aggregate/queryOrderDetail/1.0 (form: uid, orderNo, bizLine). */
    static Object orderDetail(Map<String, String> form, ServerState state) {
        ServerState.Trip trip = tripOf(state, form.getOrDefault("orderNo", ""));
        if (trip == null) {
            throw new Handler.Refusal(TripHandlers.NO_SUCH_ORDER, "订单不存在");
        }
        return imOrder(trip);
    }

    /**
     * csc-cs/getSmartscConfig/1.0 (form: uid, utype, bizLine, appType, language): the customer
     * service's greeting and input hint, and the business lines it serves (those of the app's
     * trips here: 专车; none listed when state.csBizLinesListed is false).
     */
    static Object serviceConfig(Map<String, String> form, ServerState state) {
        JSONObject tips = new JSONObject(true);
        tips.put("content", "请输入您的问题");
        tips.put("greetings", "您好，请选择您要咨询的业务");
        JSONObject robot = new JSONObject(true);
        robot.put("robotIcon", "");
        robot.put("robotNick", "智能客服");
        robot.put("title", "在线客服");
        JSONObject line = new JSONObject(true);
        line.put("typeId", "1");
        line.put("typeName", "专车");
        line.put("typeIcon", "");
        line.put("robotDTO", robot);
        line.put("smartWelcomeMsg", "您好，请问有什么可以帮您？");
        JSONArray lines = new JSONArray();
        lines.add(line);
        JSONObject data = new JSONObject(true);
        data.put("smartscTipsDTO", tips);
        if (state.csBizLinesListed) {
            data.put("smartscBizLineList", lines);
        }
        data.put("receptionistTagConfigList", new JSONArray());
        data.put("smartTagConfigList", new JSONArray());
        return data;
    }

    /**
     * center-csc/getLastSession/1.0 (form: uid, token, utype): the user's customer-service session,
     * status 0 (none open) until one was opened, then 4 (chatting) with its id.
     */
    static Object lastSession(Map<String, String> form, ServerState state) {
        Long id = state.csSessions.get(form.getOrDefault("uid", ""));
        JSONObject data = new JSONObject(true);
        data.put("sessionStatus", id == null ? 0 : 4);
        data.put("sessionId", id == null ? 0 : id);
        data.put("sessionIdStr", id == null ? "" : String.valueOf(id));
        data.put("isEvaluate", 0);
        data.put("waitCount", 0);
        return data;
    }

    // ---- the socket ----

    private static String sessionOf(String a, String b, String orderId) {
        return "S" + orderId + "-" + (a.compareTo(b) < 0 ? a + "-" + b : b + "-" + a);
    }

    private static JSONObject reply(int cmd, String msgId, Object content) {
        JSONObject packet = new JSONObject(true);
        packet.put("cmd", cmd);
        packet.put("msgId", msgId);
        packet.put("dataType", 0);
        packet.put("timestamp", BackendStandIn.state().now());
        packet.put("content", content);
        return packet;
    }

    private static JSONObject code(int code) {
        JSONObject content = new JSONObject(true);
        content.put("code", code);
        return content;
    }

    private static JSONObject asContent(ServerState.ImMessage m, String reader) {
        JSONObject item = new JSONObject(true);
        item.put("msgId", m.msgId);
        item.put("uid", m.from);
        item.put("content", m.text);
        item.put("dataType", String.valueOf(m.dataType));
        item.put("extra", "");
        item.put("isRead", m.read || !m.to.equals(reader) ? "1" : "0");
        item.put("timestamp", m.time);
        return item;
    }

    /** Answers one packet the app sent over the socket. */
    static void onPacket(ImSocketServer.Connection connection, String text) {
        JSONObject packet = JSON.parseObject(text);
        int cmd = packet.getIntValue("cmd");
        String msgId = packet.getString("msgId");
        JSONObject content = packet.getJSONObject("content");
        if (content == null) {
            content = new JSONObject();
        }
        ServerState state = BackendStandIn.state();
        String me = connection.uid;
        JSONObject answer;
        List<ImSocketServer.Connection> deliverTo = new ArrayList<>();
        JSONObject delivery = null;
        synchronized (state) {
            switch (cmd) {
                case 2: { // online: the token must be the user's login
                    String uid = content.getString("uid");
                    String phone = state.tokens.get(content.getString("token"));
                    boolean known = phone != null && LoginHandlers.userIdOf(phone).equals(uid);
                    if (known) {
                        connection.uid = uid;
                        if (!state.imOnline.contains(uid)) {
                            state.imOnline.add(uid);
                        }
                    }
                    answer = reply(2, msgId, code(known ? 0 : CANNOT_SERVE));
                    break;
                }
                case 1: // offline
                    state.imOnline.remove(me);
                    connection.uid = "";
                    answer = reply(1, msgId, code(0));
                    break;
                case 26: { // a session with a user about an order
                    JSONObject session = new JSONObject(true);
                    String other = content.getString("uid");
                    session.put("sessionId", sessionOf(me, other, content.getString("orderId")));
                    session.put("uid", other);
                    session.put("utype", content.getIntValue("utype"));
                    answer = reply(26, msgId, session);
                    break;
                }
                case 10:
                case 13: { // a session's history (10), or its messages the user has not read (13)
                    String sessionId = content.getString("sessionId");
                    int pageSize = content.getIntValue("pageSize") > 0 ? content.getIntValue("pageSize") : 20;
                    JSONArray list = new JSONArray();
                    for (ServerState.ImMessage m : state.imMessages) {
                        if (m.sessionId.equals(sessionId) && (cmd == 10 || (!m.read && m.to.equals(me)))) {
                            list.add(asContent(m, me));
                        }
                    }
                    while (list.size() > pageSize) {
                        list.remove(0);
                    }
                    answer = reply(cmd, msgId, list);
                    break;
                }
                case 7: { // the user read messages
                    JSONArray ids = content.getJSONArray("msgids");
                    for (ServerState.ImMessage m : state.imMessages) {
                        if (ids != null && ids.contains(m.msgId) && m.to.equals(me)) {
                            m.read = true;
                        }
                    }
                    answer = reply(7, msgId, code(0));
                    break;
                }
                case 0: { // a chat message: kept, acknowledged (cmd 5) and passed on to the receiver
                    if (me.isEmpty()) {
                        answer = reply(5, msgId, code(CANNOT_SERVE));
                        break;
                    }
                    String to = content.getString("toUid");
                    String sessionId = content.getString("sessionId");
                    String orderId = sessionId != null && sessionId.startsWith("S") ? sessionId.substring(1, sessionId.indexOf('-')) : "";
                    ServerState.ImMessage m = new ServerState.ImMessage(msgId, sessionId, me, to, content.getString("msg"),
                            orderId, state.now());
                    state.imMessages.add(m);
                    JSONObject received = code(0);
                    received.put("sessionId", sessionId);
                    answer = reply(5, msgId, received);
                    JSONObject p2p = new JSONObject(true);
                    p2p.put("sessionId", sessionId);
                    p2p.put("msg", m.text);
                    p2p.put("fuid", me);
                    p2p.put("category", content.getIntValue("category"));
                    delivery = reply(0, msgId, p2p);
                    for (ImSocketServer.Connection c : socket.connections) {
                        if (to != null && to.equals(c.uid)) {
                            deliverTo.add(c);
                        }
                    }
                    break;
                }
                case 27:
                case 28: { // how many messages from a user (about an order) are unread (27), or read them all (28)
                    String from = content.getString("toUid");
                    String orderId = content.getString("orderId");
                    if (orderId == null) {
                        orderId = content.getString("orderid");
                    }
                    int count = 0;
                    for (ServerState.ImMessage m : state.imMessages) {
                        if (!m.read && m.to.equals(me) && m.from.equals(from) && (orderId == null || orderId.equals(m.orderId))) {
                            count++;
                            if (cmd == 28) {
                                m.read = true;
                            }
                        }
                    }
                    JSONObject counted = code(0);
                    counted.put("count", cmd == 27 ? count : 0);
                    answer = reply(cmd, msgId, counted);
                    break;
                }
                case 20:
                case 23: // the customer-service history: none kept here
                    answer = reply(cmd, msgId, new JSONArray());
                    break;
                default:
                    answer = reply(cmd, msgId, code(CANNOT_SERVE));
                    break;
            }
        }
        connection.send(answer.toJSONString());
        for (ImSocketServer.Connection c : deliverTo) {
            c.send(delivery.toJSONString());
        }
    }

    /** A connection ended: its user is offline. */
    static void onClosed(ImSocketServer.Connection connection) {
        ServerState state = BackendStandIn.state();
        synchronized (state) {
            state.imOnline.remove(connection.uid);
        }
    }

    /**
     * A message a driver sends the user about an order (the driver's side of the chat, which the
     * stand-in plays): kept unread, and pushed to the user's socket when it is online.
     */
    public static ServerState.ImMessage driverSays(String orderNo, String userId, String text) {
        return driverSays(orderNo, userId, text, 0);
    }

    /**
     * As driverSays, a message of the data type (2: a voice message, the text its file), sent as the
     * driver's app sends it, without an extra.
     */
    public static ServerState.ImMessage driverSays(String orderNo, String userId, String text, int dataType) {
        ServerState state = BackendStandIn.state();
        String driver = driverNoOf(orderNo);
        String sessionId = sessionOf(userId, driver, orderNo);
        ServerState.ImMessage m;
        synchronized (state) {
            m = new ServerState.ImMessage("M" + (state.imMessages.size() + 1), sessionId, driver, userId, text, orderNo, state.now());
            m.dataType = dataType;
            state.imMessages.add(m);
        }
        JSONObject p2p = new JSONObject(true);
        p2p.put("sessionId", sessionId);
        p2p.put("msg", text);
        p2p.put("fuid", driver);
        p2p.put("category", 0);
        JSONObject packet = reply(0, m.msgId, p2p);
        packet.put("dataType", dataType);
        for (ImSocketServer.Connection c : socket.connections) {
            if (userId.equals(c.uid)) {
                c.send(packet.toJSONString());
            }
        }
        return m;
    }
}
