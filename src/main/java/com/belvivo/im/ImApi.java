package com.belvivo.im;

import android.app.Activity;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.Router;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvivo.im.event.UpdateImOrderChatEvent;
import com.belvivo.im.imui.ui.ConversationActivity;
import com.belvivo.im.websocket.ServiceContainer;
import com.belvivo.im.websocket.SocketSender;
import com.belvivo.im.websocket.callback.PacketListener;
import com.belvivo.im.websocket.callback.StringCallback;
import com.belvivo.im.websocket.callback.TextCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * Entry of the in-app chat (customer service and the chat with a driver) for the rest of the app:
 * the unread count of a chat comes from the IM socket (cmd 27), customer service opens its page
 * (/im/customer_service), and the chat pages listen to the socket through here.
 */
public final class ImApi {

    private ImApi() {
    }

    /**
     * The unread message count of the chat with a driver about an order.
     */
    public interface UnreadCountCallback {
        void onUnreadCount(boolean isSuccess, int count);
    }

    /**
     * Asks the IM socket how many messages from uid (of side utype, e.g. 2 a driver) about the
     * order are unread; the callback runs on the main thread, unsuccessful when the socket does
     * not answer in time.
     */
    public static void queryUnreadCount(String uid, int utype, String orderNo, final UnreadCountCallback callback) {
        SocketSender.sendRequest(uid, utype, orderNo, new PacketListener() {
            @Override
            public void onReceive(String packet, String msgId, byte dataType) {
                JSONObject content = null;
                try {
                    content = JSON.parseObject(packet).getJSONObject("content");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    if (content == null) {
                        callback.onUnreadCount(false, 0);
                    } else {
                        callback.onUnreadCount(true, content.getIntValue("count"));
                    }
                }
            }

            @Override
            public void onReceiveTyped(int type, String packet, String msgId, byte dataType) {
                if (callback != null) {
                    callback.onUnreadCount(false, 0);
                }
            }
        });
    }

    public static void getUnreadCount(String uid, int utype, String orderNo, UnreadCountCallback callback) {
        queryUnreadCount(uid, utype, orderNo, callback);
    }

    /**
     * Opens the customer-service chat of a channel (business line); text is the order it is about.
     */
    public static void openCustomerService(Activity activity, int channel, String text, boolean needLogin, int source) {
        openCustomerServiceWithOrderCard(activity, channel, text, needLogin, source, false);
    }

    /**
     * As openCustomerService; withOrderCard shows the order as a card in the chat.
     */
    public static void openCustomerServiceWithOrderCard(Activity activity, int channel, String text, boolean needLogin,
                                                        int source, boolean withOrderCard) {
        Router.buildPostcard("/im/customer_service")
                .withInt("bizNo", channel)
                .withString("orderNo", text)
                .withInt("source", source)
                .withBoolean("useOrderCard", withOrderCard)
                .navigation(activity);
    }

    /**
     * Tells an open chat page that its order's state changed.
     */
    public static void postOrderChatInfo(ImStartImConfig.OrderChatInfo orderChatInfo) {
        EventBus.getDefault().post(new UpdateImOrderChatEvent(orderChatInfo));
    }

    /**
     * Whether the chat with a driver is the page in front.
     */
    public static boolean isInConversation() {
        return ActivityStateMonitor.getCurrentActivity() instanceof ConversationActivity;
    }

    /**
     * Every message the IM socket delivers goes to the listener (on the main thread).
     */
    public static void addMessageListener(StringCallback listener) {
        ServiceContainer.getInstance().addMessageListener(listener);
    }

    public static void removeMessageListener(StringCallback listener) {
        ServiceContainer.getInstance().removeMessageListener(listener);
    }

    /**
     * The listener hears each time the user comes online on the IM socket.
     */
    public static void addStateListener(TextCallback listener) {
        ServiceContainer.getInstance().addConnectListener(listener);
    }

    public static void removeStateListener(TextCallback listener) {
        ServiceContainer.getInstance().removeConnectListener(listener);
    }
}
