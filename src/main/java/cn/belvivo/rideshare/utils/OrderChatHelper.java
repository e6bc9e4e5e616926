/*
 * Opens the IM chat for a rideshare order and pushes order-state changes into it. openOrderChat
 * uses the order id when there is one. Otherwise it builds a JSON key from the route pair and
 * stores that key and the pair in static fields. onOrderStateChanged compares each event's route
 * pair with the stored pair. On a match it sends the stored JSON key as the order id, otherwise
 * the event's own order id. The order status is mapped to a chat status, and chat status 2 adds a
 * cannot-chat prompt.
 */
package cn.belvivo.rideshare.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.im.ImManager;
import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.order.detail.entity.OrderTravelInfo;
import cn.belvivo.rideshare.service.tcp.RSTcpOrderStateChangeEvent;

import com.belvivo.im.ImApi;
import com.belvivo.im.ImStartImConfig;
import com.belvivo.im.imui.constant.UserIdentitySubtypeEnum;
import com.belvivo.im.imui.constant.UserIdentityTypeEnum;
import com.google.gson.JsonObject;

public class OrderChatHelper {
    /**
     * Set together for route-pair chats and both cleared when a chat is opened by a real order id.
     * They always refer to the most recently opened chat only.
     */
    private static String lastRouteKey;
    private static String lastOrderId;
    /**
     * IM订单聊天
     */
    public static void openOrderChat(Activity activity, OrderTravelInfo orderTravelInfo) {
        String orderId;
        if (TextUtils.isEmpty(orderTravelInfo.getOrderId())) {
            // Without an order id the chat is keyed by the route pair as JSON
            JsonObject json = new JsonObject();
            json.addProperty("passengerRouteId", orderTravelInfo.getPassengerRouteId());
            json.addProperty("driverRouteId", orderTravelInfo.getDriverRouteId());
            json.addProperty("orderId", "");
            json.addProperty("type", 1);
            // With user type 2 the current user is recorded as the driver; otherwise the other
            // party's id is.
            if (orderTravelInfo.getUserType() == 2) {
                json.addProperty("driverUserId", RideshareUtils.getCurrentUserId());
            } else {
                json.addProperty("driverUserId", orderTravelInfo.getUserId() + "");
            }

            orderId = json.toString();
            lastRouteKey = orderTravelInfo.getPassengerRouteId() + "_" + orderTravelInfo.getDriverRouteId();
            lastOrderId = orderId;
        } else {
            lastOrderId = null;
            lastRouteKey = null;
            orderId = orderTravelInfo.getOrderId() + "";
        }
        int passengerRole;
        int driverRole;

        // The passenger role always takes the user type, and the driver role takes the other
        // value: type 2 gives driver role 1, and any other type gives 2.
        if (orderTravelInfo.getUserType() == 2) {
            passengerRole = orderTravelInfo.getUserType();
            driverRole = 1;
        } else {
            passengerRole = orderTravelInfo.getUserType();
            driverRole = 2;
        }

        // The receiver is always the other party from the travel info, in both branches.
        String receiverId = orderTravelInfo.getUserId() + "";

        openChat(activity, orderId, orderTravelInfo.getRouteStatus(), "", receiverId, driverRole, passengerRole);
    }

    /**
     * 打开顺风车im
     *
     * @param buz 1 乘客角色 2 车主角色
     */
    public static void openChat(Activity activity, String orderId, int currentStatus, String title, String receiverId, int type, int buz) {
        TrackUtil2.trackEvent("S004009", "");
        int identityType = UserIdentityTypeEnum.PASSENGER_1.value;
        // Only buz decides the subtype: 1 selects the passenger subtype, and anything else selects
        // the owner subtype.
        int identitySubtype = buz == 1 ? UserIdentitySubtypeEnum.SHUN_FENG_CHE_PASSENGER.value : UserIdentitySubtypeEnum.SHUN_FENG_CHE_OWNER.value;

        try {
            // Launch exceptions are logged, so a failed chat launch does not crash the caller.
            ImManager.openHybridChat(activity, receiverId, identityType, 16, orderId, currentStatus, identitySubtype, 0, "");
        } catch (Exception exception) {
            Log.e("OrderChatHelper", "openHybridChat failed", exception);
        }
    }

    public static void onOrderStateChanged(RSTcpOrderStateChangeEvent event) {
        int chatStatus = toChatStatus(event.getCurrentStatus());
        ImStartImConfig.OrderChatInfo info = new ImStartImConfig.OrderChatInfo();
        info.setChatStatus(chatStatus);
        info.setOrderStatus(event.getCurrentStatus());
        String routeKey = event.getPassengerRouteId() + "_" + event.getDriverRouteId();
        // The key is built the same way as in openOrderChat; passenger route 11 and driver route
        // 22 give "11_22". While lastRouteKey is null no key can match, so the event's order id is
        // used.
        if (!TextUtils.equals(routeKey, lastRouteKey)) {
            info.setOrderId(String.valueOf(event.getOrderId()));
        } else {
            // A matching route pair without a stored key posts nothing.
            if (TextUtils.isEmpty(lastOrderId)) {
                return;
            } else {
                info.setOrderId(String.valueOf(lastOrderId));
            }
        }
        if (chatStatus == 2) {
            info.setBottomInputPromptTextIfCannotChat(CommonUtil.getContext().getString(R.string.rs_im_can_not_chat));
        }
        ImApi.postOrderChatInfo(info);
    }

    /**
     * Maps an order status to the IM chat status.
     */
    private static int toChatStatus(int orderStatus) {
        // Statuses 81, 91, 92, 93 and 71 map to chat status 2 and status 1 maps to 3. Every other
        // status maps to 1.
        if (orderStatus == 81) {
            return 2;
        } else if (orderStatus == 91) {

            return 2;
        } else if (orderStatus == 92) {
            return 2;
        } else if (orderStatus == 93) {
            return 2;
        } else if (orderStatus == 71) {
            return 2;
        } else if (orderStatus == 1) {
            return 3;
        } else {
            return 1;
        }
    }
}
