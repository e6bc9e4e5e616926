/*
 * Router service that parses a JSON push message into Msg and offers it to EventInterceptor first.
 * Messages it does not claim are posted on EventBus as a PushMessage with the same cmd and
 * content, then logged.
 */
package cn.belvivo.customer.product.dispatch.service;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.ServiceResult;

import cn.belvivo.common.utils.EventInterceptor;
import cn.belvivo.vip.DTO.PushMessage;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收push消息
 */
@Route(path = "/special/pushMsg", name = "push 通知消息")
public class PushMsgService extends UXService {
    @Override
    public ServiceResult request(Map<String, Object> parameter) {
        String msgInfo = (String) parameter.get("msgInfo");
        // An empty or missing msgInfo skips all work.
        if (!TextUtils.isEmpty(msgInfo)) {
            Msg msg = JSON.parseObject(msgInfo, Msg.class);
            // When intercept returns true, the message is consumed there, and nothing is posted or
            // logged here.
            boolean intercept = EventInterceptor.getInstance().intercept(msg, true);
            if (!intercept) {
                PushMessage pushMessage = new PushMessage();
                pushMessage.setCmd(msg.getCmd());
                pushMessage.setContent(msg.getContent());
                EventBus.getDefault().post(pushMessage);
                Logger2.info("[tcp组件]信令:", "cmd:" + msg.getCmd() + "content:" + msg.getContent());
            }
        }
        return new ServiceResult();
    }
    @Override
    public void init(Context context) {
    }
}
