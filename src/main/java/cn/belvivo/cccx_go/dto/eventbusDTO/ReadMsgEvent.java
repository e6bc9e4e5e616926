/*
 * Event carrying one int message type, set at construction; the setter returns this for chaining.
 */
package cn.belvivo.cccx_go.dto.eventbusDTO;

public class ReadMsgEvent {
    private int msgType;

    public ReadMsgEvent(int msgType) {
        this.msgType = msgType;
    }

    public int getMsgType() {
        return msgType;
    }

    public ReadMsgEvent setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }
}
