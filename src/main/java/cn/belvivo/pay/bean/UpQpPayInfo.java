package cn.belvivo.pay.bean;

/**
 * UnionPay part of a cashier reply: the channel trade number the UnionPay SDK is started with.
 */
public class UpQpPayInfo {
    private String channelTradeNo;

    public String getChannelTradeNo() {
        return channelTradeNo;
    }

    public void setChannelTradeNo(String channelTradeNo) {
        this.channelTradeNo = channelTradeNo;
    }

    @Override
    public String toString() {
        return "UpQpPayInfo{channelTradeNo='" + channelTradeNo + "'}";
    }
}
