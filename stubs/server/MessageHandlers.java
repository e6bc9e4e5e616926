// Stand-in for the app's own backend: the message centre's calls (cn.belvivo.message.MessageApi through
// cn.belvivo.message.module.mesage.MessageModel).
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Handlers for the message centre: a user's notices and chats, read state, deleting. */
final class MessageHandlers {

    private MessageHandlers() {
    }

    static void register(Map<String, Handler> routes) {
        routes.put("bps/queryUserMessage/1.0", MessageHandlers::queryUserMessage);
        routes.put("bps/markMsgRead/1.0", MessageHandlers::markRead);
        routes.put("bps/markAllMsgRead/1.0", MessageHandlers::markAllRead);
        routes.put("bps/clearMsg/1.0", MessageHandlers::clear);
        routes.put("bps/deleteMsg/1.0", MessageHandlers::delete);
        routes.put("bps/countUnReadMsg/1.0", MessageHandlers::countUnRead);
    }

    private static List<ServerState.UserMessage> messagesOf(Map<String, String> form, ServerState state) {
        return state.messages.computeIfAbsent(SessionHandlers.userOf(form, state), k -> new ArrayList<>());
    }

    /**
     * bps/queryUserMessage/1.0 (form: messageLine = [{"messageType":t,"messageLine":n}], pageSize):
     * the user's messages of type t from position n on, at most pageSize of them, as
     * {"userMessageInfos":"[...]","messagePageNos":"[{"messageType":t,"messageLine":next}]"}.
     */
    static Object queryUserMessage(Map<String, String> form, ServerState state) {
        JSONObject line = JSON.parseArray(form.getOrDefault("messageLine", "[{}]")).getJSONObject(0);
        int type = line.getIntValue("messageType");
        int from = line.getIntValue("messageLine");
        int size = Integer.parseInt(form.getOrDefault("pageSize", "20"));
        JSONArray infos = new JSONArray();
        int index = 0;
        int next = from;
        for (ServerState.UserMessage m : messagesOf(form, state)) {
            if (m.type != type) {
                continue;
            }
            if (index++ < from || infos.size() >= size) {
                continue;
            }
            JSONObject info = new JSONObject(true);
            info.put("msgId", m.msgId);
            info.put("msgType", m.type);
            info.put("msgStatus", m.read ? 1 : 0);
            info.put("msgTitle", m.title);
            info.put("content", m.content);
            info.put("url", m.url);
            info.put("timestamp", m.time);
            infos.add(info);
            next = index;
        }
        JSONArray pageNos = new JSONArray();
        JSONObject page = new JSONObject(true);
        page.put("messageType", type);
        page.put("messageLine", next);
        pageNos.add(page);
        JSONObject data = new JSONObject(true);
        data.put("userMessageInfos", infos.toJSONString());
        data.put("messagePageNos", pageNos.toJSONString());
        return data.toJSONString();
    }

    /** bps/markMsgRead/1.0 (form: msgInfo = [{"msgId":..,"msgType":..}]): marks those read; answers how many. */
    static Object markRead(Map<String, String> form, ServerState state) {
        Set<String> ids = new HashSet<>();
        for (Object o : JSON.parseArray(form.getOrDefault("msgInfo", "[]"))) {
            ids.add(((JSONObject) o).getString("msgId"));
        }
        int marked = 0;
        for (ServerState.UserMessage m : messagesOf(form, state)) {
            if (ids.contains(m.msgId) && !m.read) {
                m.read = true;
                marked++;
            }
        }
        return String.valueOf(marked);
    }

    /** bps/markAllMsgRead/1.0 (form: msgInfo = {"messageType":t,"msgIds":[..]}): marks every message of type t read. */
    static Object markAllRead(Map<String, String> form, ServerState state) {
        int type = JSON.parseObject(form.getOrDefault("msgInfo", "{}")).getIntValue("messageType");
        int marked = 0;
        for (ServerState.UserMessage m : messagesOf(form, state)) {
            if (m.type == type && !m.read) {
                m.read = true;
                marked++;
            }
        }
        return String.valueOf(marked);
    }

    /** bps/clearMsg/1.0 (form: msgInfo = {"messageType":t,"msgIds":[..]}): removes every message of type t. */
    static Object clear(Map<String, String> form, ServerState state) {
        int type = JSON.parseObject(form.getOrDefault("msgInfo", "{}")).getIntValue("messageType");
        List<ServerState.UserMessage> list = messagesOf(form, state);
        int before = list.size();
        list.removeIf(m -> m.type == type);
        return String.valueOf(before - list.size());
    }

    /** bps/deleteMsg/1.0 (form: msgInfo = {"msgId":..,"msgType":..}): removes that message; an unknown id is refused. */
    static Object delete(Map<String, String> form, ServerState state) {
        String id = JSON.parseObject(form.getOrDefault("msgInfo", "{}")).getString("msgId");
        if (!messagesOf(form, state).removeIf(m -> m.msgId.equals(id))) {
            throw new Handler.Refusal(400, "消息不存在");
        }
        return "1";
    }

    /**
     * bps/countUnReadMsg/1.0 (form: userNo, msgInfo = [{"messageType":t},..]): the unread count of
     * each asked type for that user, [{"messageType":t,"unReadCount":n},..].
     */
    static Object countUnRead(Map<String, String> form, ServerState state) {
        // The user is the one named by userNo (the home page asks before any token check); an
        // unknown user has no messages.
        String userNo = form.getOrDefault("userNo", "");
        List<ServerState.UserMessage> list = new ArrayList<>();
        for (Map.Entry<String, List<ServerState.UserMessage>> e : state.messages.entrySet()) {
            if (LoginHandlers.userIdOf(e.getKey()).equals(userNo)) {
                list = e.getValue();
            }
        }
        JSONArray counts = new JSONArray();
        for (Object o : JSON.parseArray(form.getOrDefault("msgInfo", "[]"))) {
            int type = ((JSONObject) o).getIntValue("messageType");
            int unread = 0;
            for (ServerState.UserMessage m : list) {
                if (m.type == type && !m.read) {
                    unread++;
                }
            }
            JSONObject count = new JSONObject(true);
            count.put("messageType", type);
            count.put("unReadCount", unread);
            counts.add(count);
        }
        return counts.toJSONString();
    }
}
