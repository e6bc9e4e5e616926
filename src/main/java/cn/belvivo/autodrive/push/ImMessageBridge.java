/*
 * Feeds messages from the shared NettyClient into the app. register attaches one static listener
 * and unregister detaches that same instance. Only onMessage acts: it turns selected command codes
 * into EventBus events. For order codes it also passes the content to OrderChatHelper.
 */
package cn.belvivo.autodrive.push;

import belvivo.sdk.netty.NettyClient;
import belvivo.sdk.netty.bean.Msg;
import belvivo.sdk.netty.callback.RequestListener;

import cn.belvivo.autodrive.util.OrderChatHelper;

import org.greenrobot.eventbus.EventBus;

public final class ImMessageBridge {

    private static RequestListener listener = new RequestListener() {
        @Override
        public void onResponse(String obj) {

        }

        @Override
        public void onStatus(int status) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onMessage(Msg msg) {
            // Codes -4101 and -4105 pass both checks, so each posts a DetainEvent and an
            // OrderStatusEvent and reaches OrderChatHelper; -4100 yields only the DetainEvent.
            if (msg.getCmd() == -4100 ||
                    msg.getCmd() == -4101 ||
                    msg.getCmd() == -4105
            ) {
                DetainEvent event = new DetainEvent();
                event.setCmd(msg.getCmd());
                event.setContent(msg.getContent());
                EventBus.getDefault().post(event);
            }
            if (msg.getCmd() == -4101 ||
                    msg.getCmd() == -4102 ||
                    msg.getCmd() == -4103 ||
                    msg.getCmd() == -4104 ||
                    msg.getCmd() == -4105 ||
                    msg.getCmd() == -4106 ||
                    msg.getCmd() == -4107 ||
                    msg.getCmd() == -4108 ||
                    msg.getCmd() == -4109 ||
                    msg.getCmd() == -4110 ||
                    msg.getCmd() == -4111 ||
                    msg.getCmd() == -4200
            ) {
                // Codes -4101 through -4111 plus -4200 count as order updates; the event is posted
                // before OrderChatHelper parses the same content.
                OrderStatusEvent event = new OrderStatusEvent();
                event.setCmd(msg.getCmd());
                event.setContent(msg.getContent());
                EventBus.getDefault().post(event);

                OrderChatHelper.handleOrderPush(msg.getContent());
            }
        }
    };

    public static void register() {
        NettyClient.getInstance().registerListener(listener);
    }

    public static void unregister() {
        NettyClient.getInstance().unregisterListener(listener);
    }
}
