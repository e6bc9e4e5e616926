/*
 * Receives socket messages, checks a remote switch and an interceptor, and rebroadcasts each
 * message that passes as a PushMessage on the default EventBus, logging its command and content.
 */
package cn.belvivo.vip.base;

import belvivo.sdk.config2.ConfigManager;
import belvivo.sdk.log.Logger2;
import belvivo.sdk.netty.bean.Msg;

import cn.belvivo.common.socket.MsgListener;
import cn.belvivo.common.utils.EventInterceptor;
import cn.belvivo.vip.DTO.PushMessage;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

public class PushMessageHandler implements MsgListener {
    private static PushMessageHandler instance;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static PushMessageHandler getInstance() {
        if (instance == null) {
            instance = new PushMessageHandler();
        }
        return instance;
    }

    @Override
    public boolean onMsgReceived(Msg msg) {
        String content = msg.getContent();
        // The "pushMsgSwitch" config decides whether the interceptor is consulted at all; with
        // enable other than 1 every message passes.
        JSONObject obj = ConfigManager.getConfig("pushMsgSwitch");//推送消息切换
        // 推送消息启用
        boolean allow = true;
        if (obj.getIntValue("enable") == 1) {
            // A true result from the interceptor drops the message, so nothing is posted or
            // logged.
            if (EventInterceptor.getInstance().intercept(msg, false)) {
                allow = false;
            }
        }
        if (allow) {
            PushMessage pushMessage = new PushMessage();
            pushMessage.setCmd(msg.getCmd());
            pushMessage.setContent(content);
            EventBus.getDefault().post(pushMessage);
            Logger2.log("[tcp组件]信令:", "cmd:" + msg.getCmd() + "content:" + msg.getContent());
        }
        // Returns false for every message, whether posted or dropped.
        return false;
    }
}
