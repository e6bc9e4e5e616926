/*
 * Turns ride-share socket messages on channel 3 into typed events. register adds one static
 * listener once. The listener picks a branch by the message's command number, parses the JSON
 * content with GsonUtils.fromJson3 and forwards the result. Order status changes and the two
 * auto-completion timeouts go to MiddlePointManager and EventBus, and some of them also to
 * OrderChatHelper and InviteManager, while the other pushes are only posted on EventBus. A
 * recognised command is reported as handled even when parsing yields null, and unknown commands
 * return false.
 */
package cn.belvivo.rideshare.service.tcp;

import belvivo.sdk.netty.bean.Msg;

import cn.belvivo.common.socket.MsgListener;
import cn.belvivo.common.socket.SocketManager;
import cn.belvivo.rideshare.service.alert.invite.InviteManager;
import cn.belvivo.rideshare.service.middlepoint.MiddlePointManager;
import cn.belvivo.rideshare.utils.GsonUtils;
import cn.belvivo.rideshare.utils.OrderChatHelper;

import org.greenrobot.eventbus.EventBus;

public final class TcpMessageDispatcher {

    /**
     * Command numbers matched against Msg.getCmd(); -3500 and -3501 share the order-state payload
     * with -3502.
     */
    private static final int PASSENGER_AUTO_TIMEOUT = -3500;
    private static final int DRIVER_AUTO_TIMEOUT = -3501;
    private static final int ORDER_STATUS_CHANGE = -3502;
    private static final int PUSH_CODE_CONFIRM_INFO_CARD = -3503;
    private static final int PUSH_CODE_SHOW_NOTICE = -3504;
    private static final int PUSH_CODE_TIP = -3505;
    private static final int PUSH_CODE_DRIVER_AUTOMATIC_ORDER = -3506;

    /**
     * Keeps register from adding the listener twice; this class never resets it.
     */
    private static boolean registered;

    private static MsgListener messageListener = new MsgListener() {
        @Override
        public boolean onMsgReceived(Msg msg) {
            // For a status change the middle point and EventBus are served first, then the chat
            // helper.
            if (msg.getCmd() == ORDER_STATUS_CHANGE) {
                RSTcpOrderStateChangeEvent rsTcpOrderStateChangeEvent = GsonUtils.fromJson3(msg.getContent(), RSTcpOrderStateChangeEvent.class);
                // A null parse result is dropped but still reported as handled.
                if (rsTcpOrderStateChangeEvent == null) {
                    return true;
                }
                // The command is stored so receivers of the shared type know which push produced
                // it.
                rsTcpOrderStateChangeEvent.setCode(msg.getCmd());
                dispatchToMiddlePoint(rsTcpOrderStateChangeEvent);
                dispatchOrderState(rsTcpOrderStateChangeEvent);
                return true;
            } else if (msg.getCmd() == DRIVER_AUTO_TIMEOUT || msg.getCmd() == PASSENGER_AUTO_TIMEOUT) {
                //自动完结超时
                RSTcpOrderStateChangeEvent rsTcpOrderStateChangeEvent = GsonUtils.fromJson3(msg.getContent(), RSTcpOrderStateChangeEvent.class);
                if (rsTcpOrderStateChangeEvent == null) {
                    return true;
                }
                rsTcpOrderStateChangeEvent.setCode(msg.getCmd());
                dispatchToMiddlePoint(rsTcpOrderStateChangeEvent);
                // Only the driver timeout reaches OrderChatHelper; both timeouts then go to
                // InviteManager with their command number.
                if (msg.getCmd() == DRIVER_AUTO_TIMEOUT) {
                    dispatchOrderState(rsTcpOrderStateChangeEvent);
                }
                InviteManager.handleInviteCode(msg.getCmd());
                return true;
            } else if (msg.getCmd() == PUSH_CODE_CONFIRM_INFO_CARD) {
                RSTcpConfirmInfoCardEvent rsTcpConfirmInfoCardEvent = GsonUtils.fromJson3(msg.getContent(), RSTcpConfirmInfoCardEvent.class);
                if (rsTcpConfirmInfoCardEvent == null) {
                    return true;
                }
                EventBus.getDefault().post(rsTcpConfirmInfoCardEvent);
                return true;
            } else if (msg.getCmd() == PUSH_CODE_SHOW_NOTICE) {
                RSTcpNoticeEvent rsTcpNoticeEvent = GsonUtils.fromJson3(msg.getContent(), RSTcpNoticeEvent.class);
                if (rsTcpNoticeEvent == null) {
                    return true;
                }
                EventBus.getDefault().post(rsTcpNoticeEvent);
                return true;
            } else if (msg.getCmd() == PUSH_CODE_TIP) {
                RSTcpTipEvent rsTcpTipEvent = GsonUtils.fromJson3(msg.getContent(), RSTcpTipEvent.class);
                if (rsTcpTipEvent == null) {
                    return true;
                }
                EventBus.getDefault().post(rsTcpTipEvent);
                return true;
            } else if (msg.getCmd() == PUSH_CODE_DRIVER_AUTOMATIC_ORDER) {
                RSTcpDriverAutomaticOrderEvent rsTcpDriverAutomaticOrderEvent = GsonUtils.fromJson3(msg.getContent(), RSTcpDriverAutomaticOrderEvent.class);
                if (rsTcpDriverAutomaticOrderEvent == null) {
                    return true;
                }
                EventBus.getDefault().post(rsTcpDriverAutomaticOrderEvent);
                return true;
            }
            // Commands not matched above are left unhandled.
            return false;
        }
    };

    /**
     * Exceptions from OrderChatHelper are caught and printed, so they don't leave the socket
     * listener; the middle-point and EventBus dispatch has already run by then.
     */
    private static void dispatchOrderState(RSTcpOrderStateChangeEvent rsTcpOrderStateChangeEvent) {
        try {
            OrderChatHelper.onOrderStateChanged(rsTcpOrderStateChangeEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;
        // Uses channel 3, the value TcpListenerRegistry.getChannelType returns.
        SocketManager.registerMsgListener(3, messageListener);
    }

    /**
     * 分发到中转站
     */
    private static void dispatchToMiddlePoint(RSTcpOrderStateChangeEvent event) {
        // MiddlePointManager receives the event before it is posted to EventBus subscribers.
        MiddlePointManager.getInstance().onOrderStateChanged(event);
        EventBus.getDefault().post(event);
    }

}
