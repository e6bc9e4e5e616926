package belvivo.sdk.soundrecord;

import java.io.Serializable;

/**
 * What a recording belongs to: the order, the user and user type (SoundUtypeEnum) and the
 * business line; handed to RecordingService in the start and stop intents.
 */
public class RecordInfo implements Serializable {
    private String orderNo;
    private String uid;
    private int utype;
    private int bizLine;
    /** Length of one recorded file in ms before it is split off and uploaded; 0 uses the minimum, one minute. */
    private int splitInterval;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderId(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUserId(String uid) {
        this.uid = uid;
    }

    public int getUtype() {
        return utype;
    }

    public int getUserType() {
        return utype;
    }

    public void setUseType(int utype) {
        this.utype = utype;
    }

    public int getBizLine() {
        return bizLine;
    }

    public String getBusinessLine() {
        return String.valueOf(bizLine);
    }

    public void setBizType(int bizLine) {
        this.bizLine = bizLine;
    }

    public int getSplitInterval() {
        return splitInterval;
    }

    @Override
    public String toString() {
        return "RecordInfo{orderNo='" + orderNo + "', uid='" + uid + "', utype=" + utype + ", bizLine=" + bizLine + "}";
    }
}
