package com.belvivo.im.websocket.bean;

import com.belvivo.im.websocket.callback.PacketListener;

import java.lang.ref.WeakReference;

/**
 * A queued outgoing packet with its send time, send count and recycle flag.
 */
public class MessageWrap {
    private String msgId;
    private String data;

    private long sendTimestamp;
    private int sentTime;
    private boolean canRecycle;

    /**
     * The listener is held weakly, so getCallBack can return null once the listener is collected.
     * A wrap never pins its caller.
     */
    private WeakReference<PacketListener> callBack;

    public PacketListener getCallBack() {
        return null != callBack ? callBack.get() : null;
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

    /**
     * Passing null still stores a reference, and getCallBack then returns null.
     */
    public void setCallBack(PacketListener callBack) {
        this.callBack = new WeakReference<>(callBack);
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

    @Override
    public String toString() {
        return "MessageWrap{" +
                "msgId='" + msgId + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
