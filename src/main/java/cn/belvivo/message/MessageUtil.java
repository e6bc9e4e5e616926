package cn.belvivo.message;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import cn.belvivo.message.bean.MessageInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.List;

/**
 * Builds the JSON "msgInfo" parameters of the message centre calls and keeps its small local
 * settings (when the notification tip was last closed).
 */
public class MessageUtil {

    /** messageType of notices. */
    public static final int TYPE_NOTICE = 0;
    /** messageType of chat messages. */
    public static final int TYPE_CHAT = 1;

    private static Kv sKv;

    private MessageUtil() {
    }

    public static synchronized Kv getKV() {
        if (sKv == null) {
            sKv = new Kv(CommonUtil.getContext().getSharedPreferences("message_center", Context.MODE_PRIVATE));
        }
        return sKv;
    }

    /** [{"msgId":..,"msgType":..}] for the one message that was opened. */
    public static String createMarkReadMsgInfo(MessageInfo info) {
        JSONArray array = new JSONArray();
        array.add(msg(info.getMsgId(), info.getMsgType()));
        return array.toJSONString();
    }

    /** The notices without a link that were seen on screen, all of type notice. */
    public static String createMarkReadParamForNoUrlNotice(Collection<String> msgIds) {
        JSONArray array = new JSONArray();
        for (String id : msgIds) {
            array.add(msg(id, TYPE_NOTICE));
        }
        return array.toJSONString();
    }

    /** Whether any of the messages is still unread (msgStatus 0). */
    public static boolean exsitUnReadForMessage(List<MessageInfo> infos) {
        if (infos == null) {
            return false;
        }
        for (MessageInfo info : infos) {
            if (info != null && info.getMsgStatus() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * {"messageType":..,"msgIds":[..]} for marking read or clearing a whole page: the chat list
     * page acts on chat messages, the notice page on notices.
     */
    public static String createAllDelOrMarkMsgInfo(List<MessageInfo> infos, boolean isChatListPage) {
        JSONObject obj = new JSONObject(true);
        obj.put("messageType", isChatListPage ? TYPE_CHAT : TYPE_NOTICE);
        JSONArray ids = new JSONArray();
        if (infos != null) {
            for (MessageInfo info : infos) {
                if (info != null && info.getMsgId() != null) {
                    ids.add(info.getMsgId());
                }
            }
        }
        obj.put("msgIds", ids);
        return obj.toJSONString();
    }

    /** Asks for the unread count of both message types. */
    public static String getQueryRedCountMsgInfoParam() {
        JSONArray array = new JSONArray();
        for (int type : new int[]{TYPE_NOTICE, TYPE_CHAT}) {
            JSONObject obj = new JSONObject(true);
            obj.put("messageType", type);
            array.add(obj);
        }
        return array.toJSONString();
    }

    /** {"msgId":..,"msgType":..} of the message to delete. */
    public static String createDelMessageInfo(MessageInfo info) {
        return JSON.toJSONString(msg(info.getMsgId(), info.getMsgType()));
    }

    private static JSONObject msg(String msgId, int msgType) {
        JSONObject obj = new JSONObject(true);
        obj.put("msgId", msgId);
        obj.put("msgType", msgType);
        return obj;
    }

    /** The message centre's preferences: reads plainly, writes through an editor the caller applies. */
    public static class Kv {
        private final SharedPreferences sp;

        Kv(SharedPreferences sp) {
            this.sp = sp;
        }

        public long getLong(String key, long defValue) {
            return sp.getLong(key, defValue);
        }

        public SharedPreferences.Editor putLong(String key, long value) {
            return sp.edit().putLong(key, value);
        }
    }
}
