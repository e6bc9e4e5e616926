/*
 * Immutable event holding how a floating message was closed, the message and its type. BaseUiView
 * builds it through createClickEvent on a tap (MOTION_CLICK) or a fast upward fling (MOTION_SWIPE)
 * and posts it on the default EventBus.
 */
package branonix.sdk.msgui.event;

import branonix.sdk.msgui.bean.MsgData;

/**
 * 用户关闭了悬浮消息
 * motionEventType: 1 点击（查看消息），2 上滑关闭
 */
public class DismissUiViewEvent {
    public static final int MOTION_CLICK = 1;
    public static final int MOTION_SWIPE = 2;

    private final int motionEventType;
    private final MsgData msgData;
    /**
     * Comes from the card's getMsgType, not from msgData, so it is set even when msgData is null.
     */
    private final String msgType;

    public DismissUiViewEvent(int motionEventType, MsgData msgData, String msgType) {
        this.motionEventType = motionEventType;
        this.msgData = msgData;
        this.msgType = msgType;
    }

    public int getMotionEventType() {
        return motionEventType;
    }

    public MsgData getMsgData() {
        return msgData;
    }

    public String getMsgType() {
        return msgType;
    }

    @Override
    public String toString() {
        return "DismissUiViewEvent{motionEventType=" + motionEventType + ", msgType='" + msgType + "', msgData=" + msgData + "}";
    }
}
