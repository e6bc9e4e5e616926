/*
 * Immutable event that carries only the IM message whose quick reply list was opened, for whoever
 * reacts to that expansion.
 */
package branonix.sdk.msgui.event;

import branonix.sdk.msgui.bean.MsgData;

/**
 * IM 消息的快捷回复列表被展开
 */
public class ImQuickReplyExpandEvent {
    private final MsgData msgData;

    public ImQuickReplyExpandEvent(MsgData msgData) {
        this.msgData = msgData;
    }

    public MsgData getMsgData() {
        return msgData;
    }

    @Override
    public String toString() {
        return "ImQuickReplyExpandEvent{msgData=" + msgData + "}";
    }
}
