/*
 * Holds one yaw reminder as parsed from a TCP message; YawManager caches it by biz, so a newer
 * reminder for the same biz replaces the older one.
 */
package belvivo.sdk.yaw.bean;

public class UXYawDialogDTO {
    /**
     * Business-line code, used as the cache key and matched against UXYawBizeLine values.
     */
    private int biz;
    private long msgId;
    private long orderNo;
    private String tips;

    public int getBiz() {
        return biz;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public String getTips() {
        return tips;
    }

    public void setBiz(int biz) {
        this.biz = biz;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
