/*
 * Parses an order push's JSON into AutoOrder and forwards its status and order number to the IM
 * module as order chat info. Empty content, a null parse or any thrown error ends the call, with
 * at most a printed stack trace.
 */
package cn.belvivo.autodrive.util;

import android.text.TextUtils;

import cn.belvivo.autodrive.module.order.entity.AutoOrder;

import com.belvivo.im.ImApi;
import com.belvivo.im.ImStartImConfig;

public class OrderChatHelper {


    private static void sendOrderToIm(AutoOrder info) {
        ImStartImConfig.OrderChatInfo chatInfo = new ImStartImConfig.OrderChatInfo();
        chatInfo.setOrderStatus(info.getOrderStatus());
        // The order number is converted with String.valueOf before it reaches the chat info.
        chatInfo.setOrderId(String.valueOf(info.getOrderNo()));
        ImApi.postOrderChatInfo(chatInfo);
    }

    public static void handleOrderPush(String orderStr) {
        if (TextUtils.isEmpty(orderStr)) {
            return;
        }
        try {
            AutoOrder info = JsonUtils.fromJson2(orderStr, AutoOrder.class);
            if (info == null) {
                return;
            }

            sendOrderToIm(info);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
