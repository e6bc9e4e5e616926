package cn.belvivo.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import belvivo.sdk.netty.bean.Msg;

import cn.belvivo.business.dto.response.OrderDetails;
import cn.belvivo.common.connection.SocketListener;

/**
 * The official cars' listener on the app's long connection (business line 2): a message carrying
 * an order's state is posted as {@link OrderDetails}, which the wait and service pages follow.
 */
public final class BusinessSession implements SocketListener {

    /** The business line the socket registers the official cars under. */
    private static final int SOCKET_PARAMS = 2;

    private static final BusinessSession INSTANCE = new BusinessSession();

    private BusinessSession() {
    }

    public static BusinessSession getInstance() {
        return INSTANCE;
    }

    public static int getSocketParams() {
        return SOCKET_PARAMS;
    }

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
        if (content == null || !content.containsKey("orderNo") || !content.containsKey("orderStatus")) {
            return false;
        }
        EventBus.getDefault().post(content.toJavaObject(OrderDetails.class));
        return true;
    }
}
