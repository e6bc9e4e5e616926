/*
 * Suppresses repeated push messages. For commands registered through addInterceptCmd, the first
 * message with a given notifyId passes and later ones with the same id are intercepted. A
 * process-wide singleton holds the registered commands and every notifyId seen so far. On a first
 * arrival it may also report a custom track event when the NettyClient connection is down and a
 * user is stored.
 */
package cn.belvivo.common.utils;

import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.netty.NettyClient;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.UserPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class EventInterceptor {
    private static EventInterceptor instance;
    /**
     * Command numbers stored as decimal strings, matching the msg.getCmd() + "" conversion in
     * intercept.
     */
    private final Set<String> interceptCmds;
    /**
     * Every notifyId seen for a registered command; entries are never removed here, so a repeat is
     * caught however late it arrives.
     */
    private final Map<String, Boolean> handledNotifyIds;

    private EventInterceptor() {
        interceptCmds = new HashSet<>();
        handledNotifyIds = new HashMap<>();
    }

    public static synchronized EventInterceptor getInstance() {
        if (instance == null) {
            instance = new EventInterceptor();
        }
        return instance;
    }

    /**
     * 拦截消息
     *
     * @return true: 拦截， false: 不拦截
     */
    public boolean intercept(Msg msg, boolean reportTrack) {
        // A null message, command 0 or empty content goes straight to the non-intercept path.
        if (msg != null && msg.getCmd() != 0 && !TextUtils.isEmpty(msg.getContent())) {
            JSONObject dataJson = JSON.parseObject(msg.getContent());
            if (dataJson != null) {
                String notifyId = dataJson.getString("notifyId");

                String cmdStr = msg.getCmd() + "";
                // Messages without a notifyId, or whose command was not registered, pass through
                // unchanged.
                if (!TextUtils.isEmpty(notifyId) && interceptCmds.contains(cmdStr)) {
                    if (handledNotifyIds.containsKey(notifyId)) {
                        Logger2.info("EventManager", "重复了拦截消息" + msg.getCmd());
                        return true;
                    } else {
                        // The first arrival records its id and still returns false below, so only
                        // repeats are intercepted; two messages with the same notifyId give false,
                        // then true.
                        handledNotifyIds.put(notifyId, true);
                    }

                    try {
                        // A track event is sent only when the caller asks for it, the NettyClient
                        // is not connected and a user is stored.
                        boolean hasTakeOrderConnected = NettyClient.getInstance().isConnected();
                        if (reportTrack && !hasTakeOrderConnected && UserPrefs.getUser() != null) {
                            Map<String, String> map = new HashMap<>();
                            map.put("param1", msg.getCmd()+"");
                            TrackUtil2.trackCustomEvent("F6147465", null, map);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logger2.info("EventManager", "第一个来的信令" + msg.getCmd());
                }
            }
        }

        Logger2.info("EventManager", "不拦截消息cmd:" + (msg != null ? msg.getCmd() : 0));
        return false;
    }

    public void addInterceptCmd(String cmd) {
        interceptCmds.add(cmd);
    }
}
