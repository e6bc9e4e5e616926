/*
 * Describes one cancelled order: who cancelled it, the order number, a tip text, and a jumpType
 * with a URL for the follow-up screen.
 */
package cn.belvivo.zytaxi.model.api;

public class CancelInfo {
    /**
     * jumpType : 0	整型	跳转规则
     * orderNo : 68239839501	长整型	订单号
     * tips : 因司机迟到，可获得3天30的礼品卡（只能用于立即用车）	字符型	提示信息
     * url : url : zytaxi://zytaxi/main?jumpType=3&orderNo=
     * whoCanceled : 0	整型	谁取消的订单
     */
    public static final int JUMP_TYPE_CANCEL = 1;
    /**
     * The class never compares its fields with these constants; it only stores the raw ints it is
     * given.
     */
    public static final int DRIVER_CANCEL = 2;
    public static final int REASSIGN_CANCEL = 3;

    /**
     * jumpType and whoCanceled read as 0 when absent, and none of the three constants (1, 2, 3)
     * uses 0.
     */
    private int jumpType;
    private long orderNo;
    /**
     * tips and url are stored verbatim; no URL is built or parsed here, and unset values are null.
     */
    private String tips;
    private String url;
    private int whoCanceled;

    public int getJumpType() {
        return jumpType;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public String getTips() {
        return tips;
    }

    public String getUrl() {
        return url;
    }

    public int getWhoCanceled() {
        return whoCanceled;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWhoCanceled(int whoCanceled) {
        this.whoCanceled = whoCanceled;
    }
}
