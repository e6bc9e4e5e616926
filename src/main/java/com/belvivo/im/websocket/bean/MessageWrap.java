/*
 * Holds one outgoing packet's id and payload together with send bookkeeping: a long timestamp, an
 * int sentTime, a recycle flag and the listener to answer. It has only plain getters and setters,
 * so no field is checked, and each starts at its Java default.
 */
package com.belvivo.im.websocket.bean;

import com.belvivo.im.websocket.callback.PacketListener;

public class MessageWrap {
    private String msgId;
    private String data;

    private long sendTimestamp;
    private int sentTime;
    private boolean canRecycle;

    /**
     * The listener is held until the packet's ack or its timeout drops the wrap, so a listener that
     * only the wrap holds still hears the answer.
     */
    private PacketListener callBack;

    public PacketListener getCallBack() {
        return callBack;
    }

    public String getData() {
        return data;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getSendTimestamp() {
        return sendTimestamp;
    }

    public int getSentTime() {
        return sentTime;
    }

    public boolean isCanRecycle() {
        return canRecycle;
    }

    public void setCallBack(PacketListener callBack) {
        this.callBack = callBack;
    }

    public void setCanRecycle(boolean canRecycle) {
        this.canRecycle = canRecycle;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setSendTimestamp(long sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    public void setSentTime(int sentTime) {
        this.sentTime = sentTime;
    }

    /**
     * Prints only msgId and data, so log lines leave out the timestamps, sentTime, the recycle
     * flag and the listener.
     */
    @Override
    public String toString() {
        return "MessageWrap{" +
                "msgId='" + msgId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
