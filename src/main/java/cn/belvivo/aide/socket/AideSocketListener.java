package cn.belvivo.aide.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import belvivo.sdk.netty.bean.Msg;

import cn.belvivo.aide.entity.OrderDetailEntity;
import cn.belvivo.aide.event.OrderCancelledByServerEvent;
import cn.belvivo.aide.socket.entity.OrderBillEntity;
import cn.belvivo.common.connection.SocketListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The errands' listener of the long connection: an order message is posted to the pages as the
 * event they subscribe to, told apart by its content: a server cancel carries revokeType, a bill
 * carries realAmount, any other message with orderNo and status is the order's new state.
 */
public class AideSocketListener implements SocketListener {

    @Override
    public boolean onMessage(Msg msg) {
        if (msg == null || msg.getContent() == null) {
            return false;
        }
        JSONObject content;
        try {
            content = JSON.parseObject(msg.getContent());
        } catch (Exception e) {
            return false;
        }
        if (content == null || !content.containsKey("orderNo")) {
            return false;
        }
        if (content.containsKey("revokeType")) {
            EventBus.getDefault().post(content.toJavaObject(OrderCancelledByServerEvent.class));
        } else if (content.containsKey("realAmount")) {
            EventBus.getDefault().post(content.toJavaObject(OrderBillEntity.class));
        } else if (content.containsKey("status")) {
            EventBus.getDefault().post(content.toJavaObject(OrderDetailEntity.class));
        } else {
            return false;
        }
        return true;
    }
}
