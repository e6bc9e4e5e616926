/*
 * Immutable event pairing an IM message with the QuickReplyBean the user picked from it. Both
 * references are stored as given, with no null check on either.
 */
package branonix.sdk.msgui.event;

import branonix.sdk.msgui.bean.MsgData;

/**
 * 用户选择了 IM 消息的一条快捷回复
 */
public class QuickRelyEvent {
    private final MsgData msgData;
    private final MsgData.ImBean.QuickReplyBean replyBean;

    public QuickRelyEvent(MsgData msgData, MsgData.ImBean.QuickReplyBean replyBean) {
        this.msgData = msgData;
        this.replyBean = replyBean;
    }

    public MsgData getMsgData() {
        return msgData;
    }

    public MsgData.ImBean.QuickReplyBean getReplyBean() {
        return replyBean;
    }

    @Override
    public String toString() {
        return "QuickRelyEvent{msgData=" + msgData + ", replyBean=" + replyBean + "}";
    }
}
