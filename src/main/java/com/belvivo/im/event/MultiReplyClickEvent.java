/*
 * Event raised when one of a message's multiple reply answers is clicked. It carries the message,
 * the chosen answer bean and the message's position, all set by the constructor and read through
 * getters.
 */
package com.belvivo.im.event;

import com.belvivo.im.imui.bean.ImExtra;
import com.belvivo.im.imui.bean.Message;

public class MultiReplyClickEvent {
    Message message;
    /**
     * Position of the message in its list, stored as given with no range check.
     */
    int msgPosition;
    ImExtra.ExtraAnswersBean answersBean;

    public MultiReplyClickEvent(Message message, ImExtra.ExtraAnswersBean answersBean, int position) {
        this.message = message;
        this.answersBean = answersBean;
        this.msgPosition = position;
    }

    public ImExtra.ExtraAnswersBean getAnswersBean() {
        return answersBean;
    }

    public Message getMessage() {
        return message;
    }

    public int getMsgPosition() {
        return msgPosition;
    }

    @Override
    public String toString() {
        return "ImMutliReplyClickEvent{" +
                "message=" + message +
                ", answersBean=" + answersBean +
                ", msgPosition=" + msgPosition +
                '}';
    }
}
